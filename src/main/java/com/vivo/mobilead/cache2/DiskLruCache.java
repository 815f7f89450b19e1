/*
 * Entries live in an access-ordered map that mirrors the journal: open replays the journal into
 * the map and adds up the sizes, edit logs DIRTY and hands out an Editor whose commit or abort
 * goes through completeEdit to publish or drop its temporary files, and get logs READ. Each change
 * appends a journal line, and once outdated lines pile up the journal is rewritten from the map.
 * Cache state is guarded by the cache's own monitor.
 */
package com.vivo.mobilead.cache2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded cache of files on disk. Each entry has a string key and a fixed number of values, each a file.
 * A journal records every edit (DIRTY), publish (CLEAN with the value lengths), removal (REMOVE) and read (READ),
 * so the cache survives restarts; when the total size passes the limit, the least recently used entries go.
 */
public final class DiskLruCache implements Closeable {
    static final String JOURNAL_FILE = "journal";
    static final String JOURNAL_FILE_TEMP = "journal.tmp";
    static final String MAGIC = "libcore.io.DiskLruCache";
    static final String VERSION = "1";
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    private final File directory;
    private final File journalFile;
    private final File journalFileTemp;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    /**
     * Sum of the published value lengths in bytes, kept in step by commit and remove and compared
     * with maxSize by trimToSize.
     */
    private long size;
    private Writer journalWriter;
    /**
     * Journal lines beyond one per live entry; it drives when compactJournalIfNeeded rewrites the
     * journal.
     */
    private int redundantOpCount;
    /**
     * Access order (the true flag) puts the least recently used entry first, which is the one
     * trimToSize removes; any get on this map counts as a use, not only reads of values.
     */
    private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.journalFile = new File(directory, JOURNAL_FILE);
        this.journalFileTemp = new File(directory, JOURNAL_FILE_TEMP);
    }

    /** Opens the cache in {@code directory}, reading its journal, or starts an empty one. */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        // A journal that fails to parse is not fatal: the catch wipes the directory and the code
        // falls through to build a fresh empty cache.
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                cache.processJournal();
                cache.journalWriter = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(cache.journalFile, true), StandardCharsets.US_ASCII));
                return cache;
            } catch (IOException journalIsCorrupt) {
                cache.close();
                deleteContents(directory);
            }
        }
        directory.mkdirs();
        cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile),
                StandardCharsets.US_ASCII));
        try {
            // All five header lines must match, so a journal from another appVersion or valueCount
            // counts as corrupt and the cache starts empty.
            if (!MAGIC.equals(reader.readLine()) || !VERSION.equals(reader.readLine())
                    || !Integer.toString(appVersion).equals(reader.readLine())
                    || !Integer.toString(valueCount).equals(reader.readLine())
                    || !"".equals(reader.readLine())) {
                throw new IOException("unexpected journal header");
            }
            int lineCount = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                readJournalLine(line);
                lineCount++;
            }
            // Each line beyond one per surviving entry is redundant, e.g. 10 body lines for 3 live
            // entries gives 7.
            redundantOpCount = lineCount - lruEntries.size();
        } finally {
            reader.close();
        }
    }

    private void readJournalLine(String line) throws IOException {
        // Lines are KIND key [lengths...]; splitting on spaces works because validateKey allows no
        // spaces in keys.
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("unexpected journal line: " + line);
        }
        String key = parts[1];
        // A REMOVE drops the entry replayed so far; a later line for the same key starts it anew.
        if (parts[0].equals(REMOVE) && parts.length == 2) {
            lruEntries.remove(key);
            return;
        }
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        }
        // CLEAN needs exactly one length per value, e.g. with valueCount 2 the line "CLEAN k 10
        // 20" has four parts; it also clears any DIRTY seen before.
        if (parts[0].equals(CLEAN) && parts.length == 2 + valueCount) {
            entry.readable = true;
            entry.currentEditor = null;
            for (int i = 0; i < valueCount; i++) {
                try {
                    entry.lengths[i] = Long.parseLong(parts[2 + i]);
                } catch (NumberFormatException e) {
                    throw new IOException("unexpected journal line: " + line);
                }
            }
        } else if (parts[0].equals(DIRTY) && parts.length == 2) {
            // A DIRTY not followed by CLEAN or REMOVE marks an edit that never finished, which
            // processJournal then discards.
            entry.currentEditor = new Editor(entry);
        } else if (!(parts[0].equals(READ) && parts.length == 2)) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /** Counts the size of the published entries and drops the ones left half-written. */
    private void processJournal() throws IOException {
        deleteIfExists(journalFileTemp);
        for (Iterator<Entry> i = lruEntries.values().iterator(); i.hasNext(); ) {
            Entry entry = i.next();
            if (entry.currentEditor == null) {
                for (int t = 0; t < valueCount; t++) {
                    size += entry.lengths[t];
                }
            } else {
                // An entry still holding an editor came from an unfinished edit: its clean and
                // temporary files are deleted and the entry dropped, so only published data counts
                // toward size.
                entry.currentEditor = null;
                for (int t = 0; t < valueCount; t++) {
                    deleteIfExists(entry.getCleanFile(t));
                    deleteIfExists(entry.getDirtyFile(t));
                }
                i.remove();
            }
        }
    }

    /**
     * Writes the header and one line per entry, DIRTY for entries under edit and CLEAN with
     * lengths for the rest, into the temp file, then renames it over the journal and reopens it
     * for appending, leaving no redundant lines.
     */
    private synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFileTemp),
                StandardCharsets.US_ASCII));
        try {
            writer.write(MAGIC + "\n" + VERSION + "\n" + appVersion + "\n" + valueCount + "\n\n");
            for (Entry entry : lruEntries.values()) {
                if (entry.currentEditor != null) {
                    writer.write(DIRTY + ' ' + entry.key + '\n');
                } else {
                    writer.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
                }
            }
        } finally {
            writer.close();
        }
        if (!journalFileTemp.renameTo(journalFile)) {
            throw new IOException("cannot rename journal");
        }
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true),
                StandardCharsets.US_ASCII));
        redundantOpCount = 0;
    }

    /** A snapshot of the entry's values, or null when it is absent or not yet published. */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        // All value streams are opened before returning, so the snapshot holds open files rather
        // than paths.
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.getCleanFile(i));
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            return null;
        }
        redundantOpCount++;
        journalWriter.append(READ + ' ' + key + '\n');
        compactJournalIfNeeded();
        // The lengths are cloned so a later commit that changes entry.lengths leaves this
        // snapshot's values unchanged.
        return new Snapshot(ins, entry.lengths.clone());
    }

    /** The published file of one value of the entry, or null. */
    public synchronized File getFile(String key, int index) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        // Returns the path only: no READ line is logged, though the map lookup still moves the
        // entry to most recently used.
        return entry.getCleanFile(index);
    }

    /** An editor for the entry, or null when another edit of it is in progress. */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        // DIRTY is flushed before the editor is returned, so a crash during the edit leaves a
        // DIRTY line without CLEAN and the next open deletes the partial files.
        journalWriter.write(DIRTY + ' ' + key + '\n');
        journalWriter.flush();
        return editor;
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        // Rejects an editor that was already committed or aborted, since currentEditor is cleared
        // on its first completion below.
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }
        // A first publish must write every value; the abort clears the temporary files and removes
        // the entry, then the failure is thrown to the caller.
        if (success && !entry.readable) {
            for (int i = 0; i < valueCount; i++) {
                if (!entry.getDirtyFile(i).exists()) {
                    editor.abort();
                    throw new IllegalStateException("edit did not create a file for value " + i);
                }
            }
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            if (success) {
                // For an already published entry an unwritten value keeps its old file and length,
                // so an edit may replace only some values.
                if (dirty.exists()) {
                    File clean = entry.getCleanFile(i);
                    deleteIfExists(clean);
                    dirty.renameTo(clean);
                    long oldLength = entry.lengths[i];
                    entry.lengths[i] = clean.length();
                    // Size moves by the difference, e.g. replacing a 100-byte value with 40 bytes
                    // lowers it by 60.
                    size = size - oldLength + entry.lengths[i];
                }
            } else {
                deleteIfExists(dirty);
            }
        }
        redundantOpCount++;
        entry.currentEditor = null;
        // A published entry stays published even when the edit is aborted; only an aborted first
        // write removes the entry and logs REMOVE.
        if (entry.readable || success) {
            entry.readable = true;
            journalWriter.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
        } else {
            lruEntries.remove(entry.key);
            journalWriter.write(REMOVE + ' ' + entry.key + '\n');
        }
        journalWriter.flush();
        // Trimming follows each completed edit because a commit can push size past maxSize.
        trimToSize();
        compactJournalIfNeeded();
    }

    /** Drops the entry and its files; false when it is absent or being edited. */
    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        redundantOpCount++;
        journalWriter.append(REMOVE + ' ' + key + '\n');
        lruEntries.remove(key);
        compactJournalIfNeeded();
        return true;
    }

    public synchronized long size() {
        return size;
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
        trimToSize();
        journalWriter.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        if (journalWriter == null) {
            return;
        }
        // Iterates over a copy because aborting a never-published entry removes it from the map.
        for (Entry entry : new ArrayList<>(lruEntries.values())) {
            if (entry.currentEditor != null) {
                entry.currentEditor.abort();
            }
        }
        trimToSize();
        journalWriter.close();
        journalWriter = null;
    }

    public static void closeSnapshot(Snapshot snapshot) {
        closeQuietly(snapshot);
    }

    private void trimToSize() throws IOException {
        while (size > maxSize) {
            // The first entry in access order is the least recently used; remove deletes its files
            // and lowers size, and the loop repeats until size fits maxSize.
            Map.Entry<String, Entry> eldest = lruEntries.entrySet().iterator().next();
            remove(eldest.getKey());
        }
    }

    private void compactJournalIfNeeded() throws IOException {
        // Rebuilds only when redundant lines reach 2000 and are at least as many as live entries,
        // e.g. 2500 redundant lines with 3000 entries still waits.
        if (redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size()) {
            rebuildJournal();
        }
    }

    private void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private static void validateKey(String key) {
        // Keys become file names and journal tokens, so only lowercase letters, digits, underscore
        // and hyphen are allowed, up to 120 characters.
        if (key == null || key.isEmpty() || key.length() > 120 || !key.matches("[a-z0-9_-]+")) {
            throw new IllegalArgumentException("keys must match [a-z0-9_-]{1,120}: \"" + key + "\"");
        }
    }

    private static void deleteIfExists(File file) throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException("failed to delete " + file);
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                // Subdirectories are emptied first because File.delete fails on a non-empty
                // directory; failures here are ignored.
                file.delete();
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** The values of an entry as they were when the snapshot was taken. */
    public static final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }

    /** Writes the values of an entry; {@link #commit()} publishes them, {@link #abort()} drops them. */
    public final class Editor {
        private final Entry entry;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        /**
         * Writes go to the temporary file key.index.tmp, which get cannot see until commit renames
         * it.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            synchronized (DiskLruCache.this) {
                if (entry.currentEditor != this) {
                    throw new IllegalStateException();
                }
                return new FileOutputStream(entry.getDirtyFile(index));
            }
        }

        public void commit() throws IOException {
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }

    private final class Entry {
        private final String key;
        private final long[] lengths;
        /**
         * True once the entry has been committed at least once; get and getFile return null until
         * then.
         */
        private boolean readable;
        /**
         * Non-null while an edit is open; edit returns null for a second editor, so each entry has
         * at most one.
         */
        private Editor currentEditor;

        private Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        /**
         * Each length is prefixed by a space so the result follows the key directly, e.g. lengths
         * 10 and 20 give " 10 20".
         */
        String getLengths() {
            StringBuilder result = new StringBuilder();
            for (long length : lengths) {
                result.append(' ').append(length);
            }
            return result.toString();
        }

        File getCleanFile(int i) {
            return new File(directory, key + "." + i);
        }

        File getDirtyFile(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }
    }
}
