/*
 * Wraps a Lottie animation view as a virtual-view node: it reads interaction settings from
 * template attributes, then turns touches and device shakes into click or slide callbacks. The
 * setAttribute overloads first store attribute values in fields. onParseValueFinished then packs
 * those fields into a LottieInfo with a ShakeConfig, fetches the animation source in the
 * background once if no disk backup exists, and creates a ShakeManager for download actions.
 * bindAd later loads the animation from the backup path and installs the shake handler and a touch
 * listener on the animation view. For slide actions it also attaches a SlideTouchHandler to the
 * agent's native view.
 */
package com.vivo.mobilead.unified.base.lottie;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ClickArea;
import com.vivo.ad.model.LottieInfo;
import com.vivo.ad.model.ShakeConfig;
import com.vivo.ad.view.LottieAnimView;
import com.vivo.ad.view.ShakeClickHandler;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache2.DiskCache;
import com.airbnb.lottie.TextDelegate;
import com.vivo.mobilead.network.HttpRequester;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.RequestInfo;
import com.vivo.mobilead.unified.base.vaf.SlideTouchHandler;
import com.vivo.mobilead.unified.base.vaf.VafClickListener;
import com.vivo.mobilead.unified.base.vaf.VafParseUtils;
import com.vivo.mobilead.util.TaskDispatcher;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class LottieNativeView extends NativeViewBase {
    private ShakeManager shakeManager;
    private LottieAnimView animView;
    /**
     * Stays -1 until the int attribute overload sets it; every is*Action check, the touch listener
     * and getInteractionType read this value.
     */
    private int actionType = -1;
    /**
     * Millisecond delays, 500 by default, overwritten only by the int overload and copied into the
     * ShakeConfig as start and repeat delay.
     */
    private long delayMillis = 500;
    private long repeatDelayMillis = 500;
    private SlideTouchHandler touchHandler;
    private VafClickListener clickHandler;
    private ClickArea extraInfo;
    private String sourceText;
    /**
     * Guards the background source fetch so it starts at most once per instance, even if
     * onParseValueFinished runs again.
     */
    private boolean loaded;
    /**
     * Rebuilt on every onParseValueFinished call; bindAd and the fetch task read whichever
     * instance was assigned last.
     */
    private LottieInfo adInfo;
    
    
    /**
     * These defaults apply when the template omits the attribute. shakeDistance is not handed to
     * ShakeManager; it becomes the slide handler's minimum distance after scaling.
     */
    private float shakeThreshold = 10;
    private float shakeDistance = 15;
    /**
     * Always held in pixels: the float overload converts from dp, the px overload stores the value
     * as is, and both rp overloads convert with rp2px.
     */
    private float marginStart = 10;
    private float shakeSpeed = 5;
    private float shakeDuration = 5;

    
    /**
     * Attribute-name ids looked up once in the constructor; the setAttribute overloads match
     * incoming keys against them, so they must exist before any attribute arrives.
     */
    private int attrActionType;
    private int attrSourceText;
    private int attrDelay;
    private int attrRepeatDelay;
    private int attrShakeThreshold;
    private int attrShakeDistance;
    private int attrMargin;
    private int attrExtraInfo;
    private int attrShakeRate;
    private int attrShakeDuration;

    public LottieNativeView(VafContext context, ViewCache cache) {
        super(context, cache);
        // The Lottie view becomes the native view that the framework measures and draws, and it
        // receives all touches handled below.
        animView = new LottieAnimView(context.forViewConstruction());
        __mNative = animView;

        StringLoader loader = context.getStringLoader();
        attrActionType = loader.getStringId(StringDecoder.timer(new byte[]{},252), false);
        attrSourceText = loader.getStringId(StringDecoder.timer(new byte[]{}, 214), false);
        attrDelay = loader.getStringId(StringDecoder.timer(new byte[]{}, 170), false);
        attrRepeatDelay = loader.getStringId(StringDecoder3.timer(new byte[]{}, 99), false);
        attrShakeThreshold = loader.getStringId(StringDecoder.timer(new byte[]{}, 237), false);
        attrShakeDistance = loader.getStringId(StringDecoder.timer(new byte[]{}, 99), false);
        attrMargin = loader.getStringId(StringDecoder3.timer(new byte[]{}, 76), false);
        attrExtraInfo = loader.getStringId(StringDecoder3.timer(new byte[]{}, 81), false);
        attrShakeRate = loader.getStringId(StringDecoder.timer(new byte[]{}, 218), false);
        attrShakeDuration = loader.getStringId(StringDecoder.timer(new byte[]{}, 135), false);
    }


    /**
     * Private getter; the anonymous touch listener reaches it through the static readActionType.
     */
    private int getActionType() {
        return actionType;
    }

    /**
     * 滑动是否可触发点击
     */
    public boolean isSlideAction() {
        // The answer depends only on actionType, so it is meaningful only after attribute parsing
        // has set that field.
        return LottieInfo.isSlideAction(actionType);
    }

    /**
     * 普通点击
     */
    public boolean isNormalClick() {
        return LottieInfo.isNormalClick(actionType);
    }

    public boolean isDownloadAction() {
        return LottieInfo.isDownloadAction(actionType);
    }

    public void pauseAnimation() {
        animView.pauseAnimation();
    }

    public void stopAnimation() {
        animView.stopAnimation();
    }

    public void resumeAnimation() {
        animView.resumeAnimation();
    }

    /**
     * Runs after all attributes are applied, so every field read here already holds its template
     * value or its default.
     */
    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        LottieInfo ad = new LottieInfo();
        ad.setActionType(actionType);
        ad.setSource(sourceText);
        if (extraInfo != null) {
            // The click area receives the current scale factor before it is attached; when no area
            // attribute was given, no click area is set.
            extraInfo.setScaleFactor(mScaleFactor);
            ad.setClickArea(extraInfo);
        }
        ShakeConfig feature = new ShakeConfig();
        feature.setScaleFactor(mScaleFactor);
        feature.setShakeDistance(shakeDistance);
        feature.setStartDelay(delayMillis);
        feature.setShakeThreshold(shakeThreshold);
        feature.setRepeatDelay(repeatDelayMillis);
        feature.setShakeMargin(marginStart);
        feature.setShakeSpeed(shakeSpeed);
        feature.setShakeDuration(shakeDuration);
        ad.setShakeConfig(feature);
        adInfo = ad;

        // Only the first call schedules the fetch; later calls still rebuild adInfo and the shake
        // setup below.
        if (!loaded) {
            loaded = true;
            TaskDispatcher.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // adInfo is read when the task runs rather than captured, so the task sees the
                    // most recent parse result.
                    LottieInfo lottieAd = getAdInfo(LottieNativeView.this);
                    if (lottieAd == null) {
                        return;
                    }

                    String url = lottieAd.getSourceUrl();
                    boolean needRequest;
                    if (lottieAd != null && !TextUtils.isEmpty(url)) {
                        // A request is needed only for a non-empty URL without a disk backup. A
                        // cached URL skips the request, and an empty URL never requests.
                        needRequest = !DiskCache.getInstance().containsBackup(url);
                    } else {
                        needRequest = false;
                    }

                    // 若备份缓存未命中，发起网络请求
                    if (needRequest) {
                        // The response is not read here, and a RequestException ends the task
                        // without further action.
                        RequestInfo requestInfo = new RequestInfo(url, null);
                        HttpRequester requester = new HttpRequester(requestInfo);
                        try {
                            requester.execute();
                        } catch (RequestException e) {

                        }
                    }
                }
            });
        }

        // Runs on every parse, independent of the one-time fetch above.
        animView.setType(adInfo.getAnimType());
        // Only download actions get a ShakeManager. Otherwise the field keeps its prior value,
        // which is null on the first parse, and the shake getters return 0 while it is null.
        if (isDownloadAction()) {
            shakeManager = new ShakeManager(mContext.forViewConstruction());
            // Threshold, speed, duration, delays and margin go to the manager; distance is used
            // only as the slide minimum in bindAd.
            shakeManager.setShakeThreshold(feature.getShakeThreshold());
            shakeManager.setShakeSpeed(feature.getShakeSpeed());
            shakeManager.setShakeDuration(feature.getShakeDuration());
            shakeManager.setStartDelay(feature.getStartDelay());
            shakeManager.setRepeatDelay(feature.getRepeatDelay());
            shakeManager.setShakeMargin(feature.getShakeMargin());
            animView.setShakeManager(shakeManager);
        }
    }

    /**
     * For string values, an expression (Utils.isEL) is stored in the view cache with code 0 for
     * int-field keys, 1 for float-field keys and 2 for the text key. A literal is kept here only
     * for the source text and the extra-info area; literal numbers are set by the other overloads.
     */
    @Override
    public boolean setAttribute(int key, String value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == attrActionType) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrActionType, value, 0);
                }
                // The key counts as handled even when a literal was ignored, so the superclass
                // result is not passed on.
                result = true;
            } else if (key == attrSourceText) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrSourceText, value, 2);
                } else {
                    this.sourceText = value;
                }
                result = true;
            } else if (key == attrDelay) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrDelay, value, 0);
                }
                result = true;
            } else if (key == attrRepeatDelay) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrRepeatDelay, value, 0);
                }
                result = true;
            } else if (key == attrShakeThreshold) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrShakeThreshold, value, 1);
                }
                result = true;
            } else if (key == attrShakeDistance) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrShakeDistance, value, 1);
                }
                result = true;
            } else if (key == attrExtraInfo) {
                // Parsed directly whether or not the value is an expression; a new parse replaces
                // any earlier area.
                extraInfo = loadExtraInfo(value);
                result = true;
            } else if (key == attrShakeRate) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrShakeRate, value, 1);
                }
                result = true;
            } else if (key == attrShakeDuration) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrShakeDuration, value, 1);
                }
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Each overload tries the superclass first and handles only the keys it did not claim.
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == attrActionType) {
                actionType = value;
                result = true;
            } else if (key == attrDelay) {
                // The int value widens to long with no change.
                delayMillis = value;
                result = true;
            } else if (key == attrRepeatDelay) {
                repeatDelayMillis = value;
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == attrShakeThreshold) {
                shakeThreshold = value;
                result = true;
            } else if (key == attrShakeDistance) {
                shakeDistance = value;
                result = true;
            } else if (key == attrMargin) {
                // Float margins are taken as dp and converted to pixels here.
                marginStart = Utils.dp2px(value);
                result = true;
            } else if (key == attrShakeDuration) {
                shakeDuration = value;
                result = true;
            } else if (key == attrShakeRate) {
                shakeSpeed = value;
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean setPXAttribute(int key, int value) {
        boolean result = super.setPXAttribute(key, value);
        if (!result) {
            if (key == attrMargin) {
                // Pixel values need no conversion.
                marginStart = (float) value;
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean result = super.setRPAttribute(key, value);
        if (!result) {
            if (key == attrMargin) {
                marginStart = rp2px(value);
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean result = super.setRPAttribute(key, value);
        if (!result) {
            if (key == attrMargin) {
                marginStart = rp2px(value);
                result = true;
            }
        }
        return result;
    }

    public void setClickHandler(VafClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    /**
     * Returns 0 in every case; it does nothing when no ShakeManager was created.
     */
    public int stopShake() {
        if (shakeManager != null) {
            shakeManager.stopShake();
        }
        return 0;
    }

    /**
     * Returns 0 until bindAd has created a slide handler, which happens only for slide actions
     * with an agent.
     */
    public double getTouchValue() {
        if (touchHandler != null) {
            return touchHandler.getSlideValue();
        } else {
            return 0;
        }
    }

    public int startShake() {
        if (shakeManager != null) {
            shakeManager.startShake();
        }
        return 0;
    }

    public String getInteractionType() {
        return String.valueOf(actionType);
    }

    public double getShakeX() {
        return shakeManager == null ? 0 : shakeManager.getX();
    }

    public double getShakeY() {
        return shakeManager == null ? 0 : shakeManager.getY();
    }

    public double getShakeZ() {
        return shakeManager == null ? 0 : shakeManager.getZ();
    }

    public String getSourceText() {
        return sourceText;
    }

    /**
     * The area comes from VafParseUtils.parseRect on the raw attribute string.
     */
    private ClickArea loadExtraInfo(String value) {
        return VafParseUtils.parseRect(mContext, value);
    }

    /**
     * Must follow onParseValueFinished, because it reads adInfo, shakeManager and the scale factor
     * set there. A null adItem returns at once without binding.
     */
    public void bindAd(final AdItem adItem, ViewBase agent) {
        if (adItem == null) {
            return;
        }

        try {
            // Loads from the disk backup path for sourceText, the same source the background task
            // fetched into the backup cache.
            animView.loadAnimation(DiskCache.getInstance().getBackupPath(mContext.forViewConstruction(), sourceText), sourceText);
            // Animation type 7 plays once; every other type, and a missing adInfo, loops.
            if (adInfo != null && adInfo.getAnimType() == 7) {
                animView.loop(false);
            } else {
                animView.loop(true);
            }
            if (shakeManager != null) {
                // A shake click handler exists only when a ShakeManager was created, so only
                // download actions react to shaking.
                ShakeClickHandler swipeAnimHandler = new ShakeClickHandler(mContext.forViewConstruction(), shakeManager, animView, null, this, clickHandler, false);
                shakeManager.setShakeHandler(swipeAnimHandler);
            }
            // The text delegate is attached with text caching turned on.
            TextDelegate textDelegate = new TextDelegate(animView);
            animView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);

            animView.setOnTouchListener(new View.OnTouchListener() {
                // Down coordinates persist on the listener between events, so the up event can
                // measure the distance from the last down.
                float downX, downY;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Action type 5, or type 3 with a render type other than 2, returns false so
                    // the touch is not consumed here.
                    if (readActionType(LottieNativeView.this) == 5
                            || (readActionType(LottieNativeView.this) == 3 && adItem.getRenderType() != 2)) {
                        return false;
                    }

                    // A new gesture clears the slide handler's recorded path and starts it at the
                    // down point.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        this.downX = event.getRawX();
                        this.downY = event.getRawY();
                        if (getTouchHandler(LottieNativeView.this) != null) {
                            getTouchHandler(LottieNativeView.this).reset();
                            getTouchHandler(LottieNativeView.this).addPoint(new Pair<Float, Float>(Float.valueOf(this.downX), Float.valueOf(this.downY)));
                        }
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        if (getTouchHandler(LottieNativeView.this) != null) {
                            getTouchHandler(LottieNativeView.this).addPoint(new Pair<Float, Float>(Float.valueOf(upX), Float.valueOf(upY)));
                        }
                        // Raw screen distance decides slide versus click. Down at (100,100) and up
                        // at (115,120) gives 25, which takes the slide branch; an up at (110,110)
                        // gives about 14.1, which is a click.
                        double distance = Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));
                        if (distance > 24) {
                            // 滑动
                            if (!LottieNativeView.this.isSlideAction()) {
                                // A slide on a type that disallows sliding is consumed without any
                                // callback.
                                return true;
                            }
                            if (getTouchHandler(LottieNativeView.this) != null) {
                                double op = getTouchHandler(LottieNativeView.this).getSlideValue();
                                // The slide value goes through the handler's validity check; an
                                // invalid slide falls through to the final return and fires
                                // nothing.
                                boolean b = getTouchHandler(LottieNativeView.this).isSlideValid(op);
                                if (b) {
                                    int type = -1;
                                    // Action types 1 and 2 report slide type 1; all others report
                                    // -1.
                                    if (readActionType(LottieNativeView.this) == 1 || readActionType(LottieNativeView.this) == 2) {
                                        type = 1;
                                    }
                                    if (getClickHandler(LottieNativeView.this) != null) {
                                        getClickHandler(LottieNativeView.this).onSlideClick(LottieNativeView.this,
                                                isAutoDL(),
                                                VafParseUtils.getActionString(LottieNativeView.this),
                                                type, op,
                                                (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                                    }
                                    return true;
                                }

                            }

                        } else {
                            // 普通点击
                            if (!LottieNativeView.this.isNormalClick()) {
                                return true;
                            }

                            // With a click area, view-local coordinates must lie between its top
                            // and top+height and within the measured height, and the same rule
                            // applies for x. With top 20 and height 50, y=10 and y=80 are dropped
                            // while y=60 passes.
                            if (getExtraInfo(LottieNativeView.this) != null) {

                                float x = event.getX();
                                float y = event.getY();
                                if (y < getExtraInfo(LottieNativeView.this).getTop()
                                        || y > LottieNativeView.this.getComMeasuredHeight()
                                        || y > getExtraInfo(LottieNativeView.this).getHeight() + getExtraInfo(LottieNativeView.this).getTop()) {
                                    return true;
                                }
                                if (x < getExtraInfo(LottieNativeView.this).getLeft()
                                        || x > LottieNativeView.this.getComMeasuredWidth()
                                        || x > getExtraInfo(LottieNativeView.this).getWidth() + getExtraInfo(LottieNativeView.this).getLeft()) {
                                    return true;
                                }
                            }
                            // Without a click area, any short tap inside the view reaches onClick.
                            if (getClickHandler(LottieNativeView.this) != null) {
                                getClickHandler(LottieNativeView.this).onClick(LottieNativeView.this,
                                        isAutoDL(),
                                        VafParseUtils.getActionString(LottieNativeView.this),
                                        (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                            }

                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Move points extend the path that the slide handler later scores on
                        // release.
                        float moveX = event.getRawX();
                        float moveY = event.getRawY();
                        if (getTouchHandler(LottieNativeView.this) != null) {
                            getTouchHandler(LottieNativeView.this).addPoint(new Pair<Float, Float>(Float.valueOf(moveX), Float.valueOf(moveY)));
                        }
                    }

                    // All remaining events are consumed, including slides and clicks that fired no
                    // callback.
                    return true;
                }
            });


            // The slide handler listens on the agent's native view rather than on the animation
            // view. Its minimum distance is shakeDistance times the scale factor, so the default
            // 15 at scale 2 gives 30.
            if (isSlideAction()) {
                if (agent != null) {
                    View view = agent.getNativeView();
                    SlideTouchHandler slideHandler = new SlideTouchHandler(this, view, adItem);
                    slideHandler.setAutoDL(isAutoDL());
                    slideHandler.setAction(VafParseUtils.getActionString(this));
                    slideHandler.setActionType(actionType);
                    if (adInfo != null) {
                        ShakeConfig feature = adInfo.getShakeConfig();
                        if (feature != null) {
                            slideHandler.setMinDistance(feature.getShakeDistance() * mScaleFactor);
                        }
                    }

                    if (view != null) {
                        view.setOnTouchListener(slideHandler);
                    }
                    slideHandler.setClickListener(clickHandler);
                    touchHandler = slideHandler;
                } else {
                    // With no agent to carry the slide gesture, this view calls setVisibility(2)
                    // on itself.
                    setVisibility(2);
                }
            }

            // For non-slide actions the agent is given visibility 2.
            if (!isSlideAction() && agent != null) {
                agent.setVisibility(2);
            }

            // The bound flag is set only when every step above completed without an exception.
            adItem.setBound(true);
        } catch (Exception e) {
            // Any exception gives both the agent and this view visibility 2, and the ad stays
            // unbound.
            if (agent != null) {
                agent.setVisibility(2);
            }
            setVisibility(2);
        }
    }

    /**
     * Static accessors that the anonymous touch listener and the background task use to read this
     * instance's private state.
     */
    public static LottieInfo getAdInfo(LottieNativeView view) {
        return view.adInfo;
    }

    public static int readActionType(LottieNativeView view) {
        return view.getActionType();
    }

    public static SlideTouchHandler getTouchHandler(LottieNativeView view) {
        return view.touchHandler;
    }

    public static VafClickListener getClickHandler(LottieNativeView view) {
        return view.clickHandler;
    }

    public static ClickArea getExtraInfo(LottieNativeView view) {
        return view.extraInfo;
    }

    /**
     * IBuilder factory that creates a new LottieNativeView from the given context and cache on
     * each build call.
     */
    public static class LottieViewBuilder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new LottieNativeView(context, cache);
        }
    }
}
