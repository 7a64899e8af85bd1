// Stand-in for OkGo 3.x (not served): the small response cache behind CacheMode, kept in files under the app's cache dir (in memory before OkGo.init).
package ai.talbevan.okgo.cache;

import android.content.Context;

import ai.talbevan.okgo.OkGo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cached answers are kept in files here, unlike OkGo 3.x, which keeps them in an SQLite database
 * through its cache manager.
 */
public class ResponseCache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Map<String, String> MEMORY = new ConcurrentHashMap<>();

    /** The body saved under key, or null when there is none or it is older than cacheTime ms (negative: never too old). */
    public static synchronized String get(String key, long cacheTime) {
        String entry = read(key);
        if (entry == null) {
            return null;
        }
        int newline = entry.indexOf('\n');
        long savedAt;
        try {
            savedAt = Long.parseLong(entry.substring(0, newline));
        } catch (RuntimeException e) {
            remove(key);
            return null;
        }
        if (cacheTime >= 0 && System.currentTimeMillis() - savedAt > cacheTime) {
            remove(key);
            return null;
        }
        return entry.substring(newline + 1);
    }

    public static synchronized void put(String key, String body) {
        write(key, System.currentTimeMillis() + "\n" + body);
    }

    private static File file(String key) {
        Context context = OkGo.getInstance().getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "okgo");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, md5(key));
    }

    private static String read(String key) {
        File file = file(key);
        if (file == null) {
            return MEMORY.get(key);
        }
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return new String(data, 0, off, UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void write(String key, String entry) {
        File file = file(key);
        if (file == null) {
            MEMORY.put(key, entry);
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(entry.getBytes(UTF_8));
        } catch (IOException e) {
            file.delete();
        } finally {
            close(out);
        }
    }

    private static void remove(String key) {
        File file = file(key);
        if (file == null) {
            MEMORY.remove(key);
        } else {
            file.delete();
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
