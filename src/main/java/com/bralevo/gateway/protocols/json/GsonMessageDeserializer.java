/*
 * Turns a JSON string into a concrete message object in two passes. It first parses the text as
 * the base Message type just to read its ID, then asks a type resolver which class that ID maps
 * to, and finally parses the same text again into that class. The resolver is the one given to the
 * constructor, or TypeResolver's shared instance when none was given, which is always the case for
 * the singleton from getInstance.
 */
package com.bralevo.gateway.protocols.json;

import com.google.gson.Gson;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.Message;
import com.bralevo.gateway.api.messages.resolver.TypeResolver;
import com.bralevo.gateway.api.messages.serialization.IMessageDeserializer;

public class GsonMessageDeserializer implements IMessageDeserializer {
	private ITypeResolver _resolver;

	private final static GsonMessageDeserializer deserializer = new GsonMessageDeserializer();
	
	private GsonMessageDeserializer() {
		getGson();
	}
	
	public GsonMessageDeserializer(ITypeResolver resolver) {
		_resolver = resolver;
	}
	
	public static GsonMessageDeserializer getInstance() {
		return deserializer;
	}
	
	private Gson getGson() {
		return GsonTypesResolver.getGson();
	}
	
	@Override
	public Object deserialize(Object message) throws Exception {
		if(message instanceof String) {
			String stringMessage = (String) message;

			// An empty string is handed back unchanged instead of being parsed.
			if(stringMessage.length() > 0) {
				Class<?> className = resolveMessageClass(stringMessage);
				return deserialize(stringMessage, className);
			} else {
				return message;
			}
		} else {
			// non-string input is not deserialized
			return null;
		}
	}

	public Object deserialize(String message, Class<?> targetClass) throws Exception {
		try {
			return getGson().fromJson(message, targetClass);
		} catch (Exception e) {
			// Wraps any Gson failure together with the raw text, so the failing input appears in
			// the error.
			throw new Exception("Failed to deserialize message: " + message, e);
		}
	}
	
	private Class<?> resolveMessageClass(String message) throws Exception {
		Message msg = getGson().fromJson(message, Message.class);
		Class<?> targetClass = getTypeResolver().resolveType(msg.getID());

		// An ID with no mapped class stops here, before the second parse.
		if (targetClass == null) { 
			throw new Exception("TargetClass is null and TypeResolver encounter an Unknown Request Message id=" + msg.getID());
		}
		
		return targetClass;
	}

	private ITypeResolver getTypeResolver() {
		if (_resolver == null) {
			return TypeResolver.getInstance();
		}
		
		return _resolver;
	}

}
