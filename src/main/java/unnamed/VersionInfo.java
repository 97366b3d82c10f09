/*
 * Holds the version-check reply as plain fields with getters. Nothing here parses or checks them.
 */
package unnamed;

/** The reply of version/checkVersion2.do. */
public class VersionInfo {
	public int c;
	public int v;
	public String url;
	public String msg;

	public int getC() {
		return c;
	}

	public int getV() {
		return v;
	}

	public String getUrl() {
		return url;
	}

	public String getMsg() {
		return msg;
	}
}
