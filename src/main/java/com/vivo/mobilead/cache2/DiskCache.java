/*
 * Keeps downloaded ad assets on disk, in three DiskLruCache stores (main, backup, temp) plus one
 * directory of unzipped files tracked by an in-memory LRU index of paths. Callers pass URLs or
 * plain keys, and each method first turns them into a hex digest with hashKey, so stored names
 * never contain raw URLs. Writes to the three stores go through writeStream. Reads open a snapshot
 * on the main store, decode a bitmap, bounds or bytes from value index 0, and close the stream and
 * snapshot in finally blocks. initCaches must run before use, because every store and the index
 * stay null until openCache assigns them.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.TaskDispatcher;
import com.vivo.mobilead.util.LoadBitmapTask;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 磁盘缓存
 */
public class DiskCache {

  private static final String TAG = StringDecoder3.decode(new byte[]{}, 13);

  /**
   * Stores opened by initCaches; a null value means opening failed or init has not run, and most
   * readers then return null, false, 1 or -1 instead of touching it.
   */
  private DiskLruCache mainCache;
  private DiskLruCache backupCache;
  private DiskLruCache tempCache;
  /**
   * Maps hash key to absolute path of an unzipped entry under cacheDir; bounded by entry count,
   * not bytes.
   */
  private LruCache<String, String> fileIndex;
  private File cacheDir;

  private DiskCache() {
  }

  /**
   * The holder class is loaded only on first call, so the instance is created lazily and class
   * loading makes it thread-safe without locks.
   */
  public static DiskCache getInstance() {
    return SingletonHolder.getInstance();
  }

  public static class SingletonHolder {
    private static final DiskCache instance = new DiskCache();

    public static DiskCache getInstance() {
      return instance;
    }
  }

  /**
   * 初始化缓存
   */
  public void initCaches(Context context) {
    // The last argument is each store's size limit in bytes; for id 4 it is instead the maximum
    // number of index entries (50), since the LruCache there keeps the default per-entry size of
    // one.
    openCache(1, context, StringDecoder3.decode(new byte[]{}, 87), 1, 1, 20 * 1024 * 1024);
    openCache(2, context, StringDecoder.decode(new byte[]{}, 189), 1, 1, 10 * 1024 * 1024);
    openCache(3, context, StringDecoder.decode(new byte[]{}, 144), 1, 1, 10 * 1024 * 1024);
    openCache(4, context, StringDecoder3.decode(new byte[]{}, 66), 1, 1, 50);
  }

  /**
   * Builds the directory as the app cache dir joined to category by plain string concatenation,
   * creates it with a single mkdir (parents are not created), and then fills the field selected by
   * cacheId. Ids outside 1..4 create the directory but set nothing. Errors are only logged, so a
   * failed open leaves the matching field null.
   */
  private void openCache(int cacheId, Context context, String category, int version, int valueIndex, long maxSize) {
    String path = context.getCacheDir().getAbsolutePath() + category;
    File dir = new File(path);
    if (!dir.exists()) {
      dir.mkdir();
    }
    if (dir.exists()) {
      try {
        if (cacheId == 1) {
          mainCache = DiskLruCache.open(dir, version, valueIndex, maxSize);
        } else if (cacheId == 2) {
          backupCache = DiskLruCache.open(dir, version, valueIndex, maxSize);
        } else if (cacheId == 3) {
          tempCache = DiskLruCache.open(dir, version, valueIndex, maxSize);
        } else if (cacheId == 4) {
          cacheDir = dir;
          // evicted is true only when the index drops its oldest entry to stay within 50;
          // replacing a value with put reports false, so only evictions delete the old unzipped
          // data from disk.
          fileIndex = new LruCache<String, String>((int) maxSize) {
            @Override
            public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
              LogUtil.d(getTag(), key + StringDecoder.decode(new byte[]{}, 165) + oldValue + StringDecoder3.decode(new byte[]{}, 26) + newValue);
              if (evicted) {
                ZipFileUtils.deleteInBackground(oldValue);
              }
            }
          };
          // Seeds the index from what is already on disk, so entries survive restarts; file names
          // there are the hash keys written by saveFile.
          File[] files = dir.listFiles();
          for (File file : files) {
            fileIndex.put(file.getName(), file.getAbsolutePath());
          }
        }
      } catch (IOException e) {
        LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 228) + e.getMessage());
      } catch (Exception e) {
        LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 6) + e.getMessage());
      }
    }
  }

  public static String getTag() {
    return TAG;
  }

  /**
   * Returns "" for null or empty input. Otherwise it digests the platform-default-charset bytes
   * and hex-encodes them. If the digest cannot be created, it falls back to the decimal
   * String.hashCode, which may be negative, for example "-12345". Both forms work as file names
   * and cache keys.
   */
  private String hashKey(String key) {
    if (TextUtils.isEmpty(key)) {
      return "";
    }
    String cacheKey = null;
    try {
      final MessageDigest digest = MessageDigest.getInstance(StringDecoder3.decode(new byte[]{}, 189));
      digest.update(key.getBytes());
      cacheKey = bytesToHex(digest.digest());
    } catch (NoSuchAlgorithmException e) {
      cacheKey = String.valueOf(key.hashCode());
    } catch (Exception e) {
      cacheKey = String.valueOf(key.hashCode());
    }
    return cacheKey;
  }

  /**
   * Emits two lowercase hex digits per byte; masking with 0xFF turns a signed byte such as -16
   * into 240, giving "f0", and a value like 10 gives "a", padded to "0a".
   */
  private String bytesToHex(byte[] bytes) {
    if (bytes == null) return "";
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < bytes.length; i++) {
      String hex = Integer.toHexString(0xFF & bytes[i]);
      if (hex.length() == 1) {
        sb.append('0');
      }
      sb.append(hex);
    }
    return sb.toString();
  }

  public boolean saveToTemp(String key, InputStream inputStream) {
    return writeStream(tempCache, key, inputStream);
  }

  /**
   * If the index already has a path for this key, it returns true without reading the stream at
   * all. Otherwise it unzips the stream into cacheDir/<hash> and records the path only when
   * unzipping reports success. Any exception, including a null index or directory, yields false.
   */
  public boolean saveFile(String key, InputStream inputStream) {
    try {
      final String cacheKey = hashKey(key);
      if (TextUtils.isEmpty(fileIndex.get(cacheKey))) {
        String path = cacheDir.getAbsolutePath().concat(File.separator).concat(cacheKey);
        if (ZipFileUtils.unzip(path, inputStream)) {
          fileIndex.put(cacheKey, path);
          return true;
        }
      } else {
        return true;
      }
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Looks up the file behind value index 0 of the main store for the hashed URL; any failure is
   * logged and gives null.
   */
  public File getCacheFile(String url) {
    try {
      String key = hashKey(url);
      return mainCache.getFile(key, 0);
    } catch (Exception e) {
      LogUtil.d(TAG, StringDecoder3.decode(new byte[]{}, 77) + e.getMessage());
      return null;
    } finally {
      DiskLruCache.closeSnapshot(null);
    }
  }

  /**
   * Tries the index first. On a miss it checks whether cacheDir/<hash> exists on disk, for example
   * after the index evicted it or before seeding, and re-registers it so later lookups hit the
   * index. It returns "" when neither has it.
   */
  public String getFilePath(String url) {
    String key = hashKey(url);
    String path = fileIndex.get(key);
    if (!TextUtils.isEmpty(path)) {
      return path;
    }
    path = cacheDir.getAbsolutePath().concat(File.separator).concat(key);
    File file = new File(path);
    if (file.exists()) {
      path = file.getAbsolutePath();
      fileIndex.put(key, path);
      return path;
    }
    return "";
  }

  public boolean saveToBackup(String key, InputStream inputStream) {
    return writeStream(backupCache, key, inputStream);
  }

  public boolean saveToMain(String key, InputStream inputStream) {
    return writeStream(mainCache, key, inputStream);
  }

  /**
   * Copies the stream one byte at a time, with 8192-byte buffers on both sides so single-byte
   * reads and writes do not hit the streams directly. The entry is committed only after the full
   * copy and flush, and ret becomes true only then. If no editor is returned, nothing is written
   * and false comes back, though the store is still flushed. The caller's stream is closed here
   * because closing the buffered wrapper closes it too.
   */
  public boolean writeStream(DiskLruCache diskLruCache, String key, InputStream inputStream) {
    if (diskLruCache == null) {
      LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 71));
      return false;
    }
    String cacheKey = hashKey(key);
    DiskLruCache.Editor editor = null;
    BufferedOutputStream bufferedOutputStream = null;
    BufferedInputStream bufferedInputStream = null;
    boolean ret = false;
    try {
      editor = diskLruCache.edit(cacheKey);
      if (editor != null) {
        OutputStream outputStream = editor.newOutputStream(0);
        bufferedOutputStream = new BufferedOutputStream(outputStream, 8192);
        bufferedInputStream = new BufferedInputStream(inputStream, 8192);
        int data = 0;
        while ((data = bufferedInputStream.read()) != -1) {
          bufferedOutputStream.write(data);
        }
        bufferedOutputStream.flush();
        editor.commit();
        ret = true;
      }
      diskLruCache.flush();
    } catch (IOException e) {
      LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 25) + e.getMessage());
      // Aborting discards the half-written value so a truncated file is never committed under this
      // key.
      if (editor != null) {
        try {
          editor.abort();
        } catch (Exception exception) {
          LogUtil.d(TAG, StringDecoder3.decode(new byte[]{}, 78) + e.getMessage());
        }
      }
    } catch (Exception e) {
      LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 1) + e.getMessage());
    } finally {
      try {
        IoUtils.closeQuietly(bufferedOutputStream);
        IoUtils.closeQuietly(bufferedInputStream);
      } catch (Exception e) {
        LogUtil.d(TAG, StringDecoder3.decode(new byte[]{}, 206) + e.getMessage());
      }
    }
    return ret;
  }

  /**
   * Reads all of value index 0 of the main entry into memory, using a read buffer sized to the
   * stored length and looping until end of stream. It returns null when the entry is absent or
   * reading fails.
   */
  public byte[] getBytes(String key) {
    DiskLruCache.Snapshot snapshot = null;
    byte[] data = null;
    ByteArrayOutputStream outputStream = null;
    InputStream inputStream = null;
    try {
      String cacheKey = hashKey(key);
      snapshot = mainCache.get(cacheKey);
      inputStream = snapshot.getInputStream(0);
      if (inputStream != null) {
        outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[(int) snapshot.getLength(0)];
        inputStream.mark(buffer.length);
        int len = 0;
        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
          outputStream.write(buffer, 0, len);
        }
        outputStream.flush();
        data = outputStream.toByteArray();
      }
    } catch (Exception e) {
      LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 131) + e.getMessage());
    } finally {
      DiskLruCache.closeSnapshot(snapshot);
      try {
        if (outputStream != null) {
          outputStream.close();
        }
      } catch (Exception e) {
        LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 229) + e.getMessage());
      }
      try {
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (Exception e) {
        LogUtil.d(TAG, StringDecoder3.decode(new byte[]{}, 118) + e.getMessage());
      }
    }
    return data;
  }

  /**
   * Decodes the full-size image from the main store. It returns null for an empty key, no main
   * store, a cache miss, or data BitmapFactory cannot decode.
   */
  public Bitmap getBitmap(String key) {
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    if (mainCache == null) {
      LogUtil.d(TAG, StringDecoder3.decode(new byte[]{}, 220));
      return null;
    }
    DiskLruCache.Snapshot snapshot = null;
    InputStream inputStream = null;
    Bitmap bitmap = null;
    try {
      String cacheKey = hashKey(key);
      snapshot = mainCache.get(cacheKey);
      if (snapshot != null) {
        inputStream = snapshot.getInputStream(0);
        bitmap = BitmapFactory.decodeStream(inputStream);
      }
    } catch (Exception e) {
      LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 230) + e.getMessage());
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Exception e) {
          LogUtil.d(TAG, StringDecoder3.decode(new byte[]{}, 93) + e.getMessage());
        }
      }
      if (snapshot != null) {
        try {
          snapshot.close();
        } catch (Exception e) {
          LogUtil.d(TAG, StringDecoder3.decode(new byte[]{}, 167) + e.getMessage());
        }
      }
    }
    return bitmap;
  }

  /**
   * Same lookup as getBitmap, but a factor above 1 asks BitmapFactory to subsample. With 4, a
   * 2000x1000 image decodes at roughly 500x250 and about one sixteenth of the memory. Factors of 1
   * or less decode at full size.
   */
  public Bitmap getBitmapSampled(String key, int inSampleSize) {
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    if (mainCache == null) {
      LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 133));
      return null;
    }
    DiskLruCache.Snapshot snapshot = null;
    InputStream inputStream = null;
    Bitmap bitmap = null;
    try {
      String cacheKey = hashKey(key);
      snapshot = mainCache.get(cacheKey);
      if (snapshot != null) {
        if (inSampleSize > 1) {
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inJustDecodeBounds = false;
          options.inSampleSize = inSampleSize;
          inputStream = snapshot.getInputStream(0);
          bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } else {
          inputStream = snapshot.getInputStream(0);
          bitmap = BitmapFactory.decodeStream(inputStream);
        }
      }
    } catch (Exception e) {
      LogUtil.d(TAG, StringDecoder3.decode(new byte[]{}, 87) + e.getMessage());
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Exception e) {
          LogUtil.d(TAG, StringDecoder3.decode(new byte[]{}, 39) + e.getMessage());
        }
      }
      if (snapshot != null) {
        try {
          snapshot.close();
        } catch (Exception e) {
          LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 161) + e.getMessage());
        }
      }
    }
    return bitmap;
  }

  /**
   * Decodes headers only, so no pixel memory is allocated, and returns {width, height}. For data
   * BitmapFactory cannot read, the outputs are reported as -1.
   */
  public int[] getImageSize(String key) {
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    if (mainCache == null) {
      LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 129));
      return null;
    }
    DiskLruCache.Snapshot snapshot = null;
    InputStream inputStream = null;
    int[] size = null;
    try {
      String cacheKey = hashKey(key);
      snapshot = mainCache.get(cacheKey);
      if (snapshot != null) {
        inputStream = snapshot.getInputStream(0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        size = new int[] { options.outWidth, options.outHeight };
      }
    } catch (Exception e) {
      LogUtil.d(TAG, StringDecoder3.decode(new byte[]{}, 105) + e.getMessage());
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Exception e) {
          LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 88) + e.getMessage());
        }
      }
      if (snapshot != null) {
        try {
          snapshot.close();
        } catch (Exception e) {
          LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 79) + e.getMessage());
        }
      }
    }
    return size;
  }

  /**
   * Returns a whole-number downscale factor of at least 1 so the decoded image stays no smaller
   * than the target on either axis. For example, a 1080x1920 image with target 300x500 gives
   * floor(3.6)=3 and floor(3.84)=3, so the result is 3. A 200x200 image with the same target gives
   * 0 and 0, and the result falls back to 1.
   */
  public int getSampleSize(String key, float basedWidth, float basedHeight) {
    if (TextUtils.isEmpty(key) || (basedWidth == 0 && basedHeight == 0)) {
      return 1;
    }
    if (mainCache == null) {
      LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 26));
      return 1;
    }
    DiskLruCache.Snapshot snapshot = null;
    InputStream inputStream = null;
    try {
      String cacheKey = hashKey(key);
      snapshot = mainCache.get(cacheKey);
      if (snapshot != null) {
        inputStream = snapshot.getInputStream(0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        // A zero target makes its axis factor 1, so with only one dimension given the minimum can
        // never exceed 1 and the result is always 1.
        int inSampleSizeByWidth = basedWidth == 0 ? 1 : (int) Math.floor(options.outWidth / basedWidth);
        int inSampleSizeByHeight = basedHeight == 0 ? 1 : (int) Math.floor(options.outHeight / basedHeight);
        int inSampleSize = Math.min(inSampleSizeByWidth, inSampleSizeByHeight);
        if (inSampleSize > 1) {
          return inSampleSize;
        }
      }
    } catch (Exception e) {
      LogUtil.d(TAG, StringDecoder3.decode(new byte[]{}, 3) + e.getMessage());
    } finally {
      try {
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (Exception e) {
        LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 62) + e.getMessage());
      }
      try {
        if (snapshot != null) {
          snapshot.close();
        }
      } catch (Exception e) {
        LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 183) + e.getMessage());
      }
    }
    return 1;
  }

  /**
   * When the key is empty or no main store exists and a callback is present, it reports a null
   * result right away on the calling thread. Otherwise decoding runs in a background task, which
   * reports through the callback.
   */
  public void loadAsync(String key, int inSampleSize, LoadCallback callback) {
    if ((TextUtils.isEmpty(key) || mainCache == null) && callback != null) {
      callback.onLoad(key, null);
      return;
    }
    TaskDispatcher.execute(new LoadBitmapTask(key, inSampleSize, callback));
  }

  /**
   * Returns the stream's available() count for the cached entry, which is an estimate from the
   * stream rather than the stored length. It returns -1 for an empty URL, no main store, a miss,
   * or an error. The early return inside try still runs the finally block, so the stream and
   * snapshot are closed.
   */
  public int getAvailableSize(String url) {
    if (TextUtils.isEmpty(url)) {
      return -1;
    }
    DiskLruCache.Snapshot snapshot = null;
    InputStream inputStream = null;
    int available = 0;
    try {
      if (mainCache == null) {
        return -1;
      }
      String key = hashKey(url);
      snapshot = mainCache.get(key);
      if (snapshot != null) {
        inputStream = snapshot.getInputStream(0);
        if (inputStream != null) {
          available = inputStream.available();
          return available;
        }
      }
    } catch (Exception e) {
      LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, 201) + e.getMessage());
    } finally {
      try {
        IoUtils.closeQuietly(inputStream, snapshot);
      } catch (Exception e) {
        LogUtil.e(TAG, StringDecoder3.decode(new byte[]{}, 170) + e.getMessage());
      }
    }
    return -1;
  }

  /**
   * Returns a path string under the app cache dir built from the hashed URL, and only when the
   * backup store holds that URL; otherwise, or if building fails, it returns "".
   */
  public String getBackupPath(Context context, String url) {
    if (containsBackup(url)) {
      try {
        return context.getCacheDir().getAbsolutePath() + StringDecoder3.decode(new byte[]{}, 221) + StringDecoder.decode(new byte[]{}, 109) + hashKey(url) + StringDecoder.decode(new byte[]{}, 69);
      } catch (Exception e) {
        LogUtil.d(TAG, StringDecoder3.decode(new byte[]{}, 250) + e.getMessage());
      }
    }
    return "";
  }

  /**
   * Same scheme as getBackupPath but gated on the temp store, with its own directory and suffix
   * parts.
   */
  public String getTempPath(Context context, String url) {
    if (containsTemp(url)) {
      try {
        return context.getCacheDir().getAbsolutePath() + StringDecoder3.decode(new byte[]{}, 205) + StringDecoder.decode(new byte[]{}, 216) + hashKey(url) + StringDecoder.decode(new byte[]{}, 186);
      } catch (Exception e) {
        LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 22) + e.getMessage());
      }
    }
    return "";
  }

  public boolean containsBackup(String url) {
    return existsIn(backupCache, url);
  }

  public boolean containsMain(String url) {
    return existsIn(mainCache, url);
  }

  public boolean containsTemp(String url) {
    return existsIn(tempCache, url);
  }

  /**
   * Opens a snapshot purely to test presence and closes it at once, so a true result only means
   * the entry was readable at that moment. An empty URL, a null store, an empty hash or a lookup
   * error all give false.
   */
  public boolean existsIn(DiskLruCache diskLruCache, String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    if (diskLruCache == null) {
      LogUtil.d(TAG, StringDecoder3.decode(new byte[]{}, 88));
      return false;
    }
    String key = hashKey(url);
    DiskLruCache.Snapshot snapshot = null;
    try {
      if (TextUtils.isEmpty(key)) {
        return false;
      }
      snapshot = diskLruCache.get(key);
    } catch (IOException e) {
      LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 107) + e.getMessage());
      return false;
    } catch (Exception e) {
      LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 11) + e.getMessage());
      return false;
    }
    if (snapshot != null) {
      try {
        snapshot.close();
      } catch (Exception e) {
        LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 176) + e.getMessage());
      }
      return true;
    }
    return false;
  }

  /**
   * Returns null for null or empty input. Otherwise it returns a new list, in input order and
   * keeping duplicates, of the URLs that are not in the main store, so callers can download only
   * those.
   */
  public ArrayList<String> filterNotCached(ArrayList<String> urls) {
    if (urls == null || urls.isEmpty()) {
      return null;
    }
    ArrayList<String> temp = new ArrayList<>();
    for (String url : urls) {
      if (!containsMain(url)) {
        temp.add(url);
      }
    }
    return temp;
  }

}
