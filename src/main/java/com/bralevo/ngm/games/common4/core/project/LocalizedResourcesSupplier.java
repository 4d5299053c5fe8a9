package com.bralevo.ngm.games.common4.core.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.Supplier;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Language prefix used for localized resources
 *
 */
public class LocalizedResourcesSupplier implements Supplier<JMValue> {

    /**
     * Resolved language, cached on the first get(); null means not yet resolved.
     */
    private String langVar;
    private String lang;

    /**
     * Standard constructor
     *
     * @param lang the language to use
     */
    public LocalizedResourcesSupplier(final String lang) {
        this.lang = lang;
    }

    @Override
    public JMValue get() {
        if (langVar == null) {
            // Reference comparison is intended: getLanguage returns the same instance when
            // supported, so a different reference means the fallback "en" was chosen and a warning
            // is logged once.
            if ((langVar = getLanguage(lang)) != lang) {
                Logger.warn("Language \"" + lang + "\" is not supported, English was selected as default for image resources");
            }
        }
        return JMText.valueOf(langVar);
    }

    /**
     * Returns either the given language or the fallback English language depending on the provided config.
     *
     * @param language the language to check
     * @return either the given language or the fallback English language
     */
    public static String getLanguage(final String language) {
        return getLanguage(language, null);
    }

    /**
     * Returns either the given language or the fallback English language depending on the provided config.
     *
     * @param language the language to check
     * @param config   the config file to use
     * @return either the given language or the fallback English language
     */
    public static String getLanguage(final String language, final JMObject<JMNode> config) {
        // Unsupported languages map to "en"; for example "fr" with supported_languages ["en","de"]
        // gives "en".
        return !isLanguageSupported(language, config) ? "en" : language;
    }

    public static boolean isLanguageSupported(final String language, JMObject<JMNode> config) {
        // With no config given, the project config is used.
        config = (config != null) ? config : Project.config();

        final List<String> gcSupportedLanguages = JMM.stringCollection(config.get("gc.supported_languages"), new ArrayList<String>());
        final List<String> gameSupportedLanuages = JMM.stringCollection(config.get("supported_languages"), new ArrayList<String>());

        // A language must pass both the platform list and the game list; an empty or missing list
        // allows any language.
        return hasLanguage(language, gcSupportedLanguages) && hasLanguage(language, gameSupportedLanuages);
    }

    protected static boolean hasLanguage(final String language, final List<String> languages) {
        // An empty list means no restriction, not "nothing supported".
        return languages.isEmpty() || languages.contains(language);
    }
}
