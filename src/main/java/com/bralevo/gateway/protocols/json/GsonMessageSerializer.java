/*
 * Writes messages to JSON with the shared Gson settings and HTML-escapes a payload's correlationId
 * string field in the output. For a DataResponseMessage whose payload has a non-null
 * correlationId, the field is set to its escaped form and the message is serialized. The finally
 * block then restores the original value, even if writing fails. Every other message is written
 * unchanged.
 */
package com.bralevo.gateway.protocols.json;

import com.google.gson.Gson;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.gateway.api.messages.serialization.IMessageSerializer;

import java.lang.reflect.Field;

import org.springframework.util.ReflectionUtils;
import org.springframework.web.util.HtmlUtils;

public class GsonMessageSerializer implements IMessageSerializer {

	private final static GsonMessageSerializer serializer = new GsonMessageSerializer();
	
	private GsonMessageSerializer() {
		getGson();
	}
	
	private static Gson getGson() {
		return GsonTypesResolver.getGson();
	}
	
	public static GsonMessageSerializer getInstance() {
		return serializer;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public String serialize(Object message) throws Exception {
		if (message instanceof DataResponseMessage) {
			Object data = ((DataResponseMessage) message).getData();
			if (data != null) {
				// Spring's findField also searches superclasses, so an inherited String
				// correlationId qualifies.
				Field field = ReflectionUtils.findField(data.getClass(), "correlationId", String.class);
				if (field != null) {
					field.setAccessible(true);
					Object correlation = field.get(data);
					if (correlation != null) {
						// Changes the payload object in place only while it is written, then
						// restores the original value.
						field.set(data, HtmlUtils.htmlEscape(correlation.toString()));
						try {
							return getGson().toJson(message);
						} finally {
							field.set(data, correlation);
						}
					}
				}
			}
		}
		
		return getGson().toJson(message);
	}

}
