package com.selbemex.crafter.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in server handlers of the course, offline-class, circle-goods and crowdfunding orders
 * (shop.ConstantsPayApi, c=Order), the seller's goods (the price and sale state of a course's
 * materials and finished work, and the tutorials market of those on sale, c=Course&a=SaleList),
 * my coupons, the customer-service contacts and the materials market (c=Materialshop). Answers
 * come from stubs/server/data/ShopArea.json and what the requests store there. Payment never
 * completes here: a new order stays "daifukuan" (unpaid); the WeChat pay parameters it hands out
 * open nothing, since no WeChat client is installed.
 *
 * The app parses these calls with beans of different status types: order lists and orders status
 * 1, the goods info of an order form the string "true", cancel/confirm (CommonResp) a boolean,
 * the circle, offline-class info and materials-shop calls 200, the market lists (market/goods,
 * market/products, course/salelist) 1. Newer screens read an order's state from order_status_code
 * (10 unpaid, 20 paid, 21/22 refunding/refunded, 30 shipped, 40 done, 0 cancelled).
 */
public class ShopArea implements StandInServer.Area {

    static final String A = "ShopArea";
    private StandInServer s;
    private int nextId = 5000;

    @Override
    public void register(StandInServer server) {
        this.s = server;
        // ---- order forms: the goods to buy
        server.on("order/getclassinfo", req -> goodsForForm(lesson(req.get("id"))));
        server.on("order/getlineclassinfo", this::offlineClassInfo);
        server.on("order/getcirclesaleinfo", req -> nested(200, withAddresses(s.find(A, "circleGoods", "circle_item_id", req.get("circle_item_id"))), "商品不存在"));
        server.on("order/getgearsdetails", this::gear);
        // ---- making orders
        server.on("order/makeclassorder", req -> flat(makeOrder(req, "lessons", "id", "id", "course")));
        server.on("order/make_order", req -> flat(makeOrder(req, "handGoods", "hand_id", "hand_id", "guide")));
        server.on("order/makefreeorder", req -> flat(makeOrder(req, "lessons", "id", "id", "free")));
        server.on("order/makeofflineclassorder", req -> made(1, makeOrder(req, "offlineClasses", "id", "class_id", "offline")));
        server.on("order/makeorder", req -> made(200, makeOrder(req, "circleGoods", "circle_item_id", "circle_item_id", "circle")));
        server.on("order/makecrowdfundingorder", req -> made(1, makeOrder(req, "crowdFundingGears", "funding_id", "id", "crowdfunding")));
        server.on("order/makeliveorder", req -> made(1, makeOrder(req, "hj_lives", "id", "id", "live")));
        server.on("order/makegrouporder", req -> made(1, makeOrder(req, "camps", "group_id", "group_id", "group")));
        server.on("order/makegrouporderbyassemble", req -> made(1, makeOrder(req, "camps", "group_id", "group_id", "group")));
        // ---- paying: WeChat parameters of an unpaid order (no client is there to take them)
        server.on("cashier/null", this::wxParams);
        server.on("cashier/opencirclesale", this::wxParams);
        // the pay check after WeChat's answer: paid only when the stored order left "daifukuan"
        server.on("m:paynotify/checkorderstatus", req -> {
            JsonObject o = s.find(A, "orders", "order_sn", req.get("oid"));
            return o != null && !"daifukuan".equals(str(o, "order_status")) && !"yiquxiao".equals(str(o, "order_status"))
                    ? StandInServer.answer(1, "支付成功", null) : StandInServer.fail("订单未支付");
        });
        // ---- my orders
        server.on("order/new_order_buy", req -> orderPage(req, "course", "offline".equals(kindOf(req)) ? "offline" : null));
        server.on("order/order_buy", req -> orderPage(req, "*", null));
        server.on("order/classorderlist", req -> orderPage(req, "course", null));
        server.on("order/offlineclassorderlist", req -> inData(orderPage(req, "offline", null), 1));
        server.on("order/orderlist", req -> inData(orderPage(req, "circle", null), 200));
        server.on("order/fundingorderlist", req -> inData(orderPage(req, "crowdfunding", null), 1));
        server.on("order/order_seller", this::sellerOrders);
        server.on("order/classorderdetail", req -> detail(req));
        server.on("order/getofflineclassorderinfo", req -> nested(1, order(req), "订单不存在"));
        server.on("order/orderinfo", req -> nested(200, order(req), "订单不存在"));
        server.on("order/getfundingorder", req -> nested(1, order(req), "订单不存在"));
        server.on("order/order_detail", req -> detail(req));
        server.on("order/order_cancel", req -> change(req, "daifukuan", "yiquxiao", "订单已取消"));
        server.on("order/order_confirm_receipt", req -> change(req, "yifahuo", "yiwancheng", "已确认收货"));
        server.on("order/offlineclassrefund", this::refund);
        server.on("order/expresslist", this::express);
        server.on("order/shipping_company_list", req -> StandInServer.ok(s.list(A, "deliveryCompanies")));
        server.on("order/shipping", this::ship);
        server.on("order/getclasslist", req -> StandInServer.ok(s.list(A, "teachers")));
        server.on("order/teacher", this::teacherCourses);
        server.on("order/get_hand_info", this::handGoods);
        server.on("order/order_goods", this::sellerGoods);
        server.on("order/hand_edit", this::handEdit);
        server.on("course/salelist", this::saleList);
        // ---- coupons and customer service
        server.on("user/mycoupon", req -> coupons(req, false));
        server.on("user/coupons", req -> coupons(req, true));
        server.on("user/bindcoupon", this::bindCoupon);
        server.on("common/contactus", this::contactUs);
        // ---- materials market
        server.on("materialshop/index", req -> StandInServer.answer(200, "成功", s.data(A).get("materialMarket")));
        server.on("materialshop/materialshopdetails", this::materialChild);
        server.on("materialshop/getgoodsdetails", this::goodsDetails);
        // without reclassify (the market list) subcate is the goods' kind: 1 材料, 2 配件, 3 工具
        server.on("market/goods", req -> marketList(req, "marketGoods", req.get("reclassify", req.get("cate")),
                req.params.containsKey("reclassify") ? "subcate_id" : "kind"));
        server.on("market/products", req -> marketList(req, "marketProducts", req.get("cate"), "subcate_id"));
        server.on("shiji/getcatelist", req -> StandInServer.ok(s.list(A, "marketProductCates")));
        server.on("shiji/product", req -> StandInServer.ok(productHome()));
        server.on("materialshop/fairshopdetails", req -> StandInServer.answer(200, "成功", marketHome()));
        // the home carries the first page of the picked goods (tips_selected): "page" n asks for the n-th page after it
        server.on("materialshop/gettipsselected", req -> StandInServer.answer(200, "成功", goodsPage(null, null, req.getInt("page", 1) + 1, 20)));
        server.on("materialshop/getgoodscategory", req -> {
            JsonObject c = s.find(A, "materialChildren", "category_id", req.get("category_id"));
            return c == null ? StandInServer.fail("分类不存在") : StandInServer.answer(200, "成功", c.getAsJsonObject("data").get("cateList"));
        });
        server.on("materialshop/getfairdetailspage", req -> {
            JsonObject c = s.find(A, "materialChildren", "category_id", req.get("category_id"));
            if (c == null) return StandInServer.fail("分类不存在");
            JsonObject d = new JsonObject(), cates = new JsonObject();
            cates.add("data", c.getAsJsonObject("data").get("cateList"));
            d.add("cateList", cates);
            return StandInServer.answer(200, "成功", d);
        });
        server.on("shiji/topictag", this::marketTags);
        server.on("shiji/topiclists", this::marketTopics);
        server.on("shiji/topiclist", this::marketTopics);
        server.on("shiji/topicinfo", req -> {
            JsonObject t = s.find(A, "marketTopicDetails", "topic_id", req.get("topic_id"));
            return t == null ? StandInServer.fail("专题不存在") : StandInServer.ok(t.get("data"));
        });
        server.on("crowdfunding/details", req -> nested(1, s.find(A, "crowdFundings", "id", req.get("id")), "众筹项目不存在"));
        server.on("materialshop/getfaircategory", req -> StandInServer.answer(200, "成功",
                s.data(A).getAsJsonObject("materialMarket").get("cateList")));
    }

    // ------------------------------------------------------------------ helpers

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String empty(String v) {
        return v == null ? "" : v.trim();
    }

    private String kindOf(StandInServer.Req req) {
        return "1".equals(req.get("offline")) ? "offline" : "course";
    }

    /** The signed-in buyer; the sign-in stand-in sets it, else the seed's user. */
    private String buyer() {
        return s.signedInUid != null ? s.signedInUid : str(s.data(A), "uid");
    }

    /** An order as the pay calls send it: status 1 and the order's fields at the top level. */
    private static JsonObject flat(JsonObject orderOrError) {
        if (orderOrError.has("status")) return orderOrError;
        JsonObject o = orderOrError.deepCopy();
        o.addProperty("status", 1);
        o.addProperty("msg", "下单成功");
        o.addProperty("info", "下单成功");
        return o;
    }

    /** An order in "data" with the given success status, or the error the maker gave. */
    private static JsonObject made(int okStatus, JsonObject orderOrError) {
        return orderOrError.has("status") ? orderOrError : StandInServer.answer(okStatus, "下单成功", orderOrError);
    }

    private static JsonObject nested(int okStatus, JsonObject item, String missing) {
        return item == null ? StandInServer.fail(missing) : StandInServer.answer(okStatus, "成功", item);
    }

    /** The goods of an order form (LessonGoodInfo: status is the text "true"), with the buyer's addresses. */
    private JsonObject goodsForForm(JsonObject goods) {
        JsonObject o = new JsonObject();
        if (goods == null) {
            o.addProperty("status", "false");
            o.addProperty("msg", "课程不存在或已下架");
            return o;
        }
        JsonObject data = goods.deepCopy();
        data.add("address", s.list(A, "addresses"));
        o.addProperty("status", "true");
        o.addProperty("msg", "成功");
        o.add("data", data);
        return o;
    }

    private JsonObject withAddresses(JsonObject goods) {
        if (goods == null) return null;
        JsonObject d = goods.deepCopy();
        d.add("address", s.list(A, "addresses"));
        return d;
    }

    /** A crowdfunding tier by its key, within the project the app sends as id. */
    private JsonObject gear(StandInServer.Req req) {
        JsonObject g = s.find(A, "crowdFundingGears", "funding_key", req.get("key"));
        if (g != null && !str(g, "funding_id").equals(req.get("id"))) g = null;
        return nested(1, withAddresses(g), "档位不存在");
    }

    private JsonObject offlineClassInfo(StandInServer.Req req) {
        JsonObject c = s.find(A, "offlineClasses", "class_id", req.get("id"));
        if (c == null) return StandInServer.fail("线下课不存在");
        JsonObject d = c.deepCopy();
        d.add("address", s.list(A, "addresses"));
        // the offline order form reads status 200 as a class it can sign up for
        return StandInServer.answer(200, "成功", d);
    }

    /**
     * Stores a new unpaid order for the goods (of list "kind", field idField) named by the request's
     * parameter param; an unknown goods id, an empty buyer name or a phone not of 11 digits answers an error.
     */
    private synchronized JsonObject makeOrder(StandInServer.Req req, String kind, String param, String idField, String orderKind) {
        JsonObject goods = "live".equals(orderKind) ? liveAsGoods(req.get(param)) : "group".equals(orderKind) ? campAsGoods(req.get(param))
                : "lessons".equals(kind) ? lesson(req.get(param)) : s.find(A, kind, idField, req.get(param));
        if (goods == null) return StandInServer.fail("商品不存在或已下架");
        String mobile = empty(req.get("mobile"));
        if (!orderKind.equals("free") && (req.params.containsKey("consignee") && empty(req.get("consignee")).isEmpty()
                || req.params.containsKey("mobile") && mobile.length() != 11)) {
            return StandInServer.fail("请填写正确的联系人和手机号");
        }
        JsonObject o = new JsonObject();
        int n = ++nextId;
        o.addProperty("order_id", String.valueOf(n));
        o.addProperty("order_sn", "SN" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + n);
        o.addProperty("kind", orderKind);
        o.addProperty("order_status", "free".equals(orderKind) ? "daifahuo" : "daifukuan");
        o.addProperty("gtype", empty(req.get("gtype")).isEmpty() ? str(goods, "gtype") : req.get("gtype"));
        o.addProperty("subject", str(goods, "subject"));
        o.addProperty("price", empty(req.get("price")).isEmpty() ? str(goods, "price") : req.get("price"));
        o.addProperty("host_pic", str(goods, "host_pic"));
        o.addProperty("class_id", str(goods, "class_id"));
        o.addProperty("seller_id", str(goods, "uid"));
        o.addProperty("buyer_id", buyer());
        o.addProperty("pay_type", empty(req.get("pay_type")).isEmpty() ? "weixin" : req.get("pay_type"));
        for (String k : new String[]{"consignee", "mobile", "address", "delivery", "user_remarks"}) {
            o.addProperty(k, empty(req.get(k)));
        }
        o.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        // an Alipay order string: the real Alipay client would need the server's signature
        o.addProperty("alipay", "out_trade_no=" + o.get("order_sn").getAsString() + "&total_fee=" + o.get("price").getAsString());
        if (goods.has("contact_way")) o.add("contact_way", goods.get("contact_way"));
        s.list(A, "orders").add(o);
        return o;
    }

    /** A class by its id: the shop's lessons, else the classes the course screens show (CourseArea "classes"). */
    private JsonObject lesson(String id) {
        JsonObject l = s.find(A, "lessons", "id", id), g = l == null ? null : l.deepCopy();
        JsonObject c = l == null ? s.find("CourseArea", "classes", "id", id) : null;
        if (c != null) {
            g = new JsonObject();
            for (String k : new String[]{"id", "uid", "subject", "price", "host_pic"}) g.add(k, c.get(k));
            g.addProperty("gtype", "course");
        }
        if (g != null) g.addProperty("class_id", id);
        return g;
    }

    /** A camp as the camp pages show it (HomeArea "camps", by group_id): its name and price are the order's. */
    private JsonObject campAsGoods(String groupId) {
        JsonObject c = s.find("HomeArea", "camps", "group_id", groupId);
        if (c == null) return null;
        JsonObject g = c.deepCopy();
        g.addProperty("subject", str(c, "group_name"));
        g.addProperty("price", str(c, "group_price"));
        g.addProperty("host_pic", str(c, "head_pic"));
        g.addProperty("gtype", "group");
        return g;
    }

    /**
     * A user's state of a paid class, as its detail screens read buy_state: 0 not bought, 1 ordered and
     * unpaid, 2 bought and not reviewed, 3 reviewed. Bought: a buyer of the class or a paid order of it here.
     */
    static String buyState(StandInServer s, JsonObject c, String uid) {
        if (uid == null) return "0";
        boolean bought = c.has("buyers") && c.getAsJsonArray("buyers").contains(new JsonPrimitive(uid)), unpaid = false;
        for (JsonElement e : s.list(A, "orders")) {
            JsonObject o = e.getAsJsonObject();
            boolean classOrder = "course".equals(str(o, "kind")) || "free".equals(str(o, "kind"));
            if (!classOrder || !uid.equals(str(o, "buyer_id")) || !str(c, "id").equals(str(o, "class_id"))) continue;
            unpaid |= "daifukuan".equals(str(o, "order_status"));
            bought |= java.util.Arrays.asList("daifahuo", "yifahuo", "yiwancheng").contains(str(o, "order_status"));
        }
        if (!bought) return unpaid ? "1" : "0";
        for (JsonElement r : c.has("reviews") ? c.getAsJsonArray("reviews") : new JsonArray()) {
            if (uid.equals(str(r.getAsJsonObject(), "uid"))) return "3";
        }
        return "2";
    }

    /** A live class of the live area (its title is the order's subject). */
    private JsonObject liveAsGoods(String id) {
        JsonObject l = s.find("LiveArea", "hj_lives", "id", id);
        if (l == null) return null;
        JsonObject g = l.deepCopy();
        g.addProperty("subject", str(l, "title"));
        g.addProperty("gtype", "live");
        return g;
    }

    /** The order named by order_id (some screens send the order number there) or order_sn. */
    private JsonObject order(StandInServer.Req req) {
        String id = req.get("order_id");
        JsonObject o = s.find(A, "orders", "order_id", id);
        if (o == null) o = s.find(A, "orders", "order_sn", id);
        return coded(o != null ? o : s.find(A, "orders", "order_sn", req.get("order_sn")));
    }

    /** The order with order_status_code, the number the newer screens read for its state. */
    private static JsonObject coded(JsonObject o) {
        if (o == null) return null;
        String[][] codes = {{"daifukuan", "10"}, {"daifahuo", "20"}, {"tuikuanzhong", "21"}, {"yituikuan", "22"},
                {"yifahuo", "30"}, {"yiwancheng", "40"}, {"yiquxiao", "0"}};
        for (String[] c : codes) if (c[0].equals(str(o, "order_status"))) o.addProperty("order_status_code", c[1]);
        return o;
    }

    /** An order's detail with its fields at the top level (OrderInfo), as the GET detail calls read it. */
    private JsonObject detail(StandInServer.Req req) {
        JsonObject o = order(req);
        if (o == null) return StandInServer.fail("订单不存在");
        JsonObject d = o.deepCopy();
        d.addProperty("status", 1);
        d.addProperty("msg", "成功");
        return d;
    }

    private JsonObject wxParams(StandInServer.Req req) {
        String oid = req.get("oid");
        JsonObject o = s.find(A, "orders", "order_id", oid);
        if (o == null) o = s.find(A, "orders", "order_sn", oid);
        if (o == null) return StandInServer.fail("订单不存在");
        if (!"daifukuan".equals(str(o, "order_status"))) return StandInServer.fail("该订单无需支付");
        return wxPayParams(str(o, "order_id"));
    }

    /** WeChat's pay parameters for an unpaid order (OrderWXRequestData); no WeChat client is there to take them. */
    static JsonObject wxPayParams(String orderId) {
        JsonObject d = new JsonObject();
        d.addProperty("wxappid", "wx-stand-in");
        d.addProperty("wxpartnerid", "stand-in");
        d.addProperty("wxprepayid", "prepay" + orderId);
        d.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.addProperty("sign", "unsigned");
        return StandInServer.ok(d);
    }

    /**
     * A page of the buyer's orders of one kind ("*" all: the older buyer list shows every order),
     * newest first, filtered by order_status when given; paged by last_id or page.
     */
    private JsonObject orderPage(StandInServer.Req req, String kind, String alsoKind) {
        String state = req.get("order_status");
        JsonArray mine = new JsonArray();
        JsonArray all = s.list(A, "orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            String k = str(o, "kind");
            boolean kindOk = alsoKind != null ? k.equals(alsoKind) : (k.equals(kind) || "*".equals(kind)
                    || ("course".equals(kind) && (k.equals("live") || k.equals("group") || k.equals("free"))));
            if (!kindOk || !str(o, "buyer_id").equals(buyer())) continue;
            if (state != null && !state.isEmpty() && !"all".equals(state) && !state.equals(str(o, "order_status"))) continue;
            mine.add(coded(o));
        }
        int size = 10;
        int from = 0;
        String lastId = req.get("last_id");
        if (lastId != null && !lastId.isEmpty()) {
            for (int i = 0; i < mine.size(); i++) {
                if (str(mine.get(i).getAsJsonObject(), "order_id").equals(lastId)) from = i + 1;
            }
        } else {
            from = (Math.max(req.getInt("page", 1), 1) - 1) * size;
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < mine.size() && i < from + size; i++) page.add(mine.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("info", "成功");
        o.addProperty("msg", page.size() == 0 ? "没有更多订单了" : "成功");
        o.add("list", page);
        o.add("data", page);
        if (page.size() > 0) o.addProperty("last_id", str(page.get(page.size() - 1).getAsJsonObject(), "order_id"));
        String[] states = {"daifukuan", "daifahuo", "yifahuo", "yiwancheng", "yiquxiao"};
        int total = 0;
        for (String st : states) {
            int c = 0;
            for (JsonElement e : mine) if (st.equals(str(e.getAsJsonObject(), "order_status"))) c++;
            o.addProperty(st + "_count", String.valueOf(c));
            total += c;
        }
        o.addProperty("all_count", String.valueOf(total));
        return o;
    }

    /** The same page as {"status":1,"data":{"last_id":..,"list":[..]}}, as the offline, circle and crowdfunding lists read it. */
    private static JsonObject inData(JsonObject page, int okStatus) {
        JsonObject d = new JsonObject();
        d.add("list", page.get("list"));
        if (page.has("last_id")) d.add("last_id", page.get("last_id"));
        return StandInServer.answer(okStatus, page.get("msg").getAsString(), d);
    }

    private JsonObject sellerOrders(StandInServer.Req req) {
        JsonArray out = new JsonArray();
        String state = req.get("order_status");
        for (JsonElement e : s.list(A, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, "seller_id").equals(buyer())) continue;
            if (state != null && !state.isEmpty() && !state.equals(str(o, "order_status"))) continue;
            out.add(coded(o));
        }
        JsonObject o = StandInServer.ok(out);
        o.add("list", out);
        return o;
    }

    /** Moves an order of the buyer from state "from" to "to" (CommonResp: boolean status and msg). */
    private synchronized JsonObject change(StandInServer.Req req, String from, String to, String done) {
        JsonObject o = order(req);
        JsonObject r = new JsonObject();
        if (o == null) {
            r.addProperty("status", false);
            r.addProperty("msg", "订单不存在");
        } else if (!from.equals(str(o, "order_status"))) {
            r.addProperty("status", false);
            r.addProperty("msg", "订单状态已改变，请刷新");
        } else {
            o.addProperty("order_status", to);
            r.addProperty("status", true);
            r.addProperty("msg", done);
        }
        return r;
    }

    /** Refund of a paid offline class: needs a reason; the order becomes "tuikuanzhong". */
    private synchronized JsonObject refund(StandInServer.Req req) {
        JsonObject o = order(req);
        String reason = empty(req.get("reason"));
        if (o == null) return StandInServer.fail("订单不存在");
        if (reason.isEmpty()) return StandInServer.fail("请填写退款原因");
        if (!"daifahuo".equals(str(o, "order_status"))) return StandInServer.fail("该订单不能退款");
        o.addProperty("order_status", "tuikuanzhong");
        o.addProperty("refund_reason", reason);
        return StandInServer.answer(1, "退款申请已提交", null);
    }

    /** The signed-in teacher's courses with the counts of their orders by state (status 1; none: -202). */
    private JsonObject teacherCourses(StandInServer.Req req) {
        JsonArray out = new JsonArray();
        String lastId = req.get("last_id", "");
        boolean after = lastId.isEmpty();
        for (JsonElement e : s.list(A, "lessons")) {
            JsonObject l = e.getAsJsonObject();
            if (!str(l, "uid").equals(buyer())) continue;
            if (!after) {
                after = lastId.equals(str(l, "id"));
                continue;
            }
            JsonObject c = l.deepCopy();
            for (String st : new String[]{"daifukuan", "daifahuo", "yifahuo"}) {
                int n = 0;
                for (JsonElement o : s.list(A, "orders")) {
                    JsonObject oo = o.getAsJsonObject();
                    if (str(oo, "seller_id").equals(buyer()) && str(oo, "subject").equals(str(l, "subject")) && st.equals(str(oo, "order_status"))) n++;
                }
                c.addProperty(st + "_count", String.valueOf(n));
            }
            out.add(c);
        }
        return out.size() == 0 ? StandInServer.answer(-202, "暂无课程订单", null) : StandInServer.ok(out);
    }

    /** A craftsman's goods on sale for the older order form (GuideGoodInfo: boolean status), with the buyer's addresses. */
    private JsonObject handGoods(StandInServer.Req req) {
        JsonObject g = handGood(req.get("hand_id"), req.get("gtype"));
        JsonObject o = new JsonObject();
        if (g == null || !"1".equals(str(g, "is_sale"))) {
            o.addProperty("status", false);
            o.addProperty("msg", "商品不存在或已下架");
            return o;
        }
        o.addProperty("status", true);
        o.addProperty("msg", "成功");
        o.add("data", withAddresses(g));
        return o;
    }

    /** The goods of a course sold as gtype ("material" its materials, "goods" the finished work), or null. */
    private JsonObject handGood(String handId, String gtype) {
        for (JsonElement e : s.list(A, "handGoods")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "hand_id").equals(handId) && str(g, "gtype").equals(gtype)) return g;
        }
        return null;
    }

    /**
     * The signed-in seller's published courses (DiscoverArea "courses"), 10 after last_id, each with the price and
     * sale state (1 on sale) of its materials and finished work (OrderSellerGoodsBean: boolean status, msg, list, last_id).
     */
    private JsonObject sellerGoods(StandInServer.Req req) {
        String last = req.get("last_id", "");
        boolean after = last.isEmpty();
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("DiscoverArea", "courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "uid").equals(buyer()) || !"1".equals(str(c, "status"))) continue;
            if (!after) {
                after = last.equals(str(c, "hand_id"));
                continue;
            }
            if (list.size() == 10) break;
            list.add(saleRow(c));
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("msg", list.size() == 0 ? "没有更多商品了" : "成功");
        o.add("list", list);
        if (list.size() > 0) o.add("last_id", list.get(list.size() - 1).getAsJsonObject().get("hand_id"));
        return o;
    }

    /** A course's row with the price and sale state (1 on sale) of its materials and finished work. */
    private JsonObject saleRow(JsonObject c) {
        JsonObject m = handGood(str(c, "hand_id"), "material"), g = handGood(str(c, "hand_id"), "goods"), row = new JsonObject();
        for (String k : new String[]{"hand_id", "subject", "host_pic"}) row.add(k, c.get(k));
        row.addProperty("price_material", str(m, "price"));
        row.addProperty("is_sale_material", str(m, "is_sale"));
        row.addProperty("price_pro", str(g, "price"));
        row.addProperty("is_sale_pro", str(g, "is_sale"));
        return row;
    }

    /**
     * The tutorials market (the 集市 screen's 材料包 and 成品 pages, BeanMarketParent: status 1): published courses whose
     * materials (type 1) or finished work (type 2) are on sale, with their author and counts; 10 after the hand_id p,
     * none left answers -201702.
     */
    private JsonObject saleList(StandInServer.Req req) {
        String gtype = "2".equals(req.get("type")) ? "goods" : "material", last = req.get("p", "");
        boolean after = last.isEmpty();
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("DiscoverArea", "courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!"1".equals(str(c, "status")) || !"1".equals(str(handGood(str(c, "hand_id"), gtype), "is_sale"))) continue;
            if (!after) {
                after = last.equals(str(c, "hand_id"));
                continue;
            }
            if (list.size() == 10) break;
            JsonObject row = saleRow(c), u = s.find("DiscoverArea", "users", "uid", str(c, "uid"));
            row.add("user_id", c.get("uid"));
            row.addProperty("user_name", str(u, "uname"));
            row.addProperty("avatar", str(u, "avatar"));
            row.addProperty("is_daren", str(u, "is_daren"));
            row.addProperty("view", str(c, "view"));
            for (String k : new String[]{"laud", "collect", "comment"}) row.addProperty(k, String.valueOf(c.getAsJsonArray(k + "s").size()));
            list.add(row);
        }
        return list.size() == 0 ? StandInServer.answer(-201702, "没有更多了", null) : StandInServer.ok(list);
    }

    /**
     * A seller sets the price (do=price, above 0 with at most two decimals) or the sale state (do=state, 1 on sale, only
     * with a price) of the materials or finished work of a course of theirs (CommonResp: boolean status, msg).
     */
    private synchronized JsonObject handEdit(StandInServer.Req req) {
        JsonObject c = s.find("DiscoverArea", "courses", "hand_id", req.get("hand_id"));
        String gtype = req.get("gtype", ""), price = req.get("price", "");
        boolean setPrice = "price".equals(req.get("do")), onSale = "1".equals(req.get("state"));
        JsonObject g = handGood(req.get("hand_id"), gtype), r = new JsonObject();
        r.addProperty("status", false);
        if (c == null || !str(c, "uid").equals(buyer()) || !gtype.matches("material|goods")) {
            r.addProperty("msg", "商品不存在");
        } else if (setPrice && !(price.matches("\\d+(\\.\\d{1,2})?") && Double.parseDouble(price) > 0)) {
            r.addProperty("msg", "价格不正确，请重新填写");
        } else if (!setPrice && onSale && str(g, "price").isEmpty()) {
            r.addProperty("msg", "请先设置价格再上架");
        } else {
            if (g == null) {
                g = new JsonObject();
                for (String k : new String[]{"hand_id", "uid", "subject", "host_pic"}) g.add(k, c.get(k));
                g.add("user_id", c.get("uid"));
                g.addProperty("gtype", gtype);
                s.list(A, "handGoods").add(g);
            }
            g.addProperty(setPrice ? "price" : "is_sale", setPrice ? price : onSale ? "1" : "0");
            r.addProperty("status", true);
            r.addProperty("msg", setPrice ? "价格已修改" : onSale ? "已上架" : "已下架");
        }
        return r;
    }

    /** The names of the delivery companies a seller may pick. */
    private JsonObject express(StandInServer.Req req) {
        JsonArray names = new JsonArray();
        for (JsonElement e : s.list(A, "deliveryCompanies")) names.add(str(e.getAsJsonObject(), "name"));
        return StandInServer.ok(names);
    }

    /**
     * A seller ships a paid order (company and number needed), or anyone looks at the shipping of
     * an order (do=look); answers OrderDeliveryBean: boolean status, msg, the company and number.
     */
    private synchronized JsonObject ship(StandInServer.Req req) {
        JsonObject o = order(req);
        JsonObject r = new JsonObject();
        r.addProperty("status", false);
        if (o == null) {
            r.addProperty("msg", "订单不存在");
        } else if ("look".equals(req.get("do"))) {
            JsonObject sh = o.has("shipping") ? o.getAsJsonObject("shipping") : null;
            if (sh == null) {
                r.addProperty("msg", "暂无物流信息");
            } else {
                r.addProperty("status", true);
                r.addProperty("msg", "成功");
                r.add("shipping_company", sh.get("shipping_company"));
                r.add("shipping_number", sh.get("shipping_number"));
                // the carrier's tracking page the app opens in its web view
                r.addProperty("url", s.baseUrl() + "h5/logistics?com=" + str(sh, "shipping_company") + "&nu=" + str(sh, "shipping_number"));
            }
        } else if (empty(req.get("shipping_company")).isEmpty() || empty(req.get("shipping_number")).isEmpty()) {
            r.addProperty("msg", "请填写物流公司和运单号");
        } else if (!"daifahuo".equals(str(o, "order_status"))) {
            r.addProperty("msg", "该订单不能发货");
        } else {
            JsonObject sh = new JsonObject();
            sh.addProperty("shipping_company", req.get("shipping_company"));
            sh.addProperty("shipping_number", req.get("shipping_number"));
            o.add("shipping", sh);
            o.addProperty("order_status", "yifahuo");
            r.addProperty("status", true);
            r.addProperty("msg", "发货成功");
        }
        return r;
    }

    /**
     * My coupons (status as the text "1"; a coupon's status 1 unused, 2 used, 3 expired; use_end in
     * seconds); can_use is "true" for an unused one, for an order only when its price reaches min_money.
     */
    private JsonObject coupons(StandInServer.Req req, boolean forOrder) {
        JsonArray out = new JsonArray();
        double price = 0;
        try {
            price = Double.parseDouble(req.get("price", "0"));
        } catch (NumberFormatException ignored) {
        }
        for (JsonElement e : s.list(A, "coupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (!str(c, "uid").equals(buyer())) continue;
            double min = Double.parseDouble(str(c, "min_money").isEmpty() ? "0" : str(c, "min_money"));
            c.addProperty("can_use", String.valueOf("1".equals(str(c, "status")) && (!forOrder || price >= min)));
            out.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("info", "成功");
        o.add("data", out);
        return o;
    }

    private synchronized JsonObject bindCoupon(StandInServer.Req req) {
        String sn = empty(req.get("sn"));
        if (sn.isEmpty()) return StandInServer.fail("请输入优惠券兑换码");
        JsonObject code = s.find(A, "couponCodes", "sn", sn);
        if (code == null) return StandInServer.fail("兑换码不存在");
        if (s.find(A, "coupons", "sn", sn) != null) return StandInServer.fail("该优惠券已绑定");
        JsonObject c = code.deepCopy();
        c.addProperty("uid", buyer());
        c.addProperty("status", "1");
        c.addProperty("get_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        s.list(A, "coupons").add(c);
        return StandInServer.answer(1, "绑定成功", c);
    }

    private JsonObject contactUs(StandInServer.Req req) {
        JsonObject c = s.find(A, "customerService", "type", req.get("type"));
        return c == null ? StandInServer.fail("暂无客服信息") : StandInServer.ok(c);
    }

    private JsonObject materialChild(StandInServer.Req req) {
        JsonObject c = s.find(A, "materialChildren", "category_id", req.get("category_id"));
        return c == null ? StandInServer.fail("分类不存在") : StandInServer.answer(200, "成功", c.get("data"));
    }

    /** A goods detail by num_iid (status 200); an unknown id answers the error the screen shows. */
    private JsonObject goodsDetails(StandInServer.Req req) {
        JsonObject g = s.find(A, "marketGoods", "num_iid", req.get("num_iid"));
        return g == null ? StandInServer.answer(0, "商品已下架", null) : StandInServer.answer(200, "成功", g);
    }

    /** Page "page" of a market list (goods or products) of one category and subcate (matched with subField) unless "0",
     *  sorted as asked: 1 by sales, 4/5 by price down/up, else as stored (newest first). */
    private JsonObject marketList(StandInServer.Req req, String kind, String cate, String subField) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        String sub = req.get("subcate", "0"), sort = req.get("sort", "0");
        for (JsonElement e : s.list(A, kind)) {
            JsonObject g = e.getAsJsonObject();
            if ((cate == null || "0".equals(cate) || cate.equals(str(g, "cate_id"))) && ("0".equals(sub) || sub.equals(str(g, subField)))) out.add(g);
        }
        if ("1".equals(sort)) out.sort(java.util.Comparator.comparingDouble(g -> -Double.parseDouble(str(g, "sum"))));
        if ("4".equals(sort) || "5".equals(sort)) out.sort(java.util.Comparator.comparingDouble(g -> ("4".equals(sort) ? -1 : 1) * Double.parseDouble(str(g, "yh_price"))));
        int size = req.getInt("pagesize", 20), page = Math.max(req.getInt("page", 1), 1);
        JsonArray p = new JsonArray();
        for (int i = (page - 1) * size; i < out.size() && i < page * size; i++) p.add(out.get(i));
        return StandInServer.ok(p);
    }

    /** The product market's home: its four entries, the first goods, the topics and their pictures. */
    private JsonObject productHome() {
        JsonObject d = new JsonObject();
        d.add("hot", s.list(A, "marketHomeOptions"));
        d.add("best", s.list(A, "marketProducts"));
        d.add("topic", s.list(A, "marketTopics"));
        JsonArray pics = new JsonArray();
        for (JsonElement t : s.list(A, "marketTopics")) pics.add(str(t.getAsJsonObject(), "pic"));
        d.add("topicBest", pics);
        return d;
    }

    /** Page "page" (from 1) of the market goods, of one category (and sub-category, unless "0") when given. */
    private JsonArray goodsPage(String cate, String sub, int page, int size) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(A, "marketGoods")) {
            JsonObject g = e.getAsJsonObject();
            if ((cate == null || cate.isEmpty() || cate.equals(str(g, "cate_id")))
                    && (sub == null || sub.isEmpty() || "0".equals(sub) || sub.equals(str(g, "subcate_id")))) out.add(g);
        }
        JsonArray p = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * size; i < out.size() && i < Math.max(page, 1) * size; i++) p.add(out.get(i));
        return p;
    }

    /** The market home: categories, the newest goods and the market topics. */
    private JsonObject marketHome() {
        JsonObject d = new JsonObject();
        d.add("cateList", s.data(A).getAsJsonObject("materialMarket").get("cateList"));
        JsonObject news = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("title", "每日上新");
        news.add("baseInfo", info);
        news.add("goods", goodsPage(null, null, 1, 20));
        d.add("home_page_goods", news);
        JsonObject topics = new JsonObject();
        JsonObject tinfo = new JsonObject();
        tinfo.addProperty("title", "市集专题");
        topics.add("baseInfo", tinfo);
        topics.add("topic", s.list(A, "marketTopics"));
        d.add("fair_topic", topics);
        JsonObject picked = new JsonObject();
        JsonObject pinfo = new JsonObject();
        pinfo.addProperty("title", "精选好物");
        picked.add("baseInfo", pinfo);
        picked.add("goods", goodsPage(null, null, 1, 20));
        d.add("tips_selected", picked);
        return d;
    }

    /** The market's topic tags (status 1, data.topicTagList). */
    private JsonObject marketTags(StandInServer.Req req) {
        JsonObject d = new JsonObject();
        d.addProperty("app_code", "1");
        d.add("topicTagList", s.list(A, "marketTags"));
        return StandInServer.ok(d);
    }

    /** Market topics of a tag (all without one), 10 after last_id; an empty page answers -220003. */
    private JsonObject marketTopics(StandInServer.Req req) {
        String tag = req.get("tag_id"), lastId = req.get("last_id");
        JsonArray out = new JsonArray();
        boolean after = lastId == null || lastId.isEmpty();
        for (JsonElement e : s.list(A, "marketTopics")) {
            JsonObject t = e.getAsJsonObject();
            if (tag != null && !tag.isEmpty() && !tag.equals(str(t, "tag_id"))) continue;
            if (after && out.size() < 10) {
                JsonObject c = t.deepCopy();
                c.addProperty("last_id", str(t, "topic_id"));
                out.add(c);
            }
            if (str(t, "topic_id").equals(lastId)) after = true;
        }
        return out.size() == 0 ? StandInServer.answer(-220003, "没有更多专题了", null) : StandInServer.ok(out);
    }
}
