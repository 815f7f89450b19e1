/*
 * Stand-in for the channel ad SDK's shake detector: listens to the accelerometer after a start delay and calls its
 * handler when the acceleration beyond gravity passes the threshold, at most once per repeat delay.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class ShakeManager implements SensorEventListener {
    private final SensorManager sensorManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float shakeThreshold;
    private float shakeSpeed;
    private float shakeDuration;
    private float shakeMargin;
    private long startDelay;
    private long repeatDelay;
    private long lastShake;
    private float x;
    private float y;
    private float z;
    private ShakeClickHandler shakeHandler;
    private final Runnable register = new Runnable() {
        @Override
        public void run() {
            if (sensorManager != null) {
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (sensor != null) {
                    sensorManager.registerListener(ShakeManager.this, sensor, SensorManager.SENSOR_DELAY_GAME);
                }
            }
        }
    };

    public ShakeManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setShakeThreshold(float shakeThreshold) { this.shakeThreshold = shakeThreshold; }
    public void setShakeSpeed(float shakeSpeed) { this.shakeSpeed = shakeSpeed; }
    public void setShakeDuration(float shakeDuration) { this.shakeDuration = shakeDuration; }
    public void setShakeMargin(float shakeMargin) { this.shakeMargin = shakeMargin; }
    public void setStartDelay(long startDelay) { this.startDelay = startDelay; }
    public void setRepeatDelay(long repeatDelay) { this.repeatDelay = repeatDelay; }
    public void setShakeHandler(ShakeClickHandler shakeHandler) { this.shakeHandler = shakeHandler; }
    public float getX() { return x; }
    public float getY() { return y; }
    public float getZ() { return z; }

    public void startShake() {
        handler.postDelayed(register, startDelay);
    }

    public void stopShake() {
        handler.removeCallbacks(register);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        x = event.values[0];
        y = event.values[1];
        z = event.values[2];
        double strength = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = SystemClock.elapsedRealtime();
        if (strength >= shakeThreshold && now - lastShake >= repeatDelay && shakeHandler != null) {
            lastShake = now;
            shakeHandler.onShake(strength);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
