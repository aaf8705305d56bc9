// Part of the stand-in shop server: the cart and coupons (/seed-cart.json).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CartCouponApi extends Module {

    CartCouponApi(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "cart";
    }

    /** Gives the seed's cart rows their ids and unit prices. */
    @Override
    void reset(JsonObject seed) {
        for (List<ShopServer.CartItem> cart : server.carts.values()) {
            for (ShopServer.CartItem item : cart) {
                item.id = nextCartId(server);
                if (item.price == null) {
                    item.price = server.catalog.goods(item.goods_id).get("price").getAsString();
                }
            }
        }
    }

    @Override
    void register() {
        server.api("/Apis/ItemApi/index", this::cartList);
        server.api("/Apis/Cart/update", this::update);
        server.api("/Apis/Cart/update_status", this::updateStatus);
        server.api("/Apis/Cart/remove", this::remove);
        server.api("/Apis/ItemApi/coupon_list", this::couponList);
        server.api("/Apis/Member/get_coupon", this::getCoupon);
        server.api("/Apis/ItemApi/go_use", this::goUse);
        server.api("/Apis/User/userCoupon", this::myCoupons);
    }

    /** One more than the largest cart row id of all carts. */
    static String nextCartId(ShopServer server) {
        int max = 0;
        for (List<ShopServer.CartItem> cart : server.carts.values()) {
            for (ShopServer.CartItem item : cart) {
                max = item.id == null ? max : Math.max(max, Integer.parseInt(item.id));
            }
        }
        return String.valueOf(max + 1);
    }

    // Cart

    /** The user's cart grouped by store, with the ticks and the total of the ticked rows. */
    private JsonObject cartList(Map<String, String> form) {
        List<ShopServer.CartItem> cart = server.carts.getOrDefault(field(form, "user_id"), new ArrayList<>());
        Map<String, JsonObject> stores = new LinkedHashMap<>();
        double total = 0;
        boolean all = !cart.isEmpty();
        for (ShopServer.CartItem item : cart) {
            JsonObject store = stores.get(item.store_id);
            if (store == null) {
                JsonObject row = server.catalog.store(item.store_id);
                store = new JsonObject();
                store.addProperty("store_id", item.store_id);
                store.add("store_name", row.get("store_name"));
                store.add("logo", row.get("logo"));
                store.addProperty("shop_select_status", 1);
                store.add("goods_list", new JsonArray());
                stores.put(item.store_id, store);
            }
            JsonObject goods = server.catalog.goods(item.goods_id);
            JsonObject line = new JsonObject();
            line.addProperty("id", item.id);
            line.addProperty("item_id", item.goods_id);
            line.addProperty("item_code", item.item_code);
            line.addProperty("quantity", String.valueOf(item.quantity));
            line.addProperty("status", item.selected ? "1" : "0");
            line.add("name", goods.get("name"));
            line.addProperty("price", item.price);
            line.addProperty("spec", item.spec);
            line.add("thumb", goods.get("thumb"));
            store.getAsJsonArray("goods_list").add(line);
            if (item.selected) {
                total += Double.parseDouble(item.price) * item.quantity;
            } else {
                store.addProperty("shop_select_status", 0);
                all = false;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("all_status", all ? 1 : 0);
        data.addProperty("total_price", String.format("%.2f", total));
        JsonArray list = new JsonArray();
        stores.values().forEach(list::add);
        data.add("list", list);
        return ok("请求成功", data);
    }

    private JsonObject update(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        for (ShopServer.CartItem item : server.carts.getOrDefault(user.id, new ArrayList<>())) {
            if (item.goods_id.equals(field(form, "item_id")) && item.item_code.equals(field(form, "item_code"))) {
                int quantity = Integer.parseInt(field(form, "quantity"));
                if (quantity > server.catalog.goods(item.goods_id).get("stock").getAsInt()) {
                    return fail("库存不足");
                }
                item.quantity = quantity;
                return ok("修改成功", null);
            }
        }
        return fail("购物车中没有该商品");
    }

    /** Ticks (status 1) or unticks one row (cart_id), a store's rows (store_id) or all (type 1). */
    private JsonObject updateStatus(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        for (ShopServer.CartItem item : server.carts.getOrDefault(user.id, new ArrayList<>())) {
            if (field(form, "type").equals("1") || item.store_id.equals(field(form, "store_id")) || item.id.equals(field(form, "cart_id"))) {
                item.selected = field(form, "status").equals("1");
            }
        }
        return ok("修改成功", null);
    }

    private JsonObject remove(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        List<String> ids = Arrays.asList(field(form, "cart_ids").split(","));
        List<ShopServer.CartItem> cart = server.carts.getOrDefault(user.id, new ArrayList<>());
        if (!cart.removeIf(item -> ids.contains(item.id))) {
            return fail("请选择要删除的商品");
        }
        return ok("删除成功", null);
    }

    // Coupons

    /** The coupons of a top category (c_id, blank: all) or of a store, each marked claimed or not. */
    private JsonObject couponList(Map<String, String> form) {
        String userId = field(form, "user_id");
        String storeId = field(form, "store_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject coupon : server.catalog.table("coupons")) {
            if ((storeId.isEmpty() || coupon.get("store_id").getAsString().equals(storeId)) && inCategory(coupon, field(form, "c_id"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[] {"id", "name", "store_id", "amount", "norm"}) {
                    row.add(key, coupon.get(key));
                }
                row.add("expire_time", coupon.get("expire"));
                row.add("coupon_type", coupon.get("type"));
                row.addProperty("is_get", claimed(userId, coupon.get("id").getAsString()) == null ? 0 : 1);
                JsonArray items = new JsonArray();
                for (JsonObject goods : goods(coupon)) {
                    if (items.size() < 3) {
                        JsonObject item = new JsonObject();
                        item.add("id", goods.get("id"));
                        item.add("price", goods.get("price"));
                        item.add("thumb", goods.get("thumb"));
                        items.add(item);
                    }
                }
                row.add("item", items);
                list.add(row);
            }
        }
        return ok("请求成功", Catalog.page(list, field(form, "p"), 10));
    }

    private JsonObject getCoupon(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        String couponId = field(form, "coupon_id");
        if (server.catalog.row("coupons", couponId) == null) {
            return fail("优惠券不存在");
        }
        if (claimed(user.id, couponId) != null) {
            return fail("您已领取过该优惠券");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", server.catalog.nextId("user_coupons"));
        row.addProperty("user_id", user.id);
        row.addProperty("coupon_id", couponId);
        row.addProperty("status", "2");
        row.addProperty("create_time", LocalDate.now().toString());
        server.catalog.table("user_coupons").add(row);
        return ok("领取成功", null);
    }

    /** The goods the coupon applies to. */
    private JsonObject goUse(Map<String, String> form) {
        JsonObject coupon = server.catalog.row("coupons", field(form, "coupon_id"));
        if (coupon == null) {
            return fail("优惠券不存在");
        }
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject goods : goods(coupon)) {
            cards.add(Catalog.card(goods));
        }
        return ok("请求成功", Catalog.page(cards, field(form, "p"), 10));
    }

    /** The user's claimed coupons of a type (0 platform / 1 store): the counts per status and those of one status (0 all); an unused claim past its coupon's expire date counts as expired. */
    private JsonObject myCoupons(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        int[] counts = new int[4];
        JsonArray list = new JsonArray();
        for (JsonObject claim : server.catalog.where("user_coupons", "user_id", user.id)) {
            JsonObject coupon = server.catalog.row("coupons", claim.get("coupon_id").getAsString());
            if (!coupon.get("type").getAsString().equals(field(form, "type"))) {
                continue;
            }
            String status = claim.get("status").getAsString();
            status = status.equals("2") && LocalDate.parse(coupon.get("expire").getAsString()).isBefore(LocalDate.now()) ? "3" : status;
            counts[0]++;
            counts[Integer.parseInt(status)]++;
            if (field(form, "status").equals("0") || field(form, "status").equals(status)) {
                JsonObject row = new JsonObject();
                row.add("id", coupon.get("id"));
                // The list's status: 0 unused, 1 used, 2 expired.
                row.addProperty("status", status.equals("2") ? "0" : status.equals("3") ? "2" : "1");
                row.add("number", claim.get("id"));
                for (String key : new String[] {"name", "amount", "norm"}) {
                    row.add(key, coupon.get(key));
                }
                row.add("expire_time", coupon.get("expire"));
                row.addProperty("is_expire", status.equals("3") ? "1" : "0");
                // 1 a goods coupon (listed goods), 0 one for all goods (no label).
                row.addProperty("amount_type", coupon.getAsJsonArray("item_ids").size() == 0 ? "0" : "1");
                row.add("create_time", claim.get("create_time"));
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("all_count", String.valueOf(counts[0]));
        data.addProperty("unused_count", String.valueOf(counts[2]));
        data.addProperty("use_count", String.valueOf(counts[1]));
        data.addProperty("expire_count", String.valueOf(counts[3]));
        data.add("list", Catalog.page(jsonList(list), field(form, "p"), 10));
        return ok("请求成功", data);
    }

    // Helpers

    private JsonObject claimed(String userId, String couponId) {
        for (JsonObject claim : server.catalog.where("user_coupons", "user_id", userId)) {
            if (claim.get("coupon_id").getAsString().equals(couponId)) {
                return claim;
            }
        }
        return null;
    }

    /** The goods a coupon applies to: its item_ids, or for none every goods of its store (all goods for a platform coupon). */
    private List<JsonObject> goods(JsonObject coupon) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray ids = coupon.getAsJsonArray("item_ids");
        for (JsonObject goods : server.catalog.goods) {
            boolean listed = ids.contains(goods.get("id"));
            boolean store = coupon.get("store_id").getAsString().equals("0") || coupon.get("store_id").equals(goods.get("store_id"));
            if (ids.size() == 0 ? store : listed) {
                list.add(goods);
            }
        }
        return list;
    }

    /** True if the coupon applies to goods of the top category (blank: any). */
    private boolean inCategory(JsonObject coupon, String categoryId) {
        if (categoryId.isEmpty()) {
            return true;
        }
        JsonObject category = server.catalog.row("categories", categoryId);
        for (JsonObject goods : goods(coupon)) {
            for (JsonElement child : category == null ? new JsonArray() : category.getAsJsonArray("child")) {
                if (child.getAsJsonObject().get("id").equals(goods.get("cat_id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<JsonObject> jsonList(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }
}
