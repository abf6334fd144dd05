// Stands in for the live platform's server, which can't be had: it answers each request path with the file of the
// same path in a data folder given at its start (404 when there is none), prints each request with its params,
// and computes nothing. Run: java standin.LiveServer PORT DATA_FOLDER
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LiveServer {
    private final HttpServer server;

    public LiveServer(int port, Path dataFolder) throws IOException {
        Path root = dataFolder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, root));
        server.start();
    }

    /** The address to give the host's "tb.server" setting. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, Path root) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        params.putAll(params(body));
        String path = exchange.getRequestURI().getPath();
        System.out.println("server: " + exchange.getRequestMethod() + " " + path + " " + params);
        Path file = root.resolve(path.replaceAll("^/+", "")).normalize();
        byte[] reply = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (reply != null) {
                out.write(reply);
            }
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        LiveServer server = new LiveServer(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("server: answering from " + args[1] + " at " + server.address());
    }
}
