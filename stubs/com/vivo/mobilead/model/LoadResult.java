/* Stand-in for the channel ad SDK's internal result of one resource load. */
package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

public class LoadResult {
    public VivoAdError error;
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
}
