/*
 * Static registry for IAnglePattern types. Classes are registered under string ids in a
 * TypeFactory, and createAndSetup builds an instance from a definition's "type" field and
 * configures it with that same definition. reset drops every registration.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.reflection.TypeFactory;

public class AnglePatterns {

  public static void reset() {
    provider.getFactory().unregisterAll();
  }

  public static Provider<IAnglePattern> getProvider() {
    return provider;
  }

  private static final Provider<IAnglePattern> provider = new Provider<IAnglePattern>(
      "[AnglePattern] ");

  public static class Provider<K extends IAnglePattern> {

    private TypeFactory<K> factory;

    public Provider(String logPrefix) {
      factory = new TypeFactory<K>(logPrefix);
    }

    public TypeFactory<K> getFactory() {
      return factory;
    }

    public void register(String id, Class<? extends K> clazz) {
      factory.register(id, clazz);
    }

    public <T extends K> T create(String id) {
      // Unchecked cast: T is only checked where the result is assigned, so a mismatched type fails
      // there with ClassCastException.
      return (T) factory.create(id);
    }

    public <T extends K> T createAndSetup(JMObject<JMNode> data) {
      String type = data.getString("type");
      if (type == null) {
        throw new IllegalArgumentException("AnglePattern type is undefined\n" + data);
      }
      T pattern = create(type);
      pattern.setup(data);
      return pattern;
    }
  }
}
