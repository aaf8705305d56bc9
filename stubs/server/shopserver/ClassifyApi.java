// Part of the stand-in shop server: the Classify tab, category lists, search (/seed-classify.json).
package shopserver;

import com.google.gson.JsonObject;

class ClassifyApi extends Module {

    ClassifyApi(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "classify";
    }

    @Override
    void reset(JsonObject seed) {
    }

    @Override
    void register() {
    }
}
