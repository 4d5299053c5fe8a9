/*
 * CPU pixel operations on PlayN pixel buffers. They cover an HSL adjustment, a toning pass that
 * paints every pixel one color while keeping its alpha, and a Gaussian blur approximated by three
 * box blurs. No state is kept between calls. The blur alternates between its two buffers through
 * the IU helpers, each box blur being a horizontal then a vertical running-sum pass.
 */
package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.ui.Color;
import com.bralevo.utils.MathUtils;

import playn.core.PixelBuffer;

public class ImageUtils {

    /**
     * Adjusts every pixel of srcBf in HSL space and writes it to the same position in dstBf, which
     * may be the same buffer; the loops follow srcBf's size, so dstBf must be at least as large,
     * and alpha carries over unchanged.
     */
    public static void hsl(PixelBuffer srcBf, PixelBuffer dstBf, float h, float s, float l, boolean colorize) {
        int w = srcBf.width();
        int h1 = srcBf.height();
        int c;
        float[] hsl = new float[3];
        // Halving maps the [-1, 1] hue input to at most half a turn of the hue circle.
        float h_half = h / 2;
        // Maps s from [-1, 1] to [0, 1]; s = 0 gives 0.5.
        float colorizeSaturation = (s + 1) / 2;
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h1; j++) {
                c = srcBf.getPixel(i, j);
                Color.toHSL(c, hsl);
                float h0, s0, l0;
                h0 = hsl[0];
                s0 = hsl[1];
                l0 = hsl[2];
                boolean colorized = colorize;
                // Without colorize, hue is shifted and saturation offset and clamped; with it,
                // both are replaced, so every pixel takes one hue and saturation and only
                // lightness varies.
                if (!colorized) {
                    h0 += h_half;
                    s0 = MathUtils.clamp(s0 + s, 0f, 1f);
                } else {
                    h0 = h_half;
                    s0 = colorizeSaturation;
                }
                // One wrap returns hue to [0, 1] while the shift stays within one turn: 0.9
                // shifted by 0.2 gives 1.1, stored as 0.1, and colorizing with h = -0.5 gives
                // -0.25, stored as 0.75.
                h0 = h0 > 1 ? h0 - 1 : h0 < 0 ? h0 + 1 : h0;
                l0 = MathUtils.clamp(l0 + l, 0f, 1f);
                dstBf.setPixel(Color.ahsl(Color.alphaPct(c), h0, s0, l0), i, j);
            }
        }
    }

    /**
     * Paints every pixel the toning color's red, green and blue, dropping the source color; alpha
     * becomes source alpha fraction × intensity × color alpha fraction × 255, truncated, so an
     * opaque pixel with intensity 0.5 and an opaque color gets alpha 127.
     */
    public static void toning(PixelBuffer srcBf, PixelBuffer dstBf, int color, float intensity) {
        float w = srcBf.width();
        float h1 = srcBf.height();
        float r, g, b;
        float ca, cr, cg, cb;
        int c;
        ca = Color.alphaPct(color);
        cr = Color.red(color);
        cg = Color.green(color);
        cb = Color.blue(color);
        float alpha = intensity * ca * 255;
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h1; j++) {
                c = srcBf.getPixel(i, j);
                r = cr;
                g = cg;
                b = cb;
                float a = Color.alphaPct(c) * alpha;
                dstBf.setPixel(Color.argbClamp((int) a, (int) r, (int) g, (int) b), i, j);
            }
        }
    }

    /**
     * Approximates a Gaussian blur with sigma r using three box blurs sized by boxesForGauss. Each
     * boxBlur4 leaves its result in its second argument, so the buffers alternate, the final image
     * ends in targetBf and sceneBf holds an intermediate. Pixels are indexed as y × w + x.
     */
    public static void gaussBlur(PixelBuffer sceneBf, PixelBuffer targetBf, int w, int h, int r) {
        int bxs[] = IU.boxesForGauss(r, 3);
        // A box width becomes a box radius: width 5 gives 2, width 7 gives 3.
        IU.boxBlur4(sceneBf, targetBf, w, h, MathUtils.round((bxs[0] - 1) / 2f));
        IU.boxBlur4(targetBf, sceneBf, w, h, MathUtils.round((bxs[1] - 1) / 2f));
        IU.boxBlur4(sceneBf, targetBf, w, h, MathUtils.round((bxs[2] - 1) / 2f));
    }

    private static class IU {

        /**
         * Chooses odd widths wl and wl + 2 so the summed variance of the boxes is close to
         * radius²: the ideal width sqrt(12 × radius² / passes + 1) is rounded down to odd, and the
         * first m passes take wl, the rest wu. Example, radius 3 with 3 passes: sqrt(37) ≈ 6.08,
         * floored to 6, made odd to 5, wu = 7, mIdeal = (108 − 75 − 60 − 9) / (−24) = 1.5.
         */
        private static int[] boxesForGauss(int radius, int passes) {
            float wIdeal = MathUtils.sqrt((float) (radius * 12 * radius) / passes + 1);
            int wl = (int) MathUtils.floor(wIdeal);
            if (wl % 2 == 0) wl--;
            int wu = wl + 2;

            float mIdeal = ((float) (radius * 12 * radius) - passes * wl * wl - 4 * passes * wl - 3 * passes) / (-4 * wl - 4);
            int m = MathUtils.round(mIdeal);

            int r[] = new int[passes];
            for (int i = 0; i < passes; i++)
                r[i] = i < m ? wl : wu;
            return r;
        }

        /**
         * The copy lets the horizontal pass read the original from dst while writing into src; the
         * vertical pass then reads src and writes dst, so the result lands in dst and src is
         * overwritten.
         */
        private static void boxBlur4(PixelBuffer src, PixelBuffer dst, int w, int h, int r) {
            for (int i = 0; i < src.getLength(); i++) dst.setPixel(src.getPixel(i), i);
            boxBlurH4(dst, src, w, h, r);
            boxBlurT4(src, dst, w, h, r);
        }

        // horizontal box blur pass, edges extended with the first and last pixel of each row
        private static void boxBlurH4(PixelBuffer src, PixelBuffer dst, int w, int h, int r) {
            int fa, fr, fg, fb,     // first pixel of the row
                    la, lr, lg, lb,     // last pixel of the row
                    aic, ric, gic, bic;     // channel sums
            int c, c2, i, j, ic, oc, ri;
            // Sliding window of 2r + 1 pixels: each step adds the entering pixel and removes the
            // leaving one, with positions before the row counted as the first pixel and positions
            // past it as the last. A row needs at least 2r + 1 pixels, since the first loop reads
            // up to index 2r.
            float iarr = 1f / (r + r + 1);
            for (i = 0; i < h; i++) {
                ic = i * w;
                oc = ic;
                ri = ic + r;
                c = src.getPixel(ic); // first item on row
                fa = Color.alpha(c);
                fr = Color.red(c);
                fg = Color.green(c);
                fb = Color.blue(c);
                c = src.getPixel(ic + w - 1); // last item on the row
                la = Color.alpha(c);
                lr = Color.red(c);
                lg = Color.green(c);
                lb = Color.blue(c);
                // The start sum is the window centred one pixel before the row: r + 1 copies of
                // the first pixel plus pixels 0 to r − 1. Example, r = 1 and row 10, 20, 30, 40: 2
                // × 10 + 10 = 30.
                aic = ((r + 1) * fa);
                ric = ((r + 1) * fr);
                gic = ((r + 1) * fg);
                bic = ((r + 1) * fb);
                for (j = 0; j < r; j++) {
                    c = src.getPixel(ic + j);
                    aic += Color.alpha(c);
                    ric += Color.red(c);
                    gic += Color.green(c);
                    bic += Color.blue(c);
                }
                // Left edge: each step adds the pixel r places ahead and drops a copy of the first
                // pixel; the example writes 40/3 → 13, then 60/3 → 20.
                for (j = 0; j <= r; j++, oc++, ri++) {
                    c = src.getPixel(ri);
                    aic += Color.alpha(c) - fa;
                    ric += Color.red(c) - fr;
                    gic += Color.green(c) - fg;
                    bic += Color.blue(c) - fb;
                    writeColor(dst, oc, iarr, aic, ric, gic, bic);
                }
                // Middle: add the entering pixel at ri and drop the leaving one at ic; the example
                // writes 90/3 = 30.
                for (j = r + 1; j < (w - r); j++, ic++, oc++, ri++) {
                    c = src.getPixel(ri);
                    c2 = src.getPixel(ic);
                    aic += Color.alpha(c) - Color.alpha(c2);
                    ric += Color.red(c) - Color.red(c2);
                    gic += Color.green(c) - Color.green(c2);
                    bic += Color.blue(c) - Color.blue(c2);
                    writeColor(dst, oc, iarr, aic, ric, gic, bic);
                }
                // Right edge: the entering pixel is a copy of the last one; the example writes
                // 110/3 → 37.
                for (j = w - r; j < w; j++, ic++, oc++) {
                    c = src.getPixel(ic);
                    aic += la - Color.alpha(c);
                    ric += lr - Color.red(c);
                    gic += lg - Color.green(c);
                    bic += lb - Color.blue(c);
                    writeColor(dst, oc, iarr, aic, ric, gic, bic);
                }
            }
        }

        /**
         * Divides each sum by the window size through its reciprocal and rounds to the nearest int
         * before packing.
         */
        private static void writeColor(PixelBuffer dst, int oc, float iarr, int aic, int ric, int gic, int bic) {
            int a = Math.round(aic * iarr);
            int r = Math.round(ric * iarr);
            int g = Math.round(gic * iarr);
            int b = Math.round(bic * iarr);
            dst.setPixel(Color.argbClamp(a, r, g, b), oc);
        }

        // vertical box blur pass, edges extended with the first and last pixel of each column
        private static void boxBlurT4(PixelBuffer src, PixelBuffer dst, int w, int h, int r) {
            // Same running-sum window as boxBlurH4 but down each column with a stride of w, so the
            // image must be at least 2r + 1 rows high.
            float iarr = 1f / (r + r + 1);
            for (int i = 0; i < w; i++) {
                int ic = 0;
                int oc = i;
                int li = i;
                int ri = i + (r * w);
                int c = src.getPixel(i);
                int fa = Color.alpha(c);
                int fr = Color.red(c);
                int fg = Color.green(c);
                int fb = Color.blue(c);
                c = src.getPixel(i + (h - 1) * w);

                int la = Color.alpha(c);
                int lr = Color.red(c);
                int lg = Color.green(c);
                int lb = Color.blue(c);
                int aic = (r + 1) * fa;
                int ric = (r + 1) * fr;
                int gic = (r + 1) * fg;
                int bic = (r + 1) * fb;
                for (int j = 0; j < r; j++, ic += w) {
                    c = src.getPixel(ic + i);
                    aic += Color.alpha(c);
                    ric += Color.red(c);
                    gic += Color.green(c);
                    bic += Color.blue(c);
                }
                for (int j = 0; j <= r; j++, ri += w, oc += w) {
                    c = src.getPixel(ri);
                    aic = aic + (Color.alpha(c) - fa);
                    ric = ric + (Color.red(c) - fr);
                    gic = gic + (Color.green(c) - fg);
                    bic = bic + (Color.blue(c) - fb);
                    writeColor(dst, oc, iarr, aic, ric, gic, bic);
                }

                // li trails ri by 2r + 1 rows: li starts at row 0, ri at row r, and ri has already
                // advanced r + 1 rows in the previous loop.
                for (int j = r + 1; j < h - r; j++, oc += w, li += w, ri += w) {
                    c = src.getPixel(ri);
                    int c2 = src.getPixel(li);
                    aic = aic + (Color.alpha(c) - Color.alpha(c2));
                    ric = ric + (Color.red(c) - Color.red(c2));
                    gic = gic + (Color.green(c) - Color.green(c2));
                    bic = bic + (Color.blue(c) - Color.blue(c2));
                    writeColor(dst, oc, iarr, aic, ric, gic, bic);
                }

                for (int j = h - r; j < h; j++, oc += w, li += w) {
                    c = src.getPixel(li);
                    aic = aic + (la - Color.alpha(c));
                    ric = ric + (lr - Color.red(c));
                    gic = gic + (lg - Color.green(c));
                    bic = bic + (lb - Color.blue(c));
                    writeColor(dst, oc, iarr, aic, ric, gic, bic);
                }
            }
        }
    }
}
