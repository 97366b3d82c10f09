package unnamed;

import android.graphics.Bitmap;

/**
 * Provide processing image {@link Bitmap}. Implementation classes can change original image passed to
 * {@link #process(Bitmap) process(...)} method or create new one.
 */
public interface BitmapProcessor {

    /**
     * Process image.
     *
     * @param bitmap Original {@link Bitmap}
     * @return Processed {@link Bitmap}
     */
    Bitmap process(Bitmap bitmap);

}
