// Part of the stand-in shop server: the cart and coupons (/seed-cart.json).
package shopserver;

import com.google.gson.JsonObject;

class CartCouponApi extends Module {

    CartCouponApi(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "cart";
    }

    @Override
    void reset(JsonObject seed) {
    }

    @Override
    void register() {
    }
}
