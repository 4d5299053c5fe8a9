/*
 * Stand-in for the casino gateway (the game's server, "IMS"/"OGW"), which cannot be had. A plain TCP server on
 * 127.0.0.1 that speaks the app's own wire format: one JSON message a line, read and written with the project's
 * serializer and type resolver and the project's message classes and IDs. It answers from its own data
 * (gateway/players.json, gateway/urls.json, gateway/casino.json) what the app sends, and keeps what the player
 * changes (nickname, tags, accepted terms, dialog answers, balance) for the server's run. An unknown request, or
 * one it cannot take now, gets the error response of its own name (XRequest -> XErrorResponse in the message
 * enums), which the request's sender decodes; a request with none gets the gateway's BadRequestErrorMessage. It
 * sends what the server itself pushes: to a logged-in player (push), its pings (every gateway.pingSeconds), the
 * player's dialogs once a window session starts, and the balance after each settled round (to the game as its balance
 * change, also at its login). Real-money roulette rounds are settled at the player's table (RouletteTable) on the
 * gateway.
 */
package com.bralevo.stubs.server;

import com.bralevo.casino.common.types.game.response.BrokenGamesListInfo;
import com.bralevo.casino.common.types.game.response.UMSGetUrlsInfo;
import com.bralevo.casino.common.types.game.response.WaitingMessagesInfo;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.GetURLsRequest;
import com.bralevo.casino.gateway.game.messages.GetURLsResponse;
import com.bralevo.casino.gateway.game.messages.KillGameWindowSessionRequest;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingRequest;
import com.bralevo.casino.gateway.game.messages.common.ConvertedServerTimeErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.ConvertedServerTimeRequest;
import com.bralevo.casino.gateway.game.messages.common.ConvertedServerTimeResponse;
import com.bralevo.casino.gateway.game.messages.common.PlayerDialogSubmitRequest;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.ConvertedServerTimeCommandError;
import com.bralevo.casino.common.types.game.common.response.ConvertedServerTimeInfo;
import com.bralevo.casino.gateway.game.messages.WaitingMessagesRequest;
import com.bralevo.casino.gateway.game.messages.WaitingMessagesResponse;
import com.bralevo.core.client.socket.ClientTypeResolver;
import com.bralevo.core.client.ums.info.GetPlayerTagsInfo;
import com.bralevo.core.client.ums.messages.GetPlayerTagsRequest;
import com.bralevo.core.client.ums.messages.GetPlayerTagsResponse;
import com.bralevo.leaderboards.common.types.notification.LeaderboardSummaryNotificationInfo;
import com.bralevo.leaderboards.common.types.response.LeaderboardDetailsError;
import com.bralevo.leaderboards.common.types.response.LeaderboardDetailsInfo;
import com.bralevo.leaderboards.common.types.response.LeaderboardSubscribeSummaryNotificationsInfo;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_DetailsErrorResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_DetailsRequest;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_DetailsResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_SubscribeSummaryNotificationsRequest;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_SubscribeSummaryNotificationsResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_SummaryNotification;
import com.bralevo.core.common.types.api.SystemError;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.Message;
import com.bralevo.gateway.api.messages.BadRequestErrorMessage;
import com.bralevo.gateway.api.messages.ClientPingMessage;
import com.bralevo.gateway.api.messages.ClientPongMessage;
import com.bralevo.gateway.api.messages.ServerPingMessage;
import com.bralevo.gateway.api.messages.ServerPongMessage;
import com.bralevo.gateway.api.messages.SubscribeRequestMessage;
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;
import com.bralevo.gateway.protocols.json.GsonTypesResolver;
import com.bralevo.system.common.types.api.error.ErrorCode;
import com.bralevo.system.common.types.api.security.authentication.AuthenticationToken;
import com.bralevo.system.common.types.api.security.authentication.LoginError;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.common.types.api.security.authentication.GameDynamicBalanceChangeInfo;
import com.bralevo.system.gateway.security.authentication.messages.GameDynamicBalanceChangeNotification;
import com.bralevo.system.gateway.security.authentication.messages.LoginErrorResponse;
import com.bralevo.system.gateway.security.authentication.messages.LoginResponse;
import com.bralevo.system.gateway.security.authentication.messages.LoginWithTokenRequest;
import com.bralevo.system.gateway.security.authentication.messages.LogoutRequest;
import com.bralevo.system.gateway.security.authentication.messages.StatCollectRequest;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.response.DynamicBalancesInfo;
import com.bralevo.ums.common.types.authentication.response.LoginResponseInfo;
import com.bralevo.ums.common.types.authentication.response.LogoutResponseInfo;
import com.bralevo.ums.common.types.authentication.response.StartWindowSessionInfo;
import com.bralevo.ums.common.types.authentication.response.UMSLoginError;
import com.bralevo.ums.common.types.sso.response.GetTemporaryAuthenticationTokenError;
import com.bralevo.ums.common.types.sso.response.GetTemporaryAuthenticationTokenInfo;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_DynamicBalancesNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_DynamicBalancesRequest;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_NotifyBalanceChangeNotification;
import com.bralevo.ums.common.types.wallet.notification.NotifyBalanceChangeInfo;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByCredentialsRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByTokenRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LogoutResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartWindowSessionRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartWindowSessionResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLogoutRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSTermsAndCondsNotification;
import com.bralevo.ums.common.types.authentication.response.TermsAndCondsNotificationInfo;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenErrorResponse;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenRequest;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Gateway {

    /** Error code of a bad request, a wrong password and an unknown or spent token. */
    static final int BAD_REQUEST = 1, WRONG_CREDENTIALS = 2, INVALID_TOKEN = 3;
    /** The game's error code of a balance too low for the bets (its round processor's ERR_BALANCE_LOW). */
    static final int BALANCE_LOW = 108;

    /** Requests read by ID, their fields from the line itself (their classes are the app's, or need not be built). */
    static final int FORGOT_USERNAME = MessagesEnum.UMSGW_UMSForgotUsernameRequest.getId(),
            TERMS = MessagesEnum.UMSGW_UMSTermsAndConditionsRequest.getId(),
            EXTERNAL_TOKEN_LOGIN = MessagesEnum.UMSGW_UMSLoginByExternalTokenRequest.getId(),
            REGISTER_PUSH = MessagesEnum.UMSGW_RegisterPushApplicationRequest.getId(),
            IP_INFO = MessagesEnum.UMSGW_GetIpInfoRequest.getId(),
            SET_TAGS = MessagesEnum.UMSGW_UMSSetPlayerTagsRequest.getId(),
            SUBMIT_BONUS_DIALOG = MessagesEnum.UMSGW_BonusConfirmationSubmitDialogRequest.getId(),
            ACCEPT_DIALOG = MessagesEnum.CasinoDialogRequest.getId(),
            NICKNAME = MessagesEnumCasino.CasinoUpdateNicknameRequest.getId(),
            GAME_ADVISOR = MessagesEnumCasino.CasinoExtendedGameAdvisorRequest.getId(),
            BONUS_DETAILS = MessagesEnumCasino.SystemGetBonusDetailsRequest.getId(),
            RESERVE_BROKEN_GAMES = MessagesEnumCasino.CasinoReserveBrokenGamesRequest.getId(),
            GAME_LIMITS = MessagesEnumCasino.CasinoGameLimitsRequest.getId(),
            TABLE_GAME_LOGIN = MessagesEnumCasino.CasinoTableGameLoginRequest.getId(),
            SLOT_GAME_LOGIN = MessagesEnumCasino.CasinoSlotGameLoginRequest.getId(),
            GAME_LOGOUT = MessagesEnumCasino.CasinoGameLogoutRequest.getId(),
            CHAT = MessagesEnumCasino.CasinoChatRequest.getId(),
            ROULETTE_ADD_COIN = MessagesEnumCasino.CasinoRouletteAddCoinRequest.getId(),
            ROULETTE_CLEAR_BETS = MessagesEnumCasino.CasinoTableGameClearBetsRequest.getId(),
            ROULETTE_DEAL = MessagesEnumCasino.CasinoRouletteDealRequest.getId(),
            PENDING_FEATURES = MessagesEnumCasino.CasinoGameSuitePendingFeaturesRequest.getId();

    /** Each request's error response, paired by name (XRequest -> XErrorResponse) in the project's message enums. */
    private static final Map<Integer, Integer> ERROR_RESPONSES = new HashMap<>();

    static {
        for (Class<?> type : java.util.Arrays.asList(MessagesEnum.class, MessagesEnumCasino.class,
                com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards.class)) {
            Map<String, Integer> ids = new HashMap<>();
            try {
                for (Object constant : type.getEnumConstants()) {
                    ids.put(((Enum<?>) constant).name(), (Integer) type.getMethod("getId").invoke(constant));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            for (Map.Entry<String, Integer> request : ids.entrySet()) {
                String name = request.getKey();
                Integer error = name.endsWith("Request") ? ids.get(name.substring(0, name.length() - "Request".length()) + "ErrorResponse") : null;
                if (error != null) {
                    ERROR_RESPONSES.put(request.getValue(), error);
                }
            }
        }
    }

    private final Gson gson = GsonTypesResolver.getGson();
    private final ClientTypeResolver requests = new ClientTypeResolver();
    private final GsonMessageDeserializer deserializer = new GsonMessageDeserializer(requests);
    private final JsonObject players;
    private final JsonArray urls;
    /** casino.json: the games' limits and roulette tables, the game types the advisor groups by, the countries of IPs. */
    private final JsonObject casino;
    private volatile String pagesHost = "";
    /** Session tokens and one-time temporary tokens, each to the player's name. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>(), tempTokens = new ConcurrentHashMap<>();
    /** The player's answer to each dialog (reality check, toaster), by dialog id. */
    private final Map<String, String> dialogAnswers = new ConcurrentHashMap<>();
    /** The user names sent to each e-mail address (forgot user name). */
    private final Map<String, List<String>> mails = new ConcurrentHashMap<>();
    /** The push id each device registered. */
    private final Map<String, String> pushIds = new ConcurrentHashMap<>();
    private final java.util.Set<Connection> connections = ConcurrentHashMap.newKeySet();
    /** The keep-alive's pings, made at each start (a stop ends it). */
    private ScheduledExecutorService pinger;
    private ServerSocket server;

    /**
     * @param dataDir the folder holding players.json and urls.json
     */
    public Gateway(File dataDir) throws Exception {
        players = read(new File(dataDir, "players.json")).getAsJsonObject();
        urls = read(new File(dataDir, "urls.json")).getAsJsonArray();
        casino = read(new File(dataDir, "casino.json")).getAsJsonObject();
        for (Class<? extends Message> type : java.util.Arrays.asList(GetURLsRequest.class, UMSGW_LoginByCredentialsRequest.class,
                UMSGW_GetTemporaryAuthenticationTokenRequest.class, UMSGW_LoginByTokenRequest.class, LoginWithTokenRequest.class,
                StatCollectRequest.class, UMSGW_DynamicBalancesRequest.class, BrokenGamesListRequest.class, KillGameWindowSessionRequest.class,
                UMSGW_StartWindowSessionRequest.class, WaitingMessagesRequest.class, ClientPingMessage.class, ServerPongMessage.class,
                LogoutRequest.class, UMSGW_UMSLogoutRequest.class, SubscribeRequestMessage.class,
                UKRealityCheckResponsibleGamingRequest.class, PlayerDialogSubmitRequest.class, ConvertedServerTimeRequest.class)) {
            requests.addType(type);
        }
        // Their request classes belong to the middle layer and the app: read as plain messages, answered by ID
        // (the favourites change is read from the line itself).
        requests.addType(MessagesEnum.UMSGW_UMSGetPlayerInfoRequest.getId(), Message.class);
        requests.addType(MessagesEnum.UMSGW_UMSGetPlayerFavoritesRequest.getId(), Message.class);
        requests.addType(MessagesEnum.UMSGW_UMSChangePlayerFavoritesRequest.getId(), Message.class);
        requests.addType(GetPlayerTagsRequest.class);
        requests.addType(LEADERBOARD_SubscribeSummaryNotificationsRequest.class);
        requests.addType(LEADERBOARD_DetailsRequest.class);
        for (int id : new int[] {FORGOT_USERNAME, TERMS, EXTERNAL_TOKEN_LOGIN, REGISTER_PUSH, IP_INFO, SET_TAGS, SUBMIT_BONUS_DIALOG,
                ACCEPT_DIALOG, NICKNAME, GAME_ADVISOR, BONUS_DETAILS, RESERVE_BROKEN_GAMES, GAME_LIMITS, TABLE_GAME_LOGIN, SLOT_GAME_LOGIN,
                GAME_LOGOUT, CHAT, ROULETTE_ADD_COIN, ROULETTE_CLEAR_BETS, ROULETTE_DEAL, PENDING_FEATURES}) {
            requests.addType(id, Message.class);
        }
    }

    private static JsonElement read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** Binds to 127.0.0.1 on the given port (0 = any free port) and serves each connection on its own thread. */
    public Gateway start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread connection = new Thread(() -> serve(socket), "gateway-connection");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "gateway");
        acceptor.setDaemon(true);
        acceptor.start();
        // the keep-alive: the server pings each connection, which answers with a pong
        long seconds = Long.getLong("gateway.pingSeconds", 30);
        pinger = Executors.newSingleThreadScheduledExecutor(ping -> {
            Thread thread = new Thread(ping, "gateway-ping");
            thread.setDaemon(true);
            return thread;
        });
        pinger.scheduleAtFixedRate(() -> {
            for (Connection connection : connections) {
                try {
                    connection.send(new ServerPingMessage());
                } catch (Exception gone) {
                    // the connection's own thread ends it
                }
            }
        }, seconds, seconds, TimeUnit.SECONDS);
        return this;
    }

    /** The base address ("http://127.0.0.1:port") that "{host}" in the URL list stands for: the config host's. */
    public void setPagesHost(String pagesHost) {
        this.pagesHost = pagesHost;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The server's own notification to each connection where the player is logged in. */
    public void push(String player, Message message) throws Exception {
        for (Connection connection : connections) {
            if (player.equals(connection.player)) {
                connection.send(message);
            }
        }
    }

    /**
     * The player's rank in a leaderboard changes (the leaderboard server reckons it from play): it is kept in the
     * player's data and each of the player's connections subscribed to leaderboard summaries is sent the summary.
     */
    public void rank(String player, long leaderboardId, int rank) throws Exception {
        JsonObject leaderboard = leaderboard(players.getAsJsonObject(player), leaderboardId);
        JsonObject summary;
        synchronized (players) {
            leaderboard.addProperty("rank", rank);
            summary = leaderboard.deepCopy();
        }
        for (Connection connection : connections) {
            if (player.equals(connection.player) && connection.leaderboardSummaries) {
                connection.send(new LEADERBOARD_SummaryNotification(data(summary, null, LeaderboardSummaryNotificationInfo.class)));
            }
        }
    }

    /** One of the player's leaderboards (players.json "leaderboards", the player's details of each), or null. */
    private static JsonObject leaderboard(JsonObject player, long leaderboardId) {
        for (JsonElement leaderboard : player.getAsJsonArray("leaderboards")) {
            if (leaderboard.getAsJsonObject().get("leaderboardId").getAsLong() == leaderboardId) {
                return leaderboard.getAsJsonObject();
            }
        }
        return null;
    }

    /** The input the player answered the dialog with, or null. */
    public String dialogAnswer(String dialogId) {
        return dialogAnswers.get(dialogId);
    }

    /** The user names the forgot-user-name requests sent to the e-mail address, oldest first. */
    public List<String> mailsTo(String email) {
        return mails.getOrDefault(email.toLowerCase(), new ArrayList<>());
    }

    /** Whether the player's password is this one (the PAS stand-in logs players in against the gateway's data). */
    boolean checkPassword(String player, String password) {
        JsonObject found = player == null ? null : players.getAsJsonObject(player);
        return found != null && found.get("password").getAsString().equals(password);
    }

    /** A session token of the player that the casino and UMS logins take (issued by the PAS stand-in). */
    String openSession(String player) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, player);
        return token;
    }

    /** The server ends the player's sessions: their tokens are spent and each of the player's connections is told. */
    public void endSession(String player) throws Exception {
        sessions.values().remove(player);
        push(player, new com.bralevo.system.gateway.security.authentication.messages.LogoutNotification());
    }

    /** Whether the player is logged in on one of the gateway's connections. */
    public boolean loggedIn(String player) {
        for (Connection connection : connections) {
            if (player.equals(connection.player)) {
                return true;
            }
        }
        return false;
    }

    /** The pongs that answered the server's pings on the player's connections. */
    public int pongs(String player) {
        int pongs = 0;
        for (Connection connection : connections) {
            pongs += player.equals(connection.player) ? connection.pongs : 0;
        }
        return pongs;
    }

    /** The player of a session or (spent at once) temporary token, or null. */
    String tokenPlayer(String token) {
        return token == null ? null : sessions.containsKey(token) ? sessions.get(token) : tempTokens.remove(token);
    }

    /** The terms' version the player must accept before playing ({tcVersionUrl, termVersionReference}), or null. */
    JsonObject termsToAccept(String player) {
        synchronized (players) {
            JsonObject data = players.getAsJsonObject(player);
            if (data == null || !data.has("termsToAccept")) {
                return null;
            }
            JsonObject terms = data.getAsJsonObject("termsToAccept").deepCopy();
            terms.addProperty("tcVersionUrl", terms.get("tcVersionUrl").getAsString().replace("{host}", pagesHost));
            return terms;
        }
    }

    /** The player accepts the terms' version: it is kept as the accepted one. */
    void acceptTerms(String player) {
        synchronized (players) {
            JsonObject data = players.getAsJsonObject(player);
            data.add("acceptedTerms", data.remove("termsToAccept").getAsJsonObject().get("termVersionReference"));
        }
    }

    /** The PAS's GamStop message for a player who has excluded himself ({templateId, message}), or null. */
    JsonObject selfExclusion(String player) {
        synchronized (players) {
            JsonObject data = players.getAsJsonObject(player);
            return data == null || !data.has("selfExcluded") ? null : data.getAsJsonObject("selfExcluded").deepCopy();
        }
    }

    /** A copy of the player's details (players.json "playerInfo"), or null. */
    JsonObject playerInfo(String player) {
        synchronized (players) {
            JsonObject data = player == null ? null : players.getAsJsonObject(player);
            return data == null ? null : data.getAsJsonObject("playerInfo").deepCopy();
        }
    }

    void setPassword(String player, String password) {
        synchronized (players) {
            players.getAsJsonObject(player).addProperty("password", password);
        }
    }

    public void stop() throws IOException {
        pinger.shutdownNow();
        server.close();
    }

    /** The gateway goes down as a server does: it stops listening and closes every open line; start(port) brings it back. */
    public void goDown() throws IOException {
        stop();
        for (Connection connection : connections) {
            connection.out.close();
        }
    }

    private void serve(Socket socket) {
        Connection connection = new Connection();
        connection.address = socket.getInetAddress().getHostAddress();
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            connection.out = s.getOutputStream();
            connections.add(connection);
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                Object reply = answer(line, connection);
                if (reply != null) {
                    connection.send(reply);
                }
            }
        } catch (Exception closed) {
            // the client went away
        } finally {
            connections.remove(connection);
        }
    }

    /**
     * What one connection holds: the player logged in over UMS, whether the casino login was done, the player who
     * must first accept the terms, the pongs to the server's pings, and the real-money game's table.
     */
    private static class Connection {
        volatile String player;
        boolean casinoLogin;
        volatile boolean leaderboardSummaries;
        String termsPending;
        String address;
        volatile int pongs;
        RouletteTable table;
        OutputStream out;

        /** A project message, or a JSON message (its fields and "ID") whose class is the app's. */
        synchronized void send(Object message) throws Exception {
            String line = message instanceof JsonObject ? message.toString() : GsonMessageSerializer.getInstance().serialize(message);
            out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    /** A JSON message: {"data": data, "ID": id}. */
    static JsonObject message(int id, JsonObject data) {
        JsonObject message = new JsonObject();
        message.add("data", data);
        message.addProperty("ID", id);
        return message;
    }

    /** Data with only the correlation ID of the request, when it has one. */
    private static JsonObject correlated(JsonObject request) {
        JsonObject data = new JsonObject();
        if (request.has("correlationId")) {
            data.add("correlationId", request.get("correlationId"));
        }
        return data;
    }

    /** A reply whose message class lives in the app (player info, favourites): the project's data response under its ID. */
    static class Reply extends DataResponseMessage<JsonElement> {
        Reply(Integer id, JsonElement data) {
            super(id, data);
        }
    }

    Object answer(String line, Connection connection) throws Exception {
        JsonObject fields = JsonParser.parseString(line).getAsJsonObject();
        Message request;
        try {
            request = (Message) deserializer.deserialize(line);
        } catch (Exception unknown) {
            return error(fields, "Unknown request: " + unknown.getMessage());
        }
        String correlationId = request instanceof AbstractCorrelationIdGalaxyRequest
                ? ((AbstractCorrelationIdGalaxyRequest) request).getCorrelationId() : null;
        JsonObject player = connection.player == null ? null : players.getAsJsonObject(connection.player);
        int requestId = request.getID();

        if (request instanceof GetURLsRequest) {
            return new GetURLsResponse(data(urlList(((GetURLsRequest) request).getUrlTypeList()), correlationId, UMSGetUrlsInfo.class));
        } else if (request instanceof UMSGW_LoginByCredentialsRequest) {
            UMSGW_LoginByCredentialsRequest login = (UMSGW_LoginByCredentialsRequest) request;
            JsonObject found = login.getUserName() == null ? null : players.getAsJsonObject(login.getUserName());
            if (found == null || !found.get("password").getAsString().equals(login.getPassword())) {
                return loginError(WRONG_CREDENTIALS, "Wrong user name or password", correlationId);
            }
            return loggedIn(connection, login.getUserName(), correlationId);
        } else if (request instanceof UMSGW_LoginByTokenRequest) {
            String token = ((UMSGW_LoginByTokenRequest) request).getSessionToken();
            String name = tokenPlayer(token);
            return name == null ? loginError(INVALID_TOKEN, "Invalid token", correlationId) : loggedIn(connection, name, correlationId);
        } else if (request instanceof UMSGW_GetTemporaryAuthenticationTokenRequest) {
            String name = sessions.get(String.valueOf(((UMSGW_GetTemporaryAuthenticationTokenRequest) request).getSessionToken()));
            if (name == null) {
                GetTemporaryAuthenticationTokenError error = new GetTemporaryAuthenticationTokenError();
                error.setErrorCode(INVALID_TOKEN);
                error.setErrorMessage("Invalid session token");
                error.setCorrelationId(correlationId);
                return new UMSGW_GetTemporaryAuthenticationTokenErrorResponse(error);
            }
            String token = UUID.randomUUID().toString();
            tempTokens.put(token, name);
            JsonObject info = new JsonObject();
            info.addProperty("token", token);
            return new UMSGW_GetTemporaryAuthenticationTokenResponse(data(info, correlationId, GetTemporaryAuthenticationTokenInfo.class));
        } else if (request instanceof LoginWithTokenRequest) {
            String name = tokenPlayer(String.valueOf(((LoginWithTokenRequest) request).getSessionToken()));
            if (name == null) {
                return new LoginErrorResponse(new LoginError(ErrorCode.ERR_ILLEGAL_PASSWORD.getCode()));
            }
            connection.player = name;
            connection.casinoLogin = true;
            AuthenticationToken token = new AuthenticationToken();
            token.setUserName(name);
            token.setSecretKey(UUID.randomUUID().toString());
            token.setCurrency(players.getAsJsonObject(name).getAsJsonObject("login").get("currencyCode").getAsString());
            token.setLoginTime(String.valueOf(System.currentTimeMillis()));
            connection.send(new LoginResponse(token));
            // then the casino tells the player's nickname (empty: none chosen yet)
            com.bralevo.system.common.types.api.security.authentication.NicknameInfo nickname =
                    new com.bralevo.system.common.types.api.security.authentication.NicknameInfo();
            nickname.setNickname(nickname(name));
            return new com.bralevo.system.gateway.security.authentication.messages.NicknameNotification(nickname);
        } else if (request instanceof ServerPongMessage) {
            connection.pongs++;
            return null;
        } else if (request instanceof StatCollectRequest
                || request instanceof KillGameWindowSessionRequest || request instanceof SubscribeRequestMessage) {
            return null;
        } else if (request instanceof ConvertedServerTimeRequest) {
            return serverTime((ConvertedServerTimeRequest) request);
        } else if (request instanceof ClientPingMessage) {
            return new ClientPongMessage();
        } else if (request instanceof LogoutRequest) {
            connection.casinoLogin = false;
            return null;
        } else if (requestId == FORGOT_USERNAME) {
            return forgotUsername(fields);
        } else if (requestId == TERMS) {
            return termsAnswer(connection, fields);
        } else if (requestId == EXTERNAL_TOKEN_LOGIN) {
            String name = externalTokenPlayer(fields.has("externalToken") ? fields.get("externalToken").getAsString() : null);
            return name == null ? loginError(INVALID_TOKEN, "Invalid external token", text(fields, "correlationId"))
                    : loggedIn(connection, name, text(fields, "correlationId"));
        } else if (requestId == REGISTER_PUSH) {
            pushIds.put(text(fields, "deviceId"), text(fields, "pushId"));
            return message(MessagesEnum.UMSGW_RegisterPushApplicationResponse.getId(), correlated(fields));
        } else if (requestId == IP_INFO) {
            JsonObject info = correlated(fields);
            JsonElement country = casino.getAsJsonObject("ipCountries").get(connection.address);
            info.addProperty("country", country == null ? null : country.getAsString());
            return message(MessagesEnum.UMSGW_GetIpInfoResponse.getId(), info);
        } else if (player == null) {
            return error(fields, "Not logged in");
        } else if (request instanceof UMSGW_DynamicBalancesRequest) {
            JsonObject info = new JsonObject();
            info.addProperty("responseTimestamp", String.valueOf(System.currentTimeMillis()));
            info.add("balances", player.get("balances"));
            return new UMSGW_DynamicBalancesNotification(data(info, correlationId, DynamicBalancesInfo.class));
        } else if (request instanceof BrokenGamesListRequest) {
            JsonObject info = new JsonObject();
            info.add("brokenGames", player.get("brokenGames"));
            return new BrokenGamesListResponse(data(info, null, BrokenGamesListInfo.class));
        } else if (request instanceof UMSGW_StartWindowSessionRequest) {
            connection.send(new UMSGW_StartWindowSessionResponse(data(new JsonObject(), correlationId, StartWindowSessionInfo.class)));
            sendDialogs(connection, player);
            return null;
        } else if (request instanceof WaitingMessagesRequest) {
            JsonElement waiting;
            synchronized (players) {
                waiting = player.has("waitingMessages") ? player.remove("waitingMessages") : new JsonObject();
            }
            JsonObject info = JsonParser.parseString(waiting.toString().replace("{host}", pagesHost)).getAsJsonObject();
            return new WaitingMessagesResponse(data(info, null, WaitingMessagesInfo.class));
        } else if (request instanceof UKRealityCheckResponsibleGamingRequest) {
            UKRealityCheckResponsibleGamingRequest answer = (UKRealityCheckResponsibleGamingRequest) request;
            dialogAnswers.put(answer.getDialogId(), answer.getInput());
            return null;
        } else if (request instanceof PlayerDialogSubmitRequest) {
            JsonObject submit = JsonParser.parseString(((PlayerDialogSubmitRequest) request).getSubmitInfoJson()).getAsJsonObject();
            dialogAnswers.put(submit.get("dialogId").getAsString(), submit.has("input") ? submit.get("input").getAsString() : "");
            return null;
        } else if (request instanceof GetPlayerTagsRequest) {
            GetPlayerTagsRequest tags = (GetPlayerTagsRequest) request;
            JsonArray found = new JsonArray();
            for (JsonElement tag : player.getAsJsonArray("tags")) {
                if (tags.getTagName() == null || tags.getTagName().equals(tag.getAsJsonObject().get("name").getAsString())) {
                    found.add(tag);
                }
            }
            JsonObject info = new JsonObject();
            info.add("tags", found);
            return new GetPlayerTagsResponse(data(info, tags.getCorrelationId(), GetPlayerTagsInfo.class));
        } else if (request instanceof LEADERBOARD_SubscribeSummaryNotificationsRequest) {
            connection.leaderboardSummaries = true;
            JsonArray summaries = new JsonArray();
            synchronized (players) {
                for (JsonElement leaderboard : player.getAsJsonArray("leaderboards")) {
                    JsonObject summary = new JsonObject();
                    summary.add("leaderboardId", leaderboard.getAsJsonObject().get("leaderboardId"));
                    summaries.add(summary);
                }
            }
            JsonObject info = new JsonObject();
            info.add("leaderboards", summaries);
            return new LEADERBOARD_SubscribeSummaryNotificationsResponse(data(info, correlationId, LeaderboardSubscribeSummaryNotificationsInfo.class));
        } else if (request instanceof LEADERBOARD_DetailsRequest) {
            Long id = ((LEADERBOARD_DetailsRequest) request).getLeaderboardId();
            JsonObject leaderboard = id == null ? null : leaderboard(player, id);
            if (leaderboard == null) {
                return new LEADERBOARD_DetailsErrorResponse(new LeaderboardDetailsError().setErrorCode(BAD_REQUEST).setErrorMessage("No such leaderboard"));
            }
            JsonObject info = new JsonObject();
            synchronized (players) {
                info.add("leaderboardDetails", leaderboard.deepCopy());
            }
            return new LEADERBOARD_DetailsResponse(data(info, correlationId, LeaderboardDetailsInfo.class));
        } else if (requestId == PENDING_FEATURES) {
            // the games with a feature the player has yet to play (players.json "pendingFeatures": [{"gameCode": ...}])
            JsonObject pending = new JsonObject();
            pending.add("pendingFeatures", player.has("pendingFeatures") ? player.get("pendingFeatures") : new JsonArray());
            JsonObject info = new JsonObject();
            info.addProperty("pendingFeaturesJson", pending.toString());
            return message(MessagesEnumCasino.CasinoGameSuitePendingFeaturesResponse.getId(), info);
        } else if (requestId == NICKNAME) {
            return updateNickname(connection, fields);
        } else if (requestId == SET_TAGS) {
            return setTags(player, fields);
        } else if (requestId == GAME_ADVISOR) {
            return gameAdvisor(fields);
        } else if (requestId == SUBMIT_BONUS_DIALOG) {
            String dialogId = text(fields, "bonusIdenifier") != null ? text(fields, "bonusIdenifier") : text(fields, "bonusIdentifier");
            return answerDialog(player, dialogId, fields.has("accept") && fields.get("accept").getAsBoolean() ? "accept" : "decline")
                    ? message(MessagesEnum.UMSGW_BonusConfirmationSubmitDialogResponse.getId(), correlated(fields))
                    : error(fields, "No such dialog");
        } else if (requestId == ACCEPT_DIALOG) {
            answerDialog(player, text(fields, "dialogID"), text(fields, "userInput"));
            return null;
        } else if (requestId == BONUS_DETAILS) {
            JsonObject bonus = bonus(player, text(fields, "remoteBonusId"));
            return bonus == null ? error(fields, "No such bonus")
                    : message(MessagesEnumCasino.SystemGetBonusDetailsResponse.getId(), bonus.getAsJsonObject("details").deepCopy());
        } else if (requestId == RESERVE_BROKEN_GAMES) {
            return player.getAsJsonArray("brokenGames").contains(fields.get("brokenGameString"))
                    ? message(MessagesEnumCasino.CasinoReserveBrokenGamesResponse.getId(), new JsonObject())
                    : error(fields, "The game is not broken");
        } else if (requestId == GAME_LIMITS) {
            JsonObject game = casino.getAsJsonObject("games").getAsJsonObject(text(fields, "gameShortName"));
            return game == null || !game.has("limits") ? error(fields, "No limits for this game")
                    : message(MessagesEnumCasino.CasinoGameLimitsResponse.getId(), game.getAsJsonObject("limits").deepCopy());
        } else if (requestId == TABLE_GAME_LOGIN || requestId == SLOT_GAME_LOGIN) {
            return gameLogin(connection, player, fields);
        } else if (requestId == GAME_LOGOUT) {
            connection.table = null;
            return null;
        } else if (requestId == CHAT) {
            // the game's own test cheat ("test 17"): the next pockets drawn at its table
            String chat = text(fields, "chatMessage");
            if (connection.table != null && chat != null && chat.startsWith("test ")) {
                connection.table.fix(chat.substring("test ".length()));
            }
            return null;
        } else if (requestId == ROULETTE_ADD_COIN || requestId == ROULETTE_CLEAR_BETS || requestId == ROULETTE_DEAL) {
            return roulette(connection, fields, requestId);
        } else if (request instanceof UMSGW_UMSLogoutRequest) {
            sessions.values().remove(connection.player);
            connection.player = null;
            connection.casinoLogin = false;
            UMSGW_LogoutResponse response = new UMSGW_LogoutResponse();
            response.setData(data(new JsonObject(), correlationId, LogoutResponseInfo.class));
            return response;
        } else if (request.getID().equals(MessagesEnum.UMSGW_UMSGetPlayerInfoRequest.getId())) {
            return new Reply(MessagesEnum.UMSGW_UMSGetPlayerInfoResponse.getId(), player.get("playerInfo"));
        } else if (request.getID().equals(MessagesEnum.UMSGW_UMSGetPlayerFavoritesRequest.getId())) {
            JsonObject info = new JsonObject();
            synchronized (players) {
                info.add("favoriteGames", player.get("favorites").deepCopy());
            }
            return new Reply(MessagesEnum.UMSGW_UMSGetPlayerFavoritesResponse.getId(), info);
        } else {
            // ChangePlayerFavoritesRequest {requestType: "add"|"remove", gameTypes: [...]}; one naming a game the casino
            // does not have is refused
            JsonObject change = JsonParser.parseString(line).getAsJsonObject();
            for (JsonElement game : change.getAsJsonArray("gameTypes")) {
                if (!casino.getAsJsonObject("games").has(game.getAsString())) {
                    return error(fields, "No such game");
                }
            }
            JsonArray favorites = player.getAsJsonArray("favorites");
            synchronized (players) {
                for (JsonElement game : change.getAsJsonArray("gameTypes")) {
                    favorites.remove(game);
                    if ("add".equals(change.get("requestType").getAsString())) {
                        favorites.add(game);
                    }
                }
            }
            return new Reply(MessagesEnum.UMSGW_UMSChangePlayerFavoritesResponse.getId(), new JsonObject());
        }
    }

    private Message loggedIn(Connection connection, String name, String correlationId) throws Exception {
        JsonObject terms = termsToAccept(name);
        if (terms != null) {
            // the player must first accept the terms' new version; the login goes on once they do
            connection.termsPending = name;
            return new UMSGW_UMSTermsAndCondsNotification(data(terms, correlationId, TermsAndCondsNotificationInfo.class));
        }
        String sessionToken = UUID.randomUUID().toString();
        sessions.put(sessionToken, name);
        connection.player = name;
        JsonObject info = players.getAsJsonObject(name).getAsJsonObject("login").deepCopy();
        info.addProperty("sessionToken", sessionToken);
        connection.send(new UMSGW_UMSLoginResponse(data(info, correlationId, LoginResponseInfo.class)));
        // then the wallet pushes the logged-in player's balances, as a balance change
        JsonObject balances = new JsonObject();
        balances.add("balances", players.getAsJsonObject(name).get("balances"));
        connection.send(new UMSGW_NotifyBalanceChangeNotification(data(balances, null, NotifyBalanceChangeInfo.class)));
        return null;
    }

    /** A string field of a request, or null. */
    private static String text(JsonObject fields, String name) {
        return fields.has(name) && !fields.get(name).isJsonNull() ? fields.get(name).getAsString() : null;
    }

    /** The players whose e-mail (and birth date, when given) match get their user name sent to that address. */
    private Object forgotUsername(JsonObject fields) {
        String email = text(fields, "email");
        String birthDate = text(fields, "verificationBirthDate");
        List<String> found = new ArrayList<>();
        synchronized (players) {
            for (Map.Entry<String, JsonElement> entry : players.entrySet()) {
                JsonObject info = entry.getValue().getAsJsonObject().getAsJsonObject("playerInfo");
                if (email != null && email.equalsIgnoreCase(text(info, "email"))
                        && (birthDate == null || birthDate.isEmpty() || birthDate.equals(text(info, "birthDate")))) {
                    found.add(entry.getKey());
                }
            }
        }
        if (found.isEmpty()) {
            return error(fields, "No player has this e-mail address and birth date");
        }
        mails.computeIfAbsent(email.toLowerCase(), address -> new java.util.concurrent.CopyOnWriteArrayList<>()).addAll(found);
        return message(MessagesEnum.UMSGW_UMSForgotUsernameResponse.getId(), correlated(fields));
    }

    /** The terms' version the login asked for, accepted: kept for the player, and the login goes on; declined, it fails. */
    private Object termsAnswer(Connection connection, JsonObject fields) throws Exception {
        String name = connection.termsPending;
        String correlationId = text(fields, "correlationId");
        JsonObject terms = name == null ? null : termsToAccept(name);
        if (terms == null) {
            return error(fields, "No terms to accept");
        }
        if (!fields.has("accept") || !fields.get("accept").getAsBoolean()
                || !terms.get("termVersionReference").getAsString().equals(text(fields, "termVersionReference"))) {
            return loginError(BAD_REQUEST, "The terms and conditions were not accepted", correlationId);
        }
        acceptTerms(name);
        connection.termsPending = null;
        return loggedIn(connection, name, correlationId);
    }

    /** The player whose external token (issued by the licensee's site, players.json "externalToken") this is, or null. */
    String externalTokenPlayer(String token) {
        synchronized (players) {
            for (Map.Entry<String, JsonElement> entry : players.entrySet()) {
                if (token != null && token.equals(text(entry.getValue().getAsJsonObject(), "externalToken"))) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /** The player's nickname, "" when none is chosen. */
    public String nickname(String name) {
        synchronized (players) {
            String nickname = text(players.getAsJsonObject(name), "nickname");
            return nickname == null ? "" : nickname;
        }
    }

    /** A nickname of 3 to 16 letters or digits that no other player has is kept; the casino then tells the new one. */
    private Object updateNickname(Connection connection, JsonObject fields) throws Exception {
        String nickname = text(fields, "nickname");
        if (nickname == null || !nickname.matches("[A-Za-z0-9]{3,16}")) {
            return error(fields, "A nickname has 3 to 16 letters or digits");
        }
        synchronized (players) {
            for (Map.Entry<String, JsonElement> entry : players.entrySet()) {
                if (!entry.getKey().equals(connection.player) && nickname.equalsIgnoreCase(text(entry.getValue().getAsJsonObject(), "nickname"))) {
                    return error(fields, "The nickname is taken");
                }
            }
            players.getAsJsonObject(connection.player).addProperty("nickname", nickname);
        }
        JsonObject response = new JsonObject();
        response.add("updateNicknameInfo", new JsonObject());
        response.addProperty("ID", MessagesEnumCasino.CasinoUpdateNicknameResponse.getId());
        connection.send(response);
        com.bralevo.system.common.types.api.security.authentication.NicknameInfo info =
                new com.bralevo.system.common.types.api.security.authentication.NicknameInfo();
        info.setNickname(nickname);
        return new com.bralevo.system.gateway.security.authentication.messages.NicknameNotification(info);
    }

    /** The tags are kept by name (set or replaced), when the expected values still hold; the answer lists the set tags. */
    private Object setTags(JsonObject player, JsonObject fields) {
        JsonArray tags = player.getAsJsonArray("tags");
        synchronized (players) {
            if (fields.has("expectedValues")) {
                for (JsonElement expected : fields.getAsJsonArray("expectedValues")) {
                    JsonObject tag = tag(tags, text(expected.getAsJsonObject(), "name"));
                    if (!java.util.Objects.equals(tag == null ? null : text(tag, "value"), text(expected.getAsJsonObject(), "value"))) {
                        return error(fields, "A tag has changed since it was read");
                    }
                }
            }
            for (JsonElement set : fields.getAsJsonArray("tags")) {
                JsonObject old = tag(tags, text(set.getAsJsonObject(), "name"));
                if (old != null) {
                    tags.remove(old);
                }
                tags.add(set.deepCopy());
            }
        }
        JsonObject info = correlated(fields);
        info.add("tags", fields.getAsJsonArray("tags").deepCopy());
        return message(MessagesEnum.UMSGW_UMSSetPlayerTagsResponse.getId(), info);
    }

    private static JsonObject tag(JsonArray tags, String name) {
        for (JsonElement tag : tags) {
            if (tag.getAsJsonObject().get("name").getAsString().equals(name)) {
                return tag.getAsJsonObject();
            }
        }
        return null;
    }

    /** The advisor's tab of the game: the other games of its type (casino.json "games"), as the advisor's JSON. */
    private Object gameAdvisor(JsonObject fields) {
        String gameId = text(fields, "gameType");
        JsonObject games = casino.getAsJsonObject("games");
        JsonObject game = gameId == null ? null : games.getAsJsonObject(gameId);
        if (game == null) {
            return error(fields, "No such game");
        }
        JsonArray similar = new JsonArray();
        for (Map.Entry<String, JsonElement> other : games.entrySet()) {
            if (!other.getKey().equals(gameId) && text(other.getValue().getAsJsonObject(), "type").equals(text(game, "type"))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", other.getKey());
                similar.add(entry);
            }
        }
        JsonObject tab = new JsonObject();
        tab.addProperty("id", "similarGames");
        tab.addProperty("name", "Similar games");
        tab.addProperty("url", "");
        tab.add("games", similar);
        tab.add("subtabs", new JsonArray());
        JsonObject tabs = new JsonObject();
        tabs.add("tabs", new JsonArray());
        tabs.getAsJsonArray("tabs").add(tab);
        JsonObject info = new JsonObject();
        info.addProperty("advisorTabs", tabs.toString());
        info.add("requestId", fields.get("requestId"));
        return message(MessagesEnumCasino.CasinoExtendedGameAdvisorResponse.getId(), info);
    }

    /** The player's bonus with this remote id (players.json "bonuses"), or null. */
    private JsonObject bonus(JsonObject player, String remoteBonusId) {
        if (player.has("bonuses")) {
            for (JsonElement bonus : player.getAsJsonArray("bonuses")) {
                if (bonus.getAsJsonObject().get("remoteBonusId").getAsString().equals(remoteBonusId)) {
                    return bonus.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * Once the window session starts, each bonus the player has not answered: one that asks for a confirmation as the
     * casino's dialog (its parameters: the message, no title, 0 = to confirm, 1 = has games), any other as a message.
     */
    private void sendDialogs(Connection connection, JsonObject player) throws Exception {
        List<JsonObject> dialogs = new ArrayList<>();
        synchronized (players) {
            if (player.has("bonuses")) {
                for (JsonElement bonus : player.getAsJsonArray("bonuses")) {
                    JsonObject b = bonus.getAsJsonObject();
                    if (!b.has("answer")) {
                        JsonObject data = new JsonObject();
                        if (b.get("confirm").getAsBoolean()) {
                            data.addProperty("dialogID", text(b, "dialogId"));
                            JsonArray parameters = new JsonArray();
                            parameters.add(text(b, "message"));
                            parameters.add("");
                            parameters.add("0");
                            parameters.add(b.getAsJsonObject("details").has("fsbBonusSpecificInfo") ? "1" : "0");
                            data.add("parameters", parameters);
                            dialogs.add(message(MessagesEnum.CasinoDialogNotification.getId(), data));
                        } else {
                            data.addProperty("dialogId", text(b, "dialogId"));
                            data.addProperty("message", text(b, "message"));
                            data.add("params", new JsonArray());
                            dialogs.add(message(MessagesEnumCasino.CasinoDialogMessageResponse.getId(), data));
                        }
                    }
                }
            }
        }
        for (JsonObject dialog : dialogs) {
            connection.send(dialog);
        }
    }

    /** The player's answer to a dialog, kept by its id (and on the player's bonus); false when the player has no such bonus dialog. */
    private boolean answerDialog(JsonObject player, String dialogId, String answer) {
        if (dialogId == null) {
            return false;
        }
        dialogAnswers.put(dialogId, answer == null ? "" : answer);
        synchronized (players) {
            if (player.has("bonuses")) {
                for (JsonElement bonus : player.getAsJsonArray("bonuses")) {
                    if (dialogId.equals(text(bonus.getAsJsonObject(), "dialogId"))) {
                        bonus.getAsJsonObject().addProperty("answer", answer);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The game's session for real money: the player's balance as its credit, and the game's table when it has one;
     * then the player's balance as the game's balance change, which the lobby hands the game.
     */
    private Object gameLogin(Connection connection, JsonObject player, JsonObject fields) throws Exception {
        JsonObject game = casino.getAsJsonObject("games").getAsJsonObject(text(fields, "gameShortName"));
        if (game == null) {
            return error(fields, "No such game");
        }
        connection.table = game.has("table") ? new RouletteTable(game) : null;
        JsonObject info = new JsonObject();
        synchronized (players) {
            info.addProperty("credit", cents(player));
        }
        connection.send(message(MessagesEnumCasino.CasinoGameLoginResponse.getId(), info));
        return gameBalance(player, info.get("credit").getAsLong());
    }

    /** The game's balance change: the player's money balance (type 0) now, in cents. */
    private GameDynamicBalanceChangeNotification gameBalance(JsonObject player, long cents) {
        GameDynamicBalanceChangeInfo info = new GameDynamicBalanceChangeInfo();
        info.setTypeBalance(0);
        synchronized (players) {
            info.setCurrency(totalBalance(player).get("currencyCode").getAsString());
        }
        info.setBalanceInCents(cents);
        return new GameDynamicBalanceChangeNotification(info);
    }

    /** A roulette round at the player's table: bets placed and cleared, then the deal draws the pocket and settles them. */
    private Object roulette(Connection connection, JsonObject fields, int id) throws Exception {
        RouletteTable table = connection.table;
        if (table == null) {
            return error(fields, "No game is open");
        }
        if (id == ROULETTE_CLEAR_BETS) {
            table.clear();
            return message(MessagesEnumCasino.CasinoRouletteClearBetsResponse.getId(), new JsonObject());
        }
        if (id == ROULETTE_ADD_COIN) {
            String refused = table.add(fields.get("position").getAsLong(), fields.get("coin").getAsLong());
            return refused == null ? message(MessagesEnumCasino.CasinoRouletteAddCoinResponse.getId(), new JsonObject())
                    : error(fields, refused);
        }
        JsonObject player = players.getAsJsonObject(connection.player);
        JsonObject result = new JsonObject();
        long balance;
        synchronized (players) {
            balance = cents(player);
            long staked = table.staked();
            if (staked > balance) {
                table.clear();
                JsonObject error = new JsonObject();
                error.addProperty("errorCode", BALANCE_LOW);
                error.addProperty("message", "The balance is too low for the bets");
                return message(MessagesEnumCasino.CasinoRouletteDealErrorResponse.getId(), error);
            }
            int pocket = table.draw();
            balance = balance - staked + table.win(pocket);
            table.clear();
            setCents(player, balance);
            result.addProperty("result", pocket);
            result.addProperty("credit", balance);
        }
        connection.send(message(MessagesEnumCasino.CasinoRouletteDealResponse.getId(), result));
        connection.send(gameBalance(player, balance));
        // the wallet tells each of the player's connections (the lobby's too) the settled balance
        JsonObject balances = new JsonObject();
        synchronized (players) {
            balances.add("balances", player.get("balances").deepCopy());
        }
        push(connection.player, new UMSGW_NotifyBalanceChangeNotification(data(balances, null, NotifyBalanceChangeInfo.class)));
        return null;
    }

    /** The player's total balance (players.json, in the currency's units) in cents. */
    private static long cents(JsonObject player) {
        return new BigDecimal(totalBalance(player).get("amount").getAsString()).movePointRight(2).longValueExact();
    }

    private static void setCents(JsonObject player, long cents) {
        totalBalance(player).addProperty("amount", BigDecimal.valueOf(cents, 2).toPlainString());
    }

    private static JsonObject totalBalance(JsonObject player) {
        for (JsonElement balance : player.getAsJsonArray("balances")) {
            if ("total_balance".equals(balance.getAsJsonObject().get("balanceType").getAsString())) {
                return balance.getAsJsonObject().getAsJsonObject("balance");
            }
        }
        throw new IllegalStateException("The player has no total balance");
    }

    /**
     * The error response of the request's own name (XRequest -> XErrorResponse), which its sender decodes; the
     * gateway's BadRequestErrorMessage for a request that has none.
     */
    private static Object error(JsonObject request, String message) {
        Integer errorId = request.has("ID") ? ERROR_RESPONSES.get(request.get("ID").getAsInt()) : null;
        if (errorId == null) {
            return badRequest(message);
        }
        JsonObject error = correlated(request);
        error.addProperty("errorCode", BAD_REQUEST);
        error.addProperty("errorMessage", message);
        error.addProperty("message", message);
        return message(errorId, error);
    }

    /** This machine's clock now, in the asked zone (the server's own when none is named) and the asked date format. */
    private static Message serverTime(ConvertedServerTimeRequest request) {
        long now = System.currentTimeMillis();
        java.util.TimeZone zone = request.getTimezoneId() == null ? java.util.TimeZone.getDefault() : java.util.TimeZone.getTimeZone(request.getTimezoneId());
        ConvertedServerTimeInfo info = new ConvertedServerTimeInfo();
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(request.getDateFormat() == null ? "" : request.getDateFormat());
            format.setTimeZone(zone);
            info.setFormattedString(format.format(new java.util.Date(now)));
        } catch (IllegalArgumentException badFormat) {
            ConvertedServerTimeCommandError error = new ConvertedServerTimeCommandError(BAD_REQUEST);
            error.setMessage(badFormat.getMessage());
            return new ConvertedServerTimeErrorResponse(error);
        }
        info.setTimestamp(now / 1000);
        info.setOffsetInSeconds(zone.getOffset(now) / 1000);
        return new ConvertedServerTimeResponse(info);
    }

    private Message loginError(int code, String message, String correlationId) {
        UMSLoginError error = new UMSLoginError();
        error.setErrorCode(code);
        error.setErrorMessage(message);
        error.setCorrelationId(correlationId);
        return new UMSGW_UMSLoginErrorResponse(error);
    }

    private static Message badRequest(String message) {
        SystemError error = new SystemError();
        error.setErrorCode(BAD_REQUEST);
        error.setMessage(message);
        return new BadRequestErrorMessage(error);
    }

    /** The URL list with "{host}" standing for the pages host; only the asked types, or all when none are named. */
    private JsonObject urlList(java.util.List<String> types) {
        JsonArray list = new JsonArray();
        for (JsonElement url : urls) {
            JsonObject entry = url.getAsJsonObject().deepCopy();
            if (types == null || types.isEmpty() || types.contains(entry.get("urlType").getAsString())) {
                entry.addProperty("url", entry.get("url").getAsString().replace("{host}", pagesHost));
                list.add(entry);
            }
        }
        JsonObject info = new JsonObject();
        info.add("urlList", list);
        return info;
    }

    private <T> T data(JsonObject json, String correlationId, Class<T> type) {
        if (correlationId != null) {
            json.addProperty("correlationId", correlationId);
        }
        return gson.fromJson(json, type);
    }
}
