package unnamed;

/**
 * Shows a loaded image on its target.
 */
public interface DisplayTask extends Runnable {
}
