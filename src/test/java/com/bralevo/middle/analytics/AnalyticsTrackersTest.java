/*
 * Loads the lobby's configuration with two analytics trackers added and checks that an event
 * reaches each one. Before each test, the shared data is copied into a temporary folder and
 * base.json is rewritten with a Licensee_SDK entry for each tracker. The SDK settings are saved to
 * preferences, pointing at a loopback HTTP server, and then the middle layer loads the
 * configuration from the local servers. The SDK server is static: it collects request bodies by
 * path, stays up between tests and is stopped once after the class. Both setup and the SDK test
 * rely on await, which drives the main looper until a condition holds.
 */
package com.bralevo.middle.analytics;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.weldevex.dyutils.preferences.DYPreferencesHelper;
import com.weldevex.settings.DYSettingsHandler;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.commons.analytics.Events;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The trackers that the configuration's Licensee_SDK names, as the middle layer adds them once the local configuration
 * is loaded: an event sent through AnalyticsImpl reaches Localytics, and through DyApiTracker the SDK's request to its
 * server (a loopback server here, set as the SDK's restHost; the SDK is a process-wide singleton, so it stays up).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created by the first setup and kept for the rest of the class; it is stopped only in
     * stopSdkServer.
     */
    private static HttpServer sdkServer;
    /**
     * Maps each URL path to its request bodies. Repeated requests to one path are appended, so a
     * contains check sees every body sent there. The map is never cleared, so a later test can see
     * an earlier test's requests.
     */
    private static final Map<String, String> sdkRequests = new ConcurrentHashMap<>();

    private Servers servers;
    private MiddleLayer middle;

    @Before
    public void loadConfigurationWithTheSdks() throws Exception {
        startSdkServer();
        File data = folder.newFolder("data");
        Path from = Servers.dataDir().toPath();
        // Files.walk lists directories as well; only regular files are copied, with their parent
        // directories created first, so each test edits its own copy of the data.
        List<Path> paths = Files.walk(from).collect(Collectors.toList());
        for (Path path : paths) {
            if (Files.isRegularFile(path)) {
                Path to = data.toPath().resolve(from.relativize(path).toString());
                Files.createDirectories(to.getParent());
                Files.copy(path, to);
            }
        }
        File base = new File(data, "config/base/base.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(base.toPath()), StandardCharsets.UTF_8));
        // Maps the name passed to sendEvent to the name the trackers report. Both trackers get
        // this mapping, which is why both tests look for Deposit Opened.
        JSONObject events = new JSONObject().put("deposit_opened", "Deposit Opened");
        json.put("Licensee_SDK", new JSONObject()
                .put("Localytics", new JSONObject().put("name", "Localytics").put("key", "loc-key").put("events", events))
                .put("DYSDK", new JSONObject().put("name", "DYSDK").put("key", "dy-secret").put("events", events)));
        Files.write(base.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));

        LobbyApplication app = (LobbyApplication) RuntimeEnvironment.getApplication();
        // Saved before loadInitialConfigs so the SDK's host is the loopback server's port. The
        // one-second send interval lets queued events leave well inside await's limit.
        new DYPreferencesHelper(app).saveJsonObject(DYSettingsHandler.PREF_KEY, new JSONObject().put("backendScheme", "http://")
                .put("restHost", "127.0.0.1:" + sdkServer.getAddress().getPort()).put("sendMsgsIntervalSec", "1"));
        servers = Servers.start(data, 0, 0);
        middle = app.getMiddleLayer();
        // test() subscribes at once. The completable finishes only as the main looper runs, so
        // await polls it with a 10 ms wait per pass before the assertions.
        TestObserver<Void> loaded = middle.loadInitialConfigs(false, servers.configHost.getLoadPhpUrl(), null).test();
        await(() -> loaded.await(10, TimeUnit.MILLISECONDS));
        loaded.assertNoErrors().assertComplete();
    }

    private static void startSdkServer() throws Exception {
        // Returns early once the server exists, so only the first setup binds a port.
        if (sdkServer != null) {
            return;
        }
        // Port 0 lets the system pick a free port, which setup reads back through getAddress.
        sdkServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        sdkServer.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The whole body is read before answering; merge with String::concat appends it to any
            // earlier body for the same path.
            sdkRequests.merge(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), String::concat);
            // Only /init gets a body with section, user and session ids; every other path, /events
            // included, gets an empty JSON object.
            byte[] answer = (path.equals("/init") ? "{\"sectionID\":\"1\",\"userID\":\"u-1\",\"sessionID\":\"s-1\"}" : "{}")
                    .getBytes(StandardCharsets.UTF_8);
            // The exact length is declared, and closing the stream in try-with-resources completes
            // the exchange.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        sdkServer.start();
    }

    @After
    public void stop() throws Exception {
        middle.getNetwork().dispose();
        servers.stop();
    }

    @AfterClass
    public static void stopSdkServer() {
        sdkServer.stop(0);
    }

    /** Runs the main looper (where the chains observe and Volley delivers) until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 20 seconds from the first check; a condition that is already true
        // returns without running the looper.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the queued main-looper work, then sleeps 10 ms so that work on other threads,
            // such as the HTTP server's, can move on.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void eventReachesLocalytics() throws Exception {
        middle.getAnalytics().sendEvent(Events.INSTANCE.just("deposit_opened"));
        // There is no await here: the Localytics log line with the mapped name is expected as soon
        // as sendEvent returns.
        assertTrue(ShadowLog.getLogsForTag("Localytics").stream().anyMatch(log -> log.msg.startsWith("tagEvent Deposit Opened")));
    }

    @Test
    public void eventReachesTheSdkServerThroughDyApiTracker() throws Exception {
        // The SDK's /init request goes out on its own after the configuration loads, and its body
        // carries the configured key.
        await(() -> sdkRequests.containsKey("/init"));
        assertTrue(sdkRequests.get("/init").contains("dy-secret"));
        middle.getAnalytics().sendEvent(Events.INSTANCE.just("deposit_opened"));
        // The event arrives in a later request on /events, so this polls until the bodies stored
        // for that path hold the mapped name.
        await(() -> sdkRequests.getOrDefault("/events", "").contains("Deposit Opened"));
    }
}
