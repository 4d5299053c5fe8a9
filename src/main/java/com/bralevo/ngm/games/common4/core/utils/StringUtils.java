/*
 * String helpers for random alphanumeric strings, comma joining and splitting with pluggable
 * converters, and hair-space widening. The CSV joiners and monospace share one static
 * StringBuilder that is reset at each call, so calls must not overlap across threads.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.utils.Converter;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StringUtils {
	private static final String ABC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	
	private static Random random = new Random();

	public static interface StringConverter<T> extends Converter<String, T> {
		StringConverter<Integer> TO_INT = new StringConverter<Integer>() {
			public Integer convert(String param) {
				return Integer.valueOf(param);
			}
		};
		StringConverter<Float> TO_FLOAT = new StringConverter<Float>() {
			public Float convert(String param) {
				return Float.valueOf(param);
			}
		};
		StringConverter<Double> TO_DOUBLE = new StringConverter<Double>() {
			public Double convert(String param) {
				return Double.valueOf(param);
			}
		};
	}
	
	/**
	 * Returns null for lengths below 1; each character is drawn uniformly from the 62 symbols of
	 * ABC using one shared Random.
	 */
	public static String getRandomString(int length) {
		if (length < 1) return null;
		char[] buf = new char[length];
		for (int i = 0; i < length; i++) {
			buf[i] = ABC.charAt(random.nextInt(62));
		}
		return new String(buf);
	}
	
	private static StringBuilder sb = new StringBuilder();
	
	public static String listToCSV(Iterable<?> list) {
		if (null == list) {
			return "";
		}

		sb.setLength(0);
		for (Object obj : list) {
			// A comma is added only once the builder is non-empty, so a leading element with empty
			// text gets no separator: ["", "a"] gives "a". Null elements print as "null".
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(obj);
		}

		return sb.toString();
	}

	public static String arrayToCSV(Object[] array) {
		if (null == array) {
			return "";
		}

		sb.setLength(0);
		for (Object obj : array) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(obj);
		}

		return sb.toString();
	}

	public static <T> List<T> csvToList(String csv, Converter<String, T> converter) {
		try {
			List<T> list = new ArrayList<>();
			for (String s : csv.split("[,]")) {
				list.add(converter.convert(s.trim()));
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	public static <T> T[] csvToArray(String csv, Converter<String, T> converter) {
		try {
			String[] split = csv.split("[,]");
			Object[] values = new Object[split.length];
			Class<?> type = null;
			for (int i = 0; i < split.length; i++) {
				values[i] = converter.convert(split[i].trim());
				if (values[i] != null) {
					// The superclass walk ends at the nearest common class, so an Integer followed
					// by a Float gives Number.
					if (type == null) type = values[i].getClass();
					else while (!type.isInstance(values[i])) type = type.getSuperclass();
				}
			}
			// The array's runtime type is the most specific class shared by the converted values,
			// or Object[] when every value is null.
			T[] arr = (T[]) Array.newInstance(type == null ? Object.class : type, split.length);
			System.arraycopy(values, 0, arr, 0, split.length);
			return arr;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Inserts a hair space between the characters of 'text'
	 * @param text text to convert
	 * @return widened text
	 */
	public static String monospace(String text) {
		if (text == null || text.isEmpty()) return text;
		sb.setLength(0);
		// Steps by code point so surrogate pairs stay intact; a hair space follows every code
		// point and the last one is cut off below, so "ab" gives "a", hair space, "b".
		for (int i = 0, len = text.length(), cp; i < len; i += Character.charCount(cp)) {
			cp = text.codePointAt(i);
			sb.appendCodePoint(cp).append('\u200A'); // HAIR SPACE
		}
		sb.setLength(sb.length() - 1);

		return sb.toString();
	}
}
