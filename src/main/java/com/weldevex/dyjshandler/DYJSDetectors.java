/*
 * A Rhino ScriptableObject with no members of its own; getClassName gives the JS class name
 * "DYJSDetectors".
 */
package com.weldevex.dyjshandler;

import org.mozilla.javascript.ScriptableObject;

/**
 * The JS class DYJSDetectors, defined in the scope for the scripts' detector objects.
 */
public class DYJSDetectors extends ScriptableObject {

    public DYJSDetectors() {
    }

    @Override
    public String getClassName() {
        return "DYJSDetectors";
    }
}
