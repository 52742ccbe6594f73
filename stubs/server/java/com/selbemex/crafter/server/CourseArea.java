package com.selbemex.crafter.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Courses: photo tutorial lists, camps of the tutorial tab, video classes (list, detail, comments,
 * play auth, play history), paid class detail and its reviews, offline classes by city, group
 * recommendations, course making (create, save as draft, publish), and the old classroom (group
 * notice, chat account, city list, the class home's cloud table, class video files). Like and collect are
 * DiscoverArea's routes, follow is MineArea's; this area reads their stored state (DiscoverArea
 * "classes" lauds/collects, MineArea "follows") so a detail shows what they changed. Photo courses,
 * made ones too, are kept in DiscoverArea "courses"; camps in HomeArea "camps".
 */
public class CourseArea implements StandInServer.Area {

    private static final String A = "CourseArea";
    private static final String D = "DiscoverArea";
    private static final int NEED_LOGIN = -900001;
    private static final int VIDEO_PAGE = 10;
    private static final int COMMENT_LIMIT = 10;
    private static final int OFFLINE_PAGE = 10;

    private StandInServer s;

    @Override
    public void register(final StandInServer server) {
        s = server;
        // the feed's like/collect routes (DiscoverArea) find every class of this area
        for (JsonElement e : s.list(A, "classes")) {
            JsonObject c = e.getAsJsonObject();
            if (s.find(D, "classes", "id", str(c, "id")) == null) {
                JsonObject d = new JsonObject();
                for (String k : new String[]{"id", "uid", "subject", "host_pic", "is_free", "if_vip"}) d.addProperty(k, str(c, k));
                d.add("lauds", new JsonArray());
                d.add("collects", new JsonArray());
                s.list(D, "classes").add(d);
            }
        }

        // ---- photo tutorials (DiscoverArea keeps the courses; this area files them under the tutorial categories) ----
        s.on("course/newcourselist", req -> {
            JsonObject cates = s.data(A).getAsJsonObject("photoCourseCates");
            // gcate is "cate" from the tab's filter, the top category's id from the old category screen
            String cate = req.get("cate_id", "");
            String lastId = req.get("last_id", "");
            JsonArray out = new JsonArray();
            boolean after = lastId.isEmpty();
            for (JsonElement e : s.list(D, "courses")) {
                JsonObject c = e.getAsJsonObject();
                if (!after) {
                    after = lastId.equals(str(c, "hand_id"));
                    continue;
                }
                if (!"1".equals(str(c, "status"))) continue;
                if (!cate.isEmpty() && !cate.equals(str(cates, str(c, "hand_id")))) continue;
                if (out.size() == VIDEO_PAGE) return StandInServer.ok(out);
                JsonObject o = new JsonObject();
                for (String k : new String[]{"hand_id", "subject", "host_pic", "view"}) o.addProperty(k, str(c, k));
                o.addProperty("bg_color", "#f2e8dc");
                o.addProperty("user_name", str(user(str(c, "uid")), "uname"));
                o.addProperty("collect", String.valueOf(arr(c, "collects").size()));
                o.addProperty("last_id", str(c, "hand_id"));
                out.add(o);
            }
            // -203001: the last page
            return StandInServer.answer(-203001, "没有更多了", out);
        });

        // ---- course topics by tag ----
        s.on("course/topictag", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("app_code", String.valueOf(s.list(A, "topicTags").size()));
            data.add("topicTagList", s.list(A, "topicTags"));
            return StandInServer.ok(data);
        });
        s.on("course/topiclist", req -> {
            String tag = req.get("tag_id", "");
            if (s.find(A, "topicTags", "tag_id", tag) == null) return StandInServer.fail("标签不存在");
            String lastId = req.get("last_id", "");
            JsonArray out = new JsonArray();
            boolean after = lastId.isEmpty();
            for (JsonElement e : s.list(A, "topics")) {
                JsonObject t = e.getAsJsonObject();
                if (!tag.equals(str(t, "tag_id"))) continue;
                if (!after) {
                    after = lastId.equals(str(t, "topic_id"));
                    continue;
                }
                if (out.size() == VIDEO_PAGE) return StandInServer.ok(out);
                JsonObject o = t.deepCopy();
                o.addProperty("last_id", str(t, "topic_id"));
                out.add(o);
            }
            // -220003: nothing more under this tag
            if (out.size() == 0 && !lastId.isEmpty()) return StandInServer.answer(-220003, "没有更多了", new JsonArray());
            return StandInServer.answer(-203001, "最后一页", out);
        });

        // ---- camps of the tutorial tab (HomeArea keeps the camps and their tags) ----
        s.on("group/gettaglist", req -> StandInServer.ok(s.list("HomeArea", "campTags")));
        s.on("group/getgrouplist", req -> {
            String tag = req.get("tag_id", "");
            JsonArray all = new JsonArray();
            for (JsonElement e : s.list("HomeArea", "camps")) {
                if (tag.isEmpty() || has(arr(e.getAsJsonObject(), "tags"), tag)) all.add(e);
            }
            int page = Math.max(req.getInt("page", 0), 0);
            JsonArray out = new JsonArray();
            for (int i = page * VIDEO_PAGE; i < all.size() && out.size() < VIDEO_PAGE; i++) out.add(all.get(i));
            // -10321: no more camps
            if (out.size() == 0 && page > 0) return StandInServer.answer(-10321, "没有更多了", new JsonArray());
            return StandInServer.ok(out);
        });

        // ---- video classes ----
        s.on("handclass/videolist", req -> {
            // type=2: the offline-class market, its tags and one page of the classes of a tag (0 = all)
            if ("2".equals(req.get("type", ""))) {
                String tag = req.get("tag_id", "0");
                JsonArray classes = new JsonArray();
                int skip = (Math.max(req.getInt("page", 1), 1) - 1) * OFFLINE_PAGE;
                for (JsonElement e : s.list(A, "offline")) {
                    JsonObject o = e.getAsJsonObject();
                    if (!"0".equals(tag) && !tag.equals(str(o, "tag_id"))) continue;
                    if (skip-- > 0 || classes.size() == OFFLINE_PAGE) continue;
                    JsonObject c = offlineRow(o);
                    c.addProperty("address", str(o, "address"));
                    classes.add(c);
                }
                if (classes.size() == 0) return StandInServer.answer(-100, "暂无线下课", null);
                JsonObject data = new JsonObject();
                data.add("tag_list", s.list(A, "offlineTags"));
                data.add("class_list", classes);
                return StandInServer.ok(data);
            }
            JsonArray out = new JsonArray();
            String cate = req.get("cate", "0");
            String price = req.get("price", "0");
            for (JsonElement e : s.list(A, "classes")) {
                JsonObject c = e.getAsJsonObject();
                if (!"0".equals(cate) && !cate.equals(str(c, "cate"))) continue;
                if ("1".equals(price) && !"1".equals(str(c, "is_free"))) continue;
                if ("2".equals(price) && !"1".equals(str(c, "if_vip"))) continue;
                out.add(item(c));
            }
            int page = req.getInt("page", 1);
            JsonArray pageItems = new JsonArray();
            for (int i = (Math.max(page, 1) - 1) * VIDEO_PAGE; i < out.size() && pageItems.size() < VIDEO_PAGE; i++) pageItems.add(out.get(i));
            // the old list checks -100 for "no more"
            if (pageItems.size() == 0 && page > 1) return StandInServer.answer(-100, "没有更多了", new JsonArray());
            return StandInServer.ok(pageItems);
        });

        s.on("handclass/getcoursedetail", req -> {
            JsonObject c = s.find(A, "classes", "id", req.get("id"));
            if (c == null) return StandInServer.fail("该课程不存在");
            return StandInServer.ok(detail(c, me(req), true));
        });

        s.on("handclass/course_details", req -> {
            JsonObject c = s.find(A, "classes", "id", req.get("id"));
            if (c == null) return StandInServer.fail("该课程不存在");
            JsonObject d = detail(c, me(req), false);
            d.addProperty("buy_state", ShopArea.buyState(s, c, me(req)));
            // the paid detail shows what is needed as plain text
            d.addProperty("material", needs(arr(c, "material")));
            d.addProperty("tools", needs(arr(c, "tools")));
            return StandInServer.ok(d);
        });

        s.on("handclass/class_comment_list_new", req -> {
            JsonObject c = s.find(A, "classes", "id", req.get("class_id"));
            if (c == null) return StandInServer.fail("该课程不存在");
            return StandInServer.ok(commentPage(c, req.getInt("add_time", 0)));
        });

        s.on("handclass/class_comment_new", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject c = s.find(A, "classes", "id", req.get("class_id"));
            if (c == null) return StandInServer.fail("该课程不存在");
            String text = req.get("comment", "").trim();
            if (text.isEmpty()) return StandInServer.fail("评论内容不能为空");
            JsonObject u = user(me);
            JsonObject cm = new JsonObject();
            int stamp = nextStamp(c);
            cm.addProperty("comment_id", "c" + stamp);
            cm.addProperty("class_id", str(c, "id"));
            cm.addProperty("user_id", me);
            cm.addProperty("username", str(u, "uname"));
            cm.addProperty("avatar", str(u, "avatar"));
            cm.addProperty("comment", text);
            cm.addProperty("add_time_stamp", stamp);
            cm.addProperty("add_time", "刚刚");
            String parentId = req.get("comment_id", "");
            if (!parentId.isEmpty()) {
                JsonObject parent = null;
                for (JsonElement e : arr(c, "comments")) {
                    if (str(e.getAsJsonObject(), "comment_id").equals(parentId)) parent = e.getAsJsonObject();
                }
                if (parent == null) return StandInServer.fail("该评论已删除");
                String touid = req.get("touid", str(parent, "user_id"));
                cm.addProperty("touid", touid);
                cm.addProperty("touid_name", str(user(touid), "uname"));
                addFirst(arr(parent, "son"), cm);
            } else {
                cm.add("son", new JsonArray());
                addFirst(arr(c, "comments"), cm);
            }
            return StandInServer.ok(cm);
        });

        s.on("handclass/del_comment_new", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject c = s.find(A, "classes", "id", req.get("class_id"));
            if (c == null) return StandInServer.fail("该课程不存在");
            // comment_id names the top comment; a reply is named by its add_time under it
            String id = req.get("comment_id", "");
            int addTime = req.getInt("add_time", 0);
            JsonObject removed = null;
            if (addTime > 0) {
                for (JsonElement e : arr(c, "comments")) {
                    if (!str(e.getAsJsonObject(), "comment_id").equals(id)) continue;
                    JsonArray sons = arr(e.getAsJsonObject(), "son");
                    for (int i = 0; i < sons.size() && removed == null; i++) {
                        JsonObject son = sons.get(i).getAsJsonObject();
                        if (son.get("add_time_stamp").getAsInt() == addTime && me.equals(str(son, "user_id"))) removed = sons.remove(i).getAsJsonObject();
                    }
                }
            } else {
                removed = removeComment(arr(c, "comments"), id, me);
            }
            if (removed == null) return StandInServer.fail("该评论不存在");
            return StandInServer.ok(removed);
        });

        s.on("alivod/getvideoplayauth", this::videoPlayAuth);
        current = this;


        s.on("handclass/playrecordedlist", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list(A, "plays")) {
                JsonObject p = e.getAsJsonObject();
                if (me.equals(str(p, "uid"))) out.add(p);
            }
            return StandInServer.ok(out);
        });

        // ---- old classroom: paid classes (HandClass list/info) ----
        s.on("handclass/list", req -> {
            String lastId = req.get("last_id", "");
            JsonArray out = new JsonArray();
            boolean after = lastId.isEmpty();
            for (JsonElement e : s.list(A, "classes")) {
                JsonObject c = e.getAsJsonObject();
                if (!after) {
                    after = lastId.equals(str(c, "id"));
                    continue;
                }
                if (str(c, "price").isEmpty() || "0.00".equals(str(c, "price")) || out.size() == VIDEO_PAGE) continue;
                JsonObject o = item(c);
                JsonObject u = user(str(c, "uid"));
                o.addProperty("uid", str(c, "uid"));
                o.addProperty("uname", str(u, "uname"));
                o.addProperty("face_pic", str(u, "avatar"));
                o.addProperty("type", str(c, "type"));
                o.addProperty("praise", str(c, "new_praise"));
                o.addProperty("deadline", str(c, "deadline"));
                out.add(o);
            }
            // -202: no more classes
            if (out.size() == 0) return StandInServer.answer(-202, "没有更多课程了", null);
            return StandInServer.ok(out);
        });

        // each class video as a small file (its title, repeated), for the old classroom's downloads
        for (JsonElement e : s.list(A, "classes")) {
            for (JsonElement x : arr(e.getAsJsonObject(), "video")) {
                final JsonObject v = x.getAsJsonObject();
                s.on("vod/" + str(v, "videoId") + ".mp4", req -> {
                    StringBuilder b = new StringBuilder();
                    for (int i = 0; i < 64; i++) b.append(str(v, "subject")).append('\n');
                    return b.toString();
                });
            }
        }

        // the videos of a class, for sending one into the classroom chat and the old classroom's play list
        s.on("handclass/classvideo", req -> {
            JsonObject c = s.find(A, "classes", "id", req.get("cid"));
            if (c == null) return StandInServer.fail("该课程不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(c, "video")) {
                JsonObject v = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", str(v, "videoId"));
                o.addProperty("subject", str(v, "subject"));
                o.addProperty("pic", str(v, "coverUrl"));
                o.addProperty("url", s.baseUrl() + "vod/" + str(v, "videoId") + ".mp4");
                o.addProperty("duration", str(v, "duration"));
                out.add(o);
            }
            return StandInServer.ok(out);
        });

        s.on("handclass/info", req -> {
            JsonObject c = s.find(A, "classes", "id", req.get("id"));
            if (c == null) return StandInServer.fail("该课程不存在");
            JsonObject d = detail(c, me(req), false);
            String me = me(req);
            d.addProperty("buy_state", ShopArea.buyState(s, c, me));
            d.addProperty("is_free", str(c, "is_free"));
            d.addProperty("class_count", String.valueOf(arr(c, "video").size()));
            d.addProperty("allow_coupon", "0");
            d.addProperty("buyer_all_num", str(c, "buyer_num"));
            d.addProperty("order_count", String.valueOf(arr(c, "buyers").size()));
            // its lessons (the titles of its videos) and the teacher's offline classes
            JsonArray lessons = new JsonArray(), offline = new JsonArray();
            for (JsonElement e : arr(c, "video")) lessons.add(str(e.getAsJsonObject(), "subject"));
            d.add("catelog", lessons);
            for (JsonElement e : s.list(A, "offline")) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "uid").equals(str(c, "uid"))) continue;
                JsonObject x = offlineRow(o);
                x.addProperty("buyer_num", str(o, "buyer_num"));
                offline.add(x);
            }
            d.add("other_class", offline);
            d.remove("material");
            d.remove("tools");
            d.remove("video");
            return StandInServer.ok(d);
        });

        // ---- paid class reviews (HandClass controller) ----
        s.on("handclass/commentlist", req -> {
            JsonObject c = s.find(A, "classes", "id", req.get("id"));
            if (c == null) return StandInServer.fail("该课程不存在");
            return StandInServer.ok(arr(c, "reviews"));
        });

        s.on("handclass/comment", req -> review(req, false));
        s.on("handclass/commentupdate", req -> review(req, true));

        // ---- a paid class's discussion (its "talks", oldest first): the list, a message, deleting one's own ----
        s.on("handclass/talklist", req -> {
            JsonObject c = s.find(A, "classes", "id", req.get("id"));
            if (c == null) return StandInServer.fail("该课程不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(c, "talks")) {
                JsonObject t = e.getAsJsonObject(), o = new JsonObject();
                for (String k : new String[]{"id", "uid", "content", "add_time", "to_uid"}) o.addProperty(k, str(t, k));
                o.addProperty("class_id", str(c, "id"));
                o.addProperty("uname", str(user(str(t, "uid")), "uname"));
                o.addProperty("face_pic", str(user(str(t, "uid")), "avatar"));
                o.addProperty("is_daren", str(s.find(D, "users", "uid", str(t, "uid")), "is_daren"));
                o.addProperty("to_uname", str(t, "to_uid").isEmpty() ? "" : str(user(str(t, "to_uid")), "uname"));
                out.add(o);
            }
            return StandInServer.ok(out);
        });
        s.on("handclass/talk", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject c = s.find(A, "classes", "id", req.get("id"));
            if (c == null) return StandInServer.fail("该课程不存在");
            String text = req.get("content", "").trim();
            if (text.isEmpty()) return StandInServer.fail("内容不能为空");
            JsonObject t = new JsonObject();
            int last = intOf(c, "id") * 100;   // a class's talks are numbered after its id: 40301, 40302, ...
            for (JsonElement e : arr(c, "talks")) last = Math.max(last, intOf(e.getAsJsonObject(), "id"));
            t.addProperty("id", String.valueOf(last + 1));
            t.addProperty("uid", me);
            t.addProperty("content", text);
            t.addProperty("to_uid", req.get("to_uid", ""));
            t.addProperty("add_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            arr(c, "talks").add(t);
            JsonObject d = new JsonObject();
            d.addProperty("id", str(t, "id"));
            return StandInServer.answer(1, "发送成功", d);
        });
        s.on("handclass/talkdel", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            for (JsonElement e : s.list(A, "classes")) {
                JsonArray talks = arr(e.getAsJsonObject(), "talks");
                for (int i = 0; i < talks.size(); i++) {
                    JsonObject t = talks.get(i).getAsJsonObject();
                    if (!str(t, "id").equals(req.get("id", ""))) continue;
                    if (!me.equals(str(t, "uid"))) return StandInServer.fail("只能删除自己的讨论");
                    talks.remove(i);
                    return StandInServer.answer(1, "删除成功", null);
                }
            }
            return StandInServer.fail("该讨论不存在");
        });

        // ---- offline classes ----
        s.on("offline/tag", req -> {
            JsonObject city = city(req.get("city_code", ""));
            JsonObject data = new JsonObject();
            data.add("city", city);
            data.add("city_list", s.list(A, "cities"));
            data.add("tag_list", s.list(A, "offlineTags"));
            return StandInServer.answer(200, "成功", data);
        });

        s.on("offline/list", req -> {
            String cityId = req.get("city", "");
            String tag = req.get("tag_id", "0");
            JsonArray all = new JsonArray();
            for (JsonElement e : s.list(A, "offline")) {
                JsonObject o = e.getAsJsonObject();
                if (!cityId.isEmpty() && !cityId.equals(str(o, "city"))) continue;
                if (!"0".equals(tag) && !tag.isEmpty() && !tag.equals(str(o, "tag_id"))) continue;
                all.add(o);
            }
            int page = req.getInt("page", 1);
            JsonArray out = new JsonArray();
            for (int i = (Math.max(page, 1) - 1) * OFFLINE_PAGE; i < all.size() && out.size() < OFFLINE_PAGE; i++) out.add(all.get(i));
            if (out.size() == 0) return StandInServer.answer(-100, "暂无线下课", new JsonArray());
            return StandInServer.answer(200, "成功", out);
        });

        s.on("offline/info", req -> {
            JsonObject o = s.find(A, "offline", "id", req.get("id", ""));
            if (o == null) return StandInServer.answer(-100, "该课程不存在", null);
            JsonObject d = new JsonObject();
            for (String k : new String[]{"id", "h5_url", "state", "state_info"}) d.addProperty(k, str(o, k));
            d.addProperty("subject", str(o, "title"));
            d.addProperty("description", str(o, "subtitle"));
            d.addProperty("host_pic", str(o, "cover"));
            return StandInServer.answer(200, "成功", d);
        });

        // ---- group recommendations: the camps (HomeArea "camps") a section of the camps tab names ----
        s.on("group/lookcoursedetail", req -> {
            // the list screen sends an empty type for a camp section (RecommendType.typeOf reads it as "group")
            String type = "ptGroup".equals(req.get("type", "")) ? "ptGroup" : "group";
            JsonObject section = null;
            for (JsonElement e : s.list("HomeArea", "courseHub")) {
                JsonObject o = e.getAsJsonObject();
                if (type.equals(str(o, "type")) && str(o, "id").equals(req.get("id", ""))) section = o;
            }
            if (section == null) return StandInServer.fail("该栏目不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(section, type)) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("[?&]group_id=([^&]+)").matcher(str(e.getAsJsonObject(), "topic_url"));
                JsonObject camp = m.find() ? s.find("HomeArea", "camps", "group_id", m.group(1)) : null;
                if (camp != null) out.add(camp);
            }
            return StandInServer.ok(out);
        });

        // ---- course making ----
        // the making resources (video filters, categories with their materials and tools) and their digest
        s.on("course/getbasedata", req -> StandInServer.ok(s.data(A).get("baseData")));
        s.on("course/getbasedatamd5", req -> StandInServer.ok(md5(s.data(A).get("baseData").toString())));

        // made courses live with the other photo courses (DiscoverArea "courses"): status "0" a draft, "1" published
        s.on("course/addcourse", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            String subject = req.get("subject", "").trim();
            if (subject.isEmpty()) return StandInServer.fail("请填写教程标题");
            if (req.get("mcate", "").isEmpty()) return StandInServer.fail("请选择教程分类");
            JsonObject course = new JsonObject();
            int max = 9000;
            for (JsonElement e : s.list(D, "courses")) max = Math.max(max, intOf(e.getAsJsonObject(), "hand_id"));
            String id = String.valueOf(max + 1);
            course.addProperty("hand_id", id);
            course.addProperty("uid", me);
            course.addProperty("subject", subject);
            setCate(course, req.get("mcate"));
            course.addProperty("status", "0");
            course.addProperty("update_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            for (String k : new String[]{"lauds", "collects", "comments"}) course.add(k, new JsonArray());
            s.list(D, "courses").add(course);
            JsonObject rec = new JsonObject();
            rec.addProperty("hand_id", id);
            return StandInServer.ok(rec);
        });

        s.on("course/savenew", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject course = s.find(D, "courses", "hand_id", req.get("hand_id"));
            if (course == null) return StandInServer.fail("教程不存在");
            if (!me.equals(str(course, "uid"))) return StandInServer.fail("不能编辑别人的教程");
            if (req.get("subject", "").trim().isEmpty()) return StandInServer.fail("请填写教程标题");
            for (String k : new String[]{"subject", "summary", "host_pic", "pic_type", "difficulty", "made_time", "tips"}) {
                if (req.params.containsKey(k)) course.addProperty(k, req.get(k));
            }
            if (req.params.containsKey("mcate")) setCate(course, req.get("mcate"));
            for (String k : new String[]{"tools", "material", "step"}) {
                if (req.params.containsKey(k)) course.add(k, com.google.gson.JsonParser.parseString(req.get(k)));
            }
            // stored pictures (cover, steps) kept as the store's URLs
            course.addProperty("host_pic", ShellArea.picture(s, str(course, "host_pic")));
            for (JsonElement e : arr(course, "step")) e.getAsJsonObject().addProperty("pic", ShellArea.picture(s, str(e.getAsJsonObject(), "pic")));
            boolean publish = "yes".equals(req.get("release", ""));
            course.addProperty("status", publish ? "1" : "0");
            course.addProperty("update_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            JsonObject rec = new JsonObject();
            rec.addProperty("hand_id", str(course, "hand_id"));
            return StandInServer.answer(1, publish ? "发布成功" : "已存入草稿箱", rec);
        });

        // the maker's own course, loaded back into the editor
        s.on("user/coursedetail", req -> {
            String me = me(req);
            if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject course = s.find(D, "courses", "hand_id", req.get("id"));
            if (course == null) return StandInServer.fail("教程不存在");
            if (!me.equals(str(course, "uid"))) return StandInServer.fail("不能编辑别人的教程");
            return StandInServer.ok(course);
        });

        // ---- old classroom group (Hxin controller) ----
        s.on("hxin/huserinfo", req -> {
            JsonObject g = s.find(A, "classGroups", "gid", req.get("gid"));
            if (g == null) return StandInServer.fail("该群不存在");
            return StandInServer.ok(g);
        });

        s.on("hxin/editgroupbbs", req -> {
            if (me(req) == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject g = s.find(A, "classGroups", "gid", req.get("gid"));
            if (g == null) return StandInServer.fail("该群不存在");
            String bbs = req.get("bbs", "").trim();
            if (bbs.isEmpty()) return StandInServer.fail("群公告不能为空");
            g.addProperty("bbs", bbs);
            return StandInServer.ok(null);
        });

        // the chat account of a member for a class group: registered on first ask, kept after
        s.on("hxin/registerone", req -> {
            String uid = req.get("uid", "");
            if (uid.isEmpty()) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
            JsonObject g = s.find(A, "classGroups", "gid", req.get("gid"));
            if (g == null) return StandInServer.fail("该群不存在");
            JsonObject acc = s.find(A, "hxAccounts", "uid", uid);
            if (acc == null) {
                acc = new JsonObject();
                acc.addProperty("uid", uid);
                acc.addProperty("username", "crafter" + uid);
                acc.addProperty("password", java.util.UUID.randomUUID().toString().substring(0, 8));
                s.list(A, "hxAccounts").add(acc);
            }
            JsonObject out = new JsonObject();
            out.addProperty("username", str(acc, "username"));
            out.addProperty("password", str(acc, "password"));
            out.addProperty("isblack", has(arr(g, "black"), uid) ? "1" : "0");
            return StandInServer.ok(out);
        });

        // ---- the cities the old classroom offers (LbsCityUpdateService keeps them in the city DB) ----
        s.on("city/citylist", req -> StandInServer.ok(s.list(A, "lbsCities")));

        // ---- the old class home's cloud table (the AMap cloud search stand-in asks here) ----
        System.setProperty("crafter.amapCloudHost", s.baseUrl());
        s.on("datasearch/local", this::cloudSearch);
        s.on("datasearch/around", this::cloudSearch);
    }

    /**
     * Rows of the cloud table "cloudClasses" in the city asked ("全国" for all) or within the radius of the
     * center (each with its "_distance"), kept by the filter (key:value and key:[min,max] joined by "+"),
     * ordered by the sort rule (field:1 ascending, field:0 descending) and paged (pages from 1).
     */
    private Object cloudSearch(StandInServer.Req req) {
        // The request's tableid and keywords are never read here, so every search runs over the
        // one stored table "cloudClasses" with no text match; the AMap cloud search API, which
        // this answers for, picks the table by tableid and matches rows against the keywords.
        String city = req.get("city", "全国");
        String[] center = req.get("center", "").split(",");
        int radius = req.getInt("radius", 0);
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : s.list(A, "cloudClasses")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            if (center.length == 2) {
                String[] at = str(r, "_location").split(",");
                int d = (int) distance(Double.parseDouble(center[1]), Double.parseDouble(center[0]),
                        Double.parseDouble(at[1]), Double.parseDouble(at[0]));
                if (d > radius) continue;
                r.addProperty("_distance", d);
            } else if (!"全国".equals(city) && !city.equals(str(r, "_city"))) {
                continue;
            }
            boolean keep = true;
            for (String f : req.get("filter", "").split("\\+")) {
                int colon = f.indexOf(':');
                if (colon <= 0) continue;
                String k = f.substring(0, colon), v = f.substring(colon + 1), have = str(r, k);
                if (v.startsWith("[")) {
                    String[] range = v.substring(1, v.length() - 1).split(",");
                    double x = have.isEmpty() ? Double.NaN : Double.parseDouble(have);
                    keep &= x >= Double.parseDouble(range[0]) && x <= Double.parseDouble(range[1]);
                } else {
                    keep &= v.equals(have);
                }
            }
            if (keep) rows.add(r);
        }
        String[] rule = req.get("sortrule", "").split(":");
        if (rule.length == 2) {
            final String field = rule[0];
            java.util.Comparator<JsonObject> by = java.util.Comparator.comparingDouble(r -> {
                try {
                    return Double.parseDouble(str(r, field));
                } catch (NumberFormatException ex) {
                    return 0;
                }
            });
            rows.sort("1".equals(rule[1]) ? by : by.reversed());
        }
        int limit = Math.max(1, req.getInt("limit", 20)), page = Math.max(1, req.getInt("page", 1));
        JsonArray datas = new JsonArray();
        for (int i = (page - 1) * limit; i < rows.size() && i < page * limit; i++) datas.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.addProperty("info", "OK");
        out.addProperty("count", rows.size());
        out.add("datas", datas);
        return out;
    }

    /** Metres between two points (haversine). */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- helpers ----

    private static CourseArea current;

    /**
     * The play auth of a video class's video (and the play history entry of the asker). LiveArea serves the
     * same route for live replays and hands a video it doesn't know on to this.
     */
    static Object playAuth(StandInServer.Req req) {
        return current.videoPlayAuth(req);
    }

    private Object videoPlayAuth(StandInServer.Req req) {
        String vid = req.get("videoId", "");
        if (vid.isEmpty()) return StandInServer.fail("缺少视频");
        JsonObject v = null;
        for (JsonElement e : s.list(A, "classes")) {
            for (JsonElement x : arr(e.getAsJsonObject(), "video")) {
                if (vid.equals(str(x.getAsJsonObject(), "videoId"))) v = x.getAsJsonObject();
            }
        }
        if (v == null) return StandInServer.fail("视频不存在");
        JsonObject meta = new JsonObject();
        meta.addProperty("VideoId", vid);
        meta.addProperty("Title", str(v, "subject"));
        meta.addProperty("CoverURL", str(v, "coverUrl"));
        JsonObject auth = new JsonObject();
        auth.addProperty("PlayAuth", "auth-" + vid + "-" + System.currentTimeMillis());
        auth.add("VideoMeta", meta);
        String me = me(req);
        if (me != null) recordPlay(me, vid);
        return StandInServer.ok(auth);
    }

    /** The course's category id and, from the making resources, its name. */
    private void setCate(JsonObject course, String cateId) {
        course.addProperty("cate_id", cateId);
        for (JsonElement e : s.data(A).getAsJsonObject("baseData").getAsJsonArray("old_filter")) {
            JsonObject cate = e.getAsJsonObject();
            if (str(cate, "cate_id").equals(cateId)) course.addProperty("cate_name", str(cate, "cate_name"));
            for (JsonElement son : arr(cate, "son")) {
                if (str(son.getAsJsonObject(), "cate_id").equals(cateId)) course.addProperty("cate_name", str(son.getAsJsonObject(), "cate_name"));
            }
        }
    }

    /** "name num" of each needed material or tool, joined with "、". */
    private static String needs(JsonArray list) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (b.length() > 0) b.append("、");
            b.append(str(o, "name")).append(' ').append(str(o, "num"));
        }
        return b.toString();
    }

    /** An offline class as a list row: id, subject, cover and price. */
    private static JsonObject offlineRow(JsonObject o) {
        JsonObject x = new JsonObject();
        x.addProperty("id", str(o, "id"));
        x.addProperty("subject", str(o, "title"));
        x.addProperty("host_pic", str(o, "cover"));
        x.addProperty("price", str(o, "dis_price"));
        return x;
    }

    private JsonObject item(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "subject", "host_pic", "price", "if_vip", "is_free", "suggest"}) o.addProperty(k, str(c, k));
        return o;
    }

    private JsonObject detail(JsonObject c, String me, boolean withComments) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "uid", "subject", "content", "host_pic", "host_pic_s", "host_pic_ss", "price",
                "original_price", "buyer_num", "new_praise", "group_id", "tbk", "share_url", "short_url", "view", "type"}) {
            d.addProperty(k, str(c, k));
        }
        JsonObject u = user(str(c, "uid"));
        d.addProperty("uname", str(u, "uname"));
        d.addProperty("face_pic", str(u, "avatar"));
        d.addProperty("if_vip", intOf(c, "if_vip"));
        d.addProperty("is_vip_btn", intOf(c, "if_vip"));
        d.addProperty("preview_time", intOf(c, "preview_time"));
        JsonObject feed = s.find(D, "classes", "id", str(c, "id"));
        JsonArray lauds = feed == null ? new JsonArray() : arr(feed, "lauds");
        JsonArray collects = feed == null ? new JsonArray() : arr(feed, "collects");
        d.addProperty("is_like", me != null && has(lauds, me) ? 1 : 0);
        d.addProperty("is_collect", me != null && has(collects, me) ? 1 : 0);
        boolean guan = false;
        for (JsonElement e : s.list("MineArea", "follows")) {
            guan |= str(e.getAsJsonObject(), "from").equals(me) && str(e.getAsJsonObject(), "to").equals(str(c, "uid"));
        }
        d.addProperty("is_guan", guan ? 1 : 0);
        d.addProperty("like_num", String.valueOf(lauds.size()));
        d.addProperty("collect_num", String.valueOf(collects.size()));
        d.addProperty("comment_num", String.valueOf(arr(c, "comments").size()));
        d.add("video", arr(c, "video"));
        d.add("material", arr(c, "material"));
        d.add("tools", arr(c, "tools"));
        d.add("pic", arr(c, "pic"));
        JsonArray others = new JsonArray();
        int count = 0;
        for (JsonElement e : s.list(A, "classes")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, "uid").equals(str(c, "uid"))) continue;
            count++;
            if (!str(o, "id").equals(str(c, "id"))) others.add(item(o));
        }
        d.add("other_class", others);
        d.addProperty("teacher_video_count", count);
        d.addProperty("teacher_course_count", 0);
        d.addProperty("teacher_circle_count", 0);
        if (withComments) d.add("comment", commentPage(c, 0));
        return d;
    }

    /** Comments older than the add_time cursor (0: the newest), COMMENT_LIMIT a page. */
    private JsonObject commentPage(JsonObject c, int addTime) {
        JsonArray list = new JsonArray();
        int last = 0;
        for (JsonElement e : arr(c, "comments")) {
            JsonObject cm = e.getAsJsonObject();
            int stamp = cm.get("add_time_stamp").getAsInt();
            if (addTime > 0 && stamp >= addTime) continue;
            if (list.size() == COMMENT_LIMIT) break;
            list.add(cm);
            last = stamp;
        }
        JsonObject page = new JsonObject();
        page.addProperty("limit", COMMENT_LIMIT);
        page.addProperty("add_time", last);
        page.add("list", list);
        return page;
    }

    private JsonObject removeComment(JsonArray list, String id, String me) {
        for (int i = 0; i < list.size(); i++) {
            JsonObject cm = list.get(i).getAsJsonObject();
            if (str(cm, "comment_id").equals(id)) {
                if (!me.equals(str(cm, "user_id"))) return null;
                list.remove(i);
                return cm;
            }
            JsonObject son = removeComment(arr(cm, "son"), id, me);
            if (son != null) return son;
        }
        return null;
    }

    private int nextStamp(JsonObject c) {
        int max = 0;
        for (JsonElement e : arr(c, "comments")) max = Math.max(max, e.getAsJsonObject().get("add_time_stamp").getAsInt());
        return Math.max(max + 1, (int) (System.currentTimeMillis() / 1000));
    }

    private JsonObject findReview(JsonObject c, String uid) {
        for (JsonElement e : arr(c, "reviews")) if (uid.equals(str(e.getAsJsonObject(), "uid"))) return e.getAsJsonObject();
        return null;
    }

    /** A buyer reviews a paid class once; an update changes the buyer's own review. */
    private JsonObject review(StandInServer.Req req, boolean update) {
        String me = me(req);
        if (me == null) return StandInServer.answer(NEED_LOGIN, "请先登录", null);
        JsonObject c = s.find(A, "classes", "id", req.get("id"));
        if (c == null) return StandInServer.fail("该课程不存在");
        if (!has(arr(c, "buyers"), me)) return StandInServer.fail("购买后才能评价");
        String content = req.get("content", "").trim();
        if (content.isEmpty()) return StandInServer.fail("请填写评价内容");
        JsonObject r = findReview(c, me);
        if (update ? r == null : r != null) return StandInServer.fail(update ? "还没有评价过" : "已经评价过了");
        if (r == null) {
            r = new JsonObject();
            r.addProperty("id", "r" + (arr(c, "reviews").size() + 1) + str(c, "id"));
            r.addProperty("uid", me);
            JsonObject u = user(me);
            r.addProperty("uname", str(u, "uname"));
            r.addProperty("face_pic", str(u, "avatar"));
            r.addProperty("add_time", "刚刚");
            addFirst(arr(c, "reviews"), r);
        }
        r.addProperty("content", content);
        r.addProperty("praise", req.get("praise", "100"));
        JsonObject data = new JsonObject();
        data.addProperty("id", str(r, "id"));
        return StandInServer.ok(data);
    }

    private void recordPlay(String uid, String vid) {
        for (JsonElement e : s.list(A, "classes")) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement x : arr(c, "video")) {
                if (!vid.equals(str(x.getAsJsonObject(), "videoId"))) continue;
                JsonArray plays = s.list(A, "plays");
                for (int i = plays.size() - 1; i >= 0; i--) {
                    JsonObject p = plays.get(i).getAsJsonObject();
                    if (uid.equals(str(p, "uid")) && str(c, "id").equals(str(p, "classid"))) plays.remove(i);
                }
                JsonObject p = new JsonObject();
                p.addProperty("uid", uid);
                p.addProperty("classid", str(c, "id"));
                p.addProperty("subject", str(c, "subject"));
                p.addProperty("host_pic", str(c, "host_pic"));
                p.addProperty("if_vip", str(c, "if_vip"));
                p.addProperty("playtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                addFirst(plays, p);
                return;
            }
        }
    }

    private JsonObject city(String code) {
        JsonArray cities = s.list(A, "cities");
        for (JsonElement e : cities) if (code.equals(str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        return cities.size() == 0 ? new JsonObject() : cities.get(0).getAsJsonObject();
    }

    private static String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String me(StandInServer.Req req) {
        String uid = req.get("sgk_uid");
        if (uid != null && !uid.isEmpty() && !"0".equals(uid)) return uid;
        return s.signedInUid;
    }

    private JsonObject user(String uid) {
        JsonObject u = s.find("MineArea", "users", "uid", uid);
        if (u == null) u = s.find(D, "users", "uid", uid);
        JsonObject out = new JsonObject();
        out.addProperty("uid", uid);
        out.addProperty("uname", u == null ? "手工客" + uid : u.has("uname") ? str(u, "uname") : str(u, "nick"));
        out.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        return out;
    }

    private static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int intOf(JsonObject o, String k) {
        try {
            return Integer.parseInt(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void addFirst(JsonArray a, JsonElement e) {
        a.add(e);
        for (int i = a.size() - 1; i > 0; i--) a.set(i, a.get(i - 1));
        a.set(0, e);
    }

    private static boolean has(JsonArray a, String v) {
        return v != null && a.contains(new JsonPrimitive(v));
    }
}
