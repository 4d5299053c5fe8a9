/*
 * At construction each message records its creation time, the engine's dispatcher, and the page
 * view count and section from the user data, so a queued message keeps the values from when it was
 * built. Subclasses give their type and HTTP method. getFullUrl turns the type into an address,
 * and completeFunc turns the answer into a DY_ON_SERVER_RESPONSE event. Experiments, audiences and
 * the session load sequence are instead read from the JS handler each time they are asked for.
 */
package com.weldevex.http.messages;

import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYEventBaseMsgItf;
import com.weldevex.eventsdispatcher.msgs.DYServerResponseEventMsg;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.settings.DYSettingsGetterItf;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.userdata.DYInnerUserDataGetterItf;
import com.weldevex.userdata.DYUserDataHandler;

import org.json.JSONArray;

/**
 * Base of every message that goes to the server. The URL of a typed message is the settings'
 * scheme and REST host followed by the type's path; messages that carry their own URL (files,
 * custom messages, product activity) set mFullUrl instead.
 */
public abstract class DYHttpBaseMsg implements DYEventBaseMsgItf {

    public enum DYHttpMsgType {
        /**
         * A null path means the message must carry its own URL; without one, getFullUrl returns
         * null.
         */
        MSG_UNDEFIND(null),
        MSG_INIT("/init"),
        MSG_SETTINGS("/settings"),
        /**
         * Several types share a path; page views, custom events and unit events all post to
         * /events, so the type, not the path, tells them apart.
         */
        MSG_EVENTS("/events"),
        MSG_CUSTOM_EVENT("/events"),
        MSG_PAGE_VIEW("/events"),
        MSG_TRACK_UNIT("/events"),
        MSG_CUSTOM_MSG(null),
        MSG_USER_IDENTIFIER("/userIdentifier"),
        MSG_ERROR_LOG("/errorLog"),
        MSG_GET_SCRIPTS(null),
        MSG_GET_DATA(null),
        MSG_GET_RECOMMENDATION("/recommend"),
        MSG_TRACK_RCOM("/rcomEvents"),
        MSG_TRACK_SMART_ACTION("/smartEvents"),
        MSG_TRACK_SMART_OBJECT("/smartEvents"),
        MSG_REPORT_DATA_TO_SERVER("/reportData"),
        MSG_PRODUCT_ACTIVITY_DATA(null),
        MSG_OPT_CONSENT("/optConsent");

        private final String mPath;

        DYHttpMsgType(String path) {
            mPath = path;
        }

        public String getPath() {
            return mPath;
        }
    }

    protected String mFullUrl;
    /**
     * Taken from the engine when the message is built; if it is null, completeFunc drops the
     * answer.
     */
    protected DYEventsDispatcher mDispatcher;
    private final long mTimeCreated;
    private final int mPageViews;
    private final String mPageViewSection;

    public DYHttpBaseMsg() {
        mTimeCreated = System.currentTimeMillis();
        mDispatcher = DYEngine.getDispatcher();
        DYInnerUserDataGetterItf userData = DYUserDataHandler.getInnerUserData();
        // Without user data the message records 0 page views and no section.
        mPageViews = userData != null ? userData.getPageViews() : 0;
        mPageViewSection = userData != null ? userData.getPageViewSection() : null;
    }

    public abstract DYHttpMsgType getMsgType();

    /**
     * 0 is GET and 1 is POST, as Volley's Request.Method numbers them.
     */
    public abstract int getHTTPMethod();

    public String getFullUrl() {
        // An explicit URL wins even for types that have a path of their own.
        if (mFullUrl != null) {
            return mFullUrl;
        }
        String path = getMsgType().getPath();
        if (path == null) {
            return null;
        }
        DYSettingsGetterItf settings = DYSettingsHandler.getSettings();
        // The three parts are joined with nothing between them, so the scheme must carry its own
        // separator and the host must not end in a slash; for MSG_SETTINGS the result is the
        // scheme, then the host, then "/settings".
        return settings.getBackendScheme() + settings.getRestHost() + path;
    }

    /**
     * Hands the answer to every handler as a server response.
     */
    public void completeFunc(DYHttpResponse response) {
        // Without a dispatcher the response is dropped without a trace.
        if (mDispatcher != null) {
            mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_ON_SERVER_RESPONSE, new DYServerResponseEventMsg(response)));
        }
    }

    public long getTimeCreated() {
        return mTimeCreated;
    }

    public int getPageViews() {
        return mPageViews;
    }

    public String getPageViewSection() {
        return mPageViewSection;
    }

    /**
     * Read live each time it is called, unlike the page view fields, so the value reflects the
     * script's state at that moment rather than at construction.
     */
    public String getExperiments() {
        return DYJSHandler.getInstance().getExperiments();
    }

    public JSONArray getAudiences() {
        return DYJSHandler.getInstance().getAudiences();
    }

    public String getSesLoadSeq() {
        return DYJSHandler.getInstance().getSesLoadSeq();
    }
}
