// Part of the stand-in shop server: the product pages, reviews, favourites (/seed-goods.json).
package shopserver;

import com.google.gson.JsonObject;

class GoodsApi extends Module {

    GoodsApi(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "goods";
    }

    @Override
    void reset(JsonObject seed) {
    }

    @Override
    void register() {
    }
}
