/*
 * Derives branded and localized variants of JMM names from a base list. Localizing swaps a
 * trailing "en" language tag for the requested language, and branding inserts the brand as a
 * folder in front of the file name.
 */
package com.bralevo.ngm.games.common4.core.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LocalizationUtils {
    public static final String ENGLISH_LANGUAGE = "en";
    public static final String LANGUAGE_URL_PARAM = "language";
    public static final String BRAND_URL_PARAM = "brand";

    /**
     * For ["ui/menu_en.jmm"] with "de" and "acme", the result is the input, then
     * "ui/acme/menu_en.jmm", "ui/menu_de.jmm" and "ui/acme/menu_de.jmm".
     */
    public static List<String> getLocalizedBrandedJmms(List<String> jmmNames, String language, String brand) {
        List<String> jmms = new LinkedList<>(jmmNames);

        // NOTE: The brand modifier is applied first, then language modifier
        jmms.addAll(getBrandedJmms(jmmNames, brand));
        List<String> locJmms = getLocalizedJmms(jmmNames, language);
        jmms.addAll(locJmms);

        if (null != locJmms && locJmms.size() > 0) {
            jmms.addAll(getBrandedJmms(locJmms, brand));
        }
        return jmms;
    }

    private static List<String> getLocalizedJmms(List<String> jmmNames, String language) {
        // A null language, or exactly "en" (case-sensitive here), yields no localized names.
        if (null == language || ENGLISH_LANGUAGE.equals(language)) {
            return Collections.emptyList();
        }

        List<String> localizedJmms = new LinkedList<>();
        for (String jmm : jmmNames) {
            addNotNull(localizedJmms, getLocalizedJmmName(jmm, language));
        }
        return localizedJmms;
    }

    public static List<String> getBrandedJmms(List<String> jmms, String brand) {
        if (null == brand || brand.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> brandedJmms = new LinkedList<String>();
        for (String jmmName : jmms) {
            brandedJmms.add(getBrandedJmmName(jmmName, brand));
        }
        return brandedJmms;
    }

    private static String getLocalizedJmmName(String jmmName, String language) {
        int extPos = jmmName.lastIndexOf(".");
        int langStart = jmmName.lastIndexOf("_") + 1;

        // Only names whose text between the last underscore and the last dot is "en" in any case
        // get localized; others give null and are dropped. With no underscore the whole stem is
        // compared, and an underscore after the last dot makes substring throw.
        if (extPos > -1 && ENGLISH_LANGUAGE.equalsIgnoreCase(jmmName.substring(langStart, extPos))) {
            return jmmName.substring(0, langStart).concat(language).concat(jmmName.substring(extPos));
        }
        return null;
    }

    private static String getBrandedJmmName(String jmmName, String brand) {
        int pathEndPos = jmmName.lastIndexOf("/");

        if (pathEndPos > -1) {
            // The slash is kept on both sides, so "ui/menu.jmm" becomes "ui/acme/menu.jmm", while
            // a bare "menu.jmm" becomes "/acme/menu.jmm".
            return jmmName.substring(0, pathEndPos + 1).concat(brand).concat(jmmName.substring(pathEndPos));
        } else {
            return "/".concat(brand).concat("/").concat(jmmName);
        }
    }

    private static <T> void addNotNull(Collection<T> collection, T item) {
        if (null != item) {
            collection.add(item);
        }
    }
}
