package com.vivo.ic.dm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the channel download library's manager. It runs no download engine: it keeps the download
 * records it is given, answers queries over them, and pause/cancel drop or keep a record. It needs no init.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final List<DownloadInfo> downloads = new ArrayList<>();
    private final List<Long> paused = new ArrayList<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public boolean isInit() {
        return true;
    }

    public synchronized void add(DownloadInfo info) {
        downloads.add(info);
    }

    /** Records oldest first; with {@code uris} only those whose uri is listed. */
    public synchronized List<DownloadInfo> queryDownloads(String selection, String[] uris, String sortOrder) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : downloads) {
            if (uris == null || Arrays.asList(uris).contains(info.getUri())) {
                result.add(info);
            }
        }
        return result;
    }

    public synchronized void pause(long id) {
        if (!paused.contains(id)) {
            paused.add(id);
        }
    }

    public synchronized boolean isPaused(long id) {
        return paused.contains(id);
    }

    public synchronized void cancel(long id) {
        for (int i = downloads.size() - 1; i >= 0; i--) {
            if (downloads.get(i).getId() == id) {
                downloads.remove(i);
            }
        }
        paused.remove(id);
    }
}
