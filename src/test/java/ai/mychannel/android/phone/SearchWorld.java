package ai.mychannel.android.phone;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A fresh world from the seed plus extra older tech01 articles from the source "科技前沿", so a
 * search for that word in channel tech01 fills more than one page of 10 (the seed alone has 11).
 */
public final class SearchWorld {

    private SearchWorld() {
    }

    public static void reset(int extra) throws Exception {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(
                new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray articles = seed.getAsJsonArray("articles");
        for (int i = 1; i <= extra; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("iid", "tech01-9" + i);
            a.addProperty("channel", "tech01");
            a.addProperty("column", 101);
            a.addProperty("hours", 100 + i);
            a.addProperty("title", "科技周报第" + i + "期");
            a.addProperty("summary", "一周科技新闻回顾。");
            a.addProperty("creator", "编辑部");
            a.addProperty("source", "科技前沿");
            articles.add(a);
        }
        File file = File.createTempFile("search-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.seed", file.getPath());
        try {
            Servers.reset();
        } finally {
            System.clearProperty("stubserver.seed");
        }
    }
}
