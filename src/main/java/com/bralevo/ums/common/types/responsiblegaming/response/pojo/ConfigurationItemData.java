/*
 * Abstract and field-less, so it cannot be instantiated directly. A subclass that doesn't override
 * toString prints this base's fixed text.
 */
package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

/**
 * Base of the responsible gaming configuration items.
 */
public abstract class ConfigurationItemData implements IData {

	@Override
	public String toString() {
		return "ConfigurationItemData []";
	}

}
