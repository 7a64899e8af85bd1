package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the two stand-in servers on this machine (127.0.0.1): the app backend and the news-feed
 * server, sharing one {@link World} seeded from seed.json.
 *
 * <pre>java -cp &lt;classes&gt;:gson.jar stubserver.Main [backendPort newsPort]</pre>
 *
 * Ports come from the arguments, else the system properties {@code stubserver.backend.port} and
 * {@code stubserver.newsfeed.port}; 0 (the default) takes any free port. The seed file is
 * {@code -Dstubserver.seed=<path>}, else stubs/server/seed.json or seed.json under the working
 * directory. Tests call {@link #start(int, int)} and {@link #stop()} in-process.
 */
public final class Main {
    private static HttpServer backendServer;
    private static HttpServer newsServer;
    private static ExecutorService pool;
    private static World world;

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        int backendPort = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.backend.port", 0);
        int newsPort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("stubserver.newsfeed.port", 0);
        start(backendPort, newsPort);
        System.out.println("backend  " + backendUrl());
        System.out.println("newsfeed " + newsFeedUrl());
        System.out.println("app setting: -Dmychannel.backend=" + backendUrl() + " -Dmychannel.newsfeed=" + newsFeedUrl());
    }

    /** Starts both servers (0 = any free port) on a fresh world; a running pair is stopped first. */
    public static synchronized void start(int backendPort, int newsPort) throws IOException {
        stop();
        System.setProperty("java.awt.headless", "true");
        InetAddress lo = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        backendServer = HttpServer.create(new InetSocketAddress(lo, backendPort), 0);
        newsServer = HttpServer.create(new InetSocketAddress(lo, newsPort), 0);
        world = new World(readSeed(), base(backendServer), base(newsServer));
        pool = Executors.newFixedThreadPool(8);
        backendServer.createContext("/", Http.handler("backend", new Backend(world)));
        newsServer.createContext("/", Http.handler("newsfeed", new NewsFeed(world)));
        backendServer.setExecutor(pool);
        newsServer.setExecutor(pool);
        backendServer.start();
        newsServer.start();
    }

    public static synchronized void stop() {
        if (backendServer != null) {
            backendServer.stop(0);
            newsServer.stop(0);
            pool.shutdownNow();
            backendServer = null;
            newsServer = null;
            pool = null;
            world = null;
        }
    }

    /** Base address of the app backend, e.g. http://127.0.0.1:PORT (no trailing slash). */
    public static synchronized String backendUrl() {
        return backendServer == null ? null : base(backendServer);
    }

    /** Base address of the news-feed server, e.g. http://127.0.0.1:PORT (no trailing slash). */
    public static synchronized String newsFeedUrl() {
        return newsServer == null ? null : base(newsServer);
    }

    /** The code last "sent" to a phone by api/v1/code (what the SMS would carry); null if none. */
    public static String smsCode(String phone) {
        World w;
        synchronized (Main.class) {
            w = world;
        }
        if (w == null) {
            return null;
        }
        synchronized (w.lock) {
            return w.pendingCode(phone);
        }
    }

    private static String base(HttpServer s) {
        return "http://127.0.0.1:" + s.getAddress().getPort();
    }

    private static String readSeed() throws IOException {
        String[] paths = {System.getProperty("stubserver.seed"), "stubs/server/seed.json", "seed.json"};
        for (String p : paths) {
            if (p != null && new File(p).isFile()) {
                return new String(Files.readAllBytes(new File(p).toPath()), StandardCharsets.UTF_8);
            }
        }
        InputStream in = Main.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json not found (set -Dstubserver.seed=<path>)");
        }
        try {
            return new String(Http.readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
