/*
 * Exception that wraps another throwable, copying its message and returning it from getCause; a
 * null throwable throws NullPointerException at getMessage.
 */
package unnamed;

/**
 * 异常包装类
 * 
 */
public class WrappedException extends Exception {

    public WrappedException(String detailMessage) {
        super(detailMessage);
    }

    public WrappedException(Throwable throwable) {
        super(throwable.getMessage());
        this.cause = throwable;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }

    public Throwable cause;
}
