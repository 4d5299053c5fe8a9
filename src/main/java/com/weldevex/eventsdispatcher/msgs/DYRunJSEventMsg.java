/*
 * Event payload holding a script as text, for the handler that runs JavaScript.
 */
package com.weldevex.eventsdispatcher.msgs;

public class DYRunJSEventMsg implements DYEventBaseMsgItf {

    private final String mScript;

    public DYRunJSEventMsg(String script) {
        mScript = script;
    }

    public String getScript() {
        return mScript;
    }
}
