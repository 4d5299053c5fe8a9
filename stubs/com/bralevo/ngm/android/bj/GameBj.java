// Stand-in game module: no game module ships in the tree, so this is the smallest blackjack game on the
// common4 framework, in the place of a downloaded module's com.bralevo.ngm.android.<code>.Game<Code>. It supplies only
// what BjCore's abstract members ask; no art, no scenes; its config (rules, cards, seats, payouts, limits) is a test
// resource.
package com.bralevo.ngm.android.bj;

import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackClientStateNotification;
import com.bralevo.ngm.games.common4.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common4.table.card.BjCore;
import com.bralevo.ngm.uicore.platform.GameClient;

import java.util.Collections;
import java.util.List;

public class GameBj extends BjCore<BlackJackClientStateNotification> {

    public GameBj(GameClient gameClient) {
        super(gameClient, "bj.jmp");
    }

    @Override
    protected Class<BlackJackClientStateNotification> getBrokenDataClass() {
        return BlackJackClientStateNotification.class;
    }

    @Override
    protected List<GameStateOriginator<BlackJackClientStateNotification>> getOriginators() {
        return Collections.emptyList();
    }
}
