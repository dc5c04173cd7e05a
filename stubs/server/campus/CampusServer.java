// Stand-in for the campus web servers that the app reads (forum, academic office, library, office
// notices, jobs site, 54new) and the lists' no-next-page placeholder. One small HTTP server on
// 127.0.0.1 port 80 answers for all of them by the Host header; stubs/hosts (given to the JVM as
// -Djdk.net.hosts.file) maps the app's host names here, so nothing leaves the machine. Each site
// does its real work on the data files in stubs/data. Started in-process by the tests and by the
// start command.
package campus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class CampusServer {

    /** One campus site: answers every request whose Host it was registered under. */
    public interface Site {
        void handle(HttpExchange ex) throws IOException;
    }

    private static final Map<String, Site> SITES = new HashMap<>();
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static HttpServer server;

    private CampusServer() {
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        register(new BbsSite(), "bbs.school.example", "bbs.cyrelor.edu.cn");
        register(new JwSite(), "portal.campus.example", "academic.example", "scores.campus.example", "grades.example");
        register(new LibrarySite(), LibrarySite.HOSTS);
        register(new OaSite(), "oa.campus.example", "oa.cyrelor.edu.cn");
        register(new JobSite(), "careers.example", "jobs.example", "jdjyw.cyrelor.edu.cn");
        register(new YzSite(), "www.54new.com");
        register(new PlaceholderSite(), "www.baidu.com");
        server = HttpServer.create(new InetSocketAddress(System.getProperty("campus.address", "127.0.0.1"), 80), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "campus-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", ex -> {
            try {
                String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
                Site site = SITES.get(host.toLowerCase());
                if (site == null) {
                    send(ex, 404, "text/plain", "UTF-8", "no such site: " + host);
                } else {
                    site.handle(ex);
                }
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", "UTF-8", String.valueOf(e));
            } finally {
                ex.close();
            }
        });
        server.start();
    }

    private static void register(Site site, String... hosts) {
        for (String host : hosts) {
            SITES.put(host, site);
        }
    }

    /** Sends a whole answer in the given charset, naming it in Content-Type. */
    public static void send(HttpExchange ex, int status, String type, String charset, String text) throws IOException {
        byte[] bytes = text.getBytes(Charset.forName(charset));
        ex.getResponseHeaders().set("Content-Type", type + "; charset=" + charset);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The decoded query string of the request. */
    public static Map<String, String> query(HttpExchange ex, String charset) {
        return parse(ex.getRequestURI().getRawQuery(), charset);
    }

    /** The decoded urlencoded form of a POST. */
    public static Map<String, String> form(HttpExchange ex, String charset) throws IOException {
        return parse(new String(body(ex), StandardCharsets.ISO_8859_1), charset);
    }

    public static byte[] body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    static Map<String, String> parse(String raw, String charset) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, Charset.forName(charset)), URLDecoder.decode(value, Charset.forName(charset)));
        }
        return values;
    }

    /** Opens a session for the user and sets its cookie on the answer; returns the session id. */
    public static String openSession(HttpExchange ex, String cookieName, String user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(id, user);
        ex.getResponseHeaders().add("Set-Cookie", cookieName + "=" + id + "; Path=/");
        return id;
    }

    /** The user whose session cookie the request carries, or null. */
    public static String sessionUser(HttpExchange ex, String cookieName) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(cookieName)) {
                return SESSIONS.get(kv[1]);
            }
        }
        return null;
    }

    /** Rows of a tab-separated UTF-8 data file in stubs/data; blank lines and # comments are skipped. */
    public static List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("campus.data", "stubs/data"), file), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    /** HTML-escapes text for a page. */
    public static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
