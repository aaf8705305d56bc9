// Part of the stand-in shop server: the Index tab, its lists, flash sales, new-user zone, sign-in, QR prize, articles (/seed-home.json).
package shopserver;

import com.google.gson.JsonObject;

class HomeApi extends Module {

    HomeApi(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "home";
    }

    @Override
    void reset(JsonObject seed) {
    }

    @Override
    void register() {
    }
}
