/*
 * Builds games that differ only by id and passes them to the Kotlin object's checkChanges, with
 * the new list first and the shown list second.
 */
package com.bralevo.unified.main.gamelist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bralevo.unified.commons.model.LobbyGameInfo;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The refresh rule of the lobby's game list: a new list is pushed only when it differs from the shown one. */
public class GameListInteractorTest {

    /**
     * The id is used in two places; every other argument is fixed, so only ids and order can make
     * two lists differ.
     */
    private static LobbyGameInfo game(String id) {
        return new LobbyGameInfo(id, 2, null, "slot", null, id, null, "", "", null, "", null, null, 0L, true, false, false);
    }

    @Test
    public void aListChangesWithItsGamesOrTheirOrderButNotWithTheSameGames() {
        LobbyGameInfo slot = game("native_slot");
        LobbyGameInfo poker = game("native_poker");
        List<LobbyGameInfo> shown = Arrays.asList(slot, poker);
        // Equal elements in the same order give false. Swapped order or a shorter list give true,
        // so the comparison goes by position and length, not by set contents.
        assertFalse(GameListInteractor.INSTANCE.checkChanges(Arrays.asList(slot, poker), shown));
        assertTrue(GameListInteractor.INSTANCE.checkChanges(Arrays.asList(poker, slot), shown));
        assertTrue(GameListInteractor.INSTANCE.checkChanges(Collections.singletonList(slot), shown));
    }
}
