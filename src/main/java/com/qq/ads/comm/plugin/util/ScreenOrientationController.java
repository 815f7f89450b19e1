/*
 * Follows the device's physical tilt through an OrientationEventListener and flips an activity
 * between portrait, landscape and reverse landscape. It also lets the user force a switch that the
 * sensor must not undo right away. orientationState holds 0 for portrait, 1 for landscape and 2
 * for reverse landscape; the sensor handler and switchOrientation both update it along with the
 * requested orientation and the callback. After a manual switch, manualLock makes the handler
 * ignore readings until the device is physically turned to the chosen side, and then normal
 * tracking resumes. Readings arrive only while setListening(true) is in effect.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

import app.ad.splash.util.decoder.StringDecoder;

public class ScreenOrientationController {
  /**
   * Held weakly so the controller does not keep a finished activity alive; release sets it to
   * null, after which switchOrientation only logs.
   */
  private WeakReference<Activity> activityRef;
  
  private OrientationEventListener orientationListener;
  
  private OrientationListener callback;
  
  /**
   * True from a manual switch until a matching reading arrives; while it is true, readings never
   * change the requested orientation.
   */
  private boolean manualLock;
  
  private int orientationState;
  
  private int lastState;
  
  /**
   * Set when a landscape or reverse-landscape reading ends a manual lock and cleared by a manual
   * switch to landscape. While true, a portrait reading also ends a lock.
   */
  private boolean landscapeLocked;
  
  /**
   * Set when a portrait reading ends a manual lock and cleared by a manual switch to portrait.
   * While true, a landscape or reverse-landscape reading also ends a lock.
   */
  private boolean reverseLocked;
  
  private boolean listening;
  
  public ScreenOrientationController(Activity activity) {
    this.activityRef = new WeakReference<Activity>(activity);
    // The listener gets the application context, so it does not hold the activity itself.
    initListener(activity.getApplicationContext());
  }
  
  private void initListener(Context context) {
    if (this.orientationListener == null) {
      this
        .orientationListener = new OrientationEventListener(context) {
          @Override
          public void onOrientationChanged(int degrees) {
            boolean autoRotateEnabled = false;
            // A system setting is read as an int with default 0. Only the value 1 lets a reading
            // be processed; otherwise every angle is ignored.
            if (Settings.System.getInt(context.getContentResolver(), StringDecoder.decode(new byte[] {}, 7), 0) == 1)
              autoRotateEnabled = true; 
            if (autoRotateEnabled) {
              // Sensor angle ranges: around 0 is portrait, 240-300 landscape, 60-120 reverse landscape
              if (degrees >= 0 && degrees <= 30 || degrees >= 330) {
                // Under a manual lock, a portrait reading releases the lock only if portrait was
                // the chosen side (state 0 or below) or landscapeLocked is set. Otherwise it
                // returns with the lock still held.
                if (ScreenOrientationController.this.manualLock) {
                  if (ScreenOrientationController.this.orientationState <= 0 || ScreenOrientationController.this.landscapeLocked) {
                    ScreenOrientationController.this.reverseLocked = true;
                    ScreenOrientationController.this.manualLock = false;
                    ScreenOrientationController.this.orientationState = 0;
                    return;
                  } 
                  return;
                } 
                // Already portrait, so repeated portrait readings do not request it again or call
                // the callback.
                if (ScreenOrientationController.this.orientationState <= 0)
                  return; 
                ScreenOrientationController.this.lastState = 1;
                if (ScreenOrientationController.this.callback != null)
                  ScreenOrientationController.this.callback.onPortrait(); 
                // The state changes only while the activity is reachable. A collected activity
                // leaves the state as it was, so the next reading calls the callback again.
                if (ScreenOrientationController.this.activityRef != null && ScreenOrientationController.this.activityRef.get() != null) {
                  ((Activity)ScreenOrientationController.this.activityRef.get()).setRequestedOrientation(1);
                  ScreenOrientationController.this.orientationState = 0;
                } 
              } else if (degrees >= 240 && degrees <= 300) {
                // Example: switchOrientation from portrait sets state 1 with the lock on. A
                // portrait reading then returns with no change, and a 270-degree reading sets
                // landscapeLocked, clears the lock and keeps state 1.
                if (ScreenOrientationController.this.manualLock) {
                  if (ScreenOrientationController.this.orientationState == 1 || ScreenOrientationController.this.reverseLocked) {
                    ScreenOrientationController.this.landscapeLocked = true;
                    ScreenOrientationController.this.manualLock = false;
                    ScreenOrientationController.this.orientationState = 1;
                    return;
                  } 
                  return;
                } 
                if (ScreenOrientationController.this.orientationState == 1)
                  return; 
                ScreenOrientationController.this.lastState = 0;
                if (ScreenOrientationController.this.callback != null)
                  ScreenOrientationController.this.callback.onLandscape(); 
                if (ScreenOrientationController.this.activityRef != null && ScreenOrientationController.this.activityRef.get() != null) {
                  ((Activity)ScreenOrientationController.this.activityRef.get()).setRequestedOrientation(0);
                  ScreenOrientationController.this.orientationState = 1;
                } 
              } else if (degrees > 60 && degrees < 120) {
                if (ScreenOrientationController.this.manualLock) {
                  if (ScreenOrientationController.this.orientationState == 2 || ScreenOrientationController.this.reverseLocked) {
                    ScreenOrientationController.this.landscapeLocked = true;
                    ScreenOrientationController.this.manualLock = false;
                    ScreenOrientationController.this.orientationState = 2;
                    return;
                  } 
                  return;
                } 
                if (ScreenOrientationController.this.orientationState == 2)
                  return; 
                ScreenOrientationController.this.lastState = 0;
                if (ScreenOrientationController.this.callback != null)
                  ScreenOrientationController.this.callback.onReverseLandscape(); 
                if (ScreenOrientationController.this.activityRef != null && ScreenOrientationController.this.activityRef.get() != null) {
                  ((Activity)ScreenOrientationController.this.activityRef.get()).setRequestedOrientation(8);
                  ScreenOrientationController.this.orientationState = 2;
                } 
              } else {
                // Angles in the gaps between the ranges, and the -1 the listener reports when the
                // device lies flat, change nothing and leave manualLock as it is.
                return;
              } 
              ScreenOrientationController.this.manualLock = false;
            } 
          }
        };
    } 
  }
  
  public void release() {
    if (this.orientationListener != null) {
      this.orientationListener.disable();
      this.activityRef = null;
    } 
  }
  
  public interface OrientationListener {
    void onLandscape();
    
    void onReverseLandscape();
    
    void onPortrait();
  }
  
  public void setCallback(OrientationListener orientationListener) {
    this.callback = orientationListener;
  }
  
  public void setListening(boolean listening) {
    this.listening = listening;
    if (listening) {
      // Enabling starts readings reaching onOrientationChanged; disabling stops them. The listener
      // exists from the constructor on, so this works right away.
      this.orientationListener.enable();
      return;
    } 
    this.orientationListener.disable();
  }
  
  /**
   * State 0 switches to landscape; any other state, including reverse landscape (2), switches to
   * portrait. manualLock is set even when the activity has already been collected.
   */
  public void switchOrientation() {
    if (this.activityRef == null) {
      Logger.log(StringDecoder.decode(new byte[] {}, 209));
    } else {
      this.manualLock = true;
      if (this.orientationState == 0) {
        if (this.activityRef != null && this.activityRef.get() != null) {
          ((Activity)this.activityRef.get()).setRequestedOrientation(0);
          if (this.callback != null)
            this.callback.onLandscape(); 
          this.orientationState = 1;
          this.landscapeLocked = false;
        } 
      } else if (this.activityRef != null && this.activityRef.get() != null) {
        ((Activity)this.activityRef.get()).setRequestedOrientation(1);
        if (this.callback != null)
          this.callback.onPortrait(); 
        this.orientationState = 0;
        this.reverseLocked = false;
      } 
    } 
  }
}
