package com.qq.e.comm.plugin.file.store;

import android.content.Context;

import java.io.File;

/** Stand-in for the com.qq.e plug-in's file store: its folder in the app's private files, made at init. */
public class FileStore {
    private static volatile File dir;

    public static void init(Context context) {
        File d = new File(context.getFilesDir(), "gdt_store");
        if (d.isDirectory() || d.mkdirs()) {
            dir = d;
        }
    }

    public static File getDir() {
        return dir;
    }
}
