/*
 * The test inflates a single app row and binds it to an installed app through
 * MoreAppsSection.AppsViewHolder. It clicks the row's download button and checks that the listener
 * received that same app object and no download item. The lobby activity, started against servers
 * that are set up and torn down around each test, provides the inflater's context.
 */
package com.bralevo.unified.moreapp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.model.AppInfo;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A row of the more-apps screen: its button plays an installed app or downloads one that is not. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsSectionTest {

    private Servers servers;

    @Before
    public void startServers() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
    }

    @Test
    public void theButtonOfAnInstalledAppOpensIt() {
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        // Each click records its two arguments as a pair, so the test can check both the app and
        // the download item of the first click.
        List<Object[]> clicks = new ArrayList<>();
        MoreAppsSection.OnItemClickListener listener = new MoreAppsSection.OnItemClickListener() {
            @Override
            public void onItemClick(AppInfo item, DownloadItem downloadItem) {
                clicks.add(new Object[]{item, downloadItem});
            }

            @Override
            public void onProgressClick(DownloadItem item) {
            }
        };
        // The row is inflated without a parent, so it is not attached to any layout.
        View row = LayoutInflater.from(lobby).inflate(R.layout.view_app_item, null, false);
        MoreAppsSection.AppsViewHolder holder = new MoreAppsSection.AppsViewHolder(row, listener, new Style());
        AppInfo app = new AppInfo("com.example.other", "Other app", null, null, null, null, "http://127.0.0.1/icon.png");
        // Marking the app installed is what makes the button below report the app instead of
        // starting a download.
        app.setInstalled(true);
        holder.bind(app, 0);
        // The click is delivered synchronously, so the list can be read right after it without
        // waiting.
        row.findViewById(R.id.btn_download).performClick();
        // assertSame requires the very object that was bound, not an equal copy.
        assertSame(app, clicks.get(0)[0]);
        // The installed app's click carries no download item.
        assertNull(clicks.get(0)[1]);
    }
}
