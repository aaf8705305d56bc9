// Part of the stand-in shop server: the points mall, messages, addresses (/seed-mall.json).
package shopserver;

import com.google.gson.JsonObject;

class MallApi extends Module {

    MallApi(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "mall";
    }

    @Override
    void reset(JsonObject seed) {
    }

    @Override
    void register() {
    }
}
