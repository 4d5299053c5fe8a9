/*
 * Holds one shared, mutable GsonBuilder from which every serializer and deserializer here builds
 * its Gson. The builder always carries the lenient boolean reader and the UserExclude field
 * filter.
 */
package com.bralevo.gateway.protocols.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonTypesResolver {

	private static GsonBuilder gsonBuilder;

	static {
		gsonBuilder = new GsonBuilder();		
		gsonBuilder.registerTypeAdapter(Boolean.class, new GsonBooleanDeserializer());
		gsonBuilder.registerTypeAdapter(boolean.class, new GsonBooleanDeserializer());
		gsonBuilder.setExclusionStrategies(new UserExclusionStrategy());
	}

	public static void registerTypeAdapter(Type type, Object object) {
		gsonBuilder.registerTypeAdapter(type, object);
	}

	public static com.google.gson.Gson getGson() {
		// A new Gson is built on each call, so adapters registered later affect every later read
		// or write.
		return gsonBuilder.create();
	}

	public static void addTypeAdapters(Map<Type, Object> typeAdapters) {
		// Starts from a fresh builder, so adapters added earlier through registerTypeAdapter are
		// dropped; only the defaults and the given map remain.
		gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(java.lang.Boolean.class, new GsonBooleanDeserializer());
		gsonBuilder.registerTypeAdapter(boolean.class, new GsonBooleanDeserializer());
		gsonBuilder.setExclusionStrategies(new UserExclusionStrategy());
		for (Map.Entry<Type, Object> entry : typeAdapters.entrySet()) {
			gsonBuilder.registerTypeAdapter(entry.getKey(), entry.getValue());
		}
	}

}
