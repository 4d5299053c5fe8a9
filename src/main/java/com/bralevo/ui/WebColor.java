/*
 * Defines the named web colors as packed ARGB ints and converts between CSS color strings and
 * those ints. parse is the core: it picks a branch by the string's prefix ("#", "rgba(", "rgb(",
 * "hsla(", "hsl(") and only falls back to a named-color lookup when asked to. Every branch logs a
 * warning and returns the caller's default on malformed input instead of throwing. valueOf and
 * isNamedWebColor match names case-insensitively against the constants, and the
 * cssHex/cssRGB/cssRGBA methods turn an int back into CSS text through Color.
 */
package com.bralevo.ui;

import com.bralevo.utils.StrUtils;
import com.bralevo.utils.log.Logger;

/**
 * Each constant holds 0xAARRGGBB with alpha in the top byte, so TRANSPARENT is 0 and every other
 * constant is fully opaque. FUCHSIA/MAGENTA and AQUA/CYAN share values, so both spellings parse to
 * the same int.
 */
public enum WebColor {
	TRANSPARENT(0x00000000),
	
	BLACK(0xFF000000),
	WHITE(0xFFFFFFFF),

	SNOW(0xFFFFFAFA),
	HONEYDEW(0xFFF0FFF0),
	MINTCREAM(0xFFF5FFFA),
	AZURE(0xFFF0FFFF),
	ALICEBLUE(0xFFF0F8FF),
	GHOSTWHITE(0xFFF8F8FF),
	WHITESMOKE(0xFFF5F5F5),
	SEASHELL(0xFFFFF5EE),
	BEIGE(0xFFF5F5DC),
	OLDLACE(0xFFFDF5E6),
	FLORALWHITE(0xFFFFFAF0),
	IVORY(0xFFFFFFF0),
	ANTIQUEWHITE(0xFFFAEBD7),
	LINEN(0xFFFAF0E6),
	LAVENDERBLUSH(0xFFFFF0F5),
	MISTYROSE(0xFFFFE4E1),

	GAINSBORO(0xFFDCDCDC),
	LIGHTGRAY(0xFFD3D3D3),
	SILVER(0xFFC0C0C0),
	DARKGRAY(0xFFA9A9A9),
	DIMGRAY(0xFF696969),
	GRAY(0xFF808080),
	LIGHTSLATEGRAY(0xFF778899),
	SLATEGRAY(0xFF708090),
	DARKSLATEGRAY(0xFF2F4F4F),

	PINK(0xFFFFC0CB),
	LIGHTPINK(0xFFFFB6C1),
	HOTPINK(0xFFFF69B4),
	DEEPPINK(0xFFFF1493),
	PALEVIOLETRED(0xFFDB7093),
	MEDIUMVIOLETRED(0xFFC71585),

	LAVENDER(0xFFE6E6FA),
	THISTLE(0xFFD8BFD8),
	PLUM(0xFFDDA0DD),
	ORCHID(0xFFDA70D6),
	VIOLET(0xFFEE82EE),
	FUCHSIA(0xFFFF00FF),
	MAGENTA(0xFFFF00FF),
	MEDIUMORCHID(0xFFBA55D3),
	DARKORCHID(0xFF9932CC),
	DARKVIOLET(0xFF9400D3),
	BLUEVIOLET(0xFF8A2BE2),
	DARKMAGENTA(0xFF8B008B),
	PURPLE(0xFF800080),
	MEDIUMPURPLE(0xFF9370DB),
	MEDIUMSLATEBLUE(0xFF7B68EE),
	SLATEBLUE(0xFF6A5ACD),
	DARKSLATEBLUE(0xFF483D8B),
	REBECCAPURPLE(0xFF663399),
	INDIGO(0xFF4B0082),

	LIGHTSALMON(0xFFFFA07A),
	SALMON(0xFFFA8072),
	DARKSALMON(0xFFE9967A),
	LIGHTCORAL(0xFFF08080),
	INDIANRED(0xFFCD5C5C),
	CRIMSON(0xFFDC143C),
	RED(0xFFFF0000),
	FIREBRICK(0xFFB22222),
	DARKRED(0xFF8B0000),

	ORANGE(0xFFFFA500),
	DARKORANGE(0xFFFF8C00),
	CORAL(0xFFFF7F50),
	TOMATO(0xFFFF6347),
	ORANGERED(0xFFFF4500),

	GOLD(0xFFFFD700),
	YELLOW(0xFFFFFF00),
	LIGHTYELLOW(0xFFFFFFE0),
	LEMONCHIFFON(0xFFFFFACD),
	LIGHTGOLDENRODYELLOW(0xFFFAFAD2),
	PAPAYAWHIP(0xFFFFEFD5),
	MOCCASIN(0xFFFFE4B5),
	PEACHPUFF(0xFFFFDAB9),
	PALEGOLDENROD(0xFFEEE8AA),
	KHAKI(0xFFF0E68C),
	DARKKHAKI(0xFFBDB76B),

	GREENYELLOW(0xFFADFF2F),
	CHARTREUSE(0xFF7FFF00),
	LAWNGREEN(0xFF7CFC00),
	LIME(0xFF00FF00),
	LIMEGREEN(0xFF32CD32),
	PALEGREEN(0xFF98FB98),
	LIGHTGREEN(0xFF90EE90),
	MEDIUMSPRINGGREEN(0xFF00FA9A),
	SPRINGGREEN(0xFF00FF7F),
	MEDIUMSEAGREEN(0xFF3CB371),
	SEAGREEN(0xFF2E8B57),
	FORESTGREEN(0xFF228B22),
	GREEN(0xFF008000),
	DARKGREEN(0xFF006400),
	YELLOWGREEN(0xFF9ACD32),
	OLIVEDRAB(0xFF6B8E23),
	DARKOLIVEGREEN(0xFF556B2F),
	MEDIUMAQUAMARINE(0xFF66CDAA),
	DARKSEAGREEN(0xFF8FBC8F),
	LIGHTSEAGREEN(0xFF20B2AA),
	DARKCYAN(0xFF008B8B),
	TEAL(0xFF008080),

	AQUA(0xFF00FFFF),
	CYAN(0xFF00FFFF),
	LIGHTCYAN(0xFFE0FFFF),
	PALETURQUOISE(0xFFAFEEEE),
	AQUAMARINE(0xFF7FFFD4),
	TURQUOISE(0xFF40E0D0),
	MEDIUMTURQUOISE(0xFF48D1CC),
	DARKTURQUOISE(0xFF00CED1),

	CADETBLUE(0xFF5F9EA0),
	STEELBLUE(0xFF4682B4),
	LIGHTSTEELBLUE(0xFFB0C4DE),
	LIGHTBLUE(0xFFADD8E6),
	POWDERBLUE(0xFFB0E0E6),
	LIGHTSKYBLUE(0xFF87CEFA),
	SKYBLUE(0xFF87CEEB),
	CORNFLOWERBLUE(0xFF6495ED),
	DEEPSKYBLUE(0xFF00BFFF),
	DODGERBLUE(0xFF1E90FF),
	ROYALBLUE(0xFF4169E1),
	BLUE(0xFF0000FF),
	MEDIUMBLUE(0xFF0000CD),
	DARKBLUE(0xFF00008B),
	NAVY(0xFF000080),
	MIDNIGHTBLUE(0xFF191970),

	CORNSILK(0xFFFFF8DC),
	BLANCHEDALMOND(0xFFFFEBCD),
	BISQUE(0xFFFFE4C4),
	NAVAJOWHITE(0xFFFFDEAD),
	WHEAT(0xFFF5DEB3),
	BURLYWOOD(0xFFDEB887),
	TAN(0xFFD2B48C),
	ROSYBROWN(0xFFBC8F8F),
	SANDYBROWN(0xFFF4A460),
	GOLDENROD(0xFFDAA520),
	DARKGOLDENROD(0xFFB8860B),
	PERU(0xFFCD853F),
	CHOCOLATE(0xFFD2691E),
	OLIVE(0xFF808000),
	SADDLEBROWN(0xFF8B4513),
	SIENNA(0xFFA0522D),
	BROWN(0xFFA52A2A),
	MAROON(0xFF800000);

	private final static String PREFIX_SHARP = "#";
	private final static String PREFIX_RGB = "rgb(";
	private final static String PREFIX_RGBA = "rgba(";
	private final static String PREFIX_HSL = "hsl(";
	private final static String PREFIX_HSLA = "hsla(";
	private final static int ALPHA_SHIFT = 24;
	/**
	 * 0xFF000000; OR-ed into a 24-bit RGB value to make it fully opaque.
	 */
	private final static int OPAQUE = 0xFF << ALPHA_SHIFT;
	/**
	 * 16: the bit position of the red byte, one byte below alpha.
	 */
	private final static int RED_SHIFT = ALPHA_SHIFT - 8;

	private int value;

	WebColor(int value) {
		this.value = value;
	}

	/**
	 * Case-insensitive name lookup: "lightGray" upper-cases to LIGHTGRAY and returns 0xFFD3D3D3.
	 * Returns Integer so defaultValue may be null to signal "not a named color". Names with
	 * separators such as "light-gray" don't match. A null value throws from toUpperCase.
	 */
	public static Integer valueOf(String value, Integer defaultValue) {
		String upper = value.toUpperCase();
		for (WebColor color : values()) {
			if (color.name().equals(upper)) {
				return color.value;
			}
		}
		return defaultValue;
	}

	public int color() {
		return this.value;
	}

	static public boolean isNamedWebColor(String value) {
		String upper = value.toUpperCase();
		for (WebColor color : values()) {
			if (color.name().equals(upper)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks only the prefix, so "#zz" or "rgb(" counts as a web color even though parse would
	 * reject it. Named colors are not included here.
	 */
	public static boolean isWebColor(String value) {
		return value.startsWith(PREFIX_SHARP)
				|| value.startsWith(PREFIX_RGB)
				|| value.startsWith(PREFIX_RGBA)
				|| value.startsWith(PREFIX_HSL)
				|| value.startsWith(PREFIX_HSLA);
	}

	public static boolean isWebColor(String value, boolean namedColorSupport) {
		return namedColorSupport ? isWebColor(value) || isNamedWebColor(value) : isWebColor(value);
	}

	/**
	 * Default 0 is the same int as TRANSPARENT, so a failed parse and a transparent result look
	 * alike to the caller.
	 */
	public static int parse(String color) {
		return parse(color, false);
	}

	public static int parse(String color, boolean colorNameSupport) {
		return parse(color, colorNameSupport, 0);
	}

	/**
	 * Can parse color formats:
	 * #RRGGBB, #AARRGGBB, #RGB, #ARGB, #AARGB
	 * rgb(red, green, blue)
	 * rgba(red, green, blue, alpha)
	 * hsl(hue, saturation%, lightness%)
	 * hsla(hue, saturation%, lightness%, alpha)
	 * @param color   in string representation
	 * @param namedWebColorsSupport     turn on parsing of named predefined web colors
	 * @param defaultValue     returned when the color can't be parsed
	 * @return parsed value as int
	 */
	public static int parse(String color, boolean namedWebColorsSupport, int defaultValue) {
		// Hex branch: shorthand forms are first expanded to 6 or 8 digits, then the last six
		// digits give RGB and any two leading digits give alpha.
		if (color.startsWith(PREFIX_SHARP)) {
			String hexValue = color.substring(1);
			int hexLength = hexValue.length();
			if (hexLength < 3) {
				Logger.warn("Incorrect color format: " + color + ", hex value length should be in range [3; 8] chars");
				return defaultValue;
			}

			// Shorthand: the last three chars are always the RGB digits, each doubled. Example
			// "#ABC" becomes "AABBCC"; "#8ABC" (4 chars) doubles its alpha digit to "88AABBCC";
			// "#80ABC" (5 chars) keeps its two alpha digits to give "80AABBCC".
			if (hexLength == 3 || hexLength == 5 || hexLength == 4) {
				char rgb_1 = hexValue.charAt(hexLength - 1);
				char rgb_2 = hexValue.charAt(hexLength - 2);
				char rgb_3 = hexValue.charAt(hexLength - 3);

				StringBuilder expanded = new StringBuilder(6)
						.append(rgb_3).append(rgb_3)
						.append(rgb_2).append(rgb_2)
						.append(rgb_1).append(rgb_1);
				if (hexLength == 5) { // alpha & RGB
					expanded.insert(0, hexValue.substring(0, 2));
				}
				else if (hexLength == 4) { // alpha extended
					// Inserting the same single digit twice at index 0 doubles it, e.g. '8'
					// becomes "88".
					expanded.insert(0, hexValue.substring(0, 1)); // alpha
					expanded.insert(0, hexValue.substring(0, 1)); // alpha
				}
				hexValue = expanded.toString();
			}

			try {
				hexLength = hexValue.length();
				// offset is how many leading chars precede the six RGB digits: 0 for "AABBCC", 2
				// for "88AABBCC", where those two chars are the alpha.
				int offset = hexLength - 6;
				int rgbValue = Integer.parseInt(hexValue.substring(offset), 16);
				int alphaValue = OPAQUE;
				if (offset == 2) {
					int alpha = Integer.parseInt(hexValue.substring(0, 2), 16);
					// Shifting into the top byte can make the int negative (e.g. 0x88 gives
					// 0x88000000); that is still the right bit pattern for ARGB.
					alphaValue = alpha << ALPHA_SHIFT;
				}
				return (rgbValue | alphaValue);
			}
			catch (Exception e) {
				Logger.warn("Can't parse color: " + color + ", error: " + e.getMessage());
				return defaultValue;
			}
		}
		else if (color.startsWith(PREFIX_RGBA)) {
			// Strips "rgba(" and the final char, assumed to be ")": "rgba(1,2,3,0.5)" leaves
			// "1,2,3,0.5".
			String withoutRGB1 = color.substring(PREFIX_RGBA.length(), color.length() - 1);
			String[] rgbParts = withoutRGB1.split("[,]");
			if (rgbParts.length != 4) {
				Logger.warn("Can't parse rgba(r, g, b, a) color: " + color);
				return defaultValue;
			}
			try {
				int red = Integer.parseInt(rgbParts[0].trim());
				int green = Integer.parseInt(rgbParts[1].trim());
				int blue = Integer.parseInt(rgbParts[2].trim());
				float alphaPct = Float.parseFloat(rgbParts[3].trim());
				// CSS alpha is a fraction in [0; 1]; scaling by 255 and truncating maps 0.5 to 127
				// and 1.0 to 255.
				return Color.argb((int) (alphaPct * 255F), red, green, blue);
			}
			catch (Exception e) {
				Logger.warn("Can't parse rgba(r, g, b, a) color: " + color + ", err: " + e.getMessage());
				return defaultValue;
			}
		}
		else if (color.startsWith(PREFIX_RGB)) {
			String withoutRGB1 = color.substring(PREFIX_RGB.length(), color.length() - 1);
			String[] rgbParts = withoutRGB1.split("[,]");
			if (rgbParts.length != 3) {
				Logger.warn("Can't parse rgb(r, g, b) color: " + color);
				return defaultValue;
			}
			try {
				int red = Integer.parseInt(rgbParts[0].trim());
				int green = Integer.parseInt(rgbParts[1].trim());
				int blue = Integer.parseInt(rgbParts[2].trim());
				return Color.rgb(red, green, blue);
			}
			catch (Exception e) {
				Logger.warn("Can't parse rgb(r, g, b) color: " + color + ", err: " + e.getMessage());
				return defaultValue;
			}
		}
		else if (color.startsWith(PREFIX_HSLA)) {
			String withoutRGB1 = color.substring(PREFIX_HSLA.length(), color.length() - 1);
			String[] rgbParts = withoutRGB1.split("[,]");
			if (rgbParts.length != 4) {
				Logger.warn("Can't parse hsla(h, s%, l%, a) color: " + color);
				return defaultValue;
			}
			try {
				float h = Float.parseFloat(rgbParts[0].trim());
				// The '%' suffix is optional since only a trailing '%' is trimmed: "50%" and "50"
				// both parse as 50.
				float s = Float.parseFloat(StrUtils.trimTrailing(rgbParts[1].trim(), '%'));
				float l = Float.parseFloat(StrUtils.trimTrailing(rgbParts[2].trim(), '%'));
				float alphaPct = Float.parseFloat(rgbParts[3].trim());
				// Saturation and lightness arrive as percents and are taken as fractions: "50%"
				// gives 0.5. They are then converted to HSB saturation and brightness.
				float sf = s / 100F;
				float lf = l / 100F;
				// HSL to HSB: v is the HSB brightness and 2(1 - l/v) the HSB saturation. Example
				// s=1, l=0.5: v = 0.5 + 1*0.5 = 1, saturation = 2*(1 - 0.5) = 1, i.e. fully
				// saturated.
				float v = lf + sf * Math.min(lf, 1F - lf);
				// Black (l=0) gives v=0; the check returns saturation 0 instead of dividing by
				// zero.
				return Color.ahsb(alphaPct, h, v == 0F ? 0F : 2F * (1F - lf / v), v);
			}
			catch (Exception e) {
				Logger.warn("Can't parse hsla(h, s%, l%, a) color: " + color + ", err: " + e.getMessage());
				return defaultValue;
			}
		}
		else if (color.startsWith(PREFIX_HSL)) {
			String withoutRGB1 = color.substring(PREFIX_HSL.length(), color.length() - 1);
			String[] rgbParts = withoutRGB1.split("[,]");
			if (rgbParts.length != 3) {
				Logger.warn("Can't parse hsl(h, s%, l%) color: " + color);
			}
			try {
				float h = Float.parseFloat(rgbParts[0].trim());
				float s = Float.parseFloat(StrUtils.trimTrailing(rgbParts[1].trim(), '%')) / 100F;
				float l = Float.parseFloat(StrUtils.trimTrailing(rgbParts[2].trim(), '%')) / 100F;
				// Same HSL to HSB conversion as the hsla branch, with s and l already divided by
				// 100 above.
				float v = l + s * Math.min(l, 1F - l);
				return Color.hsb(h, v == 0F ? 0F : 2F * (1F - l / v), v);
			}
			catch (Exception e) {
				Logger.warn("Can't parse hsl(h, s%, l%) color: " + color + ", err: " + e.getMessage());
				return defaultValue;
			}
		}
		else if (namedWebColorsSupport) {
			defaultValue = WebColor.valueOf(color, defaultValue);
		}
		return defaultValue;
	}

	/**
	 * example: {@code 0xFFFF99FF} will be |Css#FF99FF|
	 */
	public static String cssHex(int rgbColor) {
		// Drops the first two hex chars (the alpha byte) of Color.hex, so any transparency is lost
		// in the output.
		return PREFIX_SHARP + Color.hex(rgbColor).substring(2);
	}

	/**
	 * example: {@code 0xFFFF99FF} will be |rgb(255,153,255)|
	 */
	public static String cssRGB(int rgbColor) {
		return PREFIX_RGB
				+ Color.red(rgbColor)
				+ "," + Color.green(rgbColor)
				+ "," + Color.blue(rgbColor)
				+ ")";
	}

	/**
	 * example: {@code 0xFFFF99FF} will be |rgba(255,153,255,1.0)|
	 */
	public static String cssRGBA(int rgbaColor) {
		return PREFIX_RGBA
				+ Color.red(rgbaColor)
				+ "," + Color.green(rgbaColor)
				+ "," + Color.blue(rgbaColor)
				+ "," + Color.alphaPct(rgbaColor) // in browsers we have alpha in float ranges in [0; 1]
				+ ")";
	}

	/**
	 * Parses one sample string and discards the result; useful only for stepping through parse by
	 * hand.
	 */
	public static void main(String[] args) {
		// test
		parse("rgb(221, 221, 221)");
	}

	@SuppressWarnings("unused")
	public static boolean lookLikeChannelsNotation(String color) {
		return color.startsWith(PREFIX_RGB)
				|| color.startsWith(PREFIX_RGBA)
				|| color.startsWith(PREFIX_HSL)
				|| color.startsWith(PREFIX_HSLA);
	}
}
