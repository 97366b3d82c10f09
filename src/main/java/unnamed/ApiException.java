/*
 * Checked exception for API errors. Each constructor passes only its message or cause on to
 * BaseException, and the int code is not stored.
 */
package unnamed;

public class ApiException extends BaseException {

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public ApiException(int code) {
        super();
    }

    public ApiException(int code, String detailMessage) {
        super(detailMessage);
    }

    public ApiException(int code, Throwable throwable) {
        super(throwable);
    }
}
