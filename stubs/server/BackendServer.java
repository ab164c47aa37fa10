// Backend stand-in: stands in for the app's backend (the api.*.example hosts), an HTTPS server on
// loopback with an in-memory store seeded from stubs/server/seed.json.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Started in-process by tests and by the start command: {@link #start()} serves on
 * https://127.0.0.1:&lt;port&gt;/, makes the JVM trust the stand-in's certificate and sets the
 * setting "api.host" that Api.BASE_HOST reads (and "wiparking.host", the ground-lock service's,
 * which it stands in for too), so it must run before the app's first request.
 * One server per class loader; start() again returns the running one, and after stop() it
 * serves on the same port again, since Api.BASE_HOST keeps the address it first read.
 */
public final class BackendServer {
    public static final File DIR = new File("stubs/server");
    static final String KEYSTORE_PASSWORD = "standin";

    /** One area of the backend: answers the requests it knows and returns false for the others. */
    public interface Endpoints {
        boolean serve(ApiRequest request) throws IOException;
    }

    private static final List<Endpoints> ENDPOINTS = Arrays.asList(new AccountApi(), new SkinApi(), new CarApi(), new ChargingHistoryApi(),
            new QrAuthApi(), new ToolsApi(), new ProfileApi(), new StationApi(), new ShopApi(), new ForumApi(), new ChargingApi(),
            new GroundLockApi(), new HomeChargerApi(), new PlateApi(), new SceneApi());

    private static HttpsServer server;
    private static ExecutorService executor;
    private static Store store;
    private static String baseUrl;
    private static int port;

    private BackendServer() {
    }

    public static synchronized String start() throws IOException {
        if (server != null) return baseUrl;
        trust();
        store = new Store(new File(DIR, "seed.json"));
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", BackendServer::dispatch);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        port = server.getAddress().getPort();
        baseUrl = "https://127.0.0.1:" + port + "/";
        System.setProperty("api.host", baseUrl);
        System.setProperty("wiparking.host", baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        store = null;
        baseUrl = null;
    }

    public static synchronized Store store() {
        return store;
    }

    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /**
     * Points the JVM's default trust (read when an OkHttpClient is built) at the stand-in's
     * self-signed certificate for 127.0.0.1 and localhost.
     */
    public static void trust() {
        System.setProperty("javax.net.ssl.trustStore", new File(DIR, "server.p12").getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(new File(DIR, "server.p12"))) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        Store current = store();
        try {
            ApiRequest request = new ApiRequest(exchange, current, baseUrl());
            try {
                synchronized (current) {
                    for (Endpoints endpoints : ENDPOINTS) {
                        if (endpoints.serve(request)) return;
                    }
                }
                throw new ApiError(404, "未找到。");
            } catch (ApiError e) {
                JsonObject body = new JsonObject();
                if (e.field == null) {
                    body.addProperty("detail", e.getMessage());
                } else {
                    com.google.gson.JsonArray messages = new com.google.gson.JsonArray();
                    messages.add(e.getMessage());
                    body.add(e.field, messages);
                }
                request.json(e.status, body);
            } catch (RuntimeException e) {
                JsonObject body = new JsonObject();
                body.addProperty("detail", "服务器错误: " + e);
                request.json(500, body);
            }
        } finally {
            exchange.close();
        }
    }
}
