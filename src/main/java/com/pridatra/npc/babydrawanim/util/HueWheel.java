package com.pridatra.npc.babydrawanim.util;

public class HueWheel {
    private static final float[][] palette = {	new float[] {1, 0, 0},
            new float[] {1, 0.25f, 0},
            new float[] {1, 0.5f, 0},
            new float[] {1, 0.75f, 0},
            new float[] {1, 1, 0},
            new float[] {0.5f, 1, 0},
            new float[] {0, 1, 0},
            new float[] {0, 1, 1},
            new float[] {0, 0, 1},
            new float[] {0.5f, 0, 1},
            new float[] {1, 0, 1},
            new float[] {1, 0, 0.5f},
    };

    /**
     * Get the number of colors defined in HueWheel's palette.
     * @return number of colors.
     */
    public static int getColorCount () {
        return palette.length;
    }

    /**
     * Fetch the red component for a hue value that ranges form 0 (red) to 1 (violet).
     * @param position A value from 0.0 to 1.0.
     * @return The red value for the position.
     */
    public static float getRed (float position) {
        int i = (int) (position * palette.length);
        float weight = position * palette.length - i;
        i %= palette.length;
        int j = (i + 1) % palette.length;
        return palette[i][0] * (1 - weight) + palette[j][0] * weight;
    }

    /**
     * Fetch the green component for a hue value that ranges form 0 (red) to 1 (violet).
     * @param position A value from 0.0 and 1.0.
     * @return The green value for the position.
     */
    public static float getGreen (float position) {
        int i = (int) (position * palette.length);
        float weight = position * palette.length - i;
        i %= palette.length;
        int j = (i + 1) % palette.length;
        return palette[i][1] * (1 - weight) + palette[j][1] * weight;
    }

    /**
     * Fetch the blue component for a hue value that ranges form 0 (red) to 1 (violet).
     * @param position A value from 0.0 to 1.0.
     * @return The blue value for the position.
     */
    public static float getBlue (float position) {
        int i = (int) (position * palette.length);
        float weight = position * palette.length - i;
        i %= palette.length;
        int j = (i + 1) % palette.length;
        return palette[i][2] * (1 - weight) + palette[j][2] * weight;
    }

    /**
     * Fetch the color for a hue value that ranges form 0 (red) to 1 (violet).
     * @param position A value from 0.0 to 1.0.
     * @return An integer color value that can be used with Color.
     */
    public static int getColor (float position) {
        int i = (int) (position * palette.length);
        float weight = position * palette.length - i;
        i %= palette.length;
        int j = (i + 1) % palette.length;
        return ColorUtils.toArgb(
                palette[i][0] * (1 - weight) + palette[j][0] * weight,
                palette[i][1] * (1 - weight) + palette[j][1] * weight,
                palette[i][2] * (1 - weight) + palette[j][2] * weight);
    }

    /**
     * Converts a RGB color to a position on the HueWheel.
     * @param red The red value.
     * @param green The green value.
     * @param blue The blue value.
     * @return A hue ranging form 0 (red) to 1 (violet).
     */
    public static float getHue (float red, float green, float blue) {
        float max = Math.max(red, Math.max(green, blue));
        float min = Math.min(red, Math.min(green, blue));
        if ((max - min) == 0) return 0;
        red = (red - min) / (max - min);
        green = (green - min) / (max - min);
        blue = (blue - min) / (max - min);
        if (!((red == 1 || green == 1 || blue == 1) && (red == 0 || green == 0 || blue == 0))) {
            throw new AssertionError();
        }
        for (int i = 0; i < palette.length; i++) {
            if ( !inRange(red, palette[i][0], palette[(i + 1) % palette.length][0])
                    || !inRange(green, palette[i][1], palette[(i + 1) % palette.length][1])
                    || !inRange(blue, palette[i][2], palette[(i + 1) % palette.length][2])) {
                continue;
            }
            float percentage = Math.max(Math.max(
                    getFraction (red, palette[i][0], palette[(i + 1) % palette.length][0])
                    , getFraction (green, palette[i][1], palette[(i + 1) % palette.length][1]))
                    , getFraction (blue, palette[i][2], palette[(i + 1) % palette.length][2]));
            return (i + percentage) / palette.length;
        }
        throw new IllegalArgumentException();
    }

    private static boolean inRange (float val, float min, float max) {
        if (max < min) {
            float n = min;
            min = max;
            max = n;
        }
        return (min <= val && val <= max);
    }

    private static float getFraction (float val, float min, float max) {
        if ((max - min) == 0) return 0;
        return (val - min) / (max - min);
    }
}
