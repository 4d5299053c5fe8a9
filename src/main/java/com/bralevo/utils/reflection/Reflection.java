/*
 * Static helpers for name trimming, assignability and instance creation. Creation goes through a
 * replaceable helper held in a static field, so one call to setHelper changes how every class is
 * loaded and built.
 */
package com.bralevo.utils.reflection;

/**
 * Class helpers; instances are created through the current {@link DefaultClassHelper}.
 */
public final class Reflection {
    private static DefaultClassHelper helper = new DefaultClassHelper();

    private Reflection() {
    }

    public static void setHelper(DefaultClassHelper classHelper) {
        // Null restores a default helper, so the field is never null.
        helper = classHelper == null ? new DefaultClassHelper() : classHelper;
    }

    /**
     * The class name without its package; a nested class keeps its outer name, as in "Outer$Inner".
     */
    public static String simpleName(Class<?> cls) {
        String name = cls.getName();
        return simpleName(name);
    }

    /**
     * The part of a dotted class name after its last dot.
     */
    public static String simpleName(String className) {
        // With no dot, lastIndexOf gives -1 and the whole name is kept; "a.b.Outer$Inner" gives
        // "Outer$Inner".
        return className.substring(className.lastIndexOf('.') + 1);
    }

    /**
     * The simple name of the object's class.
     */
    public static String simpleName(Object object) {
        return simpleName(object.getClass());
    }

    public static <T> T newInstance(Class<? extends T> cls) {
        return helper.newInstance(cls);
    }

    public static <T> T newInstance(String className) {
        return helper.<T>newInstance(className);
    }

    /**
     * True when a value of class from may be used where class to is expected.
     */
    public static boolean isAssignable(Class<?> from, Class<?> to) {
        // The arguments run from and then to, the reverse of isAssignableFrom, so
        // isAssignable(String.class, Object.class) is true.
        return to.isAssignableFrom(from);
    }
}
