/*
 * Adapts the platform text manager, taken from PlayN graphics, to the FontProvider contract. Font
 * creation and single-line layout go straight to that manager, and multi-line layout is built as a
 * SystemTextLayout. Each registration overload is forwarded to the manager with a callback that
 * logs the result. The JMObject overload reads a "url" field, which holds either one path or an
 * object mapping style names to paths, and passes each entry to the string-based overloads. When a
 * font loads, the callback queues a forced stage update through Project.runLater.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Arrays;

import playn.core.PlayN;
import playn.core.util.Callback;

public class SystemFontProvider implements FontProvider {

    protected static Log logger = Logger.getLogger(SystemFontProvider.class);

    /**
     * Fetched once from PlayN.graphics() in the constructor. Every other method reaches it through
     * getTextManager, which subclasses can override.
     */
    private TextManager textManager;

    public SystemFontProvider() {
        textManager = PlayN.graphics().getTextManager();
    }

    @Override
    public Font getFont(String name, FontStyle style, float size) {
        return getTextManager().createFont(name, style, size);
    }

    @Override
    public TextLine createTextLine(TextFormat format, String text) {
        return getTextManager().layoutText(text, format);
    }

    @Override
    public TextLayout createLayout(TextFormat format, String text, float width) {
        // Unlike createTextLine, this wraps the text to the given width and may yield several
        // lines. The layout fetches its own text manager from PlayN, so an overridden
        // getTextManager does not affect it.
        return new SystemTextLayout(format, text, width);
    }

    /**
     * Registers one family for a single style from one or more paths. The load callback carries
     * only the name, so a failure log does not show the style.
     */
    public void registerFont(String name, FontStyle style, String... urls) {
        logger.info("Register font: " + name + ":" + style + " (" + Arrays.toString(urls) + ")");
        getTextManager().registerFont(getLoadCallback(name), name, style, urls);
    }

    public void registerFont(String name, String url) {
        logger.info("Register font: " + name + " (" + url + ")");
        getTextManager().registerFont(getLoadCallback(name), name, url);
    }

    /**
     * Same as the two-argument overload, but success and failure are also passed to the caller's
     * callback after the default logging and update.
     */
    public void registerFont(String name, String url, final Callback<String> callback) {
        logger.info("Register font: " + name + " (" + url + ")");
        getTextManager().registerFont(getLoadCallback(name, callback), name, url);
    }

    @Override
    public void registerFont(String name, JMObject<JMNode> definition) {
        logger.info("Register font: " + name);
        // Without a url field nothing is registered and only a warning is logged.
        if (definition.contains("url")) {
            JMNode url = definition.get("url");
            switch (url.nodeType()) {
                // A plain value, e.g. {url: "a.ttf"}, is resolved through Resources.fontPath and
                // registered with no style.
                case VALUE: {
                    registerFont(name, Resources.fontPath(((JMValue)url).asText()));
                    break;
                }
                // An object maps style names to paths, e.g. {bold: "b.ttf", italic: "i.ttf"},
                // giving one registration per style. Entries that fail are logged and skipped
                // while the rest still register.
                case OBJECT: {
                    JMObject<JMNode> node = JMM.toObject(url);
                    for (String field : node.fields()) {
                        String value = node.getString(field);
                        // A field for which getString returns null is reported as a url parse
                        // error.
                        if (value != null) {
                            // The null default is what the next check relies on to detect a field
                            // that is not a style name.
                            FontStyle style = FontStyle.parse(field, null);
                            if (style != null) {
                                registerFont(name, style, Resources.fontPath(value));
                            } else {
                                logger.error("Font styled url parse error: " + field + " is not style name.\n" + url);
                            }
                        } else {
                            logger.error("Font url parse error " + url);
                        }
                    }

                    break;
                }
                default: {
                    logger.error("Font url parse error " + url);
                    break;
                }
            }
        } else {
            logger.warn("Can't setup system font '" + name + "', required url field is absent.\n" + definition);
        }
    }

    protected TextManager getTextManager() {
        return textManager;
    }

    /**
     * Builds the callback handed to the text manager. The optional loadCallback may be null and is
     * invoked only after the default logging and the queued update.
     */
    private static Callback<String> getLoadCallback(final String name, final Callback<String> loadCallback) {
        return new Callback<String>() {

            @Override
            public void onSuccess(String url) {
                logger.info("Font sucessfully loaded: " + url);
                // The forced stage update is deferred with Project.runLater rather than run
                // directly inside the load callback.
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        Stage.requestForceUpdate();
                    }
                });
                if (loadCallback != null) {
                    loadCallback.onSuccess(url);
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                // The cause is not logged here; only a caller-supplied callback receives it.
                logger.warn("Font load fail for: " + name);
                if (loadCallback != null) {
                    loadCallback.onFailure(cause);
                }
            }
        };
    }

    private static Callback<String> getLoadCallback(final String name) {
        return getLoadCallback(name, null);
    }

}
