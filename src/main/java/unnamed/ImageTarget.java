package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Where a loaded image goes, and the size and scale type it is wanted in.
 */
public interface ImageTarget {
	int getWidth();

	int getHeight();

	ImageScaleMode getScaleType();

	View getWrappedView();

	boolean isCollected();

	int getId();

	/**
	 * The boolean results tell the caller whether the target took the image.
	 */
	boolean setImageDrawable(Drawable drawable);

	boolean setImageBitmap(Bitmap bitmap);
}
