/*
 * Stand-in for the Elastic Search log index that the app's ElasticSearch tracker posts its records to (the
 * configuration's Licensee_SDK entry "ElasticSearch", its base_url), which cannot be had. A plain HTTP server on
 * 127.0.0.1: each JSON document POSTed to it is kept in order, as the index stores it, and answered 201 with its id;
 * a body that is no JSON object gets 400.
 */
package com.bralevo.stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ElasticSearchHost {

    private final List<JsonObject> documents = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** Binds to 127.0.0.1 on the given port (0 = any free port). */
    public ElasticSearchHost start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** The index's address, the tracker's base_url. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/lobby/_doc";
    }

    /** The documents received so far, in order. */
    public List<JsonObject> documents() {
        return documents;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        int status;
        try {
            // Any path is taken, so a POST to _search is kept as a document; Elasticsearch would
            // run it as a search on the path's index.
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new IllegalArgumentException("POST a document");
            }
            documents.add(JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject());
            JsonObject created = new JsonObject();
            // The id is the count of documents kept; Elasticsearch answers with a generated id and
            // also gives _index, _version and _shards.
            created.addProperty("_id", String.valueOf(documents.size()));
            created.addProperty("result", "created");
            answer = created.toString();
            status = 201;
        } catch (RuntimeException bad) {
            answer = "{\"error\":\"" + bad.getClass().getSimpleName() + "\"}";
            status = 400;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
