/*
 * get returns one cache per cache folder path from a synchronized static map. The put overloads
 * turn a value into bytes, as UTF-8 text or by Java serialization, and call write; the getters
 * call read and decode its bytes. write, read and remove lock on the cache instance, so one key is
 * not read while it is half written.
 */
package ai.talbevan.ttcloud.sdk.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Small file cache in the "ACache" folder of the app's cache dir: one file per key, holding a
 * String or a Serializable object. An entry put with a save time (in seconds) reads as missing,
 * and its file is deleted, once that time has passed; other entries never expire.
 */
public class ACache {

    private static final String DIR_NAME = "ACache";
    private static final byte TYPE_STRING = 1;
    private static final byte TYPE_OBJECT = 2;

    /**
     * Keyed by absolute path, so every Context of the same app gets the same instance and so the
     * same lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File mDir;

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private ACache(File dir) {
        mDir = dir;
    }

    public void put(String key, String value) {
        // -1 means no deadline; any negative time does the same, since write only sets one for
        // saveTime >= 0.
        put(key, value, -1);
    }

    /**
     * @param saveTime seconds the entry stays readable
     */
    public void put(String key, String value, int saveTime) {
        try {
            // value must not be null, as getBytes is called on it directly.
            write(key, TYPE_STRING, value.getBytes("UTF-8"), saveTime);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /**
     * @param saveTime seconds the entry stays readable
     */
    public void put(String key, Serializable value, int saveTime) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // If any object in the graph is not Serializable, the resulting IOException is caught
            // and nothing is written.
            out.writeObject(value);
            out.close();
            write(key, TYPE_OBJECT, bytes.toByteArray(), saveTime);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the key is missing, expired or holds an object.
     */
    public String getAsString(String key) {
        byte[] data = read(key, TYPE_STRING);
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null when the key is missing, expired, holds a String or cannot be read back.
     */
    public Object getAsObject(String key) {
        byte[] data = read(key, TYPE_OBJECT);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                // A class that no longer matches the stored bytes throws here and yields null.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }

    /**
     * File layout: type byte, deadline in epoch milliseconds (0 = none), payload.
     */
    private synchronized void write(String key, byte type, byte[] data, int saveTime) {
        // Seconds become an epoch deadline, e.g. 60 gives now plus 60000 ms; 0 gives now, so the
        // entry expires on the next millisecond. The 1000L keeps the product in long range; 0
        // stands for no deadline.
        long deadline = saveTime >= 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        // The folder is created on each write, so writes still work after the cache directory has
        // been cleared.
        mDir.mkdirs();
        DataOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so a new value replaces the old one
            // whatever its type.
            out = new DataOutputStream(new FileOutputStream(file(key)));
            out.writeByte(type);
            out.writeLong(deadline);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    private synchronized byte[] read(String key, byte type) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            byte storedType = in.readByte();
            long deadline = in.readLong();
            // An expired entry is deleted whatever type was asked for; the stream is closed first
            // so the file can be removed.
            if (deadline != 0 && System.currentTimeMillis() > deadline) {
                in.close();
                in = null;
                file.delete();
                return null;
            }
            // A type mismatch reads as missing but keeps the file.
            if (storedType != type) {
                return null;
            }
            // 9 is the header size, one type byte plus an eight-byte deadline, so a 109-byte file
            // gives 100 payload bytes.
            byte[] data = new byte[(int) file.length() - 9];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private File file(String key) {
        try {
            // URL-encoding keeps any key a single file name, e.g. "a/b" becomes "a%2Fb". Every
            // Java platform must support UTF-8, so the hashCode fallback is not expected to run.
            return new File(mDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return new File(mDir, String.valueOf(key.hashCode()));
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
