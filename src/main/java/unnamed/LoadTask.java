package unnamed;

/**
 * Loads the image of one uri.
 */
public interface LoadTask extends Runnable {
    /**
     * The image uri this task loads.
     */
    String getUri();
}
