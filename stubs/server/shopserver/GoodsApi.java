// Part of the stand-in shop server: the product pages, reviews, favourites (/seed-goods.json).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

class GoodsApi extends Module {

    /** Per goods id: images, summary, intro, specs (item_spse), spc_data, reverse_price/num, article ids. */
    private JsonObject details;
    private List<JsonObject> articles;
    private List<JsonObject> comments;
    /** Open groups of the group buys: id (the leader's order id), ac_id, start_offset/end_offset (as flash sales), members. */
    private List<JsonObject> groups;

    GoodsApi(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "goods";
    }

    @Override
    void reset(JsonObject seed) {
        details = seed.getAsJsonObject("details").deepCopy();
        articles = rows(seed, "articles");
        comments = rows(seed, "comments");
        groups = rows(seed, "groups");
        for (JsonObject goods : server.catalog.goods) {
            ShopServer.Article page = new ShopServer.Article();
            page.title = goods.get("name").getAsString();
            page.content = detail(goods).get("intro").getAsString();
            server.articles.put("intro/" + goods.get("id").getAsString(), page);
        }
    }

    @Override
    void register() {
        server.api("/Apis/ItemApi/is_skill", this::spike);
        server.api("/Apis/ItemApi/getItemInfo", this::itemInfo);
        server.api("/Apis/IndexApi/getSkillItemInfo", this::skillItemInfo);
        server.api("/apis/IndexApi/getJoinItemInfo", this::joinItemInfo);
        server.api("/Apis/IndexApi/join_list", this::joinList);
        server.api("/Apis/User/favItem", this::favItem);
        server.api("/Apis/ItemApi/comment_list", this::commentList);
        server.api("/Apis/Cart/add", this::addCart);
        for (JsonObject goods : server.catalog.goods) {
            String id = goods.get("id").getAsString();
            server.page("/Apis/ItemApi/getItemContent/item_id/" + id, "intro/" + id);
        }
    }

    // Endpoints

    private JsonObject spike(Map<String, String> form) {
        String itemId = field(form, "item_id");
        JsonObject data = new JsonObject();
        data.addProperty("is_skill", 0);
        data.addProperty("ac_id", "");
        JsonObject seckill = seckill(itemId, "");
        JsonObject club = club(itemId, "");
        if (seckill != null) {
            data.addProperty("is_skill", 1);
            data.add("ac_id", seckill.get("ac_id"));
        } else if (club != null) {
            data.addProperty("is_skill", 2);
            data.add("ac_id", club.get("ac_id"));
        }
        return ok("请求成功", data);
    }

    private JsonObject itemInfo(Map<String, String> form) {
        JsonObject goods = server.catalog.goods(field(form, "item_id"));
        if (goods == null) {
            return fail("商品不存在");
        }
        String userId = userId(form);
        if (!userId.isEmpty()) {
            String itemId = goods.get("id").getAsString();
            List<JsonObject> history = server.catalog.table("history");
            history.removeIf(r -> r.get("user_id").getAsString().equals(userId) && r.get("item_id").getAsString().equals(itemId));
            JsonObject view = new JsonObject();
            view.addProperty("id", server.catalog.nextId("history"));
            view.addProperty("user_id", userId);
            view.addProperty("item_id", itemId);
            view.addProperty("date", LocalDate.now().toString());
            history.add(view);
        }
        JsonObject data = page(goods, userId);
        JsonObject detail = detail(goods);
        data.add("price", goods.get("price"));
        data.add("reverse_price", detail.has("reverse_price") ? detail.get("reverse_price") : goods.get("price"));
        data.addProperty("reverse_num", detail.has("reverse_num") ? detail.get("reverse_num").getAsString() : "1");
        return ok("请求成功", data);
    }

    private JsonObject skillItemInfo(Map<String, String> form) {
        JsonObject goods = server.catalog.goods(field(form, "item_id"));
        JsonObject seckill = goods == null ? null : seckill(goods.get("id").getAsString(), field(form, "ac_id"));
        if (seckill == null) {
            return fail("秒杀活动已结束");
        }
        JsonObject data = page(goods, userId(form));
        data.add("ac_id", seckill.get("ac_id"));
        data.add("price", goods.get("price"));
        data.add("skill_price", seckill.get("price"));
        data.addProperty("stock", seckill.get("stock").getAsString());
        data.addProperty("show", server.catalog.show(seckill));
        data.addProperty("remain_etime", server.catalog.remain(seckill));
        data.add("skill_spec", activitySpecs(goods, "price", seckill.get("price")));
        data.add("min_price", seckill.get("price"));
        data.add("max_price", seckill.get("price"));
        return ok("请求成功", data);
    }

    private JsonObject joinItemInfo(Map<String, String> form) {
        JsonObject goods = server.catalog.goods(field(form, "item_id"));
        JsonObject club = goods == null ? null : club(goods.get("id").getAsString(), field(form, "ac_id"));
        if (club == null) {
            return fail("拼团活动已结束");
        }
        JsonObject data = page(goods, userId(form));
        data.add("ac_id", club.get("ac_id"));
        data.add("price", goods.get("price"));
        data.add("join_price", club.get("price"));
        data.addProperty("num", club.get("people").getAsString());
        data.add("join_spec", activitySpecs(goods, "join_price", club.get("price")));
        data.add("min_price", club.get("price"));
        data.add("max_price", club.get("price"));
        JsonArray open = new JsonArray();
        for (JsonObject group : groups) {
            if (group.get("ac_id").getAsString().equals(club.get("ac_id").getAsString())) {
                JsonArray members = group.getAsJsonArray("members");
                JsonObject row = new JsonObject();
                row.add("id", group.get("id"));
                row.add("logo", members.get(0).getAsJsonObject().get("avatar"));
                row.addProperty("remain_time", String.valueOf(server.catalog.remain(group)));
                row.addProperty("remain_people", String.valueOf(club.get("people").getAsInt() - members.size()));
                open.add(row);
            }
        }
        data.add("join_list", open);
        return ok("请求成功", data);
    }

    private JsonObject joinList(Map<String, String> form) {
        for (JsonObject group : groups) {
            if (group.get("id").getAsString().equals(field(form, "order_id"))) {
                JsonObject data = new JsonObject();
                data.add("child_uids", group.get("members"));
                data.addProperty("count", server.catalog.where("clubs", "ac_id", group.get("ac_id").getAsString()).get(0).get("people").getAsString());
                return ok("请求成功", data);
            }
        }
        return fail("拼团不存在");
    }

    private JsonObject favItem(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        // fid: the goods to add (type 1), or a csv of the goods to remove (type 2, the favourites list's edit mode)
        List<String> ids = java.util.Arrays.asList(field(form, "fid").split(","));
        String itemId = ids.get(0);
        if (server.catalog.goods(itemId) == null) {
            return fail("商品不存在");
        }
        List<JsonObject> favourites = server.catalog.table("favourites");
        boolean had = favourites.removeIf(r -> r.get("user_id").getAsString().equals(user.id) && ids.contains(r.get("item_id").getAsString()));
        if (field(form, "type").equals("2")) {
            return had ? ok("已取消收藏", null) : fail("未收藏该商品");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", server.catalog.nextId("favourites"));
        row.addProperty("user_id", user.id);
        row.addProperty("item_id", itemId);
        favourites.add(row);
        return ok("收藏成功", null);
    }

    private JsonObject commentList(Map<String, String> form) {
        return ok("请求成功", Catalog.page(comments(field(form, "item_id")), field(form, "p"), 10));
    }

    /** Adds to the user's cart: the same goods, spec and activity make the quantity grow. */
    private JsonObject addCart(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        JsonObject goods = server.catalog.goods(field(form, "item_id"));
        if (goods == null) {
            return fail("商品不存在");
        }
        int quantity = Integer.parseInt(field(form, "quantity"));
        String code = field(form, "spec_key");
        String acId = field(form, "ac_id");
        String price = price(goods, code);
        if (!acId.isEmpty()) {
            JsonObject seckill = seckill(goods.get("id").getAsString(), acId);
            if (seckill == null) {
                return fail("秒杀活动已结束");
            }
            price = seckill.get("price").getAsString();
        }
        List<ShopServer.CartItem> cart = server.carts.computeIfAbsent(user.id, k -> new java.util.ArrayList<>());
        ShopServer.CartItem item = null;
        for (ShopServer.CartItem c : cart) {
            if (c.goods_id.equals(goods.get("id").getAsString()) && c.item_code.equals(code) && c.ac_id.equals(acId)) {
                item = c;
            }
        }
        if (item == null) {
            item = new ShopServer.CartItem();
            item.id = CartCouponApi.nextCartId(server);
            item.goods_id = goods.get("id").getAsString();
            item.store_id = goods.get("store_id").getAsString();
            item.item_code = code;
            item.spec = field(form, "spec_val");
            item.ac_id = acId;
            cart.add(item);
        }
        if (item.quantity + quantity > goods.get("stock").getAsInt()) {
            return fail("库存不足");
        }
        item.quantity += quantity;
        item.price = price;
        return ok("加入购物车成功", null);
    }

    // Helpers

    /** The fields the three product pages share. */
    private JsonObject page(JsonObject goods, String userId) {
        String id = goods.get("id").getAsString();
        JsonObject detail = detail(goods);
        JsonObject data = new JsonObject();
        for (String key : new String[] {"id", "name", "thumb", "mprice", "store_id", "cat_id"}) {
            data.add(key, goods.get(key));
        }
        data.addProperty("stock", goods.get("stock").getAsString());
        data.addProperty("buynum", goods.get("sales_count").getAsString());
        data.addProperty("sales_num", goods.get("sales_count").getAsString());
        data.add("summary", detail.get("summary"));
        data.add("intro", detail.get("intro"));
        JsonArray images = new JsonArray();
        for (JsonElement path : detail.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.add("path", path);
            images.add(image);
        }
        data.add("images", images);
        data.add("item_spse", detail.get("item_spse"));
        data.add("spc_data", detail.get("spc_data"));
        String min = goods.get("price").getAsString();
        String max = min;
        for (JsonElement spec : detail.getAsJsonArray("spc_data")) {
            String price = spec.getAsJsonObject().get("price").getAsString();
            min = Double.parseDouble(price) < Double.parseDouble(min) ? price : min;
            max = Double.parseDouble(price) > Double.parseDouble(max) ? price : max;
        }
        data.addProperty("min_price", min);
        data.addProperty("max_price", max);
        List<JsonObject> reviews = comments(id);
        data.addProperty("comment_total", reviews.size());
        data.add("comment", Catalog.page(reviews, "1", 2));
        JsonArray labels = new JsonArray();
        for (JsonElement articleId : detail.getAsJsonArray("articles")) {
            for (JsonObject article : articles) {
                if (article.get("id").equals(articleId)) {
                    labels.add(article);
                }
            }
        }
        data.add("article", labels);
        boolean fav = false;
        for (JsonObject row : server.catalog.where("favourites", "user_id", userId)) {
            fav |= row.get("item_id").getAsString().equals(id);
        }
        data.addProperty("is_fav", fav ? 1 : 0);
        return data;
    }

    /** The seed's details of the goods, with defaults: its thumb as the one image, no specs. */
    private JsonObject detail(JsonObject goods) {
        JsonObject detail = details.has(goods.get("id").getAsString())
                ? details.getAsJsonObject(goods.get("id").getAsString()).deepCopy() : new JsonObject();
        if (!detail.has("images")) {
            JsonArray images = new JsonArray();
            images.add(goods.get("thumb"));
            detail.add("images", images);
        }
        if (!detail.has("summary")) {
            detail.add("summary", goods.get("name"));
        }
        if (!detail.has("intro")) {
            detail.addProperty("intro", goods.get("name").getAsString() + "：商品介绍");
        }
        for (String list : new String[] {"item_spse", "spc_data", "articles"}) {
            if (!detail.has(list)) {
                detail.add(list, new JsonArray());
            }
        }
        return detail;
    }

    /** The goods' unit price for a spec code (its row of spc_data), else the goods' price: the cart, the buy-now quote and order. */
    String price(JsonObject goods, String code) {
        for (JsonElement spec : detail(goods).getAsJsonArray("spc_data")) {
            if (spec.getAsJsonObject().get("spc_code").getAsString().equals(code)) {
                return spec.getAsJsonObject().get("price").getAsString();
            }
        }
        return goods.get("price").getAsString();
    }

    /** The activity's price for each spec of the goods (skill_spec / join_spec), in price and in the named field. */
    private JsonArray activitySpecs(JsonObject goods, String priceName, JsonElement price) {
        JsonArray specs = new JsonArray();
        for (JsonElement e : detail(goods).getAsJsonArray("spc_data")) {
            JsonObject spec = e.getAsJsonObject().deepCopy();
            spec.add("item_id", goods.get("id"));
            spec.add("price", price);
            spec.add(priceName, price);
            specs.add(spec);
        }
        return specs;
    }

    List<JsonObject> comments(String itemId) {
        List<JsonObject> list = server.catalog.where("comments", "item_id", itemId);
        for (JsonObject comment : comments) {
            if (comment.get("item_id").getAsString().equals(itemId)) {
                list.add(comment);
            }
        }
        return list;
    }

    /** The goods' flash-sale item of a session that has not ended (the given ac_id, or any). */
    private JsonObject seckill(String itemId, String acId) {
        for (JsonObject session : server.catalog.table("seckills")) {
            if (server.catalog.show(session) < 2) {
                for (JsonElement e : session.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.get("item_id").getAsString().equals(itemId) && (acId.isEmpty() || item.get("ac_id").getAsString().equals(acId))) {
                        JsonObject found = item.deepCopy();
                        found.add("start_offset", session.get("start_offset"));
                        found.add("end_offset", session.get("end_offset"));
                        return found;
                    }
                }
            }
        }
        return null;
    }

    private JsonObject club(String itemId, String acId) {
        for (JsonObject club : server.catalog.table("clubs")) {
            if (club.get("item_id").getAsString().equals(itemId) && (acId.isEmpty() || club.get("ac_id").getAsString().equals(acId))) {
                return club;
            }
        }
        return null;
    }

    /** The form's user_id ("" for a guest; one page sends the text "null"). */
    private static String userId(Map<String, String> form) {
        String id = field(form, "user_id");
        return id.equals("null") ? "" : id;
    }

    private static List<JsonObject> rows(JsonObject seed, String name) {
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            rows.add(e.getAsJsonObject().deepCopy());
        }
        return rows;
    }
}
