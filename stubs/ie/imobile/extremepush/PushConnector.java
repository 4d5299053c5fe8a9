// Stand-in for the XtremePush SDK's PushConnector (not served by any registry): it accepts the app's calls and keeps
// what it is given (tags, events, the external id, the exclusion list), reaching no server. Each accepted tag and
// event is also written to the Android log under the tag "XtremePush".
package ie.imobile.extremepush;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PushConnector {

    private static final String TAG = "XtremePush";

    /** The connector that Builder.create made last; null until then. */
    public static PushConnector mPushConnector;

    private static final Set<String> exclusionList = new HashSet<>();

    private final Application application;
    private final String appKey;
    private final String senderId;
    private final boolean debugLogs;
    private final boolean startSession;
    private final List<String> hits = new ArrayList<>();
    private String externalId;

    private PushConnector(Application application, Builder b) {
        this.application = application;
        appKey = b.appKey;
        senderId = b.senderId;
        debugLogs = b.debugLogs;
        startSession = b.startSession;
    }

    public static synchronized void addToExclusionList(String activityName) {
        exclusionList.add(activityName);
    }

    public void hitTag(String tag) {
        hit("tag " + tag);
    }

    public void hitTag(String tag, String value) {
        hit("tag " + tag + "=" + value);
    }

    public void hitEvent(String event) {
        hit("event " + event);
    }

    public void hitEvent(String event, String value) {
        hit("event " + event + "=" + value);
    }

    public void hitEvent(String event, Map<String, String> params) {
        hit("event " + event + " " + params);
    }

    public synchronized void setExternalId(String id) {
        externalId = id;
        Log.i(TAG, "setExternalId " + id);
    }

    private synchronized void hit(String what) {
        hits.add(what);
        Log.i(TAG, what);
    }

    public static final class Builder {
        private final String appKey;
        private final String senderId;
        private boolean debugLogs;
        private boolean startSession;

        public Builder(String appKey, String senderId) {
            this.appKey = appKey;
            this.senderId = senderId;
        }

        public Builder turnOnDebugLogs(boolean on) {
            debugLogs = on;
            return this;
        }

        public Builder setEnableStartSession(boolean enable) {
            startSession = enable;
            return this;
        }

        public PushConnector create(Application application) {
            mPushConnector = new PushConnector(application, this);
            return mPushConnector;
        }
    }
}
