/*
 * Lenient Gson reader for boolean fields that accepts JSON true and false directly. After logging
 * a warning, it maps numbers and strings to booleans instead of rejecting them. Anything that is
 * not a JSON primitive, such as an object, array or null, ends in a parse exception.
 */
package com.bralevo.gateway.protocols.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GsonBooleanDeserializer implements JsonDeserializer<Boolean> {

	private static final Logger LOGGER = LoggerFactory.getLogger(GsonBooleanDeserializer.class);
	
	@Override
	public Boolean deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		
		if (json.isJsonPrimitive()) {
			
			JsonPrimitive prim = json.getAsJsonPrimitive();
			
			if (prim.isBoolean()) {
				return prim.getAsBoolean();
			} else {
				LOGGER.warn("Wrong value " + json.toString() + " for boolean parameter.");
				
				if (prim.isNumber()) {
					// Only the integer value 1 is true; 0, 2 or -1 all give false.
					int value = prim.getAsInt();
					if (value == 1) {
						return true;
					}
					return false;
				} else if (prim.isString()) {
					String strValue = prim.getAsString();
					// Accepts "1" or any casing of "true", because Boolean.valueOf ignores case,
					// so "TRUE" is true while "yes" is false.
					if ("1".equalsIgnoreCase(strValue) || Boolean.valueOf(strValue)) {
						return true;
					}
					return false;
				}
			}
		}
		
		throw new JsonParseException("Wrong value " + json.toString() + " for boolean parameter.");
	}

}
