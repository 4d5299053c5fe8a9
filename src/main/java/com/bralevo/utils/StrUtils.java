/*
 * Static string helpers that work directly on char indexes: splitting, repeating, joining
 * collections and maps through a Converter, char classes, trimming one char, unquoting and
 * decoding HTML entities. replaceCharsEntities scans the text once and passes each name between &
 * and ; to entity. entity returns null for any name it does not know, and the caller then copies
 * that text unchanged.
 */
package com.bralevo.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * String helpers.
 */
public final class StrUtils {
    private StrUtils() {
    }

    /**
     * Splits at each occurrence of the separator, keeping empty parts: "a//b" by "/" gives
     * [a, , b].
     */
    public static List<String> split(String str, String separator) {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        // separator must not be empty: an empty one is found again at start each time, and start
        // never moves on. Each pass takes the text before the match and resumes after it.
        for (int i = str.indexOf(separator); i >= 0; i = str.indexOf(separator, start)) {
            parts.add(str.substring(start, i));
            start = i + separator.length();
        }
        // The rest after the last separator is always added, so "a/" gives [a, ] and "" gives one
        // empty part.
        parts.add(str.substring(start));
        return parts;
    }

    public static String repeat(String str, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) sb.append(str);
        return sb.toString();
    }

    public static String implode(Iterable<?> items, String separator) {
        return implode(items, separator, new Converter.ToString<Object>());
    }

    public static <T> String implode(Iterable<? extends T> items, String separator, Converter<? super T, String> converter) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<? extends T> it = items.iterator(); it.hasNext(); ) {
            sb.append(converter.convert(it.next()));
            // The separator goes only between items, so an empty iterable gives "".
            if (it.hasNext()) sb.append(separator);
        }
        return sb.toString();
    }

    public static String implode(Object[] items, String separator) {
        return implode(Arrays.asList(items), separator);
    }

    public static <T> String implode(T[] items, String separator, Converter<? super T, String> converter) {
        return implode(Arrays.asList(items), separator, converter);
    }

    /**
     * Writes each entry as key, keySeparator, value, with separator between entries.
     */
    public static String implode(Map<?, ?> map, String keySeparator, String separator) {
        return implode(map, keySeparator, separator, new Converter.ToString<Object>(), new Converter.ToString<Object>());
    }

    public static <K, V> String implode(Map<K, V> map, String keySeparator, String separator,
                                        Converter<? super K, String> keyConverter, Converter<? super V, String> valueConverter) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<K, V> e : map.entrySet()) {
            if (sb.length() > 0) sb.append(separator);
            sb.append(keyConverter.convert(e.getKey())).append(keySeparator).append(valueConverter.convert(e.getValue()));
        }
        return sb.toString();
    }

    /**
     * Space, tab and the no-break space; line breaks too when lineBreaks is true.
     */
    public static boolean isWhitespace(char c, boolean lineBreaks) {
        // Unlike Character.isWhitespace, this counts the no-break space, and it leaves out form
        // feed, vertical tab and other Unicode spaces.
        return c == ' ' || c == '\t' || c == '\u00A0' || (lineBreaks && (c == '\n' || c == '\r'));
    }

    public static boolean isWhitespace(char c) {
        return isWhitespace(c, false);
    }

    public static boolean isDigit(char c) {
        // ASCII digits only; Character.isDigit would also accept digits of other scripts.
        return c >= '0' && c <= '9';
    }

    public static boolean isLetter(char c) {
        return Character.isLetter(c);
    }

    public static String trimLeading(String str, char c) {
        int i = 0;
        while (i < str.length() && str.charAt(i) == c) i++;
        // Strips every leading c, not just one: "xxab" with 'x' gives "ab".
        return str.substring(i);
    }

    public static String trimTrailing(String str, char c) {
        return str.substring(0, str.length() - trailingCharsCount(str, c));
    }

    public static int trailingCharsCount(String str, char c) {
        int count = 0;
        // Counts back from the end until the first other char: "abxx" with 'x' gives 2, and a
        // string of only c gives its full length, which trimTrailing turns into "".
        for (int i = str.length() - 1; i >= 0 && str.charAt(i) == c; i--) count++;
        return count;
    }

    /**
     * Strips one pair of matching quotes, single or double, around the string.
     */
    public static String unquote(String str) {
        if (str != null && str.length() >= 2) {
            char first = str.charAt(0);
            // The closing quote must be the same kind as the opening one, so a single-then-double
            // pair stays; a bare pair of quotes gives "".
            if ((first == '"' || first == '\'') && str.charAt(str.length() - 1) == first) {
                return str.substring(1, str.length() - 1);
            }
        }
        return str;
    }

    /**
     * Replaces the HTML character entities: the named ones (&amp;amp; &amp;lt; &amp;gt; &amp;quot;
     * &amp;apos; &amp;nbsp;) and the numeric ones (&amp;#160; &amp;#xA0;). Unknown entities stay.
     */
    public static String replaceCharsEntities(String text) {
        // Text without & comes back as the same instance, with no copy made.
        if (text == null || text.indexOf('&') < 0) return text;
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int end = c == '&' ? text.indexOf(';', i) : -1;
            // For each &, the next ; bounds the name; end > i whenever a ; is found, since the &
            // itself sits at i.
            String repl = end > i ? entity(text.substring(i + 1, end)) : null;
            if (repl != null) {
                sb.append(repl);
                // Scanning resumes after the ;, so replaced text is never decoded twice:
                // "&amp;lt;" gives "&lt;".
                i = end + 1;
            } else {
                // An unknown name emits only the & and moves on one char, so later entities are
                // still found: in "a & b; &lt;" the name " b" stays literal and &lt; still becomes
                // <.
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static String entity(String name) {
        switch (name) {
            case "amp": return "&";
            case "lt": return "<";
            case "gt": return ">";
            case "quot": return "\"";
            case "apos": return "'";
            case "nbsp": return "\u00A0";
        }
        // '#' followed by decimal digits, or by 'x' or 'X' and hex digits; code points above
        // 0xFFFF become two chars.
        if (name.length() > 1 && name.charAt(0) == '#') {
            try {
                boolean hex = name.charAt(1) == 'x' || name.charAt(1) == 'X';
                int code = Integer.parseInt(name.substring(hex ? 2 : 1), hex ? 16 : 10);
                return new String(Character.toChars(code));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }
}
