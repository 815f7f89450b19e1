package com.vivo.mobilead.diskcache;

/** Stand-in for the ad SDK's cache writer: gives the content to store under a key. */
public interface CacheListener {
    String getContent();
}
