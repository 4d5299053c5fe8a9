/*
 * Starts the lobby against a configuration that adds a push tracker and an Elastic Search tracker,
 * then checks push delivery and the tracker's index. Setup starts the Elastic Search host first,
 * because its URL is written into base.json. It then copies the shared data into a temporary
 * folder, rewrites Licensee_SDK, starts the local servers and launches the lobby; teardown stops
 * both servers. One test hands a message straight to the push service and reads back the
 * notification. The other polls the host's stored documents for a tag and a screen.
 */
package com.bralevo.middle.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.bralevo.middle.push.ezpush.gcm.EzPushGcmListenerService;
import com.bralevo.stubs.server.ElasticSearchHost;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.deeplink.DeepLinkActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lobby started with a configuration whose Licensee_SDK names EzPush and ElasticSearch, against the
 * local servers and the Elastic Search stand-in (stubs/com/bralevo/stubs/server): a push message that Firebase hands
 * to the service the manifest names shows as a notification; the tracker's tags and screens reach the index.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndElasticSearchTest {

    /**
     * The same value is written as the push tracker's key and sent as the message's applicationId.
     */
    private static final String PUSH_APPLICATION_ID = "local-push-app";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Servers servers;
    private ElasticSearchHost elasticSearch;

    @Before
    public void startTheLobbyWithEzPushAndElasticSearch() throws Exception {
        elasticSearch = new ElasticSearchHost().start(0);
        File data = folder.newFolder("data");
        Path from = Servers.dataDir().toPath();
        // Only regular files are copied; each parent directory is created before its file.
        List<Path> files = Files.walk(from).filter(Files::isRegularFile).collect(Collectors.toList());
        for (Path file : files) {
            Path to = data.toPath().resolve(from.relativize(file).toString());
            Files.createDirectories(to.getParent());
            Files.copy(file, to);
        }
        File base = new File(data, "config/base/base.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(base.toPath()), StandardCharsets.UTF_8));
        // The tag's value is the {targetIp} placeholder; the second test expects it to arrive in
        // the index as the loopback address.
        JSONArray connectedTags = new JSONArray().put(new JSONObject().put("name", "gateway_ip").put("value", "{targetIp}").put("type", "string"));
        json.put("Licensee_SDK", new JSONObject()
                .put("EzPush", new JSONObject().put("name", "EzPush").put("key", PUSH_APPLICATION_ID).put("id", "local-sender")
                        .put("base_url", "{host}/ezpush/"))
                .put("ElasticSearch", new JSONObject().put("name", "ElasticSearch").put("id", "lobby").put("base_url", elasticSearch.getUrl())
                        .put("screen_tags", new JSONObject().put("app_launch", "App Launch"))
                        .put("tags", new JSONObject().put("ogw_connection_success", connectedTags))));
        Files.write(base.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        servers = Servers.start(data, 0, 0);
        // Runs only after base.json is rewritten and the servers are serving the edited copy.
        LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
    }

    @After
    public void stopTheServers() throws Exception {
        servers.stop();
        elasticSearch.stop();
    }

    @Test
    public void aPushMessageDeliveredToTheServiceShowsAsANotificationThatOpensItsLink() {
        Application application = RuntimeEnvironment.getApplication();
        // This is the Firebase messaging action, limited to this package, so resolveService looks
        // only at the app's own services.
        Intent messagingEvent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(application.getPackageName());
        // Checks that the manifest maps the action to the push service before the test drives that
        // service directly.
        assertEquals(EzPushGcmListenerService.class.getName(),
                application.getPackageManager().resolveService(messagingEvent, 0).serviceInfo.name);
        // create() runs the service's onCreate; the message is then passed in by hand rather than
        // through Firebase.
        EzPushGcmListenerService service = Robolectric.buildService(EzPushGcmListenerService.class, messagingEvent).create().get();

        // The sender is the push entry's id at the FCM domain; the data fields carry the title,
        // text and link checked below.
        service.onMessageReceived(new RemoteMessage.Builder("local-sender@fcm.googleapis.com").setMessageId("m-1")
                .addData("applicationId", PUSH_APPLICATION_ID).addData("android_header", "Local Casino")
                .addData("message", "Your free spins are waiting").addData("deeplink", "com.bralevo.unified.notification://promotions")
                .build());

        NotificationManager notifications = application.getSystemService(NotificationManager.class);
        // The notification may be posted later, so the test runs the lobby until the shadow
        // manager holds one.
        LobbyHost.runUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), "the notification");
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Local Casino", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your free spins are waiting", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Reads the intent saved in the notification's PendingIntent without sending it.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Uri.parse("com.bralevo.unified.notification://promotions"), opens.getData());
        // The deep link must resolve to DeepLinkActivity through the manifest's intent filters.
        assertEquals(DeepLinkActivity.class.getName(), application.getPackageManager().resolveActivity(opens, 0).activityInfo.name);
    }

    /**
     * Scans the documents the host has received so far and returns the first whose message field
     * equals the argument, or null if none does yet, so it can serve as a polling condition.
     */
    private JsonObject received(String message) {
        for (JsonObject document : elasticSearch.documents()) {
            if (message.equals(document.get("message").getAsString())) {
                return document;
            }
        }
        return null;
    }

    @Test
    public void theLobbysTagAndScreenReachTheElasticSearchIndex() {
        LobbyHost.runUntil(() -> received("gateway_ip") != null && received("App Launch") != null, "the tag and the screen");
        assertEquals("127.0.0.1", received("gateway_ip").get("details").getAsString());
        // originId carries the id from the ElasticSearch entry in the configuration.
        assertEquals("lobby", received("App Launch").get("originId").getAsString());
    }
}
