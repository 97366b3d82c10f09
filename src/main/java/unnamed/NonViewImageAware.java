/*
 * Image target with no backing view: it reports the size and scale mode it was built with, accepts
 * any drawable or bitmap without showing it, and never reports itself as collected.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

/**
 * Image target without a view: it only holds the requested size and scale type.
 */
public class NonViewImageAware implements ImageTarget {

	public final ImageSize imageSize;
	public final String uri;
	public final ImageScaleMode scaleType;

	public NonViewImageAware(String uri, ImageSize imageSize, ImageScaleMode scaleType) {
		// Size and scale mode are required, but uri may be null or empty.
		if (imageSize == null) throw new IllegalArgumentException("imageSize must not be null");
		if (scaleType == null) throw new IllegalArgumentException("scaleType must not be null");

		this.uri = uri;
		this.imageSize = imageSize;
		this.scaleType = scaleType;
	}

	@Override
	public int getWidth() {
		return imageSize.getWidth();
	}

	@Override
	public int getHeight() {
		return imageSize.getHeight();
	}

	@Override
	public ImageScaleMode getScaleType() {
		return scaleType;
	}

	@Override
	public View getWrappedView() {
		return null;
	}

	@Override
	public boolean isCollected() {
		return false;
	}

	@Override
	public int getId() {
		// Targets with the same non-empty uri share one id. With a null or empty uri, the identity
		// hash from Object is used, so each such instance gets its own id.
		return TextUtils.isEmpty(uri) ? super.hashCode() : uri.hashCode();
	}

	@Override
	public boolean setImageDrawable(Drawable drawable) {
		return true;
	}

	@Override
	public boolean setImageBitmap(Bitmap bitmap) {
		return true;
	}
}
