// Stand-in game module: the entry of the stand-in roulette module, which the lobby loads by the class name
// com.bralevo.ngm.android.<code>.Game<Code> (PlatformGameInfo.coreClass) as a downloaded module's entry. It names the
// module's services and makes its game (RouGameCore).
package com.bralevo.ngm.android.rou;

import com.bralevo.casino.client.game.ro.proxy.api.IRouletteService;
import com.bralevo.nativeclient.game.IGameCore;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.platform.GameClient;

import playn.core.Game;

public class GameRou extends IGameCore {

    @Override
    protected Class[] getGameServiceClasses() {
        return new Class[]{IRouletteService.class};
    }

    @Override
    public void clearState() {
    }

    @Override
    public Game getGame(GameClient gameClient, IMessenger<String> messenger, IRemoteMessenger<String> remoteMessenger) {
        return new RouGameCore(gameClient);
    }

    @Override
    protected Game getGame(GameClient gameClient, IMessenger<String> messenger, IRemoteMessenger<String> remoteMessenger,
                           Boolean isFrozenFirstSession) {
        return new RouGameCore(gameClient);
    }
}
