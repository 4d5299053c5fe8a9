/*
 * Holds the SDK's runtime state: modification values per file, script and data download URLs keyed
 * by file name, evaluators to keep between sessions, the notification-channel flag and opt
 * consent, plus in-memory init status, the init response and recommendation holders.
 * DYStateHandler Java-serializes the whole object. Transient fields come back null after
 * deserialization, so initNonSerializableMembers must run before recommendation widgets are used,
 * and the evaluator JSON is rebuilt lazily from its string form. Map setters and getters lock on
 * the instance, and getters hand out copies so callers can iterate without the lock.
 */
package com.weldevex.state;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.preferences.DYPreferencesHelper;
import com.weldevex.eventsdispatcher.msgs.DYSetEvaluatorMsg;
import com.weldevex.settings.DYSettingsHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DYState implements Serializable, DYStateItf {

    private static final long serialVersionUID = 1L;
    /**
     * Serialized with the rest, yet left out of hashCode and equals, as are the init data and all
     * transient fields.
     */
    private DYInitState mInitState = DYInitState.NOT_INITIALIZED;

    /**
     * Maps a file name to the value the server sent for it, which is a Last-Modified or hashedExps
     * header, as recorded through setFileModification.
     */
    private HashMap<String, String> mFilesLastModified = new HashMap<String, String>();
    /**
     * Maps a file name ending in .bin to the URL it is downloaded from; restoreUrlsFromPref
     * replaces the whole map.
     */
    private HashMap<String, String> mScriptsURLs = new HashMap<String, String>();
    private HashMap<String, String> mDataURLs = new HashMap<String, String>();

    /**
     * Kept only in memory; after deserialization it is null until initNonSerializableMembers
     * replaces it.
     */
    private transient HashMap<String, DYRecommendationHolder> mRecommendationWidgets = new HashMap<String, DYRecommendationHolder>();

    private String mEvaluators = "{}";   // to keep between session (for json serialized purposes)
    private boolean mDYNotifChannelRegistered;
    private int mOptConsent = DYOptConsent.OPT_IN;

    /**
     * Parsed cache of mEvaluators, built on first use by getEvaluators or
     * setBetweenSessionsEvaluator; mEvaluators remains the form that survives serialization.
     */
    private transient JSONObject mEvaluatorsJson;
    /**
     * The last init response, set by the handler; it is not kept across a restart.
     */
    private transient JSONObject mInitData;

    public DYState() {
    }

    /**
     * Returns true only on a real change, and the handler rewrites the state file only then;
     * setting the current value again is a no-op.
     */
    public boolean setOptConsent(int optConsent) {
        if ( mOptConsent != optConsent ) {
            mOptConsent = optConsent;
            return true;
        }
        return false;
    }

    @Override
    public void setDYNotifChannelRegistered(boolean isRegistered) {
        mDYNotifChannelRegistered = isRegistered;
    }

    @Override
    public boolean isDYNotifChannelRegistered() {
        return mDYNotifChannelRegistered;
    }

    /**
     * Keeps the evaluator JSON and its string copy in step. A message marked to save between
     * sessions stores its params under the evaluator ID, overwriting any old entry, and any other
     * message removes that ID. Returns true only when something changed, and only then is
     * mEvaluators re-serialized, so the handler writes the file only on change.
     */
    public boolean setBetweenSessionsEvaluator(DYSetEvaluatorMsg msg)
    {
        boolean rc = false;
        try {
            // A parse failure is swallowed and leaves the cache null, so the method reports no
            // change.
            if (mEvaluatorsJson == null)
                mEvaluatorsJson = new JSONObject(mEvaluators);
        }
        catch (JSONException e)
        {}
        if (mEvaluatorsJson==null) return false;

        String evaluatorID = msg.getEvaluatorID();
        if (msg.getSaveBetweenSessions() == true)
        {
            try {
                mEvaluatorsJson.put(evaluatorID,msg.getParams());
                rc = true;
            } catch (Throwable e) {
                DYLogger.sendErrorLogMsg(e,"Error in setBetweenSessionsEvaluator");
            }
        }
        else
        {
            // Removing an absent ID counts as no change: unsaving an evaluator that was never
            // stored returns false.
            if(mEvaluatorsJson.has(evaluatorID))
            {
                mEvaluatorsJson.remove(evaluatorID);
                rc = true;
            }
        }
        if (rc)
            mEvaluators = mEvaluatorsJson.toString();

        return rc;
    }


    /**
     * Must run after deserialization, because a serializable class's own field initializers are
     * not run then and the map would be null.
     */
    public void initNonSerializableMembers() {
        mRecommendationWidgets = new HashMap<String, DYRecommendationHolder>();
    }

    public void setRecommendationWidget(String widgetName,JSONObject response,JSONObject context) {
        synchronized(this) {
            DYRecommendationHolder rec = new DYRecommendationHolder(response,context);
            mRecommendationWidgets.put(widgetName,rec);
        }
    }

    @Override
    public DYRecommendationHolder getRecommendationWidget(String widgetName) {
        synchronized(this) {
            return mRecommendationWidgets.get(widgetName);
        }
    }

    public void setFileModification(String fileName, String lastModified) {

        synchronized (this) {
            mFilesLastModified.put(fileName, lastModified);
        }
    }

    public void setDataUrl(String key, String url) {
        synchronized (this) {
            mDataURLs.put(key, url);
        }
    }

    public void setScriptUrl(String key, String url) {
        synchronized (this) {
            mScriptsURLs.put(key, url);
        }
    }

    @Override
    public String getFileModification(String fileName) {
        synchronized (this) {
            return mFilesLastModified.get(fileName);
        }
    }

    @Override
    public HashMap<String, String> getDataUrls() {
        synchronized (this) {
            // A shallow copy, so callers can iterate it without holding the lock while setters
            // keep writing the original.
            return (HashMap<String, String>) mDataURLs.clone();
        }
    }

    @Override
    public HashMap<String, String> getScriptUrls() {
        synchronized (this) {
            // When DYSettingsHandler reports that automation URLs are in use, its map is returned
            // in place of a copy of the stored one.
            return DYSettingsHandler.useAutomationUrls() ? DYSettingsHandler
                    .getAutomationUrls() : (HashMap<String, String>) mScriptsURLs
                    .clone();
        }
    }

    @Override
    public int getOptConsent()  {
        return mOptConsent;
    }

    @Override
    public JSONObject getEvaluators() {
        synchronized (this) {
            if (mEvaluatorsJson==null) {
                try {
                    mEvaluatorsJson = new JSONObject(mEvaluators);
                } catch (Exception e) {
                }
            }
            return mEvaluatorsJson;
        }
    }

    @Override
    public void resetLastFileModification() {
        synchronized (this) {
            // Replaces the map with a fresh one, so no stored file name survives.
            mFilesLastModified = new HashMap<String, String>();
        }
    }

    /**
     * Saves only the script URLs, under the same preferences key that restoreUrlsFromPref reads.
     */
    public void backupUrlsToPref() {
        synchronized (this) {
            DYPreferencesHelper preferencesHelper = new DYPreferencesHelper();
            preferencesHelper.saveJsonObject("DYUrlsBackup", new JSONObject(
                    mScriptsURLs));
        }
    }

    @Override
    public void restoreUrlsFromPref() {
        synchronized (this) {
            DYPreferencesHelper preferencesHelper = new DYPreferencesHelper();
            JSONObject r = preferencesHelper.getJsonObject("DYUrlsBackup");
            HashMap<String, String> newUrls = new HashMap<String, String>();
            // With no backup the current URLs stay. Otherwise the whole map is replaced, so
            // entries missing from the backup are dropped and null values are skipped.
            if (r != null) {
                Iterator<?> keys = r.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (!r.isNull(key))
                        newUrls.put(key, r.optString(key));
                }
                mScriptsURLs = newUrls;
            }
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mDataURLs == null) ? 0 : mDataURLs.hashCode());
        result = prime * result + ((mFilesLastModified == null) ? 0 : mFilesLastModified.hashCode());
        result = prime * result + ((mScriptsURLs == null) ? 0 : mScriptsURLs.hashCode());
        result = prime * result + ((mEvaluators == null) ? 0 : mEvaluators.hashCode());
        result = prime * result + ((mDYNotifChannelRegistered) ? 1 : 0);
        result = prime * result + ((mOptConsent) );
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DYState other = (DYState) obj;
        if (mDataURLs == null) {
            if (other.mDataURLs != null)
                return false;
        } else if (!mDataURLs.equals(other.mDataURLs))
            return false;
        if (mFilesLastModified == null) {
            if (other.mFilesLastModified != null)
                return false;
        } else if (!mFilesLastModified.equals(other.mFilesLastModified))
            return false;
        if (mScriptsURLs == null) {
            if (other.mScriptsURLs != null)
                return false;
        } else if (!mScriptsURLs.equals(other.mScriptsURLs))
            return false;
        if (mEvaluators == null) {
            if (other.mEvaluators != null)
                return false;
        } else if (!mEvaluators.equals(other.mEvaluators))
            return false;
        if (mDYNotifChannelRegistered != other.mDYNotifChannelRegistered)
            return false;
        if ( mOptConsent != other.mOptConsent )
            return false;
        return true;
    }

    @Override
    public DYInitState getInitState() {
        return mInitState;
    }

    @Override
    public JSONObject getInitData() {
        return mInitData;
    }

    public void setInitState(DYInitState initState) {
        mInitState = initState;
    }

    public void setInitData(JSONObject responseData) {
        mInitData = responseData;
    }
}
