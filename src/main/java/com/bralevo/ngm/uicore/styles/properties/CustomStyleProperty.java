/*
 * Describes a style property defined at runtime by a title, a value class and a merge mode, for
 * use alongside the built-in StyleProperty constants; the two-argument constructor defaults the
 * mode to TRANSIENT.
 */
package com.bralevo.ngm.uicore.styles.properties;

public class CustomStyleProperty implements IStyleProperty {

    private String title;
    private Class clazz;
    private MergeMode mergeMode;

    public CustomStyleProperty(String title, Class clazz, MergeMode mergeMode) {
        this.title = title;
        this.clazz = clazz;
        this.mergeMode = mergeMode;
    }

    public CustomStyleProperty(String title, Class clazz) {
        this(title, clazz, MergeMode.TRANSIENT);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public MergeMode getMergeMode() {
        return mergeMode;
    }

    @Override
    public Class getValueType() {
        return clazz;
    }

    @Override
    public String asString(Object value) {
        // Unlike StyleProperty, no type-specific formatting is applied here, and a null value
        // prints as 'null'.
        return String.valueOf(value);
    }
}
