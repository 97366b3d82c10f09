/*
 * Two ways an image can be scaled: fit inside, or crop.
 */
package unnamed;

public enum ImageScaleMode {
    FIT_INSIDE,
    CROP
}
