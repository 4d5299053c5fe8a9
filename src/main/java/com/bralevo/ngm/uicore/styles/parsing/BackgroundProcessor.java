/*
 * Splits a background shorthand value into space-separated words and applies the ones it
 * recognizes to the Style. A color word becomes the background's color fill, and a url(...) word
 * is unwrapped and passed to the image setter. A color in channel notation contains spaces, so
 * that word is first extended to its closing parenthesis before it is classified. Both the
 * shorthand loop and prefixed keys such as background-color, which Processors routes here with the
 * prefix removed, go through proceedParam.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.graphic.fill.ColorFill;
import com.bralevo.ngm.uicore.graphic.fill.FillPattern;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.collections.ArrayUtils;

import java.util.List;

/**
 * {@code background: [attachment] [color] [image] [repeat] [origin] [size]}
 * <p>
 * {@link Background Background description}
 * <p>
 */
// TODO to implement everything
public class BackgroundProcessor extends PropertyProcessor {

    /**
     * Attachment keywords; isAttachment matches a word against this list exactly.
     */
    static String[] attachment = {
            "scroll",
            "fixed",
            "local",
    };

    /**
     * Repeat keywords; isRepeat matches a word against this list exactly.
     */
    static String[] repeat = {
            "repeat",
            "repeat-x",
            "repeat-y",
            "no-repeat",
    };

    @Override
    public void proceed(Style style, StyleParser.Token token) {
        String text = token.getValue();
        int len = text.length();
        // Each pass takes one word off the front of text; the loop ends when text is empty or no
        // space is left.
        while (len > 0) {
            int pos = text.indexOf(' ');
            String part;
            if (pos == -1) {
                part = text.trim();
            } else {
                part = text.substring(0, pos).trim();
                // If WebColor treats "rgb(1," as the start of channel notation, the word grows to
                // "rgb(1, 2, 3)" and pos moves just past ')'. When ')' is the last character, pos
                // becomes -1 and the loop stops after this word.
                if (WebColor.lookLikeChannelsNotation(part)) {
                    int p = text.indexOf(")", pos);
                    if (p != -1) {
                        part = text.substring(0, p + 1).trim();
                        pos = p + 1 < text.length() ? p + 1 : -1;
                    }
                }
            }
            // Words that are neither a color nor a url, such as repeat or attachment keywords, are
            // passed over without effect.
            if (isColor(part)) {
                proceedParam(style, "color", part);
            } else if (isImage(part)) {
                proceedParam(style, "image", part);
            }
            if (pos == -1) {
                break;
            }
            // Trimming the remainder drops extra spaces, so the next indexOf finds the next real
            // separator rather than an empty word.
            text = text.substring(pos + 1).trim();
            len = text.length();
        }
    }

    protected boolean isImage(String part) {
        return part.toLowerCase().startsWith("url(");
    }

    protected boolean isColor(String part) {
        return WebColor.isWebColor(part, true);
    }

    protected boolean isAttachment(String part) {
        return ArrayUtils.indexOf(part, attachment) != -1;
    }

    protected boolean isRepeat(String part) {
        return ArrayUtils.indexOf(part, repeat) != -1;
    }

    @Override
    public void proceedParam(Style style, String param, String value) {
        if ("color".equals(param)) {
            // asColor returns null for an empty or "inherit" value; a null here leaves the
            // existing background unchanged.
            Integer color = StyleParser.asColor(value);
            if (color != null) {
                setBackgroundColor(style, color);
            }
        } else if ("image".equals(param)) {
            // trimUrl turns "url('a.png')" into "a.png" before the image setter sees it.
            setBackgroundImage(style, StyleParser.trimUrl(value));
        }
    }

    /**
     * With no background, or an empty one, a new single-color Background replaces it. Otherwise
     * the color fill goes into the pattern list: it replaces slot 0 if that already holds a
     * ColorFill, it is appended after a single non-color pattern, and otherwise it overwrites slot
     * 1. For example, [image] becomes [image, color].
     */
    protected void setBackgroundColor(Style style, int color) {
        Background bgd = style.getBackground();
        if (bgd == null || bgd.isEmpty()) {
            bgd = new Background(color);
            style.setBackground(bgd);
        } else {
            List<FillPattern> patterns = bgd.patterns();
            ColorFill fill = ColorFill.getInstance(color);
            if (patterns.get(0) instanceof ColorFill) {
                patterns.set(0, fill);
            } else if (patterns.size() == 1) {
                patterns.add(fill);
            } else {
                patterns.set(1, fill);
            }
        }
    }

    protected void setBackgroundImage(Style style, String url) {
        //TODO to implement
    }
}
