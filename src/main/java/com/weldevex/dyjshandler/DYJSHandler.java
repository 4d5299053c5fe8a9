/*
 * Keeps a single JS engine loaded with cached experiment scripts and answers experiment, variable,
 * audience and smart-object queries through it, while also filling Android views with smart-object
 * content. Events enter through onEvent: an init event or a finished script download leads to
 * loadFilesIfPossible, which resets the engine scope, loads the files, pushes init data and user
 * conditions into it, then sets mExpState and announces the ready state. Conditions from init,
 * device, battery, network, location, page-view and evaluator events build up in mUserConditions,
 * and the whole object is resent to the engine each time. Public queries lock on this instance and
 * return -1, "-1" or null while the engine is not ready. Smart-object loads build holders, ask the
 * engine for their properties, post view updates to the main-thread handler and send impression,
 * click and finish events. setEventDispatcher must be called first, because several of these paths
 * use the dispatcher directly.
 */
package com.weldevex.dyjshandler;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFileHelper;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYBatteryChangeMsg;
import com.weldevex.eventsdispatcher.msgs.DYCustomHttpMsg;
import com.weldevex.eventsdispatcher.msgs.DYExperimentsReadyMsg;
import com.weldevex.eventsdispatcher.msgs.DYLoadSmartObjectMsg;
import com.weldevex.eventsdispatcher.msgs.DYNetworkTypeChangeMsg;
import com.weldevex.eventsdispatcher.msgs.DYOnNewLocationEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYProductActivityDataMsg;
import com.weldevex.eventsdispatcher.msgs.DYServerResponseEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetEvaluatorMsg;
import com.weldevex.eventsdispatcher.msgs.DYSmartObjFinishLoadingMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackCustomEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartTypeMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackUnitEventMsg;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.location.DYLocationHandler;
import com.weldevex.os.info.DYDeviceAndOs;
import com.weldevex.settings.DYSettingsGetterItf;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.state.DYExperimentsState;
import com.weldevex.state.DYStateHandler;
import com.weldevex.userdata.DYUserDataHandler;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Work reaches this singleton from dispatcher calls, Timer tasks, the executor and the main-thread
 * handler, so engine calls and the holder maps are guarded by locking on this instance.
 */
public class DYJSHandler extends DYAbstractEventsDispatcher {

	/**
	 * Counts timer-driven load attempts. The timer task stops and resets it to 0 once it is above
	 * 3, so after a failed attempt there are at most four more tries, 1200 ms apart (counts 0→1,
	 * 1→2, 2→3, 3→4, then stop at 4).
	 */
	private int mRetryCount = 0;
	/**
	 * Compared by exact string equality in handleUiForSmartObject. HTML code identical to this
	 * template counts as no content, and the view gets its fallback instead.
	 */
	private final String mEmptyHTML = "<!DOCTYPE html><html><head><meta name=\"viewport\" "
			+ "content=\"width=device-width, initial-scale=1\"><style type=\"text/css\">"
			+ "</style></head><body style=\"margin: 0; padding: 0;\"></body></html>";

	/**
	 * Mode flags for loadFilesIfPossible. Only TIMER lets a failed attempt schedule another timer
	 * retry; NO_TIMER makes a single attempt.
	 */
	private int TIMER = 1;
	private int NO_TIMER = 0;

	/**
	 * The latest holder for each smart-object id loaded into a single view. Each getSmartObject
	 * call replaces the entry, and log-variation, existence checks and preview updates read it.
	 */
	private HashMap<String, DYSmartObjDataHolder> mSmartObjectData;
	/**
	 * Holder lists for multi-view smart objects, keyed by id. A list is built on the first load
	 * and reused afterwards, with only its views rebound.
	 */
	private HashMap<String, ArrayList<DYSmartObjDataHolder>> mSmartObjectDataLists;
	/**
	 * Dev-mode preview variations keyed by smart-object id. It is null until the first preview
	 * update and is cleared on disconnect; createReqProperties adds a matching entry as
	 * "previewVar".
	 */
	private HashMap<String, JSONObject> mSmartObjectPreviewData;
	/**
	 * Dev-mode preview variation for smart variables. When it is set, getSmartVariableValue passes
	 * it to the engine as a second argument.
	 */
	private JSONObject mSmartVariablePreviewData;
	/**
	 * The audience list from the previous developer-log check, used to find new or dropped
	 * audiences.
	 */
	private JSONArray mLastAudiences;

	/**
	 * Reset to DY_NOT_READY at the start of every load attempt. isReady() is true in every other
	 * state.
	 */
	private DYExperimentsState mExpState = DYExperimentsState.DY_NOT_READY;
	private static DYJSHandler INSTANCE = new DYJSHandler();
	/**
	 * Set through setEventDispatcher. Smart-object, smart-variable and click paths call it without
	 * checking, so it must be set before those events arrive.
	 */
	private DYEventsDispatcher mEventsDispatcher;
	/**
	 * Created once. Its scope is reset on each load and deleted on shutdown. Its own isReady()
	 * gates queries separately from mExpState.
	 */
	private DYJSEngine mJsEngine;
	/**
	 * Posts view changes to the UI thread. shutDownNow sets it to null.
	 */
	private Handler mMainHandler;
	/**
	 * Built up across init, device, event and evaluator updates. Its keys include geoData,
	 * weatherData, evaluators, language, manufacturer, platform, osName, osVersion,
	 * batteryPercent, currentNetwork, deviceLocation and recommendationContext.
	 */
	private JSONObject mUserConditions;
	private Timer mTimer;
	/**
	 * Script plus data downloads still expected in the current cycle. It is set from the init
	 * response or from the stored state and lowered by one for each script or data response; at
	 * zero the cycle ends.
	 */
	int mScriptUrlsCount = 0;
	/**
	 * Cleared when a load attempt starts and set by any script or data response with status 200.
	 * At the end of a cycle it decides between reloading and reporting that no update was needed.
	 */
	boolean mShouldProcessFiles = true;

	/**
	 * Stays -1.0 until a load succeeds and reads the version from the engine.
	 */
	public static double SCRIPT_VERSION = -1.0;

	private DYJSHandler() {
		mJsEngine = new DYJSEngine();
		mSmartObjectData = new HashMap<>();
		mSmartObjectDataLists = new HashMap<>();
		mMainHandler = new Handler(Looper.getMainLooper());
		mUserConditions = new JSONObject();
		mTimer = new Timer();
	}

	/**
	 * Return singleton instance
	 */
	public static DYJSHandler getInstance() {
		return INSTANCE;
	}

	public DYExperimentsState getExpState() {
		return mExpState;
	}

	/**
	 * Calls the parent first, then cancels the timer, drops the main handler and deletes the
	 * engine scope.
	 */
	@Override
	public void shutDownNow() {
		super.shutDownNow();
		mTimer.cancel();
		mMainHandler = null;
		closeEngine();
	}

	private void closeEngine() {
		synchronized (this) {
			if (mJsEngine != null) {
				mJsEngine.deleteScope();
			}
		}
	}

	/**
	 * Reads mExpState under the lock. Any ready state counts, including DY_READY_NO_UPDATE_NEEDED.
	 */
	public boolean isReady() {
		synchronized (this) {
			return mExpState != DYExperimentsState.DY_NOT_READY;
		}
	}

	/**
	 * Schedules a one-shot task after 1200 ms that hands the load onto the executor. Each run
	 * either gives up (already ready, or more than 3 retries) or calls loadFilesIfPossible again
	 * in TIMER mode, which schedules the next run if it still fails.
	 */
	private void startLoadingTimer(final boolean isUpdated) {
		synchronized (this) {
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					getExecuter().execute(
							new DYRunnable("JsFilesTimerLoading") {

								@Override
								public void onRun() throws Exception {
									synchronized (this) {
										// Either condition ends the retry chain and resets the
										// counter, so a later chain starts again from 0.
										if (isReady() || mRetryCount > 3) {
											mRetryCount = 0;
											DYLogger.d("Not firing JS file loading timer");
											return;
										}

										mRetryCount++;
										DYLogger.d("Incresing file loading retry count=", mRetryCount);
									}

									DYLogger.d("Timer fired trying to load JS files");
									// TIMER mode is passed on, so a failed attempt that gets as
									// far as the file check schedules another run.
									loadFilesIfPossible(TIMER, isUpdated);
								}
							});

				}
			};

			mTimer.schedule(task, 1200L);
		}
	}

	/*
	 * This method will be called in 3 scenarios:
	 * 	1) The app called dyInit
	 * 	2) We tried to load JS file without success during handleServerResponse
	 *  3) We fired a timer for JS file to be loaded
	 */
	private void loadFilesIfPossible(int mode, boolean isUpdated) {
		// The state is cleared before any check, so queries that test isReady() see not-ready for
		// the whole attempt. Any early return below leaves it that way until a later attempt
		// succeeds.
		synchronized (this) {
			mExpState = DYExperimentsState.DY_NOT_READY;
			mShouldProcessFiles = false;
		}
		// The map keys are compared against file names in the scripts folder, so the stored URL
		// map must be keyed by the names the downloads are saved under.
		HashMap<String, String> scriptUrls = DYStateHandler.getState().getScriptUrls();
		HashMap<String, String> scriptFiles = readCacheFilesEntrys(DYFilePaths.getScriptsFolder());

		if (scriptUrls == null || scriptFiles == null) {
			DYLogger.d("ScriptUrls= ", scriptUrls, " scriptFiles=", scriptFiles, ", not loading files");
			return;
		}

		int scriptFilesCount = scriptFiles.size();

		// An empty scripts folder means nothing has been downloaded yet.
		if (scriptFilesCount == 0) {
			DYLogger.d("No js files to load");
			return;
		}

		int expectedScriptFilesCount = scriptUrls.size();

		// Extra files on disk are allowed, but fewer files than URLs means a download is missing.
		// For example, 3 URLs and 2 files returns here.
		if (expectedScriptFilesCount > scriptFilesCount) {
			DYLogger.d(
					"There are more script download urls than files on disk, not loading files");
			return;
		}

		// The section id is passed to the engine's Load, so loading waits until user data has one.
		String sectionId = DYUserDataHandler.getInnerUserData().getSectionID();
		if (sectionId == null) {
			DYLogger.d("There is no section id, not loading files and starting timer");
			return; // we might do it when the section id is set
		}

		boolean AllFilesExsists = true;
		/*
		 * double checking that the file in the download url are store in the files we have on disk.
		 * This way we don't need to check for version, if the files are different we gor new scripts so we shall
		 * get new download urls
		 */

		for (String key : scriptUrls.keySet()) {
			// Every URL key must exist as a file name. One missing key skips the load, and no
			// timer retry is scheduled.
			if (!scriptFiles.containsKey(key)) {
				AllFilesExsists = false;
				break;
			}
		}

		if (AllFilesExsists) {
			DYLogger.d("All files exsists");

			synchronized (this) {
				// JS engine code, this code should be the synchronized resource there will be issues if it will not be synchronized
				if (mJsEngine.resetJsScope()) {
					mJsEngine.Load(scriptFiles, sectionId);
					boolean engineIsReady = mJsEngine.isReady();

					if (engineIsReady) {
						// The calls below are gated on the engine's own isReady(), not on
						// mExpState, so they reach the engine even though mExpState is still not
						// ready. Their order is init data, then geo and weather conditions, then
						// the device snapshot, then a page load with no unique id.
						JSONObject dataFromInit = DYStateHandler.getState().getInitData();

						setDataFromInit(dataFromInit);
						processUserConditionsFromInit(dataFromInit);
						updateUserConditions(null);
						mJsEngine.pageLoad(null);

						SCRIPT_VERSION = mJsEngine.getScriptVersion();
						DYLogger.d("script version: ", SCRIPT_VERSION);

						mRetryCount = 0;
						// The init path passes false and ends in DY_READY_LOCAL_CACHE. A finished
						// download cycle passes true and ends in DY_READY_AND_UPDATED.
						mExpState = isUpdated ? DYExperimentsState.DY_READY_AND_UPDATED : DYExperimentsState.DY_READY_LOCAL_CACHE;
						if (mEventsDispatcher != null) {
							DYLogger.d("sending experimentsState: ", mExpState);
							mEventsDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_ON_EXPERIMENTS_READY, new DYExperimentsReadyMsg(mExpState)));
						}
					}
				}
				// Only reached when every file existed. Early returns above never schedule a
				// retry, even in TIMER mode.
				if (mode == TIMER && !isReady() ) {
					// Timer fired but we still don't have the scripts
					startLoadingTimer(isUpdated);
				}
			}
		}
	}

	/**
	 * Maps each file name in the folder to its full path under the canonical folder path. Returns
	 * null if the folder is null or its canonical path cannot be read, and an empty map if the
	 * folder has no files.
	 */
	private HashMap<String, String> readCacheFilesEntrys(File scriptsFolder) {

		HashMap<String, String> fileEntries = null;
		if (scriptsFolder == null) {
			return null;
		}

		String path = null;
		try {
			path = scriptsFolder.getCanonicalPath();
		} catch (IOException e1) {
			DYLogger.e(e1, "Failed to get canonical path for folder");
		}
		if (path != null) {
			ArrayList<String> fileNames = DYFileHelper.getFolderContent(scriptsFolder);
			fileEntries = new HashMap<String, String>();

			for (String key : fileNames) {
				fileEntries.put(key, DYFileHelper.appendPath(path, key));
			}
		}

		return fileEntries;
	}

	/**
	 * Returns -1 when the engine is not ready or exp is neither a String nor an Integer. Otherwise
	 * it returns the variation the engine picks.
	 */
	public int chooseVariation(Object exp) {
		synchronized (this) {
			int res = -1;
			if (mJsEngine.isReady() && legalVar(exp)) {
				DYLogger.d("chooseVariation called: jsEngine is ready, expId is legal");
				Object[] args = new Object[] { exp };
				res = mJsEngine.chooseVariation(args);
			}

			return res;
		}
	}

	/**
	 * Get JSON object containing the variation properties.
	 *
	 * @param exp
	 *            the experiment id or name.
	 *
	 * @return the properties defined for the given variation, or null if the
	 *         engine is not ready or the experiment is not a String or Integer.
	 */
	public JSONObject getVariationProperties(Object exp) {
		synchronized (this) {
			JSONObject props = null;
			if (mJsEngine.isReady() && legalVar(exp)) {
				DYLogger.d("getVariationProperties called: jsEngine is ready, expId is legal");
				Object[] args = new Object[] { exp };
				props = mJsEngine.getVariationProperties(args);
				DYLogger.d(DYStrUtils.buildStr("GetVariationProperties for ", args, ", returnd=",
						props));
			}

			return props;
		}
	}

	/*
	 * Report use of smart variable in the SDK to the backend.
	 */
	private void reportSmartVariable(String varName, Object value, Object defaultValue) {
		// Every value is sent as a string. A null default is sent as "null" because
		// String.valueOf(Object) writes that for null.
		HashMap<String, String> jsonObject = new HashMap<>();
		jsonObject.put("name", varName);
		jsonObject.put("value", String.valueOf(value));
		jsonObject.put("defValue", String.valueOf(defaultValue));
		jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));

		DYSettingsGetterItf settings = DYSettingsHandler.getSettings();
		// Scheme, host and dynamic-variable address are joined with nothing in between, so the
		// settings values must carry their own separators.
		String backendUrl = DYStrUtils.buildStr(settings.getBackendScheme(),
				settings.getRestHost(), settings.getDynamicVarAddress());

		DYCustomHttpMsg reportJsonMsg = new DYCustomHttpMsg(backendUrl, jsonObject);
		DYEventMsgHolder smartVarReportTrackEventMsg = new DYEventMsgHolder(DYEvents.DY_SEND_MSGS_TO_SERVER,
				reportJsonMsg);
		// The report travels as a send-to-server event through the dispatcher, which must already
		// be set.
		mEventsDispatcher.onEvent(smartVarReportTrackEventMsg);

	}

	public String getExperiments() {
		synchronized (this) {
			String experimentJsonStr = null;
			if (mJsEngine.isReady()) {
				// The only argument passed to the engine's getExperiments is true.
				Object[] args = new Object[] { true };
				experimentJsonStr = mJsEngine.getExperiments(args);
				DYLogger.d("Experiments=", experimentJsonStr);
			}
			return experimentJsonStr;
		}
	}

	/**
	 * Returns userParams unchanged when the engine is not ready or the input is null. Otherwise it
	 * returns the engine's sanitized object.
	 */
	public JSONObject sanitizeOverlayParams(JSONObject userParams) {
		synchronized (this) {
			if (mJsEngine.isReady() && userParams != null) {
				userParams = mJsEngine.sanitizeOverlayParams(userParams);
				DYLogger.d("sanitizeOverlayParams result= ", userParams);
			}
			return userParams;
		}
	}

	/*
	 * Retrieves the variable value of a smart variable based on its path in the hierarchy tree.
	 * User has to pass in a default value to resolve in case no dynamic variable value is received
	 * from the server
	 */
	public Object getSmartVariableValue(String path, Object defValue) {
		// There are three outcomes. If the engine is not ready, it returns null and drops the
		// caller's default. If the engine has no value, it returns the default without reporting.
		// Otherwise it reports the use of the engine value to the backend and returns that value.
		synchronized (this) {
			if (mJsEngine.isReady()) {
				Object varValue = null;
				Object[] args = null;
				if (mSmartVariablePreviewData != null) { //check here and not in JS
					args = new Object[] { path, mSmartVariablePreviewData.toString() };
				} else {
					args = new Object[] { path };
				}
				varValue = mJsEngine.getDynamicVariableValue(args);
				if (varValue != null) {
					 reportSmartVariable(path, varValue, defValue);
					 defValue = varValue;
				}
				DYLogger.d("Dynamic variable value is: ", defValue, "for variable=", path);
			} else {
				defValue = null;
			}
			return defValue;
		}
	}

	public JSONArray getServerVariations(Object exp) {
		synchronized (this) {
			JSONArray serverVars = null;
			if (mJsEngine.isReady() && legalVar(exp)) {
				Object[] args = new Object[] { exp };
				serverVars = mJsEngine.getServerVariations(args);
				DYLogger.d("Server Variations: ", serverVars);
			}

			return serverVars;
		}
	}

	/**
	 * Returns -1 when the engine is not ready. Otherwise it returns the engine's id for the name.
	 */
	public int experimentNameToId(String id) {
		synchronized (this) {
			int res = -1;
			if (mJsEngine.isReady()) {
				Object[] args = new Object[] { id };
				res = mJsEngine.expNameToId(args);
				DYLogger.d("Experiment id= ", res, " for name=", id);
			}
			return res;
		}
	}

	public int variableNameToId(String varName) {
		synchronized (this) {
			int res = -1;
			if (mJsEngine.isReady()) {
				Object[] args = new Object[] { varName };
				res = mJsEngine.varNameToId(args);
				DYLogger.d("Variable id= ", res, " for name=", varName);
			}
			return res;
		}
	}

	/**
	 * Nothing happens when the engine is not ready or ids is neither a String nor an Integer; no
	 * result or error is returned.
	 */
	public void setVariation(Object ids, String varPropsStr) {
		synchronized (this) {
			if (mJsEngine.isReady() && legalVar(ids)) {
				Object[] args = new Object[] { ids, varPropsStr };
				mJsEngine.setVariation(args);
			}
		}
	}

	/**
	 * Exposes the custom data on an experiment. used for offline variations,
	 * the custom data is loaded to the user data from JSON.
	 *
	 * @param exp
	 *            number or string
	 *            the experiment.
	 *
	 * @return JSON with data properties defined for given variation, or null
	 *         if the engine is not ready or the experiment is not legal.
	 */

	public JSONObject getVariationData(Object exp) {
		synchronized (this) {
			JSONObject dataProps = null;
			if (mJsEngine.isReady() && legalVar(exp)) {
				DYLogger.d("getVariationData called: jsEngine is ready, expId is legal");
				Object[] args = new Object[] { exp };
				dataProps = mJsEngine.getVariationData(args);
				DYLogger.d(DYStrUtils.buildStr("getVariationData for ", args, ", returned=",
						dataProps));
			}

			return dataProps;
		}
	}

	/**
	 * Forces choosing a variation for an experiment.
	 *
	 * @param exp
	 *            number or string
	 *            the experiment.
	 *
	 * @return variation number that selected for the given exp id, or -1 if
	 *         the engine is not ready or the experiment is not legal.
	 */

	public int forceChooseVariation(Object exp) {
		synchronized (this) {
			int variationNumber = -1;
			if (mJsEngine.isReady() && legalVar(exp)) {
				DYLogger.d("forceChooseVariation called: jsEngine is ready, expId is legal");
				Object[] args = new Object[] { exp };
				variationNumber = mJsEngine.forceChooseVariation(args);
				DYLogger.d(DYStrUtils.buildStr("forceChooseVariation for ", args, ", returned=",
						variationNumber));
			}

			return variationNumber;
		}
	}

	/**
	 * Get last load sequence in DYLoader.
	 *
	 * @return Seq that been load.
	 * "-1" is returned if engine is not ready.
	 */
	public String getSesLoadSeq() {
		// The value is a string, so the not-ready case returns "-1" as text rather than a number.
		synchronized (this) {

			String res = "-1";
			if (mJsEngine.isReady()) {
				DYLogger.d("getSesLoadSeq called: jsEngine is ready");
				res = mJsEngine.getSesLoadSeq();
				DYLogger.d(DYStrUtils.buildStr("getSesLoadSeq returned=", res));
			}

			return res;
		}
	}

	/**
	 * Applies only to a WebView on API 21 or later. The setting is posted to the main handler so
	 * the WebView is changed on the UI thread.
	 */
	private void setWebViewSettings(final View iView) {
		if (iView != null && iView instanceof WebView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mMainHandler.post(new DYRunnable("handleLoadSmartObject") {
				@Override
				public void onRun() {
					//just in case that the user set his smart object view as HTTPS
					((WebView) iView).getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
				}
			});
		}
	}

	/**
	 * Copies at most two keys, "params" and "selectedVar", out of the engine's "soProps". The
	 * engine is queried under the lock, and the JSON is read after the lock is released.
	 */
	public JSONObject getRawSmartObjectData(String smartObjId) {
		JSONObject rawData = new JSONObject();
		JSONObject soProp = null;
		synchronized (this) {
			if (mJsEngine.isReady()) {
				soProp = getSmartObjectData(smartObjId);
			}
		}

		// The engine is queried only when ready; a null result or a missing key leaves rawData
		// empty.
		if (soProp != null && soProp.has("soProps")) {

			try {
				if (soProp.getJSONObject("soProps").has("params")) {
					rawData.put("params", soProp.getJSONObject("soProps").get("params"));
				}
				if (soProp.getJSONObject("soProps").has("selectedVar")) {
					rawData.put("selectedVar", soProp.getJSONObject("soProps").get("selectedVar"));
				}
			} catch (JSONException e) {
				// Catching error from JSONObjet when it try to return json that s null.
			}
		}

		return rawData;
	}

	/**
	 * A new holder is always created and stored under the id, even when the engine is not ready,
	 * so isSoDataExist turns true after the first load. The impression event is sent outside the
	 * lock, and only when the holder has HTML code.
	 */
	private DYSmartObjDataHolder getSmartObject(String smartObjId, View iView, String iFallbackUrl) {
		DYSmartObjDataHolder holder;
		synchronized (this) {
			holder = new DYSmartObjDataHolder(iView);
			holder.setFallbackURL(iFallbackUrl);
			holder.setSmartObjID(smartObjId);

			if (mJsEngine.isReady()) {
				DYLogger.d("getSmartObject called: jsEngine is ready");
				JSONObject smartObjProps = getSmartObjectData(smartObjId);

				if (smartObjProps != null) {
					extractDataFromSo(smartObjProps, holder);
					DYLogger.d(DYStrUtils.buildStr("getSmartObject for ", smartObjId, ", returned=", holder.getHTMLCode()));
				}
			}

			mSmartObjectData.put(smartObjId, holder);
		}

		if (holder.getHTMLCode() != null) {
			mEventsDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_SMART_OBJECT, new DYTrackSmartTypeMsg(smartObjId, null, "imp",
					DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_SMART_OBJECT)));
		}

		return holder;
	}

	/**
	 * The engine gets the id and the request properties as a JSON string, and its result is
	 * returned as is.
	 */
	private JSONObject getSmartObjectData(String smartObjId) {
		JSONObject reqProperties = createReqProperties(smartObjId);
		Object[] args = new Object[2];
		args[0] = smartObjId; //check on what JS return if we give it a number instead of string
		args[1] = reqProperties.toString();
		return mJsEngine.getSmartObject(args);
	}

	/**
	 * soProps is stored only when it exists and is non-empty. A missing "soProps" key throws
	 * inside getJSONObject, is logged, and leaves the holder without properties.
	 */
	private void extractDataFromSo(JSONObject smartObjProps, DYSmartObjDataHolder holder) {
		if (smartObjProps != null) {
			try {
				JSONObject dataFromSOEngine = smartObjProps.getJSONObject("soProps");
				if ((dataFromSOEngine != null) && (dataFromSOEngine.length() > 0)) {
					holder.setSoProps(dataFromSOEngine);
				}
			} catch (Exception e) {
				DYLogger.e(e, DYStrUtils.buildStr("Failed to extract data from smart object err=", e.getMessage()));
			}
		}
	}

	/**
	 * Every request has returnVar true, inline false and an empty target, plus "previewVar" when
	 * dev mode holds a non-empty variation for this id. A new object is created first, so a
	 * non-null object is returned even if a put fails.
	 */
	private JSONObject createReqProperties(String smartObjId) {
		JSONObject requestProperties = null;
		try {
			requestProperties = new JSONObject();
			requestProperties.put("returnVar", true);
			requestProperties.put("inline", false);
			requestProperties.put("target", "");

			if (mSmartObjectPreviewData != null) {
				JSONObject variation = mSmartObjectPreviewData.get(smartObjId);

				if (variation != null && variation.length() != 0) {
					requestProperties.put("previewVar", variation);
				}
			}

		} catch (JSONException ignored) {}
		return requestProperties;
	}

	/**
	 * propsData needs the string fields expId, versionData, attributionProps and varId. If any is
	 * missing, getString throws, args stays null and the method returns null. The engine receives
	 * logType, the three strings and a one-element array holding varId, in that order.
	 */
	public JSONObject logVariation(JSONObject propsData, String logType) {
		JSONObject logVar = null;
		Object[] args = null;

		if (propsData == null) {
			return null;
		}

		try {
			args = new Object[] { logType, propsData.getString("expId"), propsData.getString("versionData"), propsData.getString("attributionProps"),
					new Object[] { propsData.getString("varId") } };
		} catch (JSONException ignored) {}

		if (args != null) {

			synchronized (this) {
				if (mJsEngine.isReady()) {
					DYLogger.d("logVariation called: jsEngine is ready");
					logVar = mJsEngine.logVariations(args);
				}
			}

			//adding the propsData to the json. used in public API where we need the exposure+
			if (logVar != null) {
				try {
					// The input props are attached to the engine's result under "propsData".
					logVar.put("propsData", propsData);
				} catch (JSONException ignored) {}
			}

			DYLogger.d(DYStrUtils.buildStr("getLogVariation ExpsData for ", args, " returned json=", logVar));
		}

		return logVar;
	}

	/**
	 * Uses the soProps of the last single-view holder for the id. An unknown id, or a holder
	 * without props, gives null.
	 */
	public JSONObject getSmartObjectLogVariation(String smartObjID, String logType) {
		DYSmartObjDataHolder soHolder;
		synchronized (this) {
			soHolder = mSmartObjectData.get(smartObjID);
		}

		JSONObject propsData = null;
		if (soHolder != null)
		{
			propsData = soHolder.getSoProps();
		}
		return logVariation(propsData, logType);
	}

	/**
	 * Checks only single-view holders; ids loaded through multi-view lists are not counted.
	 */
	public boolean isSoDataExist(String objId) {

		synchronized (this) {
			return mSmartObjectData.containsKey(objId);
		}
	}

	/**
	 * Copies geoData and weatherData from the init data when they are JSON objects, then sends all
	 * accumulated conditions if there are any. Conditions kept while the engine is not ready are
	 * sent later, during loadFilesIfPossible.
	 */
	private void processUserConditionsFromInit(JSONObject dataFromInit) {

		if (dataFromInit != null) {
			try {
				JSONObject geoData = dataFromInit.optJSONObject("geoData");
				JSONObject weatherData = dataFromInit.optJSONObject("weatherData");

				if (geoData != null) {
					mUserConditions.put("geoData", geoData);
				}

				if (weatherData != null) {
					mUserConditions.put("weatherData", weatherData);
				}
			} catch (JSONException e) {
				DYLogger.e(e, DYStrUtils.buildStr("Error creating jsonProps for setUserCondition err=", e.getMessage()));
			}
		}

		if (mUserConditions == null || mUserConditions.length() == 0) {
			DYLogger.d("No conditions to set, returning");
		} else {
			setUserConditions();
		}
	}

	/**
	 * Sends the whole conditions object as one string every time. Nothing is sent while it is
	 * empty or the engine is not ready, but the data stays stored.
	 */
	private void setUserConditions() {
		if (mUserConditions != null && mUserConditions.length() > 0) {
			synchronized (this) {
				if (mJsEngine.isReady()) {
					DYLogger.d("setUserConditions called: jsEngine is ready");
					Object[] args = new Object[] { mUserConditions.toString() };
					mJsEngine.setUserConditions(args);
					DYLogger.d("setUserConditions for ", mUserConditions.toString());
				}
			}
		}
	}

	public JSONArray getAudiences() {
		synchronized (this) {
			JSONArray audiences = null;
			if (mJsEngine.isReady()) {
				DYLogger.d("getAudiences called: jsEngine is ready");
				audiences = mJsEngine.getAudiences();
				DYLogger.d(DYStrUtils.buildStr("getAudiences returned: ", audiences));
				developerLogAudiences(audiences);
			}

			return audiences;
		}
	}

	/**
	 * Logs only when developer logs are on and the list changed. That means the first call, a name
	 * missing from the last list, or a shorter list. For example, last [A,B] and new [A] logs
	 * because it shrank, [A,C] logs because C is new, and [A,B] is not logged.
	 */
	private void developerLogAudiences(JSONArray audiences) {

		if (!DYLogger.isDeveloperLogsOn()) {
			return;
		}

		boolean isSubSet = true;
		if (mLastAudiences != null)  {
			try {
				for (int i = 0; i < audiences.length(); i++) {
					String name = audiences.getString(i);
					boolean isContain = false;
					for (int j = 0 ; j < mLastAudiences.length(); j++) {
						String lastName = mLastAudiences.getString(j);
						if (name.equals(lastName)) {
							isContain = true;
							break;
						}
					}

					if (!isContain) {
						isSubSet = false;
						break;
					}
				}
			} catch (Exception ignored) {
				//nothing we can do here
			}
		}

		if (mLastAudiences != null && isSubSet && audiences.length() < mLastAudiences.length()) {
			isSubSet = false;
		}

		if (!isSubSet || mLastAudiences == null) {
			DYLogger.developer(DYStrUtils.buildStr("Audiences returned: ", audiences));
		}

		// Updated only while developer logs are on, because of the early return above.
		mLastAudiences = audiences;
	}

	/*
	 * Usage of type (integer or string). item/brand: int. categories/tags:
	 * array. attributes: JSON.
	 */
	public void reportItem(String type, String value) {

		// The engine receives a JSON string of the form {"type": type, "data": value}. Nothing
		// happens when it is not ready.
		synchronized (this) {
			if (mJsEngine.isReady()) {
				DYLogger.d("reportEvent called: jsEngine is ready");
				// build json
				JSONObject jsonData = new JSONObject();
				try {
					jsonData.put("type", type);
					jsonData.put("data", value);
				} catch (JSONException e) {
				}

				Object[] args = new Object[] { jsonData.toString() };
				mJsEngine.reportItem(args);

				DYLogger.d(DYStrUtils.buildStr("reportEvent for ", args));
			}
		}
	}

	public String getSpv() {
		synchronized (this) {
			String spv = null;
			if (mJsEngine.isReady()) {
				DYLogger.d("getSpv called: jsEngine is ready");
				Object[] args = new Object[0];

				spv = mJsEngine.getSpv(args);

				DYLogger.d(DYStrUtils.buildStr("getSpv return ", args));
			}
			return spv;
		}
	}

	/**
	 * Retrieve a widget with on page view evaluation.
	 *
	 * @param wID
	 *            the widget id
	 * @return the widget, or null if the engine is not ready.
	 */
	public JSONObject getWidgetById(String wID) {

		synchronized (this) {
			JSONObject widget = null;
			if (mJsEngine.isReady()) {
				DYLogger.d("getWidgetById called: jsEngine is ready");
				Object[] args = new Object[] { wID };
				widget = mJsEngine.getWidgetById(args);

				DYLogger.d(DYStrUtils.buildStr("getWidgetById returned: ", widget));
			}

			return widget;
		}
	}

	/**
	 * Only String and Integer pass. For example, a Long such as 5L or a Double is rejected and the
	 * caller gets its not-ready result.
	 */
	private boolean legalVar(Object exp) {
		return (exp instanceof String) || (exp instanceof Integer);

	}

	@Override
	public void setEventDispatcher(DYEventsDispatcher in) {
		mEventsDispatcher = in;
	}

	@Override
	public void onEvent(DYEventMsgHolder msg) {
		// A page view updates conditions before the page load, so the engine evaluates the page
		// with the new recommendation context. Connectivity, battery, location and recommendation
		// events only update conditions.
		switch (msg.getEventType()) {
			case DY_INIT_CALLED:
				handleInitCalled();
				break;
			case DY_ON_SERVER_RESPONSE:
				handleServerResponse(msg.getDYServerResponseEventMsg());
				break;
			case DY_PAGE_VIEW_CALLED:
				updateUserConditions(msg);
				handlePageView(msg.getDYPageViewEventMsg().getUniqueID());
				break;
			case DY_CONNECTIVITY_CHANGE:
			case DY_BATTERY_CHANGE:
			case DY_ON_NEW_LOCATION:
			case DY_GET_RECOMMENDATION:
				updateUserConditions(msg);
				break;
			case DY_TRACK_UNIT_CALLED:
				handleTrackUnit(msg.getDYTrackUnitEventMsg());
				break;
			case DY_TRACK_EVENT_CALLED:
				handleTrackEvent(msg.getDYTrackCustomEventMsg());
				break;
			case DY_STATE_CHANGED:
				handleStateChange(msg.getDYStateChanged());
				break;
			case DY_LOAD_SMART_OBJECT:
				handleLoadSmartObject(msg.getDYLoadSmartObjject());
				break;
			case DY_SET_EVALUATOR:
				handleSetEvaluator(msg.getDYSetEvaluatorMsg());
				break;
			default:
				//do Nothing
		}
	}

	/**
	 * Stored evaluators are merged into the conditions before loading, so the load's condition
	 * push includes them. TIMER mode lets a failed load retry, and isUpdated false marks a success
	 * as local cache.
	 */
	private void handleInitCalled() {
		initSets();
		loadFilesIfPossible(TIMER, false);
	}

	private void initSets() {

		JSONObject evaluators = DYStateHandler.getState().getEvaluators();

		if (evaluators != null && evaluators.length() > 0) {
			try {
				mUserConditions.put("evaluators", evaluators);
			} catch (JSONException ignored) {
			}
		}
	}

	/**
	 * A null msg stores a device snapshot with platform fixed to "1". For page-view and
	 * recommendation events, conditions are pushed only when the context is non-empty; other event
	 * types always push. A failure is logged and reported, and keys stored before it remain.
	 */
	private void updateUserConditions(DYEventMsgHolder msg) {
		boolean shouldUpdate = true;
		try {
			if (msg != null) {
				switch (msg.getEventType()) {
				case DY_PAGE_VIEW_CALLED:
					shouldUpdate = setRecommendationCtx(msg.getDYPageViewEventMsg().getContext());
					break;
				case DY_CONNECTIVITY_CHANGE:
					DYNetworkTypeChangeMsg networkTypeMsg = msg.getDYNetworkTypeChangeMsg();
					mUserConditions.put("currentNetwork", networkTypeMsg.getCurrentType());
					break;
				case DY_BATTERY_CHANGE:
					DYBatteryChangeMsg batteryChangeMsg = msg.getDYBatteryChangeMsg();
					mUserConditions.put("batteryPercent", batteryChangeMsg.getBatteryLeft());
					break;
				case DY_ON_NEW_LOCATION:
					DYOnNewLocationEventMsg newLocationMsg = msg.getDYOnNewLocationEventMsg();
					mUserConditions.put("deviceLocation",
						DYLocationHandler.getJsonAddressFromLocation(newLocationMsg.getLocation()));
					break;
				case DY_GET_RECOMMENDATION:
					shouldUpdate = setRecommendationCtx(msg.getDYGetRecommendationMsg().getContext());
					break;
				default:
					//Nothing to do
				}
			} else {
				String language = DYUserDataHandler.getInnerUserData().getLanguage();
				String manufacturer = DYUserDataHandler.getInnerUserData().getManufacturer();
				String osName = DYUserDataHandler.getInnerUserData().getOsName();
				String osVer = DYUserDataHandler.getInnerUserData().getOsVersion();
				int batteryPercent = DYDeviceAndOs.getRemainingBatteryPercentage();
				int currentNetwork = DYDeviceAndOs.getNetworkType();

				mUserConditions.put("language", language);
				mUserConditions.put("manufacturer", manufacturer);
				mUserConditions.put("platform", "1");
				mUserConditions.put("osName", osName);
				mUserConditions.put("osVersion", osVer);
				mUserConditions.put("batteryPercent", batteryPercent);
				mUserConditions.put("currentNetwork", currentNetwork);
			}

			if (shouldUpdate) {
				setUserConditions();
			}
		} catch (Exception e) {
			DYLogger.d(DYStrUtils.buildStr("Faild to update user conditions err=", e.getMessage()));
			DYLogger.sendErrorLogMsg(e, "Faild to update user conditions err=");
		}

	}

	/**
	 * Returns whether a non-empty context was stored. A null or empty context leaves any earlier
	 * recommendationContext in place.
	 */
	private boolean setRecommendationCtx(JSONObject ctx) throws JSONException {
		if ((ctx != null) &&  (ctx.length() != 0)) {
			mUserConditions.put("recommendationContext", ctx);
			return true;
		} else { //we can add here more conditions
			return false;
		}
	}

	/**
	 * Evaluators are merged by id, so a repeated id replaces its earlier params. Null params
	 * become an empty array.
	 */
	private void handleSetEvaluator(DYSetEvaluatorMsg msg) {
		JSONObject currentEvaluators = mUserConditions.optJSONObject("evaluators");

		if (currentEvaluators == null) {
			currentEvaluators = new JSONObject();
		}

		JSONArray params = msg.getParams();
		if (params == null) {
			params = new JSONArray();
		}

		try {
			currentEvaluators.put(msg.getEvaluatorID(), params);
			mUserConditions.put("evaluators", currentEvaluators);
		} catch (JSONException e) {
		}

		// always setting user conditions because we want to active the evaluator, not only set it
		setUserConditions();
	}

	/**
	 * The single-view path applies WebView settings, builds one holder and reports its HTML or
	 * fallback URL. The multi-view path builds or reuses a holder list and reports one entry per
	 * holder. Both send a finish-loading event through the dispatcher.
	 */
	private void handleLoadSmartObject(DYLoadSmartObjectMsg msg) {
		String soID = msg.getSmartObjId();
		DYSmartObjFinishLoadingMsg finishLoadingMsg;

		if (msg.isMultiViews()) {
			ArrayList<WeakReference<View>> multiView = msg.getViews();
			ArrayList<DYSmartObjDataHolder> smartObjectHoldersList = getSmartObjectList(soID, multiView, msg.getMultiFallBack());
			handleUiForSmartObjectList(smartObjectHoldersList);
			ArrayList<String> finishData = getDataFromHolders(smartObjectHoldersList);
			finishLoadingMsg = new DYSmartObjFinishLoadingMsg(soID, finishData, multiView);
		} else {
			View iView = msg.getView();
			String fallBack = msg.getFallBack();
			setWebViewSettings(iView);
			DYSmartObjDataHolder smartObjectHolder = getSmartObject(soID, iView, fallBack);
			handleUiForSmartObject(smartObjectHolder);

			String finishData = smartObjectHolder.getHTMLCode() != null ? smartObjectHolder.getHTMLCode() : smartObjectHolder.getFallbackURL();
			finishLoadingMsg = new DYSmartObjFinishLoadingMsg(soID, finishData, iView);

		}

		mEventsDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_SMART_OBJECT_FINISH_LOADING, finishLoadingMsg));
	}

	/**
	 * One entry per holder, in list order: the HTML code if there is one, otherwise the fallback
	 * URL, which may be null.
	 */
	private ArrayList<String> getDataFromHolders(ArrayList<DYSmartObjDataHolder> smartObjHolderList) {
		ArrayList<String> finishData = new ArrayList<>();

		for (DYSmartObjDataHolder soHolder : smartObjHolderList) {
			finishData.add(soHolder.getHTMLCode() != null ? soHolder.getHTMLCode() : soHolder.getFallbackURL());
		}

		return finishData;
	}

	/**
	 * The i-th entry of "multiSOProps" goes to the i-th holder. A missing array, or more entries
	 * than holders, throws and stops the loop; holders filled before that keep their props, and
	 * the rest fall back in the UI.
	 */
	private void extractDataFromSoList(JSONObject smartObjProps, ArrayList<DYSmartObjDataHolder> smartObjectHoldersList) {

		try {
			JSONArray jsonArray = smartObjProps.getJSONArray("multiSOProps");
			for (int i = 0; i < jsonArray.length(); i++) {
				DYSmartObjDataHolder smartObjHolder = smartObjectHoldersList.get(i);
				extractDataFromSo(jsonArray.getJSONObject(i), smartObjHolder);
			}
		} catch (Exception e) {
			//if we faild here we will handle each view as it was not multiView
		}
	}

	/**
	 * On the first call for an id, holders are made only for views that are still alive, so a
	 * collected view shifts later holders down one position. Fallback URLs are read by view index,
	 * so that list must be at least as long as views. Later calls reuse the stored holders and
	 * rebind their views by position.
	 */
	private ArrayList<DYSmartObjDataHolder> getSmartObjectList(String soID, ArrayList<WeakReference<View>> views, ArrayList<String> fallbackURLS) {

		ArrayList<DYSmartObjDataHolder> smartObjectHoldersList;
		synchronized (this) {
			smartObjectHoldersList = mSmartObjectDataLists.get(soID);

			if (smartObjectHoldersList == null) {
				smartObjectHoldersList = new ArrayList<>();

				for (int i = 0; i < views.size() ; ++i) {
					View iView = views.get(i).get();
					// WebView settings are applied only on the first call for an id; reused
					// holders skip this.
					setWebViewSettings(iView);
					if (iView != null) {
						String fallbackUrl = fallbackURLS.get(i);
						DYSmartObjDataHolder holder = new DYSmartObjDataHolder(iView);
						holder.setFallbackURL(fallbackUrl);
						holder.setSmartObjID(soID);
						smartObjectHoldersList.add(holder);
					}
				}
			} else if (smartObjectHoldersList != null) { // refresh the views of the existing holders
				for (int i = 0; i < smartObjectHoldersList.size(); ++i) {
					// The views are matched by position; holders without a matching view get no
					// view.
					smartObjectHoldersList.get(i).setView(i < views.size() ? views.get(i).get() : null);
				}
			}

			if (mJsEngine.isReady()) {
				DYLogger.d("getSmartObjectList called: jsEngine is ready");
				JSONObject reqProperties = createReqProperties(soID);

				if (reqProperties != null) {
					Object[] args = new Object[2];
					args[0] = soID;
					args[1] = reqProperties.toString();
					JSONObject smartObjProps = mJsEngine.getSmartObject(args);

					extractDataFromSoList(smartObjProps, smartObjectHoldersList);
				}
			}

			mSmartObjectDataLists.put(soID, smartObjectHoldersList);
		}

		// At most one impression is sent per call, on the first holder with HTML code.
		for (DYSmartObjDataHolder holder : smartObjectHoldersList) {
			if (holder.getHTMLCode() != null) {
				mEventsDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_SMART_OBJECT, new DYTrackSmartTypeMsg(soID, null, "imp",
					DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_SMART_OBJECT)));
				break;
			}
		}

		return smartObjectHoldersList;
	}



	private void handleUiForSmartObjectList(ArrayList<DYSmartObjDataHolder> smartObjectHoldersList) {
		if (smartObjectHoldersList == null) {
			return;
		}

		for (DYSmartObjDataHolder holder : smartObjectHoldersList) {
			handleUiForSmartObject(holder);
		}
	}

	/**
	 * The touch listener is set before any content. Non-empty HTML that is not the empty template
	 * is loaded into the view; otherwise, or if that load is refused, the fallback is shown.
	 */
	private void handleUiForSmartObject(final DYSmartObjDataHolder holder) {
		View iView = holder.getView();

		Bitmap image = null;

		if (iView == null) {
			DYLogger.d("handleUiForSmartObject - not loading content, view is null");
			return;
		}

		final String imageLink = holder.getImageLink();
		setClickOnView(holder, imageLink);

		String htmlCode = holder.getHTMLCode();

		boolean emptyContent = false;

		if (htmlCode != null && htmlCode.equals(mEmptyHTML)) {
			emptyContent = true;
		}

		if ((holder.getHTMLCode() != null) && !emptyContent) {
			final String data = holder.getHTMLCode();

			if ((holder.getImageURL() != null) && (holder.getView() instanceof ImageView)) {
				// For an ImageView with an image URL, the image is downloaded on the calling
				// thread before anything is posted to the main handler.
				image = getBitmapFromImageURL(holder.getImageURL());
			}

			if (!loadVIewWithData(image, data, holder)) {
				loadFallback(holder, image);
			}
		} else {//show default
			loadFallback(holder, null);
		}
	}

	/**
	 * ACTION_DOWN sends a click-tracking event ("c") and, for an ImageView with a link, posts an
	 * ACTION_VIEW intent for it. ACTION_UP calls performClick. Returning false leaves the view's
	 * own touch handling in place.
	 */
	private void setClickOnView(final DYSmartObjDataHolder holder, final String imageLink) {
		holder.getView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					mEventsDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_SMART_OBJECT, new DYTrackSmartTypeMsg(
							holder.getSmartObjID(), null, "c", DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_SMART_OBJECT)));
					DYLogger.developer("Dynamic content click id:", holder.getSmartObjID());

					if ((holder.getView() instanceof ImageView)) {
						if (imageLink != null) {
							mMainHandler.post(new DYRunnable("SOImageLinkRunnable") {
								@Override
								public void onRun() throws Exception {
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageLink));
									holder.getView().getContext().startActivity(intent);
								}
							});
						}
					}

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					view.performClick();
				}
				return false;
			}
		});
	}

	/**
	 * For an ImageView with a fallback URL, the downloaded fallback image replaces any image
	 * passed in, and becomes null if that download fails. On the main thread an ImageView gets the
	 * bitmap, and a WebView loads the fallback URL with a plain WebViewClient, so pages open
	 * inside the view.
	 */
	private void loadFallback(final DYSmartObjDataHolder holder, Bitmap image) {
		final Bitmap finalImage;
		if ((holder.getFallbackURL() != null) && (holder.getView() instanceof ImageView)) {
			image = getBitmapFromImageURL(holder.getFallbackURL());
		}

		finalImage = image;
		mMainHandler.post(new DYRunnable("handleLoadSmartObjectFallback") {
			@Override
			public void onRun() {

					if (holder.getView() != null) {
						if ((finalImage != null) && (holder.getView() instanceof ImageView)) {
							((ImageView) holder.getView()).setImageBitmap(finalImage);
						} else if ((holder.getFallbackURL() != null) && (holder.getView() instanceof WebView)) {
							((WebView) holder.getView()).setWebViewClient(new WebViewClient());
							((WebView) holder.getView()).loadUrl(holder.getFallbackURL());
						}
					}
			}
		});
	}

	/**
	 * Returns true when an image is set or the view is a WebView; only one runnable is posted, and
	 * the WebView branch replaces an image runnable. For example, an ImageView whose image
	 * download failed returns false, and the caller then shows the fallback.
	 */
	private boolean loadVIewWithData(Bitmap finalImage, final String data, final DYSmartObjDataHolder holder) {
		boolean loadedSuccessfully = false;

		DYRunnable runnable = null;
		if (holder.getView() != null) {
			if (finalImage != null) {
				runnable = new DYRunnable("handleLoadSmartObject") {
					@Override
					public void onRun() {
							((ImageView) holder.getView()).setImageBitmap(finalImage);

					}
				};
				loadedSuccessfully = true;
			}

			if (holder.getView() instanceof WebView) {
				runnable = new DYRunnable("handleLoadSmartObject") {
					@Override
					public void onRun() {
						((WebView) holder.getView()).loadDataWithBaseURL("https://a", data,
							"text/html", "utf-8", null);
					}
				};
				loadedSuccessfully = true;
			}

		} else {
			// will do nothing
			loadedSuccessfully = false;
		}

		if (runnable != null) {
			mMainHandler.post(runnable);
		}
		return loadedSuccessfully;
	}

	/**
	 * Blocks on the network on the calling thread. Returns null on any failure, including a
	 * malformed URL, a connection error or a stream that cannot be decoded.
	 */
	public static Bitmap getBitmapFromImageURL(String href) {
		Bitmap imageBItmap = null;
		try {
			URL url = new URL(href);
			imageBItmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
		} catch (Exception e) {
		}
		return imageBItmap;
	}

	private void handleStateChange(DYStateChangedMsg msg) {
		switch (msg.getStateEnum()) {
			case DEV_MODE_UPDATED:
				handleDevModeUpdate(msg);
				break;
			case DEV_MODE_DISCONNECTED:
				handleDevModeDisconnected(msg);
			default:
		}

	}

	/**
	 * Both preview stores are cleared, so later engine requests no longer carry preview
	 * variations.
	 */
	private void handleDevModeDisconnected(DYStateChangedMsg msg) {
		synchronized (this) {
			mSmartObjectPreviewData = null;
			mSmartVariablePreviewData = null;
		}
	}

	/**
	 * Expects a "variation" object. If it is missing, the error is logged and the previous preview
	 * stays.
	 */
	private void smartVariablePreviewUpdate(JSONObject iDyVarToPreview) {
		try {
			synchronized (this) {
				mSmartVariablePreviewData = iDyVarToPreview.getJSONObject("variation");
			}
		} catch (Exception e) {
			DYLogger.e(e, "Error setting variation for smart variable preview");
		}
	}

	/**
	 * Stores the variation for the object id. If a single-view holder exists for that id, the
	 * engine is asked again with the preview included. The holder's preview data is used both as
	 * an image URL for an ImageView and as HTML for a WebView, and the touch listener is swapped
	 * for one that uses the preview link.
	 */
	private void smartObjectPreviewUpdate(JSONObject iDyVarToPreview) {
		try {
			String soId = iDyVarToPreview.getString("objectName");
			if (soId != null) {
				final JSONObject variation = iDyVarToPreview.getJSONObject("variation");
				final DYSmartObjDataHolder holder ;
				synchronized (this) {
					if (mSmartObjectPreviewData == null) {
						mSmartObjectPreviewData = new HashMap<String, JSONObject>();
					}
					mSmartObjectPreviewData.put(soId, variation);
					holder = mSmartObjectData.get(soId);
				}

				if (holder != null) {
					final View iView = holder.getView();
					JSONObject previewProperties = createReqProperties(holder.getSmartObjID());
					String fileLocation = null;

					if (previewProperties != null) {
						Object[] args = new Object[2];
						args[0] = holder.getSmartObjID();
						args[1] = previewProperties.toString();
						JSONObject smartObjProps = mJsEngine.getSmartObject(args).getJSONObject("soProps");
						fileLocation = holder.getPreviewData(smartObjProps);
					}

					final String finalData = fileLocation;

					DYRunnable runnable = null;

					if (finalData != null) {
						// The download is attempted for any view type, before the view type is
						// checked on the main thread.
						final Bitmap image = getBitmapFromImageURL(finalData);

						runnable = new DYRunnable("handleDevModeUpdate") {
							@Override
							public void onRun() {

								if (iView != null) {
									if (iView instanceof ImageView) {
										((ImageView) iView).setImageBitmap(image);
									} else if (iView instanceof WebView) {
										((WebView) iView).loadDataWithBaseURL("https://a" ,finalData, "text/html", "utf-8", null);
									}
									setClickOnView(holder, holder.getPreviewImageLink(variation));
								}
							}
						};
					}

					if (runnable != null) {
						mMainHandler.post(runnable);
					}
				}
			}

		} catch (JSONException e) {
			DYLogger.e(e, "JSON Error setting variation for smart object preview");
		} catch (Exception e) {
			DYLogger.e(e, "Error setting variation for smart object preview");
		}
	}

	/**
	 * Expects changeData.varToPreview.objectType to be "smartObject" or "smartVariable". Other
	 * types are ignored, and parse errors are swallowed.
	 */
	private void handleDevModeUpdate(DYStateChangedMsg msg) {
		String objectType = null;
		JSONObject data = msg.getChangeData();
		try {
			JSONObject variationToPreview = data.getJSONObject("varToPreview");
			objectType = variationToPreview.getString("objectType");

			if (objectType == null) {
				DYLogger.e(null, "Got preview update but objectType is null");
				return;
			}

			switch (objectType) {
				case "smartObject":
					smartObjectPreviewUpdate(variationToPreview);
					break;
				case "smartVariable":
					smartVariablePreviewUpdate(variationToPreview);
					break;
			}
		} catch (Exception e) {}
	}

	/**
	 * Sends {"name", "properties"} to the engine, with an empty object when there are no props.
	 * The audiences are then logged to show the effect of the event.
	 */
	private void handleTrackEvent(DYTrackCustomEventMsg dyEventSyncMsg) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("name", dyEventSyncMsg.getEventName());
			JSONObject params = dyEventSyncMsg.getProps();

			if (params == null) {
				params = new JSONObject();
			}
			jsonData.put("properties", params);
		} catch (JSONException e) {
		}

		synchronized (this) {
			if (mJsEngine.isReady()) {
				DYLogger.d("fireEvent called: jsEngine is ready");

				Object[] args = new Object[] { jsonData.toString() };
				mJsEngine.fireEvent(args);

				DYLogger.d(DYStrUtils.buildStr("fireEvent for ", args));
				DYLogger.d(DYStrUtils.buildStr("fireEvent auds ", mJsEngine.getAudiences()));
			}
		}
	}

	/**
	 * Only unit clicks are reported; every other action is ignored.
	 */
	private void handleTrackUnit(DYTrackUnitEventMsg trackUnitEventMsg) {
		switch (trackUnitEventMsg.getAction()) {
		case UNIT_CLICKED:
			reportTrackItems(trackUnitEventMsg, "UnitClick");
			break;
		default:
			break;
		}
	}

	/**
	 * Each name is reported as its own "UnitClick" item, and each call takes the lock separately.
	 */
	private void reportTrackItems(DYTrackUnitEventMsg trackUnitEventMsg, String trackType) {
		JSONArray arr = trackUnitEventMsg.getNames();
		for (int i = 0; i < arr.length(); ++i) {
			String productName = arr.optString(i);
			if (productName != null) {
				reportItem(trackType, productName);
			}
		}
	}

	/**
	 * Runs a page load for this unique id only when the engine is ready; otherwise the page view
	 * is dropped.
	 */
	private void handlePageView(String pageViewUniqID) {
		synchronized (this) {
			if (mJsEngine.isReady()) {
				mJsEngine.pageLoad(pageViewUniqID);
			}
		}
	}

	/**
	 * Init responses set the expected download count and the init data. Script and data responses
	 * go through the countdown. Other message types are ignored.
	 */
	private void handleServerResponse(DYServerResponseEventMsg eventMsg) {
		DYHttpResponse httpResponse = eventMsg.getHttpResponse();
		switch (httpResponse.getMsgType()) {
		case MSG_INIT:
			handleInitResponse(httpResponse);
			break;
		case MSG_GET_SCRIPTS:
		case MSG_GET_DATA:
			handleScriptUpdate(httpResponse);
			break;
		default:
			//don't do nothing to all other message types
			break;
		}
	}

	/**
	 * The expected count is taken from this response before the data is pushed. Pushes made before
	 * the engine is ready only keep geo and weather in the stored conditions.
	 */
	private void handleInitResponse(DYHttpResponse response) {
		JSONObject responseJson = response.getResponseJson();
		if (responseJson != null) {
			updateScriptCountFromInit(responseJson);
			setDataFromInit(responseJson);
			processUserConditionsFromInit(responseJson);
		}
	}

	/**
	 * Sums script and data URLs from the stored state. For example, 3 script URLs and 2 data URLs
	 * give 5. If the script map is null, the old count is kept and the data URLs are added to it.
	 */
	private void updateScriptCountFromState() {
		HashMap<String, String> scriptUrls = DYStateHandler.getState().getScriptUrls();
		HashMap<String, String> dataUrls = DYStateHandler.getState().getDataUrls();

		if (scriptUrls != null) {
			mScriptUrlsCount = scriptUrls.size();
		}

		if (dataUrls != null) {
			mScriptUrlsCount += dataUrls.size();
		}

		DYLogger.d("mScriptUrlsCount FromState is: ", mScriptUrlsCount);
	}

	/**
	 * Counts the keys of "scriptsURL" plus "dataURL" in the init response. For example, 2 and 1
	 * give 3. A missing object leaves that part out.
	 */
	private void updateScriptCountFromInit(JSONObject responseJson) {
		JSONObject ulrs = responseJson.optJSONObject("scriptsURL");

		if (ulrs != null) {
			mScriptUrlsCount = ulrs.length();
		}

		ulrs = responseJson.optJSONObject("dataURL");

		if (ulrs != null) {
			mScriptUrlsCount += ulrs.length();
		}

		DYLogger.d("mScriptUrlsCount FromInit is: ", mScriptUrlsCount);
	}

	private void handleScriptUpdate(DYHttpResponse response) {
		// The decrement sits inside the log call's arguments, so it runs once per script or data
		// response, whatever the status.
		DYLogger.d("mScriptUrlsCount is: ", --mScriptUrlsCount);//TODO: if this is below zero we might have some issues
		if (response.getStatusCode() == 200) {
			DYLogger.d("mScriptUrlsCount mShouldProcessFiles = true");
			mShouldProcessFiles = true;
		}

		// Trace with a count of 2: a 200 response (2→1) sets the flag, a 304 response (1→0) ends
		// the cycle, and the files are reloaded as updated. If neither response was 200 after an
		// earlier load cleared the flag, the cycle ends as no update needed.
		if (mScriptUrlsCount == 0 && mShouldProcessFiles) {
			loadFilesIfPossible(NO_TIMER, mShouldProcessFiles);
		} else if ((mScriptUrlsCount == 0) && !mShouldProcessFiles) { //this means that we can't do better then we already have
			//checking if we already updated the use(need to update only if we moved from cache useage)
			if ((mExpState == DYExperimentsState.DY_READY_LOCAL_CACHE) && (mEventsDispatcher != null)) {
				mEventsDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_ON_EXPERIMENTS_READY, new DYExperimentsReadyMsg(DYExperimentsState.DY_READY_NO_UPDATE_NEEDED)));
			}
			// Set in this branch regardless of the earlier state, which also makes isReady() true
			// from here on.
			mExpState = DYExperimentsState.DY_READY_NO_UPDATE_NEEDED;
		}

		// Reloads the expected count from the stored state for the next download cycle.
		if (mScriptUrlsCount == 0) {
			updateScriptCountFromState();
		}
	}

	/**
	 * Returns null when there are no SKUs or the engine is not ready. The engine receives the SKUs
	 * as a JSON string, the timeframe as a string or null, and the two include flags.
	 */
	public JSONObject getProductActivityDataRequest(DYProductActivityDataMsg dyGetActivityDataMsg) {
		JSONArray productSKUs = dyGetActivityDataMsg.getSkus();
		JSONObject jsonData = null;
		String timeframe = null;

		if ((productSKUs == null)|| (productSKUs.length() == 0)) {
			DYLogger.d("getProductActivityDataRequest called: skus is null or empty");
			return jsonData;
		}

		synchronized (this) {
			if (mJsEngine.isReady()) {
				DYLogger.d("getProductActivityDataRequest called: jsEngine is ready");
				JSONArray timeframeJSON = dyGetActivityDataMsg.getTimeframe();

				if (timeframeJSON != null) {
					timeframe = timeframeJSON.toString();
				}

				Object[] args = new Object[] { productSKUs.toString(), timeframe,
						dyGetActivityDataMsg.getIncludeProductInterest(),
						dyGetActivityDataMsg.isIncludeProductData() };

				jsonData = mJsEngine.getProductActivityDataRequest(args);
			}
		}

		return jsonData;
	}

	/**
	 * The whole init JSON is logged and passed to the engine as one string. Nothing is sent when
	 * the engine is not ready.
	 */
	public void setDataFromInit(JSONObject initData) {
		if (initData == null) {
			return;
		}

		DYLogger.d("setDataFromInit dataFromInit: = " + initData.toString());

		synchronized (this) {
			if (mJsEngine.isReady()) {
				DYLogger.d("setDataFromInit called: jsEngine is ready");
				Object[] args = new Object[] { initData.toString() };
				mJsEngine.setUserInitData(args);
			}
		}
	}

	@Override
	public String getName() {
		return "DYJSHandler";
	}
}
