/*
 * Game info carrying a list of strings under brokenGames, which is null until set.
 */
package com.bralevo.casino.common.types.game.response;

import java.util.List;

public class BrokenGamesListInfo extends AbstractCasinoGameInfo {
    private List<String> brokenGames;

    public List<String> getBrokenGames() {
        return brokenGames;
    }

    public void setBrokenGames(List<String> brokenGames) {
        this.brokenGames = brokenGames;
    }

    @Override
    public String toString() {
        // Printed under the label BrokenGamesInfo, not the class name, so searches in logs must
        // use that label.
        return "BrokenGamesInfo [brokenGames=" + brokenGames + ", " + super.toString() + "]";
    }

}
