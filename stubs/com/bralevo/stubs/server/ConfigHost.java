/*
 * Stand-in for the configuration host (the config CDN), which cannot be had. A plain HTTP server on 127.0.0.1 that
 * serves the files of its data folder (config/): load.php, the base, brand and environment JSON, the translations,
 * the images and the small pages the URL list points to; a file the folder lacks is looked up in the class path's
 * copy of it (com/bralevo/stubs/server/config), where the build puts the game module packages it makes. GET and
 * HEAD, with Content-Length, Last-Modified and a content type by the file's kind; a Range request ("bytes=N-" or
 * "bytes=N-M") is answered with its part (206); a missing file is a 404. Files are served as their bytes; only in
 * served text does "{host}" stand for this server's own address and "{gateway_address}"/"{gateway_port}" for the
 * gateway's, so no address is fixed in the data.
 */
package com.bralevo.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigHost {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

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

    /** The content type by the file's kind; text kinds get their placeholders filled. */
    private static String contentType(String name) {
        String kind = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (kind) {
            case "json":
            case "php":
                return "application/json; charset=utf-8";
            case "html":
                return "text/html; charset=utf-8";
            case "js":
                return "application/javascript; charset=utf-8";
            case "xml":
                return "application/xml; charset=utf-8";
            case "png":
                return "image/png";
            case "zip":
                return "application/zip";
            default:
                return "application/octet-stream";
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        File file = new File(root, path).getCanonicalFile();
        byte[] body = null;
        long modified = 0;
        if ((head || "GET".equals(exchange.getRequestMethod())) && !path.contains("..")) {
            if (file.isFile() && file.getPath().startsWith(root.getCanonicalPath())) {
                body = Files.readAllBytes(file.toPath());
                modified = file.lastModified();
            } else {
                URL built = ConfigHost.class.getResource("config" + path);
                if (built != null && !path.endsWith("/")) {
                    URLConnection connection = built.openConnection();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int read; (read = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, read);
                        }
                    }
                    body = bytes.toByteArray();
                    modified = connection.getLastModified();
                }
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = contentType(path);
        if (type.endsWith("charset=utf-8")) {
            body = new String(body, StandardCharsets.UTF_8)
                    .replace("{host}", getBaseUrl())
                    .replace("{gateway_address}", gatewayAddress)
                    .replace("{gateway_port}", String.valueOf(gatewayPort))
                    .getBytes(StandardCharsets.UTF_8);
        }
        SimpleDateFormat httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        httpDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        exchange.getResponseHeaders().add("Last-Modified", httpDate.format(new Date(modified)));
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher part = range == null || head ? null : RANGE.matcher(range.trim());
        if (part != null && part.matches()) {
            long from = Long.parseLong(part.group(1));
            long to = part.group(2).isEmpty() ? body.length - 1 : Math.min(Long.parseLong(part.group(2)), body.length - 1);
            if (from >= body.length || from > to) {
                exchange.getResponseHeaders().add("Content-Range", "bytes */" + body.length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            body = Arrays.copyOfRange(body, (int) from, (int) to + 1);
            status = 206;
        }
        if (head) {
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
