/*
 * Keep-alive strategy that lets every connection stay idle for 180000 ms (three minutes) whatever
 * the response says; the factory argument is ignored.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

public final class FixedKeepAliveStrategy
        implements ConnectionKeepAliveStrategy {
    public FixedKeepAliveStrategy(HttpClientFactory clientFactory) {
    }

    public final long getKeepAliveDuration(HttpResponse response, HttpContext context) {
        return 180000L;
    }
}
