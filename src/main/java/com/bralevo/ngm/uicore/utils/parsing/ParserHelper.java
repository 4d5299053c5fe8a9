/*
 * Keeps a text and a cursor index. The readers (nextString, nextFloat, nextInt, nextBoolean,
 * nextUnitValue, nextColor) each skip leading separators, consume one token and skip the
 * separators after it, so successive calls walk a list such as "1, 2 3". The dist* and check*
 * helpers measure from the cursor without moving it. The separator set and the space rule are
 * state of the instance, so changing them affects every later read.
 */
package com.bralevo.ngm.uicore.utils.parsing;

import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ui.WebColor;

/**
 * A cursor over text for the engine's small parsers (units, colour stops, SVG paths, bitmap
 * fonts, atlases). Tokens are split by the current separators and, unless turned off, by spaces
 * and tabs; the next* readers skip separators before and after the value they read.
 */
public class ParserHelper {

    /**
     * The default set, used by every helper that has not set its own; the array is public and
     * shared.
     */
    public static final char[] SEPARATORS_COMMA = {','};

    /**
     * Never null, because set turns null into an empty text, so no reader has to check for null.
     */
    private CharSequence seq = "";
    /**
     * Cursor index; setPos and jump keep it within 0..length, and the readers move it only by what
     * they consume.
     */
    private int pos;
    private char[] separators = SEPARATORS_COMMA;
    private boolean spacesAsSeparator = true;

    public ParserHelper() {
    }

    public ParserHelper(CharSequence seq) {
        set(seq);
    }

    public ParserHelper set(CharSequence seq) {
        this.seq = seq == null ? "" : seq;
        pos = 0;
        return this;
    }

    public CharSequence getSequence() {
        return seq;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        // Clamped at both ends: setPos(-3) gives 0, and setPos(99) on a 10-character text gives
        // 10.
        this.pos = Math.max(0, Math.min(pos, seq.length()));
    }

    public int getLength() {
        return seq.length();
    }

    public void setSeparators(char[] separators) {
        this.separators = separators;
    }

    public void setTreatSpacesAsSeparator(boolean spacesAsSeparator) {
        this.spacesAsSeparator = spacesAsSeparator;
    }

    /** Nothing but separators is left. */
    public boolean isFinished() {
        // Skips trailing separators as a side effect, so a later read starts right at the next
        // token.
        skipSeparator();
        return pos >= seq.length();
    }

    /** The character at the cursor (0 at the end); the cursor stays. */
    public char read() {
        return pos < seq.length() ? seq.charAt(pos) : 0;
    }

    public void advance() {
        if (pos < seq.length()) {
            pos++;
        }
    }

    /** Moves the cursor by n characters. */
    public void jump(int n) {
        setPos(pos + n);
    }

    /** The distance from the cursor to the given position. */
    public int offset(int position) {
        return position - pos;
    }

    public void skipBOM() {
        // Only a mark right at the cursor is skipped, and at most one character.
        if (read() == '\uFEFF') {
            pos++;
        }
    }

    public void skipWhitespace() {
        skipWhitespace(true);
    }

    /** Skips spaces and tabs, and line breaks too when asked. */
    public void skipWhitespace(boolean lineBreaks) {
        while (pos < seq.length()) {
            char c = seq.charAt(pos);
            // && binds tighter than ||, so line breaks count only when lineBreaks is true, while
            // spaces and tabs always count.
            if (c == ' ' || c == '\t' || lineBreaks && (c == '\n' || c == '\r')) {
                pos++;
            } else {
                break;
            }
        }
    }

    public boolean isSeparator(char c) {
        // Spaces and tabs are tested before the separator list, so they split tokens even when
        // that list is empty.
        if (spacesAsSeparator && (c == ' ' || c == '\t')) {
            return true;
        }
        for (char s : separators) {
            if (s == c) {
                return true;
            }
        }
        return false;
    }

    public void skipSeparator() {
        while (pos < seq.length() && isSeparator(seq.charAt(pos))) {
            pos++;
        }
    }

    /** Skips the token at the cursor and the separators after it. */
    public void skipToNextToken() {
        while (pos < seq.length() && !isSeparator(seq.charAt(pos))) {
            pos++;
        }
        skipSeparator();
    }

    /** Characters up to the end of the line. */
    public int distToEOL() {
        int i = pos;
        while (i < seq.length() && seq.charAt(i) != '\n') {
            i++;
        }
        return i - pos;
    }

    /** Characters up to the next separator (or the end). */
    public int distToSeparator() {
        int i = pos;
        while (i < seq.length() && !isSeparator(seq.charAt(i))) {
            i++;
        }
        return i - pos;
    }

    /** The distance to the character c within the next max characters, or -1. */
    public int distToLimited(int max, char c) {
        // Stops at whichever comes first, the end of the text or max characters: with max 3, only
        // the characters at pos, pos+1 and pos+2 are tested.
        for (int i = pos; i < seq.length() && i < pos + max; i++) {
            if (seq.charAt(i) == c) {
                return i - pos;
            }
        }
        return -1;
    }

    /** Moves to the start of the next line; false at the end of the text. */
    public boolean nextLine() {
        // Moves onto the newline and then steps past it; a \r before the newline stays part of the
        // line just left.
        pos += distToEOL();
        if (pos < seq.length()) {
            pos++;
        }
        // For "a\n" read from 0, the cursor ends at 2, the length, so the result is false even
        // though a newline was passed.
        return pos < seq.length();
    }

    /** The rest of the line holds only spaces. */
    public boolean isLineEmpty() {
        int n = distToEOL();
        for (int i = pos; i < pos + n; i++) {
            char c = seq.charAt(i);
            // \r is allowed so that the remains of a \r\n line ending still count as an empty
            // line.
            if (c != ' ' && c != '\t' && c != '\r') {
                return false;
            }
        }
        return true;
    }

    /** The next len characters from the cursor. */
    public CharSequence subSequence(int len) {
        // Clamped at both ends, so a length running past the end gives a shorter sequence and a
        // negative length gives an empty one, with no exception.
        return seq.subSequence(pos, Math.max(pos, Math.min(seq.length(), pos + len)));
    }

    /** Whether the text at the cursor is the snippet over exactly len characters (-1: to the next separator). */
    public boolean checkSnippet(String snippet, boolean ignoreCase, int len) {
        if (len < 0) {
            len = distToSeparator();
        }
        // Trimmed before the comparison, so spaces inside the len characters don't matter; the
        // cursor does not move.
        String s = String.valueOf(subSequence(len)).trim();
        return ignoreCase ? s.equalsIgnoreCase(snippet) : s.equals(snippet);
    }

    /** As {@link #checkSnippet(String, boolean, int)}, the token ending at one of the given separators. */
    public boolean checkSnippet(String snippet, boolean ignoreCase, int len, char[] separators) {
        // The separators are swapped only for this check and put back in finally, which also runs
        // if the check throws.
        char[] old = this.separators;
        this.separators = separators;
        try {
            return checkSnippet(snippet, ignoreCase, len);
        } finally {
            this.separators = old;
        }
    }

    /** The token at the cursor as text. */
    public String nextString() {
        skipSeparator();
        // For "ab, cd" read from 0, n is 2, the result is "ab", and the cursor is left on the c.
        int n = distToSeparator();
        String s = String.valueOf(subSequence(n));
        pos += n;
        skipSeparator();
        return s;
    }

    /** Reads a number: sign, digits, a point and an exponent; stops at anything else. */
    private String number(boolean fraction) {
        skipSeparator();
        int start = pos;
        if (pos < seq.length() && (read() == '-' || read() == '+')) {
            pos++;
        }
        boolean point = false;
        while (pos < seq.length()) {
            char c = seq.charAt(pos);
            if (c >= '0' && c <= '9') {
                pos++;
            } else if (fraction && c == '.' && !point) {
                point = true;
                pos++;
            } else if (fraction && (c == 'e' || c == 'E') && pos > start && pos + 1 < seq.length()
                    && (Character.isDigit(seq.charAt(pos + 1)) || seq.charAt(pos + 1) == '-' || seq.charAt(pos + 1) == '+')) {
                pos += 2;
                while (pos < seq.length() && Character.isDigit(seq.charAt(pos))) {
                    pos++;
                }
                // The exponent ends the number: no point or further mantissa digits are read after
                // it.
                break;
            } else {
                break;
            }
        }
        return seq.subSequence(start, pos).toString();
    }

    public float nextFloat() {
        String s = number(true);
        skipSeparator();
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int nextInt() {
        String s = number(false);
        skipSeparator();
        try {
            // Values outside the int range throw in parseInt and come back as 0. "3.5" reads as 3,
            // because the point stops an integer and is not a separator, so the cursor stays on
            // ".5" for the next read.
            return Integer.parseInt(s.startsWith("+") ? s.substring(1) : s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "true" (any case) or a non-zero number. */
    public boolean nextBoolean() {
        String s = nextString().trim();
        if (s.equalsIgnoreCase("true")) {
            return true;
        }
        try {
            return Float.parseFloat(s) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A number with an optional unit suffix ("50%", "12px", "0.5"); no unit reads as px. */
    public UnitValue nextUnitValue() {
        UnitValue value = new UnitValue(null, Unit.PX);
        // When no number is at the cursor, readUnitValue returns at once and the value stays
        // exactly as constructed here.
        readUnitValue(value);
        skipSeparator();
        return value;
    }

    /** Fills the target from the whole text; a value without unit keeps the target's unit. */
    public UnitValue parseUnitValue(UnitValue target) {
        readUnitValue(target);
        return target;
    }

    private void readUnitValue(UnitValue target) {
        String n = number(true);
        if (n.isEmpty() || n.equals("-") || n.equals("+")) {
            return;
        }
        int start = pos;
        // The suffix is the run of letters and percent signs right after the number, with no space
        // between: "12 px" reads as 12 with no suffix, and "px" is left as the next token.
        while (pos < seq.length() && (Character.isLetter(seq.charAt(pos)) || seq.charAt(pos) == '%')) {
            pos++;
        }
        String suffix = seq.subSequence(start, pos).toString();
        // An empty suffix keeps the target's unit; a non-empty one is looked up by name, and a
        // null result also leaves the unit unchanged.
        Unit unit = suffix.isEmpty() ? null : Unit.forName(suffix);
        target.setValue(Float.parseFloat(n));
        if (unit != null) {
            target.setUnit(unit);
        }
    }

    /** A colour (#hex, rgb(...), rgba(...), hsl(...) or a web colour name) as ARGB, or null. */
    public Integer nextColor() {
        skipSeparator();
        int start = pos;
        int n = distToSeparator();
        // A '(' inside the token, or just after it, switches to function syntax. The token then
        // runs through the next ')', so the spaces and commas in "rgb(1, 2, 3)" don't end it;
        // without a ')', it takes the rest of the text.
        int paren = distToLimited(n + 1, '(');
        if (paren >= 0) {
            int close = distToLimited(seq.length() - pos, ')');
            n = close >= 0 ? close + 1 : seq.length() - pos;
        }
        String token = String.valueOf(subSequence(n)).trim();
        // The cursor moves past the token now and goes back to start whenever no colour is
        // recognised, so a failed read consumes only the leading separators.
        pos = start + n;
        skipSeparator();
        if (token.isEmpty()) {
            pos = start;
            return null;
        }
        if (WebColor.isWebColor(token)) {
            return WebColor.parse(token);
        }
        Integer named = WebColor.valueOf(token, null);
        if (named == null) {
            pos = start;
        }
        return named;
    }
}
