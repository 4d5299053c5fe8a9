/*
 * Builds random alphanumeric strings, joins values into comma-separated text, parses such text
 * back through a converter, and spaces out characters with hair spaces. The join and spacing
 * methods reuse one static builder, clearing it at the start of each call.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.utils.Converter;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * String utilities for games.
 */
public class StringUtils {
	
	private static final String ABC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	private static Random random = new Random();
	private static StringBuilder sb = new StringBuilder();

	/**
	 * Returns null for len below 1; otherwise each char is drawn from the 62 characters of ABC.
	 */
	public static String getRandomString(int len) {
		if (len < 1) {
			return null;
		}
		char[] res = new char[len];
		for (int i = 0; i < len; i++) {
			res[i] = ABC.charAt(random.nextInt(ABC.length()));
		}
		return new String(res);
	}

	public static String listToCSV(Iterable<?> list) {
		if (list == null) {
			return "";
		}
		sb.setLength(0);
		// Items are appended with String.valueOf semantics, so a null item becomes the text null;
		// e.g. [1, 2, 3] gives 1,2,3.
		for (Object item : list) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(item);
		}
		return sb.toString();
	}

	public static String arrayToCSV(Object[] values) {
		if (values == null) {
			return "";
		}
		sb.setLength(0);
		for (Object obj : values) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(obj);
		}
		return sb.toString();
	}

	/**
	 * Any exception, including a null csv or a converter failure such as TO_INT on x, makes the
	 * result null instead of a partial list. Split drops trailing empty pieces, so 1,2, yields two
	 * items.
	 */
	public static <T> List<T> csvToList(String csv, Converter<String, T> conv) {
		try {
			List<T> result = new ArrayList<T>();
			String[] items = csv.split("[,]");
			for (String item : items) {
				T c = conv.convert(item.trim());
				result.add(c);
			}
			return result;
		} catch (Exception e) {
		}
		return null;
	}

	public static <T> T[] csvToArray(String csv, Converter<String, T> conv) {
		try {
			String[] items = csv.split("[,]");
			Object[] values = new Object[items.length];
			Class<?> type = null;
			for (int i = 0; i < items.length; i++) {
				T c = conv.convert(items[i].trim());
				values[i] = c;
				if (c != null) {
					// The type widens by walking superclasses until it accepts every value, so
					// Integer and Double values give a Number array.
					if (type == null) type = c.getClass();
					else while (!type.isInstance(c)) type = type.getSuperclass();
				}
			}
			// The array's runtime type is the most specific class shared by the converted values,
			// or Object[] when every value is null.
			T[] result = (T[]) Array.newInstance(type == null ? Object.class : type, items.length);
			// Values are collected in an Object array first because the element type is known only
			// after all are converted.
			System.arraycopy(values, 0, result, 0, items.length);
			return result;
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
     * Makes a string monospace/duospace
     * by putting a unicode hair space after every code point but the last.
     * 
     * @param str original text
     */
    public static String monospace(String str) {
    	if (str != null && !str.isEmpty()) {
    	    sb.setLength(0);
            for (int i = 0, len = str.length(); i < len; ) {
                // Reading by code point keeps surrogate pairs together; ab becomes a, hair space,
                // b.
                int c = str.codePointAt(i);
                sb.appendCodePoint(c).append('\u200A');
                i += Character.charCount(c);
            }
            // remove last unicode blank space
            sb.setLength(sb.length() - 1);
    		return sb.toString();
    	}
    	return str;
    }

	public interface StringConverter<T> extends Converter<String, T> {
		
		StringConverter<Integer> TO_INT = new StringConverter<Integer>() {
			@Override
			public Integer convert(String str) {
				return Integer.valueOf(str);
			}
		};
		
		StringConverter<Float> TO_FLOAT = new StringConverter<Float>() {
			@Override
			public Float convert(String str) {
				return Float.valueOf(str);
			}
		};
		
		StringConverter<Double> TO_DOUBLE = new StringConverter<Double>() {
			@Override
			public Double convert(String str) {
				return Double.valueOf(str);
			}
		};
	
	}

}
