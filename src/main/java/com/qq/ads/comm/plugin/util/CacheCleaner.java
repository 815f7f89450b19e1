/*
 * Frees disk space across three SDK cache directories once their combined size reaches a limit
 * read from the settings, which defaults to 500 MB. cleanAsync runs doClean on a shared executor,
 * and doClean sums the directories and passes the excess to cleanFiles. cleanFiles builds an age
 * filter and an oldest-first comparator, then hands each directory to deleteFiles with the
 * remaining byte budget. deleteFiles recurses into subdirectories and removes directories that are
 * left empty.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class CacheCleaner {
  private static final String tag = StringDecoder3.photo(new byte[]{}, 166);

  /**
   * Returns the bytes freed under fileNode. The budget is checked only before each child, so a
   * large file is removed whole: with 10 MB to free and old files of 4 MB and 8 MB, both go and 12
   * MB is returned. Directories add nothing to the count.
   */
  public long deleteFiles(File fileNode, long maxBytes, FileFilter filter, Comparator<File> comparator) {
    long totalSize = 0L;
    if (fileNode == null) return totalSize;
    if (!fileNode.exists())
      return totalSize;
    long size;
    if (fileNode.isDirectory()) {
      File[] files;

      // A directory that is already empty is removed without consulting the filter.
      if ((files = fileNode.listFiles()).length == 0) {
        Logger.log(tag, StringDecoder3.photo(new byte[]{}, 46) + fileNode.getAbsolutePath());
        fileNode.delete();
        return totalSize;
      }

      // The filter also applies to subdirectories, so a recently modified folder is skipped along
      // with everything in it.
      if ((files = fileNode.listFiles(filter)) == null)
        return totalSize;

      // Oldest files first, until enough bytes have been freed
      Arrays.sort(files, comparator);
      for (File file : files) {
        if (totalSize < maxBytes)
          totalSize += deleteFiles(file, maxBytes - totalSize, filter, comparator);
      }

      if (fileNode.listFiles().length == 0) {
        Logger.log(tag, StringDecoder3.photo(new byte[]{}, 99) + fileNode.getAbsolutePath());
        fileNode.delete();
      }
    } else if (fileNode.isFile()) {
      try {
        size = fileNode.length();
        // The size is read before deleting and is counted only if the delete succeeds.
        if (fileNode.delete()) {
          Logger.log(tag, StringDecoder.timer(new byte[]{}, 255) + fileNode.getAbsolutePath());
          totalSize = size;
        }
      } catch (Exception e) {
        Logger.logError(tag, StringDecoder3.photo(new byte[]{}, 182) + fileNode.getAbsolutePath(), e);
      }
    }
    return totalSize;
  }

  public long totalSize(List<File> dirs) {
    long totalSize = 0L;
    if (dirs == null) return totalSize;
    if (dirs.isEmpty()) {
      return totalSize;
    }
    for (File dir : dirs) {
      totalSize += FileCacheUtil.getDirSize(dir);
    }
    return totalSize;
  }

  public void cleanFiles(List<File> dirs, long maxSize) {
    if (dirs == null) return;
    if (dirs.isEmpty()) return;
    if (maxSize <= 0L) {
      return;
    }

    Logger.log(tag, StringDecoder.timer(new byte[]{}, 109) + FileSizeFormatter.formatMb(maxSize));
    // The cutoff is computed once, so every file is judged against the same moment.
    final long cutoff = getCutoffTime();
    final int maxAge = getMaxAgeHours();
    Comparator<File> comparator = getModifiedComparator();
    // Only files older than the maximum age may be deleted
    FileFilter filter = new FileFilter() {
      @Override
      public boolean accept(File file) {
        if (file.lastModified() >= cutoff) {
          Logger.log(CacheCleaner.getTag(), StringDecoder3.photo(new byte[]{}, 71) + maxAge + StringDecoder3.photo(new byte[]{}, 61) + file.getAbsolutePath());
          return false;
        }

        return true;
      }
    };
    long deleted = 0L;
    for (File dir : dirs) {
      if (deleted < maxSize) {
        deleted += deleteFiles(dir, maxSize - deleted, filter, comparator);
      }
    }
    Logger.logFormat(tag, StringDecoder.timer(new byte[]{}, 124), new Object[]{FileSizeFormatter.formatMb(deleted)});
  }

  /**
   * Returns true only when maxSize is positive and currentSize has reached it, and that is the
   * case in which doClean cleans. For example, 600 MB used against 500 MB gives true.
   */
  public boolean hasEnoughSpace(long currentSize, long maxSize) {
    boolean result = true;
    if (maxSize <= 0L) {
      result = false;
      Logger.logFormat(tag, StringDecoder.timer(new byte[]{}, 181), new Object[]{Long.valueOf(maxSize)});
    } else if (currentSize < maxSize) {
      result = false;
    }
    return result;
  }

  public void cleanAsync() {
    ThreadPools.cachedExecutor.execute(new Runnable() {
      @Override
      public void run() {
        CacheCleaner.this.doClean();
      }
    });
  }

  public List<File> getCacheDirs() {
    List<File> dirs = new ArrayList<>();
    dirs.add(FileCacheUtil.getSdkSubDir());
    dirs.add(FileCacheUtil.getPrimaryCacheDir());
    dirs.add(FileCacheUtil.getSdkExtraDir());
    return dirs;
  }

  public long getTotalCacheSize() {
    List<File> dirs = getCacheDirs();
    return totalSize(dirs);
  }

  public int getMaxAgeHours() {
    return GDTADManager.getInstance().getSM().getInteger(StringDecoder3.photo(new byte[]{}, 65), 72);
  }

  public Comparator<File> getModifiedComparator() {
    return new Comparator<File>() {
      @Override
      public int compare(File f1, File f2) {
        long f1TIme = f1.lastModified();
        long f2Time = f2.lastModified();
        return f1TIme < f2Time ? -1 : f1TIme == f2Time ? 0 : 1;
      }
    };
  }

  public long getCutoffTime() {
    // With the default of 72 hours, the cutoff is 259,200,000 ms before now. The long literal
    // keeps the multiplication out of int range.
    return System.currentTimeMillis() - getMaxAgeHours() * 60L * 60 * 1000;
  }

  public long getMaxSizeBytes() {
    // The setting is in MB with a default of 500, giving 524,288,000 bytes. Multiplying by 1024L
    // widens the value to long first.
    return GDTADManager.getInstance().getSM().getInteger(StringDecoder3.photo(new byte[]{}, 139), 500) * 1024L * 1024L;
  }

  public void doClean() {
    Logger.log(tag, StringDecoder.timer(new byte[]{}, 65));
    try {
      List<File> cacheDirs = getCacheDirs();
      long currentSize = totalSize(cacheDirs);
      long maxSize = getMaxSizeBytes();
      if (!hasEnoughSpace(currentSize, maxSize)) {
        Logger.logFormat(tag, StringDecoder.timer(new byte[]{}, 220), new Object[]{FileSizeFormatter.formatMb(currentSize), FileSizeFormatter.formatMb(maxSize)});
      } else {
        // Asks only for the excess, taken from files older than the cutoff. For example, 600 MB
        // used with a 500 MB limit requests 100 MB.
        cleanFiles(cacheDirs, currentSize - maxSize);
      }
    } catch (Exception e) {
      // Exceptions from sizing or deleting are logged and swallowed, so the background task ends
      // quietly.
      Logger.logError(tag, StringDecoder.timer(new byte[]{}, 96), e);
    }
  }

  public static String getTag() {
    return tag;
  }
}
