/*
 * Supplies a JSoupDOMParser through the lazy DOMParserProvider mechanism and always reports itself
 * supported.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.ngm.uicore.utils.parsing.DOMParser;
import com.bralevo.ngm.uicore.utils.parsing.JSoupDOMParser;

public class JSoupDOMParserProvider extends DOMParserProvider {

	@Override
	protected DOMParser createParser() {
		return new JSoupDOMParser();
	}

	@Override
	public boolean isSupported() {
		return true;
	}
}
