/*
 * The test starts the lobby against local servers, which are started and stopped around each test.
 * It builds an AppsPageView bound to the lobby's more-apps model, with an empty click listener and
 * a default Style. It then updates the view with a page holding one installed app and checks that
 * the child count equals the more-apps column count resource.
 */
package com.bralevo.unified.main.moreapps;

import static org.junit.Assert.assertEquals;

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

import java.util.Collections;

/** A page of the main screen's more-apps row: its apps, then empty cells up to the row's columns. */
@RunWith(RobolectricTestRunner.class)
public class AppsPageViewTest {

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
    public void aLastPageWithFewerAppsThanColumnsIsFilledWithEmptyCells() {
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        AppsPageView page = AppsPageView.Companion.newInstance(lobby, null);
        // Both listener methods are empty because only the number of cells is checked.
        page.init(lobby.middleLayer.getMoreAppsModel(), new AppItemView.OnItemClickListener() {
            @Override
            public void onItemClick(AppInfo item, DownloadItem downloadItem) {
            }

            @Override
            public void onProgressClick(DownloadItem item) {
            }
        }, new Style());
        // Only the package, name and icon URL are set, and the other four constructor fields are
        // null.
        AppInfo app = new AppInfo("com.example.other", "Other app", null, null, null, null, "http://127.0.0.1/icon.png");
        app.setInstalled(true);
        // One app on a page with more columns leaves the rest to empty cells. If the column
        // resource were 4, that would be one app cell and three empty ones.
        page.update(new AppsPage(Collections.singletonList(app)));
        // The expected count is read from the integer resource, so the check follows whatever
        // column count the resources give.
        assertEquals(lobby.getResources().getInteger(R.integer.more_apps_section_columns), page.getChildCount());
    }
}
