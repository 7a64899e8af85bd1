package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.World.Article;
import stubserver.World.Channel;
import stubserver.World.Column;
import stubserver.World.Comment;

import static stubserver.Http.obj;
import static stubserver.Http.reply;
import static stubserver.Http.toInt;

/**
 * Stands in for the news-feed server (api.newsfeed.example and the SDK's baseUrl* hosts): column
 * config, feeds by column with paging, search with paging, hot words, articles by id (JSON) and
 * as reader pages (HTML), likes, collections, comments, dislike and the SDK login,
 * all answered from the shared {@link World}.
 */
final class NewsFeed implements Http.Route {
    private final World w;
    private int requests;

    NewsFeed(World w) {
        this.w = w;
    }

    @Override
    public void handle(HttpExchange ex, String path) throws Exception {
        if (path.startsWith("/img/")) {
            Http.send(ex, 200, "image/png", Http.png(path));
            return;
        }
        Map<String, String> q = Http.form(ex, null);
        // "/rec/v3/<key>/feed/" → ["", "rec", "v3", "<key>", "feed"]; an empty key stays an empty segment
        String[] seg = path.split("/");
        for (int i = 0; i < seg.length; i++) {
            seg[i] = Http.decode(seg[i]);
        }
        String a = seg.length > 1 ? seg[1] : "";
        String app = seg.length > 3 ? seg[3] : "";
        String last = seg.length > 4 ? seg[4] : "";
        synchronized (w.lock) {
            requests++;
            if (a.equals("view") && seg.length > 5 && (last.equals("h5") || last.equals("article"))) {
                Article art = w.article(seg[5]);
                if (last.equals("article") && q.containsKey("mid")) {
                    Http.json(ex, view(w.article(q.get("mid")), q));
                } else if (art == null) {
                    Http.html(ex, 404, "<!DOCTYPE html><html><body><h1>文章不存在</h1></body></html>");
                } else {
                    Http.html(ex, 200, page(art, q));
                }
                return;
            }
            Object out = null;
            if (a.equals("config") && seg.length > 2) {
                out = config(seg.length > 3 ? seg[3] : "");
            } else if (a.equals("rec") && last.equals("feed")) {
                out = feed(app, q);
            } else if (a.equals("rec") && last.equals("time")) {
                out = time(app, q);
            } else if (a.equals("rec") && last.equals("search")) {
                out = search(app, q);
            } else if (a.equals("rec") && last.equals("get")) {
                out = get(q);
            } else if (a.equals("behavior")) {
                out = behavior(last, q);
            } else if (a.equals("comment") && seg.length > 5) {
                out = comments(seg[5], q);
            }
            if (out == null) {
                Http.send(ex, 404, "application/json; charset=utf-8",
                        Http.GSON.toJson(reply(404, "not found", null)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            } else {
                Http.json(ex, out);
            }
        }
    }

    /** A: the columns of one channel, plus the search config (also the hot words of E'). */
    private Object config(String key) {
        Channel c = w.channel(key);
        Map<String, Object> search = obj("hot_words", w.hotWords(), "document", w.settings.search_document);
        List<Object> cols = new ArrayList<>();
        if (c != null) {
            for (Column col : c.columns) {
                cols.add(obj("id", String.valueOf(col.id), "name", col.name, "type", "1",
                        "order", String.valueOf(col.order), "list_style", String.valueOf(col.list_style),
                        "subColumns", new ArrayList<Object>()));
            }
        }
        Map<String, Object> data = obj("columns", cols, "search_config", search,
                "format", obj("list_style", "100"), "type", "200", "search", "1", "theme", obj("name", "default"),
                "coldStart", obj("enable", "0", "custom", "0", "confirm", "0", "tags", new ArrayList<Object>()));
        Map<String, Object> m = reply(c == null ? World.FAIL : World.OK, c == null ? "频道不存在" : "ok", data);
        m.put("app_name", c == null ? "" : c.name);
        return m;
    }

    /** B: a column's articles, newest first, page_number (0-based) after page_number. */
    private Object feed(String key, Map<String, String> q) {
        Channel c = w.channel(key);
        if (c == null) {
            return reply(World.FAIL, "频道不存在", null);
        }
        List<Article> all = w.articlesOf(c.key, column(c, q));
        int size = w.settings.feed_page_size;
        int n = Math.max(0, toInt(val(q, "page_number"), 0));
        List<Article> page = World.page(all, n * size, size);
        return feedReply(c, page, n == 0, q, "feed", null, null);
    }

    /**
     * C: the real-time column. action 1 = newest page; 3 = the page older than load_cursor;
     * 2 = what is newer than refresh_cursor (the newest page again, with clean, when the gap is
     * larger than a page). The cursors sent back cover everything the reader holds.
     */
    private Object time(String key, Map<String, String> q) {
        Channel c = w.channel(key);
        if (c == null) {
            return reply(World.FAIL, "频道不存在", null);
        }
        List<Article> all = w.articlesOf(c.key, column(c, q));
        int size = w.settings.feed_page_size;
        int action = toInt(val(q, "action"), 1);
        long rc = parseLong(val(q, "refresh_cursor"));
        long lc = parseLong(val(q, "load_cursor"));
        List<Article> page = new ArrayList<>();
        boolean clean = true;
        if (action == 3 && lc > 0) {
            for (Article a : all) {
                if (a.pubTime < lc && page.size() < size) {
                    page.add(a);
                }
            }
            clean = false;
        } else if (action == 2 && rc > 0) {
            for (Article a : all) {
                if (a.pubTime > rc) {
                    page.add(a);
                }
            }
            clean = page.size() > size;
        }
        if (clean && !(action == 3 && lc > 0)) {
            page = World.page(all, 0, size);
        }
        return feedReply(c, page, clean, q, "time", clean ? null : rc, clean ? null : lc);
    }

    private Object feedReply(Channel c, List<Article> page, boolean first, Map<String, String> q, String alg,
                             Long keepRefresh, Long keepLoad) {
        String who = who(q);
        List<Object> items = new ArrayList<>();
        long newest = keepRefresh == null || keepRefresh <= 0 ? 0 : keepRefresh;
        long oldest = keepLoad == null || keepLoad <= 0 ? Long.MAX_VALUE : keepLoad;
        for (Article a : page) {
            newest = Math.max(newest, a.pubTime);
            oldest = Math.min(oldest, a.pubTime);
            // what this reader disliked stays out of his pages; the pages keep their places
            if (!w.dislikes.contains(who + "/" + a.iid)) {
                items.add(w.itemJson(a, val(q, "guid"), alg));
            }
        }
        // a column with an ad slot gets one ad row (type "99") in third place on its first page
        for (Column col : c.columns) {
            if (first && col.ad != null && col.id == column(c, q)) {
                items.add(Math.min(2, items.size()), obj("type", "99", "appid", col.ad.get("appid"),
                        "adid", col.ad.get("adid"), "src", ""));
            }
        }
        List<Object> banner = new ArrayList<>();
        if (first) {
            for (Article a : w.articlesOf(c.key, 0)) {
                if (a.top && !a.imageUrls.isEmpty()) {
                    banner.add(obj("title", a.title, "url", a.imageUrls.get(0), "linkType", "3", "linkUrl", a.iid));
                }
            }
        }
        Map<String, Object> tp = obj("clean", first, "load_cursor", page.isEmpty() ? "" : String.valueOf(oldest),
                "refresh_cursor", page.isEmpty() ? "" : String.valueOf(newest));
        Map<String, Object> m = reply(World.OK, "ok", obj("req_id", "req-" + requests, "sid", who, "alg_group", alg,
                "time_param", tp, "banner", banner, "items", items));
        m.put("cost", 1);
        return m;
    }

    /** D: articles whose title, summary, author or source holds the keyword; page st of ct. */
    private Object search(String key, Map<String, String> q) {
        String word = val(q, "keyword").trim();
        if (word.isEmpty()) {
            return reply(World.FAIL, "请输入关键字", null);
        }
        int st = Math.max(0, toInt(val(q, "st"), 0));
        int ct = Math.max(1, toInt(val(q, "ct"), 10));
        if (st == 0) {
            Integer n = w.searchCounts.get(word);
            w.searchCounts.put(word, n == null ? 1 : n + 1);
        }
        Channel c = w.channel(key);
        String lw = word.toLowerCase(Locale.ROOT);
        List<Article> hits = new ArrayList<>();
        for (Article a : w.articles) {
            String text = (a.title + " " + a.summary + " " + a.creator + " " + a.source).toLowerCase(Locale.ROOT);
            if ((c == null || a.channel.equals(c.key)) && text.contains(lw)) {
                hits.add(a);
            }
        }
        List<Object> items = new ArrayList<>();
        for (Article a : World.page(hits, st * ct, ct)) {
            items.add(w.itemJson(a, val(q, "guid"), "search"));
        }
        return reply(World.OK, "ok", obj("req_id", "req-" + requests, "alg_group", "search", "items", items));
    }

    /** G: articles by id (form field article_ids, comma separated). */
    private Object get(Map<String, String> q) {
        List<Object> items = new ArrayList<>();
        for (String id : val(q, "article_ids").split(",")) {
            Article a = w.article(id.trim());
            if (a != null) {
                items.add(w.itemJson(a, val(q, "guid"), "get"));
            }
        }
        return reply(items.isEmpty() ? World.FAIL : World.OK, items.isEmpty() ? "文章不存在" : "ok",
                obj("req_id", "req-" + requests, "alg_group", "get", "items", items));
    }

    /** E: the article JSON; content is a JSON string holding the picture pages. */
    private Object view(Article a, Map<String, String> q) {
        if (a == null) {
            return reply(World.FAIL, "文章不存在", null);
        }
        List<Object> content = new ArrayList<>();
        for (int i = 0; i < a.imageUrls.size(); i++) {
            content.add(obj("title", a.title, "describe", a.summary + " (" + (i + 1) + "/" + a.imageUrls.size() + ")",
                    "url", a.imageUrls.get(i)));
        }
        String who = who(q);
        Map<String, Object> item = obj("mid", a.iid, "creator", a.creator, "title", a.title, "summary", a.summary,
                "content", Http.GSON.toJson(content), "images", a.imageUrls, "imgs", String.join(",", a.imageUrls),
                "up_count", String.valueOf(a.up), "user_is_up", w.likes.contains("f" + who + "/" + a.iid),
                "user_is_collect", w.feedCollects.contains(who + "/" + a.iid));
        return reply(World.OK, "ok", obj("item", item));
    }

    /** H: the reader page; loading it counts a view. Related articles link in view_url shape. */
    private String page(Article a, Map<String, String> q) {
        a.views++;
        StringBuilder b = new StringBuilder();
        b.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">")
                .append("<title>").append(Http.esc(a.title)).append("</title></head><body><h1>").append(Http.esc(a.title))
                .append("</h1><p class=\"meta\">").append(Http.esc(a.source)).append(" · ").append(Http.esc(a.creator))
                .append(" · ").append(World.time(a.pubTime)).append(" · 阅读 ").append(a.views).append(" · 赞 ")
                .append(a.up).append("</p>");
        for (String p : (a.text == null ? a.summary : a.text).split("\n")) {
            b.append("<p>").append(Http.esc(p)).append("</p>");
        }
        for (String img : a.imageUrls) {
            b.append("<p><img src=\"").append(Http.esc(img)).append("\" width=\"100%\"></p>");
        }
        b.append("<h3>相关阅读</h3><ul>");
        int n = 0;
        for (Article r : w.articlesOf(a.channel, 0)) {
            if (r != a && n++ < 3) {
                b.append("<li><a href=\"").append(Http.esc(w.viewUrl(r, val(q, "guid"), "related"))).append("\">")
                        .append(Http.esc(r.title)).append("</a></li>");
            }
        }
        return b.append("</ul></body></html>").toString();
    }

    /** F and the other behaviour reports: dislike, up, collect, comment, click, login. */
    private Object behavior(String what, Map<String, String> q) {
        String who = who(q);
        Article a = w.article(val(q, "iid"));
        switch (what) {
            case "login": {
                String uid = val(q, "uid");
                if (uid.isEmpty()) {
                    return reply(World.FAIL, "缺少用户", null);
                }
                w.sdkUsers.put(uid, new String[] {val(q, "user_name"), val(q, "icon")});
                return reply(World.OK, "ok", obj("sign", "sign-" + uid, "user_info",
                        obj("uid", uid, "user_name", val(q, "user_name"), "nick", val(q, "user_name"), "icon", val(q, "icon"))));
            }
            case "dislike":
                if (a == null) {
                    return reply(World.FAIL, "文章不存在", null);
                }
                w.dislikes.add(who + "/" + a.iid);
                return reply(World.OK, "ok", null);
            case "click":
                if (a == null) {
                    return reply(World.FAIL, "文章不存在", null);
                }
                a.views++;
                return reply(World.OK, "ok", null);
            case "up": {
                if (a == null) {
                    return reply(World.FAIL, "文章不存在", null);
                }
                boolean on = !"1".equals(val(q, "type"));
                if (!w.like("f" + who, a, on)) {
                    return reply(World.FAIL, on ? "已经赞过了" : "还没有赞过", String.valueOf(a.up));
                }
                return reply(World.OK, "ok", String.valueOf(a.up));
            }
            case "collect": {
                if (a == null) {
                    return reply(World.FAIL, "文章不存在", null);
                }
                if ("1".equals(val(q, "type"))) {
                    w.feedCollects.remove(who + "/" + a.iid);
                } else {
                    w.feedCollects.add(who + "/" + a.iid);
                }
                return reply(World.OK, "ok", null);
            }
            case "comment": {
                if (a == null) {
                    return reply(World.FAIL, "文章不存在", null);
                }
                String text = val(q, "content").trim();
                if (text.isEmpty()) {
                    return reply(World.FAIL, "评论不能为空", null);
                }
                int root = toInt(val(q, "parent_id"), 0);
                int parent = toInt(val(q, "parent_content"), 0);
                Comment p = w.comment(parent);
                String[] user = w.sdkUsers.get(val(q, "uid"));
                String author = val(q, "uid").isEmpty() ? val(q, "guid") : val(q, "uid");
                w.addComment(a.iid, null, author, user == null ? "" : user[0], user == null ? "" : user[1], text,
                        w.comment(root) == null ? 0 : root, p == null || parent == root ? 0 : parent,
                        p == null ? 0 : p.uid, System.currentTimeMillis());
                return reply(World.OK, "评论成功", null);
            }
            default:
                return null;
        }
    }

    /** The SDK comment lists: list (top level of iid) and list_childs (replies under id); page is 0-based. */
    private Object comments(String what, Map<String, String> q) {
        List<Comment> list;
        if (what.equals("list_childs")) {
            list = w.commentsOf(null, toInt(val(q, "id"), -1));
        } else if (what.equals("list")) {
            list = w.commentsOf(val(q, "iid"), 0);
        } else {
            return null;
        }
        int size = Math.max(1, toInt(val(q, "page_size"), 10));
        List<Object> rows = new ArrayList<>();
        for (Comment c : World.page(list, Math.max(0, toInt(val(q, "page"), 0)) * size, size)) {
            Comment p = w.comment(c.parent);
            Comment latest = null;
            for (Comment r : w.comments) {
                if (r.root == c.id) {
                    latest = r;
                }
            }
            Map<String, Object> m = obj("id", String.valueOf(c.id), "userId", c.uid != 0 ? String.valueOf(c.uid) : c.sdkUid,
                    "parentId", String.valueOf(c.root), "parentCommentId", String.valueOf(c.parent),
                    "superiorCommentId", String.valueOf(c.root == 0 ? c.id : c.root),
                    "user_icon", w.authorIcon(c), "user_nick", w.authorName(c), "content", c.text,
                    "comment_time", String.valueOf(c.time), "comment_num", c.pnum,
                    "parentNick", p == null ? "" : w.authorName(p), "child_user_nick", p == null ? "" : w.authorName(p),
                    "child_comment_content", p == null ? "" : p.text);
            if (latest != null) {
                m.put("latestsubComment", obj("userNick", w.authorName(latest), "commentContent", latest.text,
                        "userIcon", w.authorIcon(latest)));
            }
            rows.add(m);
        }
        return reply(World.OK, "ok", rows);
    }

    /** A feed column of the channel; 0 (all its articles) when the column is not the channel's. */
    private static int column(Channel c, Map<String, String> q) {
        int id = toInt(val(q, "column_id"), 0);
        for (Column col : c.columns) {
            if (col.id == id) {
                return id;
            }
        }
        return 0;
    }

    /** The reader: the SDK user id when sent, else the device id. */
    private static String who(Map<String, String> q) {
        String uid = val(q, "uid");
        if (!uid.isEmpty()) {
            return "u:" + uid;
        }
        String guid = val(q, "guid");
        return guid.isEmpty() ? "anon" : "g:" + guid;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String val(Map<String, String> q, String k) {
        String v = q.get(k);
        return v == null ? "" : v;
    }
}
