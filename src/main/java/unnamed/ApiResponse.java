package unnamed;

/** A server reply: code c, message m and the JSON text of data. */
public class ApiResponse {
	public int c;
	public String m;
	public String data;

	/**
	 * Callers treat 200 as success; data is JSON text that is parsed again.
	 */
	public int getC() {
		return c;
	}

	public void setC(int c) {
		this.c = c;
	}

	public String getM() {
		return m;
	}

	public void setM(String m) {
		this.m = m;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
