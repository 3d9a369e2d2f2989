package com.pridatra.npc.babydrawanim.util;

public class ColorUtils {
	
	public static int toArgb(float... rgba) {
		int alpha = 0xff;
		int red = (int) clamp(256 * rgba[0], 0, 255);
		int green = (int) clamp(256 * rgba[1], 0, 255);
		int blue = (int) clamp(256 * rgba[2], 0, 255);
		if (rgba.length > 3) {
			alpha = (int) clamp(256 * rgba[3], 0, 255);
		}
		return (alpha << 24) | (red << 16) | (green << 8) | blue;
	}
	
	private static float clamp(float val, float minVal, float maxVal) {
		return Math.min(maxVal, Math.max(minVal, val));
	}

    /**
     * Convert a packed color to an array of floating point values.
     * @param argb The packed color.
     * @throws NullPointerException If rgba is null.
     */
    public static float[] unpackArgb (int argb, float[] rgba) {
        rgba[0] = ((argb >> 16) & 0xff) / 255f;
        rgba[1] = ((argb >> 8) & 0xff) / 255f;
        rgba[2] = (argb & 0xff) / 255f;
        if (rgba.length > 3) {
            rgba[3] = ((argb >> 24) & 0xff) / 255f;
        }
        return rgba;
    }
	

}
