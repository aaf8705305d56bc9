// Part of the stand-in shop server: local stores, cities, store pages (/seed-discover.json).
package shopserver;

import com.google.gson.JsonObject;

class DiscoverApi extends Module {

    DiscoverApi(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "discover";
    }

    @Override
    void reset(JsonObject seed) {
    }

    @Override
    void register() {
    }
}
