/*
 * Exercises ModelCache's update and commit against a local HTTP server. applyUpdate takes a map
 * from versioned part file names to SHA-256 hashes, or a list of names to remove, and downloads
 * each part through Downloader with a query suffix. commit then installs the accepted parts
 * without their version in the name, under the cache key's folder. PartCache stands in for a
 * concrete cache: it accepts any non-empty file and keeps the entries it is told about in a map.
 * The tests check that a newer version replaces the installed file, that a part with the wrong
 * hash is dropped, that reloading from disk restores the entries, and that a part removed and then
 * reinstalled survives a later update of another part.
 */
package com.dalrito.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.dalrito.download.Downloader;
import com.dalrito.sdk.PageDatabase;
import com.dalrito.sdk.SdkSettings;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelCacheTest {

    /** A cache whose model check is "the file is not empty": the real caches need the native libraries. */
    static class PartCache extends ModelCache {
        /**
         * Entries by part name, filled by onEntryLoaded and emptied by removeEntry, so the tests
         * can read each part's current id.
         */
        final Map<String, CacheEntry> entries = new HashMap<>();

        PartCache(Context context, File dir) {
            super(context, dir, null);
        }

        @Override
        public String getKey() {
            // The key names the folder under the cache directory and the server path segment, as
            // the expected tm/ paths show.
            return "tm";
        }

        @Override
        protected void removeEntry(String partName) {
            entries.remove(partName);
        }

        @Override
        protected Object loadEntry(File file, boolean isCommit) {
            // A non-null helper accepts the file; an empty file gets null and is refused.
            return file.length() > 0 ? Boolean.TRUE : null;
        }

        @Override
        protected void onEntryLoaded(CacheEntry e, Object entryHelper, boolean isNew) {
            entries.put(e.getName(), e);
        }
    }

    @Test
    public void newerVersionReplacesTheInstalledModelFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkSettings.init(app);
        PageDatabase db = PageDatabase.getInstance(app);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/dyn/tm/", exchange -> {
            // The reply names the requested file and echoes the query, so a part's content and
            // hash depend on both: ace.1.bin with ?m=k returns "model ace.1.bin m=k".
            String name = exchange.getRequestURI().getPath().substring("/dyn/tm/".length());
            byte[] body = ("model " + name + " " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Downloader downloader = new Downloader("http://localhost:" + server.getAddress().getPort() + "/");
            File dir = app.getCacheDir();
            File installed = new File(dir, "tm/ace.bin");
            PartCache cache = new PartCache(app, dir);

            // The hash is of exactly the text the server will return, so the download is accepted
            // and the commit installs it as tm/ace.bin, with no version in the name.
            cache.applyUpdate(new JSONObject().put("ace.1.bin", sha("model ace.1.bin m=k")), null, downloader, "?m=k");
            cache.commit(db);
            assertEquals("model ace.1.bin m=k", read(installed));

            // Version 2 replaces it; a part whose download does not match its hash is dropped.
            cache.applyUpdate(new JSONObject().put("ace.2.bin", sha("model ace.2.bin m=k")).put("eye.1.bin", sha("other")),
                null, downloader, "?m=k");
            cache.commit(db);
            assertEquals("model ace.2.bin m=k", read(installed));
            // The id is the key folder, the part name and the version, so tm/ace.2 shows that
            // version 2 is the one recorded.
            assertEquals("tm/ace.2", cache.entries.get("ace").getId());
            assertFalse(new File(dir, "tm/eye.bin").exists() || new File(dir, "tm/eye.1.bin").exists());

            PartCache reloaded = new PartCache(app, dir);
            // A fresh cache over the same directory rebuilds its entries from the installed files
            // and finds version 2 again.
            reloaded.loadFiles();
            assertEquals("tm/ace.2", reloaded.entries.get("ace").getId());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void partRemovedThenInstalledAgainOutlivesTheNextCommit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkSettings.init(app);
        PageDatabase db = PageDatabase.getInstance(app);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/dyn/tm/", exchange -> {
            // The reply is only the request path, so with an empty query a part's expected hash is
            // that of its own path.
            byte[] body = exchange.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Downloader downloader = new Downloader("http://localhost:" + server.getAddress().getPort() + "/");
            File dir = app.getCacheDir();
            File eye = new File(dir, "tm/eye.bin");
            PartCache cache = new PartCache(app, dir);

            cache.applyUpdate(new JSONObject().put("eye.1.bin", sha("/dyn/tm/eye.1.bin")), null, downloader, "");
            cache.commit(db);
            // Removal lists the installed name, eye.bin, with no version.
            cache.applyUpdate(null, new JSONArray().put("eye.bin"), downloader, "");
            cache.commit(db);
            assertFalse(eye.exists());
            // Reinstalling after the removal puts version 2 back under the same eye.bin name.
            cache.applyUpdate(new JSONObject().put("eye.2.bin", sha("/dyn/tm/eye.2.bin")), null, downloader, "");
            cache.commit(db);
            // An update of another part leaves the reinstalled one in place.
            cache.applyUpdate(new JSONObject().put("ace.1.bin", sha("/dyn/tm/ace.1.bin")), null, downloader, "");
            cache.commit(db);
            // eye.bin still holds the version 2 content, and its entry still records version 2.
            assertEquals("/dyn/tm/eye.2.bin", read(eye));
            assertEquals("tm/eye.2", cache.entries.get("eye").getId());
        } finally {
            server.stop(0);
        }
    }

    private static String sha(String text) throws Exception {
        // Hex of the SHA-256 digest of the UTF-8 text, in the form applyUpdate's map expects.
        return Downloader.toHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
