/*
 * A field-less IData type whose instances all print the same fixed text.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

/**
 * A self-exclusion setting of one product.
 */
public class ProductSettingData implements IData {

	@Override
	public String toString() {
		return "ProductSettingData []";
	}

}
