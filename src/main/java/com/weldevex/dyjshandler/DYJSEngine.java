/*
 * Hosts a Rhino JavaScript runtime that loads script files and exposes their experiment,
 * variation, event and widget functions to Java callers. resetJsScope builds a fresh global scope.
 * Load then defines DY, evaluates the files with static.bin first, attaches bridge objects to DY
 * and DYO, and marks the engine ready. deleteScope drops the scope again. The query methods enter
 * a Rhino context on the calling thread, read a function or property from DYO, DYMobile or a
 * nested DY object, and exit the context in finally. Results reach Java by casting, by JavaScript
 * number conversion or by a round trip through JSON text, and most failures are logged and
 * replaced by a default such as null or -1.
 */
package com.weldevex.dyjshandler;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;
import org.mozilla.javascript.ConsString;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import com.weldevex.state.DYExperimentsState;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DYJSEngine {

    /**
     * True only after Load has evaluated the files and finished setup without an exception;
     * resetJsScope and deleteScope clear it.
     */
    private boolean mReady = false;

    /**
     * Global Rhino scope that every evaluation and function call runs in. It is null until
     * resetJsScope succeeds and again after deleteScope, so Load and the query methods need
     * resetJsScope to have run first.
     */
    private Scriptable mJsScope;

    /**
     * Names of JavaScript functions looked up by name on DYO at call time.
     */
    private static final String CHOOSE_VARIATION = "chooseVariation";

    private static final String GET_VARIATION_PROPERTIES = "getVariationProperties";

    private static final String EXP_NAME_TO_ID = "expNameToId";

    private static final String VAR_NAME_TO_ID = "varNameToId";

    private static final String GET_VARIATION_DATA = "getVariationData";

    private static final String GET_DYNAMIC_VARIABLE_VALUE = "getDynamicVariableValue";

    /**
     * Names of global objects in the scope. DY is created by initDyObject, while DYO and DYMobile
     * are not created in this class, so they must come from the loaded scripts.
     */
    private static final String DY = "DY";

    private static final String OVERIDE_OVERLAY_PARAMS = "overideOverlayParams";

    private static final String DYO = "DYO";

    private static final String GET_SERVER_VARIATIONS = "getServerVariations";

    private static final String SET_VARIATION = "setVariation";

    private static final String FORCE_CHOOSE_VARIATION = "forceChooseVariation";

    private static final String DYMOBILE = "DYMobile";

    private static final String PAGE_LOAD = "pageLoad";

    /**
     * Property of DYO whose object provides loadSequences and sesLoadSeq.
     */
    private static final String SEQS = "Seqs";

    /**
     * Key in the files map whose script is evaluated before all others.
     */
    private static final String STATIC_FILE = "static.bin";

    public boolean isReady() {
        return mReady;
    }

    /**
     * Clears mReady first so isReady reports false, then removes only the three global objects
     * before dropping the scope reference; Load needs a new resetJsScope after this.
     */
    public void deleteScope() {
        mReady = false;
        if (mJsScope != null) {
            mJsScope.delete(DY);
            mJsScope.delete(DYO);
            mJsScope.delete(DYMOBILE);
            mJsScope = null;
        }
    }

    /**
     * Evaluates one script file into mJsScope under the given display name, starting the line
     * count at 0. Any failure is rethrown, so a normal return always yields true and callers learn
     * of errors only through the exception. The stream is closed in finally, and an error while
     * closing is ignored.
     */
    private boolean loadScriptFromFile(String fileName, String fileNameToPrint, Context context) throws Exception {

        boolean success = true;

        DYLogger.d("Loading JS file=", fileNameToPrint);

        InputStream inStream = null;

        try {
            inStream = new FileInputStream(fileName);

            // The reader decodes the file with the platform default charset.
            InputStreamReader inReader = new InputStreamReader(inStream);
            context.evaluateReader(mJsScope, inReader, fileNameToPrint, 0, null);
        } catch (Throwable err) {
            success = false;
            throw err;
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
            }
        }
        return success;
    }

    /**
     * Evaluates the static.bin script first, then every other entry in HashMap order, which is
     * unspecified, and stops at the first failing file. The static entry is removed from the
     * caller's map, so the map is changed by this call. A missing static.bin entry gives a null
     * path, which fails when the stream is opened. On any error it logs the failing file name with
     * thread counts and returns false.
     */
    private boolean loadFiles(HashMap<String, String> filesMap, Context context) {
        boolean success;
        DYLogger.d("Start loading js files");
        // Tracks the file being evaluated so the error message names the one that failed.
        String currentFileName = STATIC_FILE;
        try {
            //Loading static file first
            loadScriptFromFile(filesMap.get(STATIC_FILE), STATIC_FILE, context);
            // Removed so the loop below does not evaluate static.bin a second time.
            filesMap.remove(STATIC_FILE);

            //Now we load any other file
            for (Map.Entry<String, String> entry : filesMap.entrySet()) {
                currentFileName = entry.getKey();
                loadScriptFromFile(entry.getValue(), currentFileName, context);
            }

            success = true;
        } catch (Throwable err) {
            success = false;

            // Thread counts are used only as diagnostics in the error text.
            int numberOfTherads = getNumberOfThreads();
            int numberOfActiveTheads = getNumberOfActiveThreads();

            StringBuilder errBlobBuilder = new StringBuilder();
            errBlobBuilder.append("Error loading javaScript");
            errBlobBuilder.append(" filename=");
            errBlobBuilder.append(currentFileName);
            errBlobBuilder.append(", err=");
            errBlobBuilder.append(err.getMessage());
            errBlobBuilder.append(", threadsNum=");
            errBlobBuilder.append(numberOfTherads);
            errBlobBuilder.append(", activeThreads=");
            errBlobBuilder.append(numberOfActiveTheads);

            DYLogger.sendErrorLogMsg(err, errBlobBuilder.toString());
            DYLogger.e(err, errBlobBuilder.toString());
        }

        DYLogger.d("Loading js files done success=", success);

        return success;
    }

    /**
     * Counts every thread that getAllStackTraces reports as live in the JVM.
     */
    private int getNumberOfThreads() {
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
        return allStackTraces.keySet().size();
    }

    /**
     * Counts only threads in RUNNABLE state, leaving out blocked, waiting and sleeping ones, so
     * the result is at most getNumberOfThreads.
     */
    private int getNumberOfActiveThreads() {
        int numberOfAlive = 0;
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
        Set<Thread> threadsSet = allStackTraces.keySet();

        for (Thread cur : threadsSet) {
            if (cur.getState() == Thread.State.RUNNABLE) {
                numberOfAlive++;
            }
        }
        return numberOfAlive;
    }

    /**
     * Clears mReady and discards the old scope before anything else, then builds a new scope from
     * Rhino's standard objects. It defines an empty window and a console whose log passes its text
     * to DYLogger.d. That call reaches the class through the com package name that
     * initStandardObjects installs. If any step throws, the engine is left not ready, possibly
     * with a partly built scope, and false is returned.
     */
    public boolean resetJsScope() {
        boolean success = true;
        mReady = false;
        mJsScope = null;
        //Defining global js variables
        try {
            Context context = openJsContext();
            mJsScope = context.initStandardObjects();

            context.evaluateString(mJsScope, "window = { }", null, 1, null);
            //Routing console.log calls to the native logger.
            context.evaluateString(mJsScope, "console = { log : function(msg) {\ncom.weldevex.dylogger.DYLogger.d('JSLogger: ' + msg);\n} }", null, 1, null);
            DYLogger.d("JS scope was reset");
        } catch (Throwable err) {
            success = false;
            DYLogger.sendErrorLogMsg(err, DYStrUtils.buildStr("Error in resetJsScope"));
            DYLogger.e(err, DYStrUtils.buildStr("Falid to reset sEngine err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
        return success;
    }

    /**
     * Runs the full load sequence inside one context. DY is created before loadFiles, so it
     * already exists with scsec and API while the scripts are evaluated. Bridges and sequences are
     * then set up, and mReady is set last. If loadFiles returns false the later steps are skipped.
     * An exception from any step is logged with the sectionId. In both cases the engine stays not
     * ready.
     */
    public void Load(HashMap<String, String> filesMap, String sectionId) {
        try {
            Context context = openJsContext();

            //Initalize DY object first
            initDyObject(context, sectionId);

            //Loading files first
            if (loadFiles(filesMap, context)) {

                //Setting up objects like DY DYO, etc...
                setupObjectsAndCompileFunctions(context);

                // Calling Only set-up at loading
                callSetupFunctions(context);

                //Now we can say we are ready
                mReady = true;
            }
        } catch (Throwable err) {
            DYLogger.sendErrorLogMsg(err, DYStrUtils.buildStr("Error in loading javascript files sectionId=", sectionId));
            DYLogger.e(err, DYStrUtils.buildStr("Falid to Load jsEngine err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
    }

    /**
     * The sectionId is inserted unquoted, so it is evaluated as JavaScript: sectionId 8765
     * produces DY = {scsec : 8765 ,API: ...}, making scsec the number 8765, and a null sectionId
     * becomes the literal null. DY.API pushes each call's arguments object onto DY.API.actions,
     * creating that array on first use.
     */
    private void initDyObject(Context context, String sectionId) {
        //Creating the basic DY object with our section id and API function
        String initDYFormatted = String.format("DY = {scsec : %s ,API: function(){(DY.API.actions = DY.API.actions || []).push(arguments)}};", sectionId);
        context.evaluateString(mJsScope, initDYFormatted, null, 1, null);
    }

    /**
     * Runs after the files because it writes into DYO, DY.StorageUtils and DYO.StorageUtils, none
     * of which this class creates. If any of them is missing, the evaluation throws into Load's
     * catch and the engine stays not ready.
     */
    private void setupObjectsAndCompileFunctions(Context context) {
        //Building document object with basic location.
        context.evaluateString(mJsScope, "document = { location: '' }", null, 1, null);

        // document and location get minimal browser-like shapes whose location values are empty
        // strings.
        context.evaluateString(mJsScope, "location = { href: '' }", null, 1, null);

        //Setting a reference to the js DY object in the window
        context.evaluateString(mJsScope, "window.DY = DY", null, 1, null);

        //Creating Mobile bridge reference inside DYO
        context.evaluateString(mJsScope, "DYO.MobileBridge = com.weldevex.dyjshandler.DYMobileBridge;", null, 1, null);

        //Create DYO store utils object
        compileStorageUtils(context, DYO);

        //Create DY StorageUtils object
        compileStorageUtils(context, DY);

        //Crating Timeout utils object
        ScriptableObject.putProperty(mJsScope, "gateway", Context.javaToJS(new DYJSTimeoutUtils(mJsScope), mJsScope));
        // Evaluated only after gateway, which wraps a DYJSTimeoutUtils bound to this scope, has
        // been put into the scope on the line above.
        context.evaluateString(mJsScope, DYJSConstants.TIME_OUT_FUNCTIONS, null, 1, null);

        //Creating Detector objects
        Scriptable dy = (Scriptable) ScriptableObject.getProperty(mJsScope, DY);
        ScriptableObject.putProperty(dy, "Detectors", new DYJSEmptyObject());

        // Registers DYJSDetectors as a JavaScript class in the scope. An exception here is
        // swallowed, so Load continues and DY.Detectors stays the empty object set above.
        try {
            ScriptableObject.defineClass(mJsScope, DYJSDetectors.class);
        } catch (Exception e) {
        }
    }

    /**
     * Calls DYO.Seqs.loadSequences with the single argument -1 only while the handler's experiment
     * state is DY_NOT_READY; in any other state nothing runs. DYO and DYO.Seqs must be objects, or
     * the casts throw into Load's catch.
     */
    private void callSetupFunctions(Context context) {
        //Preparng
        Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);
        Scriptable seqs = (Scriptable) ScriptableObject.getProperty(dyo, SEQS);

        //Sequences are loaded here only while experiments are not ready
        if (DYJSHandler.getInstance().getExpState() == DYExperimentsState.DY_NOT_READY) {
            //settup seq
            final Object[] shifts = new Object[]{-1};
            executeFunction("loadSequences", shifts, context, seqs);
        }

    }

    /**
     * Opens a context and closes it in finally, so each call leaves this thread's context
     * balanced.
     */
    public void setupServerExperiments(){
        try {
            final Context context = openJsContext();
            // There is no catch in this method, so a missing DYO or a missing function propagates
            // to the caller. An error thrown inside the JavaScript function is still absorbed by
            // executeFunction.
            Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);
            executeFunction("setupServerExperiments", emptyFunction(), context, dyo);
        } finally {
            closeJsContext();
        }
    }

    /**
     * Defines JavaScript functions on the StorageUtils object of DY or DYO that forward to static
     * methods of DYJSStorageUtils. set is assigned twice and the later assignment replaces the
     * earlier one, so the version left in place forwards only name, value and storage.
     */
    private void compileStorageUtils(Context context, String stor) {
        context.evaluateString(mJsScope, stor + ".StorageUtils.get = function(name,storage,options) {\nreturn com.weldevex.dyjshandler.DYJSStorageUtils.get(name,storage,options);\n};", "", 1, null);
        context.evaluateString(mJsScope, stor + ".StorageUtils.set = function(name,value,storage,options) {\ncom.weldevex.dyjshandler.DYJSStorageUtils.set(name,value,storage,options);\n};", "", 1, null);
        context.evaluateString(mJsScope, stor + ".StorageUtils.set = function(name,value,storage) {\ncom.weldevex.dyjshandler.DYJSStorageUtils.set(name,value,storage);\n};", "", 1, null);
        context.evaluateString(mJsScope, stor + ".StorageUtils.remove = function(name,storage,options) {\ncom.weldevex.dyjshandler.DYJSStorageUtils.remove(name,storage,options);\n};", "", 1, null);
        //used for forcing cookies as storage
        context.evaluateString(mJsScope, stor + ".StorageUtils.forceCookies = function(force) {\ncom.weldevex.dyjshandler.DYJSStorageUtils.forceCookies(force);\n};", "", 1, null);
    }

    /**
     * Enters a Rhino context on the current thread. Context.enter nests, so each call must be
     * matched by one closeJsContext, which every caller here does in finally. Primitive wrapping
     * is off, so Java strings, numbers and booleans handed to scripts appear as JavaScript
     * primitives rather than wrapped Java objects.
     */
    private Context openJsContext() {
        Context res = Context.enter();
        // Turn off optimization to make Rhino Android compatible
        res.setOptimizationLevel(-1);
        res.getWrapFactory().setJavaPrimitiveWrap(false);
        return res;
    }

    /**
     * Exits one nesting level of the current thread's context; Rhino releases the context when the
     * count returns to zero.
     */
    private void closeJsContext() {
        Context.exit();
    }

    /**
     * Reads the function as an own property of thisObject and calls it with that object as this
     * and mJsScope as the scope. The cast runs outside the try, so a missing name, for which get
     * returns Scriptable.NOT_FOUND, throws ClassCastException to the caller. An exception raised
     * while the function runs is logged and turned into a null result.
     */
    private Object executeFunction(String functionName,
                                   Object[] args,
                                   Context context,
                                   Scriptable thisObject) {

        Function func = (Function) thisObject.get(functionName, thisObject);
        Object res;
        try {
            res = func.call(context, mJsScope, thisObject, args);
        } catch (Exception err) {
            // Failed to run the function on JS engine, returning null.
            res = null;
            DYLogger.e(err, DYStrUtils.buildStr("Error executing JS function err=", err.getMessage()));
        }
        return res;
    }

    /**
     * Copies the array returned by DYMobile.getAudiencesToReport into a JSONArray element by
     * element. On any failure, including a null result that fails at toArray, the array created
     * first is returned, so the result is never null.
     */
    public JSONArray getAudiences() {
        JSONArray res = new JSONArray();
        try {
            Context context = openJsContext();
            Scriptable dyMobilePublic = (Scriptable) ScriptableObject.getProperty(mJsScope, DYMOBILE);

            NativeArray audiencesObject = (NativeArray) executeFunction("getAudiencesToReport", emptyFunction(), context, dyMobilePublic);
            Object[] audiencesIdsArray = audiencesObject.toArray();
            for (int i = 0; i < audiencesIdsArray.length; ++i) {
                res.put(audiencesIdsArray[i]);
            }
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", "getAudiences", " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
        return res;
    }

    /**
     * Passes args unchanged to DYMobile.reportItem and discards the result; errors are only
     * logged.
     */
    public void reportItem(final Object[] args) {
        try {
            Context context = openJsContext();

            Scriptable dyMobilePublic = (Scriptable) ScriptableObject.getProperty(mJsScope, DYMOBILE);
            executeFunction("reportItem", args, context, dyMobilePublic);
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", "reportItem", " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
    }

    /**
     * Passes args unchanged to DYMobile.fireEvent; the JavaScript return value is ignored.
     */
    public void fireEvent(final Object[] args) {
        try {
            Context context = openJsContext();

            Scriptable dyMobilePublic = (Scriptable) ScriptableObject.getProperty(mJsScope, DYMOBILE);
            executeFunction("fireEvent", args, context, dyMobilePublic);
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", "fireEvent", " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
    }

    /**
     * Converts the result with JavaScript number rules and truncates toward zero, so 3.9 gives 3.
     * A null result from executeFunction converts to 0, and undefined converts to NaN, which also
     * casts to 0. -1 remains only when an exception escapes before the cast.
     */
    public int chooseVariation(final Object[] args) {
        int res = -1;
        try {
            Context context = openJsContext();

            Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);
            Object jsRes = executeFunction(CHOOSE_VARIATION, args, context, dyo);

            res = (int) Context.toNumber(jsRes);

            DYLogger.d(DYStrUtils.buildStr(CHOOSE_VARIATION, " for ", args, ", returned id=", res));
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", CHOOSE_VARIATION, " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
        return res;
    }

    /**
     * Turns the result into text with JSON.stringify and parses it again into a JSONObject. A null
     * result stringifies to the text null, which JSONObject rejects with a JSONException. An
     * undefined result makes stringify return a non-String, which fails the cast. Both paths log
     * and return null, including jsonString in the message when it was produced.
     */
    public JSONObject getVariationProperties(final Object[] args) {
        JSONObject res = null;
        String jsonString = null;
        try {
            Context context = openJsContext();

            Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);
            Object jsRes = executeFunction(GET_VARIATION_PROPERTIES, args, context, dyo);

            jsonString = (String) NativeJSON.stringify(context, mJsScope, jsRes, null, null);

            res = new JSONObject(jsonString);
        } catch (JSONException e) {
            DYLogger.e(e, DYStrUtils.buildStr("Failed to parse json object in ", GET_VARIATION_PROPERTIES, " err=", e.getMessage(), ", jsonString=", jsonString));
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", GET_VARIATION_PROPERTIES, " err=", err.getMessage(), ", jsonString=", jsonString));
        } finally {
            closeJsContext();
        }
        return res;
    }

    /**
     * Returns the raw Rhino value, so callers may receive JavaScript objects, Double numbers or
     * ConsString text rather than Java types; null on failure.
     */
    public Object getDynamicVariableValue(final Object[] args) {
        Object res = null;
        try {
            Context context = openJsContext();

            Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);
            res = executeFunction(GET_DYNAMIC_VARIABLE_VALUE, args, context, dyo);
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", GET_DYNAMIC_VARIABLE_VALUE, " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
        return res;
    }

    /**
     * Calls getExperiments on the object at DY.Experiments. A result that is neither String nor
     * ConsString fails the conversion, and null is returned.
     */
    public String getExperiments(final Object[] args) {
        String res = null;
        try {
            Context context = openJsContext();
            Scriptable expProto = getLastNestedFunctionScpoe("DY.Experiments");
            Object jsonObj = executeFunction("getExperiments", args, context, expProto);
            res = safeStringConvertion(jsonObj);
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", "getExperiments", " err=", err.getMessage(), ", jsonString=", res));
        } finally {
            closeJsContext();
        }
        return res;
    }

    /* Rhino may wrap strings returned from JS in its ConsString class */
    private String safeStringConvertion(final Object jsonObj) {
        String res;
        // A null result passes the cast below as null. A non-string value such as a Double throws
        // ClassCastException to the caller.
        if (jsonObj instanceof ConsString) {
            res = Context.toString(jsonObj);
        } else {
            res = (String) jsonObj;
        }
        return res;
    }

    /**
     * Walks a dotted path from the global scope one property at a time: for DY.Experiments it
     * reads DY from the scope and then Experiments from DY. A single segment is read from the
     * scope directly, the same as the loop's first step. A missing segment makes getProperty
     * return Scriptable.NOT_FOUND, and its cast throws ClassCastException. A null path returns
     * null.
     */
    private Scriptable getLastNestedFunctionScpoe(String path) {
        if (path == null) {
            return null;
        }
        Scriptable curObj = null;

        String[] splittedPath = path.split("\\.");
        if (splittedPath.length == 1) {
            curObj = (Scriptable) ScriptableObject.getProperty(mJsScope, splittedPath[0]);
        } else {
            curObj = mJsScope;
            for (int i = 0; i < splittedPath.length; i++) {
                curObj = (Scriptable) ScriptableObject.getProperty(curObj, splittedPath[i]);
            }
        }
        return curObj;
    }

    /**
     * Uses the same JSON round trip as getVariationProperties but parses the text as an array.
     * Every failure, parse errors included, goes through one catch and returns null.
     */
    public JSONArray getServerVariations(final Object[] args) {
        JSONArray res = null;
        String jsonString = null;
        try {
            Context context = openJsContext();

            Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);
            Object jsRes = executeFunction(GET_SERVER_VARIATIONS, args, context, dyo);

            jsonString = (String) NativeJSON.stringify(context, mJsScope, jsRes, null, null);

            res = new JSONArray(jsonString);
        } catch (Exception err) {
            DYLogger.e(err, "Failed to call getServerVariations err=", err.getMessage());
        } finally {
            closeJsContext();
        }
        return res;
    }

    /**
     * The JavaScript function must return digit text: "42" becomes 42. A numeric result cannot be
     * cast to String, and like null or non-digit text it leaves -1.
     */
    public int expNameToId(final Object[] args) {
        int res = -1;
        try {
            Context context = openJsContext();

            Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);
            Object jsRes = executeFunction(EXP_NAME_TO_ID, args, context, dyo);

            res = Integer.parseInt(safeStringConvertion(jsRes));
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", EXP_NAME_TO_ID, " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
        return res;
    }

    /**
     * Parses the JSON text of obj into a JavaScript value, using the NullCallable as reviver, and
     * passes it to DYO.overideOverlayParams. It then builds a new JSONObject from the stringified
     * result. obj is only read through toString, and on any failure it is returned as it was.
     */
    public JSONObject sanitizeOverlayParams(final JSONObject obj) {
        try {
            Context context = openJsContext();
            Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);
            NullCallable nullCallable = new NullCallable();

            Object data = NativeJSON.parse(context, mJsScope, obj.toString(), nullCallable);

            final Object[] args = new Object[]{data};

            Object jsRes = executeFunction(OVERIDE_OVERLAY_PARAMS, args, context, dyo);

            String removeNulls = (String) NativeJSON.stringify(context, mJsScope, jsRes, null, null);
            return new JSONObject(removeNulls);
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", "sanitizeOverlayParams", " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
        return obj;
    }

    /**
     * Uses the same string-to-int conversion and -1 default as expNameToId, with DYO.varNameToId.
     */
    public int varNameToId(final Object[] args) {
        int res = -1;
        try {
            Context context = openJsContext();

            Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);
            Object jsRes = executeFunction(VAR_NAME_TO_ID, args, context, dyo);

            res = Integer.parseInt(safeStringConvertion(jsRes));
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", VAR_NAME_TO_ID, " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
        return res;
    }

    /**
     * The debug message is logged even when the JavaScript function failed, because
     * executeFunction absorbs that error and returns null.
     */
    public void setVariation(Object[] args) {
        try {
            Context context = openJsContext();

            Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);
            executeFunction(SET_VARIATION, args, context, dyo);
            DYLogger.d(SET_VARIATION + " called with no errors");
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", SET_VARIATION, " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
    }

    /**
     * Uses the same stringify-and-parse conversion as getVariationProperties, with JSON errors
     * logged separately; returns null on failure.
     */
    public JSONObject getVariationData(final Object[] args) {
        JSONObject res = null;
        String jsonString = null;
        try {
            Context context = openJsContext();

            Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);
            Object jsRes = executeFunction(GET_VARIATION_DATA, args, context, dyo);

            jsonString = (String) NativeJSON.stringify(context, mJsScope, jsRes, null, null);

            res = new JSONObject(jsonString);
        } catch (JSONException e) {
            DYLogger.e(e, DYStrUtils.buildStr("Failed to parse json object in ", GET_VARIATION_DATA, " err=", e.getMessage(), ", jsonString=", jsonString));
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", GET_VARIATION_DATA, " err=", err.getMessage(), ", jsonString=", jsonString));
        } finally {
            closeJsContext();
        }
        return res;
    }

    /**
     * Converts the result like chooseVariation, as a double under JavaScript rules truncated to
     * int; -1 remains only if an exception escapes.
     */
    public int forceChooseVariation(final Object[] args) {
        int res = -1;
        try {
            Context context = openJsContext();

            Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);
            Object jsRes = executeFunction(FORCE_CHOOSE_VARIATION, args, context, dyo);

            double jsResDouble = Context.toNumber(jsRes);

            res = (int) jsResDouble;
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", FORCE_CHOOSE_VARIATION, " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
        return res;
    }

    /**
     * Calls DYO.smartObject and converts its result through JSON text into a JSONObject; null on
     * failure.
     */
    public JSONObject getSmartObject(final Object[] args) {
        JSONObject res = null;
        try {
            Context context = openJsContext();

            Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);
            Object thisObject = executeFunction("smartObject", args, context, dyo);

            String jsonString = (String) NativeJSON.stringify(context, mJsScope, thisObject, null, null);

            res = new JSONObject(jsonString);
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", "smartObject", " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
        return res;
    }

    /**
     * Reads the sesLoadSeq property of DYO.Seqs instead of calling a function. A plain String is
     * returned as it is. Any other value goes through String.valueOf, which flattens a ConsString
     * and turns a Double 5.0 into the text 5.0. "-1" is returned only if an exception occurs.
     */
    public String getSesLoadSeq() {
        String res = "-1";
        try {
            Context context = openJsContext();
            Scriptable seqs = getLastNestedFunctionScpoe("DYO.Seqs");
            Object result = seqs.get("sesLoadSeq", seqs);

            //Handle rhyno ConsString class
            if (result instanceof String) {
                res = (String) result;
            } else {
                res = String.valueOf(result);
            }
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", "smartObject", " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
        return res;
    }

    /**
     * Forwards args to DYMobile.setUserConditionsState, whose JavaScript name differs from this
     * method's; the result is discarded.
     */
    public void setUserConditions(final Object[] args) {
        try {
            Context context = openJsContext();

            Scriptable dyMobilePublic = (Scriptable) ScriptableObject.getProperty(mJsScope, DYMOBILE);
            executeFunction("setUserConditionsState", args, context, dyMobilePublic);
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", "setUserConditions", " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
    }

    /**
     * Forwards args unchanged to DYMobile.setUserInitData; errors are only logged.
     */
    public void setUserInitData(final Object[] args) {
        try {
            Context context = openJsContext();

            Scriptable dyMobilePublic = (Scriptable) ScriptableObject.getProperty(mJsScope, DYMOBILE);
            executeFunction("setUserInitData", args, context, dyMobilePublic);
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", "setUserInitData", " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
    }

    /**
     * args[4] must hold a Java Object[]. Before the call it is replaced in the caller's array by a
     * new JavaScript array with the same elements, so the caller sees args changed afterwards.
     * Fewer than five arguments, or another type at index 4, throws and returns null. The function
     * is looked up on DY.Experiments.
     */
    public JSONObject logVariations(Object[] args) {
        JSONObject res = null;
        try {
            Context context = openJsContext();
            Object[] strings = (Object[]) args[4];
            args[4] = context.newArray(mJsScope, strings);
            Object jsRes = executeFunction("logVariations", args, context, getLastNestedFunctionScpoe("DY.Experiments"));
            String jsonString = (String) NativeJSON.stringify(context, mJsScope, jsRes, null, null);
            res = new JSONObject(jsonString);
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", "logVariations", " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
        return res;
    }

    /**
     * Calls spv on DY.DataCollection; returns null when the result is not text or on any failure.
     */
    public String getSpv(Object[] args) {
        String res = null;
        try {
            Context context = openJsContext();
            Scriptable expProto = getLastNestedFunctionScpoe("DY.DataCollection");
            Object thisObject = executeFunction("spv", args, context, expProto);

            // A ConsString result is converted to a plain String.
            res = safeStringConvertion(thisObject);
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", "spv", " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
        return res;
    }

    /**
     * A non-null screenId is passed as JSON text, not as an object: screenId home gives the single
     * argument {"screenId":"home"}. With a null screenId, pageLoad is called with no arguments.
     */
    public void pageLoad(String screenId) {
        try {
            Context context = openJsContext();

            final Object[] shifts;
            if (screenId != null) {
                JSONObject jsonObject = new JSONObject().putOpt("screenId", screenId);
                shifts = new Object[]{jsonObject.toString()};
            } else {
                shifts = emptyFunction();
            }

            Scriptable dyMobilePublic = (Scriptable) ScriptableObject.getProperty(mJsScope, DYMOBILE);
            executeFunction(PAGE_LOAD, shifts, context, dyMobilePublic);
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", PAGE_LOAD, " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
    }

    /**
     * A Boolean result is treated as no widget and leaves null. Any other value goes through JSON
     * text into a JSONObject.
     */
    public JSONObject getWidgetById(final Object[] args) {
        JSONObject res = null;
        try {
            Context context = openJsContext();

            Scriptable dyMobilePublic = (Scriptable) ScriptableObject.getProperty(mJsScope, DYMOBILE);
            Object jsRes = executeFunction("getWidgetById", args, context, dyMobilePublic);

            if (!(jsRes instanceof Boolean)) {
                String jsonString = (String) NativeJSON.stringify(context, mJsScope, jsRes, null, null);
                res = new JSONObject(jsonString);
            }
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", "getWidgetById", " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
        return res;
    }

    /**
     * Reads DYO.version as a property, not a function. The value must be a Double, because any
     * other type, a null value or a missing DYO throws and leaves -1.
     */
    public double getScriptVersion() {
        double res = -1;
        try {
            Context context = openJsContext();

            Scriptable dyo = (Scriptable) ScriptableObject.getProperty(mJsScope, DYO);

            Object jsRes = dyo.get("version", dyo);
            res = (Double) jsRes;

            DYLogger.d(DYStrUtils.buildStr("getScriptVersion returnd id=", res));
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", "getScriptVersion", " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
        return res;
    }

    /**
     * DYMobile.getProductActivityData must return JSON text, which is parsed here; a non-string
     * result or invalid JSON gives null.
     */
    public JSONObject getProductActivityDataRequest(Object[] args) {
        JSONObject res = null;
        try {
            Context context = openJsContext();

            Scriptable dyMobilePublic = (Scriptable) ScriptableObject.getProperty(mJsScope, DYMOBILE);

            Object jsonObj = executeFunction("getProductActivityData", args, context, dyMobilePublic);

            res = new JSONObject(safeStringConvertion(jsonObj));
        } catch (Exception err) {
            DYLogger.e(err, DYStrUtils.buildStr("Failed to call ", "getProductActivityDataRequest", " err=", err.getMessage()));
        } finally {
            closeJsContext();
        }
        return res;
    }

    /**
     * Returns a new zero-length argument array, used to call a JavaScript function with no
     * arguments.
     */
    public static Object[] emptyFunction() {
        return new Object[]{};
    }
}
