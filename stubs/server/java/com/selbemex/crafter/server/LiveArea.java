package com.selbemex.crafter.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Live: the HJ live classes (list by tag, detail, free join, anchor follow check, replays, my
 * lives, identity check, apply to create a live, live SDK account) and the public live classes
 * of api.contants.LiveStreamApi (list, detail, subscribe, live room, push url, start and end,
 * goods under the video, history). HJ routes answer status 200, the public classes status 1, as
 * the screens check. Follows are MineArea's (user/addguan); this area only reads them.
 */
public class LiveArea implements StandInServer.Area {

    private static final String A = "LiveArea";
    private static final int PAGE = 10;

    private StandInServer s;

    @Override
    public void register(StandInServer server) {
        s = server;

        // ---- HJ live classes ----
        s.on("liveclass/index", req -> {
            String tag = req.get("tag_id");
            String me = me(req);
            if (tag == null) {
                JsonObject d = new JsonObject();
                d.add("tag_list", s.list(A, "tags"));
                d.addProperty("user_statuds", me != null && !mine(me).isEmpty() ? "1" : "0");
                return StandInServer.answer(200, "成功", d);
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list(A, "hj_lives")) {
                JsonObject l = e.getAsJsonObject();
                boolean take;
                if ("1".equals(tag)) take = "30".equals(str(l, "state")) || "20".equals(str(l, "state"));
                else if ("2".equals(tag)) take = "40".equals(str(l, "state"));
                else take = me != null && has(l.getAsJsonArray("buyers"), me);
                if (take) out.add(item(l));
            }
            return StandInServer.answer(200, "成功", list(page(out, req.getInt("page", 1))));
        });

        s.on("liveclass/detail", req -> {
            JsonObject l = s.find(A, "hj_lives", "id", req.get("id"));
            if (l == null) return StandInServer.answer(0, "直播不存在", null);
            return StandInServer.answer(200, "成功", detail(l, me(req)));
        });

        s.on("liveclass/free", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(0, "请先登录", null);
            JsonObject l = s.find(A, "hj_lives", "id", req.get("id"));
            if (l == null) return StandInServer.answer(0, "直播不存在", null);
            if (!"2".equals(str(l, "live_type"))) return StandInServer.answer(0, "该直播需要购买", null);
            JsonArray buyers = l.getAsJsonArray("buyers");
            if (!has(buyers, me)) {
                buyers.add(me);
                l.addProperty("buy_num", String.valueOf(Integer.parseInt(str(l, "buy_num")) + 1));
            }
            return StandInServer.answer(200, "领取成功", null);
        });

        s.on("user/checkguan", req -> {
            String me = me(req);
            String to = req.get("uid", "");
            JsonObject d = new JsonObject();
            d.addProperty("status", me != null && follows(me, to) ? "1" : "0");
            return StandInServer.answer(1, "成功", d);
        });

        s.on("huajiao/list", req -> {
            if (req.get("live_id") == null && req.get("uid") != null) return square(req);
            JsonArray out = new JsonArray();
            JsonObject l = s.find(A, "hj_lives", "id", req.get("live_id"));
            if (l != null) out = l.getAsJsonArray("feeds");
            return StandInServer.answer(200, "成功", list(out));
        });

        s.on("bralefen/binding", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(0, "请先登录", null);
            JsonObject d = new JsonObject();
            d.addProperty("uid", "hj" + me);
            d.addProperty("token", "hjtoken" + me);
            return StandInServer.answer(200, "成功", d);
        });

        // the lives and replays of one group column (homepage FragmentGroupColumnLive): data is the
        // page of feeds itself; a page with nothing answers -10341 (no data), as the screen checks
        s.on("bralefen/list", req -> {
            String group = req.get("group_id", "");
            if (group.isEmpty()) return StandInServer.answer(0, "缺少group_id", null);
            JsonArray feeds = new JsonArray();
            for (JsonElement e : s.list(A, "hj_lives")) {
                if (group.equals(str(e.getAsJsonObject(), "group_id"))) feeds.addAll(e.getAsJsonObject().getAsJsonArray("feeds"));
            }
            JsonArray out = page(feeds, req.getInt("page", 1));
            return out.size() == 0 ? StandInServer.answer(-10341, "暂无数据", null) : StandInServer.answer(200, "成功", out);
        });

        // ---- my lives, identity, apply ----
        s.on("liveclass/manage", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(0, "请先登录", null);
            String tag = req.get("tag_id");
            if (tag == null) {
                JsonObject d = new JsonObject();
                d.add("tag_list", s.list(A, "manage_tags"));
                JsonObject id = s.find(A, "identities", "uid", me);
                d.addProperty("user_statuds", id == null ? "10" : str(id, "state"));
                return StandInServer.answer(200, "成功", d);
            }
            JsonArray out = new JsonArray();
            for (JsonObject l : mine(me)) {
                boolean applying = "-10 0 10 20".contains(str(l, "state"));
                if ("1".equals(tag) == applying) out.add(item(l));
            }
            return StandInServer.answer(200, "成功", list(page(out, req.getInt("page", 1))));
        });

        s.on("liveclass/del", req -> {
            String me = me(req);
            JsonObject l = s.find(A, "hj_lives", "id", req.get("id"));
            if (me == null || l == null || !me.equals(str(l, "uid"))) return StandInServer.answer(0, "直播不存在", null);
            if (!"-10".equals(str(l, "state")) && !"0".equals(str(l, "state"))) return StandInServer.answer(0, "审核中的直播不能删除", null);
            s.list(A, "hj_lives").remove(l);
            return StandInServer.answer(200, "删除成功", null);
        });

        s.on("liveclass/identityparams", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(0, "请先登录", null);
            JsonObject id = s.find(A, "identities", "uid", me);
            JsonObject d = id == null ? new JsonObject() : id.deepCopy();
            d.addProperty("image_domain", "");
            return StandInServer.answer(200, "成功", d);
        });

        s.on("liveclass/identity", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(0, "请先登录", null);
            for (String k : new String[]{"realname", "mobile", "identity_code"}) {
                if (req.get(k, "").isEmpty()) return StandInServer.answer(0, "请填写完整的认证信息", null);
            }
            JsonObject id = s.find(A, "identities", "uid", me);
            if (id == null) {
                id = new JsonObject();
                id.addProperty("uid", me);
                s.list(A, "identities").add(id);
            }
            for (String k : new String[]{"realname", "mobile", "identity_code", "account", "im"}) id.addProperty(k, req.get(k, ""));
            JsonArray images = new JsonArray();
            for (String k : req.params.keySet()) if (k.startsWith("identity_image")) images.add(req.get(k));
            id.add("identity_image", images);
            id.addProperty("state", "20");
            return StandInServer.answer(200, "提交成功", null);
        });

        s.on("liveclass/params", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(0, "请先登录", null);
            JsonObject d = new JsonObject();
            d.add("time_length", s.list(A, "time_lengths"));
            d.add("price", s.list(A, "prices"));
            d.addProperty("user_about", "");
            d.addProperty("start_time", "");
            d.addProperty("help_url", "");
            d.addProperty("help_image", "");
            JsonObject l = s.find(A, "hj_lives", "id", req.get("id"));
            if (l != null && me.equals(str(l, "uid"))) {
                JsonObject live = new JsonObject();
                live.addProperty("id", Integer.parseInt(str(l, "id")));
                for (String k : new String[]{"title", "cover", "content", "price", "user_about"}) live.addProperty(k, str(l, k));
                live.addProperty("start_time", Integer.parseInt(str(l, "start_time")));
                live.addProperty("time_length", Integer.parseInt(str(l, "time_length")));
                live.addProperty("status", Integer.parseInt(str(l, "state")));
                d.add("live_data", live);
            }
            return StandInServer.answer(200, "成功", d);
        });

        s.on("liveclass/add", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(0, "请先登录", null);
            if (req.get("title", "").isEmpty()) return StandInServer.answer(0, "请填写直播标题", null);
            if (req.get("start_time", "").isEmpty()) return StandInServer.answer(0, "请填写开播时间", null);
            JsonObject l = req.get("id") == null ? null : s.find(A, "hj_lives", "id", req.get("id"));
            if (l == null) {
                l = new JsonObject();
                int max = 200;
                for (JsonElement e : s.list(A, "hj_lives")) max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
                l.addProperty("id", String.valueOf(max + 1));
                l.addProperty("uid", me);
                l.addProperty("cover", "");
                l.addProperty("group_id", "");
                l.addProperty("buy_num", "0");
                for (String k : new String[]{"buyers", "feeds", "goods", "images", "notice"}) l.add(k, new JsonArray());
                s.list(A, "hj_lives").add(l);
            } else if (!me.equals(str(l, "uid"))) {
                return StandInServer.answer(0, "直播不存在", null);
            }
            for (String k : new String[]{"title", "start_time", "content", "user_about"}) l.addProperty(k, req.get(k, ""));
            l.addProperty("time_length", req.get("time_length", "60"));
            l.addProperty("price", req.get("price", "0"));
            l.addProperty("live_type", "0".equals(req.get("price", "0")) ? "2" : "1");
            l.addProperty("state", "0");
            return StandInServer.answer(200, "提交成功", null);
        });

        // ---- public live classes (Livestreaming) ----
        s.on("livestreaming/openclasslist", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list(A, "open_classes")) out.add(openClass(e.getAsJsonObject(), me(req)));
            return StandInServer.ok(out);
        });

        s.on("livestreaming/classinfo", req -> {
            JsonObject c = s.find(A, "open_classes", "live_class_id", req.get("live_class_id"));
            if (c == null) return StandInServer.fail("课程不存在");
            return StandInServer.ok(openClass(c, me(req)));
        });

        s.on("livestreaming/subscribe", req -> subscribe(req, true));
        s.on("livestreaming/cancelsubscribe", req -> subscribe(req, false));

        s.on("livestreaming/liveplanlist", req -> {
            JsonArray today = new JsonArray(), open = new JsonArray(), own = new JsonArray();
            String me = me(req);
            for (JsonElement e : s.list(A, "open_classes")) {
                JsonObject c = e.getAsJsonObject();
                if (num(c, "status") == 3) continue;
                JsonObject o = openClass(c, me);
                open.add(o);
                if (me != null && me.equals(str(c, "teacher_id"))) own.add(o);
                if (num(c, "status") <= 2) today.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("today_class_count", today.size());
            d.add("today_class_list", today);
            d.add("open_class_list", open);
            d.add("private_class_list", own);
            return StandInServer.ok(d);
        });

        // the group's class (live_group_id) that is about to start or on air, as one object; none: no data
        s.on("livestreaming/underwayliveclass", req -> {
            for (JsonElement e : s.list(A, "open_classes")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "live_group_id").equals(req.get("group_id", "")) && (num(c, "status") == 1 || num(c, "status") == 2)) {
                    return StandInServer.ok(openClass(c, me(req)));
                }
            }
            return StandInServer.ok(null);
        });

        s.on("livestreaming/liveroom", req -> {
            JsonObject c = s.find(A, "open_classes", "live_class_id", req.get("live_class_id"));
            if (c == null) return StandInServer.fail("课程不存在");
            return StandInServer.ok(openClass(c, me(req)));
        });

        s.on("livestreaming/leaveroom", req -> {
            JsonObject c = s.find(A, "open_classes", "live_class_id", req.get("live_class_id"));
            return c == null ? StandInServer.fail("课程不存在") : StandInServer.ok("已离开");
        });

        s.on("alilive/getliveurl", req -> {
            String stream = req.get("stream_name", "");
            if (stream.isEmpty()) return StandInServer.fail("缺少stream_name");
            JsonObject d = new JsonObject();
            d.addProperty("push_url", "rtmp://push.live.example/app/" + stream);
            d.addProperty("live_url", "rtmp://play.live.example/app/" + stream);
            return StandInServer.ok(d);
        });

        // the play auth of a replay video: only a class that has ended and has its video has one
        s.on("alivod/getvideoplayauth", req -> {
            JsonObject c = s.find(A, "open_classes", "playback_video_id", req.get("videoId"));
            if (c == null && !req.get("videoId", "").isEmpty()) return CourseArea.playAuth(req);
            if (c == null || req.get("videoId", "").isEmpty()) return StandInServer.answer(1, "回放生成中", null);
            JsonObject d = new JsonObject();
            d.addProperty("PlayAuth", "auth-" + req.get("videoId") + "-" + System.currentTimeMillis());
            d.addProperty("RequestId", Long.toHexString(System.nanoTime()));
            return StandInServer.ok(d);
        });

        s.on("livestreaming/startliveclass", req -> markLive(req, true));
        s.on("livestreaming/endliveclass", req -> markLive(req, false));

        s.on("livestreaming/goodslist", req -> {
            JsonObject c = s.find(A, "open_classes", "live_class_id", req.get("live_class_id"));
            if (c == null) return StandInServer.fail("课程不存在");
            JsonArray all = c.getAsJsonArray("goods");
            JsonObject d = new JsonObject();
            d.addProperty("count", all.size());
            d.addProperty("page", req.getInt("page", 1));
            d.add("list", page(all, req.getInt("page", 1)));
            return StandInServer.ok(d);
        });

        s.on("livestreaming/historyopenclass", req -> {
            JsonArray ended = new JsonArray();
            for (JsonElement e : s.list(A, "open_classes")) {
                if (num(e.getAsJsonObject(), "status") == 3) ended.add(openClass(e.getAsJsonObject(), me(req)));
            }
            // last_id: the live_class_id of the last item shown; the next page starts after it
            String last = req.get("last_id", "");
            JsonArray out = new JsonArray();
            boolean after = last.isEmpty();
            for (JsonElement e : ended) {
                if (after && out.size() < PAGE) out.add(e);
                if (!after && last.equals(str(e.getAsJsonObject(), "live_class_id"))) after = true;
            }
            JsonObject d = new JsonObject();
            d.add("list", out);
            d.addProperty("limit", PAGE);
            d.addProperty("last_id", out.size() == 0 ? last : str(out.get(out.size() - 1).getAsJsonObject(), "live_class_id"));
            return StandInServer.ok(d);
        });
    }

    /**
     * The live square (homepage ActivityHJLiveRoom, status 1): the caller's live account (status 1
     * once the identity is verified, which shows the start-live button) and every live's feeds,
     * PAGE at a time from the index "offset".
     */
    private Object square(StandInServer.Req req) {
        String me = req.get("uid", "");
        JsonArray all = new JsonArray();
        for (JsonElement e : s.list(A, "hj_lives")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject u = s.find("MineArea", "users", "uid", str(l, "uid"));
            for (JsonElement f : l.getAsJsonArray("feeds")) {
                JsonObject x = f.getAsJsonObject(), o = new JsonObject(), author = new JsonObject(), feed = new JsonObject();
                o.addProperty("type", str(x, "type"));
                author.addProperty("uid", "hj" + str(l, "uid"));
                author.addProperty("nickname", u == null ? "手工客" + str(l, "uid") : str(u, "uname"));
                feed.addProperty("sn", str(x, "feed_id"));
                feed.addProperty("image", str(x, "image"));
                feed.addProperty("title", str(x, "title"));
                feed.addProperty("watches", str(l, "buy_num"));
                feed.addProperty("relateid", str(l, "id"));
                o.add("author", author);
                o.add("feed", feed);
                all.add(o);
            }
        }
        int from = req.get("offset", "").matches("\\d+") ? Integer.parseInt(req.get("offset")) : 0;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && out.size() < PAGE; i++) out.add(all.get(i));
        JsonObject d = new JsonObject();
        d.addProperty("name", "直播广场手工直播");
        d.addProperty("more", from + out.size() < all.size());
        d.addProperty("offset", String.valueOf(from + out.size()));
        if (!me.isEmpty() && !"0".equals(me)) {
            JsonObject user = new JsonObject();
            JsonObject id = s.find(A, "identities", "uid", me);
            user.addProperty("uid", "hj" + me);
            user.addProperty("token", "hjtoken" + me);
            user.addProperty("status", id != null && "30".equals(str(id, "state")) ? 1 : 0);
            d.add("user", user);
        }
        d.add("feeds", out);
        return StandInServer.ok(d);
    }

    private Object subscribe(StandInServer.Req req, boolean on) {
        String me = me(req);
        if (me == null) return StandInServer.fail("请先登录");
        JsonObject c = s.find(A, "open_classes", "live_class_id", req.get("live_class_id"));
        if (c == null) return StandInServer.fail("课程不存在");
        if (num(c, "status") >= 2) return StandInServer.fail("课程已开播，无需预约");
        JsonArray subs = c.getAsJsonArray("subscribers");
        boolean had = has(subs, me);
        if (on && !had) subs.add(me);
        if (!on && had) {
            for (int i = 0; i < subs.size(); i++) if (me.equals(subs.get(i).getAsString())) subs.remove(i--);
        }
        return StandInServer.ok(on ? "预约成功" : "已取消预约");
    }

    private Object markLive(StandInServer.Req req, boolean start) {
        String me = me(req);
        JsonObject c = s.find(A, "open_classes", "live_class_id", req.get("live_class_id"));
        if (c == null) return StandInServer.fail("课程不存在");
        if (me == null || !me.equals(str(c, "teacher_id"))) return StandInServer.fail("只有本课老师可以开播");
        if (start) {
            c.addProperty("status", 2);
            c.addProperty("live_scene", req.getInt("live_scene", 1));
            if (str(c, "tid").isEmpty()) c.addProperty("tid", "t" + str(c, "live_class_id"));
            ImArea.classTeam(s, c);
        } else {
            c.addProperty("status", 3);
        }
        return StandInServer.ok(openClass(c, me));
    }

    private JsonObject openClass(JsonObject c, String me) {
        JsonObject o = c.deepCopy();
        o.remove("subscribers");
        o.remove("goods");
        o.addProperty("subscribe_status", me != null && has(c.getAsJsonArray("subscribers"), me) ? 1 : 0);
        return o;
    }

    /** A list row of the HJ lists (openim.bean.HJLiveListItem). */
    private JsonObject item(JsonObject l) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "uid", "start_time", "cover", "buy_num", "live_type", "user_about", "state", "group_id", "price", "time_length"}) {
            o.addProperty(k, str(l, k));
        }
        o.add("feed_list", l.getAsJsonArray("feeds"));
        return o;
    }

    /** The detail (openim.bean.livedetails.LiveDetailData) with the caller's button state. */
    private JsonObject detail(JsonObject l, String me) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"group_id", "title", "content", "cover", "user_about", "start_time", "time_length", "price", "live_type", "buy_num", "uid"}) {
            o.addProperty(k, str(l, k));
        }
        String state = str(l, "state");
        o.addProperty("live_status", state);
        boolean bought = me != null && (has(l.getAsJsonArray("buyers"), me) || me.equals(str(l, "uid")));
        String btn;
        if ("41".equals(state)) btn = "-1";
        else if ("40".equals(state)) btn = bought ? "4" : "2";
        else btn = bought ? "3" : "1";
        o.addProperty("btn_status", btn);
        o.addProperty("share_url", "https://www.craft-app.example/live/" + str(l, "id"));
        o.addProperty("short_url", "");
        JsonObject u = s.find("MineArea", "users", "uid", str(l, "uid"));
        JsonObject user = new JsonObject();
        user.addProperty("username", u == null ? "手工客" + str(l, "uid") : str(u, "uname"));
        user.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        user.addProperty("fans", String.valueOf(fans(str(l, "uid"))));
        o.add("user", user);
        o.add("feed_list", l.getAsJsonArray("feeds"));
        o.add("goods", l.getAsJsonArray("goods"));
        o.add("images", l.getAsJsonArray("images"));
        o.add("notice", l.getAsJsonArray("notice"));
        JsonArray others = new JsonArray();
        for (JsonElement e : s.list(A, "hj_lives")) {
            JsonObject x = e.getAsJsonObject();
            if (x == l || !str(x, "uid").equals(str(l, "uid")) || "0 -10".contains(str(x, "state"))) continue;
            JsonObject b = new JsonObject();
            for (String k : new String[]{"id", "cover", "start_time", "title", "buy_num", "live_type"}) b.addProperty(k, str(x, k));
            b.addProperty("live_status", str(x, "state"));
            others.add(b);
        }
        o.add("other_live", others);
        return o;
    }

    private java.util.List<JsonObject> mine(String me) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.list(A, "hj_lives")) if (me.equals(str(e.getAsJsonObject(), "uid"))) out.add(e.getAsJsonObject());
        return out;
    }

    private boolean follows(String from, String to) {
        for (JsonElement e : s.list("MineArea", "follows")) {
            JsonObject f = e.getAsJsonObject();
            if (from.equals(str(f, "from")) && to.equals(str(f, "to"))) return true;
        }
        return false;
    }

    private int fans(String uid) {
        int n = 0;
        for (JsonElement e : s.list("MineArea", "follows")) if (uid.equals(str(e.getAsJsonObject(), "to"))) n++;
        return n;
    }

    private String me(StandInServer.Req req) {
        String uid = req.get("sgk_uid");
        if (uid != null && !uid.isEmpty() && !"0".equals(uid)) return uid;
        return s.signedInUid;
    }

    private static JsonArray page(JsonArray all, int page) {
        JsonArray out = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * PAGE; i < all.size() && out.size() < PAGE; i++) out.add(all.get(i));
        return out;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject d = new JsonObject();
        d.add("list", items);
        return d;
    }

    private static boolean has(JsonArray a, String v) {
        if (a == null) return false;
        for (JsonElement e : a) if (v.equals(e.getAsString())) return true;
        return false;
    }

    private static int num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
