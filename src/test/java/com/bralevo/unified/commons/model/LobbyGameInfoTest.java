/*
 * Checks that a game's wide icon URLs are built from the icon base URL, the game id, an
 * icons_with_game_names folder and a file name that carries the icon's own size.
 */
package com.bralevo.unified.commons.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LobbyGameInfoTest {

    @Test
    public void theWideIconsLoadTheirOwnSizesImage() {
        // Starting from an empty game, only the base URL and the id are set. The base URL ends in
        // a slash, so the expected paths join on it directly.
        LobbyGameInfo game = new LobbyGameInfo.Builder(LobbyGameInfo.Companion.empty()).setIconUrl("base/").build();
        game.setId("abc");
        // TYPE_30X05 gives 30x5 in the file name, without the constant's leading zero.
        assertEquals("base/abc/icons/icons_with_game_names/abc_icon_30x5.png",
                game.getImageIcon(LobbyGameInfo.Icons.TYPE_30X05, true, true, false).toString());
        assertEquals("base/abc/icons/icons_with_game_names/abc_icon_30x10.png",
                game.getImageIcon(LobbyGameInfo.Icons.TYPE_30X10, true, true, false).toString());
    }
}
