/*
 * Registers user bitmap fonts under family names and hands out single-line text lines and layouts
 * built on them. Each family groups fonts by style and then by whole-number size. A font described
 * by a "url" is registered at once as an empty `UserFont`, and its FNT text is loaded
 * asynchronously and parsed into that same object. Registering, finishing a load and unregistering
 * all request a forced stage update so text is redrawn.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UserFontProvider implements FontProvider {

    @Override
    public UserFont getFont(String family, FontStyle style, float pixelSize) {
        Family userFamily = fonts.get(family);
        return (userFamily == null) ? null : userFamily.getFont(style, pixelSize);
    }

    @Override
    public TextLine createTextLine(TextFormat format, String text) {
        return new UserTextLine(text, format);
    }

    @Override
    public TextLayout createLayout(TextFormat format, String text, float wrapWidth) {
        // The font can be null when the family is unknown, and the layout constructor then fails
        // on it.
        return new UserTextLayout(getFont(format), format, text, wrapWidth);
    }

    private UserFont getFont(TextFormat format) {
        return getFont(format.getFont(), format.getStyle(), format.getSize());
    }

    private static class Family {

        /**
         * Keyed by style, then by the font size truncated to an int; an `EnumMap` iterates styles
         * in enum declaration order.
         */
        private Map<FontStyle, Map<Integer, UserFont>> fontMap = new EnumMap<>(FontStyle.class);

        public void addFont(UserFont font) {
            FontStyle style = font.getStyle();
            Map<Integer, UserFont> sizes = fontMap.get(style);
            if (sizes == null) {
                sizes = new HashMap<>();
                fontMap.put(style, sizes);
            }
            int size = (int) font.getSize();
            // A duplicate style and size is only warned about; the new font replaces the old one.
            if (sizes.containsKey(size)) {
                logger.warn("Font face with style=" + style + " and size=" + size + " already registered in family ");
            }
            sizes.put(size, font);
        }

        /**
         * Style is resolved in order: exact match, then the style's substitutes in order, then the
         * first style in enum order. The size argument is not consulted; the first entry the size
         * map iterates is returned.
         */
        public UserFont getFont(FontStyle style, float size) {
            if (fontMap.isEmpty()) {
                return null;
            }
            Map<Integer, UserFont> sizes = fontMap.get(style);
            if (sizes == null) {
                for (FontStyle subStyle : style.getSubstitutes()) {
                    sizes = fontMap.get(subStyle);
                    if (sizes != null) {
                        break;
                    }
                }
            }
            if (sizes == null) {
                sizes = fontMap.values().iterator().next(); // fall back to the first registered style
            }

            for (Map.Entry<Integer, UserFont> entry : sizes.entrySet()) {
                return entry.getValue(); // get first font
            }

            return null;
        }

    }

    protected static Log logger = Logger.getLogger(UserFontProvider.class);

    private Map<String, Family> fonts = new HashMap<>();

    /**
     * A family is created on first use; later fonts join it under their own style and size.
     */
    public void registerFont(String family, UserFont font) {
        logger.info("Register user font: " + family);
        Family userFamily = fonts.get(family);
        if (userFamily == null) {
            userFamily = new Family();
            fonts.put(family, userFamily);
        }
        userFamily.addFont(font);
        Stage.requestForceUpdate();
    }

    @Override
    public void registerFont(String family, JMObject<JMNode> fontDesc) {
        UserFont font = new UserFont();
        // With "url" the glyphs arrive later through `loadFont`; otherwise the descriptor itself
        // holds the glyphs and is applied immediately.
        if (fontDesc.contains("url")) {
            String fontUrl = fontDesc.getString("url");
            loadFont(font, family, Resources.resolve(fontUrl, Resources.Dir.FONTS));
        }
        else {
            font.setup(fontDesc);
        }
        registerFont(family, font);
    }

    protected void loadFont(final UserFont font, final String family, String fontUrl) {
        Resources.loadText(fontUrl, new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Parsing fills the already registered font in place, so anything holding it
                    // sees the glyphs once this finishes; the update is requested even when
                    // parsing throws.
                    new FNTLoader().configure(font, result);
                }
                catch (Exception e) {
                    logger.error("Can't load font '" + family + "'", e);
                }
                Stage.requestForceUpdate();
            }

            @Override
            public void onFailure(Throwable cause) {
                // On a failed load no update is requested, and the registered font keeps its
                // defaults with no glyphs.
                Logger.error("Can't load font '" + family + "'", cause);
            }
        });
    }

    /**
     * Removes the whole family, with every style and size in it.
     */
    public void unregisterFont(String family) {
        logger.info("Unregister user font: " + family);
        Family userFamily = fonts.get(family);
        if (userFamily != null) {
            fonts.remove(family);
            Stage.requestForceUpdate();
        }
    }

}
