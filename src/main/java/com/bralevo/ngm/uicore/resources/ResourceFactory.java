/*
 * Builds and keeps named resources from a config object tree. setup first reads an optional group
 * config stored under the "@" field. It then creates one resource per remaining field and stores
 * it under that field's name as alias. create(type) passes an "@factoryId/type" reference to
 * another factory found through Resources.getFactory, and sends any other type to the type
 * registry inherited from TypeFactory. Created resources that implement ConfigurableResource get
 * their field's object passed to their own setup. The nested Wrapper forwards each overridden call
 * to a wrapped factory, so those calls never touch the wrapper's own resource map.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.Factory;
import com.bralevo.utils.reflection.Reflection;
import com.bralevo.utils.reflection.TypeFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ResourceFactory<T>
      extends TypeFactory<T>
      implements ConfigurableResource {

   /**
    * Factory that delegates every call to another (real) factory.
    */
   public static class Wrapper<T> extends ResourceFactory<T> {

      /**
       * Target of every overridden call; assigned once in the constructor and never replaced.
       */
      private ResourceFactory<T> real;

      public ResourceFactory<T> getReal() {
         return real;
      }

      public Wrapper(ResourceFactory<T> real) {
         // The super constructor needs a base class and id, so both are read from the wrapped
         // factory; later getBaseClass calls are forwarded to it anyway.
         super(real.getBaseClass(), real.getId());
         this.real = real;
      }

      @Override
      public void setup(JMObject<JMNode> object) {
         getReal().setup(object);
      }

      @Override
      protected T setupResource(String alias, JMNode node) {
         return getReal().setupResource(alias, node);
      }

      @Override
      protected void setupFactory(JMObject<JMNode> object) {
         getReal().setupFactory(object);
      }

      @Override
      public void reset() {
         getReal().reset();
      }

      @Override
      public T create() {
         return getReal().create();
      }

      @Override
      public T create(String alias) {
         return getReal().create(alias);
      }

      @Override
      public T createAndSetupResource(JMObject<JMNode> object) {
         return getReal().createAndSetupResource(object);
      }

      @Override
      public Map<String, T> getResourceMap() {
         return getReal().getResourceMap();
      }

      @Override
      public Collection<T> getResources() {
         return getReal().getResources();
      }

      @Override
      public T getResource(String alias) {
         return getReal().getResource(alias);
      }

      @Override
      public T setResource(String alias, T resource) {
         return getReal().setResource(alias, resource);
      }

      @Override
      public T addResource(String alias, T resource) {
         return getReal().addResource(alias, resource);
      }

      @Override
      protected String logKey() {
         return getReal().logKey();
      }

      @Override
      public void unregisterAll() {
         getReal().unregisterAll();
      }

      @Override
      public T getInstance(String type) {
         return getReal().getInstance(type);
      }

      @Override
      public Class<? extends T> getBaseClass() {
         return getReal().getBaseClass();
      }

      @Override
      public T createInstance() {
         return getReal().createInstance();
      }

      @Override
      public T createInstance(Class<? extends T> clazz) {
         return getReal().createInstance(clazz);
      }

      @Override
      public void setInstanceFactory(Factory<? extends T> factory) {
         getReal().setInstanceFactory(factory);
      }

      @Override
      public void setInstanceFactory(Class<? extends T> clazz, Factory<? extends T> factory) {
         getReal().setInstanceFactory(clazz, factory);
      }

      @Override
      public Factory<? extends T> getInstanceFactory() {
         return getReal().getInstanceFactory();
      }

      @Override
      public Factory<? extends T> getInstanceFactory(Class<? extends T> clazz) {
         return getReal().getInstanceFactory(clazz);
      }

      @Override
      public void register(String alias, Class<? extends T> clazz) {
         getReal().register(alias, clazz);
      }

      @Override
      public void registerAlias(String alias, String name, boolean strict) {
         getReal().registerAlias(alias, name, strict);
      }

      @Override
      public void registerAlias(String alias, String name) {
         getReal().registerAlias(alias, name);
      }

      @Override
      public Class<? extends T> typeClass(String type) {
         return getReal().typeClass(type);
      }

      @Override
      public String classType(Class<? extends T> clazz) {
         return getReal().classType(clazz);
      }

      @Override
      public Collection<Class<? extends T>> getClasses() {
         return getReal().getClasses();
      }

      @Override
      public Collection<String> getTypes() {
         return getReal().getTypes();
      }

      @Override
      public void allowOverride(boolean allow) {
         getReal().allowOverride(allow);
      }

      @Override
      public void failFast(boolean fastFail) {
         getReal().failFast(fastFail);
      }

      @Override
      public void allowDeprecations(boolean allow) {
         getReal().allowDeprecations(allow);
      }

      @Override
      public boolean isFailFast() {
         return getReal().isFailFast();
      }

      @Override
      public boolean isAllowDeprecations() {
         return getReal().isAllowDeprecations();
      }

      @Override
      public boolean isAllowOverride() {
         return getReal().isAllowOverride();
      }
   }

   private String id;

   /**
    * Alias to resource; addResource keeps the first definition of an alias, while setResource
    * overwrites it.
    */
   private Map<String, T> resources = new HashMap<>();

   /**
    * Set when the base class is an interface; createAndSetupResource then fails for a config
    * object that has no "type" field.
    */
   private boolean typeRequired;

   public ResourceFactory(Class<? extends T> baseClass, String id) {
      super(baseClass);
      if (baseClass.isInterface()) {
         typeRequired = true;
      }
      this.id = id;
   }

   public String getId() {
      return id;
   }

   @Override
   public void setup(JMObject<JMNode> object) {
      // The "@" field is handled before any resource is created, so factory-level settings are in
      // place first; the loop below skips that field.
      if (object.contains(CFG.RESOURCE_GROUP_CONFIG)) {
         setupFactory(JMM.toObject(object.get(CFG.RESOURCE_GROUP_CONFIG)));
      }
      for (String alias : object.fields()) {
         if (CFG.RESOURCE_GROUP_CONFIG.equals(alias)) {
            continue;
         }
         setupResource(alias, object.get(alias));
      }
   }

   /**
    * The field's node becomes the resource's config object, and the field name becomes its alias,
    * so a field "button" is stored as "button". A null result, from a failed create, is not
    * stored.
    */
   protected T setupResource(String alias, JMNode node) {
      T res = createAndSetupResource(JMM.toObject(node));
      if (res != null) {
         addResource(alias, res);
      }
      return res;
   }

   /**
    * Hook that does nothing here; subclasses can read the "@" object in it.
    */
   protected void setupFactory(JMObject<JMNode> object) {
   }

   /**
    * Clears both the stored resources and the registered types, so setup can be run again from
    * scratch.
    */
   public void reset() {
      getResourceMap().clear();
      unregisterAll();
   }

   public T create() {
      return createInstance();
   }

   @Override
   public T create(String type) {
      if (type == null) {
         return create();
      }
      // "@factoryId[/type]" refers to a type of another (or this) factory
      if (type.startsWith("@")) {
         int idx = type.indexOf('/');
         String id = idx == -1 ? type.substring(1) : type.substring(1, idx);
         type = idx == -1 ? null : type.substring(idx + 1);
         // A reference to this factory's own id is resolved to this instance without a registry
         // lookup.
         ResourceFactory factory = id.equals(getId()) ? this : Resources.getFactory(id);
         // The other factory's base class must be assignable to this factory's base class;
         // otherwise fail is called with a message naming both classes.
         if (!Reflection.isAssignable(factory.getBaseClass(), getBaseClass())) {
            fail("ClassCastException, You add resource with " + factory.getBaseClass() + " to ResourceFactory<" + getBaseClass() + ">");
         }
         return (T) factory.create(type);
      } else {
         // Types without "@" are resolved by the inherited TypeFactory registry.
         return super.create(type);
      }
   }

   /**
    * The type comes from the object's "type" string field. A creation exception is reported via
    * fail and gives null. A setup exception is only reported via error, and the unconfigured
    * resource is still returned. A non-configurable resource is returned after a warning.
    */
   public T createAndSetupResource(JMObject<JMNode> object) {
      String type = object.getString("type");
      if (typeRequired && type == null) {
         fail("Can't create resource. Resource type is undefined\n" + object);
      }
      T resource = null;
      try {
         resource = create(type);
      } catch (Exception ex) {
         fail("Can't create resource\n" + object, ex);
         return null;
      }
      if (resource instanceof ConfigurableResource) {
         try {
            ((ConfigurableResource) resource).setup(object);
         } catch (Exception ex) {
            error("Can't setup resource\n" + object, ex);
         }
      } else {
         warn("Can't setup not configurable resource.");
      }
      return resource;
   }

   public Map<String, T> getResourceMap() {
      return resources;
   }

   /**
    * Values of whatever map getResourceMap returns, so Wrapper's results come from the wrapped
    * factory's map.
    */
   public Collection<T> getResources() {
      return getResourceMap().values();
   }

   public T getResource(String alias) {
      return getResourceMap().get(alias);
   }

   public T setResource(String alias, T resource) {
      getResourceMap().put(alias, resource);
      return resource;
   }

   /**
    * The first definition of an alias wins: an existing non-null entry is returned and the new
    * resource is dropped with a warning. An alias mapped to null counts as free.
    */
   public T addResource(String alias, T resource) {
      T res = getResource(alias);
      if (res != null) {
         warn("Skip duplicate definition. Resource with '" + alias + "' already defined.");
         return res;
      }
      return setResource(alias, resource);
   }

   private String logKey;

   @Override
   protected String logKey() {
      // Built on first call and cached, adding the id to the inherited key.
      if (logKey == null) {
         logKey = super.logKey() + " (id: " + getId() + ")";
      }
      return logKey;
   }

   public interface CFG extends TypeFactory.CFG {

      /**
       * A field with this name inside a factory's config holds the factory's own settings rather
       * than a resource.
       */
      String RESOURCE_GROUP_CONFIG = "@";
   }
}
