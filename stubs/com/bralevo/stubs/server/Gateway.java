/*
 * Stand-in for the casino gateway (the game's server, "IMS"/"OGW"), which cannot be had. A plain TCP server on
 * 127.0.0.1 that speaks the app's own wire format: one JSON message a line, read and written with the project's
 * serializer and type resolver and the project's message classes and IDs. It answers from its own data
 * (gateway/players.json, gateway/urls.json) what the app sends; an unknown request gets the gateway's
 * BadRequestErrorMessage. It sends nothing it is not asked, but for what the server itself pushes to a logged-in
 * player (push). The player's waiting messages are handed out once; dialog answers are kept by dialog id.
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
import com.bralevo.gateway.api.messages.ServerPongMessage;
import com.bralevo.gateway.api.messages.SubscribeRequestMessage;
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;
import com.bralevo.gateway.protocols.json.GsonTypesResolver;
import com.bralevo.system.common.types.api.error.ErrorCode;
import com.bralevo.system.common.types.api.security.authentication.AuthenticationToken;
import com.bralevo.system.common.types.api.security.authentication.LoginError;
import com.bralevo.system.common.types.messages.MessagesEnum;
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
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Gateway {

    /** Error code of a bad request, a wrong password and an unknown or spent token. */
    static final int BAD_REQUEST = 1, WRONG_CREDENTIALS = 2, INVALID_TOKEN = 3;

    private final Gson gson = GsonTypesResolver.getGson();
    private final ClientTypeResolver requests = new ClientTypeResolver();
    private final GsonMessageDeserializer deserializer = new GsonMessageDeserializer(requests);
    private final JsonObject players;
    private final JsonArray urls;
    private volatile String pagesHost = "";
    /** Session tokens and one-time temporary tokens, each to the player's name. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>(), tempTokens = new ConcurrentHashMap<>();
    /** The player's answer to each dialog (reality check, toaster), by dialog id. */
    private final Map<String, String> dialogAnswers = new ConcurrentHashMap<>();
    private final java.util.Set<Connection> connections = ConcurrentHashMap.newKeySet();
    private ServerSocket server;

    /**
     * @param dataDir the folder holding players.json and urls.json
     */
    public Gateway(File dataDir) throws Exception {
        players = read(new File(dataDir, "players.json")).getAsJsonObject();
        urls = read(new File(dataDir, "urls.json")).getAsJsonArray();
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

    public void stop() throws IOException {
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
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            connection.out = s.getOutputStream();
            connections.add(connection);
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                Message reply = answer(line, connection);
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

    /** What one connection holds: the player logged in over UMS, and whether the casino login was done. */
    private static class Connection {
        volatile String player;
        boolean casinoLogin;
        volatile boolean leaderboardSummaries;
        OutputStream out;

        synchronized void send(Message message) throws Exception {
            out.write((GsonMessageSerializer.getInstance().serialize(message) + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    /** A reply whose message class lives in the app (player info, favourites): the project's data response under its ID. */
    static class Reply extends DataResponseMessage<JsonElement> {
        Reply(Integer id, JsonElement data) {
            super(id, data);
        }
    }

    Message answer(String line, Connection connection) throws Exception {
        Message request;
        try {
            request = (Message) deserializer.deserialize(line);
        } catch (Exception unknown) {
            return badRequest(unknown.getMessage());
        }
        String correlationId = request instanceof AbstractCorrelationIdGalaxyRequest
                ? ((AbstractCorrelationIdGalaxyRequest) request).getCorrelationId() : null;
        JsonObject player = connection.player == null ? null : players.getAsJsonObject(connection.player);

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
            String name = token == null ? null : sessions.containsKey(token) ? sessions.get(token) : tempTokens.remove(token);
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
            String name = tempTokens.remove(String.valueOf(((LoginWithTokenRequest) request).getSessionToken()));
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
            return new LoginResponse(token);
        } else if (request instanceof StatCollectRequest || request instanceof ServerPongMessage
                || request instanceof KillGameWindowSessionRequest || request instanceof SubscribeRequestMessage) {
            return null;
        } else if (request instanceof ConvertedServerTimeRequest) {
            return serverTime((ConvertedServerTimeRequest) request);
        } else if (request instanceof ClientPingMessage) {
            return new ClientPongMessage();
        } else if (request instanceof LogoutRequest) {
            connection.casinoLogin = false;
            return null;
        } else if (player == null) {
            return badRequest("Not logged in");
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
            return new UMSGW_StartWindowSessionResponse(data(new JsonObject(), correlationId, StartWindowSessionInfo.class));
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
            // ChangePlayerFavoritesRequest {requestType: "add"|"remove", gameTypes: [...]}
            JsonObject change = JsonParser.parseString(line).getAsJsonObject();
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
