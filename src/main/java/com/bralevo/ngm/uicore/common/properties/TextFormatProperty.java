/*
 * Wraps a TextFormat in an observable ObjectProperty, falling back to TextFormat.DEFAULT when a
 * constructor is not given an initial format.
 */
package com.bralevo.ngm.uicore.common.properties;

import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.utils.binding.properties.ObjectProperty;

public class TextFormatProperty extends ObjectProperty<TextFormat> {
	
	public TextFormatProperty(){
		this(TextFormat.DEFAULT);
	}
	
	public TextFormatProperty(Object bean, String name, TextFormat initial) {
		super(bean, name, initial);
	}

	public TextFormatProperty(TextFormat initial) {
		super(initial);
	}
	
	public TextFormatProperty(Object bean, String name) {
		this(bean, name, TextFormat.DEFAULT);
	}
	
}
