/* Stand-in for the channel ad SDK's shake settings of a lottie node: keeps what it is given. */
package com.vivo.ad.model;

public class ShakeConfig {
    private float scaleFactor = 1f;
    private float shakeDistance;
    private long startDelay;
    private float shakeThreshold;
    private long repeatDelay;
    private float shakeMargin;
    private float shakeSpeed;
    private float shakeDuration;

    public void setScaleFactor(float scaleFactor) { this.scaleFactor = scaleFactor; }
    public float getShakeDistance() { return shakeDistance; }
    public void setShakeDistance(float shakeDistance) { this.shakeDistance = shakeDistance; }
    public long getStartDelay() { return startDelay; }
    public void setStartDelay(long startDelay) { this.startDelay = startDelay; }
    public float getShakeThreshold() { return shakeThreshold; }
    public void setShakeThreshold(float shakeThreshold) { this.shakeThreshold = shakeThreshold; }
    public long getRepeatDelay() { return repeatDelay; }
    public void setRepeatDelay(long repeatDelay) { this.repeatDelay = repeatDelay; }
    public float getShakeMargin() { return shakeMargin; }
    public void setShakeMargin(float shakeMargin) { this.shakeMargin = shakeMargin; }
    public float getShakeSpeed() { return shakeSpeed; }
    public void setShakeSpeed(float shakeSpeed) { this.shakeSpeed = shakeSpeed; }
    public float getShakeDuration() { return shakeDuration; }
    public void setShakeDuration(float shakeDuration) { this.shakeDuration = shakeDuration; }
}
