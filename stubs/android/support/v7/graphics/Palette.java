// Small working replacement for the support library's palette-v7 (served by no registry reached
// here): only the members the app calls, computed from the bitmap's own pixels.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class Palette {

    private static final float MAX_DARK_LIGHTNESS = 0.45f;
    private static final float MIN_VIBRANT_SATURATION = 0.35f;

    private final Integer darkVibrantColor;

    private Palette(Integer darkVibrantColor) {
        this.darkVibrantColor = darkVibrantColor;
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    /** The dark, saturated colour the picture holds most of, or defaultColor where it has none. */
    public int getDarkVibrantColor(int defaultColor) {
        return darkVibrantColor != null ? darkVibrantColor : defaultColor;
    }

    public static class Builder {

        private final Bitmap bitmap;

        private Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * The support library's Palette quantizes the picture into a few swatches and picks dark
         * vibrant by a weighted score; this stub counts exact pixel colours and returns the most
         * frequent one within the bounds.
         */
        public Palette generate() {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            Map<Integer, Integer> counts = new HashMap<>();
            Integer best = null;
            int bestCount = 0;
            for (int pixel : pixels) {
                int color = pixel | 0xff000000;
                if (Color.alpha(pixel) == 0 || !isDarkVibrant(color)) {
                    continue;
                }
                int count = counts.merge(color, 1, Integer::sum);
                if (count > bestCount) {
                    best = color;
                    bestCount = count;
                }
            }
            return new Palette(best);
        }

        private static boolean isDarkVibrant(int color) {
            int max = Math.max(Color.red(color), Math.max(Color.green(color), Color.blue(color)));
            int min = Math.min(Color.red(color), Math.min(Color.green(color), Color.blue(color)));
            float lightness = (max + min) / 510f;
            float saturation = max == min ? 0 : (max - min) / (255f * (1 - Math.abs(2 * lightness - 1)));
            return lightness <= MAX_DARK_LIGHTNESS && saturation >= MIN_VIBRANT_SATURATION;
        }
    }
}
