// Stand-in for the cache library (named cache.acache.rx.core, local.cache.core.store and lib.cache.disk.core): a file-backed key/value cache.
package cache.acache.rx.core;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Objects kept under string keys in the app's cache dir (one file per key, Java serialisation), so
 * they outlive the process. A value that is not Serializable is kept in memory only.
 */
public class CacheManager {

    private static final Map<String, CacheManager> INSTANCES = new HashMap<>();

    private final File dir;
    private final Map<String, Object> memory = new HashMap<>();

    private CacheManager(File dir) {
        this.dir = dir;
    }

    /** The cache of this app ("CacheManager" under its cache dir). */
    public static CacheManager get(Context context) {
        File dir = new File(context.getCacheDir(), "CacheManager");
        synchronized (INSTANCES) {
            CacheManager manager = INSTANCES.get(dir.getAbsolutePath());
            if (manager == null) {
                manager = new CacheManager(dir);
                INSTANCES.put(dir.getAbsolutePath(), manager);
            }
            return manager;
        }
    }

    /** Stores the value under the key, replacing what was there; a null value removes the key. */
    public synchronized void put(String key, Object value) {
        File file = fileOf(key);
        if (value == null) {
            memory.remove(key);
            file.delete();
            return;
        }
        memory.put(key, value);
        if (!(value instanceof Serializable)) {
            file.delete();
            return;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (IOException e) {
            file.delete(); // the value stays in memory
        } finally {
            close(out);
        }
    }

    /** The value under the key, or null. */
    public synchronized Object getAsObject(String key) {
        if (memory.containsKey(key)) {
            return memory.get(key);
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            Object value = in.readObject();
            memory.put(key, value);
            return value;
        } catch (IOException | ClassNotFoundException e) {
            file.delete(); // unreadable (e.g. written by an older class version)
            return null;
        } finally {
            close(in);
        }
    }

    /** Emits the value under the key (null when there is none) when subscribed, then completes. */
    public Observable<Object> getAsObservable(final String key) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                return getAsObject(key);
            }
        });
    }

    private File fileOf(String key) {
        return new File(dir, md5(key));
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return String.valueOf(key.hashCode());
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }
}
