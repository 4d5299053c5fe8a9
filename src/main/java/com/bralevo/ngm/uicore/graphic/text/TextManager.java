/*
 * Abstract text engine that creates fonts, registers font files and lays text out into
 * SystemTextLine objects. The array-returning layoutText collects every line the consumer-based
 * overload emits. The static helpers normalize line endings and quote font names.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.resources.TextFormat;

import java.util.ArrayList;
import java.util.List;

import playn.core.Consumer;
import playn.core.util.Callback;

public abstract class TextManager {

    public final static String EMWIDTH_TEXT = "m";
    public final static String SCWIDTH_TEXT = " ";
    public final static String HEIGHT_TEXT = "THEQUICKBROWNFOXJUMPEDOVERTHELAZYDOG thequickbrownfoxjumpedoverthelazydog_-+!.,[]0123456789";

    public SystemTextLine[] layoutText(String text, TextFormat format, TextWrap wrap) {
        // The consumer adds each line it receives and returns true. The array keeps the lines in
        // the order the subclass emits them.
        final List<SystemTextLine> layouts = new ArrayList<SystemTextLine>();
        layoutText(new Consumer<SystemTextLine>() {
            @Override
            public boolean consume(SystemTextLine result) {
                layouts.add(result);
                return true;
            }
        }, text, format, wrap);
        return layouts.toArray(new SystemTextLine[layouts.size()]);
    }

    /**
     * Replace all end of line symbols with <code>\n</code> as it will be understood by
     * <code>String.split("\n")</code>
     *
     * @param text
     * @return text with fixed eols
     */
    public static String normalizeEOL(String text) {
        // \r\n is replaced first so a CRLF pair becomes one \n rather than two.
        return text.replace("\r\n", "\n").replace('\r', '\n');
    }

    public static String quoteFontName(String name) {
        // Names already starting with a quote, or without spaces, are returned unchanged; My Font
        // becomes "My Font".
        return name.startsWith("\"") || !name.contains(" ") ? name : "\"" + name + "\"";
    }

    public abstract Font createFont(String name, FontStyle style, float size);

    public abstract SystemTextLine layoutText(String text, TextFormat format);

    public abstract void layoutText(Consumer<SystemTextLine> target, String text, TextFormat format, TextWrap wrap);

    public abstract void registerFont(Callback<String> callback, String name, FontStyle style, String... paths);

    public abstract void registerFont(Callback<String> callback, String name, String family);

}
