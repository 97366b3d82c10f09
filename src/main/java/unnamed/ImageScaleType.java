/*
 * Six image scale-mode constants; the enum holds no fields or methods.
 */
package unnamed;

public enum ImageScaleType {
	NONE,
	
	NONE_SAFE,

	IN_SAMPLE_POWER_OF_2,
	
	IN_SAMPLE_INT,

	EXACTLY,

	EXACTLY_STRETCHED;
}
