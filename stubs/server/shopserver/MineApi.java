// Part of the stand-in shop server: the Mine tab, profile, password and phone, feedback, favourites, follows, history, points and vouchers (/seed-mine.json).
package shopserver;

import com.google.gson.JsonObject;

class MineApi extends Module {

    MineApi(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "mine";
    }

    @Override
    void reset(JsonObject seed) {
    }

    @Override
    void register() {
    }
}
