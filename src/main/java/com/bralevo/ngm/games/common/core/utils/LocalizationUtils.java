package com.bralevo.ngm.games.common.core.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Common class for localization and brand checks.
 */
public class LocalizationUtils {

    public static final String LANGUAGE_URL_PARAM = "language";
    public static final String BRAND_URL_PARAM = "brand";
    public static final String ENGLISH_LANGUAGE = "en";

    /**
     * Get localized and brand jmms names list for specified language and brand.
     * @param baseJmms - jmm names that should be a basis for getting localized languages.
     * @param language - <code>String</code> specified language
     * @param brand - <code>String</code> brand
     * @return - list of updated jmm names <code>List<String></code>
     */
    public static List<String> getLocalizedBrandedJmms(List<String> baseJmms, String language, String brand) {

        // The result holds the base names, then their branded copies, then localized names, then
        // branded localized ones.
        List<String> updatedJmmNames = new LinkedList<String>(baseJmms);
        updatedJmmNames.addAll(getBrandedJmms(baseJmms, brand));

        List<String> localizedNames = getLocalizedJmms(baseJmms, language);
        updatedJmmNames.addAll(localizedNames);
        if (localizedNames != null && localizedNames.size() > 0) {
            updatedJmmNames.addAll(getBrandedJmms(localizedNames, brand));
        }
        
        return updatedJmmNames;
    }
    /**
     * Get list of localized jmm names for specified jmm names and language
     * @param baseJmms - basic jmm names;
     * @param language - language to update jmm names.
     * @return list of localized jmm names.
     */
    private static List<String> getLocalizedJmms(List<String> baseJmms, String language) {
        // English or no language gives no localized copies, since base names are already English.
        if (language == null || ENGLISH_LANGUAGE.equals(language)) {
            return Collections.emptyList();
        } else {
            List<String> localizedJmmNames = new LinkedList<String>();
            for (String jmmName : baseJmms) {
                addNotNull(localizedJmmNames, getLocalizedJmmName(jmmName, language));
            }
            return localizedJmmNames;
        }
    }

    /**
     * Get brand-updated names for jmm;
     * @param baseJmms - base jmm names;
     * @param brandName - brand to be added;
     * @return updated list of jmm names.
     */
    public static List<String> getBrandedJmms(List<String> baseJmms, String brandName) {
        // A null or empty brand adds nothing.
        if (brandName == null || brandName.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<String> brandedJmmNames = new LinkedList<String>();
            for (String jmmName : baseJmms) {
                brandedJmmNames.add(getBrandedJmmName(jmmName, brandName));
            }
            return brandedJmmNames;
        }
    }


    /**
     * Get localized name for specified jmm and language.
     * i.e. input - lobby_en.jmm, output - lobby_he.jmm (for Hebrew).
     * Names without the English suffix give null.
     * @param jmmName user-defined jmm name;
     * @param language user-selected language;
     * @return modified name;
     */
    private static String getLocalizedJmmName(String jmmName, String language) {
        int lastDotIndex = jmmName.lastIndexOf(".");
        // A name with no underscore gives index 0, so "en.jmm" itself is localized to the bare
        // language plus extension.
        int lastSubLineIndex = jmmName.lastIndexOf("_") + 1;
        if (lastDotIndex > -1 && ENGLISH_LANGUAGE.equalsIgnoreCase(jmmName.substring(lastSubLineIndex, lastDotIndex))) {
            return jmmName.substring(0, lastSubLineIndex)
                    .concat(language)
                    .concat(jmmName.substring(lastDotIndex));
        }
        return null;
    }

    /**
     * Get brand name for specified jmm and brand.
     * Basic path is following: <b>res/clients/all/jmm/mobile_simple.jmm</b>
     * in branded version it is as following: res/clients/all/jmm/<b>brand</b>/mobile_simple.jmm.
     * @param jmmName - user-defined jmm name;
     * @param brandName - name of the brand;
     * @return modified name
     */
    private static String getBrandedJmmName(String jmmName, String brandName) {
        int lastSlashIndex = jmmName.lastIndexOf("/");
        // The slash is kept in the suffix, so "a/b.jmm" with brand "x" becomes "a/x/b.jmm"; a name
        // with no slash gets a leading "/brand/".
        return  lastSlashIndex > -1
                ? jmmName.substring(0, lastSlashIndex + 1)
                .concat(brandName)
                .concat(jmmName.substring(lastSlashIndex))
                : "/".concat(brandName).concat("/").concat(jmmName);
    }

    private static <T> void addNotNull(Collection<T> collection, T item) {
        if (item != null) {
            collection.add(item);
        }
    }
}
