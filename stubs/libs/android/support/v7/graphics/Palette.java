// Stand-in for android.support.v7.graphics.Palette (com.android.support:palette-v7 is not served by any registry).
// Swatches come from the bitmap's own pixels: colours are bucketed (5 bits a channel), and for each target the
// bucket whose HSL saturation and lightness are nearest the target's, weighted by its population, wins.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public final class Palette {
    private static final int MAX_SAMPLES = 112 * 112;
    // per target: min, ideal, max saturation; min, ideal, max lightness
    private static final float[] VIBRANT = {0.35f, 1f, 1f, 0.3f, 0.5f, 0.7f};
    private static final float[] LIGHT_VIBRANT = {0.35f, 1f, 1f, 0.55f, 0.74f, 1f};
    private static final float[] DARK_VIBRANT = {0.35f, 1f, 1f, 0f, 0.26f, 0.45f};
    private static final float[] MUTED = {0f, 0.3f, 0.4f, 0.3f, 0.5f, 0.7f};
    private static final float[] LIGHT_MUTED = {0f, 0.3f, 0.4f, 0.55f, 0.74f, 1f};
    private static final float[] DARK_MUTED = {0f, 0.3f, 0.4f, 0f, 0.26f, 0.45f};

    private final List<Swatch> swatches;
    private final int maxPopulation;

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    public static final class Swatch {
        private final int rgb;
        private final int population;
        private final float[] hsl = new float[3];

        Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
            ColorUtils.colorToHSL(rgb, hsl);
        }

        public int getRgb() {
            return rgb;
        }
    }

    public static final class Builder {
        private final Bitmap bitmap;

        /**
         * Takes the bitmap unchecked; the support library's Builder throws
         * IllegalArgumentException for a null or recycled bitmap.
         */
        Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Palette generate() {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int step = Math.max(1, (int) Math.ceil(Math.sqrt((double) width * height / MAX_SAMPLES)));
            int[] row = new int[width];
            int[] count = new int[1 << 15];
            long[][] sums = new long[3][1 << 15];
            for (int y = 0; y < height; y += step) {
                bitmap.getPixels(row, 0, width, 0, y, width, 1);
                for (int x = 0; x < width; x += step) {
                    int c = row[x];
                    if (Color.alpha(c) < 128) {
                        continue;
                    }
                    int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                    int key = (r >> 3) << 10 | (g >> 3) << 5 | (b >> 3);
                    count[key]++;
                    sums[0][key] += r;
                    sums[1][key] += g;
                    sums[2][key] += b;
                }
            }
            // Every bucket becomes a swatch here, whereas the library's default filter drops
            // near-black and near-white colours and caps the palette at 16 colours.
            List<Swatch> swatches = new ArrayList<>();
            for (int key = 0; key < count.length; key++) {
                int n = count[key];
                if (n > 0) {
                    swatches.add(new Swatch(Color.rgb((int) (sums[0][key] / n), (int) (sums[1][key] / n),
                            (int) (sums[2][key] / n)), n));
                }
            }
            return new Palette(swatches);
        }

        public AsyncTask<Bitmap, Void, Palette> generate(final PaletteAsyncListener listener) {
            return new AsyncTask<Bitmap, Void, Palette>() {
                @Override
                protected Palette doInBackground(Bitmap... params) {
                    return generate();
                }

                @Override
                protected void onPostExecute(Palette palette) {
                    listener.onGenerated(palette);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
        }
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    private Palette(List<Swatch> swatches) {
        this.swatches = swatches;
        int max = 1;
        for (Swatch swatch : swatches) {
            max = Math.max(max, swatch.population);
        }
        maxPopulation = max;
    }

    public Swatch getVibrantSwatch() {
        return best(VIBRANT);
    }

    public Swatch getLightVibrantSwatch() {
        return best(LIGHT_VIBRANT);
    }

    public Swatch getDarkVibrantSwatch() {
        return best(DARK_VIBRANT);
    }

    public Swatch getMutedSwatch() {
        return best(MUTED);
    }

    public Swatch getLightMutedSwatch() {
        return best(LIGHT_MUTED);
    }

    public Swatch getDarkMutedSwatch() {
        return best(DARK_MUTED);
    }

    /**
     * No swatch is marked as used, so one swatch can win several targets; the support library
     * gives exclusive targets, the default, different swatches.
     */
    private Swatch best(float[] target) {
        Swatch best = null;
        float bestScore = -1f;
        for (Swatch swatch : swatches) {
            float s = swatch.hsl[1], l = swatch.hsl[2];
            if (s < target[0] || s > target[2] || l < target[3] || l > target[5]) {
                continue;
            }
            float score = 0.24f * (1f - Math.abs(s - target[1])) + 0.52f * (1f - Math.abs(l - target[4]))
                    + 0.24f * swatch.population / maxPopulation;
            if (score > bestScore) {
                bestScore = score;
                best = swatch;
            }
        }
        return best;
    }
}
