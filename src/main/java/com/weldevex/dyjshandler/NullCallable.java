/*
 * As a reviver it receives the key and the value in args, so returning args[1] hands each value
 * back unchanged.
 */
package com.weldevex.dyjshandler;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * A JSON.parse reviver that keeps every value as parsed.
 */
public class NullCallable implements Callable {

    @Override
    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        return args[1];
    }
}
