/*
 * Dispatches each request by path: api/v1 calls read the form and any uploaded files, then run
 * api() inside World.lock so every read and change of the shared World happens under one lock, and
 * a null result becomes a 404 JSON reply. File routes (avatars, shop pages, the invitation page)
 * also take the lock only while they read World. The invitation page's two forms post to the code
 * and register endpoints, and register credits the user whose channel_number the form carries.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.World.Article;
import stubserver.World.Channel;
import stubserver.World.Comment;
import stubserver.World.Exchange;
import stubserver.World.Saved;
import stubserver.World.ShopItem;
import stubserver.World.User;

import static stubserver.Http.obj;
import static stubserver.Http.reply;
import static stubserver.Http.toInt;

/**
 * Stands in for the app's own backend (ApiConfig.BASE_URL): form POSTs to api/v1/&lt;name&gt;
 * answered from the shared {@link World}, plus the files it hands out by
 * address: pictures, uploaded avatars, the app download, shop item pages and the invitation page.
 */
final class Backend implements Http.Route {
    private final World w;

    Backend(World w) {
        this.w = w;
    }

    @Override
    public void handle(HttpExchange ex, String path) throws Exception {
        if (path.startsWith("/api/v1/")) {
            Map<String, byte[]> files = new HashMap<>();
            Map<String, String> f = Http.form(ex, files);
            String name = path.substring("/api/v1/".length());
            Object out;
            synchronized (w.lock) {
                out = api(name, f, files);
            }
            if (out == null) {
                Http.send(ex, 404, "application/json; charset=utf-8",
                        Http.GSON.toJson(reply(404, "no such api: " + name, null)).getBytes(StandardCharsets.UTF_8));
            } else {
                Http.json(ex, out);
            }
        } else if (path.startsWith("/img/")) {
            Http.send(ex, 200, "image/png", Http.png(path));
        } else if (path.startsWith("/avatar/")) {
            byte[] pic;
            synchronized (w.lock) {
                pic = w.avatars.get(toInt(path.substring(8).replace(".jpg", ""), -1));
            }
            if (pic == null) {
                Http.html(ex, 404, "<h1>404</h1>");
            } else {
                Http.send(ex, 200, "image/jpeg", pic);
            }
        } else if (path.equals("/download/" + w.settings.download_file)) {
            Http.send(ex, 200, "application/vnd.android.package-archive", download());
        } else if (path.startsWith("/h5/shop/")) {
            shopPage(ex, toInt(path.substring(9), -1));
        } else if (path.toLowerCase(Locale.ROOT).startsWith("/web/invitation/")) {
            invitationPage(ex, Http.decode(path.substring(16)));
        } else {
            Http.html(ex, 404, "<h1>404</h1>");
        }
    }

    /** Runs one api/v1 endpoint; null when there is no such endpoint. */
    private Object api(String name, Map<String, String> f, Map<String, byte[]> files) {
        String uid = val(f, "uid");
        User me = w.userById(uid);
        switch (name) {
            // ---------- accounts ----------
            case "code": {
                String phone = val(f, "phone_number");
                String type = f.containsKey("type") ? val(f, "type") : "1";
                if (phone.isEmpty()) {
                    return reply(World.MISSING, "请输入手机号", null);
                }
                if ("1".equals(type) && w.userByPhone(phone) != null) {
                    return reply(World.PHONE_TAKEN, "该手机号已存在", null);
                }
                if ("2".equals(type) && w.userByPhone(phone) == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                w.sendCode(phone, type);
                return reply(World.OK, "验证码已发送", null);
            }
            case "register": {
                String phone = val(f, "phone_number");
                if (w.userByPhone(phone) != null) {
                    return reply(World.PHONE_TAKEN, "该手机号已存在", null);
                }
                if (val(f, "pwd").isEmpty()) {
                    return reply(World.MISSING, "请输入密码", null);
                }
                if (!w.takeCode(phone, "1", val(f, "code"))) {
                    return reply(World.BAD_CODE, "验证码不存在", null);
                }
                User u = w.newUser(phone, val(f, "pwd"), null, null);
                boolean guestChannels = hasKey(f, "cid[");
                if (!guestChannels) {
                    u.channels.addAll(w.defaultChannels);
                }
                w.guestUpload(u, f);
                // an invitation: the inviter's channel number, as the invitation page sends it
                String inviter = val(f, "channel_number");
                for (User o : w.users) {
                    if (o != u && !inviter.isEmpty() && inviter.equals(o.channel_number)) {
                        w.addPoints(o, w.settings.invite_integral, "invited user " + u.id);
                    }
                }
                return reply(World.OK, "注册成功", null);
            }
            case "retrieve_password": {
                User u = w.userByPhone(val(f, "phone_number"));
                if (u == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                if (!w.takeCode(u.phone_number, "2", val(f, "code"))) {
                    return reply(World.BAD_CODE, "验证码不存在", null);
                }
                if (val(f, "pwd").isEmpty()) {
                    return reply(World.MISSING, "请输入密码", null);
                }
                u.pwd = val(f, "pwd");
                return reply(World.OK, "密码已重置", null);
            }
            case "login": {
                User u = w.userByPhone(val(f, "phone_number"));
                if (u == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                if (!u.pwd.equals(val(f, "pwd"))) {
                    return reply(World.BAD_PWD, "用户密码错误", null);
                }
                w.guestUpload(u, f);
                return reply(World.OK, "登录成功", w.userJson(u));
            }
            case "wx_tokenis":
            case "qq_tokenis": {
                boolean wechat = name.startsWith("wx");
                String token = val(f, "token");
                if (token.isEmpty()) {
                    return reply(World.MISSING, "授权失败", null);
                }
                User u = w.userByToken(token, wechat);
                if (u == null) {
                    u = w.newUser("", "", val(f, "nickname"), val(f, "avatar_url"));
                    if (wechat) {
                        u.wechat_token = token;
                    } else {
                        u.qq_token = token;
                    }
                    if (!hasKey(f, "cid[")) {
                        u.channels.addAll(w.defaultChannels);
                    }
                }
                w.guestUpload(u, f);
                return reply(World.OK, "登录成功", w.userJson(u));
            }
            case "wx_ban":
            case "qq_ban": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                boolean wechat = name.startsWith("wx");
                String token = val(f, "token");
                if (token.isEmpty()) {
                    return reply(World.MISSING, "授权失败", null);
                }
                User owner = w.userByToken(token, wechat);
                if (owner != null && owner != me) {
                    // An account that holds only this sign-in (made by wx_tokenis/qq_tokenis just
                    // before binding) gives the token up; a real separate account keeps it.
                    if (!owner.phone_number.isEmpty() || !(wechat ? owner.qq_token : owner.wechat_token).isEmpty()) {
                        return reply(World.TOKEN_TAKEN, wechat ? "该微信号已绑定" : "该QQ号已绑定", null);
                    }
                    if (wechat) {
                        owner.wechat_token = "";
                    } else {
                        owner.qq_token = "";
                    }
                }
                if (wechat) {
                    me.wechat_token = token;
                } else {
                    me.qq_token = token;
                }
                return reply(World.OK, "绑定成功", null);
            }
            case "wx_ban_del":
            case "qq_ban_del": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                boolean wechat = name.startsWith("wx");
                // the last way to sign in is never taken away
                if (me.phone_number.isEmpty() && (wechat ? me.qq_token : me.wechat_token).isEmpty()) {
                    return reply(World.CANNOT_UNBIND, "不能解绑", null);
                }
                if (wechat) {
                    me.wechat_token = "";
                } else {
                    me.qq_token = "";
                }
                return reply(World.OK, "解绑成功", null);
            }
            case "phone_ban": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                // the app sends the number as "token", as phone_ban_del does
                String phone = f.containsKey("phone_number") ? val(f, "phone_number") : val(f, "token");
                User owner = w.userByPhone(phone);
                if (owner != null && owner != me) {
                    return reply(World.PHONE_TAKEN, "该手机号已存在", null);
                }
                if (!w.takeCode(phone, null, val(f, "code"))) {
                    return reply(World.BAD_CODE, "验证码不存在", null);
                }
                me.phone_number = phone;
                if (!val(f, "pwd").isEmpty()) {
                    me.pwd = val(f, "pwd");
                }
                return reply(World.OK, "绑定成功", w.userJson(me));
            }
            case "phone_ban_del": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                if (me.wechat_token.isEmpty() && me.qq_token.isEmpty()) {
                    return reply(World.CANNOT_UNBIND, "不能解绑", null);
                }
                me.phone_number = "";
                return reply(World.OK, "解绑成功", null);
            }
            case "nickname_save": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                if (val(f, "nickname").isEmpty()) {
                    return reply(World.MISSING, "请输入昵称", null);
                }
                me.nickname = val(f, "nickname");
                return reply(World.OK, "保存成功", null);
            }
            case "avatar_save": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                if (files.isEmpty()) {
                    return reply(World.MISSING, "没有图片", null);
                }
                w.avatars.put(me.id, files.values().iterator().next());
                me.avatar_url = w.backend + "/avatar/" + me.id + ".jpg?v=" + System.currentTimeMillis();
                return reply(World.OK, "保存成功", obj("avatar_url", me.avatar_url));
            }
            case "sys_invitation":
                return reply(World.OK, "", obj("photo_url", w.onBackend(w.settings.invitation_photo),
                        "url", w.backend + "/Web/invitation/", "integral_num", w.settings.invite_integral));
            case "sys_setup":
                return reply(World.OK, "", obj("version", w.settings.version, "download_url", w.downloadUrl(),
                        "read_integral", w.settings.read_integral, "share_integral", w.settings.share_integral,
                        "invite_integral", w.settings.invite_integral, "comment_integral", w.settings.comment_integral,
                        "integral_num", me == null ? 0 : me.integral_num));
            case "feedback_add": {
                String text = f.containsKey("content") ? val(f, "content") : val(f, "feedback");
                if (text.isEmpty()) {
                    return reply(World.MISSING, "请输入反馈内容", null);
                }
                w.feedback.add(obj("uid", uid, "content", text, "contact", val(f, "contact"),
                        "created_at", World.time(System.currentTimeMillis())));
                System.out.println("[feedback] from " + (uid.isEmpty() ? "guest" : "user " + uid) + ": " + text);
                return reply(World.OK, "感谢反馈", null);
            }

            // ---------- channels ----------
            case "all": {
                List<Object> types = new ArrayList<>();
                for (World.Type t : w.types) {
                    types.add(obj("id", t.id, "nickname", t.nickname, "photo_url", t.photo_url));
                }
                List<Object> chans = new ArrayList<>();
                for (Channel c : w.channels) {
                    chans.add(collected(c, me));
                }
                return reply(World.OK, "", obj("type", types, "channel", chans));
            }
            case "all_detail": {
                int type = toInt(val(f, "type_id"), -1);
                List<Object> chans = new ArrayList<>();
                for (Channel c : w.channels) {
                    if (c.type_id == type) {
                        chans.add(collected(c, me));
                    }
                }
                return reply(World.OK, "", chans);
            }
            case "find": {
                List<Object> tui = new ArrayList<>();
                for (int id : w.discoverTui) {
                    Channel c = w.channelById(id);
                    if (c != null && w.isCollection(me, c) == 0) {
                        tui.add(w.channelJson(c));
                    }
                }
                List<Object> chans = new ArrayList<>();
                for (Channel c : w.channels) {
                    List<Object> find = new ArrayList<>();
                    for (Article a : w.articlesOf(c.key, 0)) {
                        if (find.size() < 3 && !a.imageUrls.isEmpty()) {
                            find.add(obj("title", a.title, "photo_url", a.imageUrls.get(0), "channel_key", c.key,
                                    "article_id", a.iid, "url", w.viewUrl(a, "", "find")));
                        }
                    }
                    if (!find.isEmpty()) {
                        Map<String, Object> m = collected(c, me);
                        m.put("find", find);
                        chans.add(m);
                    }
                }
                return reply(World.OK, "", obj("tui", tui, "channel", chans));
            }
            case "tui": {
                List<Object> groups = new ArrayList<>();
                for (World.Group g : w.tui) {
                    List<Object> list = new ArrayList<>();
                    for (int id : g.channels) {
                        Channel c = w.channelById(id);
                        if (c != null) {
                            list.add(obj("id", c.id, "key", c.key, "name", c.name));
                        }
                    }
                    groups.add(obj("nickname", g.nickname, "data", list));
                }
                return reply(World.OK, "", groups);
            }
            case "wo_channel":
            case "home": {
                if (me == null && !uid.isEmpty()) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                List<Object> list = new ArrayList<>();
                for (Channel c : w.channelsOf(me)) {
                    Map<String, Object> m = w.channelJson(c);
                    m.put("introduce", c.introduce);
                    list.add(m);
                }
                return reply(World.OK, "", list);
            }
            case "collection": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                Channel c = w.channel(val(f, "channel_id"));
                if (c == null) {
                    return reply(World.NO_CHANNEL, "频道不存在", null);
                }
                if (!me.channels.contains(c.id)) {
                    me.channels.add(c.id);
                }
                return reply(World.OK, "收藏成功", null);
            }
            case "collection_all": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                for (Map.Entry<String, String> e : f.entrySet()) {
                    if (e.getKey().startsWith("channel_id")) {
                        Channel c = w.channel(e.getValue());
                        if (c != null && !me.channels.contains(c.id)) {
                            me.channels.add(c.id);
                        }
                    }
                }
                return reply(World.OK, "收藏成功", null);
            }
            case "collection_del": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                Channel c = w.channel(val(f, "channel_id"));
                if (c == null) {
                    return reply(World.NO_CHANNEL, "频道不存在", null);
                }
                if (me.channels.contains(c.id) && me.channels.size() <= 2) {
                    return reply(World.KEEP_TWO, "请最少保留2个频道", null);
                }
                me.channels.remove(Integer.valueOf(c.id));
                return reply(World.OK, "取消成功", null);
            }
            case "collection_save": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                Map<Integer, int[]> rows = new java.util.TreeMap<>();
                java.util.regex.Pattern p = java.util.regex.Pattern.compile("channel\\[(\\d+)]\\[(channel_id|sort)]");
                for (Map.Entry<String, String> e : f.entrySet()) {
                    java.util.regex.Matcher m = p.matcher(e.getKey());
                    if (m.matches()) {
                        int i = Integer.parseInt(m.group(1));
                        int[] row = rows.get(i);
                        if (row == null) {
                            row = new int[] {-1, i + 1};
                            rows.put(i, row);
                        }
                        if (m.group(2).equals("channel_id")) {
                            Channel c = w.channel(e.getValue());
                            row[0] = c == null ? -1 : c.id;
                        } else {
                            row[1] = toInt(e.getValue(), i + 1);
                        }
                    }
                }
                List<int[]> list = new ArrayList<>(rows.values());
                java.util.Collections.sort(list, new java.util.Comparator<int[]>() {
                    @Override
                    public int compare(int[] x, int[] y) {
                        return x[1] - y[1];
                    }
                });
                List<Integer> ids = new ArrayList<>();
                for (int[] row : list) {
                    if (row[0] >= 0 && !ids.contains(row[0])) {
                        ids.add(row[0]);
                    }
                }
                if (ids.size() < 2) {
                    return reply(World.KEEP_TWO, "请最少保留2个频道", null);
                }
                me.channels.clear();
                me.channels.addAll(ids);
                return reply(World.OK, "保存成功", null);
            }
            case "channel_all": {
                // every article of the user's channels (the default set for a guest), newest first
                List<String> keys = new ArrayList<>();
                for (Channel c : w.channelsOf(me)) {
                    keys.add(c.key);
                }
                List<Object> list = new ArrayList<>();
                for (Article a : w.articles) {
                    if (keys.contains(a.channel)) {
                        list.add(obj("channel_id", a.channel, "json", Http.GSON.toJson(w.itemJson(a, "", "home"))));
                    }
                }
                return reply(World.OK, "", paged(list, f, 20));
            }

            // ---------- articles ----------
            case "article_exists": {
                Channel c = w.channel(val(f, "channel_id"));
                Article a = w.article(val(f, "article_id"));
                Map<String, Object> ch = c == null ? obj("id", 0, "photo_url", "") : w.channelJson(c);
                Map<String, Object> art = obj("zan_num", a == null ? 0 : a.up, "read_num", a == null ? 0 : a.views,
                        "share_num", a == null ? 0 : a.shares);
                int zan = me != null && w.likes.contains("u" + me.id + "/" + val(f, "article_id")) ? 1 : 0;
                int col = w.savedOf(me, val(f, "article_id")) != null ? 1 : 0;
                return reply(World.OK, "", obj("channel", ch, "article", art, "is_zan", zan, "is_collection", col));
            }
            case "article": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                if (val(f, "article_id").isEmpty() || val(f, "json").isEmpty()) {
                    return reply(World.MISSING, "文章不存在", null);
                }
                w.save(me, val(f, "channel_id"), val(f, "article_id"), val(f, "json"));
                return reply(World.OK, "收藏成功", null);
            }
            case "article_del": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                Saved s = w.savedOf(me, val(f, "article_id"));
                if (s == null) {
                    return reply(World.NO_ARTICLE, "没有收藏", null);
                }
                w.saved.remove(s);
                return reply(World.OK, "取消收藏", null);
            }
            case "article_zan":
            case "article_zan_del": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                Article a = w.article(val(f, "article_id"));
                if (a == null) {
                    return reply(World.NO_ARTICLE, "文章不存在", null);
                }
                w.like("u" + me.id, a, name.equals("article_zan"));
                return reply(World.OK, "", obj("zan_num", a.up));
            }
            case "read_num": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                Article a = w.article(val(f, "article_id"));
                if (a != null) {
                    a.views++;
                }
                // points once per article read
                if (w.reads.add(me.id + "/" + val(f, "article_id"))) {
                    w.addPoints(me, w.settings.read_integral, "read " + val(f, "article_id"));
                }
                return reply(World.OK, "", obj("integral_num", me.integral_num));
            }
            case "share_num": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                Article a = w.article(val(f, "article_id"));
                if (a != null) {
                    a.shares++;
                }
                if (w.shared.add(me.id + "/" + val(f, "article_id"))) {
                    w.addPoints(me, w.settings.share_integral, "shared " + val(f, "article_id"));
                }
                return reply(World.OK, "", obj("integral_num", me.integral_num));
            }
            case "wo_article":
            case "wo_article_search": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                String key = val(f, "key");
                String word = name.equals("wo_article_search") ? val(f, "json") : "";
                List<Object> channels = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                List<Object> rows = new ArrayList<>();
                for (Saved s : w.savedOf(me)) {
                    if (!seen.contains(s.key)) {
                        seen.add(s.key);
                        Channel c = w.channel(s.key);
                        channels.add(obj("id", c == null ? 0 : c.id, "key", s.key, "name", c == null ? s.key : c.name));
                    }
                    if ((key.isEmpty() || key.equals(s.key)) && (word.isEmpty() || s.json.contains(word))) {
                        rows.add(obj("json", s.json, "channel_id", s.key, "article_id", s.iid,
                                "created_at", World.time(s.time)));
                    }
                }
                List<Object> page = paged(rows, f, 20);
                if (name.equals("wo_article_search")) {
                    return reply(World.OK, "", page);
                }
                return reply(World.OK, "", obj("channel", channels, "collection", page));
            }

            // ---------- comments ----------
            case "comment_lst": {
                String iid = val(f, "article_id");
                int root = toInt(val(f, "yid"), 0);
                List<Object> rows = new ArrayList<>();
                for (Comment c : w.commentsOf(iid, root)) {
                    rows.add(commentJson(c));
                }
                return reply(World.OK, "", paged(rows, f, 10));
            }
            case "comment": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                String text = val(f, "comment").trim();
                if (text.isEmpty()) {
                    return reply(World.MISSING, "请输入评论", null);
                }
                int root = toInt(val(f, "yid"), 0);
                Comment r = w.comment(root);
                if (root != 0 && r == null) {
                    return reply(World.NO_COMMENT, "评论不存在", null);
                }
                String iid = r != null ? r.iid : val(f, "article_id");
                Comment c = w.addComment(iid, me, null, null, null, text, root, toInt(val(f, "pid"), 0),
                        toInt(val(f, "puid"), 0), System.currentTimeMillis());
                return reply(World.OK, "评论成功", obj("id", c.id));
            }
            case "comment_del": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                Comment c = w.comment(toInt(f.containsKey("comment_id") ? val(f, "comment_id") : val(f, "id"), -1));
                if (c == null || c.uid != me.id) {
                    return reply(World.NO_COMMENT, "评论不存在", null);
                }
                w.comments.remove(c);
                if (c.root == 0) {
                    for (Comment r : new ArrayList<>(w.comments)) {
                        if (r.root == c.id) {
                            w.comments.remove(r);
                        }
                    }
                } else if (w.comment(c.root) != null) {
                    w.comment(c.root).pnum--;
                }
                return reply(World.OK, "删除成功", null);
            }
            case "get_keyword":
                return reply(World.OK, "", w.hotWords());

            // ---------- points shop ----------
            case "shop_lst": {
                List<Object> rows = new ArrayList<>();
                for (ShopItem i : w.shop) {
                    rows.add(obj("id", i.id, "title", i.title, "photo_url", i.photo_url, "integral_num", i.integral_num,
                            "num", i.num, "type", i.kind, "h5", w.backend + "/h5/shop/" + i.id));
                }
                return reply(World.OK, "", paged(rows, f, 10));
            }
            case "shop_exchange": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                ShopItem item = null;
                for (ShopItem i : w.shop) {
                    if (i.id == toInt(val(f, "shop_id"), -1)) {
                        item = i;
                    }
                }
                if (item == null) {
                    return reply(World.NO_ITEM, "商品不存在", null);
                }
                if (item.num <= 0) {
                    return reply(World.NO_STOCK, "库存不足", null);
                }
                if (me.integral_num < item.integral_num) {
                    return reply(World.NO_POINTS, "积分不足", null);
                }
                w.addPoints(me, -item.integral_num, "exchange " + item.title);
                item.num--;
                Exchange e = new Exchange();
                e.uid = me.id;
                e.type = item.kind;
                e.title = item.title;
                e.photo_url = item.photo_url;
                e.integral_num = item.integral_num;
                e.time = System.currentTimeMillis();
                e.contacts = val(f, "contacts");
                e.contact_number = val(f, "contact_number");
                e.receiving_address = val(f, "receiving_address");
                e.redeem_code = item.kind == 2 ? String.format(Locale.ROOT, "MC%04d%08d", item.id, w.random.nextInt(100000000)) : "";
                w.exchanges.add(e);
                return reply(World.OK, "兑换成功", obj("integral_num", me.integral_num, "redeem_code", e.redeem_code));
            }
            case "exchange_history": {
                if (me == null) {
                    return reply(World.NO_USER, "用户不存在", null);
                }
                List<Object> rows = new ArrayList<>();
                for (int i = w.exchanges.size() - 1; i >= 0; i--) {
                    Exchange e = w.exchanges.get(i);
                    if (e.uid == me.id) {
                        rows.add(obj("type", e.type, "photo_url", e.photo_url, "title", e.title,
                                "integral_num", e.integral_num, "created_at", World.time(e.time), "contacts", e.contacts,
                                "contact_number", e.contact_number, "receiving_address", e.receiving_address,
                                "redeem_code", e.redeem_code));
                    }
                }
                return reply(World.OK, "", paged(rows, f, 10));
            }
            default:
                return null;
        }
    }

    private Map<String, Object> collected(Channel c, User me) {
        Map<String, Object> m = w.channelJson(c);
        m.put("is_collection", w.isCollection(me, c));
        return m;
    }

    /** One comment_lst row (CommentsListBean.DataBean); puser/pcomment are never null. */
    private Map<String, Object> commentJson(Comment c) {
        User u = w.userById(String.valueOf(c.uid));
        Map<String, Object> user = obj("id", c.uid, "nickname", w.authorName(c), "avatar_url", w.authorIcon(c),
                "phone_number", u == null ? "" : u.phone_number);
        User pu = c.parent == 0 ? null : w.userById(String.valueOf(c.parentUid));
        Map<String, Object> puser = obj("id", pu == null ? 0 : pu.id, "nickname", pu == null ? "" : pu.nickname,
                "phone_number", pu == null ? "" : pu.phone_number);
        return obj("id", c.id, "comment", c.text, "pnum", c.pnum, "created_at", World.time(c.time),
                "article_id", c.iid, "user", user, "puser", puser, "pcomment", obj("id", c.parent));
    }

    /** App-backend paging: page is 1-based, page_size a string. */
    private static List<Object> paged(List<Object> rows, Map<String, String> f, int defSize) {
        int size = toInt(val(f, "page_size"), defSize);
        int page = Math.max(1, toInt(val(f, "page"), 1));
        return World.page(rows, (page - 1) * size, size);
    }

    private static String val(Map<String, String> f, String k) {
        String v = f.get(k);
        return v == null ? "" : v;
    }

    private static boolean hasKey(Map<String, String> f, String prefix) {
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (e.getKey().startsWith(prefix) && !e.getValue().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private void shopPage(HttpExchange ex, int id) throws Exception {
        ShopItem item = null;
        synchronized (w.lock) {
            for (ShopItem i : w.shop) {
                if (i.id == id) {
                    item = i;
                }
            }
            if (item == null) {
                Http.html(ex, 404, "<h1>404</h1>");
                return;
            }
            Http.html(ex, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Http.esc(item.title)
                    + "</title></head><body><img src=\"" + Http.esc(item.photo_url) + "\" width=\"100%\"><h2>"
                    + Http.esc(item.title) + "</h2><p>" + item.integral_num + " 积分 · 库存 " + item.num + "</p><p>"
                    + Http.esc(item.text) + "</p><p>" + (item.kind == 2 ? "兑换后获得兑换码" : "兑换后按收货地址发货")
                    + "</p></body></html>");
        }
    }

    private void invitationPage(HttpExchange ex, String channelNumber) throws Exception {
        String inviter = null;
        synchronized (w.lock) {
            for (User u : w.users) {
                if (u.channel_number.equals(channelNumber)) {
                    inviter = u.nickname;
                }
            }
        }
        if (inviter == null) {
            Http.html(ex, 404, "<h1>404</h1>");
            return;
        }
        Http.html(ex, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>邀请</title></head><body>"
                + "<h2>" + Http.esc(inviter) + " 邀请你加入</h2>"
                + "<form method=\"post\" action=\"" + w.backend + "/api/v1/code\"><input type=\"hidden\" name=\"type\" value=\"1\">"
                + "<input name=\"phone_number\" placeholder=\"手机号\"><button>获取验证码</button></form>"
                + "<form method=\"post\" action=\"" + w.backend + "/api/v1/register\"><input type=\"hidden\" name=\"channel_number\" value=\""
                + Http.esc(channelNumber) + "\"><input name=\"phone_number\" placeholder=\"手机号\">"
                + "<input name=\"code\" placeholder=\"验证码\"><input name=\"pwd\" type=\"password\" placeholder=\"密码\">"
                + "<button>注册</button></form></body></html>");
    }

    /** The app download: a small archive that names the version it stands for. */
    private byte[] download() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("version.txt"));
        zip.write(("version=" + w.settings.version + "\n").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }
}
