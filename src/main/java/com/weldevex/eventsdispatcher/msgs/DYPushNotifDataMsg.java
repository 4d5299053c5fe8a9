/*
 * Each constructor fills only one field, and the other keeps its default. A token message
 * therefore reads subscribe as false, and a subscribe message reads the token as null.
 */
package com.weldevex.eventsdispatcher.msgs;

/**
 * Either a push token or a subscribe/unsubscribe request.
 */
public class DYPushNotifDataMsg implements DYEventBaseMsgItf {

    private String mToken;
    private boolean mSubscribe;

    public DYPushNotifDataMsg(String token) {
        mToken = token;
    }

    public DYPushNotifDataMsg(boolean subscribe) {
        mSubscribe = subscribe;
    }

    public String getToken() {
        return mToken;
    }

    public boolean getSubscribe() {
        return mSubscribe;
    }
}
