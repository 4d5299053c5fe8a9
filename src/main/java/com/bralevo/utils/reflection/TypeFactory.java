/*
 * Maps type names to classes and builds instances of them. A lookup checks the direct
 * registrations first and then follows aliases name by name. Creation uses a per-class factory
 * when one is set, and reflection otherwise. Every error goes through fail, which throws
 * IllegalStateException with the factory's log key while fail-fast is on. With fail-fast off, fail
 * only logs, and the caller carries on with a null result.
 */
package com.bralevo.utils.reflection;

import com.bralevo.utils.Factory;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates instances of classes registered under type names. A type may also be an alias of
 * another type. Errors throw while fail-fast is on (the default) and are only logged otherwise.
 */
public class TypeFactory<T> {

    public interface CFG {
        String TYPE = "type";
    }

    /**
     * One static log shared by every factory; logKey tells their messages apart.
     */
    private static final Log log = Logger.getLogger(TypeFactory.class);

    private final Class<? extends T> baseClass;
    private final String logPrefix;
    /**
     * Keeps insertion order, so getTypes, getClasses and the search in classType follow the order
     * of registration.
     */
    private final Map<String, Class<? extends T>> types = new LinkedHashMap<String, Class<? extends T>>();
    /** Aliases resolved on each lookup, so they follow a later registration of their type. */
    private final Map<String, String> aliases = new HashMap<String, String>();
    private final Map<Class<? extends T>, Factory<? extends T>> instanceFactories = new HashMap<Class<? extends T>, Factory<? extends T>>();
    /**
     * Used only by the no-argument createInstance, in place of building the base class.
     */
    private Factory<? extends T> instanceFactory;
    private boolean allowOverride;
    private boolean failFast = true;
    private boolean allowDeprecations = true;

    public TypeFactory(Class<? extends T> baseClass) {
        this.baseClass = baseClass;
        this.logPrefix = null;
    }

    public TypeFactory(String logPrefix) {
        this.baseClass = null;
        this.logPrefix = logPrefix;
    }

    public static <T> TypeFactory<T> forClass(Class<? extends T> clazz) {
        return new TypeFactory<T>(clazz);
    }

    public Class<? extends T> getBaseClass() {
        return baseClass;
    }

    /**
     * Registers clazz under type; a type taken by another class is replaced only while overriding
     * is allowed.
     */
    public void register(String type, Class<? extends T> clazz) {
        Class<? extends T> old = types.get(type);
        // Registering the same class again under its own type is allowed even while overriding is
        // off.
        if (old != null && old != clazz && !allowOverride) {
            fail("Type '" + type + "' is already registered for " + old + ", can't register " + clazz);
            // Reached only with fail-fast off; the old class stays registered.
            return;
        }
        types.put(type, clazz);
        // A direct registration shadows any alias of the same name, so the alias entry is dropped.
        aliases.remove(type);
    }

    /**
     * Makes alias stand for the type name. With immediately, the alias takes the class that name
     * has now; otherwise it follows the name on each lookup.
     */
    public void registerAlias(String alias, String name, boolean immediately) {
        if (immediately) {
            // Resolving now copies the class the name has at this moment; an unknown name goes
            // through fail and registers nothing.
            Class<? extends T> clazz = typeClass(name);
            if (clazz != null) register(alias, clazz);
        } else {
            // A deferred alias is not checked here, so a name that is never registered fails only
            // at lookup.
            aliases.put(alias, name);
        }
    }

    public void registerAlias(String alias, String name) {
        registerAlias(alias, name, false);
    }

    public void unregisterAll() {
        // The per-class factories and the default instance factory are kept.
        types.clear();
        aliases.clear();
    }

    /**
     * The class registered for type or for the type its alias names; null (after a failure)
     * when there is none.
     */
    public Class<? extends T> typeClass(String type) {
        String name = type;
        // Bounding the steps at aliases.size() + 1 ends an alias cycle. With a standing for b and
        // b for a, and neither registered, the loop gives up after three tries and fails instead
        // of spinning. A chain of n aliases needs n + 1 lookups, which the bound allows.
        for (int i = 0; i <= aliases.size(); i++) {
            Class<? extends T> clazz = types.get(name);
            if (clazz != null) return clazz;
            name = aliases.get(name);
            if (name == null) break;
        }
        // The message names the type that was asked for, not the last alias reached.
        fail("Unknown type '" + type + "'");
        return null;
    }

    /**
     * The type the class was registered under, or null.
     */
    public String classType(Class<? extends T> clazz) {
        for (Map.Entry<String, Class<? extends T>> e : types.entrySet()) {
            // Compares by identity, so only the exact class matches, not a subclass; when one
            // class is registered under several types, the earliest one wins.
            if (e.getValue() == clazz) return e.getKey();
        }
        return null;
    }

    public Collection<Class<? extends T>> getClasses() {
        // These are live views of the map, so they reflect later registrations.
        return types.values();
    }

    public Collection<String> getTypes() {
        return types.keySet();
    }

    /**
     * A new instance of the class registered for type; null after a failure.
     */
    public T create(String type) {
        Class<? extends T> clazz = typeClass(type);
        // With fail-fast off, an unknown type gives null here rather than an exception.
        return clazz == null ? null : createInstance(clazz);
    }

    public T getInstance(String type) {
        return create(type);
    }

    public T createInstance() {
        if (instanceFactory != null) return instanceFactory.createInstance();
        // A default instance factory takes precedence over building the base class.
        return createInstance(baseClass);
    }

    /**
     * A new instance through the factory set for clazz, else through its no-argument constructor.
     */
    public T createInstance(Class<? extends T> clazz) {
        // With fail-fast off, a deprecated class is still built after the error is logged.
        if (!allowDeprecations && clazz.isAnnotationPresent(Deprecated.class)) {
            fail("Type " + clazz + " is deprecated");
        }
        Factory<? extends T> factory = instanceFactories.get(clazz);
        // A per-class factory skips reflection entirely.
        if (factory != null) return factory.createInstance();
        try {
            return Reflection.newInstance(clazz);
        } catch (RuntimeException e) {
            // Reflection wraps constructor failures in RuntimeException, which this routes through
            // fail.
            fail("Can't create instance of " + clazz, e);
            return null;
        }
    }

    public void setInstanceFactory(Factory<? extends T> factory) {
        this.instanceFactory = factory;
    }

    public void setInstanceFactory(Class<? extends T> clazz, Factory<? extends T> factory) {
        instanceFactories.put(clazz, factory);
    }

    public Factory<? extends T> getInstanceFactory() {
        return instanceFactory;
    }

    public Factory<? extends T> getInstanceFactory(Class<? extends T> clazz) {
        return instanceFactories.get(clazz);
    }

    public void allowOverride(boolean allow) {
        this.allowOverride = allow;
    }

    public void failFast(boolean fastFail) {
        this.failFast = fastFail;
    }

    public void allowDeprecations(boolean allow) {
        this.allowDeprecations = allow;
    }

    public boolean isFailFast() {
        return failFast;
    }

    public boolean isAllowDeprecations() {
        return allowDeprecations;
    }

    public boolean isAllowOverride() {
        return allowOverride;
    }

    protected String logKey() {
        if (logPrefix != null) return logPrefix;
        // Without a prefix, the key names the base class, so a factory for com.x.Widget logs as
        // "TypeFactory<Widget>".
        return "TypeFactory<" + (baseClass == null ? "?" : Reflection.simpleName(baseClass)) + ">";
    }

    protected void fail(String message) {
        fail(message, null);
    }

    protected void fail(String message, Throwable cause) {
        if (failFast) {
            // The log key prefixes the message, giving text such as "TypeFactory<Widget> Unknown
            // type 'box'".
            throw new IllegalStateException(logKey() + " " + message, cause);
        }
        // error adds the key itself, so the key appears exactly once whether the failure throws or
        // logs.
        error(message, cause);
    }

    protected void error(String message, Throwable cause) {
        log.error(logKey() + " " + message, cause);
    }

    protected void warn(String message) {
        log.warn(logKey() + " " + message);
    }
}
