/*
 * Lazily creates one shared StyleParser on the first request and returns it on every later call.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.styles.parsing.StyleParser;

public class Styles {

	private static StyleParser styleParser;

	public static StyleParser getStyleParser() {
		if (styleParser == null) {
			styleParser = new StyleParser();
		}
		return styleParser;
	}

}
