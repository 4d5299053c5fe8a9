/*
 * Stand-in for the configuration host (the config CDN), which cannot be had. A plain HTTP server on 127.0.0.1 that
 * serves the files of its data folder (config/): load.php, the base, brand and environment JSON, the translations and
 * the small pages the URL list points to. GET and HEAD, with Content-Length and Last-Modified; a missing file is a 404.
 * In served text "{host}" stands for this server's own address and "{gateway_address}"/"{gateway_port}" for the
 * gateway's, so no address is fixed in the data.
 */
package com.bralevo.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ConfigHost {

    private final File root;
    private final String gatewayAddress;
    private final int gatewayPort;
    private HttpServer server;

    public ConfigHost(File root, String gatewayAddress, int gatewayPort) {
        this.root = root;
        this.gatewayAddress = gatewayAddress;
        this.gatewayPort = gatewayPort;
    }

    /** Binds to 127.0.0.1 on the given port (0 = any free port). */
    public ConfigHost start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The load.php address the app is pointed at (intent extra LOAD_PHP or the configsUrlFromCI resource). */
    public String getLoadPhpUrl() {
        return getBaseUrl() + "/load.php";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        if (!file.isFile() || !file.getPath().startsWith(root.getCanonicalPath())
                || !(head || "GET".equals(exchange.getRequestMethod()))) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                .replace("{host}", getBaseUrl())
                .replace("{gateway_address}", gatewayAddress)
                .replace("{gateway_port}", String.valueOf(gatewayPort));
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        SimpleDateFormat httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        httpDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        exchange.getResponseHeaders().add("Last-Modified", httpDate.format(new Date(file.lastModified())));
        exchange.getResponseHeaders().add("Content-Type", file.getName().endsWith(".html")
                ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        if (head) {
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(200, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
