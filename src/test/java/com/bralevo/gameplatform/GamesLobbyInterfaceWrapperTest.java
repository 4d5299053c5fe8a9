/*
 * Checks how the wrapper picks a launch mode and a network manager from three answers of the
 * lobby: whether real mode is on, whether the user is logged in, and whether demo while logged in
 * is enabled. Each test builds a fresh proxy lobby that answers only those questions and the two
 * manager getters, so any other call the wrapper makes fails the test. Real mode gives REAL_MODE
 * with the online manager, a logged-in demo gives FUN_IN_REAL_MODE with the offline one, and
 * anything else gives FUN_MODE.
 */
package com.bralevo.gameplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bralevo.unified.commons.GamesLobbyInterface;
import com.bralevo.unified.commons.model.UserInfo;
import com.bralevo.unified.network.NCNetworkManager;

import java.lang.reflect.Proxy;

import org.junit.Test;

/** How a game is launched (real money, fun, fun while logged in) and which network it then talks to. */
public class GamesLobbyInterfaceWrapperTest {

    /**
     * Two distinct proxies let assertSame tell which manager the wrapper returned; every call on
     * them throws, so the wrapper has to hand them back without using them.
     */
    private final NCNetworkManager online = networkManager();
    private final NCNetworkManager offline = networkManager();

    @Test
    public void realModeWinsAndUsesTheServer() {
        // Login and the demo flag are both true here as well, so real mode is shown to win over
        // FUN_IN_REAL_MODE.
        Lobby lobby = wrapper(true, true, true);

        assertEquals(GameLaunchMode.REAL_MODE, lobby.getGameLaunchMode());
        assertSame(online, lobby.getNetworkManager());
    }

    @Test
    public void loggedInDemoPlaysForFunOffline() {
        Lobby lobby = wrapper(false, true, true);

        assertEquals(GameLaunchMode.FUN_IN_REAL_MODE, lobby.getGameLaunchMode());
        assertSame(offline, lobby.getNetworkManager());
    }

    @Test
    public void withoutLoginOrDemoFlagIsFunMode() {
        assertEquals(GameLaunchMode.FUN_MODE, wrapper(false, false, true).getGameLaunchMode());
        // Each line drops one of the two conditions FUN_IN_REAL_MODE needs: first the login
        // (false, false, true), then the demo flag while logged in (false, true, false).
        assertEquals(GameLaunchMode.FUN_MODE, wrapper(false, true, false).getGameLaunchMode());
    }

    private Lobby wrapper(boolean realMode, boolean loggedIn, boolean demoWhileLoggedIn) {
        UserInfo user = new UserInfo();
        if (loggedIn) {
            user.setLoggedIn();
        }
        GamesLobbyInterface lobby = (GamesLobbyInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{GamesLobbyInterface.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isRealMode": return realMode;
                        case "getUserInfo": return user;
                        case "isDemoModeLoggedInEnabled": return demoWhileLoggedIn;
                        case "getNetworkManager": return online;
                        case "getOfflineNetworkManager": return offline;
                        // Any other lobby call fails the test, with the method's name as the
                        // message.
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
        return new GamesLobbyInterfaceWrapper(lobby);
    }

    private static NCNetworkManager networkManager() {
        return (NCNetworkManager) Proxy.newProxyInstance(NCNetworkManager.class.getClassLoader(),
                new Class<?>[]{NCNetworkManager.class}, (proxy, method, args) -> {
                    throw new UnsupportedOperationException(method.getName());
                });
    }
}
