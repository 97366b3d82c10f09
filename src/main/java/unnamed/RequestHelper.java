package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestHelper {
	/** The API server; a relative url is taken against it. */
	public static String BASE_URL = "http://www.quizbank.example/";

	/**
	 * Posts params as a form (a null form sends a GET) and returns the body, or null on any
	 * failure.
	 */
	public static String request(String url, HashMap<String, String> params) {
		try {
			// Any url starting with "http", https included, is used as given. Otherwise BASE_URL
			// is put in front.
			HttpURLConnection connection = (HttpURLConnection) new URL(url.startsWith("http") ? url : BASE_URL + url).openConnection();
			// Ten seconds each to connect and to read.
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			if (params != null) {
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// Keys and values are URL-encoded. A null value is sent as an empty one, e.g.
					// a=1&b=.
					form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
				}
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200 gives null, as a failure does.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads until end of stream. The body is decoded as UTF-8 whatever the server
			// declares.
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Percent-encodes every byte that may not stand in a URL as it is (spaces, non-ASCII). */
	public static String encode(String text) {
		StringBuilder encoded = new StringBuilder();
		try {
			for (byte b : text.getBytes("UTF-8")) {
				int c = b & 0xff;
				// Bytes from 0x21 to 0x7e stay as they are. Space, control bytes and each UTF-8
				// byte of a non-ASCII character become %XX, e.g. "a b" gives "a%20b".
				encoded.append(c > ' ' && c < 0x7f ? String.valueOf((char) c) : String.format("%%%02X", c));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return encoded.toString();
	}
}
