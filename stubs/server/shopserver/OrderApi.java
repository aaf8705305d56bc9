// Part of the stand-in shop server: checkout, payment, top-up, orders, refunds, reviews, logistics (/seed-order.json).
package shopserver;

import com.google.gson.JsonObject;

class OrderApi extends Module {

    OrderApi(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "order";
    }

    @Override
    void reset(JsonObject seed) {
    }

    @Override
    void register() {
    }
}
