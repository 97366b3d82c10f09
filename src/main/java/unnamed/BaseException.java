/*
 * Checked exception base whose constructors pass an empty, message or cause argument straight to
 * Exception.
 */
package unnamed;

public class BaseException extends Exception {

    public BaseException() {
        super();
    }
    
    public BaseException(String detailMessage) {
        super(detailMessage);
    }
    
    public BaseException(Throwable throwable) {
        super(throwable);
    }

}
