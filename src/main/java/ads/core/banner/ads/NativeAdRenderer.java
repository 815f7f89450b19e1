package ads.core.banner.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.core.ads.NativeAdBean;

/**
 * The app's renderer of a native (self-render) ad: lays out the ad's texts (title, description, tip, status)
 * and its video in a container inside the given parent, then hands the container to the ad's register task, which
 * makes it the channel ad.
 */
public class NativeAdRenderer {
    /** Run once the ad is laid out: registers the container and its click views with the channel. */
    public interface RegisterCallback {
        void run(AdHolder holder, List<View> views, FrameLayout.LayoutParams layoutParams);
    }

    public static AdHolder render(ViewGroup parent, NativeAdBean bean) {
        LinearLayout container = new LinearLayout(parent.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        List<View> views = new ArrayList<>();
        for (String text : new String[]{bean.getTitle(), bean.getDesc(), bean.getTip(), bean.getStatus()}) {
            TextView line = new TextView(parent.getContext());
            line.setText(text);
            container.addView(line);
            views.add(line);
        }
        if (bean.getVideoView() != null) {
            container.addView((View) bean.getVideoView());
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(container, layoutParams);
        AdHolder holder = new AdHolder(container);
        if (bean.getRegisterTask() != null) {
            bean.getRegisterTask().run(holder, views, layoutParams);
        }
        return holder;
    }
}
