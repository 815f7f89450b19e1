/*
 * Builds the common frame of an ad pop-up dialog in code and leaves the ad body to subclasses
 * through createContentView and bindData. The constructor styles the window and builds a vertical
 * content column holding the info icon, the subclass content and the close button. It then binds
 * data and attaches an AdContentView into interactionView. An optional three-item option column
 * sits left of the content, and each item opens an AdActionDialog with the chosen index.
 * setDisplayMode, together with screen orientation, picks the close button or the small info icon,
 * and a set PositionListener receives the on-screen rectangle of interactionView from onShow.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.content.AdContentView;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdScoreInfo;
import com.vivo.ad.view.AdActionDialog;
import com.vivo.ad.view.AdViewCallback;
import com.vivo.ad.view.InteractionView;
import com.vivo.mobilead.listener.WeakShowListener;
import com.vivo.mobilead.report.AdReporter;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.util.ResourceUtil;
import com.vivo.mobilead.util.ViewIdUtil;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * Subclasses implement createContentView and bindData, both called from this constructor; because
 * loadAdView adds into interactionView, createContentView must leave interactionView non-null.
 */
public abstract class BaseAdDialog extends Dialog implements DialogInterface.OnShowListener {

    /**
     * 广告模型
     */
    public AdItem adModel;

    public AdScoreInfo adData;

    public String adPositionId;

    public int adType;

    /**
     * RootView
     */
    public RelativeLayout rootLayout;

    /**
     * 广告弹窗自定义内容
     */
    public LinearLayout contentLayout;

    /**
     * 关闭按钮
     */
    public Button closeButton;

    /**
     * 25 dp tap target holding infoButton; it, not the button, receives clicks and dismisses the
     * dialog, and it replaces closeButton in display mode 0 off portrait.
     */
    private FrameLayout infoContainer;

    private Button infoButton;

    /**
     * 广告内容容器
     */
    public InteractionView interactionView;

    /**
     * 位置监听器
     */
    public PositionListener positionListener;

    /**
     * 广告弹窗数据信息
     */
    public AdDialogInfo dialogInfo;

    public AdViewCallback adViewCallback;

    /**
     * 用户显示监听器
     */
    private OnShowListener showListener;

    /**
     * 用户隐藏监听器
     */
    private OnDismissListener userDismissListener;

    public AdContentView adContentView;

    public TextView titleView;

    public TextView messageView;

    public TextView detailView;

    public TextView buttonView;

    public TextView hintView;

    public TextView noteView;

    public TextView extraView;

    public TextView footerView;

    public AdReporter adReporter;

    private LinearLayout optionsLayout;

    /**
     * Index of the last tapped option (0, 1 or 2), written just before openOptionsPopup so
     * AdActionDialog.show receives it.
     */
    public int selectedIndex;

    /**
     * Only 0 and 1 are handled by updateButtonVisibility; any other value leaves the buttons as
     * they are.
     */
    private int displayMode = 0;

    /**
     * Option column top margins in dp, converted by setOptionsMarginTop; the 45 dp value is used
     * only in mode 0 off portrait, where the info icon replaces the close button.
     */
    private float optionsMarginTopDefault = 20f;
    private float optionsMarginTopAlt = 45f;

    /**
     * Collaborators are stored first because initLayout, bindData and loadAdView read them. Field
     * initializers such as dismissClickListener and displayMode have already run here, but the
     * abstract methods run before any subclass field initializers, so subclass implementations
     * cannot rely on their own initialized fields.
     */
    public BaseAdDialog(Context context, AdItem adModel, AdScoreInfo adData,
                        AdDialogInfo dialogInfo, String adPositionId,
                        AdViewCallback adViewCallback, AdReporter adReporter, int adType) {
        super(context, android.R.style.Theme_Dialog);

        this.adType = adType;
        this.adReporter = adReporter;
        this.adModel = adModel;
        this.adPositionId = adPositionId;
        this.adData = adData;
        this.dialogInfo = dialogInfo;
        this.adViewCallback = adViewCallback;

        // Taps outside the dialog do not close it; closing goes through closeButton or
        // infoContainer.
        setCanceledOnTouchOutside(false);

        // setOwnerActivity accepts only an Activity, so other contexts are skipped.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // Transparent window background so only the views built here are visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setFeatureDrawableAlpha(0, 0);
        // Feature 1 is Window.FEATURE_NO_TITLE, removing the title bar that the dialog theme would
        // add.
        requestWindowFeature(1);
        // Order matters: the layout must exist before bindData fills views, and loadAdView needs
        // the interactionView that createContentView provides.
        initLayout();
        bindData();
        loadAdView(adModel, context);
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        rootLayout = new RelativeLayout(getContext());
        // The content column is a fixed 266.67 dp wide and as tall as its children.
        int width = DensityUtil.dp2px(getContext(), 266.67f);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // 如果广告支持显示可选弹窗，则创建可选弹窗
        if (AdUtils.shouldShowOptions(adModel)) {
            // The options are built first so their generated id exists for the RIGHT_OF rule that
            // places the content column to the right of the option column.
            View optionsView = createOptionsView();
            contentParams.addRule(RelativeLayout.ALIGN_LEFT);
            contentParams.addRule(RelativeLayout.ALIGN_TOP);
            contentParams.addRule(RelativeLayout.RIGHT_OF, optionsView.getId());
        }
        rootLayout.addView(contentLayout, contentParams);
        // Children stack top to bottom in the vertical column in call order: info icon, subclass
        // content, close button.
        initInfoButton();
        createContentView();
        initCloseButton();
    }

    /**
     * 创建可选弹窗
     * @return 可选弹窗视图
     */
    private View createOptionsView() {
        // Top margin is 20 dp in portrait and 10 dp in landscape until setOptionsMarginTop
        // overrides it.
        int optionsMargin = DensityUtil.dp2px(getContext(), 20f);
        if (DensityUtil.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            optionsMargin = DensityUtil.dp2px(getContext(), 10f);
        }
        optionsLayout = new LinearLayout(getContext());
        optionsLayout.setOrientation(LinearLayout.VERTICAL);
        // A 16 dp wide column; the three option texts are laid out vertically inside it.
        RelativeLayout.LayoutParams optionsLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(getContext(), 16f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        optionsLayoutParams.topMargin = optionsMargin;
        optionsLayout.setLayoutParams(optionsLayoutParams);
        // A generated id is required because initLayout anchors contentLayout to this view with
        // RIGHT_OF.
        optionsLayout.setId(ViewIdUtil.generateViewId());

        float radius = DensityUtil.dp2px(getContext(), 3f);
        // GradientDrawable reads radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so with 3 dp this rounds only the two left corners and keeps the right edge
        // square.
        float[] cornerRadii = {radius, radius, 0, 0, 0, 0, radius, radius};

        int padding = DensityUtil.dp2px(getContext(), 3f);
        TextView firstOption = new TextView(getContext());
        // Texts and colours of the three options come from the decoder helpers with the keys
        // shown; Color.parseColor throws IllegalArgumentException if a result is not a recognised
        // colour string.
        firstOption.setText(StringDecoder3.INSTANCE(new byte[]{}, 249));
        firstOption.setId(ViewIdUtil.generateViewId());
        firstOption.setTextColor(Color.parseColor(StringDecoder3.INSTANCE(new byte[]{}, 48)));
        firstOption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        firstOption.setPadding(padding, padding, padding, padding);
        firstOption.setBackground(createRoundedBackground(Color.parseColor(StringDecoder.timer(new byte[]{}, 24)), cornerRadii));

        LinearLayout.LayoutParams firstOptionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        TextView secondOption = new TextView(getContext());
        secondOption.setText(StringDecoder3.INSTANCE(new byte[]{}, 24));
        secondOption.setTextColor(Color.parseColor(StringDecoder.timer(new byte[]{}, 172)));
        secondOption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        secondOption.setPadding(padding, padding, padding, padding);
        secondOption.setBackground(createRoundedBackground(Color.parseColor(StringDecoder3.INSTANCE(new byte[]{}, 175)), cornerRadii));

        LinearLayout.LayoutParams secondOptionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // 4 dp gap between the first and second option; the first option gets no extra margin.
        secondOptionParams.topMargin = DensityUtil.dp2px(getContext(), 4f);

        TextView thirdOption = new TextView(getContext());
        thirdOption.setText(StringDecoder.timer(new byte[]{}, 79));
        thirdOption.setTextColor(Color.parseColor(StringDecoder.timer(new byte[]{}, 235)));
        thirdOption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        thirdOption.setPadding(padding, padding, padding, padding);
        thirdOption.setBackground(createRoundedBackground(Color.parseColor(StringDecoder3.INSTANCE(new byte[]{}, 106)), cornerRadii));

        LinearLayout.LayoutParams thirdOptionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        thirdOptionParams.topMargin = DensityUtil.dp2px(getContext(), 4f);

        optionsLayout.addView(firstOption, firstOptionParams);
        optionsLayout.addView(secondOption, secondOptionParams);
        optionsLayout.addView(thirdOption, thirdOptionParams);

        // Added straight to rootLayout with its own RelativeLayout params, not into contentLayout.
        rootLayout.addView(optionsLayout);

        // Each option stores its index, reports the click, then opens the action popup; the index
        // is set first because showOptionsPopup reads selectedIndex.
        secondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 1;
                ErrorReporter.reportClick(adModel, adPositionId);
                openOptionsPopup(BaseAdDialog.this);
            }
        });

        firstOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 0;
                ErrorReporter.reportClick(adModel, adPositionId);
                openOptionsPopup(BaseAdDialog.this);
            }
        });

        thirdOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 2;
                ErrorReporter.reportClick(adModel, adPositionId);
                openOptionsPopup(BaseAdDialog.this);
            }
        });

        return optionsLayout;
    }

    /**
     * 打开可选弹窗
     * @param dialog 广告弹窗
     */
    public static void openOptionsPopup(BaseAdDialog dialog) {
        // Static entry point used by the option click handlers; it forwards to the private
        // showOptionsPopup.
        dialog.showOptionsPopup();
    }

    /**
     * 显示可选弹窗
     */
    private void showOptionsPopup() {
        // A new AdActionDialog is created on every tap, and its show and dismiss events are
        // forwarded to onPopupVisibilityChanged as true and false.
        AdActionDialog actionDialog = new AdActionDialog(getContext(), adModel, adPositionId);
        actionDialog.setActionListener(new AdActionDialog.ActionListener() {
            @Override
            public void dismiss() {
                onPopupVisibilityChanged(false);
            }

            @Override
            public void onShow() {
                onPopupVisibilityChanged(true);
            }
        });
        actionDialog.show(selectedIndex);
    }

    /**
     * 可选弹窗显示状态变化回调
     * @param visibility 是否可见
     */
    public void onPopupVisibilityChanged(boolean visibility) {
    }

    /**
     * 创建内容视图
     */
    public abstract void createContentView();

    /**
     * 初始化关闭按钮
     */
    public void initCloseButton() {
        closeButton = new Button(getContext());
        Drawable closeBitmap = ResourceUtil.getDrawable(getContext(), StringDecoder3.INSTANCE(new byte[]{}, 94));
        closeButton.setBackgroundDrawable(closeBitmap);
        // 33 dp square icon centred horizontally 27 dp below the content; updateButtonVisibility
        // later rebuilds these params for the current mode.
        int buttonSize = DensityUtil.dp2px(getContext(), 33f);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        buttonParams.topMargin = DensityUtil.dp2px(getContext(), 27f);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        closeButton.setLayoutParams(buttonParams);
        contentLayout.addView(closeButton);
        // dismissClickListener is a field initializer, so it is already set when this runs from
        // the constructor.
        closeButton.setOnClickListener(dismissClickListener);
    }

    /**
     * 关闭弹窗点击事件监听器
     */
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by closeButton and infoContainer; both just dismiss the dialog.
            dismiss();
        }
    };

    /**
     * 初始化右上角的关闭图标，点击容器关闭弹窗
     */
    public void initInfoButton() {
        // A 15.33 dp icon centred vertically at the right edge of a 25 dp square container.
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
                DensityUtil.dp2px(getContext(), 15.33f),
                DensityUtil.dp2px(getContext(), 15.33f)
        );
        buttonParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        infoButton = new Button(getContext());
        // The button is non-clickable so taps reach infoContainer, whose listener dismisses; the
        // larger container becomes the touch target.
        infoButton.setClickable(false);
        Drawable infoIcon = ResourceUtil.getDrawable(getContext(), StringDecoder.timer(new byte[]{}, 250));
        infoButton.setBackgroundDrawable(infoIcon);
        infoButton.setLayoutParams(buttonParams);
        int containerSize = DensityUtil.dp2px(getContext(), 25f);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(containerSize, containerSize);
        containerParams.gravity = Gravity.RIGHT;
        infoContainer = new FrameLayout(getContext());
        infoContainer.setLayoutParams(containerParams);
        infoContainer.addView(infoButton);
        // Added to contentLayout before createContentView runs, so the icon sits above the ad
        // content at the right.
        contentLayout.addView(infoContainer);
        infoContainer.setOnClickListener(dismissClickListener);
    }

    /**
     * 更新按钮可见性
     */
    public void updateButtonVisibility() {
        // Fresh 33 dp params on each call replace whatever closeButton had.
        int buttonSize = DensityUtil.dp2px(getContext(), 33f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        int orientation = DensityUtil.getOrientation(getContext());
        switch (displayMode) {
            // Mode 0 portrait: close button below the content, info icon hidden, options at 20 dp;
            // otherwise the info icon replaces the close button and the options drop to 45 dp.
            case 0:
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    params.topMargin = DensityUtil.dp2px(getContext(), 27f);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    closeButton.setLayoutParams(params);
                    closeButton.setVisibility(View.VISIBLE);
                    infoContainer.setVisibility(View.GONE);
                    setOptionsMarginTop(optionsMarginTopDefault);
                } else {
                    infoContainer.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.GONE);
                    setOptionsMarginTop(optionsMarginTopAlt);
                }
                break;
            // Mode 1 keeps the close button in both orientations, tightening its top margin to 13
            // dp off portrait; the info icon stays hidden.
            case 1:
                closeButton.setVisibility(View.VISIBLE);
                infoContainer.setVisibility(View.GONE);
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    params.topMargin = DensityUtil.dp2px(getContext(), 27f);
                } else {
                    params.topMargin = DensityUtil.dp2px(getContext(), 13f);
                }
                params.gravity = Gravity.CENTER_HORIZONTAL;
                closeButton.setLayoutParams(params);
                setOptionsMarginTop(optionsMarginTopDefault);
                break;
        }
    }



    /**
     * 加载广告视图
     * @param model 广告模型
     * @param context 上下文
     */
    public void loadAdView(AdItem model, Context context) {
        // The builder takes whichever show and dismiss listeners are set at this moment; listeners
        // set later reach the content only through another loadAdView call, which hands a new
        // builder to setBuilder.
        AdContentView.Builder builder = new AdContentView.Builder(context, model, adPositionId);
        builder.setShowListener(showListener);
        builder.setDismissListener(userDismissListener);
        // The first call builds the content view and adds it to interactionView pinned right;
        // later calls reuse it, so it is added only once.
        if (adContentView == null) {
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            adContentView = builder.build();
            adContentView.setId(ViewIdUtil.generateViewId());
            interactionView.addView(adContentView, contentParams);
        } else {
            adContentView.setBuilder(builder);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Reports nothing unless a listener and interactionView exist; the coordinates are used
        // only when both arrays hold at least two values.
        if (positionListener != null && interactionView != null) {
            int[] location = DeviceUtil.getViewLocation(interactionView);
            int[] size = DeviceUtil.getViewSize(interactionView);
            if (location != null && location.length > 1 && size != null && size.length > 1) {
                // Right and bottom are left plus width and top plus height: location (100, 200)
                // with size (300, 400) gives (100, 200, 400, 600).
                positionListener.onPositionChanged(dialog, location[0], location[1], location[0] + size[0], location[1] + size[1]);
            }
        }
    }

    /**
     * 位置监听器接口
     */
    public interface PositionListener {
        void onPositionChanged(DialogInterface dialog, int left, int top, int right, int bottom);
    }

    /**
     * 设置位置监听器
     * @param listener 位置监听器
     */
    public void setPositionListener(PositionListener listener) {
        this.positionListener = listener;
        // Wrapping the dialog itself in WeakShowListener as the show listener is what makes onShow
        // run; within this class it is registered only here.
        setOnShowListener(new WeakShowListener<>(this));
    }

    /**
     * 设置用户隐藏监听器
     * @param listener 用户隐藏监听器
     */
    public void setUserDismissListener(OnDismissListener listener) {
        // Stored for loadAdView, which passes it to the AdContentView builder rather than to this
        // Dialog.
        this.userDismissListener = listener;
    }

    /**
     * 设置用户显示监听器
     * @param listener 用户显示监听器
     */
    public void setUserShowListener(OnShowListener listener) {
        // Like the dismiss listener, this is read only when loadAdView creates a builder.
        this.showListener = listener;
    }

    /**
     * 设置显示模式
     * @param mode 显示模式
     */
    public void setDisplayMode(int mode) {
        // Applies immediately; modes other than 0 and 1 are stored but change nothing.
        displayMode = mode;
        updateButtonVisibility();
    }

    /**
     * 创建圆角背景
     * @param color 背景颜色
     * @param radii 圆角半径数组
     * @return 创建好的圆角背景 Drawable
     */
    public Drawable createRoundedBackground(int color, float[] radii) {
        // Solid fill with per-corner radii; GradientDrawable expects eight values, an x/y pair per
        // corner.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /**
     * 设置可选意见顶部外边距
     * @param margin 顶部外边距
     */
    public void setOptionsMarginTop(float margin) {
        // No-op when options are off for this ad or the column was never built; the cast holds
        // because createOptionsView set RelativeLayout params.
        if (!AdUtils.shouldShowOptions(adModel)) return;
        if (optionsLayout == null) return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) optionsLayout.getLayoutParams();
        // The margin is in dp, so 45 becomes dp2px(45) pixels.
        params.topMargin = DensityUtil.dp2px(getContext(), margin);
        optionsLayout.setLayoutParams(params);
    }

    /**
     * 绑定数据
     */
    public abstract void bindData();

    /**
     * Empty hook that does nothing in this class.
     */
    public void onPopupStateChanged(boolean visibility) {
    }

}
