/*
 * A loopback HTTP server answers the SDK's requests and records the last body per path. It serves
 * the experiment script for /static.js, an init answer for /init, and an empty object for any
 * other path. The first setup starts the server, points the SDK's stored settings at it, gives the
 * SDK its context, secret and a recording listener, and waits until init and experiments are
 * ready. Later setups return at once because the server field is static. Tests drive the SDK
 * through DYApi, bridge calls and dispatched events, then read back recorded bodies and callbacks
 * while await pumps the main looper. The server is stopped once after all tests.
 */
package com.weldevex.dyapi;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.weldevex.activity.callback.DYActivityCallBackListener;
import com.weldevex.dyjshandler.DYMobileBridge;
import com.weldevex.dyutils.preferences.DYPreferencesHelper;
import com.weldevex.engine.DYEngine;
import com.weldevex.engine.DYPageContext;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.listener.itf.DYListenerItf;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.state.DYExperimentsState;
import com.weldevex.state.DYInitState;
import com.weldevex.state.DYOptConsent;
import com.weldevex.state.DYStateHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK as DyApiTracker drives it, against a loopback server standing in for the SDK's servers.
 * The SDK is a process-wide singleton, so it is started once for all tests here.
 */
@RunWith(RobolectricTestRunner.class)
public class DYApiTest {

    /** The experiment script the init answer points at: smart variables come from the stored init answer, and the
     *  "promotions" experiment picks its variation from the "balance" evaluator on each page load. */
    private static final String SCRIPT = "DY.StorageUtils = {};\n"
            + "DY.Experiments = { getExperiments: function() { return '[7]'; },\n"
            + "  logVariations: function(type, exp, ver, attr, vars) { return { exp: exp, ver: ver, vars: vars }; } };\n"
            + "DYO = { version: 1.5, StorageUtils: {}, initData: {}, conditions: {},\n"
            + "  Seqs: { sesLoadSeq: '1', loadSequences: function(shift) {} },\n"
            + "  getDynamicVariableValue: function(name) { var v = DYO.initData.smartVariables; return v && name in v ? v[name] : null; } };\n"
            + "DYMobile = {\n"
            + "  setUserInitData: function(s) { DYO.initData = JSON.parse(s); },\n"
            + "  setUserConditionsState: function(s) { DYO.conditions = JSON.parse(s); },\n"
            + "  getAudiencesToReport: function() { return []; }, fireEvent: function() {},\n"
            + "  pageLoad: function(arg) {\n"
            + "    if (!arg) return;\n"
            + "    var ev = DYO.conditions.evaluators && DYO.conditions.evaluators.balance;\n"
            + "    var variation = ev && ev[0] >= 100 ? { name: 'vip', bonus: 50 } : { name: 'standard', bonus: 10 };\n"
            + "    DYO.MobileBridge.smartAction(JSON.stringify({ screenId: JSON.parse(arg).screenId, smartTagId: 'tag-1',\n"
            + "      objectName: 'promotions', selectedVar: { renderType: 'json', varId: '1', expId: '7', versionData: 'v1',\n"
            + "      attributionProps: '{}', variation: JSON.stringify(variation) } }));\n"
            + "  } };\n";

    /**
     * This field is static and set only on the first setup, so it also serves as the guard that
     * starts the SDK once.
     */
    private static HttpServer sServer;
    /**
     * Maps each path to the body of its latest request, each request replacing the previous one.
     * The server thread writes and the test thread reads, hence a concurrent map.
     */
    private static final Map<String, String> sLastBody = new ConcurrentHashMap<>();
    /**
     * Holds listener callbacks in arrival order. Init and experiment states are stored as their
     * enum values and smart actions as "id=data" strings, which tests match by prefix. Entries
     * build up across the tests in this class.
     */
    private static final CopyOnWriteArrayList<Object> sCallbacks = new CopyOnWriteArrayList<>();

    @Before
    public void startSdkOnce() throws Exception {
        // Every later test finds the server and the SDK already running and skips the setup.
        if (sServer != null) {
            return;
        }
        // Port 0 lets the system pick a free port, which the next line reads back. A backlog of 0
        // leaves the system default.
        sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final String host = InetAddress.getLoopbackAddress().getHostAddress() + ":" + sServer.getAddress().getPort();
        sServer.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The body is stored before any answer is sent, so every request is recorded whatever
            // path it has.
            sLastBody.put(path, read(exchange.getRequestBody()));
            // The init answer names the user u-42, which the events test expects back. It points
            // the script URL at this server's /static.js and holds the smart variable
            // bannerVariant = B.
            String answer = path.equals("/static.js") ? SCRIPT : path.equals("/init")
                    ? "{\"sectionID\":\"8765\",\"userID\":\"u-42\",\"sessionID\":\"s-1\","
                    + "\"scriptsURL\":{\"staticURL\":\"http://" + host + "/static.js\"},\"smartVariables\":{\"bannerVariant\":\"B\"}}"
                    : "{}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length is that of the UTF-8 bytes, not of the string's characters, so the header
            // matches what is written.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // The server is listening before the SDK is given its context below.
        sServer.start();

        Application app = RuntimeEnvironment.getApplication();
        // The setting that points the SDK at this machine.
        new DYPreferencesHelper(app).saveJsonObject(DYSettingsHandler.PREF_KEY,
                new JSONObject().put("backendScheme", "http://").put("restHost", host).put("sendMsgsIntervalSec", "1"));

        // The secret set here is the one the events test later finds in the recorded /init body.
        DYApi.setContextAndSecret(app, "secret-1");
        // The listener must be in place before the wait below, since init and experiment states
        // reach the test only through it.
        DYApi.getInstance().setListener(new DYListenerItf() {
            @Override public void initReply(DYInitState state) { sCallbacks.add(state); }
            @Override public void onSmartActionReturned(String id, JSONObject data) { sCallbacks.add(id + "=" + data); }
            @Override public void experimentsReadyWithState(DYExperimentsState state) { sCallbacks.add(state); }
            @Override public void onSmartObjectLoadResult(String name, String type, View view) { }
            @Override public void experimentsUpdatedAndReady() { }
            @Override public boolean shouldDYRender(String name) { return true; }
        });
        // Both states are awaited, so every test starts with the script loaded and the init answer
        // stored.
        await(() -> sCallbacks.contains(DYInitState.INIT_FINISHED) && sCallbacks.contains(DYExperimentsState.DY_READY_AND_UPDATED));
    }

    @AfterClass
    public static void stopServer() {
        // The check covers a setup that failed before the server was created.
        if (sServer != null) {
            sServer.stop(0);
        }
    }

    @Test
    public void trackedEventReachesTheServer() throws Exception {
        // The call's result is checked here, and its delivery is awaited separately because the
        // request is sent later.
        assertTrue(DYApi.getInstance().trackEvent("real_balance_update", new JSONObject().put("amount", 5)));

        // getOrDefault keeps the condition false, rather than throwing, until the first /events
        // body arrives.
        await(() -> sLastBody.getOrDefault("/events", "").contains("real_balance_update"));
        JSONObject body = new JSONObject(sLastBody.get("/events"));
        // The user ID is the one the init answer gave, so the event is sent for the initialised
        // user.
        assertEquals("u-42", body.getString("userID"));
        JSONObject event = body.getJSONArray("events").getJSONObject(0);
        assertEquals("customEvent", event.getString("action"));
        assertEquals(5, event.getJSONObject("eventProps").getInt("amount"));
        // the init request carried the app's secret
        assertEquals("secret-1", new JSONObject(sLastBody.get("/init")).getString("secret"));
    }

    @Test
    public void smartVariableIsReadBackFromTheStoredAnswer() throws Exception {
        // The value comes from the smartVariables of the stored init answer. The unknown name on
        // the next line falls back to the given default.
        assertEquals("B", DYApi.getInstance().getSmartVariable("bannerVariant", "none"));
        assertEquals("none", DYApi.getInstance().getSmartVariable("unknownVariable", "none"));
    }

    @Test
    public void experimentScriptChoosesTheSmartActionFromTheEvaluator() throws Exception {
        // The evaluator value 150 is at least 100, so the script's pageLoad picks the 'vip'
        // variation. A value below 100 would give 'standard'.
        assertTrue(DYApi.getInstance().setEvaluator("balance", new JSONArray().put(150)));
        // This page view makes the script's pageLoad send a smart action for the 'promotions'
        // object back through the bridge.
        assertTrue(DYApi.getInstance().trackPageView("promotions", new DYPageContext("en_US", 1, null)));

        await(() -> sCallbacks.stream().anyMatch(c -> String.valueOf(c).startsWith("promotions=")));
        // Callbacks build up across the tests in this class, so the first matching entry is taken.
        String action = String.valueOf(sCallbacks.stream().filter(c -> String.valueOf(c).startsWith("promotions=")).findFirst().get());
        // The text after the prefix is the JSON the listener received, and its variationData holds
        // the variation the script chose.
        JSONObject data = new JSONObject(action.substring("promotions=".length()));
        assertEquals("vip", data.getJSONObject("variationData").getString("name"));
        // the impression of the chosen variation goes to the server
        await(() -> sLastBody.getOrDefault("/smartEvents", "").contains("\"exp\":\"7\""));
    }

    @Test
    public void optedOutUserIsNotTrackedAndTheServerIsTold() throws Exception {
        // Opting out is applied asynchronously, so the state is awaited before tracking is tried.
        assertTrue(DYApi.getInstance().consentOptOut());
        await(() -> DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT);
        try {
            // While the user is opted out, trackEvent returns false and the server receives the
            // consent with given = 0.
            assertFalse(DYApi.getInstance().trackEvent("after_opt_out", null));
            await(() -> sLastBody.getOrDefault("/optConsent", "").contains("\"given\":\"0\""));
        } finally {
            // Opting back in inside finally restores tracking for the other tests that share the
            // SDK, even when an assertion above fails.
            DYApi.getInstance().consentOptIn();
            await(() -> DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_IN);
        }
    }

    @Test
    public void nativeOverlayIsGoneAfterTheNextPageView() throws Exception {
        // A fresh activity is built so that the overlay can be added to it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test has its own Application, so its resume is handed to the SDK as the SDK's lifecycle listener hands it.
        DYEngine.getDispatcher().onEvent(new DYEventMsgHolder(DYEvents.DY_ACTIVITY_LIFE_CYCLE_CHANGED, new DYActivityLifeCycleChangedMsg(
                DYActivityCallBackListener.DYActivityLifeCycle.ACTIVITY_RESUMED, new WeakReference<>(activity), new WeakHashMap<>())));
        // The page view names the screen 'offers', the same screenId the smart action below
        // carries.
        assertTrue(DYApi.getInstance().trackPageView("offers", new DYPageContext("en_US", 1, null)));
        // The message-bar variation: a black background and a size-14 white title reading Bonus,
        // with an empty link.
        JSONObject bar = new JSONObject().put("settings", new JSONObject().put("background", "#000000"))
                .put("title", new JSONObject().put("size", 14).put("content", "Bonus").put("color", "#FFFFFF").put("link", ""));
        // The smart action is handed straight to the bridge, as the script would hand it, with an
        // html render type and the overlay subtype and layout name.
        DYMobileBridge.smartAction(new JSONObject().put("screenId", "offers").put("smartTagId", "tag-2").put("objectName", "offerBar")
                .put("selectedVar", new JSONObject().put("renderType", "html").put("varId", "2").put("expId", "7")
                        .put("versionData", "v1").put("attributionProps", "{}").put("subType", "DYMessageBarOverlay")
                        .put("layoutName", "dy_message_bar_overlay").put("variation", bar.toString())).toString());
        // The overlay's view id is looked up by name at run time. getIdentifier returns 0 when no
        // such id exists, and then the wait below would time out.
        int barId = activity.getResources().getIdentifier("dy_tv_overlay_bar", "id", activity.getPackageName());
        await(() -> activity.findViewById(barId) != null);

        // the script answers the next page view with a smart action, which is handled after the page view itself
        sCallbacks.removeIf(c -> String.valueOf(c).startsWith("promotions="));
        // The overlay is present at this point, and this page view for another screen is what must
        // remove it.
        assertTrue(DYApi.getInstance().trackPageView("lobby", new DYPageContext("en_US", 1, null)));
        // Earlier promotions entries were removed above, so only this page view's action can end
        // the wait.
        await(() -> sCallbacks.stream().anyMatch(c -> String.valueOf(c).startsWith("promotions=")));
        // One more idle runs the main-looper work still queued behind the callback before the view
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(barId));
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the stream. The loop also stops on 0, which a blocking
        // InputStream does not return for a non-empty buffer.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        // Bodies are decoded as UTF-8, the same charset the answers are written in.
        return out.toString("UTF-8");
    }

    /** Runs the main looper (Volley delivers answers there) until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // The limit is 20 seconds of wall-clock time, and the loop fails the test once it passes
        // with the condition still false.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets the SDK's background threads and the server thread make
            // progress between looper passes.
            Thread.sleep(20);
        }
    }
}
