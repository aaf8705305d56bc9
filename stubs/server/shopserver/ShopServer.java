// Stand-in shop server for tests and the start command: answers the app's form posts to api.store.example over HTTPS on 127.0.0.1:443, with the key of the
// key store named by the system property shop.tls.keystore (password shop.tls.password; the build makes it), from state loaded from /seed.json.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {

    /** A stored user; the answers send these fields except the password. */
    public static class User {
        public String id = "";
        public String from_union_id = "";
        public String user_no = "";
        public String avatar = "";
        public String username = "";
        public String nickname = "";
        public String mobile = "";
        public String password = "";
        public String birthday = "";
        public String sex = "0";
        public String score = "0";
        public String token = "";
        public String ewm_code = "";
        public String convert_ticket = "0";
        public String noread_message = "0";
        public int follow_shop;
        public int item_collect;
        public int browse_count;
        public String all_count = "0";
        public String payment = "0";
        public String unship = "0";
        public String unreceive = "0";
        public String uncomment = "0";
        public int is_horse;
        public String openid = "";
        public String three_party = "";
        /** The registration date (yyyy-MM-dd); the team list shows it. */
        public String reg_time = "";
    }

    public static class CartItem {
        public String id;
        public String goods_id;
        public String store_id;
        public int quantity;
        /** The spec's option codes (spec_key), its text (spec_val), the flash sale's ac_id, the unit price. */
        public String item_code = "";
        public String spec = "";
        public String ac_id = "";
        public String price;
        /** Ticked in the cart (status 1). */
        public boolean selected = true;
    }

    public static class Article {
        public String title;
        public String content;
    }

    interface Endpoint {
        JsonObject answer(Map<String, String> form);
    }

    private static ShopServer running;

    final Gson gson = new GsonBuilder().serializeNulls().create();
    /** The shared goods, stores and categories (/seed-catalog.json). */
    final Catalog catalog = new Catalog(this);
    /** Each area's endpoints and state. */
    private final List<Module> modules = Arrays.asList(catalog, new HomeApi(this), new ClassifyApi(this),
            new DiscoverApi(this), new CartCouponApi(this), new GoodsApi(this), new OrderApi(this), new MineApi(this),
            new MallApi(this));
    private final Random random = new Random();
    private HttpsServer http;
    private ExecutorService executor;

    List<User> users;
    Map<String, List<CartItem>> carts;
    Map<String, Article> articles;
    /** The modules' stored uploads (path -> bytes, e.g. /Uploads/avatar/...) by the path prefix they lie under. */
    private final Map<String, Map<String, byte[]>> files = new HashMap<>();
    private Map<String, String> codes;

    public static synchronized ShopServer start() {
        if (running == null) {
            ShopServer server = new ShopServer();
            server.reset();
            server.listen();
            running = server;
        }
        return running;
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
        synchronized (ShopServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    public synchronized void reset() {
        JsonObject seed;
        try (Reader in = new InputStreamReader(ShopServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(in, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        users = gson.fromJson(seed.get("users"), new TypeToken<List<User>>() {}.getType());
        carts = gson.fromJson(seed.get("carts"), new TypeToken<Map<String, List<CartItem>>>() {}.getType());
        articles = gson.fromJson(seed.get("articles"), new TypeToken<Map<String, Article>>() {}.getType());
        codes = new HashMap<>();
        for (Module module : modules) {
            module.reset(readSeed("/seed-" + module.name() + ".json"));
        }
    }

    private JsonObject readSeed(String name) {
        InputStream stream = ShopServer.class.getResourceAsStream(name);
        if (stream == null) {
            return null;
        }
        try (Reader in = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            return gson.fromJson(in, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized String smsCode(String mobile, String type) {
        return codes.get(mobile + "/" + type);
    }

    public synchronized User user(String mobile) {
        return byMobile(mobile);
    }

    public synchronized int cartCount(String userId) {
        int count = 0;
        List<CartItem> cart = carts.get(userId);
        if (cart != null) {
            for (CartItem item : cart) {
                count += item.quantity;
            }
        }
        return count;
    }

    /** The user's cart rows. */
    public synchronized List<CartItem> cart(String userId) {
        return carts.getOrDefault(userId, new java.util.ArrayList<>());
    }

    /** The user's rows of a shared catalog table (favourites, user_coupons, history ...). */
    public synchronized List<JsonObject> userRows(String table, String userId) {
        return catalog.where(table, "user_id", userId);
    }

    private void listen() {
        try {
            char[] password = System.getProperty("shop.tls.password").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("shop.tls.keystore")))) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            http.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        api("/Apis/User/userInfo", this::userInfo);
        api("/Apis/PublicApi/smsCode", this::smsCode);
        api("/Apis/PublicApi/login", this::login);
        api("/Apis/PublicApi/register", this::register);
        api("/Apis/PublicApi/findpwdSave", this::findpwdSave);
        api("/Apis/PublicApi/thirdPartyLogin", this::thirdPartyLogin);
        api("/Apis/PublicApi/bindMobile", this::bindMobile);
        page("/Apis/Article/registrationProtocol", "registrationProtocol");
        page("/Apis/Article/abouts", "abouts");
        pages("/Apis/PublicApi/registerWeb/user_no/", this::registerPage);
        http.createContext("/Uploads/", this::upload);
        for (Module module : modules) {
            module.register();
        }
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
    }

    // Endpoints

    private JsonObject userInfo(Map<String, String> form) {
        User user = byToken(field(form, "token"));
        if (user == null) {
            return relogin();
        }
        MineApi.counts(this, user);
        JsonObject data = userJson(user);
        data.addProperty("cart_count", String.valueOf(cartCount(user.id)));
        return ok("请求成功", data);
    }

    private JsonObject smsCode(Map<String, String> form) {
        String mobile = field(form, "mobile");
        String type = field(form, "type");
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        User user = byMobile(mobile);
        if (type.equals("1") && user != null) {
            return fail("该手机号已注册");
        }
        if ((type.equals("2") || type.equals("6")) && user == null) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "/" + type, code);
        System.out.println("SMS code for " + mobile + " (type " + type + "): " + code);
        return ok("验证码已发送", null);
    }

    private JsonObject login(Map<String, String> form) {
        String mobile = field(form, "mobile");
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        User user = byMobile(mobile);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (field(form, "type").equals("2")) {
            if (!takeCode(mobile, "6", field(form, "code"))) {
                return fail("验证码错误");
            }
        } else if (!user.password.equals(field(form, "password"))) {
            return fail("密码错误");
        }
        user.token = newToken();
        return ok("登录成功", userJson(user));
    }

    private JsonObject register(Map<String, String> form) {
        String mobile = field(form, "mobile");
        String password = field(form, "password");
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        if (byMobile(mobile) != null) {
            return fail("该手机号已注册");
        }
        if (password.isEmpty()) {
            return fail("请输入密码");
        }
        String invite = field(form, "invite_code");
        User inviter = invite.isEmpty() ? null : byUserNo(invite);
        if (!takeCode(mobile, "1", field(form, "code"))) {
            return fail("验证码错误");
        }
        User user = newUser();
        user.from_union_id = inviter == null ? "" : inviter.id;
        user.mobile = mobile;
        user.password = password;
        user.nickname = mobile;
        return ok("注册成功", userJson(user));
    }

    /** The shared invitation link (UrlUtils.user_no + code, ".html" optional): a plain registration page for the code. */
    private String registerPage(String code) {
        code = code.replace(".html", "");
        if (byUserNo(code) == null) {
            return null;
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>注册</title></head>\n<body><h3>邀请码 " + code
                + "</h3>\n<form method=\"post\" action=\"/Apis/PublicApi/register\">\n<input name=\"mobile\" placeholder=\"手机号\">\n"
                + "<input name=\"code\" placeholder=\"验证码\">\n<input name=\"password\" type=\"password\" placeholder=\"密码\">\n"
                + "<input type=\"hidden\" name=\"invite_code\" value=\"" + code + "\">\n<button>注册</button>\n</form></body></html>\n";
    }

    private JsonObject findpwdSave(Map<String, String> form) {
        String mobile = field(form, "mobile");
        String password = field(form, "password");
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        User user = byMobile(mobile);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (password.isEmpty()) {
            return fail("请输入密码");
        }
        if (!takeCode(mobile, "2", field(form, "code"))) {
            return fail("验证码错误");
        }
        user.password = password;
        return ok("密码修改成功", null);
    }

    private JsonObject thirdPartyLogin(Map<String, String> form) {
        String openid = field(form, "openid");
        String party = field(form, "three_party");
        if (openid.isEmpty()) {
            return fail("授权失败");
        }
        User user = null;
        for (User u : users) {
            if (u.openid.equals(openid) && u.three_party.equals(party)) {
                user = u;
            }
        }
        if (user == null) {
            user = newUser();
            user.mobile = "0";
            user.nickname = field(form, "nickname");
            user.avatar = field(form, "head_pic");
            user.sex = field(form, "sex");
            user.openid = openid;
            user.three_party = party;
        }
        user.token = newToken();
        return ok("登录成功", userJson(user));
    }

    private JsonObject bindMobile(Map<String, String> form) {
        User user = byToken(field(form, "token"));
        if (user == null || !user.id.equals(field(form, "user_id"))) {
            return relogin();
        }
        String mobile = field(form, "mobile");
        String password = field(form, "password");
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        User holder = byMobile(mobile);
        if (holder != null && holder != user) {
            return fail("该手机号已被绑定");
        }
        if (password.isEmpty()) {
            return fail("请输入密码");
        }
        if (!takeCode(mobile, "7", field(form, "sms_code"))) {
            return fail("验证码错误");
        }
        user.mobile = mobile;
        user.password = password;
        return ok("绑定成功", userJson(user));
    }

    // State helpers

    private User byMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private User byUserNo(String userNo) {
        for (User u : users) {
            if (u.user_no.equals(userNo)) {
                return u;
            }
        }
        return null;
    }

    User byToken(String token) {
        if (token.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    /** True if the code is the one kept for the mobile and type; a matching code is used up. */
    boolean takeCode(String mobile, String type, String code) {
        String key = mobile + "/" + type;
        if (code.isEmpty() || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private String newId() {
        int max = 0;
        for (User u : users) {
            max = Math.max(max, Integer.parseInt(u.id));
        }
        return String.valueOf(max + 1);
    }

    /** A new user with the next id, its own invitation code (user_no) and QR, registered today. */
    private User newUser() {
        User user = new User();
        user.id = newId();
        user.user_no = String.valueOf(10000000 + Integer.parseInt(user.id));
        user.ewm_code = "https://api.store.example/Uploads/qr/" + user.user_no + ".png";
        user.reg_time = java.time.LocalDate.now().toString();
        user.token = newToken();
        users.add(user);
        return user;
    }

    /** The module of the type (e.g. GoodsApi for the goods' reviews). */
    <T extends Module> T module(Class<T> type) {
        for (Module module : modules) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        return null;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    JsonObject userJson(User user) {
        JsonObject json = gson.toJsonTree(user).getAsJsonObject();
        json.remove("password");
        return json;
    }

    // Envelope

    static JsonObject ok(String info, JsonElement data) {
        return envelope(1, info, data);
    }

    static JsonObject fail(String info) {
        return envelope(0, info, null);
    }

    static JsonObject relogin() {
        return envelope(-1, "请重新登录", null);
    }

    private static JsonObject envelope(int status, String info, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("info", info);
        answer.add("data", data == null ? JsonNull.INSTANCE : data);
        return answer;
    }

    // HTTP

    void api(String path, Endpoint endpoint) {
        http.createContext(path, exchange -> {
            try {
                Map<String, String> form = form(exchange);
                JsonObject answer;
                synchronized (this) {
                    answer = endpoint.answer(form);
                }
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer));
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
            }
        });
    }

    void page(String path, String name) {
        http.createContext(path, exchange -> {
            String html;
            synchronized (this) {
                Article article = articles.get(name);
                StringBuilder body = new StringBuilder();
                for (String line : article.content.split("\n")) {
                    body.append("<p>").append(escape(line)).append("</p>\n");
                }
                html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(article.title)
                        + "</title></head>\n<body><h3>" + escape(article.title) + "</h3>\n" + body + "</body></html>\n";
            }
            send(exchange, 200, "text/html; charset=utf-8", html);
        });
    }

    /** Serves as HTML what the function makes of the rest of the path after the prefix (null: not found). */
    void pages(String prefix, java.util.function.Function<String, String> html) {
        http.createContext(prefix, exchange -> {
            String page;
            synchronized (this) {
                page = html.apply(exchange.getRequestURI().getPath().substring(prefix.length()));
            }
            if (page == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found");
            } else {
                send(exchange, 200, "text/html; charset=utf-8", page);
            }
        });
    }

    /** Serves the bytes that the map stores by path (e.g. uploaded images) under the prefix, through the /Uploads/ context. */
    void files(String prefix, Map<String, byte[]> stored) {
        files.put(prefix, stored);
    }

    /** A stored upload as itself; any other image under /Uploads/ a small placeholder of one solid colour per folder (kind of picture). */
    private void upload(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] bytes = null;
        synchronized (this) {
            for (Map.Entry<String, Map<String, byte[]>> stored : files.entrySet()) {
                bytes = bytes == null && path.startsWith(stored.getKey()) ? stored.getValue().get(path) : bytes;
            }
        }
        String type = "application/octet-stream";
        if (bytes == null && path.matches("/Uploads/.+\\.(png|jpe?g|gif)")) {
            int slash = path.indexOf('/', 9);
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[48 * 48];
            Arrays.fill(pixels, Color.HSBtoRGB((slash < 0 ? "" : path.substring(9, slash)).hashCode() % 360 / 360f, 0.35f, 0.9f));
            image.setRGB(0, 0, 48, 48, pixels, 0, 48);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            bytes = png.toByteArray();
            type = "image/png";
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String field(Map<String, String> form, String name) {
        return form.getOrDefault(name, "");
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        InputStream in = exchange.getRequestBody();
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            // Parts: a text field's value in UTF-8; a file's bytes as an ISO-8859-1 string, its name under "<field>.filename".
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : new String(body.toByteArray(), StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) {
                    continue;
                }
                String headers = part.substring(0, end);
                String value = part.substring(end + 4, part.length() - 2);
                String name = headers.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=\"")) {
                    form.put(name + ".filename", headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                    form.put(name, value);
                } else {
                    form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            return form;
        }
        for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
