/*
 * Renders ad text in a NativeTextWidget driven by template attributes, with a background image or
 * color chosen from ad data. The setAttribute and setRPAttribute overloads collect style values
 * into fields or hand them to the view cache. onParseValueFinished then pushes those fields into
 * the widget, scaled by mScaleFactor, and sets the text. setAdData picks one of four stored texts
 * by the type AdTextTypeUtil reports, sets the background, and calls setRealText, which applies
 * HTML parsing and a fixed line height. The custom attribute ids are resolved from the string
 * loader in the constructor, before any setAttribute call compares keys against them.
 */
package com.vivo.mobilead.unified.base.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdTextTypeUtil;
import com.vivo.mobilead.util.ColorParseUtil;
import com.vivo.mobilead.util.resourceloader.LoaderManager;
import com.vivo.mobilead.util.resourceloader.core.callback.ImageLoadCallback;

import java.io.File;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class TextAdView extends NativeViewBase {

    /**
     * Bit flags tested against textStyle in onParseValueFinished; for example a value of 5 (1 | 4)
     * gives fake bold plus underline.
     */
    private static final int TEXT_STYLE_BOLD = 1;
    private static final int TEXT_STYLE_ITALIC = 1 << 1;
    private static final int TEXT_STYLE_UNDERLINE = 1 << 2;
    private static final int TEXT_STYLE_DELETE = 1 << 3;

    /**
     * Created on first need and reused by later setRealText calls; used only when lineHeight is
     * set.
     */
    public NativeText.VVLineHeightSpannableStringBuilder spannableText;
    private NativeTextWidget nativeText;
    private String text;
    private int textColor = Color.BLACK;
    private int textStyle;
    private int lines;
    /**
     * -1 means no ellipsizing; values of 0 and above index TextUtils.TruncateAt.values().
     */
    private int ellipsize = -1;
    private boolean html = false;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0f;
    /**
     * NaN means unset, in which case setRealText passes the text straight to the widget.
     */
    private float lineHeight = Float.NaN;
    /**
     * MAX_VALUE means no limit, and onParseValueFinished then skips the call.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    /**
     * -1 means unset; once set, maxEms takes precedence over maxWidth and maxHeight.
     */
    private int maxEms = -1;
    /**
     * Index into ImageBase.IMAGE_SCALE_TYPE, read in onParseValueFinished.
     */
    public int scaleType = 1;
    private int borderWidth;


    /**
     * Template values that setAdData uses to choose the shown text and the background.
     */
    private String bgUrl;
    private int bgColor;
    private String firstText;
    private String secondText;
    private String fallbackText;
    private String fallbackTextAlt;

    /**
     * Runtime ids of custom attribute names, compared against incoming keys in the setAttribute
     * overloads alongside the fixed numeric keys.
     */
    private int bgUrlAttrId;
    private int clickAttrId;
    private int bgColorAttrId;
    private int textSizeAttrId;
    private int firstTextAttrId;
    private int secondTextAttrId;
    private int fallbackTextAttrId;
    private int fallbackTextAltAttrId;

    public TextAdView(VafContext context, ViewCache vcache) {
        super(context, vcache);
        nativeText = new NativeTextWidget(context.forViewConstruction());
        __mNative = nativeText;

        //自定义属性

        StringLoader sl = context.getStringLoader();
        // Each id is looked up from the context's string loader with false as the second argument,
        // and the resulting ids are what the setAttribute branches match.
        bgUrlAttrId = sl.getStringId(StringDecoder.timer(new byte[]{}, 224), false);
        clickAttrId = sl.getStringId(StringDecoder3.INSTANCE(new byte[]{}, 93), false);
        bgColorAttrId = sl.getStringId(StringDecoder.timer(new byte[]{}, 227), false);
        textSizeAttrId = sl.getStringId(StringDecoder.timer(new byte[]{}, 25), false);
        firstTextAttrId = sl.getStringId(StringDecoder3.INSTANCE(new byte[]{}, 49), false);
        secondTextAttrId = sl.getStringId(StringDecoder.timer(new byte[]{}, 61), false);
        fallbackTextAttrId = sl.getStringId(StringDecoder.timer(new byte[]{}, 158), false);
        fallbackTextAltAttrId = sl.getStringId(StringDecoder.timer(new byte[]{}, 42), false);

    }


    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);

        NativeTextWidget nativeText = getNativeText(this);

        // In RTL layouts the template gravity is mirrored before it is translated into Android
        // gravity below.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        // maxEms and the pixel limits are exclusive: with maxEms set, maxWidth and maxHeight are
        // ignored. The limits were already converted to pixels in setAttribute and are scaled
        // here, e.g. 200 px at scale 1.5 gives 300.
        if (maxEms != -1) {
            nativeText.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                nativeText.setMaxWidth((int) (maxWidth * mScaleFactor));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                nativeText.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }
        // The border width and the corner radii are scaled by mScaleFactor, and the radii are
        // truncated to int.
        nativeText.setBorderWidth(0, borderWidth * mScaleFactor);
        nativeText.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeText.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeText.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeText.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
        nativeText.setTextColor(textColor);
        // Antialiasing is always on; the style bits add fake bold, strike-through and underline to
        // the same flag set, which replaces the widget's earlier paint flags.
        int flags = Paint.ANTI_ALIAS_FLAG;
        if ((textStyle & TEXT_STYLE_BOLD) != 0) {
            flags |= Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if ((textStyle & TEXT_STYLE_DELETE) != 0) {
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((textStyle & TEXT_STYLE_UNDERLINE) != 0) {
            flags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        nativeText.setPaintFlags(flags);
        // The italic bit is handled through the typeface, not through the paint flags set above.
        if ((textStyle & TEXT_STYLE_ITALIC) != 0) {
            nativeText.applyTypeface(null, Typeface.BOLD_ITALIC);
        }

        // setlines
        if (lines > 0) {
            // Runs only when lines is greater than zero, so otherwise the widget keeps its own
            // line setting.
            nativeText.setLines(lines);
        }

        if (ellipsize >= 0) {
            // The template value indexes TruncateAt.values(), so it must stay within that array's
            // range.
            nativeText.setEllipsize(TextUtils.TruncateAt.values()[ellipsize]);
        }
        //优先使用左右的设置，否则默认使用居中设置
        int horizontalGravity = 0;
        // Bits 1, 2 and 4 select left, right or center horizontally, with the lower bit winning;
        // bits 8, 0x10 and 0x20 add top, bottom or center vertically. For mGravity 0x24 the result
        // is CENTER_HORIZONTAL | CENTER_VERTICAL, and with no bits set it is 0.
        if ((mGravity & 1) != 0) {
            horizontalGravity = Gravity.LEFT;
        } else if ((mGravity & 2) != 0) {
            horizontalGravity = Gravity.RIGHT;
        } else if ((mGravity & 4) != 0) {
            horizontalGravity = Gravity.CENTER_HORIZONTAL;
        }
        if ((mGravity & 8) != 0) {
            horizontalGravity = horizontalGravity | Gravity.TOP;
        } else if ((mGravity & 0x10) != 0) {
            horizontalGravity = horizontalGravity | Gravity.BOTTOM;
        } else if ((mGravity & 0x20) != 0) {
            horizontalGravity = horizontalGravity | Gravity.CENTER_VERTICAL;
        }
        nativeText.setGravity(horizontalGravity);
        nativeText.applyLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        // A null or empty text is replaced by an empty string, so setRealText always receives a
        // non-null string.
        if (!TextUtils.isEmpty(text)) {
            setRealText(text);
        } else {
            setRealText("");
        }

    }

    /**
     * Text is parsed as HTML when html is set, then wrapped in the shared line-height builder when
     * lineHeight is set. The line height is scaled by mScaleFactor, e.g. 20 px at scale 2 becomes
     * 40. This method is called at the end of parsing and again from setAdData.
     */
    public void setRealText(String text) {
        CharSequence original = text;
        if (html) {
            original = Html.fromHtml(text);
        }
        if (!Float.isNaN(lineHeight)) {
            if (spannableText == null) {
                spannableText = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            spannableText.setContent(original, lineHeight * mScaleFactor);
            getNativeText(this).setText(spannableText);
        } else {
            getNativeText(this).setText(original);
        }
    }


    @Override
    public boolean setAttribute(int key, int value) {
        // Base-class attributes take priority. Dimensions are converted from dp with Utils.dp2px
        // when assigned, while colors, style bits and counts are stored as given. Max lines goes
        // straight to the widget rather than into a field, the text-size id is accepted without
        // storing anything, and any other key returns false.
        if (super.setAttribute(key, value)) {
            return true;
        }
        boolean valid = true;
        if (-1003668786 == key) {
            borderWidth = Utils.dp2px(value);
        } else if (-1063571914 == key) {
            textColor = value;
        } else if (-1048634236 == key) {
            textStyle = value;
        } else if (102977279 == key) {
            lines = value;
        } else if (1554823821 == key) {
            ellipsize = value;
        } else if (506010071 == key) {
            html = value > 0;
        } else if (-667362093 == key) {
            lineSpacingMultiplier = value;
        } else if (-1118334530 == key) {
            lineSpacingExtra = value;
        } else if (390232059 == key) {
            getNativeText(this).setMaxLines(value);
        } else if (-515807685 == key) {
            lineHeight = Utils.dp2px(value);
        } else if (400381634 == key) {
            maxWidth = Utils.dp2px(value);
        } else if (-906066005 == key) {
            maxHeight = Utils.dp2px(value);
        } else if (-1081163577 == key) {
            maxEms = value;
        } else if (-1877911644 == key) {
            scaleType = value;
        } else if (bgColorAttrId == key) {
            bgColor = value;
        } else if (textSizeAttrId != key) {
            valid = false;
        }
        return valid;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // For the text key and the custom text and URL ids, a value that Utils.isEL accepts is put
        // into the view cache with code 2 instead of the field; a plain value is stored. The keys
        // shared with the int overload, plus background color and text size, always go to the
        // cache with their own codes. Click values are registered only when Utils.isEL accepts
        // them, and key -675792745 is accepted with nothing stored.
        if (super.setAttribute(key, value)) {
            return true;
        }
        boolean valid = true;
        if (3556653 == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                this.text = value;
            }
        } else if (-675792745 == key) {
            // accepted without storing a value
        } else if (-1003668786 == key) {
            mViewCache.put(this, key, value, 1);
        } else if (-1063571914 == key) {
            mViewCache.put(this, key, value, 3);
        } else if (-1048634236 == key) {
            mViewCache.put(this, key, value, 8);
        } else if (-515807685 == key) {
            mViewCache.put(this, key, value, 1);

        } else if (bgUrlAttrId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                this.bgUrl = value;
            }

        } else if (clickAttrId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            }

        } else if (bgColorAttrId == key) {

            mViewCache.put(this, key, value, 3);
        } else if (textSizeAttrId == key) {

            mViewCache.put(this, key, value, 3);
        } else if (firstTextAttrId == key) {

            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                this.firstText = value;
            }
        } else if (secondTextAttrId == key) {

            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                this.secondText = value;
            }
        } else if (fallbackTextAttrId == key) {

            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                this.fallbackText = value;
            }
        } else if (fallbackTextAltAttrId == key) {

            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                this.fallbackTextAlt = value;
            }
        } else {
            valid = false;
        }


        return valid;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        // Border width is rounded before the dp conversion, while line height is converted without
        // rounding. Spacing values are stored as given, and html becomes true for any positive
        // value.
        if (super.setAttribute(key, value)) {
            return true;
        }
        boolean valid = true;
        switch (key) {
            case -1003668786:
                borderWidth = Utils.dp2px(Math.round(value));
                break;
            case -667362093:
                lineSpacingMultiplier = value;
                break;
            case -1118334530:
                lineSpacingExtra = value;
                break;
            case 506010071:
                html = value > 0;
                break;
            case -515807685:
                lineHeight = Utils.dp2px(value);
                break;
            default:
                valid = false;
                break;
        }
        return valid;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        // rp values are converted with the base class's rp2px; only border width, line height and
        // the two max sizes accept this unit, and every other key returns false.
        if (super.setRPAttribute(key, value)) {
            return true;
        }
        boolean valid = true;
        switch (key) {
            case -1003668786:
                borderWidth = rp2px(value);
                break;
            case -515807685:
                lineHeight = rp2px(value);
                break;
            case 400381634:
                maxWidth = rp2px(value);
                break;
            case -906066005:
                maxHeight = rp2px(value);
                break;
            default:
                valid = false;
                break;
        }
        return valid;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        // Float version of the rp conversion, limited to border width and line height.
        if (super.setRPAttribute(key, value)) {
            return true;
        }
        boolean valid = true;
        switch (key) {
            case -1003668786:
                borderWidth = rp2px(value);
                break;
            case -515807685:
                lineHeight = rp2px(value);
                break;
            default:
                valid = false;
                break;
        }
        return valid;
    }


    public void setAdData(AdItem adItem) {
        // Returns without changing anything when the ad item, the VafContext or its construction
        // context is null.
        if (adItem == null) {
            return;
        }
        VafContext vafContext = mContext;
        if (vafContext == null) {
            return;
        }
        Context context = vafContext.forViewConstruction();
        if (context == null) {
            return;
        }

        // Types 1 and 2 use the first or second template text. Type 3 uses the native info's
        // display text when it is valid and non-empty, otherwise fallbackText, and type 4 uses
        // fallbackTextAlt. Any other type leaves an empty string; for example, type 3 with an
        // empty display text shows fallbackText.
        int type = AdTextTypeUtil.getTextType(context, adItem);
        String textString = "";
        if (type == 1) {
            textString = firstText;
        } else if (type == 2) {
            textString = secondText;
        } else if (type == 3) {
            AdNativeInfo nativeInfo = adItem.getNativeInfo();
            if (AdTextTypeUtil.isNativeInfoValid(nativeInfo)) {
                if (nativeInfo != null) {
                    String extraText = nativeInfo.getDisplayText();
                    if (!TextUtils.isEmpty(extraText)) {
                        textString = extraText;
                    }

                }
            }

            if (com.vivo.advv.TextUtils.isEmpty(textString)) {
                textString = fallbackText;
            }

        } else if (type == 4) {
            textString = fallbackTextAlt;
        }

        // The chosen text is stored, so a later onParseValueFinished shows it as well.
        this.text = textString;
        String bgUrl1 = bgUrl;
        // A bgColor of 0 counts as unset and is replaced by a default parsed color, so a fully
        // transparent color set from the template also gets the default.
        int bgColor1 = bgColor == 0 ? ColorParseUtil.parseColor(StringDecoder3.INSTANCE(new byte[]{}, 209)) : bgColor;

        // Without a URL the color background is set at once. With a URL the image loads
        // asynchronously: the color is cleared on success and restored on failure, so these
        // callbacks may run after the setRealText call below.
        if (com.vivo.advv.TextUtils.isEmpty(bgUrl1)) {
            getNativeText(this).setTvBg(bgColor1);
        } else {
            LoaderManager.getInstance().loadAsync(bgUrl1, new ImageLoadCallback() {
                @Override
                public void onImageLoaded(String url, Bitmap bmp) {
                    super.onImageLoaded(url, bmp);
                    getNativeText(TextAdView.this).setTvBg(0);
                    getNativeText(TextAdView.this).setPicBg(bmp);
                }

                @Override
                public void onFileLoaded(String url, byte[] bytes, File file) {
                    super.onFileLoaded(url, bytes, file);
                    getNativeText(TextAdView.this).setTvBg(0);
                    getNativeText(TextAdView.this).setPicBgData(bytes, file);
                }

                @Override
                public void onFailed(VivoAdError error) {
                    getNativeText(TextAdView.this).setTvBg(bgColor1);
                }
            });
        }
        setRealText(textString);
    }


    /**
     * Static accessor used by this class and its anonymous callback to reach the widget.
     */
    public static NativeTextWidget getNativeText(TextAdView v) {
        return v.nativeText;
    }

    /**
     * Implements ViewBase.IBuilder so the framework can create a TextAdView from a context and
     * view cache.
     */
    public static class TextViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new TextAdView(context, viewCache);
        }
    }

}
