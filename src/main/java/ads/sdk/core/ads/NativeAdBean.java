package ads.sdk.core.ads;

import android.content.Context;
import android.graphics.Bitmap;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.ArrayList;
import java.util.List;

import ads.core.adapter.banner.ViewRegisterTask;
import ads.core.banner.ads.ConfigKeys;
import sdk.ads.nativead.model.AdSlotInfo;

/**
 * A loaded native (self-render) ad for the app to render: its texts, images, mark, video view, and the task
 * that registers the rendered views with the channel.
 */
public class NativeAdBean implements ConfigKeys {
    /** Video events of the ad, for the app's renderer. */
    public interface VideoListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onError(int code, String message);
    }

    private final Context context;
    private final AdSlotInfo slot;
    private NativeResponse response;
    private Bitmap markBitmap;
    private String iconUrl;
    private String title;
    private String desc;
    private String status;
    private String tip;
    private List<String> imageUrls = new ArrayList<>();
    private NativeVideoView videoView;
    private ViewRegisterTask registerTask;
    private VideoListener listener;

    public NativeAdBean(Context context, AdSlotInfo slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setMarkBitmap(Bitmap markBitmap) {
        this.markBitmap = markBitmap;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void bindNativeResponse(NativeResponse response) {
        this.response = response;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /** The app's install state as the button text. */
    public void showStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /** The material kind as a tip (one image, several images, video). */
    public void showTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setVideoView(NativeVideoView videoView) {
        this.videoView = videoView;
    }

    public void setRegisterTask(ViewRegisterTask registerTask) {
        this.registerTask = registerTask;
    }

    public ViewRegisterTask getRegisterTask() {
        return registerTask;
    }

    public VideoListener getListener() {
        return listener;
    }

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getResponse() {
        return response;
    }

    /** The type of the slot that loaded the ad. */
    @Override
    public String getAdType() {
        return slot.getType();
    }

    @Override
    public Object getVideoView() {
        return videoView;
    }
}
