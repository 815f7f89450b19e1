/*
 * Pins activities to the orientation they currently show, then later puts back what each had
 * requested. rotateActivity only acts when the requested orientation is sensor- or user-driven. In
 * that case it computes a fixed landscape or portrait constant from the current configuration and
 * display rotation, and stores the old value in a weak map keyed by activity.
 * restoreSavedOrientations replays every stored value and empties the map, so lock and restore go
 * in pairs. lockActivity and restoreOrientations run the same steps but log an
 * IllegalStateException instead of throwing it.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.ad.splash.util.decoder.SecondaryStringDecoder;
import app.ad.splash.util.decoder.StringDecoder;

public class OrientationLocker {
  // Requested orientations that follow the sensor or user: unspecified, user, full sensor, sensor and, from API 18, full user
  private static final Set<Integer> allowedOrientations;
  /**
   * Weak keys let a destroyed activity drop out without a restore. A second lock on an already
   * locked activity finds a fixed value outside allowedOrientations and leaves the stored entry
   * alone.
   */
  private Map<Activity, Integer> savedOrientations = new WeakHashMap(1);
  static {
    if (Build.VERSION.SDK_INT >= 18) {
      allowedOrientations = Collections.unmodifiableSet(new HashSet(Arrays.asList(new Integer[] {
        Integer.valueOf(0xFFFFFFFF), Integer.valueOf(2), Integer.valueOf(10), Integer.valueOf(4), Integer.valueOf(13)})));
    } else {
      allowedOrientations = Collections.unmodifiableSet(new HashSet(Arrays.asList(new Integer[] {
        Integer.valueOf(0xFFFFFFFF), Integer.valueOf(2), Integer.valueOf(10), Integer.valueOf(4)})));
    } 
  }
  
  /**
   * Reverse landscape and reverse portrait are only chosen above API level 8; older levels fall
   * back to plain landscape and portrait.
   */
  private boolean supportsReverseOrientation() {
    return (Build.VERSION.SDK_INT > 8);
  }
  
  public void lockActivity(Activity activity) {
    try {
      rotateActivity(activity);
      return;
    } catch (IllegalStateException illegalStateException) {
      Logger.error(StringDecoder.decode(new byte[] {}, 43), illegalStateException);
      return;
    } 
  }
  
  public void restoreOrientations() {
    try {
      restoreSavedOrientations();
      return;
    } catch (IllegalStateException illegalStateException) {
      Logger.error(StringDecoder.decode(new byte[] {}, 254), illegalStateException);
      return;
    } 
  }
  
  // Pins the activity to its current orientation and remembers the one it requested before
  public void rotateActivity(Activity activity) {
    int requestedOrientation = activity.getRequestedOrientation();
    // Activities already fixed to one orientation are left as they are and not recorded, so a
    // restore will not touch them.
    if (allowedOrientations.contains(Integer.valueOf(requestedOrientation))) {
      int orientation = activity.getResources().getConfiguration().orientation;
      int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
      String orientationName;
      // Configuration orientation 2 is landscape; any other value, including undefined, is handled
      // as portrait.
      if (orientation == 2) {
        orientationName = StringDecoder.decode(new byte[] {}, 77);
      } else {
        orientationName = SecondaryStringDecoder.decode(new byte[] {}, 209);
      } 
      Logger.debug(SecondaryStringDecoder.decode(new byte[] {}, 170) + orientationName + StringDecoder.decode(new byte[] {}, 30) + rotation, new Object[0]);
      if (orientation == 2) {
        int landscape;
        // Display rotation 2 or 3 (180 or 270 degrees) selects reverse landscape (8), otherwise
        // landscape (0). For example, rotation 3 on a newer device gives 8.
        if (supportsReverseOrientation() && (rotation == 2 || rotation == 3)) {
          landscape = 8;
        } else {
          landscape = 0;
        } 
        activity.setRequestedOrientation(landscape);
      } else {
        int portrait = 1;
        orientation = portrait;
        // Rotation 1 or 2 selects reverse portrait (9), while rotation 0 or 3 keeps portrait (1).
        if (supportsReverseOrientation()) {
          if (rotation == 2) {
            orientation = 9;
          } else {
            orientation = portrait;
            if (rotation == 1)
              orientation = 9; 
          } 
        } 
        activity.setRequestedOrientation(orientation);
      } 
      // The original value is stored only after the new one is applied, so an exception from
      // setRequestedOrientation leaves nothing to restore.
      this.savedOrientations.put(activity, Integer.valueOf(requestedOrientation));
    } 
  }
  
  public void restoreSavedOrientations() {
    if (this.savedOrientations == null) {
      Logger.log(SecondaryStringDecoder.decode(new byte[] {}, 108));
    } else {
      // More than one entry is logged, but every stored activity is still restored.
      if (this.savedOrientations.size() > 1)
        Logger.log(SecondaryStringDecoder.decode(new byte[] {}, 80));
      for (Activity activity : this.savedOrientations.keySet()) {
        if (activity != null)
          activity.setRequestedOrientation(((Integer)this.savedOrientations.get(activity)).intValue()); 
      } 
      // Clearing after the loop makes a second restore do nothing until the next lock.
      this.savedOrientations.clear();
    } 
  }
}
