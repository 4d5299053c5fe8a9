/*
 * Runs the SDK against a local HTTP server whose address is written into SdkService's metadata.
 * appStarted and sendEvent only start the service, and the test then runs it by hand. While the
 * server answers 503, the events stay in their own channel's database. After the status changes to
 * 200, appClosed sends one body per channel and both queues end up empty. A second test stores the
 * disabled state first and expects appStarted to refuse and start no service.
 */
package com.dalrito.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {

    /**
     * Request bodies the server received; the handler runs on the server's thread, so it adds to
     * the list while synchronized on it.
     */
    private final List<String> bodies = new ArrayList<>();
    /**
     * The response code the handler sends; it is volatile because the test thread changes it while
     * the server thread reads it.
     */
    private volatile int status = 503;
    private HttpServer server;

    @After
    public void stopServer() {
        // Frees the port even when a test fails partway through.
        if (server != null) server.stop(0);
    }

    @Test
    public void eventsWaitInTheirChannelUntilTheServerTakesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        pointServerSettingAtLocalServer(app);

        // appStarted returns true while the SDK is enabled; the campaign given here later shows up
        // in the install record.
        assertTrue(SdkAgent.appStarted(app, "campaign-7"));
        SdkAgent.getEventTracker().sendEvent("level_up", 3);
        // Nothing is sent until the started services have been run and the worker looper has been
        // idled.
        runStartedServices(app);

        // The server refused: each event stays queued in its own channel's database.
        assertFalse(bodies.isEmpty());
        // The install record is queued only in the INSTALLS channel and level_up only in EVENTS.
        String installs = EventDatabase.getInstance(app, EventChannel.INSTALLS).exportEvents("k", "p", "d", "B");
        String events = EventDatabase.getInstance(app, EventChannel.EVENTS).exportEvents("k", "p", "d", "B");
        assertTrue(installs.contains("FIRST_INSTALLATION") && installs.contains("campaign-7"));
        assertFalse(installs.contains("level_up"));
        // The first argument of exportEvents appears as app_key in the exported text.
        assertTrue(events.contains("level_up") && events.contains("\"app_key\":\"k\""));

        // Closing the app uploads what is queued, one body per channel, and empties the queues.
        status = 200;
        bodies.clear();
        SdkAgent.appClosed(app);
        runStartedServices(app);

        assertEquals(2, bodies.size());
        String all = bodies.get(0) + bodies.get(1);
        // The uploaded bodies carry app_key "local", not the "k" given to the earlier export.
        assertTrue(all.contains("\"app_key\":\"local\"") && all.contains("level_up") && all.contains("campaign-7"));
        // Each body starts with its channel's name and a space; the order of the two channels is
        // not fixed.
        assertTrue(bodies.get(0).startsWith("EVENTS ") || bodies.get(0).startsWith("INSTALLS "));
        assertFalse(EventDatabase.getInstance(app, EventChannel.EVENTS).hasEvents());
        assertFalse(EventDatabase.getInstance(app, EventChannel.INSTALLS).hasEvents());
    }

    @Test
    public void aDisabledSdkQueuesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The DISABLED state is stored before appStarted is called, and that stored state makes it
        // refuse.
        new SdkConfig(app, false).setState(SessionState.DISABLED.getValue());
        shadowOf(app).clearStartedServices(); // the app's own start binds its DownloadService

        assertFalse(SdkAgent.appStarted(app, "campaign-7"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    private void pointServerSettingAtLocalServer(Application app) throws Exception {
        // Port 0 lets the system pick a free port; the server URL is then built from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/ev", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) out.write(b);
            synchronized (bodies) { bodies.add(out.toString("UTF-8")); }
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        PackageManager pm = app.getPackageManager();
        // The server URL is read from SdkService's metadata, so the test rewrites that entry and
        // registers the updated ServiceInfo with the shadow package manager.
        ServiceInfo info = pm.getServiceInfo(new ComponentName(app, SdkService.class), PackageManager.GET_META_DATA);
        info.metaData.putString("com.dalrito.serverUrl", "http://localhost:" + server.getAddress().getPort() + "/");
        shadowOf(pm).addOrUpdateService(info);
    }

    private static void runStartedServices(Application app) {
        // Each started intent goes to a fresh service instance, and the loop ends when no started
        // service is left.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(SdkService.class, i).create().startCommand(0, 1);
        }
        // Work handed to the SDK worker thread runs only once its looper is idled, so the requests
        // have reached the server when this returns.
        shadowOf(SdkWorkerThread.get(app).getLooper()).idle();
    }
}
