package com.weldevex.dyjshandler;

/**
 * Script text the engine evaluates into the JS scope.
 */
public class DYJSConstants {

    /**
     * setTimeout and clearTimeout for the scripts, on top of the Java "gateway" (DYJSTimeoutUtils):
     * callbacks wait in a table under a numeric id, and the gateway calls timeoutCallback(id) when
     * the time is up.
     */
    public static final String TIME_OUT_FUNCTIONS =
            "var dyTimeoutCallbacks = {};\n"
            + "var dyTimeoutLastId = 0;\n"
            + "function setTimeout(fn, time) {\n"
            + "  var id = ++dyTimeoutLastId;\n"
            + "  var args = Array.prototype.slice.call(arguments, 2);\n"
            + "  dyTimeoutCallbacks[id] = function() { fn.apply(null, args); };\n"
            + "  gateway.JS_setTimeout(time || 0, id);\n"
            + "  return id;\n"
            + "}\n"
            + "function clearTimeout(id) {\n"
            + "  delete dyTimeoutCallbacks[id];\n"
            + "  gateway.JS_clearTimeout(id);\n"
            + "}\n"
            + "function timeoutCallback(id) {\n"
            + "  var fn = dyTimeoutCallbacks[id];\n"
            + "  delete dyTimeoutCallbacks[id];\n"
            + "  if (fn) { fn(); }\n"
            + "}\n"
            + "window.setTimeout = setTimeout;\n"
            + "window.clearTimeout = clearTimeout;\n";
}
