/*
 * Builds its state from a JSON seed with Gson, then rewrites relative photo paths onto the backend
 * address. It gives each article a publish time from its age in hours and builds its image URLs on
 * the news-feed address. It replays seeded comments, where reply_to is a 1-based position in that
 * same list, and replays seeded collections, stored as the item JSON. Users, channels, articles
 * and comments are found by scanning their lists in order. Likes, reads and collections are
 * strings kept in sets, so a second identical add does not change anything. Comment ids come from
 * a counter that starts at 1.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The one in-memory world that both stand-in servers read and change: users, sms codes, channel
 * types and channels, the news-feed columns and articles, collections, likes, reads, shares,
 * comments, the points shop and its exchanges, feedback and search counts. It is seeded from
 * seed.json; every method is called with the World's monitor held (see {@link #lock}).
 */
final class World {
    // Codes the app tests and the few more this world needs.
    static final int OK = 0;
    static final int FAIL = 1;
    static final int PHONE_TAKEN = 10001;
    static final int BAD_CODE = 10002;
    static final int NO_USER = 10003;
    static final int BAD_PWD = 10004;
    static final int NO_CHANNEL = 10010;
    static final int NO_ARTICLE = 10011;
    static final int NO_ITEM = 10012;
    static final int NO_STOCK = 10013;
    static final int NO_POINTS = 10014;
    static final int TOKEN_TAKEN = 10015;
    static final int NO_COMMENT = 10016;
    static final int CANNOT_UNBIND = 10019;
    static final int MISSING = 10020;
    static final int KEEP_TWO = 10021;

    // ---- seed shapes (field names are the keys of seed.json) ----

    static final class Settings {
        String version;
        String download_file;
        int read_integral;
        int share_integral;
        int invite_integral;
        int comment_integral;
        String invitation_photo;
        List<String> hot_words;
        String search_document;
        int feed_page_size;
    }

    static final class User {
        int id;
        String phone_number = "";
        String pwd = "";
        String nickname = "";
        String avatar_url = "";
        int integral_num;
        String wechat_token = "";
        String qq_token = "";
        String channel_number = "";
        List<Integer> channels = new ArrayList<>();
    }

    static final class Type {
        int id;
        String nickname;
        String photo_url;
    }

    static final class Column {
        int id;
        String name;
        int order = 1;
        int list_style = 100;
        /** An ad slot (appid, adid) shown on the column's first page, or null. */
        Map<String, String> ad;
    }

    static final class Channel {
        int id;
        int type_id;
        String key;
        String name;
        String secret_key;
        String introduce;
        String photo_url;
        List<Column> columns = new ArrayList<>();
    }

    static final class Group {
        String nickname;
        List<Integer> channels;
    }

    static final class Article {
        String iid;
        String channel;
        int column;
        String title;
        String summary;
        String creator;
        String source;
        String text;
        String layout;
        int images;
        int type = 1;
        int hours;
        int up;
        int views;
        int shares;
        boolean top;
        transient long pubTime;
        transient List<String> imageUrls;
    }

    static final class ShopItem {
        int id;
        String title;
        String photo_url;
        int integral_num;
        int num;
        int kind = 1;
        String text;
    }

    static final class SeedComment {
        String iid;
        int uid;
        String comment;
        int hours;
        int reply_to;
    }

    static final class SeedSave {
        int uid;
        String iid;
    }

    static final class Seed {
        Settings settings;
        List<User> users;
        List<Type> channel_types;
        List<Channel> channels;
        List<Integer> default_channels;
        List<Group> tui;
        List<Integer> discover_tui;
        List<Article> articles;
        List<ShopItem> shop;
        List<SeedComment> comments;
        List<SeedSave> collected;
    }

    // ---- runtime records ----

    /** One comment or reply; written by an app user (uid) or by an SDK reader (sdkUid). */
    static final class Comment {
        int id;
        String iid;
        int uid;
        String sdkUid;
        String sdkNick;
        String sdkIcon;
        String text;
        long time;
        int root;
        int parent;
        int parentUid;
        int pnum;
    }

    static final class Saved {
        int uid;
        String key;
        String iid;
        String json;
        long time;
    }

    static final class Exchange {
        int uid;
        int type;
        String title;
        String photo_url;
        int integral_num;
        long time;
        String contacts;
        String contact_number;
        String receiving_address;
        String redeem_code;
    }

    final Object lock = this;
    final String backend;
    final String newsfeed;
    final long startTime = System.currentTimeMillis();
    final Random random = new Random();

    final Settings settings;
    final List<User> users;
    final List<Type> types;
    final List<Channel> channels;
    final List<Integer> defaultChannels;
    final List<Group> tui;
    final List<Integer> discoverTui;
    final List<Article> articles;
    final List<ShopItem> shop;

    /** (phone + "/" + type) → the code last "sent" to that phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    final List<Saved> saved = new ArrayList<>();
    /** "u<uid>/<iid>" for app users, "f<reader>/<iid>" for news-feed readers. */
    final Set<String> likes = new HashSet<>();
    final Set<String> reads = new HashSet<>();
    final Set<String> shared = new HashSet<>();
    final Set<String> feedCollects = new HashSet<>();
    final Set<String> dislikes = new HashSet<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Exchange> exchanges = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    /** SDK login: reader uid → {user_name, icon}. */
    final Map<String, String[]> sdkUsers = new HashMap<>();
    /** Avatar pictures uploaded by users, served by the backend. */
    final Map<Integer, byte[]> avatars = new HashMap<>();
    int nextCommentId = 1;

    World(String seedJson, String backend, String newsfeed) {
        this.backend = backend;
        this.newsfeed = newsfeed;
        Seed s = Http.GSON.fromJson(seedJson, new TypeToken<Seed>() { }.getType());
        settings = s.settings;
        users = s.users;
        types = s.channel_types;
        channels = s.channels;
        defaultChannels = s.default_channels;
        tui = s.tui;
        discoverTui = s.discover_tui;
        articles = s.articles;
        shop = s.shop;
        for (Type t : types) {
            t.photo_url = onBackend(t.photo_url);
        }
        for (Channel c : channels) {
            c.photo_url = onBackend(c.photo_url);
        }
        for (ShopItem i : shop) {
            i.photo_url = onBackend(i.photo_url);
        }
        for (User u : users) {
            finishUser(u);
        }
        for (int i = 0; i < articles.size(); i++) {
            Article a = articles.get(i);
            // the seed index breaks ties, so equal ages still have one fixed order
            a.pubTime = startTime - a.hours * 3600000L - i * 1000L;
            a.imageUrls = new ArrayList<>();
            for (int n = 1; n <= a.images; n++) {
                a.imageUrls.add(newsfeed + "/img/" + a.iid + "-" + n + ".png");
            }
            if (a.layout == null) {
                a.layout = a.images == 0 ? "1" : a.images < 3 ? "2" : "4";
            }
        }
        Collections.sort(articles, new Comparator<Article>() {
            @Override
            public int compare(Article x, Article y) {
                return Long.compare(y.pubTime, x.pubTime);
            }
        });
        for (String w : settings.hot_words) {
            searchCounts.put(w, 0);
        }
        if (s.comments != null) {
            List<Comment> made = new ArrayList<>();
            for (SeedComment sc : s.comments) {
                Comment parent = sc.reply_to > 0 ? made.get(sc.reply_to - 1) : null;
                made.add(addComment(sc.iid, userById(String.valueOf(sc.uid)), null, null, null, sc.comment,
                        parent == null ? 0 : parent.root == 0 ? parent.id : parent.root,
                        parent == null || parent.root == 0 ? 0 : parent.id,
                        parent == null || parent.root == 0 ? 0 : parent.uid,
                        startTime - sc.hours * 3600000L));
            }
        }
        if (s.collected != null) {
            for (SeedSave ss : s.collected) {
                Article a = article(ss.iid);
                save(userById(String.valueOf(ss.uid)), a.channel, a.iid, storedJson(a));
            }
        }
    }

    void finishUser(User u) {
        if (u.channel_number == null || u.channel_number.isEmpty()) {
            u.channel_number = String.valueOf(880000 + u.id);
        }
        if (u.avatar_url == null || u.avatar_url.isEmpty()) {
            u.avatar_url = backend + "/img/avatar-" + u.id + ".png";
        } else {
            u.avatar_url = onBackend(u.avatar_url);
        }
        if (u.nickname == null || u.nickname.isEmpty()) {
            u.nickname = u.phone_number.length() >= 4
                    ? "用户" + u.phone_number.substring(u.phone_number.length() - 4) : "用户" + u.id;
        }
    }

    String onBackend(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        return backend + "/" + path;
    }

    // ---- users ----

    User userById(String uid) {
        int id = Http.toInt(uid == null ? "" : uid, -1);
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) {
            if (!u.phone_number.isEmpty() && u.phone_number.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User userByToken(String token, boolean wechat) {
        for (User u : users) {
            String t = wechat ? u.wechat_token : u.qq_token;
            if (!t.isEmpty() && t.equals(token)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String phone, String pwd, String nickname, String avatar) {
        User u = new User();
        for (User o : users) {
            u.id = Math.max(u.id, o.id);
        }
        u.id++;
        u.phone_number = phone == null ? "" : phone;
        u.pwd = pwd == null ? "" : pwd;
        u.nickname = nickname;
        u.avatar_url = avatar;
        finishUser(u);
        users.add(u);
        return u;
    }

    /** The user object the app's login replies carry (LoginBean.DataBean). */
    Map<String, Object> userJson(User u) {
        return Http.obj("id", u.id, "phone_number", u.phone_number, "nickname", u.nickname,
                "integral_num", u.integral_num, "wechat_token", u.wechat_token, "qq_token", u.qq_token,
                "channel_number", u.channel_number, "avatar_url", u.avatar_url, "avatar_id", 0,
                "duration", 0, "is_shou", 0);
    }

    /** Stores a fresh 6-digit code for (phone, type) and delivers it to the log as an SMS gateway would. */
    String sendCode(String phone, String type) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone + "/" + type, code);
        System.out.println("[sms] to " + phone + ": 您的验证码是 " + code + " (type " + type + ")");
        return code;
    }

    /** True when {@code code} is the one sent to phone (for the given type, or any type when null); it is used up then. */
    boolean takeCode(String phone, String type, String code) {
        if (code == null || code.isEmpty()) {
            return false;
        }
        for (Map.Entry<String, String> e : new ArrayList<>(smsCodes.entrySet())) {
            String[] k = e.getKey().split("/", 2);
            if (k[0].equals(phone) && (type == null || k[1].equals(type)) && e.getValue().equals(code)) {
                smsCodes.remove(e.getKey());
                return true;
            }
        }
        return false;
    }

    /** The code last sent to a phone, for any type; null when none is waiting. */
    String pendingCode(String phone) {
        for (Map.Entry<String, String> e : smsCodes.entrySet()) {
            if (e.getKey().startsWith(phone + "/")) {
                return e.getValue();
            }
        }
        return null;
    }

    /**
     * Takes over what a guest collected on the device: channel_id[i] / article_id[i]
     * / json[i] become collected articles, cid[n] collected channels. Repeats are merged.
     */
    void guestUpload(User u, Map<String, String> f) {
        Pattern p = Pattern.compile("(channel_id|article_id|json|cid)\\[(\\d+)]");
        Map<Integer, String[]> arts = new TreeMap<>();
        List<Integer> cids = new ArrayList<>();
        for (Map.Entry<String, String> e : f.entrySet()) {
            Matcher m = p.matcher(e.getKey());
            if (!m.matches() || e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            int i = Integer.parseInt(m.group(2));
            if (m.group(1).equals("cid")) {
                Channel c = channel(e.getValue());
                if (c != null) {
                    cids.add(c.id);
                }
                continue;
            }
            String[] a = arts.get(i);
            if (a == null) {
                a = new String[3];
                arts.put(i, a);
            }
            a[m.group(1).equals("channel_id") ? 0 : m.group(1).equals("article_id") ? 1 : 2] = e.getValue();
        }
        for (String[] a : arts.values()) {
            if (a[0] != null && a[1] != null && a[2] != null) {
                save(u, a[0], a[1], a[2]);
            }
        }
        for (int id : cids) {
            if (!u.channels.contains(id)) {
                u.channels.add(id);
            }
        }
    }

    // ---- channels ----

    /** A channel named by its key or by its numeric id (callers send both). */
    Channel channel(String idOrKey) {
        if (idOrKey == null) {
            return null;
        }
        for (Channel c : channels) {
            if (c.key.equals(idOrKey)) {
                return c;
            }
        }
        int id = Http.toInt(idOrKey, -1);
        for (Channel c : channels) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    Channel channelById(int id) {
        for (Channel c : channels) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    List<Channel> channelsOf(User u) {
        List<Channel> list = new ArrayList<>();
        for (int id : u == null ? defaultChannels : u.channels) {
            Channel c = channelById(id);
            if (c != null) {
                list.add(c);
            }
        }
        return list;
    }

    int isCollection(User u, Channel c) {
        return u != null && u.channels.contains(c.id) ? 1 : 0;
    }

    /** Channel fields every channel bean shares: id, key, name, secret_key, photo_url. */
    Map<String, Object> channelJson(Channel c) {
        return Http.obj("id", c.id, "key", c.key, "name", c.name, "secret_key", c.secret_key,
                "photo_url", c.photo_url);
    }

    // ---- articles ----

    Article article(String iid) {
        for (Article a : articles) {
            if (a.iid.equals(iid)) {
                return a;
            }
        }
        return null;
    }

    List<Article> articlesOf(String channelKey, int column) {
        List<Article> list = new ArrayList<>();
        for (Article a : articles) {
            if (a.channel.equals(channelKey) && (column == 0 || a.column == column)) {
                list.add(a);
            }
        }
        return list;
    }

    /** The reader page of an article in the shape every view_url parser needs. */
    String viewUrl(Article a, String guid, String scene) {
        return newsfeed + "/view/v2/" + a.channel + "/h5/" + a.iid + "?column_id=" + a.column
                + "&plt=android&guid=" + (guid == null ? "" : guid) + "&scene_id=" + scene;
    }

    /** One feed / search / get item (RecommendNewsEntity.Items, ArticleJsonBean ItemsBean). */
    Map<String, Object> itemJson(Article a, String guid, String scene) {
        Channel c = channel(a.channel);
        List<String> algs = new ArrayList<>();
        if (a.top) {
            algs.add("top");
        }
        if (a.up >= 10) {
            algs.add("hot");
        }
        String source = newsfeed + "/view/v2/" + a.channel + "/article/" + a.iid;
        return Http.obj("type", String.valueOf(a.type), "iid", a.iid, "title", a.title,
                "images", a.imageUrls, "layout", a.layout, "summary", a.summary, "creator", a.creator,
                "pub_time", String.valueOf(a.pubTime), "view_url", viewUrl(a, guid, scene),
                "stream_url", a.type == 2 || a.type == 3 ? newsfeed + "/media/" + a.iid + (a.type == 2 ? ".mp4" : ".mp3") : "",
                "source_url", Http.encode(source), "view_count", String.valueOf(a.views),
                "source_name", a.source, "source_icon", c == null ? "" : c.photo_url,
                "up_count", String.valueOf(a.up), "share_count", String.valueOf(a.shares),
                "cc_count", String.valueOf(commentCount(a.iid)), "algs", algs);
    }

    /** The JSON the app stores for a collected article: a get item plus the list item type. */
    String storedJson(Article a) {
        Map<String, Object> m = itemJson(a, "", "collect");
        m.put("itemType", "2".equals(a.layout) ? 101 : "4".equals(a.layout) ? 102 : "3".equals(a.layout) ? 103 : 100);
        return Http.GSON.toJson(m);
    }

    /** Likes by app users ("u") and news-feed readers ("f") both count on the article. */
    boolean like(String who, Article a, boolean on) {
        String k = who + "/" + a.iid;
        boolean changed = on ? likes.add(k) : likes.remove(k);
        if (changed) {
            a.up += on ? 1 : -1;
        }
        return changed;
    }

    void save(User u, String key, String iid, String json) {
        Saved s = savedOf(u, iid);
        if (s == null) {
            s = new Saved();
            s.uid = u.id;
            s.iid = iid;
            saved.add(s);
        }
        s.key = key;
        s.json = json;
        s.time = System.currentTimeMillis();
    }

    Saved savedOf(User u, String iid) {
        for (Saved s : saved) {
            if (u != null && s.uid == u.id && s.iid.equals(iid)) {
                return s;
            }
        }
        return null;
    }

    /** The user's collected articles, newest first. */
    List<Saved> savedOf(User u) {
        List<Saved> list = new ArrayList<>();
        for (int i = saved.size() - 1; i >= 0; i--) {
            if (saved.get(i).uid == u.id) {
                list.add(saved.get(i));
            }
        }
        Collections.sort(list, new Comparator<Saved>() {
            @Override
            public int compare(Saved x, Saved y) {
                return Long.compare(y.time, x.time);
            }
        });
        return list;
    }

    void addPoints(User u, int n, String why) {
        u.integral_num += n;
        System.out.println("[points] user " + u.id + " " + (n >= 0 ? "+" : "") + n + " (" + why + ") = " + u.integral_num);
    }

    // ---- comments ----

    Comment addComment(String iid, User u, String sdkUid, String sdkNick, String sdkIcon, String text,
                       int root, int parent, int parentUid, long time) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.iid = iid;
        c.uid = u == null ? 0 : u.id;
        c.sdkUid = sdkUid;
        c.sdkNick = sdkNick;
        c.sdkIcon = sdkIcon;
        c.text = text;
        c.time = time;
        c.root = root;
        c.parent = parent;
        c.parentUid = parentUid;
        comments.add(c);
        Comment r = comment(root);
        if (r != null) {
            r.pnum++;
        }
        return c;
    }

    Comment comment(int id) {
        for (Comment c : comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    int commentCount(String iid) {
        int n = 0;
        for (Comment c : comments) {
            if (c.iid.equals(iid)) {
                n++;
            }
        }
        return n;
    }

    /** Top-level comments of an article (root 0) or the replies under one root, newest first / oldest first. */
    List<Comment> commentsOf(String iid, int root) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (root == 0 ? c.root == 0 && c.iid.equals(iid) : c.root == root) {
                list.add(c);
            }
        }
        if (root == 0) {
            Collections.reverse(list);
        }
        return list;
    }

    String authorName(Comment c) {
        if (c.uid != 0) {
            User u = userById(String.valueOf(c.uid));
            return u == null ? "" : u.nickname;
        }
        return c.sdkNick == null || c.sdkNick.isEmpty() ? "匿名" : c.sdkNick;
    }

    String authorIcon(Comment c) {
        if (c.uid != 0) {
            User u = userById(String.valueOf(c.uid));
            return u == null ? "" : u.avatar_url;
        }
        return c.sdkIcon == null ? "" : c.sdkIcon;
    }

    // ---- helpers ----

    static <T> List<T> page(List<T> all, int from, int size) {
        if (from < 0 || size <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }

    /** Hot search words: the seeded words and whatever readers searched, most searched first. */
    List<String> hotWords() {
        List<Map.Entry<String, Integer>> list = new ArrayList<>(searchCounts.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> x, Map.Entry<String, Integer> y) {
                return y.getValue() - x.getValue();
            }
        });
        List<String> words = new ArrayList<>();
        for (Map.Entry<String, Integer> e : list) {
            if (words.size() < 8) {
                words.add(e.getKey());
            }
        }
        return words;
    }

    String downloadUrl() {
        return backend + "/download/" + settings.download_file;
    }
}
