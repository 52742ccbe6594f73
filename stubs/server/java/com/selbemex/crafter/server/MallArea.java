package com.selbemex.crafter.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server handlers of the mall (tab 1): categories and goods, goods detail, stores, coupons,
 * the cart, checkout, mall orders with refunds and reviews, points exchanges (points goods have negative
 * ids), and the C2C (personal) goods with their orders, publishing and tags. Everything is answered from
 * stubs/server/data/MallArea.json and what the requests store there. Payment never completes here: a new
 * order stays unpaid (status 10); WeChat gets pay parameters that open nothing.
 */
public class MallArea implements StandInServer.Area {

    static final String A = "MallArea";
    private StandInServer s;
    private int nextId = 1000;

    @Override
    public void register(StandInServer server) {
        this.s = server;
        // ---- mall home
        server.on("mall/categorys", req -> StandInServer.ok(copyFields(s.list(A, "categories"), "id", "name")));
        server.on("mall/index", this::index);
        server.on("mall/storerecommend", req -> storeRecommend());
        server.on("mall/goodsbest", req -> goodsBest());
        server.on("mallcoupon/couponcenter", req -> couponCenter());
        // ---- goods detail
        server.on("mall/goodinfo", this::goodInfo);
        server.on("mallcomments/list", this::commentList);
        server.on("mallc/collection", this::collect);
        server.on("mallshop/collect", this::collectShop);
        server.on("mallcoupon/getcoupons", this::receiveCoupon);
        server.on("alisearch/collectuserbehavior", req -> StandInServer.ok(new JsonObject()));
        // ---- store
        server.on("mallshop/null", this::storeHome);
        server.on("mallshop/goods", this::storeGoods);
        server.on("mallshop/categorys", this::storeCategories);
        server.on("mallshop/coupons", req -> StandInServer.ok(shopCoupons(req.getInt("shop_id", -1))));
        server.on("mallcoupon/couponlist", req -> {
            JsonObject data = new JsonObject();
            data.add("list", shopCoupons(req.getInt("shop_id", 0)));
            return StandInServer.ok(data);
        });
        // ---- cart
        server.on("mallshoppingcart/addcart", this::addCart);
        server.on("mallshoppingcart/info", req -> cartInfo());
        server.on("mallshoppingcart/updatequantity", this::updateQuantity);
        server.on("mallshoppingcart/delete", this::deleteCart);
        // ---- checkout and orders
        server.on("mallorder/buynow", this::buyNow);
        server.on("mallorder/createorder", this::createOrder);
        server.on("cashier/mallorder", this::payOrder);
        server.on("cashier/vippay", req -> {   // a VIP order of HomeArea's vip/createorder, by its order_sn
            JsonObject o = s.find("HomeArea", "vipOrders", "order_sn", req.get("oid"));
            if (o == null) return StandInServer.fail("订单不存在");
            return "unpaid".equals(str(o, "pay_status")) ? ShopArea.wxPayParams(str(o, "order_id")) : StandInServer.fail("该订单无需支付");
        });
        server.on("mallorder/integralnow", this::integralNow);
        server.on("mallorder/createintegralorder", this::createIntegralOrder);
        server.on("mallorder/exchangeorder", this::exchangeOrder);
        server.on("mallorder/orderlist", this::orderList);
        server.on("mallorder/orderinfo", this::orderInfo);
        server.on("mallorder/cancel", req -> changeOrder(req, 10, 0, "订单已取消"));
        server.on("mallorder/confirmreceipt", req -> changeOrder(req, 30, 40, "已确认收货"));
        server.on("mallorder/hasnotcomment", this::notCommented);
        server.on("mallcomments/addcomment", this::addComment);
        server.on("mallorder/getapplyrefundinfo", this::refundInfo);
        server.on("mallorder/applyrefund", this::applyRefund);
        server.on("mallorder/getrefunddetail", this::refundDetail);
        server.on("mallorder/cancelrefund", this::cancelRefund);
        // ---- C2C goods
        server.on("mallc/goodsinfo", this::c2cInfo);
        server.on("mallc/comment", this::c2cComment);
        server.on("mallc/buynow", this::c2cBuyNow);
        server.on("mallc/addorder", this::c2cAddOrder);
        server.on("tag/labelledlist", this::tagGoods);
        server.on("mallc/categorytag", req -> {
            JsonObject d = new JsonObject();
            d.add("list", s.list(A, "releaseCategories"));
            return StandInServer.ok(d);
        });
        server.on("mallc/recommendtag", req -> {
            JsonObject group = new JsonObject();
            group.addProperty("recommend_title", "推荐标签");
            group.add("recommend_list", s.list(A, "tags"));
            JsonArray list = new JsonArray();
            list.add(group);
            JsonObject d = new JsonObject();
            d.add("list", list);
            return StandInServer.ok(d);
        });
        server.on("alisearch/tagpush", this::tagCreate);
        server.on("alisearch/tagsearch", this::tagSearch);
        server.on("mallc/goodsedit", this::c2cPublish);
        // ---- C2C seller (goods manager, reprice, seller orders)
        server.on("mallc/goodsmanagementlist", this::c2cManagerList);
        server.on("mallc/mygoods", this::c2cUserGoods);
        server.on("mallc/collectiongoodslist", this::c2cCollected);
        server.on("mallc/goodsstatus", this::c2cStatus);
        server.on("mallc/goodeditpricepage", this::c2cRepriceInfo);
        server.on("mallc/goodeditprice", this::c2cReprice);
        server.on("mallorder/ordersellerlist", this::sellerOrders);
        server.on("mallorder/delivery", this::deliver);
        server.on("mallorder/updateorderrefundprogress", this::sellerRefund);
        server.on("user/browsehistoryrecords", this::browseHistory);
        // ---- part-time (manual work) screens
        server.on("manualorder/darenranking", req -> StandInServer.ok(s.list(A, "darenRanking")));
        server.on("manualorder/parttimelist", this::partTimeList);
        server.on("manualorder/orderlist", this::partTimeOrders);
        server.on("manualorder/recyclist", req -> {
            JsonArray all = s.list(A, "partTimeRecycles"), out = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {   // the newest first
                if (str(all.get(i).getAsJsonObject(), "order_sn").equals(req.get("order_sn"))) out.add(all.get(i));
            }
            return out.size() == 0 ? StandInServer.fail("暂无回收记录") : StandInServer.ok(out);
        });
        server.on("manualorder/parttimedetail", req -> {
            JsonObject t = s.find(A, "partTimes", "product_id", req.get("id"));
            return t == null ? StandInServer.fail("兼职不存在") : StandInServer.ok(t);
        });
        // the quote's fields are sent as type (task id), id (sku id), is_submit_task (quantity)
        server.on("manualorder/confirmorder", req -> partTimeQuote(req.get("type"), req.get("id"), req.getInt("is_submit_task", 1)));
        server.on("manualorder/createorder", this::partTimeCreate);
        server.on("manualorder/orderdetail", this::partTimeOrderDetail);
        server.on("manualorder/applycancelorder", this::partTimeRefund);
        server.on("manualorder/confirmreceipt", req -> {   // the task's materials arrived: the task is under way
            JsonObject o = s.find(A, "partTimeOrders", "order_sn", req.get("order_sn"));
            if (o == null || num(o, "order_status") != 2) return StandInServer.fail("该订单不能确认收货");
            o.addProperty("order_status", 3);
            o.addProperty("status_text", "进行中");
            o.addProperty("btn_status", 5);
            o.addProperty("detail_text", "距离任务截止还剩");   // the detail joins the two: 距离任务截止还剩15天
            o.addProperty("diff_day", "15");                     // the quote's 15天内完成, counted from receipt
            return StandInServer.ok("确认收货成功");
        });
        server.on("manualorder/sendback", this::partTimeSendBack);
        server.on("manualorder/getsettlementaccount", req -> StandInServer.ok(settlementAccount()));
        server.on("manualorder/savesettlementaccount", req -> {
            if (req.get("name", "").isEmpty() || req.get("account", "").isEmpty()) return StandInServer.fail("请完善结算信息");
            settlementAccount().addProperty("real_name", req.get("name"));
            settlementAccount().addProperty("accounts", req.get("account"));
            return StandInServer.ok("保存成功");
        });
        server.on("manualorder/applycheck", this::partTimeApplyCheck);
        // the play info of a handed-in video (the video_id its recycling record keeps): its cover, and as its play URL
        // the masked clip it is kept as under crafter.mediaHost
        server.on("alivod/getplayinfo", req -> {
            JsonObject v = s.find(A, "recycleVideos", "video_id", req.get("video_id"));
            if (v == null) return StandInServer.fail("视频不存在");
            JsonObject base = new JsonObject(), play = new JsonObject(), list = new JsonObject(), d = new JsonObject();
            base.addProperty("videoId", str(v, "video_id"));
            base.addProperty("coverURL", str(v, "cover"));
            play.addProperty("playURL", v.has("url") ? str(v, "url") : System.getProperty("crafter.mediaHost") + str(v, "path"));
            JsonArray plays = new JsonArray();
            plays.add(play);
            list.add("PlayInfo", plays);
            d.add("VideoBase", base);
            d.add("PlayInfoList", list);
            return StandInServer.ok(d);
        });
        // a video to hand in: a new video titled by its file name, whose file the VOD upload puts into the OSS store
        // (ShellArea) under the vod bucket; its play URL is that object, its cover a snapshot named beside it
        server.on("alivod/createuploadvideo", req -> {
            JsonObject v = new JsonObject();
            v.addProperty("video_id", "v" + (++nextId));
            v.addProperty("title", req.get("filename", ""));
            v.addProperty("key", str(v, "video_id") + "/" + str(v, "title"));
            String at = System.getProperty("crafter.ossEndpoint") + "/" + str(s.data(A), "vodBucket") + "/" + str(v, "video_id") + "/";
            v.addProperty("url", at + str(v, "title"));
            v.addProperty("cover", at + "snapshot.jpg");
            s.list(A, "recycleVideos").add(v);
            return uploadAuth(v);
        });
        server.on("alivod/refreshuploadvideo", req -> {
            JsonObject v = s.find(A, "recycleVideos", "video_id", req.get("video_id"));
            return v == null ? StandInServer.fail("视频不存在") : uploadAuth(v);
        });
    }

    /** A video's upload auth as the VOD upload reads it: its upload address and a fresh STS token (Base64 JSON). */
    private JsonObject uploadAuth(JsonObject v) {
        JsonObject address = new JsonObject(), auth = new JsonObject(), d = new JsonObject();
        address.addProperty("Endpoint", System.getProperty("crafter.ossEndpoint"));
        address.addProperty("Bucket", str(s.data(A), "vodBucket"));
        address.addProperty("FileName", str(v, "key"));
        auth.addProperty("AccessKeyId", "STS." + java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        auth.addProperty("SecurityToken", java.util.UUID.randomUUID().toString());
        synchronized (s) {
            s.list("DataArea", "stsTokens").add(auth.get("SecurityToken"));
        }
        java.util.Base64.Encoder b64 = java.util.Base64.getEncoder();
        d.addProperty("videoId", str(v, "video_id"));
        d.addProperty("uploadAddress", b64.encodeToString(address.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        d.addProperty("uploadAuth", b64.encodeToString(auth.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        return StandInServer.ok(d);
    }

    // ------------------------------------------------------------------ helpers

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int num(JsonObject o, String k) {
        try {
            return o != null && o.has(k) ? o.get(k).getAsInt() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private static JsonArray copyFields(JsonArray from, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : from) {
            JsonObject o = new JsonObject();
            for (String k : keys) if (e.getAsJsonObject().has(k)) o.add(k, e.getAsJsonObject().get(k));
            out.add(o);
        }
        return out;
    }

    private static boolean inArray(JsonObject o, String k, String v) {
        if (o == null || !o.has(k)) return false;
        for (JsonElement e : o.getAsJsonArray(k)) if (e.getAsString().equals(v)) return true;
        return false;
    }

    private static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    /** Adds v when absent, removes it when present; answers whether it is there now. */
    private static boolean flip(JsonArray a, String v) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsString().equals(v)) {
                a.remove(i);
                return false;
            }
        }
        a.add(v);
        return true;
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static BigDecimal dec(String v) {
        try {
            return new BigDecimal(v);
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    JsonObject good(int id) {
        return s.find(A, "goods", "id", String.valueOf(id));
    }

    JsonObject shop(int id) {
        return s.find(A, "shops", "id", String.valueOf(id));
    }

    /** The sku with this id and the good it belongs to, or null. */
    JsonObject[] sku(int skuId) {
        for (JsonElement g : s.list(A, "goods")) {
            for (JsonElement k : g.getAsJsonObject().getAsJsonArray("skus")) {
                if (num(k.getAsJsonObject(), "id") == skuId) return new JsonObject[]{g.getAsJsonObject(), k.getAsJsonObject()};
            }
        }
        return null;
    }

    private String skuName(JsonObject sku) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : sku.getAsJsonArray("sku_info")) {
            if (b.length() > 0) b.append(' ');
            b.append(str(e.getAsJsonObject(), "v_name"));
        }
        return b.toString();
    }

    private JsonObject goodsItem(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "pic", "price", "exchangePrice", "integrals", "sales_volume", "description"}) {
            if (g.has(k)) o.add(k, g.get(k));
        }
        o.addProperty("type", "shop_goods");
        return o;
    }

    private JsonObject shopItem(JsonObject sh) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "logo", "recommend_decription", "category_name", "type", "tags"}) {
            if (sh.has(k)) o.add(k, sh.get(k));
        }
        return o;
    }

    // ------------------------------------------------------------------ mall home

    private Object index(StandInServer.Req req) {
        JsonObject cat = s.find(A, "categories", "id", req.get("category_id"));
        if (cat == null) return StandInServer.fail("分类不存在");
        int limit = num(s.data(A), "limit");
        int lastId = req.getInt("last_id", 0);
        JsonArray goods = new JsonArray();
        boolean after = lastId == 0;
        for (JsonElement e : s.list(A, "goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!inArray(g, "categories", str(cat, "id"))) continue;
            if (!after) {
                after = num(g, "id") == lastId;
                continue;
            }
            if (goods.size() < limit) goods.add(goodsItem(g));
        }
        JsonObject data = new JsonObject();
        data.addProperty("limit", limit);
        JsonObject goodsBlock = new JsonObject();
        goodsBlock.addProperty("title", str(cat, "goods_title"));
        goodsBlock.addProperty("description", str(cat, "goods_description"));
        goodsBlock.addProperty("bg_pic", str(cat, "bg_pic"));
        goodsBlock.add("list", goods);
        data.add("goods", goodsBlock);
        if (lastId == 0) {
            if (cat.has("slide")) data.add("slide", cat.get("slide"));
            if (cat.has("nav")) data.add("nav", cat.get("nav"));
            if (cat.has("shop_title")) {
                JsonArray shops = new JsonArray();
                for (JsonElement e : s.list(A, "shops")) {
                    if (inArray(e.getAsJsonObject(), "categories", str(cat, "id"))) shops.add(shopItem(e.getAsJsonObject()));
                }
                JsonObject shopBlock = new JsonObject();
                shopBlock.addProperty("title", str(cat, "shop_title"));
                shopBlock.addProperty("description", str(cat, "shop_description"));
                shopBlock.add("list", shops);
                data.add("shop", shopBlock);
            }
        }
        return StandInServer.ok(data);
    }

    private Object storeRecommend() {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list(A, "shops")) {
            JsonObject sh = shopItem(e.getAsJsonObject());
            JsonArray goods = new JsonArray();
            for (JsonElement g : s.list(A, "goods")) {
                if (num(g.getAsJsonObject(), "shop_id") == num(sh, "id")) {
                    JsonObject item = new JsonObject();
                    item.add("id", g.getAsJsonObject().get("id"));
                    item.add("pic", g.getAsJsonObject().get("pic"));
                    goods.add(item);
                }
            }
            sh.add("goods", goods);
            list.add(sh);
        }
        JsonObject data = new JsonObject();
        data.addProperty("page_title", "店铺推荐");
        data.add("list", list);
        return StandInServer.ok(data);
    }

    private Object goodsBest() {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list(A, "goods")) list.add(goodsItem(e.getAsJsonObject()));
        JsonObject data = new JsonObject();
        data.addProperty("page_title", "商品推荐");
        data.add("list", list);
        return StandInServer.ok(data);
    }

    private JsonArray shopCoupons(int shopId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(A, "coupons")) {
            if (num(e.getAsJsonObject(), "shop_id") == shopId) out.add(e.deepCopy());
        }
        return out;
    }

    private Object couponCenter() {
        JsonArray received = s.list(A, "receivedCoupons");
        JsonArray mall = new JsonArray();
        JsonArray stores = new JsonArray();
        for (JsonElement e : s.list(A, "coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "shop_id") != 0) continue;
            mall.add(mallCoupon(c, received));
        }
        for (JsonElement e : s.list(A, "shops")) {
            JsonObject sh = e.getAsJsonObject();
            JsonObject store = new JsonObject();
            store.add("id", sh.get("id"));
            store.add("name", sh.get("name"));
            store.add("logo", sh.get("logo"));
            JsonArray cs = new JsonArray();
            for (JsonElement c : s.list(A, "coupons")) {
                if (num(c.getAsJsonObject(), "shop_id") == num(sh, "id")) cs.add(mallCoupon(c.getAsJsonObject(), received));
            }
            store.add("coupons", cs);
            JsonArray goods = new JsonArray();
            for (JsonElement g : s.list(A, "goods")) {
                if (num(g.getAsJsonObject(), "shop_id") == num(sh, "id")) {
                    JsonObject item = new JsonObject();
                    item.add("id", g.getAsJsonObject().get("id"));
                    item.add("pic", g.getAsJsonObject().get("pic"));
                    goods.add(item);
                }
            }
            store.add("goods", goods);
            stores.add(store);
        }
        JsonObject data = new JsonObject();
        data.add("mall_coupons", mall);
        data.add("store_coupons", stores);
        return StandInServer.ok(data);
    }

    private static JsonObject mallCoupon(JsonObject c, JsonArray received) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("name", c.get("name"));
        o.addProperty("full_price", num(c, "full_price"));
        o.addProperty("reduce_price", num(c, "reduce_price"));
        o.add("discount", c.get("discount"));
        o.add("type", c.get("type"));
        o.add("deadline", c.get("deadline"));
        o.addProperty("status", contains(received, str(c, "id")) ? 1 : 0);
        return o;
    }

    // ------------------------------------------------------------------ goods detail

    private Object goodInfo(StandInServer.Req req) {
        JsonObject g = good(req.getInt("good_id", 0));
        if (g == null) return StandInServer.fail("商品不存在或已下架");
        JsonObject sh = shop(num(g, "shop_id"));
        JsonObject d = g.deepCopy();
        d.remove("categories");
        JsonArray skus = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("skus")) {
            JsonObject k = e.getAsJsonObject().deepCopy();
            k.add("good_id", g.get("id"));
            k.addProperty("integrals", num(g, "integrals"));
            k.add("exchangePrice", g.get("exchangePrice"));
            skus.add(k);
        }
        d.add("skus", skus);
        d.addProperty("shop_name", str(sh, "name"));
        d.addProperty("shop_logo", str(sh, "logo"));
        d.addProperty("im_id", str(sh, "im_id"));
        d.addProperty("region_name", str(sh, "region_name"));
        d.addProperty("current_integral", num(s.find("MineArea", "users", "uid", req.get("sgk_uid")), "score"));
        d.addProperty("store_is_collected", contains(s.list(A, "collectedShops"), str(g, "shop_id")) ? 1 : 0);
        d.addProperty("goods_is_collected", contains(s.list(A, "collectedGoods"), "mall_goods:" + str(g, "id")) ? 1 : 0);
        d.add("coupons", shopCoupons(num(g, "shop_id")));
        JsonArray comments = goodComments(num(g, "id"));
        JsonObject cb = new JsonObject();
        cb.addProperty("count", comments.size());
        JsonArray firstTwo = new JsonArray();
        for (int i = 0; i < comments.size() && i < 2; i++) firstTwo.add(comments.get(i));
        cb.add("list", firstTwo);
        d.add("comments", cb);
        // Sold out goods answer status -3 with the data, which the screen shows with its buttons off.
        if (num(g, "stock") <= 0) return StandInServer.answer(-3, "商品已售罄", d);
        return StandInServer.ok(d);
    }

    private JsonArray goodComments(int goodId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(A, "comments")) {
            if (num(e.getAsJsonObject(), "good_id") == goodId) out.add(e);
        }
        return out;
    }

    private Object commentList(StandInServer.Req req) {
        if (good(req.getInt("good_id", 0)) == null) return StandInServer.fail("商品不存在");
        int limit = num(s.data(A), "limit");
        int lastId = req.getInt("last_id", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : goodComments(req.getInt("good_id", 0))) {
            if (lastId > 0 && num(e.getAsJsonObject(), "id") <= lastId) continue;
            if (list.size() < limit) list.add(e);
        }
        JsonObject data = new JsonObject();
        data.addProperty("limit", limit);
        data.add("list", list);
        return StandInServer.ok(data);
    }

    /** Collect or un-collect a mall good or a C2C good (collection_type mall_goods or c2c_goods). */
    private Object collect(StandInServer.Req req) {
        String type = req.get("collection_type", "");
        String value = req.get("value", "");
        boolean known = "mall_goods".equals(type) ? good(Integer.parseInt(value.isEmpty() ? "0" : value)) != null
                : s.find(A, "c2cGoods", "id", value) != null;
        if (!known) return StandInServer.fail("商品不存在");
        boolean now = flip(s.list(A, "collectedGoods"), type + ":" + value);
        // The goods detail reads this answer as a coupon list bean, so a mall good gets no data.
        return StandInServer.answer(1, now ? "收藏成功" : "已取消收藏", "mall_goods".equals(type) ? null : now ? "1" : "0");
    }

    private Object collectShop(StandInServer.Req req) {
        if (shop(req.getInt("shop_id", 0)) == null) return StandInServer.fail("店铺不存在");
        boolean now = flip(s.list(A, "collectedShops"), req.get("shop_id"));
        return StandInServer.answer(1, now ? "收藏成功" : "已取消收藏", null);
    }

    private Object receiveCoupon(StandInServer.Req req) {
        JsonObject c = s.find(A, "coupons", "id", req.get("coupon_id"));
        if (c == null) return StandInServer.fail("优惠券不存在");
        JsonArray received = s.list(A, "receivedCoupons");
        if (contains(received, str(c, "id"))) return StandInServer.fail("您已经领取过该优惠券");
        received.add(str(c, "id"));
        return StandInServer.answer(1, "领取成功", null);
    }

    // ------------------------------------------------------------------ store

    private Object storeHome(StandInServer.Req req) {
        JsonObject sh = shop(req.getInt("shop_id", 0));
        if (sh == null) return StandInServer.fail("店铺不存在");
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "name", "logo", "im_id", "license_url"}) d.add(k, sh.get(k));
        d.addProperty("store_is_collected", contains(s.list(A, "collectedShops"), str(sh, "id")) ? 1 : 0);
        JsonArray ads = new JsonArray();
        JsonArray goods = new JsonArray();
        for (JsonElement e : s.list(A, "goods")) {
            JsonObject g = e.getAsJsonObject();
            if (num(g, "shop_id") != num(sh, "id")) continue;
            goods.add(goodsItem(g));
            if (ads.size() == 0) {
                JsonObject ad = new JsonObject();
                ad.add("shop_id", sh.get("id"));
                ad.add("pic", g.get("pic"));
                ad.addProperty("width", "750");
                ad.addProperty("height", "300");
                ad.addProperty("link_type", "good_info");
                ad.addProperty("link_value", str(g, "id"));
                ads.add(ad);
            }
        }
        d.add("ads", ads);
        d.add("goods", goods);
        return StandInServer.ok(d);
    }

    private Object storeGoods(StandInServer.Req req) {
        JsonObject sh = shop(req.getInt("shop_id", 0));
        if (sh == null) return StandInServer.fail("店铺不存在");
        int limit = num(s.data(A), "limit");
        int lastId = req.getInt("last_id", 0);
        String cate = req.get("category_id", "");
        JsonArray goods = new JsonArray();
        boolean after = lastId == 0;
        for (JsonElement e : s.list(A, "goods")) {
            JsonObject g = e.getAsJsonObject();
            if (num(g, "shop_id") != num(sh, "id") || (!cate.isEmpty() && !inArray(g, "categories", cate))) continue;
            if (!after) {
                after = num(g, "id") == lastId;
                continue;
            }
            if (goods.size() < limit) goods.add(goodsItem(g));
        }
        JsonObject d = new JsonObject();
        d.addProperty("limit", limit);
        d.add("goods", goods);
        return StandInServer.ok(d);
    }

    /** A store's categories: the mall categories its goods are in (the first one holds the rest). */
    private Object storeCategories(StandInServer.Req req) {
        JsonObject sh = shop(req.getInt("shop_id", 0));
        if (sh == null) return StandInServer.fail("店铺不存在");
        JsonArray children = new JsonArray();
        for (JsonElement c : s.list(A, "categories")) {
            String id = str(c.getAsJsonObject(), "id");
            boolean used = false;
            for (JsonElement g : s.list(A, "goods")) {
                used |= num(g.getAsJsonObject(), "shop_id") == num(sh, "id") && inArray(g.getAsJsonObject(), "categories", id);
            }
            if (used) children.add(copyFields(arrayOf(c), "id", "name").get(0));
        }
        JsonObject all = new JsonObject();
        all.addProperty("id", "");
        all.addProperty("name", "全部宝贝");
        all.add("child", children);
        return StandInServer.ok(arrayOf(all));
    }

    private static JsonArray arrayOf(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    // ------------------------------------------------------------------ cart

    private Object addCart(StandInServer.Req req) {
        JsonObject[] gs = sku(req.getInt("sku_id", 0));
        if (gs == null) return StandInServer.fail("请选择商品规格");
        int quantity = req.getInt("quantity", 0);
        if (quantity <= 0) return StandInServer.fail("请选择购买数量");
        JsonObject line = s.find(A, "cart", "sku_id", str(gs[1], "id"));
        int total = quantity + (line == null ? 0 : num(line, "quantity"));
        if (total > num(gs[1], "stock")) return StandInServer.fail("库存不足");
        if (line == null) {
            line = new JsonObject();
            line.add("sku_id", gs[1].get("id"));
            s.list(A, "cart").add(line);
        }
        line.addProperty("quantity", total);
        return StandInServer.answer(1, "加入成功", null);
    }

    private Object cartInfo() {
        Map<Integer, JsonObject> byShop = new LinkedHashMap<>();
        JsonArray invalid = new JsonArray();
        for (JsonElement e : s.list(A, "cart")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject[] gs = sku(num(line, "sku_id"));
            if (gs == null) continue;
            JsonObject item = new JsonObject();
            item.add("sku_id", gs[1].get("id"));
            item.add("good_id", gs[0].get("id"));
            item.add("name", gs[0].get("name"));
            item.addProperty("pic", str(gs[1], "pic").isEmpty() ? str(gs[0], "pic") : str(gs[1], "pic"));
            if (num(gs[1], "stock") <= 0) {
                invalid.add(item);
                continue;
            }
            item.addProperty("sku_name", skuName(gs[1]));
            item.add("price", gs[1].get("price"));
            item.add("quantity", line.get("quantity"));
            item.add("stock", gs[1].get("stock"));
            int shopId = num(gs[0], "shop_id");
            JsonObject group = byShop.get(shopId);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("shop_id", shopId);
                group.addProperty("shop_name", str(shop(shopId), "name"));
                group.addProperty("if_has_coupons", shopCoupons(shopId).size() > 0);
                group.add("sku_list", new JsonArray());
                byShop.put(shopId, group);
            }
            group.getAsJsonArray("sku_list").add(item);
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : byShop.values()) list.add(g);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("invalid", invalid);
        return StandInServer.ok(data);
    }

    /** sku_quantity_data: a JSON array of {sku_id, quantity}. */
    private Object updateQuantity(StandInServer.Req req) {
        JsonArray changes;
        try {
            changes = JsonParser.parseString(req.get("sku_quantity_data", "")).getAsJsonArray();
        } catch (Exception e) {
            return StandInServer.fail("参数错误");
        }
        for (JsonElement e : changes) {
            JsonObject c = e.getAsJsonObject();
            JsonObject line = s.find(A, "cart", "sku_id", str(c, "sku_id"));
            JsonObject[] gs = sku(num(c, "sku_id"));
            if (line == null || gs == null) return StandInServer.fail("购物车中没有该商品");
            if (num(c, "quantity") <= 0 || num(c, "quantity") > num(gs[1], "stock")) return StandInServer.fail("库存不足");
        }
        for (JsonElement e : changes) {
            JsonObject c = e.getAsJsonObject();
            s.find(A, "cart", "sku_id", str(c, "sku_id")).addProperty("quantity", num(c, "quantity"));
        }
        return StandInServer.answer(1, "修改成功", null);
    }

    /** delete_all "1" empties the cart; otherwise delete_data is a JSON array of sku ids. */
    private Object deleteCart(StandInServer.Req req) {
        JsonArray cart = s.list(A, "cart");
        if ("1".equals(req.get("delete_all"))) {
            while (cart.size() > 0) cart.remove(0);
            return StandInServer.answer(1, "删除成功", null);
        }
        JsonArray ids;
        try {
            ids = JsonParser.parseString(req.get("delete_data", "")).getAsJsonArray();
        } catch (Exception e) {
            return StandInServer.fail("请选择要删除的商品");
        }
        if (ids.size() == 0) return StandInServer.fail("请选择要删除的商品");
        for (JsonElement id : ids) {
            for (int i = cart.size() - 1; i >= 0; i--) {
                if (str(cart.get(i).getAsJsonObject(), "sku_id").equals(id.getAsString())) cart.remove(i);
            }
        }
        return StandInServer.answer(1, "删除成功", null);
    }

    // ------------------------------------------------------------------ checkout

    /**
     * order_data: [{shop_id, goods:[{sku_id, quantity, good_id}], user_remarks, coupon_id}]. Answers
     * the confirmation page: addresses, per-shop goods and prices, the coupons that can be used.
     */
    private Object buyNow(StandInServer.Req req) {
        JsonArray shops;
        try {
            shops = JsonParser.parseString(req.get("order_data", "")).getAsJsonArray();
        } catch (Exception e) {
            return StandInServer.fail("订单数据有误");
        }
        if (shops.size() == 0) return StandInServer.fail("请选择要购买的商品");
        JsonArray orderData = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : shops) {
            JsonObject in = e.getAsJsonObject();
            JsonObject sh = shop(num(in, "shop_id"));
            if (sh == null) return StandInServer.fail("店铺不存在");
            BigDecimal goodsPrice = BigDecimal.ZERO;
            BigDecimal express = BigDecimal.ZERO;
            JsonArray goods = new JsonArray();
            for (JsonElement ge : in.getAsJsonArray("goods")) {
                JsonObject gi = ge.getAsJsonObject();
                JsonObject[] gs = sku(num(gi, "sku_id"));
                if (gs == null) return StandInServer.fail("商品规格不存在");
                int q = num(gi, "quantity");
                if (q <= 0 || q > num(gs[1], "stock")) return StandInServer.answer(-2, gs[0].get("name").getAsString() + " 库存不足", null);
                JsonObject g = new JsonObject();
                g.add("good_id", gs[0].get("id"));
                g.add("sku_id", gs[1].get("id"));
                g.addProperty("quantity", q);
                g.add("good_name", gs[0].get("name"));
                g.add("good_pic", gs[0].get("pic"));
                g.add("pic", gs[0].get("pic"));
                g.add("sku_pic", gs[1].get("pic"));
                g.addProperty("sku_name", skuName(gs[1]));
                g.add("sku_price", gs[1].get("price"));
                g.add("exchangePrice", gs[0].get("exchangePrice"));
                g.addProperty("integrals", num(gs[0], "integrals"));
                goods.add(g);
                goodsPrice = goodsPrice.add(dec(str(gs[1], "price")).multiply(BigDecimal.valueOf(q)));
                express = express.max(dec(str(gs[0], "express_fee")));
            }
            JsonObject od = new JsonObject();
            od.addProperty("shop_id", str(sh, "id"));
            od.add("shop_name", sh.get("name"));
            od.addProperty("user_remarks", str(in, "user_remarks"));
            od.addProperty("express_fee", money(express));
            od.addProperty("shop_goods_price", money(goodsPrice));
            od.addProperty("shop_order_price", money(goodsPrice.add(express)));
            od.addProperty("coupon_id", num(in, "coupon_id"));
            od.add("coupons", usableCoupons(num(sh, "id"), goodsPrice));
            od.add("goods", goods);
            orderData.add(od);
            total = total.add(goodsPrice).add(express);
        }
        JsonObject data = new JsonObject();
        data.add("address", addresses(req.get("address_id")));
        data.add("order_data", orderData);
        data.addProperty("total_price", money(total));
        data.addProperty("virtual_goods", 0);
        data.add("coupons", usableCoupons(0, total));
        return StandInServer.ok(data);
    }

    /** Coupons of a shop (0: the mall's) the user has received whose threshold the price reaches. */
    private JsonArray usableCoupons(int shopId, BigDecimal price) {
        JsonArray out = new JsonArray();
        for (JsonElement e : shopCoupons(shopId)) {
            JsonObject c = e.getAsJsonObject();
            if (contains(s.list(A, "receivedCoupons"), str(c, "id")) && price.compareTo(dec(str(c, "full_price"))) >= 0) out.add(c);
        }
        return out;
    }

    /** Creates one unpaid order per shop of order_data; answers the first order's pay info. */
    private Object createOrder(StandInServer.Req req) {
        String addressId = req.get("address_id", "");
        if (findAddress(addressId) == null) return StandInServer.fail("请选择收货地址");
        Object check = buyNow(req);
        if (((JsonObject) check).get("status").getAsInt() != 1) return check;
        JsonObject confirm = ((JsonObject) check).getAsJsonObject("data");
        JsonObject first = null;
        BigDecimal total = BigDecimal.ZERO;
        String mallCoupon = req.get("mall_coupon_id", "");
        for (JsonElement e : confirm.getAsJsonArray("order_data")) {
            JsonObject od = e.getAsJsonObject();
            JsonObject order = new JsonObject();
            int id = ++nextId;
            order.addProperty("order_sn", "M" + System.currentTimeMillis() + id);
            order.addProperty("order_id", String.valueOf(id));
            order.addProperty("type", 1);
            order.addProperty("shop_id", Integer.parseInt(str(od, "shop_id")));
            order.addProperty("status_code", 10);
            order.addProperty("add_time", now());
            order.addProperty("trade_time", "");
            order.addProperty("user_remarks", str(od, "user_remarks"));
            order.addProperty("address_id", addressId);
            order.addProperty("express_fee", str(od, "express_fee"));
            order.addProperty("pay_type", req.get("pay_type", ""));
            BigDecimal price = dec(str(od, "shop_order_price"));
            int couponId = num(od, "coupon_id");
            for (JsonElement c : od.getAsJsonArray("coupons")) {
                if (num(c.getAsJsonObject(), "id") == couponId) {
                    price = price.subtract(dec(str(c.getAsJsonObject(), "reduce_price")));
                    order.addProperty("shop_reduce_price", str(c.getAsJsonObject(), "reduce_price"));
                }
            }
            if (first == null && !mallCoupon.isEmpty()) {
                for (JsonElement c : confirm.getAsJsonArray("coupons")) {
                    if (str(c.getAsJsonObject(), "id").equals(mallCoupon)) {
                        price = price.subtract(dec(str(c.getAsJsonObject(), "reduce_price")));
                        order.addProperty("mall_reduce_price", str(c.getAsJsonObject(), "reduce_price"));
                    }
                }
            }
            order.addProperty("actual_price", money(price.max(BigDecimal.ZERO)));
            JsonArray items = new JsonArray();
            int line = 0;
            for (JsonElement g : od.getAsJsonArray("goods")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", id * 10 + (++line));
                item.add("sku_id", g.getAsJsonObject().get("sku_id"));
                item.add("quantity", g.getAsJsonObject().get("quantity"));
                items.add(item);
                // Bought goods leave the cart.
                JsonArray cart = s.list(A, "cart");
                for (int i = cart.size() - 1; i >= 0; i--) {
                    if (num(cart.get(i).getAsJsonObject(), "sku_id") == num(item, "sku_id")) cart.remove(i);
                }
            }
            order.add("items", items);
            s.list(A, "orders").add(order);
            total = total.add(price);
            if (first == null) first = order;
        }
        if (!req.get("cdkey", "").isEmpty()) {
            JsonObject code = s.find(A, "exchangeCodes", "code", req.get("cdkey"));
            if (code != null) code.addProperty("used", true);
        }
        return StandInServer.ok(payInfo(first, money(total)));
    }

    /** Pay info for an order: its pay type and the pay string the SDK would get. Paying never completes here. */
    private JsonObject payInfo(JsonObject order, String price) {
        JsonObject d = new JsonObject();
        d.add("order_sn", order.get("order_sn"));
        d.add("order_id", order.get("order_id"));
        d.addProperty("order_type", "mall");
        d.add("pay_type", order.get("pay_type"));
        d.addProperty("price", price);
        d.addProperty("alipay", "out_trade_no=" + str(order, "order_sn") + "&total_amount=" + price + "&subject=商城订单");
        return d;
    }

    /** WeChat's pay parameters for an unpaid mall or C2C order (oid: its order_id); the order stays unpaid. */
    private Object payOrder(StandInServer.Req req) {
        JsonObject order = findOrder(req);
        if (order == null) return StandInServer.fail("订单不存在");
        if (num(order, "status_code") != 10) return StandInServer.fail("订单不是待付款状态");
        return ShopArea.wxPayParams(str(order, "order_id"));
    }

    /** The points good (negative id) of goods_id with its sku of sku_id, or null. */
    private JsonObject[] pointsGood(StandInServer.Req req) {
        JsonObject[] gs = sku(req.getInt("sku_id", 0));
        int id = req.getInt("goods_id", 0);
        return gs != null && id < 0 && num(gs[0], "id") == id ? gs : null;
    }

    /** The request as buynow and createorder read it: order_data holding one of the points good's sku. */
    private StandInServer.Req oneOf(StandInServer.Req req, JsonObject[] gs) {
        StandInServer.Req one = new StandInServer.Req(req.route, req.method);
        one.params.putAll(req.params);
        JsonObject line = new JsonObject(), shop = new JsonObject();
        line.add("sku_id", gs[1].get("id"));
        line.addProperty("quantity", 1);
        shop.add("shop_id", gs[0].get("shop_id"));
        shop.addProperty("user_remarks", req.get("user_remarks", ""));
        shop.add("goods", arrayOf(line));
        one.params.put("order_data", arrayOf(shop).toString());
        return one;
    }

    /** The confirmation of a points exchange: buynow's answer with the good's points, the money left to pay and no coupons. */
    private Object integralNow(StandInServer.Req req) {
        JsonObject[] gs = pointsGood(req);
        if (gs == null) return StandInServer.fail("商品不存在或已下架");
        JsonObject check = (JsonObject) buyNow(oneOf(req, gs));
        if (num(check, "status") != 1) return check;
        JsonObject d = check.getAsJsonObject("data");
        d.getAsJsonArray("order_data").get(0).getAsJsonObject().add("coupons", new JsonArray());
        d.add("coupons", new JsonArray());
        d.addProperty("total_price", money(dec(str(gs[0], "exchangePrice"))));
        d.add("exchangePrice", gs[0].get("exchangePrice"));
        d.addProperty("integrals", num(gs[0], "integrals"));
        d.addProperty("virtual_goods", num(gs[0], "virtual_goods"));
        return check;
    }

    /**
     * Exchanges a points good: the order is made as createorder makes it and the good's points leave the user's
     * balance (MineArea). With money left to pay the order waits for it and answers its pay info; else it waits
     * for shipping and the answer is status 1 alone.
     */
    private Object createIntegralOrder(StandInServer.Req req) {
        JsonObject[] gs = pointsGood(req);
        if (gs == null) return StandInServer.fail("商品不存在或已下架");
        JsonObject user = s.find("MineArea", "users", "uid", req.get("sgk_uid"));
        if (user == null) return StandInServer.fail("请先登录");
        int points = num(gs[0], "integrals"), left = num(user, "score") - points;
        if (left < 0) return StandInServer.fail("积分不足");
        JsonObject made = (JsonObject) createOrder(oneOf(req, gs));
        if (num(made, "status") != 1) return made;
        user.addProperty("score", String.valueOf(left));
        JsonArray logs = s.list("MineArea", "score_logs");
        int lastLog = 100;
        for (JsonElement e : logs) lastLog = Math.max(lastLog, num(e.getAsJsonObject(), "id"));
        logs.add(MineArea.obj("id", String.valueOf(lastLog + 1), "owner", str(user, "uid"),
                "add_time", String.valueOf(System.currentTimeMillis() / 1000), "score", -points, "remarks", "兑换" + str(gs[0], "name")));
        JsonObject order = s.find(A, "orders", "order_id", str(made.getAsJsonObject("data"), "order_id"));
        String price = money(dec(str(gs[0], "exchangePrice")));
        order.addProperty("actual_price", price);
        if (dec(price).signum() > 0) return StandInServer.ok(payInfo(order, price));
        order.addProperty("status_code", 20);
        return StandInServer.answer(1, "兑换成功", null);
    }

    private Object exchangeOrder(StandInServer.Req req) {
        JsonObject code = s.find(A, "exchangeCodes", "code", req.get("cdkey", req.get("code", "")));
        if (code == null) return StandInServer.fail("兑换码不存在");
        if (code.get("used").getAsBoolean()) return StandInServer.fail("兑换码已使用");
        if (code.has("document")) {
            // A code for documents is exchanged at once (status 2); goods codes go on to an order.
            code.addProperty("used", true);
            return StandInServer.answer(2, "兑换成功", null);
        }
        JsonObject d = new JsonObject();
        for (String k : new String[]{"sku_id", "good_id", "shop_id", "quantity"}) d.add(k, code.get(k));
        return StandInServer.ok(d);
    }

    // ------------------------------------------------------------------ orders

    private static final String[] STATUS_TEXT = {"已取消", "待付款", "待发货", "待收货", "交易成功"};

    /** The user's addresses: the mall's own and those of the address book (MineArea); the chosen one first. */
    private JsonArray addresses(String chosen) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(A, "addresses")) out.add(e);
        for (JsonElement e : s.list("MineArea", "addresses")) {
            if (uid().equals(str(e.getAsJsonObject(), "owner"))) out.add(e);
        }
        for (int i = 0; chosen != null && i < out.size(); i++) {
            if (chosen.equals(str(out.get(i).getAsJsonObject(), "address_id"))) out.set(0, out.set(i, out.get(0)));
        }
        return out;
    }

    private JsonObject findAddress(String id) {
        for (JsonElement e : addresses(null)) if (str(e.getAsJsonObject(), "address_id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The order of order_sn, else of order_id (the WeChat pay call sends it as oid). */
    private JsonObject findOrder(StandInServer.Req req) {
        JsonObject o = s.find(A, "orders", "order_sn", req.get("order_sn"));
        return o != null ? o : s.find(A, "orders", "order_id", req.get("order_id", req.get("oid")));
    }

    private JsonObject address(JsonObject order) {
        return findAddress(str(order, "address_id"));
    }

    /** Refund state as the app reads it: 200 none (a refund may be applied for), 210 applied, 220 refunded. */
    private static int refundState(JsonObject o) {
        return o.has("refund_state") ? num(o, "refund_state") : 200;
    }

    private JsonObject childItem(JsonObject order, JsonObject item) {
        JsonObject[] gs = sku(num(item, "sku_id"));
        JsonObject c = new JsonObject();
        c.add("id", item.get("id"));
        c.add("sku_id", item.get("sku_id"));
        c.add("good_id", gs[0].get("id"));
        c.add("good_name", gs[0].get("name"));
        c.add("good_pic", gs[0].get("pic"));
        c.add("pic", gs[0].get("pic"));
        c.add("sku_pic", gs[1].get("pic"));
        c.addProperty("sku_name", skuName(gs[1]));
        c.add("price", gs[1].get("price"));
        c.addProperty("integrals", num(gs[0], "integrals"));
        c.add("quantity", item.get("quantity"));
        c.addProperty("tag", "");
        c.addProperty("refund_state", refundState(item));
        c.addProperty("refund_sn", str(item, "refund_sn"));
        c.add("parent_order_sn", order.get("order_sn"));
        c.addProperty("if_has_comment", item.has("comment") ? "1" : "0");
        c.addProperty("comment_btn_text", num(order, "status_code") == 40 ? (item.has("comment") ? "已评价" : "评价") : "");
        c.addProperty("hide_refund_btn", num(order, "status_code") == 20 || num(order, "status_code") == 30 ? "" : "1");
        return c;
    }

    /** An order line as the refund screens read it; a C2C order is its own line. */
    private JsonObject lineView(JsonObject order, JsonObject line) {
        if (num(order, "type") != 2) return childItem(order, line);
        JsonObject v = c2cOrderView(order);
        JsonObject c = new JsonObject();
        c.add("pic", v.get("pic"));
        c.add("good_name", v.get("goods_name"));
        c.addProperty("sku_name", "");
        c.add("price", v.get("actual_price"));
        c.addProperty("quantity", 1);
        return c;
    }

    private JsonObject orderView(JsonObject order) {
        JsonObject sh = shop(num(order, "shop_id"));
        JsonObject v = new JsonObject();
        v.add("id", order.get("order_id"));
        v.add("order_id", order.get("order_id"));
        v.add("order_sn", order.get("order_sn"));
        int code = num(order, "status_code");
        v.addProperty("order_status_code", code);
        v.addProperty("order_status_text", STATUS_TEXT[code / 10]);
        v.add("shop_id", order.get("shop_id"));
        v.addProperty("shop_name", str(sh, "name"));
        v.addProperty("im_id", str(sh, "im_id"));
        v.addProperty("tag", "");
        v.addProperty("integrals", 0);
        BigDecimal price = dec(str(order, "express_fee"));
        JsonArray children = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject c = childItem(order, e.getAsJsonObject());
            children.add(c);
            price = price.add(dec(str(c, "price")).multiply(BigDecimal.valueOf(num(c, "quantity"))));
        }
        v.addProperty("actual_price", order.has("actual_price") ? str(order, "actual_price") : money(price));
        v.add("express_fee", order.get("express_fee"));
        v.addProperty("alipay", code == 10 ? payInfo(order, str(v, "actual_price")).get("alipay").getAsString() : "");
        v.addProperty("url", "http://img.example/logistics?no=" + str(order, "logistic_no"));
        v.add("child_order", children);
        JsonObject addr = address(order);
        v.addProperty("consignee", str(addr, "consignee"));
        v.addProperty("phone", str(addr, "phone"));
        v.addProperty("address_info", str(addr, "region") + str(addr, "address"));
        for (String k : new String[]{"add_time", "trade_time", "user_remarks", "logistic_name", "logistic_no",
                "mall_reduce_price", "shop_reduce_price"}) {
            v.addProperty(k, str(order, k));
        }
        return v;
    }

    private Object orderList(StandInServer.Req req) {
        String status = req.get("status", "");
        int limit = num(s.data(A), "limit");
        String lastId = req.get("last_id", "");
        JsonArray list = new JsonArray();
        JsonArray orders = s.list(A, "orders");
        boolean after = lastId.isEmpty();
        // Newest first.
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if (!status.isEmpty() && !status.equals(str(o, "status_code"))) continue;
            if (!after) {
                after = str(o, "order_id").equals(lastId);
                continue;
            }
            if (list.size() >= limit) break;
            JsonObject item = new JsonObject();
            item.addProperty("type", num(o, "type"));
            item.add(num(o, "type") == 1 ? "shop" : "c2c", num(o, "type") == 1 ? orderView(o) : c2cOrderView(o));
            item.add("order_id", o.get("order_id"));
            list.add(item);
        }
        JsonObject d = new JsonObject();
        d.addProperty("limit", limit);
        d.addProperty("last_id", list.size() == 0 ? lastId : str(list.get(list.size() - 1).getAsJsonObject(), "order_id"));
        d.add("list", list);
        return StandInServer.ok(d);
    }

    private Object orderInfo(StandInServer.Req req) {
        JsonObject o = findOrder(req);
        if (o == null) return StandInServer.fail("订单不存在");
        return StandInServer.ok(num(o, "type") == 1 ? orderView(o) : c2cOrderView(o));
    }

    /** Moves an order from status "from" to "to"; any other current status is refused. */
    private Object changeOrder(StandInServer.Req req, int from, int to, String info) {
        JsonObject o = findOrder(req);
        if (o == null) return StandInServer.fail("订单不存在");
        if (num(o, "status_code") != from) return StandInServer.fail("当前订单状态不能进行此操作");
        o.addProperty("status_code", to);
        return StandInServer.answer(1, info, num(o, "type") == 1 ? orderView(o) : c2cOrderView(o));
    }

    private Object notCommented(StandInServer.Req req) {
        int limit = num(s.data(A), "limit");
        int lastId = req.getInt("last_id", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list(A, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "type") != 1 || num(o, "status_code") != 40) continue;
            for (JsonElement it : o.getAsJsonArray("items")) {
                JsonObject c = childItem(o, it.getAsJsonObject());
                if (it.getAsJsonObject().has("comment") || (lastId > 0 && num(c, "id") <= lastId)) continue;
                if (list.size() < limit) list.add(c);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("limit", limit);
        d.add("list", list);
        return StandInServer.ok(d);
    }

    private JsonObject[] orderItem(String orderSn, String itemId) {
        JsonObject o = s.find(A, "orders", "order_sn", orderSn);
        if (o == null) return null;
        // A C2C order is one good: the order itself is its line.
        if (num(o, "type") == 2) return new JsonObject[]{o, o};
        for (JsonElement it : o.getAsJsonArray("items")) {
            if (str(it.getAsJsonObject(), "id").equals(itemId) || str(it.getAsJsonObject(), "sku_id").equals(itemId)) {
                return new JsonObject[]{o, it.getAsJsonObject()};
            }
        }
        return null;
    }

    /** The order line with this line id (the "order_id" the review screen sends). */
    private JsonObject[] commentItem(String lineId) {
        for (JsonElement e : s.list(A, "orders")) {
            for (JsonElement it : e.getAsJsonObject().getAsJsonArray("items")) {
                if (!lineId.isEmpty() && lineId.equals(str(it.getAsJsonObject(), "id"))) {
                    return new JsonObject[]{e.getAsJsonObject(), it.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private Object addComment(StandInServer.Req req) {
        JsonObject[] oi = commentItem(req.get("order_id", ""));
        if (oi == null) return StandInServer.fail("订单不存在");
        String content = req.get("content", "").trim();
        if (content.isEmpty()) return StandInServer.fail("请填写评价内容");
        if (oi[1].has("comment")) return StandInServer.fail("该商品已评价");
        oi[1].addProperty("comment", content);
        JsonObject[] gs = sku(num(oi[1], "sku_id"));
        JsonObject c = new JsonObject();
        c.addProperty("id", ++nextId);
        c.add("good_id", gs[0].get("id"));
        c.addProperty("uname", "我");
        c.addProperty("avatar", "");
        c.addProperty("content", content);
        c.addProperty("sku_name", skuName(gs[1]));
        c.addProperty("add_time", now());
        JsonArray pics = new JsonArray();
        for (String p : req.get("pics", "").split(",")) if (!p.trim().isEmpty()) pics.add(p.trim());
        c.add("pics", pics);
        s.list(A, "comments").add(c);
        return StandInServer.answer(1, "评价成功", null);
    }

    private Object refundInfo(StandInServer.Req req) {
        JsonObject[] oi = req.get("refund_sn", "").isEmpty() ? orderItem(req.get("order_sn"), req.get("sku_id"))
                : refundItem(req.get("refund_sn"));
        if (oi == null) return StandInServer.fail("订单不存在");
        JsonObject d = s.data(A).getAsJsonObject("refundReasons").deepCopy();
        JsonObject c = lineView(oi[0], oi[1]);
        String max = money(dec(str(c, "price")).multiply(BigDecimal.valueOf(num(c, "quantity"))));
        d.addProperty("refund_max_price", max);
        d.addProperty("refund_price", max);
        d.addProperty("express_fee", str(oi[0], "express_fee"));
        d.addProperty("refund_delivered", num(oi[0], "status_code") == 30 ? 1 : 0);
        d.addProperty("refund_reason_id", oi[1].has("refund_reason_id") ? num(oi[1], "refund_reason_id") : 0);
        d.addProperty("refund_explain", str(oi[1], "refund_explain"));
        return StandInServer.ok(d);
    }

    private Object applyRefund(StandInServer.Req req) {
        JsonObject[] oi = orderItem(req.get("order_sn"), req.get("sku_id"));
        if (oi == null) return StandInServer.fail("订单不存在");
        int code = num(oi[0], "status_code");
        if (code != 20 && code != 30) return StandInServer.fail("当前订单状态不能申请售后");
        if (req.get("refund_reason_id", "").isEmpty()) return StandInServer.fail("请选择退款原因");
        String sn = req.get("refund_sn", "").isEmpty() ? "R" + System.currentTimeMillis() : req.get("refund_sn");
        oi[1].addProperty("refund_sn", sn);
        oi[1].addProperty("refund_state", 210);
        oi[1].addProperty("refund_reason_id", req.get("refund_reason_id"));
        oi[1].addProperty("refund_explain", req.get("refund_explain", ""));
        oi[1].addProperty("refund_price", req.get("refund_price", ""));
        oi[1].addProperty("refund_pics", req.get("pics", ""));
        oi[1].addProperty("refund_time", now());
        JsonObject d = new JsonObject();
        d.addProperty("refund_sn", sn);
        return StandInServer.answer(1, "申请已提交", d);
    }

    private JsonObject[] refundItem(String refundSn) {
        for (JsonElement e : s.list(A, "orders")) {
            if (!refundSn.isEmpty() && refundSn.equals(str(e.getAsJsonObject(), "refund_sn"))) {
                return new JsonObject[]{e.getAsJsonObject(), e.getAsJsonObject()};
            }
            for (JsonElement it : e.getAsJsonObject().getAsJsonArray("items")) {
                if (!refundSn.isEmpty() && refundSn.equals(str(it.getAsJsonObject(), "refund_sn"))) {
                    return new JsonObject[]{e.getAsJsonObject(), it.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private Object refundDetail(StandInServer.Req req) {
        JsonObject[] oi = refundItem(req.get("refund_sn", ""));
        if (oi == null) return StandInServer.fail("售后单不存在");
        JsonObject c = lineView(oi[0], oi[1]);
        JsonObject sh = shop(num(oi[0], "shop_id"));
        boolean open = num(oi[1], "refund_state") == 210;
        JsonObject d = new JsonObject();
        d.addProperty("order_status_code", num(oi[0], "status_code"));
        d.addProperty("operatable", open ? 1 : 0);
        d.addProperty("shop_name", str(sh, "name"));
        d.addProperty("im_id", str(sh, "im_id"));
        // The seller's screen reads refund_state as the refund's progress (210: waiting for the seller).
        d.addProperty("refund_state", refundState(oi[1]));
        d.addProperty("refund_state_name", open ? "退款申请中，等待商家处理" : "退款已撤销");
        d.addProperty("refund_state_time", str(oi[1], "refund_time"));
        d.addProperty("refund_total_price", str(oi[1], "refund_price"));
        JsonObject sku = new JsonObject();
        sku.add("pic", c.get("pic"));
        sku.add("good_name", c.get("good_name"));
        sku.add("sku_name", c.get("sku_name"));
        d.add("sku_info", sku);
        JsonObject info = new JsonObject();
        String reasonId = str(oi[1], "refund_reason_id");
        String reason = "";
        for (java.util.Map.Entry<String, JsonElement> kind : s.data(A).getAsJsonObject("refundReasons").entrySet()) {
            for (JsonElement r : kind.getValue().getAsJsonArray()) {
                if (str(r.getAsJsonObject(), "reason_id").equals(reasonId)) reason = str(r.getAsJsonObject(), "reason_name");
            }
        }
        info.addProperty("refund_reason", reason);
        info.addProperty("refund_explain", str(oi[1], "refund_explain"));
        info.addProperty("refund_price", str(oi[1], "refund_price"));
        info.addProperty("refund_apply_time", str(oi[1], "refund_time"));
        info.addProperty("refund_sn", str(oi[1], "refund_sn"));
        JsonArray pics = new JsonArray();
        for (String p : str(oi[1], "refund_pics").replaceAll("[\\[\\]\"]", "").split(",")) if (!p.trim().isEmpty()) pics.add(p.trim());
        info.add("refund_pics", pics);
        d.add("refund_info", info);
        return StandInServer.ok(d);
    }

    private Object cancelRefund(StandInServer.Req req) {
        JsonObject[] oi = refundItem(req.get("refund_sn", ""));
        if (oi == null) return StandInServer.fail("售后单不存在");
        if (num(oi[1], "refund_state") != 210) return StandInServer.fail("售后已结束");
        oi[1].addProperty("refund_state", 200);
        return StandInServer.answer(1, "已撤销售后申请", null);
    }

    // ------------------------------------------------------------------ C2C goods

    private String uid() {
        return str(s.data(A).getAsJsonObject("user"), "uid");
    }

    private JsonObject c2c(String id) {
        return s.find(A, "c2cGoods", "id", id);
    }

    /** Detail status: 1 on sale, 4 taken down, 5 sold, 6 deleted. */
    private static String detailStatus(JsonObject g) {
        switch (str(g, "state")) {
            case "down": return "4";
            case "sold": return "5";
            case "deleted": return "6";
            default: return "1";
        }
    }

    /** Goods manager status: 2 approved and on sale, 4 sold, 6 taken down. */
    private static int managerStatus(JsonObject g) {
        switch (str(g, "state")) {
            case "down": return 6;
            case "sold": return 4;
            default: return 2;
        }
    }

    private JsonObject personalGood(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "introduction", "price", "commentCount", "browseCount", "collectionCount", "host_pics"}) {
            o.add(k, g.get(k));
        }
        o.addProperty("exchangePrice", "");
        o.addProperty("integrals", 0);
        o.addProperty("status", managerStatus(g));
        o.addProperty("type", "c2c_goods");
        o.addProperty("userName", str(g, "uname"));
        o.addProperty("userPic", str(g, "userAvatar"));
        JsonArray pics = g.getAsJsonArray("host_pics");
        if (pics.size() > 0) o.add("pic", pics.get(0));
        return o;
    }

    private Object c2cInfo(StandInServer.Req req) {
        JsonObject g = c2c(req.get("id"));
        if (g == null || "deleted".equals(str(g, "state"))) return StandInServer.fail("商品不存在或已删除");
        JsonObject d = g.deepCopy();
        d.remove("state");
        d.addProperty("status", detailStatus(g));
        String status = detailStatus(g);
        d.addProperty("statusInfo", "1".equals(status) ? "立即购买" : "5".equals(status) ? "已售出" : "已下架");
        d.addProperty("collection", contains(s.list(A, "collectedGoods"), "c2c_goods:" + str(g, "id")) ? "1" : "0");
        JsonObject share = new JsonObject();
        share.add("title", g.get("title"));
        share.add("text", g.get("introduction"));
        share.addProperty("imageUrl", str(g.getAsJsonArray("host_pics").get(0).getAsJsonObject(), "pic"));
        share.addProperty("wxPath", "pages/goods/detail?id=" + str(g, "id"));
        share.addProperty("url", "");
        d.add("wxShare", share);
        if ("info".equals(req.get("type"))) {
            g.addProperty("browseCount", num(g, "browseCount") + 1);
            JsonArray browsed = s.list(A, "browsed");
            for (int i = browsed.size() - 1; i >= 0; i--) if (browsed.get(i).getAsString().equals(str(g, "id"))) browsed.remove(i);
            browsed.add(str(g, "id"));
        }
        return StandInServer.ok(d);
    }

    private Object c2cComment(StandInServer.Req req) {
        JsonObject g = c2c(req.get("goods_id"));
        if (g == null) return StandInServer.fail("商品不存在");
        String text = req.get("comment", "").trim();
        if (text.isEmpty()) return StandInServer.fail("请输入留言内容");
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(++nextId));
        c.add("goods_id", g.get("id"));
        c.addProperty("uid", uid());
        c.addProperty("uname", "李小红");
        c.addProperty("userAvatar", "http://img.example/user/1001.jpg");
        c.addProperty("comment", text);
        c.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        String parent = req.get("parentId", "");
        if (parent.isEmpty() || "0".equals(parent)) {
            c.add("reply", new JsonArray());
            g.getAsJsonArray("comment").add(c);
        } else {
            JsonObject p = null;
            for (JsonElement e : g.getAsJsonArray("comment")) if (str(e.getAsJsonObject(), "id").equals(parent)) p = e.getAsJsonObject();
            if (p == null) return StandInServer.fail("留言不存在");
            c.addProperty("parentId", parent);
            c.addProperty("replyUname", str(p, "uname"));
            p.getAsJsonArray("reply").add(c);
        }
        g.addProperty("commentCount", num(g, "commentCount") + 1);
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "uid", "uname", "userAvatar"}) d.add(k, c.get(k));
        return StandInServer.answer(1, "留言成功", d);
    }

    private Object c2cBuyNow(StandInServer.Req req) {
        JsonObject g = c2c(req.get("goods_id"));
        if (g == null) return StandInServer.fail("商品不存在");
        if (!"on".equals(str(g, "state"))) return StandInServer.fail("商品已售出或已下架");
        if (uid().equals(str(g, "uid"))) return StandInServer.fail("不能购买自己发布的商品");
        JsonObject info = new JsonObject();
        info.add("title", g.get("title"));
        info.addProperty("pic", str(g.getAsJsonArray("host_pics").get(0).getAsJsonObject(), "pic"));
        info.add("price", g.get("price"));
        info.add("uname", g.get("uname"));
        JsonObject d = new JsonObject();
        d.add("address", addresses(req.get("address_id")));
        d.add("goodInfo", info);
        return StandInServer.ok(d);
    }

    private Object c2cAddOrder(StandInServer.Req req) {
        Object check = c2cBuyNow(req);
        if (((JsonObject) check).get("status").getAsInt() != 1) return check;
        if (findAddress(req.get("address_id")) == null) return StandInServer.fail("请选择收货地址");
        JsonObject g = c2c(req.get("goods_id"));
        int id = ++nextId;
        JsonObject order = new JsonObject();
        order.addProperty("order_sn", "C" + System.currentTimeMillis() + id);
        order.addProperty("order_id", String.valueOf(id));
        order.addProperty("type", 2);
        order.add("goods_id", g.get("id"));
        order.addProperty("status_code", 10);
        order.addProperty("add_time", now());
        order.addProperty("trade_time", "");
        order.addProperty("user_remarks", req.get("user_remarks", ""));
        order.addProperty("address_id", req.get("address_id"));
        order.addProperty("pay_type", req.get("pay_type", ""));
        order.add("actual_price", g.get("price"));
        order.add("items", new JsonArray());
        s.list(A, "orders").add(order);
        return StandInServer.ok(payInfo(order, str(g, "price")));
    }

    JsonObject c2cOrderView(JsonObject order) {
        JsonObject g = c2c(str(order, "goods_id"));
        JsonObject v = new JsonObject();
        v.add("id", order.get("order_id"));
        v.add("order_id", order.get("order_id"));
        v.add("order_sn", order.get("order_sn"));
        int code = num(order, "status_code");
        v.addProperty("order_status_code", code);
        v.addProperty("order_status_text", STATUS_TEXT[code / 10]);
        v.add("goods_id", g.get("id"));
        v.add("goods_name", g.get("title"));
        v.add("goods_price", g.get("price"));
        v.addProperty("pic", str(g.getAsJsonArray("host_pics").get(0).getAsJsonObject(), "pic"));
        v.addProperty("integrals", 0);
        v.add("total_price", order.get("actual_price"));
        v.add("actual_price", order.get("actual_price"));
        v.addProperty("tag", "");
        v.add("shop_id", g.get("uid"));
        v.add("shop_name", g.get("uname"));
        v.add("im_id", g.get("im_id"));
        JsonObject addr = address(order);
        v.addProperty("consignee", str(addr, "consignee"));
        v.addProperty("phone", str(addr, "phone"));
        v.addProperty("address_info", str(addr, "region") + str(addr, "address"));
        for (String k : new String[]{"add_time", "trade_time", "user_remarks", "logistic_name", "logistic_no", "refund_sn"}) {
            v.addProperty(k, str(order, k));
        }
        v.addProperty("refund_state", refundState(order));
        v.addProperty("hide_refund_btn", code == 20 || code == 30 ? "" : "1");
        v.addProperty("url", "http://img.example/logistics?no=" + str(order, "logistic_no"));
        v.addProperty("alipay", code == 10 ? payInfo(order, str(order, "actual_price")).get("alipay").getAsString() : "");
        return v;
    }

    /** Goods carrying a tag, as feed items. */
    private Object tagGoods(StandInServer.Req req) {
        String tagId = req.get("tag_id", "");
        if (tagId.isEmpty()) return StandInServer.fail("标签不存在");
        String lastId = req.get("last_id", "");
        int limit = num(s.data(A), "limit");
        boolean after = lastId.isEmpty();
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list(A, "c2cGoods")) {
            JsonObject g = e.getAsJsonObject();
            boolean tagged = false;
            for (JsonElement t : g.getAsJsonArray("tag")) tagged |= str(t.getAsJsonObject(), "tag_id").equals(tagId);
            if (!tagged || !"on".equals(str(g, "state"))) continue;
            if (!after) {
                after = str(g, "id").equals(lastId);
                continue;
            }
            if (list.size() >= limit) break;
            JsonObject item = new JsonObject();
            item.add("id", g.get("id"));
            item.addProperty("type", "c2c_goods");
            item.add("title", g.get("title"));
            item.add("userName", g.get("uname"));
            item.add("userPic", g.get("userAvatar"));
            JsonObject pic = g.getAsJsonArray("host_pics").get(0).getAsJsonObject();
            JsonObject p = new JsonObject();
            p.add("pic", pic.get("pic"));
            p.addProperty("width", num(pic, "width"));
            p.addProperty("height", num(pic, "height"));
            item.add("pic", p);
            item.add("price", g.get("price"));
            item.addProperty("exchangePrice", "");
            item.addProperty("integrals", 0);
            list.add(item);
        }
        JsonObject d = new JsonObject();
        d.addProperty("last_id", list.size() == 0 ? lastId : str(list.get(list.size() - 1).getAsJsonObject(), "id"));
        d.add("list", list);
        return StandInServer.ok(d);
    }

    private Object tagCreate(StandInServer.Req req) {
        String name = req.get("tag_name", "").trim();
        if (name.isEmpty()) return StandInServer.fail("请输入标签名称");
        for (JsonElement e : s.list(A, "tags")) {
            if (str(e.getAsJsonObject(), "tag_name").equals(name)) return StandInServer.ok(e);
        }
        JsonObject t = new JsonObject();
        t.addProperty("tag_id", "t" + (++nextId));
        t.addProperty("tag_name", name);
        s.list(A, "tags").add(t);
        return StandInServer.ok(t);
    }

    private Object tagSearch(StandInServer.Req req) {
        String key = req.get("key", "").trim();
        JsonArray out = new JsonArray();
        if (key.isEmpty()) return StandInServer.ok(out);
        for (JsonElement e : s.list(A, "tags")) {
            if (str(e.getAsJsonObject(), "tag_name").contains(key)) out.add(e);
        }
        return StandInServer.ok(out);
    }

    private JsonObject categoryTag(String id) {
        for (JsonElement a : s.list(A, "releaseCategories")) {
            for (JsonElement t : a.getAsJsonObject().getAsJsonArray("tagInfo")) {
                if (str(t.getAsJsonObject(), "tag_id").equals(id)) return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** Publishes a new C2C good, or edits good "id" of the user. */
    private Object c2cPublish(StandInServer.Req req) {
        String title = req.get("title", "").trim();
        if (title.isEmpty()) return StandInServer.fail("请输入商品标题");
        if (dec(req.get("price", "")).signum() <= 0) return StandInServer.fail("请输入正确的价格");
        JsonObject category = categoryTag(req.get("category", ""));
        if (category == null) return StandInServer.fail("请选择商品分类");
        JsonArray pics = new JsonArray();
        try {
            for (JsonElement p : JsonParser.parseString(req.get("host_pics", "[]")).getAsJsonArray()) {
                int[] size = ShellArea.pictureSize(s, p.getAsString()); // a stored picture: the store's URL, its own size
                JsonObject pic = new JsonObject();
                pic.addProperty("pic", ShellArea.picture(s, p.getAsString()));
                pic.addProperty("width", size == null ? "750" : String.valueOf(size[0]));
                pic.addProperty("height", size == null ? "750" : String.valueOf(size[1]));
                pics.add(pic);
            }
        } catch (Exception e) {
            return StandInServer.fail("图片数据有误");
        }
        if (pics.size() == 0) return StandInServer.fail("请至少上传一张图片");
        JsonArray tags = new JsonArray();
        try {
            JsonElement t = JsonParser.parseString(req.get("tag", "null"));
            if (t.isJsonArray()) {
                for (JsonElement id : t.getAsJsonArray()) {
                    JsonObject tag = s.find(A, "tags", "tag_id", id.getAsString());
                    if (tag != null) tags.add(tag);
                }
            }
        } catch (Exception e) {
            return StandInServer.fail("标签数据有误");
        }
        String id = req.get("id", "");
        JsonObject g;
        if (id.isEmpty()) {
            g = new JsonObject();
            g.addProperty("id", String.valueOf(++nextId));
            g.addProperty("uid", uid());
            g.addProperty("uname", "李小红");
            g.addProperty("userAvatar", "http://img.example/user/1001.jpg");
            g.addProperty("userTitle", "刺绣新手");
            g.addProperty("im_id", "u" + uid());
            g.addProperty("state", "on");
            g.add("comment", new JsonArray());
            g.addProperty("commentCount", 0);
            g.addProperty("browseCount", 0);
            g.addProperty("collectionCount", 0);
            s.list(A, "c2cGoods").add(g);
        } else {
            g = c2c(id);
            if (g == null || !uid().equals(str(g, "uid"))) return StandInServer.fail("商品不存在");
        }
        g.addProperty("title", title);
        g.addProperty("introduction", req.get("introduction", ""));
        g.addProperty("price", money(dec(req.get("price"))));
        g.add("category", category);
        g.add("tag", tags);
        g.add("host_pics", pics);
        g.addProperty("pic_dir", req.get("pic_dir", ""));
        return StandInServer.answer(1, id.isEmpty() ? "发布成功" : "修改成功", personalGood(g));
    }

    private JsonObject goodsPage(java.util.function.Predicate<JsonObject> which, String lastId) {
        int limit = num(s.data(A), "limit");
        boolean after = lastId == null || lastId.isEmpty();
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list(A, "c2cGoods")) {
            JsonObject g = e.getAsJsonObject();
            if (!which.test(g)) continue;
            if (!after) {
                after = str(g, "id").equals(lastId);
                continue;
            }
            if (list.size() < limit) list.add(personalGood(g));
        }
        JsonObject d = new JsonObject();
        d.addProperty("limit", limit);
        d.addProperty("last_id", list.size() == 0 ? lastId : str(list.get(list.size() - 1).getAsJsonObject(), "id"));
        d.add("list", list);
        return d;
    }

    /** Part-time tasks, a page at a time (page from 1); exists_underway 1 when the user has one under way. */
    private Object partTimeList(StandInServer.Req req) {
        JsonObject d = new JsonObject();
        d.addProperty("exists_underway", s.list(A, "partTimeOrders").size() > 0 ? 1 : 0);
        d.add("list", s.page(A, "partTimes", req.getInt("page", 1), num(s.data(A), "limit")));
        return StandInServer.ok(d);
    }

    /** The user's part-time orders of one status ("" or 0: all), one page. */
    private Object partTimeOrders(StandInServer.Req req) {
        String status = req.get("status", "");
        JsonArray list = new JsonArray();
        JsonArray underway = new JsonArray();
        for (int st = 1; st <= 4; st++) {
            boolean any = false;
            for (JsonElement e : s.list(A, "partTimeOrders")) any |= num(e.getAsJsonObject(), "order_status") == st;
            underway.add(any ? 1 : 0);
        }
        for (JsonElement e : s.list(A, "partTimeOrders")) {
            if (status.isEmpty() || "0".equals(status) || status.equals(str(e.getAsJsonObject(), "order_status"))) list.add(e);
        }
        JsonObject page = new JsonObject();
        page.addProperty("last_id", "");
        page.addProperty("limit", String.valueOf(num(s.data(A), "limit")));
        page.add("list", list);
        page.add("exists_underway_list", underway);
        return StandInServer.ok(page);
    }

    private JsonObject settlementAccount() {
        JsonObject d = s.data(A);
        if (!d.has("settlementAccount")) d.add("settlementAccount", new JsonObject());
        return d.getAsJsonObject("settlementAccount");
    }

    private static String times(String amount, int quantity) {
        return new BigDecimal(amount.isEmpty() ? "0" : amount).multiply(new BigDecimal(quantity)).setScale(2).toPlainString();
    }

    /** The task's spec with this id (its price, reward and option names), or the task itself when it has none. */
    private JsonObject partTimeSku(JsonObject t, String skuId) {
        JsonObject sku = t.deepCopy();
        sku.addProperty("sku_name", "");
        for (JsonElement e : t.has("sku_list") ? t.getAsJsonArray("sku_list") : new JsonArray()) {
            if (!str(e.getAsJsonObject(), "id").equals(skuId)) continue;
            sku = e.getAsJsonObject().deepCopy();
            StringBuilder name = new StringBuilder();
            for (JsonElement v : sku.getAsJsonArray("sku_info")) name.append(name.length() > 0 ? " " : "").append(str(v.getAsJsonObject(), "v_name"));
            sku.addProperty("sku_name", name.toString());
        }
        return sku;
    }

    /** The quote of a part-time task before ordering: prices and rewards for the spec and quantity, the user's addresses. */
    private Object partTimeQuote(String productId, String skuId, int quantity) {
        JsonObject t = s.find(A, "partTimes", "product_id", productId);
        if (t == null) return StandInServer.fail("兼职不存在");
        JsonObject sku = partTimeSku(t, skuId);
        JsonObject item = new JsonObject();
        item.add("part_time_title", t.get("part_time_title"));
        item.add("pic", t.get("pic"));
        item.add("sku_name", sku.get("sku_name"));
        item.add("sku_price", sku.get("price"));
        item.addProperty("quantity", quantity);
        JsonObject d = new JsonObject();
        d.add("order_data", item);
        d.addProperty("product_price", times(str(sku, "price"), quantity));
        d.addProperty("total_price", times(str(sku, "price"), quantity));
        d.addProperty("product_reward", times(str(sku, "reward"), quantity));
        d.addProperty("total_reward", times(str(sku, "reward"), quantity));
        d.addProperty("total_quantity", quantity);
        d.addProperty("is_subsidy", 0);
        d.addProperty("start_time_remark", "收到材料后开始");
        d.addProperty("start_time", now().substring(0, 10));
        d.addProperty("end_time_remark", "15天内完成");
        d.addProperty("end_time", "");
        JsonArray own = new JsonArray();
        for (JsonElement e : addresses(null)) {
            JsonObject a = new JsonObject();
            for (String k : new String[]{"address_id", "consignee", "phone", "address"}) a.add(k, e.getAsJsonObject().get(k));
            own.add(a);
        }
        JsonArray address = new JsonArray();
        address.add(own);
        d.add("address", address);
        return StandInServer.ok(d);
    }

    /** Orders a part-time task: a new order of the user's, unpaid until a payment completes. */
    private Object partTimeCreate(StandInServer.Req req) {
        int quantity = req.getInt("quantity", 0);
        JsonObject t = s.find(A, "partTimes", "product_id", req.get("product_id"));
        if (t == null || quantity < 1) return StandInServer.fail("兼职不存在");
        if (findAddress(req.get("address_id")) == null) return StandInServer.fail("请选择收货地址");
        JsonObject sku = partTimeSku(t, req.get("sku_id"));
        int id = ++nextId;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("order_sn", "P" + System.currentTimeMillis() + id);
        o.addProperty("actual_price", times(str(sku, "price"), quantity));
        o.add("product_id", t.get("product_id"));
        o.addProperty("sku_id", req.get("sku_id", "0"));
        o.addProperty("quantity", quantity);
        o.add("price", sku.get("price"));
        o.add("product_title", t.get("part_time_title"));
        o.addProperty("order_status", 0);
        o.add("pic", t.get("pic"));
        o.add("sku_name", sku.get("sku_name"));
        o.addProperty("status_text", "待付款");
        o.addProperty("add_time", now());
        o.addProperty("address_id", req.get("address_id"));
        o.addProperty("pay_type", req.get("pay_type", ""));
        s.list(A, "partTimeOrders").add(o);
        JsonObject d = new JsonObject();
        d.add("order_sn", o.get("order_sn"));
        d.addProperty("order_id", String.valueOf(id));
        d.addProperty("order_type", "party_time_order");
        d.add("price", o.get("actual_price"));
        d.addProperty("alipay", "out_trade_no=" + str(o, "order_sn") + "&total_amount=" + str(o, "actual_price") + "&subject=手工兼职");
        return StandInServer.ok(d);
    }

    /** A part-time order's detail: the stored order with its task's rewards and the delivery address. */
    private Object partTimeOrderDetail(StandInServer.Req req) {
        JsonObject o = s.find(A, "partTimeOrders", "order_sn", req.get("order_sn"));
        if (o == null) return StandInServer.fail("订单不存在");
        JsonObject t = s.find(A, "partTimes", "product_id", str(o, "product_id"));
        JsonObject d = o.deepCopy();
        d.addProperty("total_price", str(o, "actual_price"));
        JsonObject sku = partTimeSku(t, str(o, "sku_id"));
        d.addProperty("product_reward", times(str(sku, "reward"), num(o, "quantity")));
        d.addProperty("total_reward", times(str(sku, "reward"), num(o, "quantity")));
        d.addProperty("is_subsidy", 0);
        JsonArray own = addresses(str(o, "address_id"));
        if (own.size() > 0) {
            JsonObject a = own.get(0).getAsJsonObject();
            d.add("consignee", a.get("consignee"));
            d.add("phone", a.get("phone"));
            d.addProperty("address_info", str(a, "region") + str(a, "address"));
        }
        d.addProperty("settlement_account", str(o, "settle_accounts"));
        return StandInServer.ok(d);
    }

    /** Asks for a refund of a paid task not yet shipped (status 1): it is then under refund. */
    private Object partTimeRefund(StandInServer.Req req) {
        JsonObject o = s.find(A, "partTimeOrders", "order_sn", req.get("order_sn"));
        if (o == null) return StandInServer.fail("订单不存在");
        if (num(o, "order_status") != 1 || num(o, "btn_status") != 1) return StandInServer.fail("该订单不能申请退款");
        o.addProperty("btn_status", 2);
        o.addProperty("btn_status_text", "退款中");
        o.addProperty("status_text", "退款中");
        o.addProperty("detail_text", "退款申请已提交，等待平台处理");
        return StandInServer.ok("申请已提交");
    }

    /** Sends the finished work back (status 4): its logistics, and the settlement account it is paid to. */
    private Object partTimeSendBack(StandInServer.Req req) {
        JsonObject o = s.find(A, "partTimeOrders", "order_sn", req.get("order_sn"));
        if (o == null) return StandInServer.fail("订单不存在");
        if (num(o, "order_status") != 4) return StandInServer.fail("该订单不能寄回成品");
        if (req.get("logistics_company", "").isEmpty() || req.get("logistics_number", "").isEmpty()) return StandInServer.fail("请填写物流信息");
        String name = req.get("name", str(settlementAccount(), "real_name"));
        String account = req.get("account", str(settlementAccount(), "accounts"));
        if (account.isEmpty()) return StandInServer.fail("请添加结算账户");
        o.addProperty("recycle_logistics_company", req.get("logistics_company"));
        o.addProperty("recycle_logistics_number", req.get("logistics_number"));
        o.addProperty("settle_type", req.get("settle_type", ""));
        o.addProperty("settle_name", name);
        o.addProperty("settle_accounts", account);
        o.addProperty("is_send_back", 1);
        return StandInServer.ok("提交成功");
    }

    /** Hands in the work's photos and video for recycling review: a new record waiting for review. */
    private Object partTimeApplyCheck(StandInServer.Req req) {
        JsonObject o = s.find(A, "partTimeOrders", "order_sn", req.get("order_sn"));
        if (o == null) return StandInServer.fail("订单不存在");
        JsonArray images = new JsonArray();
        for (String image : req.getAll("auth_product_images[]")) images.add(image);
        if (images.size() == 0 || req.get("auth_videos", "").isEmpty()) return StandInServer.fail("请上传图片和视频");
        JsonObject r = new JsonObject();
        r.add("order_sn", o.get("order_sn"));
        r.add("img_list", images);
        r.addProperty("video_id", req.get("auth_videos"));
        r.addProperty("status", 0);
        r.addProperty("add_time", now());
        r.addProperty("extend_days", 0);
        r.addProperty("extend_time", "");
        r.addProperty("remark", "");
        r.add("rework_img", new JsonArray());
        r.addProperty("update_time", now());
        s.list(A, "partTimeRecycles").add(r);
        o.addProperty("btn_status", 6);
        return StandInServer.ok("提交成功，等待平台审核");
    }

    /** C2C goods the user viewed, newest first, a page at a time (page from 1). */
    private Object browseHistory(StandInServer.Req req) {
        int page = Math.max(1, req.getInt("page", 1));
        int limit = num(s.data(A), "limit");
        JsonArray browsed = s.list(A, "browsed");
        JsonArray list = new JsonArray();
        for (int i = browsed.size() - 1 - (page - 1) * limit; i >= 0 && list.size() < limit; i--) {
            JsonObject g = c2c(browsed.get(i).getAsString());
            if (g != null) list.add(personalGood(g));
        }
        JsonObject d = new JsonObject();
        d.addProperty("limit", limit);
        d.addProperty("last_id", String.valueOf(page));
        d.add("list", list);
        return StandInServer.ok(d);
    }

    private Object c2cManagerList(StandInServer.Req req) {
        int type = req.getInt("type", 1);
        String state = type == 2 ? "sold" : type == 3 ? "down" : "on";
        return StandInServer.ok(goodsPage(g -> uid().equals(str(g, "uid")) && state.equals(str(g, "state")), req.get("last_id")));
    }

    private Object c2cUserGoods(StandInServer.Req req) {
        String owner = req.get("uid", uid());
        boolean mine = owner.equals(uid());
        return StandInServer.ok(goodsPage(g -> owner.equals(str(g, "uid"))
                && (mine ? !"deleted".equals(str(g, "state")) : "on".equals(str(g, "state"))), req.get("last_id")));
    }

    private Object c2cCollected(StandInServer.Req req) {
        JsonArray collected = s.list(A, "collectedGoods");
        return StandInServer.ok(goodsPage(g -> contains(collected, "c2c_goods:" + str(g, "id")), req.get("last_id")));
    }

    /** type "del" deletes, "down" takes down, anything else puts the good on sale again. */
    private Object c2cStatus(StandInServer.Req req) {
        JsonObject g = c2c(req.get("goods_id"));
        if (g == null || !uid().equals(str(g, "uid"))) return StandInServer.fail("商品不存在");
        String type = req.get("type", "");
        if ("sold".equals(str(g, "state")) && !"del".equals(type)) return StandInServer.fail("商品已售出");
        g.addProperty("state", "del".equals(type) ? "deleted" : "down".equals(type) ? "down" : "on");
        return StandInServer.answer(1, "操作成功", "");
    }

    private JsonObject repriceView(JsonObject g) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "title", "price", "commentCount", "browseCount", "host_pics"}) d.add(k, g.get(k));
        return d;
    }

    private Object c2cRepriceInfo(StandInServer.Req req) {
        JsonObject g = c2c(req.get("goodId"));
        if (g == null || !uid().equals(str(g, "uid"))) return StandInServer.fail("商品不存在");
        return StandInServer.ok(repriceView(g));
    }

    private Object c2cReprice(StandInServer.Req req) {
        JsonObject g = c2c(req.get("goodId"));
        if (g == null || !uid().equals(str(g, "uid"))) return StandInServer.fail("商品不存在");
        if (dec(req.get("editPrice", "")).signum() <= 0) return StandInServer.fail("请输入正确的价格");
        g.addProperty("price", money(dec(req.get("editPrice"))));
        return StandInServer.answer(1, "改价成功", repriceView(g));
    }

    /** Orders of the user's own C2C goods; status "-1" lists those with an open refund. */
    private Object sellerOrders(StandInServer.Req req) {
        String status = req.get("status", "");
        int limit = num(s.data(A), "limit");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list(A, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "type") != 2 || !uid().equals(str(c2c(str(o, "goods_id")), "uid"))) continue;
            if ("-1".equals(status) ? num(o, "refund_state") != 210 : !status.isEmpty() && !status.equals(str(o, "status_code"))) continue;
            if (list.size() >= limit) break;
            JsonObject v = c2cOrderView(o);
            JsonObject item = new JsonObject();
            for (String k : new String[]{"order_sn", "refund_sn", "im_id", "goods_name", "goods_price", "pic", "order_status_text", "refund_state"}) {
                item.add(k, v.get(k));
            }
            item.addProperty("order_status_code", str(v, "order_status_code"));
            list.add(item);
        }
        JsonObject d = new JsonObject();
        d.addProperty("limit", limit);
        d.addProperty("last_id", "");
        d.add("list", list);
        return StandInServer.ok(d);
    }

    private Object deliver(StandInServer.Req req) {
        JsonObject o = findOrder(req);
        if (o == null) return StandInServer.fail("订单不存在");
        if (req.get("logistic_name", "").trim().isEmpty() || req.get("logistic_no", "").trim().isEmpty()) {
            return StandInServer.fail("请填写物流公司和运单号");
        }
        if (num(o, "status_code") != 20) return StandInServer.fail("订单不是待发货状态");
        o.addProperty("logistic_name", req.get("logistic_name").trim());
        o.addProperty("logistic_no", req.get("logistic_no").trim());
        o.addProperty("status_code", 30);
        return StandInServer.answer(1, "发货成功", "");
    }

    /** The seller agrees to (refund_type agree) or refuses an open refund of a C2C order. */
    private Object sellerRefund(StandInServer.Req req) {
        JsonObject o = null;
        for (JsonElement e : s.list(A, "orders")) {
            if (str(e.getAsJsonObject(), "refund_sn").equals(req.get("refund_sn", "-"))) o = e.getAsJsonObject();
        }
        if (o == null) return StandInServer.fail("售后单不存在");
        if (num(o, "refund_state") != 210) return StandInServer.fail("售后已处理");
        if ("agree".equals(req.get("refund_type"))) {
            o.addProperty("refund_state", 220);
            o.addProperty("status_code", 0);
        } else {
            if (req.get("refuse_explain", "").trim().isEmpty()) return StandInServer.fail("请填写拒绝理由");
            o.addProperty("refund_state", 200);
            o.addProperty("refuse_explain", req.get("refuse_explain").trim());
        }
        return StandInServer.answer(1, "处理成功", "");
    }
}
