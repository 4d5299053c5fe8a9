/*
 * Keeps a static table from font family name to the provider that serves it, with one
 * SystemFontProvider and one UserFontProvider shared by all families. The registration methods
 * record the provider for a family and then hand the font data to that provider. Lookups such as
 * getFont and createLayout find the family's provider and delegate to it, falling back to the
 * system provider for unknown families. setup fills the table from a config object, and reset
 * drops every registration by replacing the table and both providers.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.graphic.text.Font;
import com.bralevo.ngm.uicore.graphic.text.FontProvider;
import com.bralevo.ngm.uicore.graphic.text.SystemFontProvider;
import com.bralevo.ngm.uicore.graphic.text.TextLayout;
import com.bralevo.ngm.uicore.graphic.text.TextLine;
import com.bralevo.ngm.uicore.graphic.text.UserFont;
import com.bralevo.ngm.uicore.graphic.text.UserFontProvider;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

import playn.core.util.Callback;

public class Fonts {
	
	private static Log log = Logger.getLogger(Fonts.class);
	
	private static Map<String, FontProvider> providers = new HashMap<String, FontProvider>();
	private static SystemFontProvider fpSystem = new SystemFontProvider();
	private static UserFontProvider fpUser = new UserFontProvider();
	
	/**
	 * Earlier registrations are lost together with the old provider objects rather than
	 * unregistered one by one.
	 */
	public static void reset() {
		providers = new HashMap<String, FontProvider>();
		fpSystem = new SystemFontProvider();
		fpUser = new UserFontProvider();
	}
	
	public static void setup(JMObject<JMNode> fonts) {
		// Each field name is a family: a plain value is a system font path resolved with
		// Resources.fontPath, an object whose type is user goes to the user provider, any other
		// object goes to the system provider, and other node types are logged and skipped.
		for (String key : fonts.fields()) {
            JMNode node = fonts.get(key);
            switch (node.nodeType()) {
                case VALUE:
                	registerSystemFont(key,  Resources.fontPath(((JMValue) node).asText()));
                    break;

                case OBJECT:
                	JMObject<JMNode> obj = JMM.toObject(node);
                	if ("user".equals(obj.getString("type"))) {
                		registerUserFont(key, obj);
                	} else {
                		registerSystemFont(key, obj);
                	}
                    break;

                default:
                    log.error("Font parse error " + node);
                    break;
            }
        }
	}
	
	/**
	 * Register system font files.
	 * 
	 * @param config 
	 *            font configuration
	 */
	public static void registerSystemFont(String family, JMObject<JMNode> config) {
		if(setProvider(family, fpSystem)) {
			fpSystem.registerFont(family, config);
		}
	}

	/**
	 * Register system font files.
	 * 
	 * @param path 
	 *            path to font file
	 */
	public static void registerSystemFont(String family, String path) {
		if(setProvider(family, fpSystem)) {
			fpSystem.registerFont(family, path);
		}
	}

	/**
	 * Register system font files for the given style.
	 */
	public static void registerSystemFont(String family, FontStyle style,
			String path) {		
		if(setProvider(family, fpSystem)) {
			fpSystem.registerFont(family, style, path);
		}
	}

	/**
	 * Register system font files.
	 */
	public static void registerSystemFont(String family, String path, Callback<String> callback) {
		if(setProvider(family, fpSystem)) {
			fpSystem.registerFont(family, path, callback);
		}
	}
	
	/**
	 * Register font that handled by user
	 * 
	 * @param config 
	 *            font configuration
	 */
	public static void registerUserFont(String family, JMObject<JMNode> config) {
		if(setProvider(family, fpUser)) {
			fpUser.registerFont(family, config);
		}
	}
	
	/**
	 * Register font that handled by user
	 */
	public static void registerUserFont(String family, UserFont font) {
		if(setProvider(family, fpUser)) {
			fpUser.registerFont(family, font);
		}
	}
	
	/**
	 * Unregister custom user font
	 */
	public static void unregisterUserFont(String family) {
		if(isRegistered(family)) {
			FontProvider fp = getProvider(family);
			// Families served by the system provider stay registered, so fonts added through
			// registerSystemFont cannot be removed here.
			if(fp == fpUser) {
				fpUser.unregisterFont(family);
				providers.remove(family);
			} else {
				log.warn("Try to unregister user font, family=" + family + " with incorrect font provider.");
			}
			
		} else {
			log.info("Try to unregister not registered user font, family=" + family);
		}
	}
	
	public static Font getFont(String name, FontStyle style, float size) {
		FontProvider fp = getProvider(name);
		return fp.getFont(name, style, size);
	}
	
	public static TextLine createTextLine(TextFormat textFormat, String numStr) {
		// The provider is chosen by the family named in the text format, not by the text.
		FontProvider fp = getProvider(textFormat.getFont());
		return fp.createTextLine(textFormat, numStr);
	}
	
	public static TextLayout createLayout(TextFormat textFormat, String text, float width) {
		FontProvider fp = getProvider(textFormat.getFont());
		return fp.createLayout(textFormat, text, width);
	}
	
	/**
	 * Always returns true, so every register call goes ahead. Moving a family to another provider
	 * is only logged; the new provider replaces the old one in the table, and nothing here removes
	 * the family from the old provider.
	 */
	private static boolean setProvider(String family, FontProvider fp) {
		FontProvider prevFp = providers.get(family);
		
		if(prevFp != null && prevFp != fp) {
			log.info("Font family " + family + " was already registered with another font provider.");
		}
		
		providers.put(family, fp);
		
		return true;
	}
	
	private static boolean isRegistered(String family) {
		return providers.containsKey(family);
	}
	
	/**
	 * Families missing from the table go to the system provider, so lookups get a provider even
	 * for fonts never registered.
	 */
	private static FontProvider getProvider(String family) {
		FontProvider fontProvider = providers.get(family);
		return fontProvider == null ? fpSystem : fontProvider;
	}
}
