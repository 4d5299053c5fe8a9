/*
 * Fills an OfflineServer with canned replies to the casino gateway requests a game sends, so a
 * game can run with no real backend. configureServer is the entry point: it calls one registration
 * method per request family, and each method adds anonymous SingleResponseCreator instances keyed
 * by request class. Most replies are default info objects. Login reports the configured demo
 * balance as credit, limits and free-spins coin sizes come from the GameConfiguration, and a chat
 * request stores its text as the cheat code for subclasses to read. Every registration method is
 * protected, so a subclass can replace or extend one family alone.
 */
package com.bralevo.ngm.games.common.core.net;

import com.bralevo.casino.common.types.game.common.response.UnlockedFeaturesInfo;
import com.bralevo.casino.common.types.game.response.BrokenGamesListInfo;
import com.bralevo.casino.common.types.game.response.FreeSpinsBonusCoinsizeInfo;
import com.bralevo.casino.common.types.game.response.FreeSpinsBonusInfo;
import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.GameLoginInfo;
import com.bralevo.casino.common.types.game.response.GetActivatedGameFeaturesInfo;
import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.casino.common.types.game.response.ReserveBrokenGamesInfo;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.ChatRequest;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeRequest;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusRequest;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusResponse;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.casino.gateway.game.messages.GetActivatedGameFeaturesRequest;
import com.bralevo.casino.gateway.game.messages.GetActivatedGameFeaturesResponse;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesResponse;
import com.bralevo.casino.gateway.game.messages.TableGameLoginRequest;
import com.bralevo.casino.gateway.game.messages.common.GetUnlockedFeaturesRequest;
import com.bralevo.casino.gateway.game.messages.common.GetUnlockedFeaturesResponse;
import com.bralevo.casino.gateway.game.messages.common.ServerTimeRequest;
import com.bralevo.casino.gateway.game.messages.common.ServerTimeResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.SlotGameLoginRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.system.common.types.api.security.authentication.GameServerDisconnectInfo;
import com.bralevo.system.gateway.security.authentication.messages.GameServerDisconnectNotification;
import com.bralevo.system.gateway.security.authentication.messages.LogoutRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CasinoOfflineConfigurator implements IOfflineConfigurator {

    /**
     * Shared by all instances and used only by getJackpotNotification, to shuffle the reel list
     * and to draw the win amount and level.
     */
    protected final static Random random = new Random();

    /**
     * Supplies the demo balance, the limit coin sizes and the single free-spins coin size; each is
     * read when a reply is built, not when its creator is registered.
     */
    protected GameConfiguration config;

    /**
     * Holds the last chat text received; it is null until a ChatRequest arrives and is overwritten
     * by each later one.
     */
    protected String cheatCode;

    public CasinoOfflineConfigurator(GameConfiguration config) {
        this.config = config;
    }

    /**
     * Order matters only when one request class has several creators: OfflineServer runs them in
     * the order added. A subclass that calls this and then registers more creators for an already
     * covered class gets its replies appended after these. The server passed in is the one
     * returned.
     */
    @Override
    public OfflineServer configureServer(OfflineServer server) {
        addBrokenGamesListResponseCreator(server);
        addReserveBrokenGamesResponseCreator(server);
        addGameLoginResponseCreator(server);
        addGameLimitsResponseCreator(server);
        addLogoutResponseCreator(server);
        addCheatResponseCreator(server);
        addFreeSpinsBonusCoinsizeRequestCreator(server);
        addFreeSpinsBonusRequestCreator(server);
        addUnlockedFeaturesResponses(server);
        return server;
    }

    protected void addLogoutResponseCreator(OfflineServer server) {
        // A logout is answered with a GameServerDisconnectNotification holding a default
        // GameServerDisconnectInfo, not with a logout-specific response.
        server.addResponseCreator(LogoutRequest.class,
                new OfflineServer.SingleResponseCreator<LogoutRequest, GameServerDisconnectNotification>() {
                    @Override
                    public GameServerDisconnectNotification createSingleResponse(LogoutRequest request) {
                        return new GameServerDisconnectNotification(new GameServerDisconnectInfo());
                    }
                });
    }

    protected void addGameLimitsResponseCreator(OfflineServer server) {
        server.addResponseCreator(GameLimitsRequest.class,
                new OfflineServer.SingleResponseCreator<GameLimitsRequest, GameLimitsResponse>() {
                    @Override
                    public GameLimitsResponse createSingleResponse(GameLimitsRequest request) {
                        // Delegating keeps the limits in one place, so a subclass can change them
                        // by overriding createLimitsResponse alone.
                        return createLimitsResponse();
                    }
                });
    }

    /**
     * Slot and table logins need separate registrations because OfflineServer matches the exact
     * request class. Both replies are the same: credit is set from the demo balance and every
     * other GameLoginInfo field keeps its default.
     */
    protected void addGameLoginResponseCreator(OfflineServer server) {
        server.addResponseCreator(SlotGameLoginRequest.class,
                new OfflineServer.SingleResponseCreator<SlotGameLoginRequest, GameLoginResponse>() {
                    @Override
                    public GameLoginResponse createSingleResponse(SlotGameLoginRequest request) {
                        GameLoginResponse response = new GameLoginResponse(new GameLoginInfo());
                        response.getData().setCredit(config.getDemoBalance());
                        return response;
                    }
                });
        server.addResponseCreator(TableGameLoginRequest.class,
                new OfflineServer.SingleResponseCreator<TableGameLoginRequest, GameLoginResponse>() {
                    @Override
                    public GameLoginResponse createSingleResponse(TableGameLoginRequest request) {
                        GameLoginResponse response = new GameLoginResponse(new GameLoginInfo());
                        response.getData().setCredit(config.getDemoBalance());
                        return response;
                    }
                });
    }

    protected void addReserveBrokenGamesResponseCreator(OfflineServer server) {
        server.addResponseCreator(ReserveBrokenGamesRequest.class,
                new OfflineServer.SingleResponseCreator<ReserveBrokenGamesRequest, ReserveBrokenGamesResponse>() {
                    @Override
                    public ReserveBrokenGamesResponse createSingleResponse(ReserveBrokenGamesRequest request) {
                        // The reply carries a ReserveBrokenGamesInfo left entirely at its
                        // defaults.
                        return new ReserveBrokenGamesResponse(new ReserveBrokenGamesInfo());
                    }
                });
    }

    protected void addBrokenGamesListResponseCreator(OfflineServer server) {
        server.addResponseCreator(BrokenGamesListRequest.class,
                new OfflineServer.SingleResponseCreator<BrokenGamesListRequest, BrokenGamesListResponse>() {
                    @Override
                    public BrokenGamesListResponse createSingleResponse(BrokenGamesListRequest request) {
                        // The reply carries a BrokenGamesListInfo left entirely at its defaults.
                        return new BrokenGamesListResponse(new BrokenGamesListInfo());
                    }
                });
    }

    /**
     * The request handled here is ChatRequest, and its chat text becomes the cheat code read
     * through getCheatCode.
     */
    protected void addCheatResponseCreator(OfflineServer server) {
        server.addResponseCreator(ChatRequest.class,
                new OfflineServer.SingleResponseCreator<ChatRequest, ResponseMessage>() {
                    @Override
                    public ResponseMessage createSingleResponse(ChatRequest request) {
                        setCheatCode(request.getChatMessage());
                        // Null means no reply: SingleResponseCreator turns it into a null list,
                        // OfflineServer skips that list, and a chat request therefore yields an
                        // empty response list.
                        return null;
                    }
                });
    }

    protected void addFreeSpinsBonusCoinsizeRequestCreator(OfflineServer server) {
        server.addResponseCreator(FreeSpinsBonusCoinsizeRequest.class,
                new OfflineServer.SingleResponseCreator<FreeSpinsBonusCoinsizeRequest, FreeSpinsBonusCoinsizeResponse>() {
                    @Override
                    public FreeSpinsBonusCoinsizeResponse createSingleResponse(FreeSpinsBonusCoinsizeRequest request) {
                        FreeSpinsBonusCoinsizeInfo info = new FreeSpinsBonusCoinsizeInfo();
                        // The list has two string entries, with the configured coin size first. If
                        // config.getCoinSize() returns null, toString throws a
                        // NullPointerException when the request arrives, not at registration.
                        info.setFsbCoinsize(Arrays.asList(config.getCoinSize().toString(), "1"));
                        return new FreeSpinsBonusCoinsizeResponse(info);
                    }
                });
    }

    protected void addFreeSpinsBonusRequestCreator(OfflineServer server) {
        server.addResponseCreator(FreeSpinsBonusRequest.class,
                new OfflineServer.SingleResponseCreator<FreeSpinsBonusRequest, FreeSpinsBonusResponse>() {
                    @Override
                    public FreeSpinsBonusResponse createSingleResponse(FreeSpinsBonusRequest request) {
                        return new FreeSpinsBonusResponse(new FreeSpinsBonusInfo());
                    }
                });
    }

    /**
     * Three unrelated requests are registered together here. Each reply is a fresh object, and
     * ServerTimeResponse is built with no info at all.
     */
    protected void addUnlockedFeaturesResponses(OfflineServer server) {
        server.addResponseCreator(GetActivatedGameFeaturesRequest.class,
                new OfflineServer.SingleResponseCreator<GetActivatedGameFeaturesRequest, GetActivatedGameFeaturesResponse>() {
                    @Override
                    public GetActivatedGameFeaturesResponse createSingleResponse(GetActivatedGameFeaturesRequest request) {
                        return new GetActivatedGameFeaturesResponse(new GetActivatedGameFeaturesInfo());
                    }
                });
        server.addResponseCreator(GetUnlockedFeaturesRequest.class,
                new OfflineServer.SingleResponseCreator<GetUnlockedFeaturesRequest, GetUnlockedFeaturesResponse>() {
                    @Override
                    public GetUnlockedFeaturesResponse createSingleResponse(GetUnlockedFeaturesRequest request) {
                        return new GetUnlockedFeaturesResponse(new UnlockedFeaturesInfo());
                    }
                });
        server.addResponseCreator(ServerTimeRequest.class,
                new OfflineServer.SingleResponseCreator<ServerTimeRequest, ServerTimeResponse>() {
                    @Override
                    public ServerTimeResponse createSingleResponse(ServerTimeRequest request) {
                        return new ServerTimeResponse();
                    }
                });
    }

    /**
     * Builds a new random jackpot notification on every call, with a fixed start time, a shuffled
     * reel list, a random total win and a random winning level.
     */
    protected ResponseMessage getJackpotNotification() {
        MarvelJackpotGameInfo info = new MarvelJackpotGameInfo();
        info.setStartTime(4L);

        // The reel list always holds 20 values: nine 1s, five 2s, three 3s and three 4s. Only
        // their order varies between calls.
        List<Integer> reelInfo = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            reelInfo.add(1);
        }
        for (int i = 0; i < 5; i++) {
            reelInfo.add(2);
        }
        for (int i = 0; i < 3; i++) {
            reelInfo.add(3);
        }
        for (int i = 0; i < 3; i++) {
            reelInfo.add(4);
        }

        // The list is shuffled by 25 swaps of two randomly drawn positions; a draw where pos1
        // equals pos2 leaves the list unchanged.
        for (int i = 0; i < 25; i++) {
            int pos1 = random.nextInt(19);
            int pos2 = random.nextInt(19);
            Integer tmpValue = reelInfo.get(pos1);
            reelInfo.set(pos1, reelInfo.get(pos2));
            reelInfo.set(pos2, tmpValue);
        }

        info.setReelInfo(reelInfo);
        // nextInt(300000) returns 0 to 299999, so the total win lies between 30000 and 329999; for
        // example, a draw of 12345 gives 42345.
        info.setTotalWin((long) (30000 + random.nextInt(300000)));
        // nextInt(3) returns 0 to 2, so the level is 1, 2 or 3.
        info.setWinningLevel(1 + random.nextInt(3));
        return new MarvelJackpotGameNotification(info);
    }

    /**
     * Returns the text of the most recent chat request, or null if none has arrived yet.
     */
    protected String getCheatCode() {
        return cheatCode;
    }

    protected void setCheatCode(String cheatCode) {
        this.cheatCode = cheatCode;
    }

    /**
     * Every bet limit and both fun-notice counts are set to zero, and only the coin sizes come
     * from config. Each call builds a new response, so callers may change it without affecting
     * later replies.
     */
    protected GameLimitsResponse createLimitsResponse() {
        GameLimitsResponse response = new GameLimitsResponse(new GameLimitsInfo());
        response.getData().setMaxBet(0L);
        response.getData().setMinBet(0L);
        response.getData().setMaxPosBet(0L);
        response.getData().setMinPosBet(0L);
        response.getData().setFunNoticeGames(0);
        response.getData().setFunNoticePayouts(0);
        response.getData().setCoinSizes(config.getCoinSizes());
        return response;
    }
}
