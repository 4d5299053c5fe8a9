/*
 * Reports class name "Object", so scripts see it as an ordinary object.
 */
package com.weldevex.dyjshandler;

import org.mozilla.javascript.ScriptableObject;

/**
 * A plain JS object the scripts fill in (DY.Detectors).
 */
public class DYJSEmptyObject extends ScriptableObject {

    @Override
    public String getClassName() {
        return "Object";
    }
}
