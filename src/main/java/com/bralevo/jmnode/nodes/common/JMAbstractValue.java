package com.bralevo.jmnode.nodes.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMValue;

/**
 * Base for leaf values: the no-argument conversions delegate to the defaulted ones with null, and
 * toString is the text form.
 */
public abstract class JMAbstractValue implements JMValue {

    @Override
    public boolean isNull() {
        // Null is a value type, not a null reference, so a null-valued node still answers these
        // calls.
        return valueType() == JMValue.Type.NULL;
    }

    @Override
    public Boolean asBoolean() {
        return asBoolean(null);
    }

    @Override
    public Integer asInt() {
        return asInt(null);
    }

    @Override
    public Float asFloat() {
        return asFloat(null);
    }

    @Override
    public Double asDouble() {
        return asDouble(null);
    }

    @Override
    public Long asLong() {
        return asLong(null);
    }

    @Override
    public String asText() {
        return asText(null);
    }

    @Override
    public JMNode.Type nodeType() {
        return JMNode.Type.VALUE;
    }

    @Override
    public String toString() {
        // toString returns asText(), which can be null, for example from JMDouble and JMFloat with
        // no value set.
        return asText();
    }

    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();

    /**
     * Writes content as a JSON string literal, with quotes and escapes, into sb.
     */
    public static void appendQuoted(StringBuilder sb, String content)
    {
        sb.append('"');
        CharTypes.appendQuoted(sb, content);
        sb.append('"');
    }

    static class CharTypes
    {
        /**
         * Option that results in vanilla escaping with backslash and
         * default <code>\\u00xx</code> style
         */
        private final static int ESCAPE_STANDARD = -1;

        private final static int[] sOutputEscapes128;

        private final static char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

        static {
            int[] table = new int[128];
            // Control chars and non-space white space are not allowed unquoted
            for (int i = 0; i < 32; ++i) {
                table[i] = ESCAPE_STANDARD;
            }
            // And then string end and quote markers are special too
            table['"'] = '"';
            table['\\'] = '\\';
            // Escaping of slash is optional, so let's not add it
            table[0x08] = 'b';
            table[0x09] = 't';
            table[0x0C] = 'f';
            table[0x0A] = 'n';
            table[0x0D] = 'r';
            sOutputEscapes128 = table;
        }

        public static void appendQuoted(StringBuilder sb, String content) {
            final int[] escCodes = sOutputEscapes128;
            final int escLen = escCodes.length;
            for (int i = 0, len = content.length(); i < len; ++i) {
                char c = content.charAt(i);
                // Chars at or above 128 are always copied unescaped; only the ASCII table drives
                // escaping.
                if (c >= escLen || escCodes[c] == 0) {
                    sb.append(c);
                    continue;
                }
                sb.append('\\');
                int escCode = escCodes[c];
                if (escCode < 0) { // control-char, need generic escape
                    // Let's embed 4-digit hex code within:
                    sb.append('u');
                    sb.append('0');
                    sb.append('0');
                    // The hex digits are the char's own code.
                    int value = c;
                    sb.append(HEX_CHARS[value >> 4]);
                    sb.append(HEX_CHARS[value & 0xF]);
                } else { // "named", i.e. prepend with slash
                    sb.append((char) escCode);
                }
            }
        }
    }
}
