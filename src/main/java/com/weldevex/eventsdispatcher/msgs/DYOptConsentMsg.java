/*
 * HTTP POST to /optConsent carrying the user's consent as an int. Like every DYHttpBaseMsg, it
 * also records its creation time and page view data when it is built.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

public class DYOptConsentMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private final int mConsent;

    public DYOptConsentMsg(int consent) {
        super();
        mConsent = consent;
    }

    public int getConsent() {
        return mConsent;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_OPT_CONSENT;
    }

    @Override
    public int getHTTPMethod() {
        // POST
        return 1;
    }
}
