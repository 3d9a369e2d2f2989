/*
 * Stand-in for the servers the app calls on the .example hosts, which resolve nowhere. One
 * program answers for all of them on this machine: http on port 80, and https on port 443 with a
 * self-signed certificate it makes with keytool (feedback.example). stubs/server/hosts points the
 * host names here (-Djdk.net.hosts.file), and the test JVM trusts the certificate's store.
 *   api.example      the splash-ad switch, per package and channel, from data.json
 *   apps.example     the promoted apps (banner and list), from data.json; APK downloads
 *   media/res/assets.example  the animal content files of content/
 *   feedback.example stores each posted feedback in the feedback log
 *   npclib.example   the library's rule and about pages of web/
 * Run: java stubs/server/StandInServer.java [state folder]   (as root, for the low ports)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    static final Path HERE = Paths.get(System.getProperty("stub.home", "stubs/server"));
    static Path state;

    public static void main(String[] args) throws Exception {
        state = Paths.get(args.length > 0 ? args[0] : "target/stub-server");
        Files.createDirectories(state);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        http.createContext("/", StandInServer::handle);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", StandInServer::handle);
        https.start();
        System.out.println("stand-in server on 127.0.0.1:80 and :443, state in " + state);
    }

    /** A key pair for the .example hosts, made once with keytool; the tests trust its store. */
    static SSLContext sslContext() throws Exception {
        File store = state.resolve("keystore.p12").toFile();
        if (!store.exists()) {
            Process p = new ProcessBuilder("keytool", "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=feedback.example",
                    "-ext", "SAN=dns:feedback.example,dns:npclib.example,dns:api.example,dns:apps.example",
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "changeit",
                    "-keypass", "changeit").inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            String data = new String(Files.readAllBytes(HERE.resolve("data.json")), StandardCharsets.UTF_8);
            switch (host) {
                case "api.example": {
                    // true turns the splash ad off for that package and channel
                    String key = query.get("app_pagename") + "/" + query.get("app_stroe");
                    Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(true|false)").matcher(data);
                    send(ex, 200, "{\"J_return\":" + (m.find() ? m.group(1) : "false") + "}", "application/json");
                    return;
                }
                case "apps.example":
                    if (path.endsWith("getmm_adview.php")) {
                        send(ex, 200, "{\"J_return\":true,\"J_data\":" + array(data, "ad_banner") + "}", "application/json");
                    } else if (path.endsWith("select_apps_url.php")) {
                        send(ex, 200, "{\"J_return\":true,\"J_data\":" + array(data, "apps") + "}", "application/json");
                    } else {
                        file(ex, HERE.resolve("content").resolve("app_logo.png"));
                    }
                    return;
                case "feedback.example": {
                    byte[] body = ex.getRequestBody().readAllBytes();
                    Map<String, String> post = form(new String(body, StandardCharsets.UTF_8));
                    if (post.getOrDefault("content", "").isEmpty()) {
                        send(ex, 400, "{\"J_return\":false}", "application/json");
                        return;
                    }
                    Files.write(state.resolve("feedback.log"), (post.get("user") + "\t" + post.get("content") + "\n")
                            .getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                    send(ex, 200, "{\"J_return\":true}", "application/json");
                    return;
                }
                case "npclib.example":
                    file(ex, HERE.resolve("web").resolve(Paths.get(path).getFileName().toString()));
                    return;
                default:
                    file(ex, HERE.resolve("content").resolve(Paths.get(path).getFileName().toString()));
            }
        } catch (Exception e) {
            send(ex, 500, e.toString(), "text/plain");
        }
    }

    /** The JSON array stored under name in data.json. */
    static String array(String data, String name) {
        int start = data.indexOf('[', data.indexOf("\"" + name + "\""));
        int depth = 0;
        for (int i = start; i < data.length(); i++) {
            if (data.charAt(i) == '[') depth++;
            if (data.charAt(i) == ']' && --depth == 0) return data.substring(start, i + 1);
        }
        return "[]";
    }

    static Map<String, String> form(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    static void file(HttpExchange ex, Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "not found", "text/plain");
            return;
        }
        String name = file.toString();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".svg") ? "image/svg+xml"
                : name.endsWith(".wav") ? "audio/wav" : name.endsWith(".html") ? "text/html" : "application/octet-stream";
        send(ex, 200, Files.readAllBytes(file), type);
    }

    static void send(HttpExchange ex, int code, String body, String type) throws IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8), type);
    }

    static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
