/*
 * Stand-in for the player account service (PAS, the configuration's "pass_address"), which cannot be had. A plain
 * HTTP server on 127.0.0.1 that answers the app's PAS calls (form POSTs, JSON answers with an errorCode) against the
 * gateway's players (Gateway): /login (password, a gateway token or an external token; a player who must accept new
 * terms gets them as the login's session validation; a self-excluded player, players.json "selfExcluded", is refused
 * with GamStop's message), /getSessionToken (a token of the asked system that the
 * gateway's casino and UMS logins take), /acceptTermsAndConditions, /forgotPassword (the player's user name, e-mail
 * and birth date must match), /changePassword, /logout and /validateLocation (GeoComply's check: outside GEOCOMPLY_AREA
 * the device's own location is taken until NEXT_CHECK_IN_MS have passed; inside it a GeoComply verification of a new
 * transaction is asked for; a GeoComply error the app reports becomes the player's user error). The PAS session is the
 * PASSESSION cookie. It hands out no GeoComply licence: licences are GeoComply's to issue, and its licence server is not
 * stood in for, so the GeoComply client's licence check refuses and no geopacket reaches this PAS.
 */
package com.bralevo.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PasHost {

    private static final String COOKIE = "PASSESSION";
    /** PAS error codes: wrong credentials, no PAS session, a request the PAS cannot take, a player self-excluded through GamStop. */
    static final int WRONG_CREDENTIALS = 2, NO_SESSION = 3, BAD_REQUEST = 1, SELF_EXCLUDED = 48;
    /** Where a device's own location is not enough and a GeoComply verification is asked for: south, west, north, east (New Jersey). */
    private static final double[] GEOCOMPLY_AREA = {38.9, -75.6, 41.4, -73.9};
    /** How long a location this PAS took stays good, in milliseconds. */
    private static final long NEXT_CHECK_IN_MS = 600_000;

    private final Gateway gateway;
    /** The player of each PAS session. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** The system each issued session token is for. */
    private final Map<String, String> tokenSystems = new ConcurrentHashMap<>();
    private HttpServer server;

    public PasHost(Gateway gateway) {
        this.gateway = gateway;
    }

    /** Binds to 127.0.0.1 on the given port (0 = any free port). */
    public PasHost start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** The address the configuration's pass_address names. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The system id a session token this PAS issued is for, or null. */
    public String systemOf(String token) {
        return tokenSystems.get(token);
    }

    /** Whether the player has a PAS session. */
    public boolean loggedIn(String player) {
        return sessions.containsValue(player);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String session = cookie(exchange);
        String player = session == null ? null : sessions.get(session);
        JsonObject answer = new JsonObject();
        switch ("POST".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getPath() : "") {
            case "/login":
                player = login(form);
                if (player == null) {
                    fail(answer, WRONG_CREDENTIALS, "Wrong user name or password");
                    break;
                }
                JsonObject exclusion = gateway.selfExclusion(player);
                if (exclusion != null) {
                    fail(answer, SELF_EXCLUDED, "Self-excluded");
                    JsonObject actions = new JsonObject();
                    actions.add("PlayerActionShowMessage", new JsonArray());
                    actions.getAsJsonArray("PlayerActionShowMessage").add(exclusion);
                    answer.add("actions", actions);
                    break;
                }
                session = UUID.randomUUID().toString();
                sessions.put(session, player);
                exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/");
                JsonObject name = new JsonObject();
                name.addProperty("username", player);
                answer.add("username", name);
                JsonObject terms = gateway.termsToAccept(player);
                if (terms != null) {
                    JsonObject validation = new JsonObject();
                    JsonArray versions = new JsonArray();
                    versions.add(terms);
                    validation.add("SessionValidationByTCVersionData", versions);
                    answer.add("sessionValidationData", validation);
                }
                break;
            case "/getSessionToken":
                if (player == null) {
                    fail(answer, NO_SESSION, "No PAS session");
                    break;
                }
                String token = gateway.openSession(player);
                tokenSystems.put(token, String.valueOf(form.get("systemId")));
                JsonObject data = new JsonObject();
                data.addProperty("sessionToken", token);
                data.addProperty("issuerSystemId", form.get("systemId"));
                answer.addProperty("username", player);
                answer.add("sessionToken", data);
                break;
            case "/acceptTermsAndConditions":
                if (player == null || gateway.termsToAccept(player) == null) {
                    fail(answer, player == null ? NO_SESSION : BAD_REQUEST, "No terms to accept");
                    break;
                }
                gateway.acceptTerms(player);
                break;
            case "/forgotPassword":
                JsonObject info = gateway.playerInfo(form.get("username"));
                if (info == null || !String.valueOf(form.get("email")).equalsIgnoreCase(info.get("email").getAsString())
                        || (info.has("birthDate") && !info.get("birthDate").getAsString().equals(form.get("birthDate")))) {
                    fail(answer, WRONG_CREDENTIALS, "No player has this user name, e-mail address and birth date");
                }
                break;
            case "/changePassword":
                String changing = form.get("username");
                if (!gateway.checkPassword(changing, form.get("oldPassword")) || form.get("newPassword") == null || form.get("newPassword").isEmpty()) {
                    fail(answer, WRONG_CREDENTIALS, "Wrong user name or password");
                    break;
                }
                gateway.setPassword(changing, form.get("newPassword"));
                break;
            case "/validateLocation":
                if (player == null) {
                    fail(answer, NO_SESSION, "No PAS session");
                } else if (form.get("error") != null) {
                    JsonObject error = new JsonObject();
                    error.addProperty("templateId", "geolocation_failed");
                    error.addProperty("message", "Your location could not be verified (GeoComply error " + form.get("error") + ")");
                    JsonObject errors = new JsonObject();
                    errors.add("userError", new JsonArray());
                    errors.getAsJsonArray("userError").add(error);
                    answer.add("userErrors", errors);
                } else if (form.get("latitude") == null || form.get("longitude") == null) {
                    fail(answer, BAD_REQUEST, "No location");
                } else {
                    double latitude = Double.parseDouble(form.get("latitude")), longitude = Double.parseDouble(form.get("longitude"));
                    JsonObject check = new JsonObject();
                    check.addProperty("geolocationProvider", "geocomply");
                    if (latitude >= GEOCOMPLY_AREA[0] && longitude >= GEOCOMPLY_AREA[1] && latitude <= GEOCOMPLY_AREA[2] && longitude <= GEOCOMPLY_AREA[3]) {
                        check.addProperty("transactionId", UUID.randomUUID().toString());
                        check.addProperty("nextCheckIn", 0);
                    } else {
                        check.addProperty("nextCheckIn", NEXT_CHECK_IN_MS);
                    }
                    JsonObject validation = new JsonObject();
                    validation.add("SessionValidationByGeolocationData", new JsonArray());
                    validation.getAsJsonArray("SessionValidationByGeolocationData").add(check);
                    answer.add("sessionValidationData", validation);
                }
                break;
            case "/logout":
                if (session != null) {
                    sessions.remove(session);
                }
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        if (!answer.has("errorCode")) {
            answer.addProperty("errorCode", 0);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    /** The player of a password, a gateway session or temporary token, or an external token login; null when none fits. */
    private String login(Map<String, String> form) {
        String name = form.get("username");
        if (form.get("umsToken") != null) {
            String player = gateway.tokenPlayer(form.get("umsToken"));
            return player != null && player.equalsIgnoreCase(name) ? player : null;
        }
        if (form.get("externalToken") != null) {
            return gateway.externalTokenPlayer(form.get("externalToken"));
        }
        return gateway.checkPassword(name, form.get("password")) ? name : null;
    }

    private static void fail(JsonObject answer, int code, String text) {
        answer.addProperty("errorCode", code);
        answer.addProperty("errorText", text);
    }

    private static String cookie(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && COOKIE.equals(pair[0])) {
                        return pair[1];
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        return form;
    }
}
