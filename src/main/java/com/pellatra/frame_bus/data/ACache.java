package com.pellatra.frame_bus.data;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A small disk cache of strings with an expiry, one file per key in the app's cache folder
 * (cache/ACache). A value saved with a lifetime is read back only until it runs out; after that
 * it reads as null and its file is removed.
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char SEPARATOR = ' ';
    private static final Map<String, ACache> sInstances = new HashMap<>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        synchronized (sInstances) {
            ACache cache = sInstances.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                sInstances.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * Saves the value for saveTime seconds (0 or less: until it is overwritten). A null value
     * removes the key.
     */
    public void put(String key, String value, int saveTime) {
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        long expiresAt = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        synchronized (this) {
            if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
                return;
            }
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                out.write((expiresAt + String.valueOf(SEPARATOR) + value).getBytes(UTF_8));
            } catch (IOException e) {
                file.delete();
            } finally {
                close(out);
            }
        }
    }

    /**
     * The saved value, or null when there is none or it has expired.
     */
    public String getAsString(String key) {
        File file = fileOf(key);
        String content;
        synchronized (this) {
            if (!file.exists()) {
                return null;
            }
            content = read(file);
        }
        if (content == null) {
            return null;
        }
        int separator = content.indexOf(SEPARATOR);
        if (separator < 0) {
            return null;
        }
        long expiresAt;
        try {
            expiresAt = Long.parseLong(content.substring(0, separator));
        } catch (NumberFormatException e) {
            return null;
        }
        if (expiresAt > 0 && System.currentTimeMillis() > expiresAt) {
            file.delete();
            return null;
        }
        return content.substring(separator + 1);
    }

    private File fileOf(String key) {
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    private static String read(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            int offset = 0;
            int count;
            while (offset < buffer.length && (count = in.read(buffer, offset, buffer.length - offset)) > 0) {
                offset += count;
            }
            return new String(buffer, 0, offset, UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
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
}
