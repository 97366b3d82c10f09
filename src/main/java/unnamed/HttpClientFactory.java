package unnamed;

/**
 * Maker of the HTTP clients; FixedKeepAliveStrategy is given one but needs nothing from it.
 */
public final class HttpClientFactory {
}
