// Part of the stand-in shop server: one area's endpoints and state, seeded from /seed-<name>.json.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

abstract class Module {

    final ShopServer server;

    Module(ShopServer server) {
        this.server = server;
    }

    /** The area's seed file is /seed-{name}.json on the class path. */
    abstract String name();

    /** Loads the area's state from its seed file (null when it has none). */
    abstract void reset(JsonObject seed);

    /** Registers the area's endpoints with server.api(...) / server.page(...). */
    abstract void register();

    static JsonObject ok(String info, JsonElement data) {
        return ShopServer.ok(info, data);
    }

    static JsonObject fail(String info) {
        return ShopServer.fail(info);
    }

    static JsonObject relogin() {
        return ShopServer.relogin();
    }

    static String field(Map<String, String> form, String name) {
        return ShopServer.field(form, name);
    }

    /** The user whose token the form carries, or null. */
    ShopServer.User user(Map<String, String> form) {
        return server.byToken(field(form, "token"));
    }
}
