package adsdk.mediation.ad.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.a.xw.Ivek;
import com.dw.rsds.vivo.App;
import com.dw.rsds.vivo.R;
import com.vivo.mobilead.unified.base.view.StandInAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The ad tests' run of the program: its start, slots whose events are recorded, and the shown stand-in views. */
public final class AdRun {
    public static Ivek agent;

    private AdRun() {
    }

    /** Starts the program: its Application, then its launcher, up to resumed; the startup dialog waits. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        agent = App.adAgent;
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Agrees to the startup dialog, if it shows, and lets the main looper run. */
    public static void agree() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.vsf).performClick();
        }
        idle();
    }

    /** Starts the program and passes the startup dialog: the ad SDK is started. */
    public static Activity start() throws ClassNotFoundException {
        Activity launcher = launch();
        agree();
        return launcher;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A slot of this type and position id; its events go to the list. */
    public static AdItem slot(String type, String positionId, List<String> events) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdItem.KEY_TYPE, type);
        params.put(AdItem.KEY_POSITION_ID, positionId);
        AdItem item = new AdItem(params);
        item.setListener(new AdItem.Listener() {
            public void onLoaded(AdItem item) { events.add("loaded"); }
            public void onShown(AdItem item) { events.add("shown"); }
            public void onClicked(AdItem item) { events.add("clicked"); }
            public void onClosed(AdItem item) { events.add("closed"); }
            public void onRewarded(AdItem item) { events.add("rewarded"); }
            public void onError(AdItem item, String code, String message) { events.add("error " + code); }
        });
        return item;
    }

    /** A caller that shows banners at the bottom of the Activity's content. */
    public static AdListener host(final Activity activity) {
        return new AdListener() {
            public Activity getActivity() { return activity; }
            public void addBannerView(View view, String tag) {
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
            }
        };
    }

    /** The stand-in ad views shown under this view. */
    public static List<StandInAdView> shown(View root) {
        List<StandInAdView> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<StandInAdView> found) {
        if (view instanceof StandInAdView) {
            found.add((StandInAdView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Builds the Activity that the program last started, up to visible. */
    public static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
