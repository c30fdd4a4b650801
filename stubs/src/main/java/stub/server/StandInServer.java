// Stand-in for the app's back end, which can't be had: a small HTTP server on 127.0.0.1 that keeps its
// state in memory and answers the calls the app makes, computed from the request and that state.
// The start command (AppRun) and the tests run it; softInfo.txt points the app at it.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StandInServer {
    /** The port that the shipped softInfo.txt names. */
    public static final int PORT = 18080;

    private final HttpServer server;
    /** Answers one request at a time, as the server's own thread would; busy() looks at it. */
    private final ThreadPoolExecutor exchanges = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    /** The shell's version check: the server's version, and the business jar version that goes with it. */
    public volatile String serverVersion = "1.0.0";
    public volatile String jarVersion = "1";
    /** The apk release that the update config (/res/updateconfig) announces: version, notes, forced or not. */
    public volatile String apkVersion = "1.0.0";
    public volatile String apkUpdateContent = "";
    public volatile boolean apkMustUpdate = false;
    /** The business jars it can serve, by version. */
    public final Set<String> jars = ConcurrentHashMap.newKeySet();

    public StandInServer(int port) throws IOException {
        jars.add(jarVersion);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(exchanges);
        server.createContext("/shell/version", ex -> reply(ex, 200, "{\"serverVersion\":\"" + serverVersion + "\"}"));
        server.createContext("/shell/match", ex -> {
            Map<String, String> q = query(ex);
            // a jar is matched only to the server version this server runs
            String jar = serverVersion.equals(q.get("serverVersion")) ? jarVersion : "";
            reply(ex, 200, "{\"jarVersion\":\"" + jar + "\"}");
        });
        server.createContext("/shell/jar/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/shell/jar/".length());
            String version = name.replaceAll("^b_(.*)\\.jar$", "$1");
            if (jars.contains(version)) {
                reply(ex, 200, "business jar " + version);
            } else {
                reply(ex, 404, "");
            }
        });
        AbsApi.install(this);
        BxApi.install(this);
        PointApi.install(this);
        AbsStartApi.install(this);
        AbsTasksApi.install(this);
        AdsApi.install();
        HomeApi.install();
        GameApi.install(this);
        WithdrawApi.install();
        BxTaskData.install(this);
        BxStartListApi.install(this);
        BxCpaApi.install(this);
    }

    private FileChannel lockChannel;

    /**
     * Starts on PORT. Test runs in other processes (other build folders) take turns at the port through a
     * lock file, so each waits until the port is free.
     */
    public static StandInServer start() throws IOException {
        FileChannel channel = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "stand-in-server.lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE);
        channel.lock();
        StandInServer s;
        try {
            s = new StandInServer(PORT);
        } catch (IOException | RuntimeException e) {
            channel.close();
            throw e;
        }
        s.lockChannel = channel;
        s.server.start();
        return s;
    }

    /** Adds a handler: each part of the back end installs its own paths. */
    public void context(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    /** Whether a request is being answered or waits for its turn. */
    public boolean busy() {
        return exchanges.getActiveCount() > 0 || !exchanges.getQueue().isEmpty();
    }

    public void stop() {
        server.stop(0);
        exchanges.shutdown();
        try {
            lockChannel.close();
        } catch (IOException ignored) {
        }
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
