package unnamed;

/**
 * Builds the message codec that reads and writes over a transport.
 */
public interface Interceptor {
	MessageProtocol intercept(HttpRequest transport);
}
