/*
 * Answers the app's home-tab requests from in-memory JSON: register stores the server and must run
 * before any handler does, since every handler and helper reads through that field. Each handler
 * resolves the asking user with me(), reads or changes its area's lists and maps in place, and
 * returns an ok, fail or coded answer, so sign-ins, joins, votes, works and comments last across
 * later calls. Some handlers also read or write other areas' data (DiscoverArea, MineArea,
 * ImArea). Lists are paged either by a cursor, where after() returns up to a page of items
 * following the one whose field equals last_id, or by page number.
 */
package com.selbemex.crafter.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The home tab and its pages: the home feed (top part and the per-navigation pages), daily
 * sign-in, the camps-and-courses tab, search (everything and the mall), competitions, experts, hand customisation, camps,
 * the intangible-heritage pages. Data: HomeArea.json. Hand-circle items of the feed take their
 * likes from the discover area's circles (DiscoverArea.json), which answers the like calls.
 * The asking user is the sgk_uid both app clients append, else the one signed in.
 */
public class HomeArea implements StandInServer.Area {

    private static final String A = "HomeArea";
    /** The app's "login required" status (constants.Code). */
    private static final int NEED_LOGIN = -900001;
    private static final int FEED_PAGE = 4;
    private static final int SEARCH_PAGE = 10;

    private StandInServer s;

    @Override
    public void register(final StandInServer server) {
        s = server;

        // ---- home feed ----
        s.on("index/indexdatalist", req -> {
            JsonObject d = s.data(A);
            JsonObject home = new JsonObject();
            home.add("navs", d.get("navs"));
            home.add("slide", d.get("slide"));
            home.add("label", d.get("label"));
            JsonArray news = new JsonArray(); // the news strip: each event as a title and the link the router opens
            for (JsonElement e : s.list(A, "events")) {
                JsonObject ev = e.getAsJsonObject(), n = new JsonObject(), detail = new JsonObject();
                boolean topic = "topic".equals(str(ev, "c_type"));
                n.add("title", ev.get("c_name"));
                n.addProperty("link_type", topic ? "web" : "competition");
                if (topic) {
                    detail.add("url", ev.get("c_url"));
                } else {
                    detail.add("event_id", ev.get("c_id"));
                    detail.add("event_status", ev.get("c_status"));
                    detail.add("c_content", ev.get("c_content"));
                }
                n.add("detail", detail);
                news.add(n);
            }
            home.add("events", news);
            home.addProperty("last_id", "");
            return StandInServer.ok(home);
        });
        s.on("index/datalist", req -> {
            String nav = req.get("id");
            if (nav == null || nav.isEmpty()) return StandInServer.fail("缺少导航id");
            if (find("navs", nav) == null) return StandInServer.fail("该栏目不存在");
            String me = me(req);
            int from = req.getInt("last_id", 0);
            JsonArray page = new JsonArray();
            int i = 0, next = from;
            for (JsonElement e : s.list(A, "feed")) {
                JsonObject item = e.getAsJsonObject();
                if (!item.getAsJsonArray("navs").contains(new com.google.gson.JsonPrimitive(nav))) continue;
                if (i++ < from) continue;
                if (page.size() == FEED_PAGE) break;
                page.add(feedItem(item, me));
                next = i;
            }
            JsonObject data = new JsonObject();
            data.add("list", page);
            data.addProperty("last_id", String.valueOf(next));
            data.addProperty("limit", FEED_PAGE);
            return StandInServer.ok(data);
        });

        // ---- daily sign-in ----
        s.on("sign/signin", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject signs = s.data(A).getAsJsonObject("signins");
            JsonObject mine = signs.has(me) ? signs.getAsJsonObject(me) : new JsonObject();
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            if (today.equals(str(mine, "last_signin_date"))) {
                return StandInServer.answer(-1, "今天已经签过到了", signInfo(me, mine));
            }
            int num = mine.has("signIn_num") ? mine.get("signIn_num").getAsInt() + 1 : 1;
            mine.addProperty("signIn_num", num);
            mine.addProperty("last_signin_date", today);
            mine.addProperty("last_signin_time", System.currentTimeMillis() / 1000);
            mine.addProperty("score", (mine.has("score") ? mine.get("score").getAsInt() : 0) + score(num));
            signs.add(me, mine);
            return StandInServer.answer(1, "签到成功", signInfo(me, mine));
        });

        // ---- camps and courses tab ----
        s.on("group/getallcourserecommend", req -> StandInServer.ok(s.list(A, "courseHub")));

        s.on("group/newgettaglist", req -> {
            JsonObject data = new JsonObject();
            data.add("tagList", s.list(A, "campTags"));
            return StandInServer.ok(data);
        });
        s.on("group/grouppopularize", req -> {
            String tag = req.get("tag_id", ""), me = me(req);
            boolean mine = "2".equals(tag); // tag 2: the camps the user has joined
            if (mine && me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            if (!mine && !tag.isEmpty() && s.find(A, "campTags", "id", tag) == null) return StandInServer.fail("分类不存在");
            JsonArray camps = new JsonArray();
            for (JsonElement e : s.list(A, "camps")) {
                if (mine ? e.getAsJsonObject().getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(me))
                        : tag.isEmpty() || e.getAsJsonObject().getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tag))) camps.add(e);
            }
            JsonArray page = after(camps, "group_id", req.get("last_id", ""), 10);
            JsonObject data = new JsonObject();
            data.addProperty("type", "dataList");
            data.add("dataList", page);
            data.addProperty("last_id", page.size() == 0 ? req.get("last_id", "")
                    : str(page.get(page.size() - 1).getAsJsonObject(), "group_id"));
            return StandInServer.ok(data);
        });
        // the user's camps (a camp tag of type "3"), 20 a page from page 0; -10321: none or no more
        s.on("group/mygroup", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonArray out = new JsonArray();
            int skip = Math.max(req.getInt("page", 0), 0) * 20;
            for (JsonElement e : s.list(A, "camps")) {
                if (e.getAsJsonObject().getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(me)) && skip-- <= 0 && out.size() < 20) out.add(e);
            }
            return out.size() == 0 ? StandInServer.answer(-10321, "还没有加入社营", null) : StandInServer.ok(out);
        });

        s.on("group/getnewgroupdetails", req -> {
            JsonObject camp = s.find(A, "camps", "group_id", req.get("group_id"));
            if (camp == null) return StandInServer.fail("该社营不存在");
            String me = me(req);
            boolean member = me != null && camp.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(me));
            boolean free = "1".equals(str(camp, "group_type"));
            JsonObject normal = new JsonObject();
            normal.add("group_id", camp.get("group_id"));
            normal.add("group_name", camp.get("group_name"));
            normal.add("group_price", camp.get("group_price"));
            normal.add("group_type", camp.get("group_type"));
            normal.addProperty("join_group_status", member ? "1" : "0");
            normal.addProperty("user_apply_status", "0");
            normal.addProperty("use_coupon", "0");
            normal.addProperty("button_text", member ? "进入社营" : free ? "免费加入" : "¥" + str(camp, "group_price") + " 立即加入");
            JsonObject data = new JsonObject();
            data.add("normal_group", normal);
            return StandInServer.ok(data);
        });
        // the older detail a tribe's info reads (its group_type); a tribe asks by its number (ImArea: g405 is tribe 405)
        s.on("group/getgroupdetails", req -> {
            JsonObject camp = s.find(A, "camps", "group_id", req.get("group_id"));
            if (camp == null) camp = s.find(A, "camps", "group_id", "g" + req.get("group_id"));
            if (camp == null) return StandInServer.fail("该社营不存在");
            JsonObject data = new JsonObject();
            for (String k : new String[]{"group_id", "group_name", "group_type"}) data.add(k, camp.get(k));
            return StandInServer.ok(data);
        });
        s.on("group/userjoingroup", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject camp = s.find(A, "camps", "group_id", req.get("group_id"));
            if (camp == null) return StandInServer.fail("该社营不存在");
            JsonArray members = camp.getAsJsonArray("members");
            if (members.contains(new com.google.gson.JsonPrimitive(me))) return StandInServer.answer(-10324, "您已经是社营成员了", null);
            if (!"1".equals(str(camp, "group_type"))) return StandInServer.fail("付费社营请先购买");
            members.add(me);
            camp.addProperty("user_count", String.valueOf(Integer.parseInt(str(camp, "user_count")) + 1));
            JsonObject team = s.find("ImArea", "teams", "group_id", str(camp, "group_id"));   // its IM team takes the member too
            if (team != null) {
                team.getAsJsonArray("members").add(me);
                com.netease.nimlib.impl.NimStore.addMember(str(camp, "group_id"), ImArea.imId(me), com.netease.nimlib.sdk.team.constant.TeamMemberType.Normal);
            }
            return StandInServer.answer(1, "加入成功", null);
        });

        // ---- search ----
        // the content check before a search (common/checkcontent) is answered by DiscoverArea
        s.on("alisearch/search", req -> {
            String type = req.get("search_type", "course");
            String kw = req.get("keyword", "");
            JsonArray hits = new JsonArray();
            if ("circle_cate".equals(type)) {
                // the circles not yet chosen (selectCircleIds[i]) whose name holds the keyword; none is an empty page
                for (JsonElement e : s.list("DiscoverArea", "cates")) {
                    JsonObject c = e.getAsJsonObject();
                    if (matches(c, kw, "cate_name") && !req.params.entrySet().stream().anyMatch(p -> p.getKey().startsWith("selectCircleIds") && p.getValue().equals(str(c, "cate_id")))) hits.add(c);
                }
                return hits.size() == 0 ? StandInServer.answer(200, "没有找到相关圈子", new JsonObject()) : searchPage(hits, req.getInt("page", 1), "");
            }
            if (kw.isEmpty()) return StandInServer.answer(-1, "请输入搜索内容", null);
            if ("mallGoods".equals(type)) {
                // the mall's goods, within one shop when shop_id is sent
                String shop = req.get("shop_id", "");
                for (JsonElement e : s.list(A, "goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (matches(g, kw, "name") && (shop.isEmpty() || shop.equals(str(g, "shop_id")))) hits.add(g);
                }
                return searchPage(hits, req.getInt("page", 1), "没有找到与“" + kw + "”相关的商品");
            }
            for (JsonElement e : s.list(A, "search")) {
                JsonObject o = e.getAsJsonObject();
                if (type.equals(str(o, "item_type")) && matches(o, kw, "subject", "uname", "nick_name", "topic_name")) hits.add(o);
            }
            return searchPage(hits, req.getInt("page", 1), "没有找到与“" + kw + "”相关的内容");
        });
        // the market (Taobao goods) search: hits as the search index gives them, title highlighted
        s.on("query/index", req -> {
            String kw = req.get("q", "");
            if (kw.isEmpty()) return StandInServer.answer(-1, "请输入搜索内容", null);
            JsonArray hits = new JsonArray();
            for (JsonElement e : s.list(A, "market")) {
                JsonObject o = e.getAsJsonObject();
                if (!matches(o, kw, "title")) continue;
                JsonObject hit = new JsonObject(), light = new JsonObject();
                JsonArray title = new JsonArray();
                title.add(str(o, "title").replace(kw, "<font color='#ff5000'>" + kw + "</font>"));
                light.add("title", title);
                hit.addProperty("_index", "index_shop");
                hit.add("_source", o);
                hit.add("highlight", light);
                hits.add(hit);
            }
            if (hits.size() == 0) return StandInServer.answer(-1, "暂无匹配内容", null);
            int p = Math.max(req.getInt("page", 1), 1);
            JsonArray out = new JsonArray();
            for (int i = (p - 1) * SEARCH_PAGE; i < hits.size() && out.size() < SEARCH_PAGE; i++) out.add(hits.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(hits.size()));
            data.add("hits", out);
            return StandInServer.ok(data);
        });

        // ---- competitions and events ----
        s.on("course/activitylist", req -> {
            JsonArray out = after(s.list(A, "events"), "id", req.get("id", ""), 10);
            return out.size() == 0 ? StandInServer.answer(-201802, "没有更多活动了", null) : StandInServer.ok(out);
        });
        s.on("competition/getopus", req -> opusList(req, "opus"));
        s.on("competition/getarticle", req -> opusList(req, "articles"));
        s.on("opus/votes", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject opus = null;
            for (JsonElement c : s.list(A, "competitions")) {
                for (JsonElement o : c.getAsJsonObject().getAsJsonArray("opus")) {
                    if (str(o.getAsJsonObject(), "opus_id").equals(req.get("opus_id", ""))) opus = o.getAsJsonObject();
                }
            }
            if (opus == null) return StandInServer.fail("作品不存在");
            JsonArray voters = opus.getAsJsonArray("voters");
            if (voters.contains(new com.google.gson.JsonPrimitive(me))) return StandInServer.answer(-1, "您已经投过票了", null);
            voters.add(me);
            opus.addProperty("votes", String.valueOf(Integer.parseInt(str(opus, "votes")) + 1));
            return StandInServer.answer(1, "投票成功", null);
        });

        // ---- experts ----
        s.on("index/daren", req -> {
            JsonArray out = after(s.list(A, "experts"), "course_time", req.get("last_id", ""), 10);
            return out.size() == 0 ? StandInServer.answer(-120201, "没有更多达人了", null) : StandInServer.ok(out);
        });

        // ---- hand customisation ----
        s.on("index/getcirclesellerlabellist", req -> StandInServer.ok(s.list(A, "sellerLabels")));
        s.on("index/getcirclesellerlabeldetailed", req -> {
            JsonObject label = s.find(A, "sellerLabels", "seller_label_id", req.get("seller_label_id"));
            if (label == null) return StandInServer.fail("分类不存在");
            JsonArray all = label.getAsJsonArray("userlist"), out = new JsonArray();
            int p = req.getInt("page", 0); // the list counts pages from 0: the first request sends none, the next page=1
            for (int i = p * 10; i >= 0 && i < all.size() && out.size() < 10; i++) out.add(all.get(i));
            return out.size() == 0 ? StandInServer.answer(-10081, "没有更多了", null) : StandInServer.ok(out);
        });

        // ---- followed users' feed (focus) and subscribed categories' feed (subscribe) ----
        s.on("feed/list", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            boolean subscribe = "subscribe".equals(req.get("type"));
            JsonArray followed = new JsonArray();
            for (JsonElement e : s.list("MineArea", "follows")) {
                JsonObject f = e.getAsJsonObject();
                if (me.equals(str(f, "from"))) followed.add(f.get("to"));
            }
            JsonArray items = new JsonArray();
            for (JsonElement e : s.list(A, "infoFlow")) {
                JsonObject o = e.getAsJsonObject();
                boolean tagItem = "tag".equals(str(o, "action"));
                if (subscribe != tagItem) continue;
                // without follows the feed recommends every post
                if (!subscribe && followed.size() > 0 && !followed.contains(o.get("uid"))) continue;
                items.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("list", after(items, "id", req.get("last_id", ""), 10));
            data.addProperty("if_have_guanzhu", followed.size() > 0 ? "1" : "0");
            data.addProperty("if_have_tag", "0");
            return StandInServer.ok(data);
        });

        // ---- older screens: the salon rooms, recommended experts and the subscribable tags ----
        s.on("index/salonlist", req -> StandInServer.ok(s.list(A, "salons")));
        s.on("tag/getrecommenddaren", req -> StandInServer.answer(200, "成功", after(s.list(A, "recommendDaren"), "uid", req.get("uid", ""), 10)));
        s.on("tag/gettag", req -> {
            String me = me(req);
            JsonObject subs = s.data(A).getAsJsonObject("subscriptions");
            JsonArray mine = me != null && subs.has(me) ? subs.getAsJsonArray(me) : new JsonArray(), out = new JsonArray();
            for (JsonElement e : s.list(A, "subscribeTags")) {
                JsonObject tag = e.getAsJsonObject().deepCopy();
                tag.add("id", tag.get("tag_id"));
                tag.add("name", tag.get("tag_name"));
                tag.addProperty("is_subscribe", mine.contains(tag.get("tag_id")) ? "1" : "0");
                out.add(tag);
            }
            return StandInServer.answer(200, "成功", out);
        });
        s.on("tag/subscribetag", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonArray mine = new JsonArray();
            for (java.util.Map.Entry<String, String> p : req.params.entrySet()) {
                if (p.getKey().startsWith("tagList") && s.find(A, "subscribeTags", "tag_id", p.getValue()) != null) mine.add(p.getValue());
            }
            s.data(A).getAsJsonObject("subscriptions").add(me, mine);
            return StandInServer.answer(200, "订阅成功", null);
        });

        // ---- buy VIP (the page; paying goes through the payment stand-in and stays unpaid) ----
        s.on("vip/openingmember", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject page = s.data(A).getAsJsonObject("vipPage").deepCopy();
            JsonObject user = new JsonObject();
            user.addProperty("uname", me);
            user.addProperty("vip_type", "0");
            user.addProperty("formatTime", "");
            page.add("user", user);
            return StandInServer.ok(page);
        });

        // an order for a VIP term (type: months); it stays unpaid until the payment stand-in is paid by a test
        s.on("vip/createorder", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject page = s.data(A).getAsJsonObject("vipPage");
            String type = req.get("type", ""), price = null;
            for (String b : new String[]{"firstButton", "secondButton"}) {
                if (type.equals(str(page.getAsJsonObject(b), "type"))) price = str(page.getAsJsonObject(b), "price");
            }
            for (JsonElement e : page.getAsJsonArray("vipPackage")) {
                if (type.equals(str(e.getAsJsonObject(), "month"))) price = str(e.getAsJsonObject(), "price");
            }
            if (price == null) return StandInServer.fail("请选择会员套餐");
            JsonArray orders = s.list(A, "vipOrders");
            JsonObject o = new JsonObject();
            o.addProperty("order_id", String.valueOf(6001 + orders.size()));
            o.addProperty("order_sn", "VIP" + System.currentTimeMillis() + orders.size());
            o.addProperty("uid", me);
            o.addProperty("type", type);
            o.addProperty("subject", type + "个月会员");
            o.addProperty("price", price);
            o.addProperty("pay_type", "2".equals(req.get("pay_type")) ? "weixin" : "zhifubao");
            o.addProperty("alipay", "out_trade_no=" + str(o, "order_sn") + "&total_fee=" + price);
            o.addProperty("pay_status", "unpaid");
            orders.add(o);
            return StandInServer.ok(o);
        });

        // ---- categories (the category tab: groups of tags, each opening the mall, camps, a store or goods) ----
        s.on("tag/taggoodsclassification", req -> {
            JsonObject data = new JsonObject();
            data.add("list", s.list(A, "categories"));
            return StandInServer.ok(data);
        });

        // ---- a camp's columns (tags, articles and videos) and its works with their comments ----
        s.on("group/getcolumntag", req -> {
            JsonObject col = s.data(A).getAsJsonObject("columns").getAsJsonObject(req.get("group_id", ""));
            if (col == null) return StandInServer.fail("该社营不存在");
            return StandInServer.ok(col.get("tags"));
        });
        s.on("group/getarticlelist", req -> {
            JsonObject col = s.data(A).getAsJsonObject("columns").getAsJsonObject(req.get("group_id", ""));
            if (col == null) return StandInServer.fail("该社营不存在");
            JsonArray all = col.has(req.get("type", "")) ? col.getAsJsonArray(req.get("type")) : new JsonArray(), out = new JsonArray();
            int p = req.getInt("page", 0); // the column counts pages from 0
            for (int i = p * 10; i >= 0 && i < all.size() && out.size() < 10; i++) out.add(all.get(i));
            return out.size() == 0 ? StandInServer.answer(-10341, "暂无内容", null) : StandInServer.ok(out);
        });
        s.on("group/getvideo", req -> {
            for (java.util.Map.Entry<String, JsonElement> col : s.data(A).getAsJsonObject("columns").entrySet()) {
                JsonObject c = col.getValue().getAsJsonObject();
                for (JsonElement v : c.has("video") ? c.getAsJsonArray("video") : new JsonArray()) {
                    if (str(v.getAsJsonObject(), "column_id").equals(req.get("column_id", ""))) return StandInServer.ok(v);
                }
            }
            return StandInServer.fail("视频不存在");
        });
        s.on("forum/threadlist", req -> {
            JsonArray mine = new JsonArray(), out = new JsonArray();
            for (JsonElement e : s.list(A, "works")) {
                if (req.get("id", "").equals(str(e.getAsJsonObject(), "group_id"))) mine.add(e);
            }
            int p = Math.max(req.getInt("page", 1), 1);
            for (int i = (p - 1) * 10; i < mine.size() && out.size() < 10; i++) {
                JsonObject w = mine.get(i).getAsJsonObject().deepCopy();
                JsonArray comments = w.getAsJsonArray("comments"), last = new JsonArray();
                for (int j = Math.max(0, comments.size() - 3); j < comments.size(); j++) last.add(comments.get(j));
                JsonObject c = new JsonObject();
                c.addProperty("count", String.valueOf(comments.size()));
                c.add("list", last);
                w.remove("comments");
                w.add("comment", c);
                JsonArray pics = new JsonArray(); // stored pictures as the store's URLs
                for (JsonElement a : w.getAsJsonArray("attachment")) pics.add(ShellArea.picture(s, a.getAsString()));
                w.add("attachment", pics);
                out.add(w);
            }
            if (out.size() == 0) return StandInServer.answer(-10341, "还没有作业", null);
            JsonObject data = new JsonObject();
            data.add("list", out);
            return StandInServer.ok(data);
        });
        s.on("forum/createthread", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            if (req.get("content", "").isEmpty()) return StandInServer.fail("请填写发送内容");
            if (s.data(A).getAsJsonObject("columns").getAsJsonObject(req.get("id", "")) == null) return StandInServer.fail("该社营不存在");
            JsonObject w = new JsonObject();
            w.addProperty("id", String.valueOf(9100 + s.list(A, "works").size() + 1));
            w.addProperty("group_id", req.get("id"));
            w.addProperty("uid", me);
            w.addProperty("content", req.get("content"));
            w.addProperty("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            JsonArray pics = new JsonArray(); // a list param comes as attachment[0], attachment[1], ...
            for (int i = 0; req.get("attachment[" + i + "]") != null; i++) pics.add(req.get("attachment[" + i + "]"));
            w.add("attachment", pics);
            int[] size = pics.size() == 1 ? ShellArea.pictureSize(s, pics.get(0).getAsString()) : null; // one picture: its size
            if (size != null) {
                w.addProperty("attachment_width", String.valueOf(size[0]));
                w.addProperty("attachment_height", String.valueOf(size[1]));
            }
            JsonObject u = s.find("MineArea", "users", "uid", me), info = new JsonObject(); // the author, as the list shows him
            info.addProperty("username", u == null ? "手工客" + me : str(u, "uname"));
            info.addProperty("daren", "0");
            info.addProperty("avatar", u == null ? "" : str(u, "avatar"));
            w.add("userinfo", info);
            w.add("comments", new JsonArray());
            s.list(A, "works").add(w);
            return StandInServer.answer(1, "发布成功", null);
        });
        s.on("forum/commentlist", req -> {
            JsonObject w = s.find(A, "works", "id", req.get("id"));
            if (w == null) return StandInServer.fail("作业不存在");
            if (w.getAsJsonArray("comments").size() == 0) return StandInServer.answer(-10341, "还没有评论", null);
            JsonObject data = new JsonObject();
            data.add("list", w.getAsJsonArray("comments"));
            return StandInServer.ok(data);
        });
        s.on("forum/createcomment", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject w = s.find(A, "works", "id", req.get("id"));
            if (w == null) return StandInServer.fail("作业不存在");
            if (req.get("content", "").isEmpty()) return StandInServer.fail("评论不能为空");
            int next = 7000;
            for (JsonElement e : s.list(A, "works")) next += e.getAsJsonObject().getAsJsonArray("comments").size();
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(next + 1));
            c.addProperty("comment_id", String.valueOf(next + 1));
            c.addProperty("uid", me);
            c.addProperty("content", req.get("content"));
            c.addProperty("reply_uid", req.get("reply_uid", ""));
            JsonObject u = s.find("MineArea", "users", "uid", me), to = s.find("MineArea", "users", "uid", req.get("reply_uid", ""));
            c.addProperty("username", u == null ? "手工客" + me : str(u, "uname"));
            c.addProperty("avatar", u == null ? "" : str(u, "avatar"));
            c.addProperty("reply_username", to == null ? "" : str(to, "uname"));
            c.addProperty("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            w.getAsJsonArray("comments").add(c);
            JsonObject data = new JsonObject();
            data.add("comment_id", c.get("comment_id"));
            return StandInServer.answer(1, "评论成功", data);
        });
        s.on("forum/deletecomment", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            for (JsonElement e : s.list(A, "works")) {
                JsonArray comments = e.getAsJsonObject().getAsJsonArray("comments");
                for (int i = 0; i < comments.size(); i++) {
                    JsonObject c = comments.get(i).getAsJsonObject();
                    if (!str(c, "comment_id").equals(req.get("comment_id", ""))) continue;
                    if (!me.equals(str(c, "uid"))) return StandInServer.fail("只能删除自己的评论");
                    comments.remove(i);
                    return StandInServer.answer(1, "删除成功", null);
                }
            }
            return StandInServer.fail("评论不存在");
        });
        s.on("forum/deletethread", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject w = s.find(A, "works", "id", req.get("id"));
            if (w == null) return StandInServer.fail("作业不存在");
            if (!me.equals(str(w, "uid"))) return StandInServer.fail("只能删除自己的作业");
            s.list(A, "works").remove(w);
            return StandInServer.answer(1, "删除成功", null);
        });

        // ---- apply as video mentor: the apply code, or 10000 while an application is under review ----
        s.on("handclass/checkapply", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            if (s.list(A, "mentorReviews").contains(new com.google.gson.JsonPrimitive(me))) {
                return StandInServer.answer(10000, "您的申请正在审核中", null);
            }
            return StandInServer.answer(200, "成功", "M" + me);
        });
        s.on("handclass/applynew", this::applyAsMentor);

        // ---- flash sale orders of the asking buyer (newest first, paged after order_id when act=down) ----
        s.on("product/buyerorder", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.list(A, "flashOrders")) {
                if (me.equals(str(e.getAsJsonObject(), "buyer"))) mine.add(e);
            }
            String last = "down".equals(req.get("act")) ? req.get("order_id", "") : "";
            return StandInServer.ok(after(mine, "order_id", last, 10));
        });
        s.on("product/cancelorder", req -> flashOrderStep(req, "daifukuan", "yiquxiao", "订单已取消"));
        s.on("product/confirmreceipt", req -> flashOrderStep(req, "yifahuo", "yiwancheng", "已确认收货"));

        // ---- intangible heritage ----
        s.on("topic/feiyindex", req -> {
            JsonObject data = new JsonObject();
            data.add("list", s.list(A, "heritage"));
            return StandInServer.ok(data);
        });
        // the older home page (精选): the slides and the camps, each camp under the section's titles
        s.on("index/indexnewest", req -> {
            JsonArray camps = new JsonArray();
            for (JsonElement e : s.list(A, "camps")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("title", "训练营");
                c.addProperty("more_title", "全部训练营");
                camps.add(c);
            }
            JsonObject data = new JsonObject();
            data.add("slide", s.data(A).get("slide"));
            data.add("group", camps);
            return StandInServer.ok(data);
        });
        s.on("topic/feiycontent", req -> {
            String type = req.get("type", "");
            JsonObject page = s.data(A).getAsJsonObject("heritagePages").getAsJsonObject(type);
            if (page == null) return StandInServer.fail("栏目不存在");
            int p = req.getInt("page", 1);
            JsonArray all = page.getAsJsonArray("list"), out = new JsonArray();
            for (int i = (p - 1) * SEARCH_PAGE; i >= 0 && i < all.size() && out.size() < SEARCH_PAGE; i++) out.add(all.get(i));
            JsonObject data = new JsonObject();
            data.add("page_title", page.get("page_title"));
            data.add("list", out);
            return StandInServer.ok(data);
        });
    }

    /** Moves one of the asking buyer's flash orders (oid) from state from to state to. */
    private JsonObject flashOrderStep(StandInServer.Req req, String from, String to, String done) {
        String me = me(req);
        if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
        JsonObject order = s.find(A, "flashOrders", "order_id", req.get("oid"));
        if (order == null || !me.equals(str(order, "buyer"))) return StandInServer.fail("订单不存在");
        if (!from.equals(str(order, "order_status"))) return StandInServer.fail("订单状态已改变");
        order.addProperty("order_status", to);
        return StandInServer.answer(1, done, null);
    }

    /** The works (or articles) of a competition, newest first or by votes, paged after last_id. */
    private JsonObject opusList(StandInServer.Req req, String kind) {
        JsonObject c = s.find(A, "competitions", "cid", req.get("cid"));
        if (c == null) return StandInServer.fail("赛事不存在");
        JsonArray all = c.has(kind) ? c.getAsJsonArray(kind) : new JsonArray();
        java.util.List<JsonObject> sorted = new java.util.ArrayList<>();
        for (JsonElement e : all) sorted.add(e.getAsJsonObject());
        if ("votes".equals(req.get("order"))) {
            sorted.sort((a, b) -> Integer.parseInt(str(b, "votes")) - Integer.parseInt(str(a, "votes")));
        }
        JsonArray ordered = new JsonArray();
        for (int i = 0; i < sorted.size(); i++) {
            JsonObject o = sorted.get(i).deepCopy();
            o.remove("voters");
            o.addProperty("last_id", String.valueOf(i + 1));
            o.addProperty("is_vote", sorted.get(i).has("voters") && me(req) != null
                    && sorted.get(i).getAsJsonArray("voters").contains(new com.google.gson.JsonPrimitive(me(req))) ? "1" : "0");
            ordered.add(o);
        }
        JsonArray out = after(ordered, "last_id", req.get("last_id", ""), 10);
        return out.size() == 0 ? StandInServer.answer(-2, "还没有作品", null) : StandInServer.ok(out);
    }

    /** Up to size items of list that come after the item whose field is last (all from the start when last is empty). */
    private static JsonArray after(JsonArray list, String field, String last, int size) {
        JsonArray out = new JsonArray();
        boolean on = last.isEmpty();
        for (JsonElement e : list) {
            if (on && out.size() < size) out.add(e);
            if (!on && last.equals(str(e.getAsJsonObject(), field))) on = true;
        }
        return out;
    }

    /** A feed item as the list shows it; a hand-circle post carries the asking user's like and the like count. */
    private JsonObject feedItem(JsonObject item, String me) {
        JsonObject out = item.deepCopy();
        out.remove("navs");
        if ("handCircle".equals(str(item, "type"))) {
            String circleId = item.getAsJsonObject("detail").get("circle_id").getAsString();
            JsonObject circle = s.find("DiscoverArea", "circles", "item_id", circleId);
            JsonArray lauds = circle == null || !circle.has("lauds") ? new JsonArray() : circle.getAsJsonArray("lauds");
            out.addProperty("is_laud", me != null && lauds.contains(new com.google.gson.JsonPrimitive(me)) ? 1 : 0);
            out.addProperty("tip", String.valueOf(lauds.size()));
        }
        return out;
    }

    private JsonObject signInfo(String me, JsonObject mine) {
        int num = mine.get("signIn_num").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("uid", me);
        o.add("last_signin_time", mine.get("last_signin_time"));
        o.add("last_signin_date", mine.get("last_signin_date"));
        o.addProperty("signIn_num", String.valueOf(num));
        o.addProperty("add_score", String.valueOf(score(num)));
        o.addProperty("tomorrow_score", String.valueOf(score(num + 1)));
        return o;
    }

    /** Points for the n-th day in a row: 5, then one more a day, at most 10. */
    private static int score(int n) {
        return Math.min(10, 4 + n);
    }

    private JsonObject searchPage(JsonArray hits, int page, String none) {
        if (hits.size() == 0) return StandInServer.answer(-1, none, null);
        JsonArray out = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * SEARCH_PAGE; i < hits.size() && out.size() < SEARCH_PAGE; i++) out.add(hits.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(hits.size()));
        data.add("list", out);
        return StandInServer.answer(200, "成功", data);
    }

    private JsonObject find(String kind, String id) {
        JsonObject navs = s.data(A).getAsJsonObject(kind);
        for (JsonElement e : navs.getAsJsonArray("list")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean matches(JsonObject o, String kw, String... fields) {
        for (String f : fields) if (str(o, f).contains(kw)) return true;
        return false;
    }

    /** A video mentor application (the form's fields and at least one work picture) is stored and then under review. */
    private JsonObject applyAsMentor(StandInServer.Req req) {
        String me = me(req);
        if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
        if (s.list(A, "mentorReviews").contains(new com.google.gson.JsonPrimitive(me))) return StandInServer.fail("您的申请正在审核中");
        JsonObject apply = new JsonObject();
        for (String k : new String[]{"type", "title", "teacher_des", "uname", "mobile"}) {
            if (req.get(k, "").trim().isEmpty()) return StandInServer.fail("请填写完整的申请信息");
            apply.addProperty(k, req.get(k));
        }
        if (!req.params.containsKey("pic0")) return StandInServer.fail("请上传作品图片");
        apply.addProperty("uid", me);
        s.list(A, "mentorApplications").add(apply);
        s.list(A, "mentorReviews").add(me);
        return StandInServer.answer(1, "申请已提交，请等待审核", null);
    }

    private String me(StandInServer.Req req) {
        String uid = req.get("sgk_uid");
        if (uid != null && !uid.isEmpty() && !"0".equals(uid)) return uid;
        return s.signedInUid;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
