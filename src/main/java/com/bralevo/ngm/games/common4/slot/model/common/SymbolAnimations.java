/*
 * Maps animation keys to animation entries for one symbol, so callers can look up an entry, or
 * just its id, by a Type constant or by a raw string key. Each Type's key is its lowercase name,
 * and an entry can be configured from a node that is either an object or a plain value.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

import java.util.Map;

public class SymbolAnimations {

	private int symbolId;

	private Map<String, Entry> definition;

	public SymbolAnimations(int symbolId, Map<String, Entry> anims) {
		this.symbolId = symbolId;
		this.definition = anims;
	}

	public int getSymbolId() {
		return symbolId;
	}

	public Entry get(Type type) {
		return get(type.getKey());
	}

	public Entry get(String key) {
		return definition.get(key);
	}

	public String getId(Type type) {
		return getId(type.getKey());
	}

	/**
	 * Returns null when no entry exists for the key.
	 */
	public String getId(String key) {
		return get(key) != null ? get(key).getId() : null;
	}

	public enum Type {

		WIN, NON_WIN, SUBSTITUTE, SPECIAL, FEATURE, EXTRA_FEATURE, REEL_STOP, DEFAULT;

		private String key;

		/**
		 * Lowercased with the root locale so the keys match regardless of the default locale;
		 * EXTRA_FEATURE becomes extra_feature.
		 */
		private Type() {
			this.key = this.name().toLowerCase(java.util.Locale.ROOT);
		}

		public String getKey() {
			return key;
		}

	}

	public static class Entry implements Configurable<JMNode> {
		private String key;
		private String id;
		private boolean front;
		private Boolean hideSymbol;

		public Entry() {
		}

		public Entry(String id) {
			this.id = id;
		}

		public Entry(String id, boolean front, Boolean hideSymbol) {
			this(id);
			this.front = front;
			this.hideSymbol = hideSymbol;
		}

		@Override
		public void setup(JMNode config) {
			if (JMHelper.isObject(config)) {
				JMObject animEntry = JMHelper.asObject(config);
				setId(animEntry.getString("id"));
				setFront(animEntry.getBoolean("front", false));
				setHideSymbol(animEntry.getBoolean("hide_symbol", null));
			} else if (JMHelper.isValue(config)) {
				setId(JMHelper.asValue(config).asText());
			}
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public boolean isFront() {
			return front;
		}

		public void setFront(boolean front) {
			this.front = front;
		}

		public Boolean isHideSymbol() {
			return hideSymbol;
		}

		public void setHideSymbol(Boolean hideSymbol) {
			this.hideSymbol = hideSymbol;
		}
	}

}
