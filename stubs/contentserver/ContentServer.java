// Stand-in for the app's content servers (the addresses get_native_code and ApiConfig.baseUrl named): one small
// JDK HttpServer on 127.0.0.1:8765 serving the files under stubs/server-data/ and JSON answers built from them.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class ContentServer {
    public static final int PORT = 8765;
    /** The address the app's string resource content_server_url names. */
    public static final String URL = "http://127.0.0.1:" + PORT + "/";
    /** The server outlives a test sandbox's class loader: it is kept here and handed to the next one. */
    private static final String SHARED_KEY = "contentserver.httpserver";
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static HttpServer server;

    /** Builds a JSON answer for the path after a route's prefix; null means "not found". */
    public interface Route {
        String answer(String rest, Map<String, String> query) throws Exception;
    }

    static {
        route("app/moreapps", (rest, query) -> moreApps().toString());
        LyricalRoutes.register();
        MagicRoutes.register();
    }

    private ContentServer() {
    }

    /** The data folder, stubs/server-data under the project folder (Maven's working directory). */
    public static File dataDir() {
        return new File(System.getProperty("user.dir"), "stubs/server-data");
    }

    /** Answers paths starting with prefix (no leading slash) with the JSON the route builds. */
    public static void route(String prefix, Route route) {
        ROUTES.put(prefix, route);
    }

    /** Starts the server once; later calls (also from another test sandbox) only hand it this class's routes. */
    public static synchronized void start() {
        Object shared = System.getProperties().get(SHARED_KEY);
        HttpServer running = shared instanceof HttpServer ? (HttpServer) shared : null;
        if (running == server && running != null) {
            return;
        }
        try {
            if (running == null) {
                running = bind();
                running.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "ContentServer");
                    thread.setDaemon(true);
                    return thread;
                }));
                running.start();
                System.getProperties().put(SHARED_KEY, running);
            } else {
                running.removeContext("/");
            }
            running.createContext("/", ContentServer::handle);
            server = running;
        } catch (IOException e) {
            throw new IllegalStateException("content server could not start on port " + PORT, e);
        }
    }

    /** Binds the port, waiting while another process on this machine holds it. */
    private static HttpServer bind() throws IOException {
        for (int tries = 0; ; tries++) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (BindException e) {
                if (tries >= 600) {
                    throw e;
                }
                if (tries % 20 == 0) {
                    System.err.println("ContentServer: port " + PORT + " is busy, waiting for it");
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = null;
        String type = "application/json";
        try {
            String prefix = null;
            for (String p : ROUTES.keySet()) {
                if (path.startsWith(p) && (prefix == null || p.length() > prefix.length())) {
                    prefix = p;
                }
            }
            String json = prefix == null ? null
                    : ROUTES.get(prefix).answer(path.substring(prefix.length()).replaceFirst("^/+", ""),
                    query(exchange.getRequestURI().getRawQuery()));
            if (json != null) {
                body = json.getBytes("UTF-8");
            } else {
                File file = new File(dataDir(), path);
                if (!path.contains("..") && file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                    type = path.endsWith(".json") ? type : "application/octet-stream";
                }
            }
        } catch (Exception e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    /** The files of a data sub-folder, sorted by name (empty when the folder is missing). */
    public static File[] files(String folder) {
        File[] files = new File(dataDir(), folder).listFiles(File::isFile);
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        return files;
    }

    /** One promoted app per icon moreapps/PACKAGE.png: id (from 1), name, "packege", icon URL. */
    static JSONArray moreApps() throws Exception {
        JSONArray apps = new JSONArray();
        for (File icon : files("moreapps")) {
            String pkg = icon.getName().replaceFirst("\\.png$", "");
            String last = pkg.substring(pkg.lastIndexOf('.') + 1);
            apps.put(new JSONObject().put("id", apps.length() + 1)
                    .put("name", Character.toUpperCase(last.charAt(0)) + last.substring(1))
                    .put("packege", pkg)
                    .put("icon", URL + "moreapps/" + icon.getName()));
        }
        return apps;
    }
}
