/*
 * Stand-in for the app's backend, which can't be had here. It serves HTTPS on this machine, on
 * ports 443 and 4458, for every host the app names (stubs/hosts maps them to 127.0.0.1), and
 * computes each answer from its data in stubs/data and the request: districts, areas, stations,
 * officers, the officer search, a sign-in with OTPs kept in memory, the config file and images.
 * Tests start it once in their JVM; alone it starts with the command in the README.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;

public final class StandInServer {
    private static final int[] PORTS = {443, 4458};
    private static final String PASSWORD = "standin";
    private static StandInServer running;

    private final Path data;
    private final JsonArray stations;
    private final JsonArray areas;
    private final JsonArray officers;
    private final List<HttpsServer> servers = new ArrayList<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private final SecureRandom random = new SecureRandom();

    private static final class User {
        final long id;
        final String name;
        final String mobile;
        final String imeiNo;
        volatile String otp;

        User(long id, String name, String mobile, String imeiNo) {
            this.id = id;
            this.name = name;
            this.mobile = mobile;
            this.imeiNo = imeiNo;
        }
    }

    private StandInServer(Path data) throws IOException {
        this.data = data;
        stations = read("stations.json").getAsJsonObject().getAsJsonArray("Psdetail");
        areas = read("areas.json").getAsJsonArray();
        officers = read("officers.json").getAsJsonArray();
    }

    /** Starts the stand-in once for this JVM; later calls return the running one. */
    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            StandInServer server = new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/data")));
            server.listen(Paths.get(System.getProperty("standin.keystore", "stubs/server.p12")));
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
            running = server;
        }
        return running;
    }

    /** The OTP last sent to a mobile number, as the user would read it off the text message. */
    public static String otpFor(String mobile) {
        User user = running == null ? null : running.users.get(mobile);
        return user == null ? null : user.otp;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[stand-in] serving https on ports 443 and 4458; stop with Ctrl-C");
        Thread.currentThread().join();
    }

    private JsonElement read(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(data.resolve(name), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
    }

    private void listen(Path keystore) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        // Robolectric puts Conscrypt first among the JVM's providers; a JDK TLS server then fails.
        SSLContext tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        tls.init(keyManagers.getKeyManagers(), null, null);
        for (int port : PORTS) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            servers.add(server);
        }
    }

    /** Stops serving; a later start() serves again. */
    public void stop() {
        for (HttpsServer server : servers) {
            server.stop(0);
        }
        synchronized (StandInServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            if (path.equals("/Citizen_apis/Forms/get_district_kyp.jsp")) {
                json(exchange, 200, districts(params.get("module")));
            } else if (path.equals("/Citizen_apis/Forms/lostreport_area_android.jsp")) {
                json(exchange, 200, areas(params.get("pdistrict"), params.get("area")));
            } else if (path.equals("/kyp_apis/pstations")) {
                JsonObject body = new JsonObject();
                body.add("Psdetail", stations);
                json(exchange, 200, body);
            } else if (path.equals("/kyp_apis/officers/search")) {
                json(exchange, 200, search(params.get("district"), params.get("name")));
            } else if (path.equals("/knowpolice/faq/apisearchofficer.php")) {
                json(exchange, 200, search(params.get("pdistrict"), params.get("area")));
            } else if (path.startsWith("/kyp_apis/officers-list/district/")) {
                String district = path.substring("/kyp_apis/officers-list/district/".length());
                JsonArray list = officersOf(district, "pn".equals(params.get("lang")));
                json(exchange, list.size() > 0 ? 200 : 404, list.size() > 0 ? list : message("No officers list for " + district));
            } else if (path.startsWith("/kyp_apis/auth/")) {
                auth(exchange, path.substring("/kyp_apis/auth/".length()), params);
            } else if (path.equals("/app/config.json")) {
                file(exchange, data.resolve("config.json"), "application/json; charset=utf-8");
            } else if (path.startsWith("/officerimage/")) {
                image(exchange, "officerimage", path.substring("/officerimage/".length()));
            } else if (path.startsWith("/knowpolice/ldhtraffic/notification/")) {
                image(exchange, "notification", path.substring("/knowpolice/ldhtraffic/notification/".length()));
            } else {
                json(exchange, 404, message("No such path: " + path));
            }
        } catch (RuntimeException e) {
            json(exchange, 400, message("Bad request: " + e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    /** The query's parameters, then a form body's; a JSON body is kept whole under "". */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decodeInto(params, exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decodeInto(params, body);
        } else if (!body.isEmpty()) {
            params.put("", body);
        }
        return params;
    }

    private static void decodeInto(Map<String, String> params, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private JsonObject districts(String module) {
        JsonObject body = new JsonObject();
        if (!"DISTRICT".equals(module)) {
            return body;
        }
        TreeSet<String> names = new TreeSet<>();
        for (JsonElement station : stations) {
            names.add(text(station, "psdistrict"));
        }
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject district = new JsonObject();
            district.addProperty("district", name);
            list.add(district);
        }
        body.add("district_psname", list);
        return body;
    }

    private JsonObject areas(String district, String typed) {
        JsonArray found = new JsonArray();
        for (JsonElement area : areas) {
            if (text(area, "district").equals(district) && contains(text(area, "area"), typed)) {
                JsonObject row = new JsonObject();
                row.addProperty("psname", text(area, "psname"));
                row.addProperty("area", text(area, "area"));
                found.add(row);
            }
        }
        JsonObject body = new JsonObject();
        body.add("object2", found);
        return body;
    }

    /** Everyone of the district whose name holds the typed text, grouped as the app lists them. */
    private JsonObject search(String district, String name) {
        JsonObject body = new JsonObject();
        body.add("DCPO", people(district, name, "dcponame", "dcpomobile", "psname"));
        JsonArray found = new JsonArray();
        for (JsonElement officer : officers) {
            if (text(officer, "district").equals(district) && contains(text(officer, "name"), name)) {
                JsonObject row = new JsonObject();
                for (String key : new String[] {"name", "ppips", "mobileno", "post"}) {
                    row.addProperty(key, text(officer, key));
                }
                found.add(row);
            }
        }
        body.add("Officers", found);
        body.add("SHO", people(district, name, "shoname", "shomobile", "psname"));
        body.add("Incharge", people(district, name, "incharge", "inchargemobile", "psname"));
        for (int post = 1; post <= 3; post++) {
            body.add("Post" + post + "incharge", people(district, name,
                    "post" + post + "incharge", "post" + post + "mobile", "post" + post + "name"));
        }
        return body;
    }

    private JsonArray people(String district, String typed, String nameKey, String mobileKey, String placeKey) {
        JsonArray found = new JsonArray();
        for (JsonElement station : stations) {
            String name = text(station, nameKey);
            if (text(station, "psdistrict").equals(district) && !name.isEmpty() && contains(name, typed)) {
                JsonObject row = new JsonObject();
                row.addProperty(nameKey, name);
                row.addProperty(mobileKey, text(station, mobileKey));
                row.addProperty(placeKey, text(station, placeKey));
                found.add(row);
            }
        }
        return found;
    }

    private JsonArray officersOf(String district, boolean punjabi) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : officers) {
            if (text(element, "district").equals(district)) {
                JsonObject officer = element.getAsJsonObject().deepCopy();
                String name = officer.remove("namepn").getAsString();
                String post = officer.remove("postpn").getAsString();
                if (punjabi) {
                    officer.addProperty("name", name);
                    officer.addProperty("post", post);
                }
                found.add(officer);
            }
        }
        found.sort((a, b) -> a.get("orderid").getAsInt() != b.get("orderid").getAsInt()
                ? a.get("orderid").getAsInt() - b.get("orderid").getAsInt()
                : a.get("suborder").getAsInt() - b.get("suborder").getAsInt());
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list;
    }

    private void auth(HttpExchange exchange, String call, Map<String, String> params) throws IOException {
        JsonObject body = params.containsKey("") ? new JsonParser().parse(params.get("")).getAsJsonObject() : new JsonObject();
        if (call.equals("verify-user")) {
            String userId = params.get("userId");
            String imeino = params.get("imeino");
            if (userId == null || imeino == null) {
                json(exchange, 400, message("userId and imeino are required"));
                return;
            }
            for (User user : users.values()) {
                if ((userId.equals(String.valueOf(user.id)) || userId.equals(user.mobile)) && imeino.equals(user.imeiNo)) {
                    json(exchange, 200, verified(user, "User verified"));
                    return;
                }
            }
            json(exchange, 200, result(false, "User not verified"));
            return;
        }
        if (call.equals("register")) {
            String name = text(body, "name");
            String mobile = text(body, "mobiNo");
            if (name.isEmpty() || mobile.isEmpty()) {
                json(exchange, 400, message("name and mobiNo are required"));
                return;
            }
            User user = new User(nextId.getAndIncrement(), name, mobile, text(body, "imeiNo"));
            users.put(mobile, user);
            json(exchange, 200, result(true, sendOtp(user)));
            return;
        }
        if (!call.equals("verify-otp") && !call.equals("login") && !call.equals("resend-otp")) {
            json(exchange, 404, message("No such call: " + call));
            return;
        }
        String mobile = text(body, "mobile");
        if (mobile.isEmpty()) {
            json(exchange, 400, message("mobile is required"));
            return;
        }
        User user = users.get(mobile);
        if (user == null) {
            json(exchange, 200, result(false, "Mobile number " + mobile + " is not registered"));
        } else if (!call.equals("verify-otp")) {
            json(exchange, 200, result(true, sendOtp(user)));
        } else if (text(body, "otp").isEmpty()) {
            json(exchange, 400, message("otp is required"));
        } else if (text(body, "otp").equals(user.otp)) {
            user.otp = null;
            json(exchange, 200, verified(user, "OTP verified"));
        } else {
            json(exchange, 200, result(false, "Invalid OTP"));
        }
    }

    private String sendOtp(User user) {
        user.otp = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        System.out.println("[stand-in] OTP for " + user.mobile + ": " + user.otp);
        return "OTP sent to " + user.mobile;
    }

    private static JsonObject verified(User user, String message) {
        JsonObject body = result(true, message);
        JsonObject data = new JsonObject();
        data.addProperty("id", user.id);
        data.addProperty("imeiNo", user.imeiNo);
        data.addProperty("name", user.name);
        body.add("data", data);
        return body;
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject body = message(message);
        body.addProperty("success", success);
        return body;
    }

    private static JsonObject message(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return body;
    }

    private void image(HttpExchange exchange, String folder, String file) throws IOException {
        Path dir = data.resolve("images").resolve(folder);
        Path image = dir.resolve(file).normalize();
        if (!image.startsWith(dir) || !Files.isRegularFile(image)) {
            json(exchange, 404, message("No such image: " + file));
            return;
        }
        file(exchange, image, "image/png");
    }

    private static void file(HttpExchange exchange, Path file, String type) throws IOException {
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private static void json(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean contains(String text, String typed) {
        return typed != null && text.toLowerCase(Locale.ROOT).contains(typed.toLowerCase(Locale.ROOT));
    }
}
