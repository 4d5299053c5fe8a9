/*
 * Packs and unpacks 32-bit ARGB colors held in plain ints, alpha in the top byte, then red, green
 * and blue. Constructors from integer channels, 0–1 fractions, HSB and HSL all end in argb, which
 * shifts and ORs without masking, so channels must already be 0–255 unless a Clamp variant is
 * used. Readers pull channels out with shift-and-mask, and the arithmetic helpers clamp each
 * channel. CSS strings and parsing go to WebColor. Everything is static and keeps no state.
 */
package com.bralevo.ui;

import com.bralevo.utils.MathUtils;

public final class Color {
	/**
	 * Each named color here has alpha 0xFF; TRANSPARENT is the only one with alpha 0.
	 */
	public static final int RED = 0xFFFF0000;

	public static final int GREEN = 0xFF00FF00;

	public static final int BLUE = 0xFF0000FF;

	public static final int YELLOW = 0xFFFFFF00;

	public static final int CYAN = 0xFF00FFFF;

	public static final int MAGENTA = 0xFFFF00FF;

	public static final int BLACK = 0xFF000000;

	public static final int SILVER = 0xFFC0C0C0;

	public static final int GRAY = 0xFF808080;

	public static final int DIMGRAY = 0xFF696969;

	public static final int WHITE = 0xFFFFFFFF;

	public static final int TRANSPARENT = 0x00000000;

	private static final float MAX_CHANNEL_FLOAT = 255.0f;

	private static final float HALF = 0.5f;

	/**
	 * Hue offsets on the 0–1 hue scale that ahsl, hueToRgb and toHSL use, not degrees.
	 */
	private static final float ONE_THIRD = 1.0f / 3;

	private static final float TWO_THIRDS = 2.0f / 3;

	private static final int RED_SHIFT = 16;

	private static final int ALPHA_SHIFT = 24;

	private static final int GREEN_SHIFT = 8;

	private static final int MAX_CHANNEL = 255;

	/**
	 * Multiplying a 0–255 channel by this gives a 0–1 fraction, for example 128 becomes about
	 * 0.502.
	 */
	private static final float INV_MAX_CHANNEL = 1.0f / MAX_CHANNEL;

	private static final int OPAQUE = 0xFF000000;

	private Color() {
	}

	/**
	 * Each value is forced into 0–255 before packing, so (300, -5, 10, 20) packs as 0xFF000A14.
	 */
	public static int argbClamp(int alpha, int red, int green, int blue) {
		return argb(clampComponent(alpha), clampComponent(red), clampComponent(green),
				clampComponent(blue));
	}

	/**
	 * Alpha is fixed at 255, and the channels are not range-checked.
	 */
	public static int rgb(int red, int green, int blue) {
		return argb(MAX_CHANNEL, red, green, blue);
	}

	public static int gray(int alpha, int c) {
		return argb(alpha, c, c, c);
	}

	public static int gray(int c) {
		return argb(MAX_CHANNEL, c, c, c);
	}

	/**
	 * Scaling by 255 truncates toward zero, so 0.5 becomes 127, not 128. Fractions outside 0–1 are
	 * not clamped.
	 */
	public static int argbPct(float alpha, float red, float green, float blue) {
		return argb((int) (alpha * MAX_CHANNEL_FLOAT), (int) (red * MAX_CHANNEL_FLOAT),
				(int) (green * MAX_CHANNEL_FLOAT), (int) (blue * MAX_CHANNEL_FLOAT));
	}

	/**
	 * Truncates the same way, then clamps, so 1.2 becomes 306 and then 255.
	 */
	public static int argbClampPct(float alpha, float red, float green, float blue) {
		return argbClamp((int) (alpha * MAX_CHANNEL_FLOAT), (int) (red * MAX_CHANNEL_FLOAT),
				(int) (green * MAX_CHANNEL_FLOAT), (int) (blue * MAX_CHANNEL_FLOAT));
	}

	public static int rgbPct(float red, float green, float blue) {
		return argbPct(1.0f, red, green, blue);
	}

	public static float[] toRGBPct(int rgb) {
		return toRGBPct(rgb, null);
	}

	public static float[] toRGBPct(int rgb, float[] out) {
		return toRGBPct(rgb, out, 0);
	}

	/**
	 * Reuses out when it has room for three values from offset, otherwise allocates, so callers
	 * must use the returned array. Alpha is ignored: 0xFF8000FF gives about {0.502, 0, 1}.
	 */
	public static float[] toRGBPct(int rgb, float[] out, int offset) {
		if (out == null || out.length < offset + 3) {
			out = new float[3];
		}
		out[offset] = ((rgb >> RED_SHIFT) & 0xFF) * INV_MAX_CHANNEL;
		out[offset + 1] = ((rgb >> GREEN_SHIFT) & 0xFF) * INV_MAX_CHANNEL;
		out[offset + 2] = (rgb & 0xFF) * INV_MAX_CHANNEL;
		return out;
	}

	public static float[] toRGBAPct(int rgba) {
		return toRGBAPct(rgba, null);
	}

	public static float[] toRGBAPct(int rgba, float[] out) {
		return toRGBAPct(rgba, out, 0);
	}

	/**
	 * Output order is R, G, B, A, with alpha last even though the int stores it first.
	 */
	public static float[] toRGBAPct(int rgba, float[] out, int offset) {
		if (out == null || out.length < offset + 4) {
			out = new float[4];
		}
		out[offset] = ((rgba >> RED_SHIFT) & 0xFF) * INV_MAX_CHANNEL;
		out[offset + 1] = ((rgba >> GREEN_SHIFT) & 0xFF) * INV_MAX_CHANNEL;
		out[offset + 2] = (rgba & 0xFF) * INV_MAX_CHANNEL;
		out[offset + 3] = ((rgba >> ALPHA_SHIFT) & 0xFF) * INV_MAX_CHANNEL;
		return out;
	}

	/**
	 * Hue may be any number of degrees; the double modulo wraps -90 to 270. h becomes a 0–6 sector
	 * index, f the position inside the sector, and p, q, t the channel levels. Example: hue 30, s
	 * 1, b 1 gives h 0.5, f 0.5, t 0.5, p 0. Case 0 then yields (1, 0.5, 0), packed as red 255,
	 * green 127.
	 */
	public static int ahsb(float alpha, float hue, float saturation, float brightness) {
		checkSB(saturation, brightness);
		// With no saturation the color is a gray at the brightness level, and hue plays no part.
		if (saturation == 0) {
			return argbPct(alpha, brightness, brightness, brightness);
		}
		float h = ((hue % 360) + 360) % 360;
		h /= 360.0f;
		h = (h - (float) Math.floor(h)) * 6.0f;
		float f = h - (float) Math.floor(h);
		float p = brightness * (1.0f - saturation);
		float q = brightness * (1.0f - saturation * f);
		float t = brightness * (1.0f - (saturation * (1.0f - f)));

		switch ((int) h) {
		case 0:
			return argbPct(alpha, brightness, t, p);
		case 1:
			return argbPct(alpha, q, brightness, p);
		case 2:
			return argbPct(alpha, p, brightness, t);
		case 3:
			return argbPct(alpha, p, q, brightness);
		case 4:
			return argbPct(alpha, t, p, brightness);
		case 5:
			return argbPct(alpha, brightness, p, q);
		default:
			return 0;
		}
	}

	public static int hsb(float hue, float saturation, float brightness) {
		return ahsb(1.0f, hue, saturation, brightness);
	}

	/**
	 * Unlike ahsb, there is no range check, and hue is on a 0–1 scale because the channels are
	 * offset by ±1/3. temp1 is the upper level and temp2 the lower. Example: hue 0, s 1, l 0.5
	 * gives temp1 1 and temp2 0; red samples 1/3 (upper, 1), green 0 (0), blue -1/3 wrapped to 2/3
	 * (0), so the result is pure red.
	 */
	public static int ahsl(float alpha, float hue, float saturation, float lightness) {
		if (saturation == 0) {
			return argbPct(alpha, lightness, lightness, lightness);
		}
		float temp1, temp2;

		if (lightness < HALF) {
			temp1 = lightness * (1.0f + saturation);
		} else {
			temp1 = lightness + saturation - (lightness * saturation);
		}
		temp2 = 2.0f * lightness - temp1;

		float temp3;
		temp3 = hue + ONE_THIRD;
		// The lower level goes first because hueToRgb's first parameter is its lower bound.
		float red = hueToRgb(temp2, temp1, temp3);

		temp3 = hue;
		float green = hueToRgb(temp2, temp1, temp3);

		temp3 = hue - ONE_THIRD;
		float blue = hueToRgb(temp2, temp1, temp3);

		return argbPct(alpha, red, green, blue);
	}

	public static int hsl(float hue, float saturation, float lightness) {
		return ahsl(1.0f, hue, saturation, lightness);
	}

	/**
	 * Returns degrees in 0–360, while toHSL returns hue on a 0–1 scale. Example: 0xFFFF8000 has
	 * red as max, delta 1, (0.502 - 0) × 60 ≈ 30.1°. Grays return 0.
	 */
	public static float hue(int argb) {
		float r = redPct(argb);
		float g = greenPct(argb);
		float b = bluePct(argb);
		float max = max3(r, g, b);
		float min = min3(r, g, b);
		float delta = max - min;
		float hue;
		if (delta == 0) {
			hue = 0;
		} else if (r == max) {
			hue = (g - b) / delta;
		} else if (g == max) {
			hue = 2.0f + (b - r) / delta;
		} else {
			hue = 4.0f + (r - g) / delta;
		}
		hue *= 60.0f;
		// Red-max colors with blue above green give a negative value, so it is wrapped into 0–360.
		if (hue < 0) {
			hue += 360;
		}
		return hue;
	}

	/**
	 * This is HSB saturation (max - min) / max on 0–255 ints. Black returns 0 so there is no
	 * division by zero.
	 */
	public static float saturation(int argb) {
		float max = maxChannel(argb);
		if (max == 0) {
			return 0.0f;
		}
		return (max - minChannel(argb)) / max;
	}

	public static float brightness(int argb) {
		return maxChannel(argb) * INV_MAX_CHANNEL;
	}

	public static float[] toHSL(int argb) {
		return toHSL(argb, null);
	}

	public static float[] toHSL(int argb, float[] out) {
		return toHSL(argb, out, 0);
	}

	/**
	 * Produces H, S and L, each in 0–1, with the same array-reuse rule as toRGBPct. dr, dg and db
	 * measure each channel's distance from the max. Example: pure green gives L 0.5, S 1 / (2 - 1
	 * - 0) = 1, dr = db ≈ 0.667, and H = 1/3 + dr - db = 1/3.
	 */
	public static float[] toHSL(int argb, float[] out, int offset) {
		if (out == null || out.length < offset + 3) {
			out = new float[3];
		}
		float H;
		float S;
		float L;
		float r = redPct(argb);
		float g = greenPct(argb);
		float b = bluePct(argb);
		float cmax = max3(r, g, b);
		float cmin = min3(r, g, b);

		L = (cmax + cmin) / 2.0f;

		if (cmax == cmin) {
			H = S = 0.0f;
		} else {
			float delta = cmax - cmin;
			if (L < HALF) {
				S = delta / (cmax + cmin);
			} else {
				S = delta / (2.0f - cmax - cmin);
			}
			float dr = (((cmax - r) / 6.0f) + (delta / 2.0f)) / delta;
			float dg = (((cmax - g) / 6.0f) + (delta / 2.0f)) / delta;
			float db = (((cmax - b) / 6.0f) + (delta / 2.0f)) / delta;
			if (r == cmax) {
				H = db - dg;
			} else if (g == cmax) {
				H = ONE_THIRD + dr - db;
			} else if (b == cmax) {
				H = TWO_THIRDS + dg - dr;
			} else {
				H = 0.0f;
			}
			// Red-max results can fall below 0, so one wrap by ±1 brings H back into 0–1.
			if (H < 0) {
				H++;
			}
			if (H > 1) {
				H--;
			}
		}
		out[offset] = H;
		out[offset + 1] = S;
		out[offset + 2] = L;
		return out;
	}

	/**
	 * These setters truncate fraction × 255 and replace one byte without clamping, so the fraction
	 * must be within 0–1.
	 */
	public static int withAlphaPct(int argb, float alpha) {
		return withAlpha(argb, (int) (alpha * MAX_CHANNEL_FLOAT));
	}

	public static int withRedPct(int argb, float red) {
		return withRed(argb, (int) (red * MAX_CHANNEL_FLOAT));
	}

	public static int withGreenPct(int argb, float green) {
		return withGreen(argb, (int) (green * MAX_CHANNEL_FLOAT));
	}

	public static int withBluePct(int argb, float blue) {
		return withBlue(argb, (int) (blue * MAX_CHANNEL_FLOAT));
	}

	/**
	 * Scales RGB by the alpha fraction and keeps alpha: 0x80FF0000 has alpha ≈ 0.502, red
	 * round(128.0) = 128, giving 0x80800000.
	 */
	public static int premultiplyAlpha(int argb) {
		return multiplyRGB(argb, alphaPct(argb));
	}

	public static int demultiplyAlpha(int argb) {
		float alphaPct = alphaPct(argb);
		// Fully transparent input has its RGB zeroed rather than divided by zero. Results clamp at
		// 255, so a round trip can lose precision.
		return multiplyRGB(argb, alphaPct == 0 ? 0 : 1.0f / alphaPct);
	}

	/**
	 * Scales channels by 1 + percent/100, capped at 1/brightness so the largest channel reaches at
	 * most 255. Example: 0xFF804020 at 50% gives mul 1.5 and then 192, 96, 48. For black,
	 * invbright is infinite, and min picks the percent factor, leaving 0.
	 */
	public static int brighter(int argb, float percent) {
		if (percent < 0 || percent > 100.0f) {
			throw new IllegalArgumentException("Percent value is out of range [0; 100]");
		}
		int r = red(argb);
		int g = green(argb);
		int b = blue(argb);
		float invbright = 1.0f / brightness(argb);
		float mul = Math.min(invbright, 1.0f + percent / 100.0f);
		r = Math.min(MAX_CHANNEL, (int) (r * mul));
		g = Math.min(MAX_CHANNEL, (int) (g * mul));
		b = Math.min(MAX_CHANNEL, (int) (b * mul));
		return argb(alpha(argb), r, g, b);
	}

	public static int darker(int argb, float percent) {
		if (percent < 0 || percent > 100.0f) {
			throw new IllegalArgumentException("Percent value is out of range [0; 100]");
		}
		int r = red(argb);
		int g = green(argb);
		int b = blue(argb);
		// Each channel loses percent of itself with rounding: 200 at 25% becomes 150, and 100%
		// gives black with alpha kept.
		float mul = percent / 100.0f;
		r = Math.max(0, MathUtils.round(r - r * mul));
		g = Math.max(0, MathUtils.round(g - g * mul));
		b = Math.max(0, MathUtils.round(b - b * mul));
		return argb(alpha(argb), r, g, b);
	}

	/**
	 * Saturating per-channel offset that includes alpha, so alpha 250 + 10 stays 255.
	 */
	public static int add(int argb, int dalpha, int dred, int dgreen, int dblue) {
		int a = clampComponent(alpha(argb) + dalpha);
		int r = clampComponent(red(argb) + dred);
		int g = clampComponent(green(argb) + dgreen);
		int b = clampComponent(blue(argb) + dblue);
		return argb(a, r, g, b);
	}

	public static int addRGB(int argb, int dred, int dgreen, int dblue) {
		int a = alpha(argb);
		int r = clampComponent(red(argb) + dred);
		int g = clampComponent(green(argb) + dgreen);
		int b = clampComponent(blue(argb) + dblue);
		return argb(a, r, g, b);
	}

	/**
	 * Saturating channel-wise addition. sumRGB below keeps the first color's alpha.
	 */
	public static int sum(int argb1, int argb2) {
		int a = clampComponent(alpha(argb1) + alpha(argb2));
		int r = clampComponent(red(argb1) + red(argb2));
		int g = clampComponent(green(argb1) + green(argb2));
		int b = clampComponent(blue(argb1) + blue(argb2));
		return argb(a, r, g, b);
	}

	public static int sumRGB(int argb1, int argb2) {
		int a = alpha(argb1);
		int r = clampComponent(red(argb1) + red(argb2));
		int g = clampComponent(green(argb1) + green(argb2));
		int b = clampComponent(blue(argb1) + blue(argb2));
		return argb(a, r, g, b);
	}

	/**
	 * Each factor multiplies its channel, and the result is rounded and then clamped, so negative
	 * factors give 0.
	 */
	public static int multiply(int argb, float da, float dr, float dg, float db) {
		int a = clampComponent(MathUtils.round(alpha(argb) * da));
		int r = clampComponent(MathUtils.round(red(argb) * dr));
		int g = clampComponent(MathUtils.round(green(argb) * dg));
		int b = clampComponent(MathUtils.round(blue(argb) * db));
		return argb(a, r, g, b);
	}

	public static int multiply(int argb, float dr, float dg, float db) {
		int a = alpha(argb);
		int r = clampComponent(MathUtils.round(red(argb) * dr));
		int g = clampComponent(MathUtils.round(green(argb) * dg));
		int b = clampComponent(MathUtils.round(blue(argb) * db));
		return argb(a, r, g, b);
	}

	public static int multiply(int argb, float d) {
		return multiply(argb, d, d, d, d);
	}

	/**
	 * Truncates with a cast instead of rounding as multiply does.
	 */
	public static int multiplyAlpha(int argb, float da) {
		return withAlpha(argb, clampComponent((int) (alpha(argb) * da)));
	}

	public static int multiplyRGB(int argb, float d) {
		return multiply(argb, d, d, d);
	}

	public static int multiplyRGBA(int argb, float d) {
		return multiply(argb, d, d, d, d);
	}

	/**
	 * True whenever the alpha byte is zero, whatever the RGB bits hold.
	 */
	public static boolean isTransparent(int argb) {
		return argb == TRANSPARENT || alpha(argb) == 0;
	}

	/**
	 * Only RGB is compared, and alpha is ignored; maxChannel below does the same.
	 */
	public static int minChannel(int argb) {
		int r = red(argb);
		int g = green(argb);
		int b = blue(argb);
		return min3(r, g, b);
	}

	public static int maxChannel(int argb) {
		int r = red(argb);
		int g = green(argb);
		int b = blue(argb);
		return max3(r, g, b);
	}

	private static float min3(float r, float g, float b) {
		return Math.min(Math.min(r, g), b);
	}

	private static float max3(float r, float g, float b) {
		return Math.max(Math.max(r, g), b);
	}

	private static int min3(int r, int g, int b) {
		return Math.min(Math.min(r, g), b);
	}

	private static int max3(int r, int g, int b) {
		return Math.max(Math.max(r, g), b);
	}

	/**
	 * Only ahsb calls this, which is why the messages name hsb.
	 */
	private static void checkSB(float saturation, float brightness) {
		if (saturation < 0f || saturation > 1f) {
			throw new IllegalArgumentException("Color.hsb's saturation parameter (" + saturation
					+ ") expects values 0.0-1.0");
		}
		if (brightness < 0f || brightness > 1f) {
			throw new IllegalArgumentException("Color.hsb's brightness parameter (" + brightness
					+ ") expects values 0.0-1.0");
		}
	}

	/**
	 * Gives lowercase digits with no leading zeros, so TRANSPARENT yields "0" while opaque colors
	 * give eight digits.
	 */
	public static String hex(int color) {
		return Integer.toHexString(color);
	}

	public static String cssHex(int color) {
		return WebColor.cssHex(color);
	}

	public static String cssRGB(int color) {
		return WebColor.cssRGB(color);
	}

	public static String cssRGBA(int color) {
		return WebColor.cssRGBA(color);
	}

	public static boolean isWebColor(String color) {
		return WebColor.isWebColor(color);
	}

	public static int valueOf(String color) {
		return WebColor.parse(color);
	}

	public static int web(String color) {
		return WebColor.parse(color);
	}

	/**
	 * The shift is arithmetic and sign-extends the negative ints of opaque colors, so the mask
	 * keeps the result within 0–255. The shift binds tighter than &.
	 */
	public static int alpha(int argb) {
		return argb >> ALPHA_SHIFT & MAX_CHANNEL;
	}

	public static float alphaPct(int argb) {
		return ((argb >> ALPHA_SHIFT) & MAX_CHANNEL) * INV_MAX_CHANNEL;
	}

	/**
	 * Nothing is masked, so channels above 255 overlap their neighbours: argb(255, 256, 0, 0)
	 * packs to 0xFF000000.
	 */
	public static int argb(int a, int r, int g, int b) {
		return a << ALPHA_SHIFT | r << RED_SHIFT | g << GREEN_SHIFT | b;
	}

	/**
	 * Packs eight 4-bit digits, hex0 most significant, each expected 0–15: (F, F, 0, 0, 8, 0, 0,
	 * 0) gives 0xFF008000.
	 */
	public static int argbHexadecit(int hex0, int hex1, int hex2, int hex3, int hex4,
			int hex5, int hex6, int hex7) {
		return hex0 << 28 | hex1 << ALPHA_SHIFT | hex2 << 20 | hex3 << RED_SHIFT | hex4 << 12
				| hex5 << GREEN_SHIFT | hex6 << 4 | hex7;
	}

	public static int blue(int argb) {
		return argb & MAX_CHANNEL;
	}

	public static float bluePct(int argb) {
		return (argb & MAX_CHANNEL) * INV_MAX_CHANNEL;
	}

	public static int clampComponent(int c) {
		if (c < 0) {
			return 0;
		} else if (c > MAX_CHANNEL) {
			return MAX_CHANNEL;
		} else {
			return c;
		}
	}

	public static int green(int argb) {
		return argb >> GREEN_SHIFT & MAX_CHANNEL;
	}

	public static float greenPct(int argb) {
		return ((argb >> GREEN_SHIFT) & MAX_CHANNEL) * INV_MAX_CHANNEL;
	}

	/**
	 * The first parameter is the lower level and the second the upper. The third is wrapped once
	 * into 0–1, then the level rises over the first sixth, holds until one half, falls until two
	 * thirds, and stays low after.
	 */
	private static float hueToRgb(float temp1, float temp2, float temp3) {
		if (temp3 < 0) {
			temp3++;
		}
		if (temp3 > 1) {
			temp3--;
		}
		if (6 * temp3 < 1) {
			return temp1 + (temp2 - temp1) * 6 * temp3;
		}
		if (2 * temp3 < 1) {
			return temp2;
		}

		if (3 * temp3 < 2) {
			return temp1 + (temp2 - temp1) * (TWO_THIRDS - temp3) * 6;
		}
		return temp1;
	}

	public static int red(int argb) {
		return argb >> RED_SHIFT & MAX_CHANNEL;
	}

	public static float redPct(int argb) {
		return ((argb >> RED_SHIFT) & MAX_CHANNEL) * INV_MAX_CHANNEL;
	}

	/**
	 * Bits above the low byte of alpha shift out, so 256 sets alpha to 0.
	 */
	public static int withAlpha(int argb, int alpha) {
		return (argb & 0x00FFFFFF) | (alpha << ALPHA_SHIFT);
	}

	/**
	 * blue is not masked, so 0x1FF would also set the lowest green bit; withGreen and withRed need
	 * the same 0–255 range.
	 */
	public static int withBlue(int argb, int blue) {
		return (argb & 0xFFFFFF00) | blue;
	}

	public static int withGreen(int argb, int green) {
		return (argb & 0xFFFF00FF) | (green << GREEN_SHIFT);
	}

	public static int withRed(int argb, int red) {
		return (argb & 0xFF00FFFF) | (red << RED_SHIFT);
	}
}
