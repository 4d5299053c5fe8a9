// Stand-in game module: no game module ships in the tree, so this is the smallest roulette game on the
// common4 framework, made by the module's entry (GameRou, com.bralevo.ngm.android.<code>.Game<Code>). It supplies only
// what RouletteGameCore's abstract members ask; no art, no scenes (the main scene is the engine's bare Scene); its config
// (wheel, table, bet types, limits) is a test resource.
package com.bralevo.ngm.android.rou;

import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.ngm.games.common4.table.roulette.RouletteGameCore;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;

public class RouGameCore extends RouletteGameCore<BrokenGamesListResponse> {

    public RouGameCore(GameClient gameClient) {
        super(gameClient, "rou.jmp");
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected Class<? extends Scene<? extends View>> getMainScene() {
        return (Class) Scene.class;
    }

    @Override
    protected Class<? extends View> getMainView() {
        return View.class;
    }
}
