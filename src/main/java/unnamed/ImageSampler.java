package unnamed;

import android.opengl.GLES10;

/**
 * 图片的适合大小，可能裁剪一个图片，压缩等工具类
 */
public final class ImageSampler {

    /**
     * Largest width and height a decoded bitmap may have. Both sides use the same value.
     */
    private static ImageSize maxBitmapSize;

    static{
        // Defines max bitmap size for OpenGL ES
        //定义最大的位图大小.
        int[] maxTextureSize = new int[1];
        // If the query writes nothing, the array keeps 0 and the 2048 floor applies.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        int maxBitmapDimension = Math.max(maxTextureSize[0], 2048); // 2048 - fail safe
        maxBitmapSize = new ImageSize(maxBitmapDimension, maxBitmapDimension);
    }
    /**
     * Computes optimal sample size for image re-using (for loading image to memory cache). It takes in account incoming image dimensions, target dimensions and desired scale mode.
     * Result sample size will respect OpenGL's maximum texture size.
     *
     * @param imageSize Dimensions of incoming image
     * @param targetSize Target (View) dimensions
     * @param scaleType Desired scaleType
     * @param powerOf2Scale <b>true</b> - to produce sample size that is power of 2 (perform fast subsampling) <br /> <b>false</b> - not to care about power of 2
     * @return Optimal sample size for incoming image
     */
    public static int computeImageSampleSize(ImageSize imageSize, ImageSize targetSize, ImageScaleMode scaleType, boolean powerOf2Scale) {
        final int srcWidth = imageSize.getWidth();
        final int srcHeight = imageSize.getHeight();
        final int targetWidth = targetSize.getWidth();
        final int targetHeight = targetSize.getHeight();

        // Worked example: source 4000x3000, target 500x500. FIT_INSIDE with power of 2: the halves
        // 2000x1500 step the scale 1, 2, 4, giving 4. Without power of 2 it is max(8, 6) = 8; CROP
        // gives min(8, 6) = 6.
        int scale = 1;
        switch (scaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;
                    // FIT_INSIDE keeps doubling while either half-side still exceeds the target.
                    // CROP uses && and stops once one side fits.
                    while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) { // ||
                        scale *= 2;
                    }
                } else {
                    // Integer division, so a zero target width or height throws
                    // ArithmeticException. Targets must be positive.
                    scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight); // max
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;
                    while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) { // &&
                        scale *= 2;
                    }
                } else {
                    scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight); // min
                }
                break;
        }
        // A source smaller than the target divides to 0, so the scale is raised to 1.
        if (scale < 1) {
            scale = 1;
        }
        scale = findSampleSize(srcWidth, srcHeight, scale, powerOf2Scale);
        return scale;
    }

    /**
     * Returns the factor that brings the source to the target while keeping aspect ratio. Example:
     * 1000x500 into 200x200 with FIT_INSIDE gives dest 200x100 and scale 0.2.
     */
    public static float computeImageScale(ImageSize imageSize, ImageSize targetSize, ImageScaleMode scaleType, boolean powerOf2Scale) {
        final int srcWidth = imageSize.getWidth();
        final int srcHeight = imageSize.getHeight();
        final int targetWidth = targetSize.getWidth();
        final int targetHeight = targetSize.getHeight();

        final float widthScale = (float) srcWidth / targetWidth;
        final float heightScale = (float) srcHeight / targetHeight;

        final int destWidth;
        final int destHeight;
        if ((scaleType == ImageScaleMode.FIT_INSIDE && widthScale >= heightScale) || (scaleType == ImageScaleMode.CROP && widthScale < heightScale)) {
            destWidth = targetWidth;
            destHeight = (int) (srcHeight / widthScale);
        } else {
            destWidth = (int) (srcWidth / heightScale);
            destHeight = targetHeight;
        }

        float scale = 1;
        // Without power of 2, only downscaling changes the result. With it, a 100x100 source and
        // 200x200 target gives 2.0.
        if ((!powerOf2Scale && destWidth < srcWidth && destHeight < srcHeight) || (powerOf2Scale && destWidth != srcWidth && destHeight != srcHeight)) {
            scale = (float) destWidth / srcWidth;
        }
        return scale;
    }

    /**
     * Computes maximum sample size for loading image in memory according to GL10.GL_MAX_TEXTURE_SIZE and {@link #maxBitmapSize}
     */
    public static int computeMaxSampleSize(ImageSize imageSize) {
        final int srcWidth = imageSize.getWidth();
        final int srcHeight = imageSize.getHeight();
        final int maxWidth = maxBitmapSize.getWidth();
        final int maxHeight = maxBitmapSize.getHeight();

        // Rounded up, so with a 2048 limit a 5000x1000 source gives max(3, 1) = 3.
        final int widthScale = (int) Math.ceil((float) srcWidth / maxWidth);
        final int heightScale = (int) Math.ceil((float) srcHeight / maxHeight);

        return Math.max(widthScale, heightScale);
    }

    private static int findSampleSize(int srcWidth, int srcHeight, int scale, boolean powerOf2Scale) {
        int finalWidth = srcWidth / scale;
        int finalHeight = srcHeight / scale;
        int maxWidth = maxBitmapSize.getWidth();
        int maxHeight = maxBitmapSize.getHeight();

        boolean increaseBySampleSize = !powerOf2Scale;
        // Doubling keeps a power of 2 scale a power of 2. Example: width 10000 with a 4096 limit
        // goes 1, 2, 4 and ends at 2500.
        while (finalWidth > maxWidth || finalHeight > maxHeight) { // ||
            if (increaseBySampleSize) {
                scale++;
            } else {
                scale += scale;
            }
            finalWidth = srcWidth / scale;
            finalHeight = srcHeight / scale;
        }

        return scale;
    }

    /**
     * Each side that is not positive independently falls back to maxImageSize.
     */
    public static ImageSize resolveTargetSize(ImageTarget imageAware, ImageSize maxImageSize) {
        int width = imageAware.getWidth();
        if (width <= 0) width = maxImageSize.getWidth();

        int height = imageAware.getHeight();
        if (height <= 0) height = maxImageSize.getHeight();

        return new ImageSize(width, height);
    }
}
