package com.selbemex.crafter.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The discover tab and what it leads to: the discover feed, the hand circle (posts, comments, likes,
 * collections, categories, notices, circle applications), long articles and their comments,
 * picture-course details with their comments, and the user's draft courses. Data: DiscoverArea.json.
 * Likes and collections are kept per user (lists of uids on each item), so every answer says what
 * the asking user has done. The asking user is the sgk_uid both app clients append, else the one
 * signed in through the sign-in stand-in.
 */
public class DiscoverArea implements StandInServer.Area {

    private static final String A = "DiscoverArea";
    /** The app's "login required" status (constants.Code). */
    private static final int NEED_LOGIN = -900001;
    /** Circle list pages: no more items. */
    private static final int NO_MORE = -3;
    private static final int CIRCLE_PAGE = 10;
    private static final int COMMENT_PAGE = 10;

    private StandInServer s;

    @Override
    public void register(final StandInServer server) {
        s = server;

        // ---- discover feed ----
        s.on("discover/index", req -> {
            String me = me(req);
            JsonArray feed = s.list(A, "feed");
            int limit = s.data(A).get("feedLimit").getAsInt();
            int from = req.getInt("last_id", 0);
            JsonArray items = new JsonArray();
            int i = from;
            for (; i < feed.size() && items.size() < limit; i++) {
                JsonObject card = feedCard(feed.get(i).getAsJsonObject(), me);
                if (card != null) items.add(card);
            }
            JsonObject list = new JsonObject();
            list.add("list", items);
            list.addProperty("last_id", String.valueOf(i));
            list.addProperty("limit", limit);
            JsonObject data = new JsonObject();
            data.add("label", from == 0 ? s.list(A, "labels") : new JsonArray());
            data.add("list", list);
            return StandInServer.ok(data);
        });

        // ---- hand circle ----
        s.on("handcircle/laud", req -> laud(req, "circles", "item_id", true));
        s.on("handcircle/canclelaud", req -> laud(req, "circles", "item_id", false));
        s.on("handcircle/collect", req -> toggle(req, "circles", "item_id", "collects"));
        s.on("handcircle/list", req -> {
            String me = me(req);
            JsonObject cate = s.find(A, "cates", "cate_id", req.get("cate_id"));
            if (cate == null) return StandInServer.fail("圈子不存在");
            String lastId = req.get("last_id", "");
            JsonArray page = new JsonArray();
            boolean after = lastId.isEmpty();
            for (JsonElement e : ordered(sortedCircles(cate.get("cate_id").getAsString()), req.get("order", "new"))) {
                JsonObject c = e.getAsJsonObject();
                if (after && page.size() < CIRCLE_PAGE) page.add(circleItem(c, me));
                if (c.get("item_id").getAsString().equals(lastId)) after = true;
            }
            JsonObject data = new JsonObject();
            data.add("about", circleInfo(cate, me));
            data.add("list", page);
            data.addProperty("prix", "1");
            return StandInServer.answer(page.size() == 0 ? NO_MORE : 1, page.size() == 0 ? "没有更多了" : "成功", data);
        });
        s.on("handcircle/info", req -> {
            JsonObject c = s.find(A, "circles", "item_id", req.get("item_id"));
            return c == null ? StandInServer.fail("该帖子已被删除") : StandInServer.ok(circleItem(c, me(req)));
        });
        s.on("handcircle/comment", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject c = s.find(A, "circles", "item_id", req.get("item_id"));
            if (c == null) return StandInServer.fail("该帖子已被删除");
            String content = req.get("content", "").trim();
            if (content.isEmpty()) return StandInServer.fail("评论内容不能为空");
            JsonObject comment = newComment(me, content, req.get("to_uid", ""));
            c.getAsJsonArray("comments").add(comment);
            return StandInServer.answer(1, "评论成功", commentInfo(comment));
        });
        s.on("handcircle/commentdel", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject c = s.find(A, "circles", "item_id", req.get("item_id"));
            if (c == null) return StandInServer.fail("该帖子已被删除");
            JsonArray comments = c.getAsJsonArray("comments");
            for (int i = 0; i < comments.size(); i++) {
                JsonObject cm = comments.get(i).getAsJsonObject();
                if (cm.get("id").getAsString().equals(req.get("comment_id"))) {
                    if (!me.equals(cm.get("uid").getAsString()) && !me.equals(str(c, "uid")) && !isManager(str(c, "cate_id"), me)) {
                        return StandInServer.fail("没有权限删除这条评论");
                    }
                    comments.remove(i);
                    return StandInServer.ok(null);
                }
            }
            return StandInServer.fail("评论不存在");
        });
        s.on("handcircle/del", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject c = s.find(A, "circles", "item_id", req.get("item_id"));
            if (c == null) return StandInServer.fail("该帖子已被删除");
            if (!me.equals(str(c, "uid")) && !isManager(str(c, "cate_id"), me)) return StandInServer.fail("没有权限删除");
            s.list(A, "circles").remove(c);
            // the item that follows the last one the list holds, to refill it
            JsonArray next = new JsonArray();
            String lastId = req.get("last_item_id", "");
            boolean after = false;
            for (JsonElement e : sortedCircles(str(c, "cate_id"))) {
                if (after && next.size() == 0) next.add(circleItem(e.getAsJsonObject(), me));
                if (str(e.getAsJsonObject(), "item_id").equals(lastId)) after = true;
            }
            return StandInServer.answer(1, "删除成功", next);
        });
        // the owner takes a post on sale off the market (success is 200 here)
        s.on("handcircle/saleoff", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject c = s.find(A, "circles", "item_id", req.get("circle_item_id"));
            if (c == null || str(c, "sale_price").isEmpty()) return StandInServer.fail("商品不存在");
            if (!me.equals(str(c, "uid"))) return StandInServer.fail("只能下架自己的商品");
            if (!"1".equals(str(c, "sale_status"))) return StandInServer.fail("商品已下架");
            c.addProperty("sale_status", "0");
            return StandInServer.answer(200, "下架成功", null);
        });
        // a work is deleted by its opus_id: a competition's work by its entry there, any other post by its item_id
        s.on("opus/del", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            String id = req.get("opus_id", ""), itemId = id;
            JsonArray entries = null;
            JsonElement entry = null;
            for (JsonElement cp : s.list("HomeArea", "competitions")) {
                for (JsonElement op : cp.getAsJsonObject().getAsJsonArray("opus")) {
                    if (!str(op.getAsJsonObject(), "opus_id").equals(id)) continue;
                    itemId = str(op.getAsJsonObject(), "circle_item_id");
                    entries = cp.getAsJsonObject().getAsJsonArray("opus");
                    entry = op;
                }
            }
            JsonObject c = s.find(A, "circles", "item_id", itemId);
            if (c == null) return StandInServer.fail("作品不存在或已删除");
            if (!me.equals(str(c, "uid"))) return StandInServer.fail("只能删除自己的作品");
            s.list(A, "circles").remove(c);
            if (entries != null) entries.remove(entry);
            return StandInServer.answer(1, "删除成功", null);
        });
        s.on("handcircle/best", req -> managerFlag(req, req.get("item_id"), "is_jingxuan"));
        s.on("handcircle/top", req -> managerFlag(req, req.get("circle_item_id"), "is_top"));
        s.on("handcircle/getcirclecate", req -> StandInServer.ok(cates(null, me(req))));
        s.on("handcircle/usercircle", req -> {
            String me = me(req);
            JsonObject data = new JsonObject();
            data.add("inCircle", cates(true, me));
            data.add("unCircle", cates(false, me));
            return StandInServer.ok(data);
        });
        s.on("handcircle/choicecircle", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonArray chosen = new JsonArray();
            for (java.util.Map.Entry<String, String> p : req.params.entrySet()) {
                if (p.getKey().startsWith("circleList") && s.find(A, "cates", "cate_id", p.getValue()) != null) {
                    chosen.add(p.getValue());
                }
            }
            if (chosen.size() == 0) return StandInServer.fail("请选择要关注的圈子");
            s.data(A).getAsJsonObject("members").add(me, chosen);
            return StandInServer.answer(1, "选择成功", cates(true, me));
        });
        s.on("handcircle/addnew", req -> publishCircle(req, false));
        s.on("handcircle/releasenew", req -> publishCircle(req, true));
        // the circle's notice, kept as its description; success is 200 here
        s.on("handcircle/editnotice", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject cate = s.find(A, "cates", "cate_id", req.get("cate_id"));
            if (cate == null) return StandInServer.fail("圈子不存在");
            if (!isManager(str(cate, "cate_id"), me)) return StandInServer.fail("只有圈主和管理员可以编辑公告");
            String notice = req.get("cate_des", "").trim();
            if (notice.isEmpty()) return StandInServer.fail("公告内容不能为空");
            cate.addProperty("notice", notice);
            return StandInServer.answer(200, "修改成功", null);
        });
        // a new circle: its maker owns it and is in it; the answer is the new category
        s.on("handcircle/createcircle", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            String name = req.get("cate_name", "").trim();
            if (name.isEmpty()) return StandInServer.fail("请填写圈子名称");
            for (JsonElement e : s.list(A, "cates")) {
                if (name.equals(str(e.getAsJsonObject(), "cate_name"))) return StandInServer.fail("该圈子已存在");
            }
            JsonObject cate = new JsonObject();
            cate.addProperty("cate_id", String.valueOf(100 + s.list(A, "cates").size() + 1 + s.requests.size()));
            cate.addProperty("cate_name", name);
            cate.addProperty("cate_pic", req.get("pic", ""));
            cate.addProperty("discribtion", "");
            cate.addProperty("cate_des", "");
            cate.addProperty("notice", "");
            cate.addProperty("owner", me);
            JsonArray managers = new JsonArray();
            managers.add(me);
            cate.add("managers", managers);
            s.list(A, "cates").add(cate);
            JsonObject info = new JsonObject();
            for (String k : new String[]{"cate_id", "cate_name", "cate_pic", "discribtion"}) info.addProperty(k, str(cate, k));
            info.addProperty("is_select", "1");
            return StandInServer.answer(1, "圈子创建成功", info);
        });
        // opening a circle shop: its price and description page, then an unpaid order for it
        s.on("handcircle/opensale", req -> {
            JsonObject info = new JsonObject();
            info.addProperty("price", s.data(A).get("openSalePrice").getAsString());
            info.addProperty("pic", s.baseUrl() + "page/open-sale");
            return StandInServer.ok(info);
        });
        s.on("handcircle/addopensaleorder", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            if (!s.data(A).get("openSalePrice").getAsString().equals(req.get("price"))) return StandInServer.fail("价格不对");
            if (req.get("pay_type", "").isEmpty()) return StandInServer.fail("请选择支付方式");
            JsonObject order = new JsonObject();
            order.addProperty("order_id", String.valueOf(8000 + s.list(A, "openSales").size() + 1));
            order.addProperty("order_sn", "OS" + System.currentTimeMillis());
            order.addProperty("uid", me);
            order.addProperty("subject", "开通手工圈店铺");
            order.addProperty("price", req.get("price"));
            order.addProperty("pay_type", req.get("pay_type"));
            order.addProperty("order_status", "0");
            order.addProperty("add_time", now());
            s.list(A, "openSales").add(order);
            return StandInServer.answer(200, "下单成功", order);
        });
        s.on("common/checkcontent", req -> {
            String text = req.get("content", "");
            return text.contains("违禁") ? StandInServer.answer(-12001, "内容含有敏感词汇", null) : StandInServer.ok(null);
        });

        // ---- long articles (their success status is 200) ----
        s.on("handarticles/gethandarticlesinfo", req -> {
            JsonObject a = s.find(A, "articles", "article_id", req.get("article_id"));
            // a draft is seen by its writer only
            if (a == null || "2".equals(str(a, "status")) && !str(a, "uid").equals(me(req))) {
                return StandInServer.answer(0, "文章不存在", null);
            }
            return StandInServer.answer(200, "成功", article(a, me(req)));
        });
        s.on("handarticles/laudarticles", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject a = s.find(A, "articles", "article_id", req.get("article_id"));
            if (a == null) return StandInServer.answer(0, "文章不存在", null);
            return flip(a.getAsJsonArray("lauds"), me) ? StandInServer.answer(200, "点赞成功", null)
                    : StandInServer.answer(201, "已取消点赞", null);
        });
        s.on("handarticles/commentlist", req -> commentList(s.find(A, "articles", "article_id", req.get("article_id")), req));
        s.on("handarticles/addarticlecomment", req -> addComment(s.find(A, "articles", "article_id", req.get("article_id")), req));
        s.on("handarticles/deletecomment", req -> deleteComment(s.find(A, "articles", "article_id", req.get("article_id")), req));
        s.on("handarticles/getcommentdetails", req -> commentDetails("articles", req));
        s.on("handarticles/testarticleswords", req -> {
            String text = req.get("title", "") + req.get("content", "");
            return text.contains("违禁") ? StandInServer.answer(201, "内容含有敏感词汇", null) : StandInServer.answer(200, "成功", null);
        });
        // publish (status 1) or save as draft (2); editing passes its article_id
        s.on("handarticles/creatingarticle", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            String title = req.get("title", "").trim();
            if (title.isEmpty()) return StandInServer.answer(-10021, "请填写标题", null);
            boolean publish = !"2".equals(req.get("status"));
            String cateId = firstCate(req);
            if (publish && cateId.isEmpty()) return StandInServer.answer(-11006, "请选择圈子", null);
            JsonArray parts;
            try {
                parts = com.google.gson.JsonParser.parseString(req.get("content", "[]")).getAsJsonArray();
            } catch (Exception e) {
                return StandInServer.answer(-11001, "内容格式不对", null);
            }
            if ((title + parts).contains("违禁")) return StandInServer.answer(-12001, "内容含有敏感词汇", null);
            JsonObject a = s.find(A, "articles", "article_id", req.get("article_id"));
            if (a != null && !me.equals(str(a, "uid"))) return StandInServer.answer(-1, "只能编辑自己的文章", null);
            if (a == null) {
                a = new JsonObject();
                a.addProperty("article_id", String.valueOf(600 + s.list(A, "articles").size() + 1 + s.requests.size()));
                a.addProperty("uid", me);
                a.addProperty("add_time", now());
                a.add("lauds", new JsonArray());
                a.add("comments", new JsonArray());
                s.list(A, "articles").add(a);
            }
            a.addProperty("title", title);
            a.addProperty("cate_id", cateId);
            a.addProperty("status", publish ? "1" : "2");
            JsonArray content = new JsonArray();
            for (JsonElement e : parts) {
                JsonObject p = e.getAsJsonObject(), part = new JsonObject();
                part.addProperty("type", str(p, "type"));
                part.addProperty("content", str(p, "data").isEmpty() ? str(p, "imageUrl") : str(p, "data"));
                if (p.has("width")) {
                    part.addProperty("width", str(p, "width"));
                    part.addProperty("height", str(p, "height"));
                }
                content.add(part);
            }
            a.add("content", content);
            String id = str(a, "article_id");
            if (publish && s.find(A, "circles", "article_id", id) == null) {
                JsonObject post = newCircle(me, cateId, "3", title, new JsonArray());
                post.addProperty("article_id", id);
                s.list(A, "circles").add(post);
            }
            JsonObject data = new JsonObject();
            data.addProperty("article_id", id);
            return StandInServer.answer(200, publish ? "发布成功" : "已存入草稿", data);
        });
        s.on("handarticles/gethandarticle", req -> {
            JsonObject a = s.find(A, "articles", "article_id", req.get("article_id"));
            // a new article page without an id gets back the writer's saved draft, if any
            if (a == null && "draft".equals(req.get("type")) && me(req) != null) {
                for (JsonElement e : s.list(A, "articles")) {
                    JsonObject o = e.getAsJsonObject();
                    if (me(req).equals(str(o, "uid")) && "2".equals(str(o, "status"))) a = o;
                }
            }
            // no draft: status 200 with an empty title and no content, which the page starts blank from
            if (a == null && "draft".equals(req.get("type"))) {
                JsonObject blank = new JsonObject();
                blank.addProperty("title", "");
                return StandInServer.answer(200, "成功", blank);
            }
            return a == null ? StandInServer.answer(0, "文章不存在", null) : StandInServer.answer(200, "成功", article(a, me(req)));
        });
        // the local draft of an article is given up: a saved, unpublished article goes with it
        s.on("handarticles/deletedraft", req -> {
            JsonObject a = s.find(A, "articles", "article_id", req.get("article_id"));
            if (a == null) return StandInServer.answer(0, "文章不存在", null);
            if (!"2".equals(str(a, "status"))) return StandInServer.answer(0, "已发布的文章不是草稿", null);
            s.list(A, "articles").remove(a);
            return StandInServer.answer(200, "成功", null);
        });

        // ---- picture courses ----
        s.on("course/coursedetial", req -> {
            JsonObject c = s.find(A, "courses", "hand_id", req.get("id"));
            if (c == null || !"1".equals(str(c, "status"))) return StandInServer.fail("教程不存在或已删除");
            return StandInServer.ok(courseDetail(c, me(req)));
        });
        s.on("course/laud", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject c = s.find(A, "courses", "hand_id", req.get("id"));
            if (c == null) return StandInServer.fail("教程不存在或已删除");
            boolean on = flip(c.getAsJsonArray("lauds"), me);
            return StandInServer.answer(1, on ? "点赞成功" : "已取消点赞", null);
        });
        s.on("course/collect", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject c = s.find(A, "courses", "hand_id", req.get("id"));
            if (c == null) return StandInServer.fail("教程不存在或已删除");
            boolean on = flip(c.getAsJsonArray("collects"), me);
            return StandInServer.answer(1, on ? "收藏成功" : "已取消收藏", null);
        });
        // the works made from a course: circle posts that name it, newest first, paged by lastid
        s.on("course/opuslist", req -> {
            String handId = req.get("hand_id", "");
            if (course(handId) == null) return StandInServer.fail("教程不存在或已删除");
            String last = req.get("lastid", "");
            JsonArray page = new JsonArray();
            boolean after = last.isEmpty();
            for (JsonElement e : sortedCircles("1")) {
                JsonObject w = e.getAsJsonObject();
                if (!handId.equals(str(w, "hand_id"))) continue;
                if (after && page.size() < CIRCLE_PAGE) {
                    JsonObject o = user(str(w, "uid"));
                    o.addProperty("opus_id", str(w, "item_id"));
                    o.addProperty("circle_item_id", str(w, "item_id"));
                    o.addProperty("circle_id", str(w, "item_id"));
                    o.addProperty("subject", str(w, "subject"));
                    JsonArray pics = w.getAsJsonArray("pic");
                    o.addProperty("host_pic", pics.size() == 0 ? "" : str(pics.get(0).getAsJsonObject(), "url"));
                    o.addProperty("votes", String.valueOf(w.getAsJsonArray("lauds").size()));
                    page.add(o);
                }
                if (str(w, "item_id").equals(last)) after = true;
            }
            return page.size() == 0 ? StandInServer.fail("没有更多了") : StandInServer.ok(page);
        });
        s.on("course/newcommentlist", req -> commentList(s.find(A, "courses", "hand_id", req.get("id")), req));
        s.on("course/newaddcomment", req -> addComment(s.find(A, "courses", "hand_id", req.get("hand_id")), req));
        s.on("course/deletecomment", req -> deleteComment(s.find(A, "courses", "hand_id", req.get("hand_id")), req));
        s.on("course/getcommentdetails", req -> commentDetails("courses", req));
        s.on("handclass/click_like", req -> toggleFlag(req, "classes", "id", req.get("class_id"), "lauds"));
        s.on("handclass/class_collect", req -> toggleFlag(req, "classes", "id", req.get("class_id"), "collects"));

        // ---- draft courses ----
        s.on("user/draftbox", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonArray drafts = drafts(me);
            String lastId = req.get("id", "");
            JsonArray page = new JsonArray();
            boolean after = lastId.isEmpty();
            for (JsonElement e : drafts) {
                if (after && page.size() < 10) page.add(e);
                if (str(e.getAsJsonObject(), "hand_id").equals(lastId)) after = true;
            }
            if (drafts.size() == 0) return StandInServer.answer(-110603, "草稿箱里还没有教程", null);
            JsonObject data = new JsonObject();
            data.add("list", page);
            data.addProperty("count", String.valueOf(drafts.size()));
            return StandInServer.ok(data);
        });
        s.on("user/newdeletecourse", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject c = s.find(A, "courses", "hand_id", req.get("id"));
            if (c == null || !me.equals(str(c, "uid"))) return StandInServer.fail("草稿不存在");
            s.list(A, "courses").remove(c);
            return StandInServer.ok(new JsonObject());
        });
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject course(String id) {
        return s.find(A, "courses", "hand_id", id);
    }

    /** The asking user, or null when nobody is signed in. */
    private String me(StandInServer.Req req) {
        String uid = req.get("sgk_uid");
        if (uid != null && !uid.isEmpty() && !"0".equals(uid)) return uid;
        return s.signedInUid;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static boolean has(JsonArray a, String v) {
        return v != null && a.contains(new JsonPrimitive(v));
    }

    /** Adds v to a when absent (true) or removes it (false). */
    private static boolean flip(JsonArray a, String v) {
        JsonPrimitive p = new JsonPrimitive(v);
        if (a.contains(p)) {
            a.remove(p);
            return false;
        }
        a.add(p);
        return true;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }

    /** A user's public card, from the accounts of MineArea, else this area's users. */
    private JsonObject user(String uid) {
        JsonObject u = s.find("MineArea", "users", "uid", uid);
        if (u == null) u = s.find(A, "users", "uid", uid);
        JsonObject out = new JsonObject();
        out.addProperty("uid", uid);
        out.addProperty("uname", u == null ? "手工客" + uid : u.has("uname") ? str(u, "uname") : str(u, "nick"));
        out.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        JsonObject mine = s.find(A, "users", "uid", uid);
        out.addProperty("is_daren", mine == null ? "0" : str(mine, "is_daren"));
        return out;
    }

    private boolean isManager(String cateId, String uid) {
        JsonObject cate = s.find(A, "cates", "cate_id", cateId);
        return cate != null && has(cate.getAsJsonArray("managers"), uid);
    }

    private JsonObject laud(StandInServer.Req req, String kind, String idField, boolean on) {
        String me = me(req);
        if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
        JsonObject item = s.find(A, kind, idField, req.get("item_id"));
        if (item == null) return StandInServer.fail("该帖子已被删除");
        JsonArray lauds = item.getAsJsonArray("lauds");
        if (on == has(lauds, me)) return StandInServer.fail(on ? "已经赞过了" : "还没有赞过");
        flip(lauds, me);
        // 1: liked, 2: like taken back (what the lists check)
        return StandInServer.answer(on ? 1 : 2, on ? "点赞成功" : "已取消点赞", null);
    }

    /** Collect and the like: 1 when now on, 2 when now off. */
    private JsonObject toggle(StandInServer.Req req, String kind, String idField, String set) {
        String me = me(req);
        if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
        JsonObject item = s.find(A, kind, idField, req.get(idField));
        if (item == null) return StandInServer.fail("该帖子已被删除");
        boolean on = flip(item.getAsJsonArray(set), me);
        return StandInServer.answer(on ? 1 : 2, on ? "收藏成功" : "已取消收藏", null);
    }

    /** Video-class like and collect from the feed: they answer 1 either way. */
    private JsonObject toggleFlag(StandInServer.Req req, String kind, String idField, String id, String set) {
        String me = me(req);
        if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
        JsonObject item = s.find(A, kind, idField, id);
        if (item == null) return StandInServer.fail("课程不存在");
        flip(item.getAsJsonArray(set), me);
        return StandInServer.ok(null);
    }

    /** Best and top: only a manager of the post's circle may set them; 1 set, 2 taken back. */
    private JsonObject managerFlag(StandInServer.Req req, String itemId, String flag) {
        String me = me(req);
        if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
        JsonObject c = s.find(A, "circles", "item_id", itemId);
        if (c == null) return StandInServer.fail("该帖子已被删除");
        if (!isManager(str(c, "cate_id"), me)) return StandInServer.fail("只有圈主和管理员可以操作");
        boolean on = !"1".equals(str(c, flag));
        c.addProperty(flag, on ? "1" : "0");
        return StandInServer.answer(on ? 1 : 2, "操作成功", null);
    }

    /** The circle's posts, pinned ones first, then newest first. */
    private JsonArray sortedCircles(String cateId) {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : s.list(A, "circles")) {
            JsonObject c = e.getAsJsonObject();
            if (cateId.equals(str(c, "cate_id")) || "1".equals(cateId)) all.add(c);
        }
        all.sort((a, b) -> {
            int t = str(b, "is_top").compareTo(str(a, "is_top"));
            return t != 0 ? t : str(b, "add_time").compareTo(str(a, "add_time"));
        });
        JsonArray out = new JsonArray();
        for (JsonObject c : all) out.add(c);
        return out;
    }

    /** order=jingxuan: best posts only; hot: most liked first; sale: posts selling goods; else as is. */
    private static JsonArray ordered(JsonArray posts, String order) {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : posts) {
            JsonObject c = e.getAsJsonObject();
            if ("jingxuan".equals(order) && !"1".equals(str(c, "is_jingxuan"))) continue;
            if ("sale".equals(order) && !"6".equals(str(c, "content_type"))) continue;
            all.add(c);
        }
        if ("hot".equals(order)) all.sort((a, b) -> b.getAsJsonArray("lauds").size() - a.getAsJsonArray("lauds").size());
        JsonArray out = new JsonArray();
        for (JsonObject c : all) out.add(c);
        return out;
    }

    private JsonObject circleInfo(JsonObject cate, String me) {
        JsonObject o = new JsonObject();
        o.addProperty("cate_id", str(cate, "cate_id"));
        o.addProperty("cate_name", str(cate, "cate_name"));
        o.addProperty("cate_des", str(cate, "notice").isEmpty() ? str(cate, "cate_des") : str(cate, "notice"));
        o.addProperty("cate_logo", str(cate, "cate_pic"));
        o.addProperty("is_owner", me != null && me.equals(str(cate, "owner")) ? "1" : "0");
        JsonArray managers = new JsonArray();
        for (JsonElement m : cate.getAsJsonArray("managers")) managers.add(user(m.getAsString()));
        o.add("manager", managers);
        return o;
    }

    /** A post as the app's SgqListItemInfo. */
    private JsonObject circleItem(JsonObject c, String me) {
        JsonObject o = user(str(c, "uid"));
        for (String k : new String[]{"item_id", "cate_id", "content_type", "subject", "add_time", "is_top", "is_jingxuan", "source", "article_id", "hand_id", "sale_price", "sale_status"}) {
            if (c.has(k)) o.addProperty(k, str(c, k));
        }
        // a course's work names its course (the detail's 原教程)
        if (c.has("hand_id")) o.addProperty("hand_subject", course(str(c, "hand_id")) == null ? "" : str(course(str(c, "hand_id")), "subject"));
        o.addProperty("id", str(c, "item_id"));
        o.addProperty("share_url", s.baseUrl() + "share/circle/" + str(c, "item_id"));
        JsonObject cate = s.find(A, "cates", "cate_id", str(c, "cate_id"));
        o.addProperty("cate_name", cate == null ? "" : str(cate, "cate_name"));
        o.addProperty("identity", cate == null ? "" : str(c, "uid").equals(str(cate, "owner")) ? "owner"
                : has(cate.getAsJsonArray("managers"), str(c, "uid")) ? "admin" : "member");
        o.add("pic", c.has("pic") ? c.get("pic") : new JsonArray());
        JsonArray lauds = c.getAsJsonArray("lauds");
        JsonArray laudList = new JsonArray();
        for (JsonElement u : lauds) laudList.add(user(u.getAsString()));
        o.add("laud_list", laudList);
        o.addProperty("laud_num", String.valueOf(lauds.size()));
        o.addProperty("is_laud", has(lauds, me) ? "1" : "0");
        o.addProperty("is_collect", has(c.getAsJsonArray("collects"), me) ? "1" : "0");
        JsonArray comments = new JsonArray();
        for (JsonElement cm : c.getAsJsonArray("comments")) comments.add(commentInfo(cm.getAsJsonObject()));
        o.add("comment", comments);
        o.addProperty("comment_num", String.valueOf(comments.size()));
        // every post is a work, deleted by its opus_id (opus/del); a competition's work takes the opus id it has there
        o.addProperty("opus_id", str(c, "item_id"));
        // a competition's work: its opus, votes and the event's state, from HomeArea's stored competitions
        for (JsonElement cp : s.list("HomeArea", "competitions")) {
            for (JsonElement op : cp.getAsJsonObject().getAsJsonArray("opus")) {
                JsonObject w = op.getAsJsonObject();
                if (!str(w, "circle_item_id").equals(str(c, "item_id"))) continue;
                JsonObject ev = s.find("HomeArea", "events", "c_id", str(cp.getAsJsonObject(), "cid"));
                o.addProperty("source", "competition");
                o.addProperty("opus_id", str(w, "opus_id"));
                o.addProperty("votes", str(w, "votes"));
                o.addProperty("is_vote", has(w.getAsJsonArray("voters"), me) ? "1" : "0");
                o.addProperty("c_id", str(ev, "c_id"));
                o.addProperty("c_name", str(ev, "c_name"));
                o.addProperty("event_status", str(ev, "c_status"));
            }
        }
        return o;
    }

    private JsonObject newComment(String uid, String content, String toUid) {
        JsonObject cm = new JsonObject();
        cm.addProperty("id", String.valueOf(System.nanoTime() / 1000));
        cm.addProperty("uid", uid);
        cm.addProperty("content", content);
        cm.addProperty("to_uid", toUid == null ? "" : toUid);
        cm.addProperty("add_time", now());
        cm.add("son", new JsonArray());
        return cm;
    }

    /** A circle comment as the app's SgqCommentInfo. */
    private JsonObject commentInfo(JsonObject cm) {
        JsonObject o = user(str(cm, "uid"));
        o.addProperty("id", str(cm, "id"));
        o.addProperty("content", str(cm, "content"));
        o.addProperty("add_time", str(cm, "add_time"));
        o.addProperty("to_uid", str(cm, "to_uid"));
        o.addProperty("to_uname", str(cm, "to_uid").isEmpty() ? "" : str(user(str(cm, "to_uid")), "uname"));
        return o;
    }

    /** A course or article comment as the app's BeanComment (replies under son). */
    private JsonObject beanComment(JsonObject owner, String idField, JsonObject cm) {
        JsonObject u = user(str(cm, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty(idField, str(owner, idField));
        o.addProperty("comment_id", str(cm, "id"));
        o.addProperty("comment", str(cm, "content"));
        o.addProperty("user_id", str(cm, "uid"));
        o.addProperty("user_name", str(u, "uname"));
        o.addProperty("avatar", str(u, "avatar"));
        o.addProperty("hand_daren", str(u, "is_daren"));
        o.addProperty("touid", str(cm, "to_uid"));
        o.addProperty("touname", str(cm, "to_uid").isEmpty() ? "" : str(user(str(cm, "to_uid")), "uname"));
        o.addProperty("add_time", str(cm, "add_time"));
        o.addProperty("create_time", str(cm, "add_time"));
        o.addProperty("lasttime", str(cm, "id"));
        JsonArray son = new JsonArray();
        if (cm.has("son")) for (JsonElement r : cm.getAsJsonArray("son")) son.add(beanComment(owner, idField, r.getAsJsonObject()));
        o.add("son", son);
        o.addProperty("son_num", String.valueOf(son.size()));
        return o;
    }

    private static String idField(JsonObject owner) {
        return owner.has("article_id") ? "article_id" : "hand_id";
    }

    private JsonObject commentList(JsonObject owner, StandInServer.Req req) {
        if (owner == null) return StandInServer.fail("内容不存在");
        String last = req.get("lasttime", req.get("last_time", ""));
        JsonArray page = new JsonArray();
        boolean after = last.isEmpty();
        JsonArray comments = owner.getAsJsonArray("comments");
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject cm = comments.get(i).getAsJsonObject();
            if (after && page.size() < COMMENT_PAGE) page.add(beanComment(owner, idField(owner), cm));
            if (str(cm, "id").equals(last)) after = true;
        }
        return StandInServer.answer(200, "成功", page);
    }

    private JsonObject addComment(JsonObject owner, StandInServer.Req req) {
        String me = me(req);
        if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
        if (owner == null) return StandInServer.fail("内容不存在");
        String content = req.get("comment", "").trim();
        if (content.isEmpty()) return StandInServer.fail("评论内容不能为空");
        JsonObject cm = newComment(me, content, req.get("touid", ""));
        String parent = req.get("_id", "");
        if (!parent.isEmpty()) {
            JsonObject top = findComment(owner, parent);
            if (top == null) return StandInServer.fail("评论不存在");
            top.getAsJsonArray("son").add(cm);
        } else {
            owner.getAsJsonArray("comments").add(cm);
        }
        // the new comment or reply, which the screens put in their lists
        JsonArray data = new JsonArray();
        data.add(beanComment(owner, idField(owner), cm));
        return StandInServer.answer(200, "评论成功", data);
    }

    private JsonObject findComment(JsonObject owner, String id) {
        for (JsonElement e : owner.getAsJsonArray("comments")) {
            JsonObject cm = e.getAsJsonObject();
            if (str(cm, "id").equals(id)) {
                if (!cm.has("son")) cm.add("son", new JsonArray());
                return cm;
            }
        }
        return null;
    }

    private JsonObject deleteComment(JsonObject owner, StandInServer.Req req) {
        String me = me(req);
        if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
        if (owner == null) return StandInServer.fail("内容不存在");
        String id = req.get("comment_id", "");
        JsonArray comments = owner.getAsJsonArray("comments");
        for (int i = 0; i < comments.size(); i++) {
            JsonObject cm = comments.get(i).getAsJsonObject();
            JsonArray son = cm.has("son") ? cm.getAsJsonArray("son") : new JsonArray();
            JsonObject target = str(cm, "id").equals(id) ? cm : null;
            int key = -1;
            for (int j = 0; target == null && j < son.size(); j++) {
                if (str(son.get(j).getAsJsonObject(), "id").equals(id)) {
                    target = son.get(j).getAsJsonObject();
                    key = j;
                }
            }
            if (target == null) continue;
            if (!me.equals(str(target, "uid")) && !me.equals(str(owner, "uid"))) return StandInServer.fail("没有权限删除这条评论");
            JsonObject data = new JsonObject();
            JsonArray left = new JsonArray();
            if (key < 0) {
                comments.remove(i);
            } else {
                son.remove(key);
                left.add(beanComment(owner, idField(owner), cm));
            }
            data.add("comment_data", left);
            data.addProperty("num", String.valueOf(comments.size()));
            return StandInServer.answer(200, "删除成功", data);
        }
        return StandInServer.fail("评论不存在");
    }

    private JsonObject commentDetails(String kind, StandInServer.Req req) {
        String id = req.get("comment_id", "");
        for (JsonElement e : s.list(A, kind)) {
            JsonObject owner = e.getAsJsonObject();
            JsonObject cm = findComment(owner, id);
            if (cm != null) {
                JsonArray data = new JsonArray();
                data.add(beanComment(owner, idField(owner), cm));
                return StandInServer.answer(200, "成功", data);
            }
        }
        return StandInServer.fail("评论不存在");
    }

    /** A feed entry as the app's BeanDiscoverItem, from the stored post, course or class. */
    private JsonObject feedCard(JsonObject entry, String me) {
        String type = str(entry, "type"), id = str(entry, "id");
        JsonObject src;
        JsonObject o;
        if ("circle".equals(type)) {
            src = s.find(A, "circles", "item_id", id);
            if (src == null) return null;
            o = user(str(src, "uid"));
            JsonObject cate = s.find(A, "cates", "cate_id", str(src, "cate_id"));
            o.addProperty("from_title", cate == null ? "" : str(cate, "cate_name"));
            JsonArray pics = new JsonArray();
            for (JsonElement p : src.getAsJsonArray("pic")) {
                JsonObject pic = new JsonObject();
                pic.addProperty("pic", str(p.getAsJsonObject(), "url"));
                pic.addProperty("width", p.getAsJsonObject().get("width").getAsInt());
                pic.addProperty("height", p.getAsJsonObject().get("height").getAsInt());
                pics.add(pic);
            }
            o.add("pic", pics);
            o.addProperty("dateline", str(src, "add_time"));
        } else if ("course".equals(type)) {
            src = s.find(A, "courses", "hand_id", id);
            if (src == null || !"1".equals(str(src, "status"))) return null;
            o = user(str(src, "uid"));
            o.addProperty("from_title", "图文教程");
            o.addProperty("host_pic", str(src, "host_pic"));
            o.addProperty("dateline", str(src, "add_time"));
        } else {
            src = s.find(A, "classes", "id", id);
            if (src == null) return null;
            o = user(str(src, "uid"));
            o.addProperty("from_title", "视频课");
            o.addProperty("host_pic", str(src, "host_pic"));
            o.addProperty("is_free", str(src, "is_free"));
            o.addProperty("if_vip", str(src, "if_vip"));
            o.addProperty("dateline", str(src, "add_time"));
        }
        o.addProperty("type", type);
        o.addProperty("id", id);
        o.addProperty("subject", str(src, "subject"));
        JsonArray lauds = src.getAsJsonArray("lauds");
        o.addProperty("is_laud", has(lauds, me) ? "1" : "0");
        o.addProperty("laud_num", lauds.size());
        o.addProperty("is_collect", has(src.getAsJsonArray("collects"), me) ? "1" : "0");
        o.addProperty("share_url", s.baseUrl() + "share/" + type + "/" + id);
        return o;
    }

    /** Categories as the app's SgqCateInfo: all (joined null), or those the user joined or not. */
    private JsonArray cates(Boolean joined, String me) {
        JsonObject members = s.data(A).has("members") ? s.data(A).getAsJsonObject("members") : null;
        if (members == null) {
            members = new JsonObject();
            s.data(A).add("members", members);
        }
        JsonArray mine = me != null && members.has(me) ? members.getAsJsonArray(me) : new JsonArray();
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(A, "cates")) {
            JsonObject c = e.getAsJsonObject();
            boolean in = has(mine, str(c, "cate_id")) || me != null && has(c.getAsJsonArray("managers"), me);
            if (joined != null && joined != in) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"cate_id", "cate_name", "cate_pic", "discribtion"}) o.addProperty(k, str(c, k));
            o.addProperty("is_select", in ? "1" : "0");
            out.add(o);
        }
        return out;
    }

    private String firstCate(StandInServer.Req req) {
        for (java.util.Map.Entry<String, String> p : req.params.entrySet()) {
            if (p.getKey().startsWith("cate_id") && s.find(A, "cates", "cate_id", p.getValue()) != null) return p.getValue();
        }
        return "";
    }

    private JsonObject newCircle(String uid, String cateId, String contentType, String subject, JsonArray pics) {
        JsonObject c = new JsonObject();
        c.addProperty("item_id", String.valueOf(500 + s.list(A, "circles").size() + 1 + s.requests.size()));
        c.addProperty("uid", uid);
        c.addProperty("cate_id", cateId);
        c.addProperty("content_type", contentType);
        c.addProperty("subject", subject);
        c.addProperty("add_time", now());
        c.addProperty("is_top", "0");
        c.addProperty("is_jingxuan", "0");
        c.addProperty("source", "circle");
        c.add("pic", pics);
        c.add("lauds", new JsonArray());
        c.add("collects", new JsonArray());
        c.add("comments", new JsonArray());
        return c;
    }

    /** A new circle post (addNew: one circle; releaseNew: one per chosen circle). */
    private JsonObject publishCircle(StandInServer.Req req, boolean multi) {
        String me = me(req);
        if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
        String subject = req.get("subject", "").trim();
        if (subject.isEmpty()) return StandInServer.fail("请填写内容");
        if (subject.contains("违禁")) return StandInServer.answer(-12001, "内容含有敏感词汇", null);
        java.util.List<String> cateIds = new java.util.ArrayList<>();
        JsonArray pics = new JsonArray();
        for (java.util.Map.Entry<String, String> p : req.params.entrySet()) {
            if (p.getKey().startsWith("cate_id") && s.find(A, "cates", "cate_id", p.getValue()) != null) cateIds.add(p.getValue());
            if (p.getKey().startsWith("picList")) {
                JsonObject pic = new JsonObject();
                int[] size = ShellArea.pictureSize(s, p.getValue());
                pic.addProperty("url", ShellArea.picture(s, p.getValue()));
                pic.addProperty("width", size == null ? "0" : String.valueOf(size[0]));
                pic.addProperty("height", size == null ? "0" : String.valueOf(size[1]));
                pics.add(pic);
            }
        }
        if (cateIds.isEmpty()) return StandInServer.fail("请选择要发布到的圈子");
        if (!multi) cateIds = cateIds.subList(0, 1);
        if (!"1".equals(req.get("content_type")) && pics.size() == 0) return StandInServer.fail("请添加图片");
        JsonArray made = new JsonArray();
        for (String cateId : cateIds) {
            JsonObject c = newCircle(me, cateId, req.get("content_type", "2"), subject, pics);
            if (req.get("hand_id") != null) {
                c.addProperty("source", "study");
                c.addProperty("hand_id", req.get("hand_id"));
            }
            s.list(A, "circles").add(c);
            made.add(str(c, "item_id"));
        }
        return StandInServer.answer(1, "发布成功", made);
    }

    private JsonObject article(JsonObject a, String me) {
        JsonObject o = new JsonObject();
        o.addProperty("article_id", str(a, "article_id"));
        o.addProperty("uid", str(a, "uid"));
        o.addProperty("title", str(a, "title"));
        JsonObject post = s.find(A, "circles", "article_id", str(a, "article_id"));
        o.addProperty("circle_id", post == null ? "" : str(post, "item_id"));
        o.addProperty("url", s.baseUrl() + "article/" + str(a, "article_id"));
        // the store's address that the key of a stored picture is joined to
        o.addProperty("pic_url", System.getProperty("crafter.ossEndpoint") + "/" + s.data("DataArea").getAsJsonObject("oss").get("bucketName").getAsString() + "/");
        JsonArray content = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("content")) {
            JsonObject part = e.getAsJsonObject(), item = new JsonObject();
            item.addProperty("type", str(part, "type"));
            item.addProperty("data", str(part, "content"));
            if (part.has("width")) {
                item.addProperty("width", str(part, "width"));
                item.addProperty("height", str(part, "height"));
            }
            content.add(item);
        }
        o.add("content", content);
        o.addProperty("if_laud", has(a.getAsJsonArray("lauds"), me) ? "1" : "0");
        o.addProperty("if_collect", post != null && has(post.getAsJsonArray("collects"), me) ? "1" : "0");
        JsonArray comments = new JsonArray();
        for (JsonElement cm : a.getAsJsonArray("comments")) comments.add(beanComment(a, "article_id", cm.getAsJsonObject()));
        o.add("comment_list", comments);
        o.addProperty("comment_num", String.valueOf(comments.size()));
        JsonArray cate = new JsonArray();
        JsonObject c = s.find(A, "cates", "cate_id", str(a, "cate_id"));
        if (c != null) {
            JsonObject ci = new JsonObject();
            ci.addProperty("cate_id", str(c, "cate_id"));
            ci.addProperty("cate_name", str(c, "cate_name"));
            cate.add(ci);
        }
        o.add("cate", cate);
        return o;
    }

    /** A picture course as the app's BeanCourseDetailData. */
    private JsonObject courseDetail(JsonObject c, String me) {
        JsonObject u = user(str(c, "uid"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"hand_id", "subject", "add_time", "host_pic", "summary", "difficulty", "made_time", "tips", "cate_id", "cate_name"}) {
            o.addProperty(k, str(c, k));
        }
        o.addProperty("user_id", str(c, "uid"));
        o.addProperty("user_name", str(u, "uname"));
        o.addProperty("face_pic", str(u, "avatar"));
        o.addProperty("hand_daren", str(u, "is_daren"));
        o.addProperty("view", c.has("view") ? c.get("view").getAsInt() : 0);
        JsonArray lauds = c.getAsJsonArray("lauds"), collects = c.getAsJsonArray("collects");
        o.addProperty("laud", lauds.size());
        o.addProperty("collect", collects.size());
        o.addProperty("is_laud", has(lauds, me) ? "1" : "0");
        o.addProperty("is_collect", has(collects, me) ? "1" : "0");
        // follows are kept by MineArea (user/addGuan), as {from, to}
        boolean guan = false;
        for (JsonElement f : s.list("MineArea", "follows")) {
            JsonObject fo = f.getAsJsonObject();
            if (str(fo, "from").equals(me) && str(fo, "to").equals(str(c, "uid"))) guan = true;
        }
        o.addProperty("is_guan", guan ? 1 : 0);
        o.add("tools", c.get("tools"));
        o.add("material", c.get("material"));
        o.add("step", c.get("step"));
        JsonArray comments = new JsonArray();
        for (JsonElement cm : c.getAsJsonArray("comments")) comments.add(beanComment(c, "hand_id", cm.getAsJsonObject()));
        o.add("comment_list", comments);
        o.addProperty("comment_num", String.valueOf(comments.size()));
        // the detail page lists and counts its comments from the new_comment_* fields
        o.add("new_comment_list", comments);
        o.addProperty("new_comment_num", String.valueOf(comments.size()));
        // the works made from it: circle posts that name this course
        JsonArray opus = new JsonArray();
        for (JsonElement e : s.list(A, "circles")) {
            JsonObject w = e.getAsJsonObject();
            if (!str(c, "hand_id").equals(str(w, "hand_id"))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("circle_id", str(w, "item_id"));
            item.addProperty("item_id", str(w, "item_id"));
            item.addProperty("opus_id", str(w, "item_id"));
            JsonArray pics = w.getAsJsonArray("pic");
            item.addProperty("host_pic", pics.size() == 0 ? "" : str(pics.get(0).getAsJsonObject(), "url"));
            opus.add(item);
        }
        o.addProperty("opus_num", String.valueOf(opus.size()));
        o.add("opus", opus);
        o.addProperty("share_url", s.baseUrl() + "share/course/" + str(c, "hand_id"));
        return o;
    }

    /** The user's unpublished courses (status 0), as BeanDrafts.ListBean. */
    private JsonArray drafts(String uid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(A, "courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!uid.equals(str(c, "uid")) || !"0".equals(str(c, "status"))) continue;
            JsonObject d = new JsonObject();
            d.addProperty("hand_id", str(c, "hand_id"));
            d.addProperty("subject", str(c, "subject"));
            d.addProperty("update_time", str(c, "update_time"));
            out.add(d);
        }
        return out;
    }
}
