package unnamed;

/**
 * 图片尺寸
 */
public class ImageSize {

    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ImageSize(int width, int height, int rotation) {
        // A rotation that is not a multiple of 180 swaps sides: (400, 300, 90) gives 300x400. -90
        // also swaps, since -90 % 180 is -90.
        if (rotation % 180 == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Scales image dimensions<br />
     * Note: method does created new object for result.
     * 
     * @param scale
     *            Scale
     * @return New scaled ImageSize
     */
    public ImageSize scale(float scale) {
        // The cast truncates: 101x51 scaled by 0.5 gives 50x25.
        return new ImageSize((int) (width * scale), (int) (height * scale));
    }

    /**
     * Scales image dimensions in shrink mode.
     * 
     * @param powerOf2
     *            Decrease factor
     * @return New scaled ImageSize
     * @see ImageSize#scale(float)
     */
    public ImageSize divideBy(int powerOf2) {
        // Integer division floors, and a powerOf2 of 0 throws ArithmeticException.
        return new ImageSize(width / powerOf2, height / powerOf2);
    }

    @Override
    public String toString() {
        // 9 is only the initial capacity; the builder grows for longer sizes.
        return new StringBuilder(9).append(width).append("x").append(height).toString();
    }
}
