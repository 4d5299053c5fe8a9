/*
 * Reuses the custom POST message with no URL and no parameters. The overridden MSG_SETTINGS type
 * then supplies the /settings path on the REST host.
 */
package com.weldevex.eventsdispatcher.msgs;

/**
 * Asks the server for the SDK settings; the answer is applied by DYSettingsHandler.
 */
public class DYSettingsMsg extends DYCustomHttpMsg {

    public DYSettingsMsg() {
        super(null, (java.util.HashMap<String, String>) null);
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_SETTINGS;
    }
}
