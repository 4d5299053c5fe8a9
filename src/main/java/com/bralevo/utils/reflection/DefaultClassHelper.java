/*
 * Creates objects by reflection. The name overload resolves the class with Class.forName and hands
 * it to the class overload, which calls the declared no-argument constructor.
 */
package com.bralevo.utils.reflection;

/**
 * Creates instances through the no-argument constructor, finding classes by name in this class's
 * loader; a platform replaces it through {@link Reflection#setHelper} to load from elsewhere.
 */
public class DefaultClassHelper {

    @SuppressWarnings("unchecked")
    public <T> T newInstance(String clazz) {
        try {
            return (T) newInstance(Class.forName(clazz));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Can't instantiate class " + clazz, e);
        }
    }

    public <T> T newInstance(Class<T> cls) {
        try {
            java.lang.reflect.Constructor<T> constructor = cls.getDeclaredConstructor();
            // Makes private and package-private no-argument constructors usable as well.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            // Every reflective failure, including a missing constructor or one that throws,
            // becomes an unchecked RuntimeException naming the class.
            throw new RuntimeException("Can't instantiate class " + cls.getName(), e);
        }
    }
}
