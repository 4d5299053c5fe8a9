// Stand-in game module: no game module ships in the tree, so this is the smallest slot game on the
// common4 framework, in the place of a downloaded module's com.bralevo.ngm.android.<code>.Game<Code>. It supplies only
// what SlotGameCore's abstract members ask; no art, no scenes; its config (reels, lines, paytable) is a test resource.
package com.bralevo.ngm.android.tst;

import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.ngm.games.common4.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common4.slot.SlotGameCore;
import com.bralevo.ngm.uicore.platform.GameClient;

import java.util.Collections;
import java.util.List;

public class GameTst extends SlotGameCore<GameLoginResponse> {

    public GameTst(GameClient gameClient) {
        super(gameClient, "tst.jmp");
    }

    @Override
    protected void registerScenes() {
    }

    @Override
    protected Class<GameLoginResponse> getBrokenDataClass() {
        return GameLoginResponse.class;
    }

    @Override
    protected List<GameStateOriginator<GameLoginResponse>> getOriginators() {
        return Collections.emptyList();
    }
}
