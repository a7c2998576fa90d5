package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.DisplayUtils;

/** Small shared helpers of the ad views and screens. */
public final class AdUtils {
    /** Analytics labels in use. */
    public static final List<String> labels = Collections.synchronizedList(new ArrayList<String>());
    /** The ad screens now open. */
    public static final List activeScreens = Collections.synchronizedList(new ArrayList());

    /** The label as a URL parameter value, or null for no label. */
    public static String toTag(String analyticsLabel) {
        try {
            return analyticsLabel == null || analyticsLabel.isEmpty() ? null : URLEncoder.encode(analyticsLabel, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** Opens the ad screen of a request; a click adds its placement to the analytics as "bt". */
    public static void show(Context context, ScreenRequest request) {
        InterstitialOptions options = request.options;
        if (request.fromClick) {
            String analytics = options.customAnalytics == null ? "" : options.customAnalytics;
            options = new InterstitialOptions(options, analytics + "&bt=" + request.placement);
        }
        InterstitialLauncher.startScreen(context, "interstitial", options, request.source, -1, null);
    }

    /** A RelativeLayout with child centred and overlay, if any, centred on top of it. */
    public static RelativeLayout createContainer(View child, View overlay) {
        return layout(child, false, overlay);
    }

    /** A RelativeLayout filled by content, with overlay, if any, centred on top of it. */
    public static RelativeLayout createLayout(View content, View overlay) {
        return layout(content, true, overlay);
    }

    private static RelativeLayout layout(View view, boolean fill, View overlay) {
        RelativeLayout layout = new RelativeLayout(view.getContext());
        for (View each : new View[]{view, overlay}) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(fill ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT,
                fill ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (each != null) {
                layout.addView(each, params);
            }
            fill = false;
        }
        return layout;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)
            DisplayUtils.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Names a mediated network in logs. */
    public static String describe(Object adInfo) {
        return adInfo == null ? "unknown network" : String.valueOf(adInfo);
    }

    /** OMID creative type names by code: 1 display, 2 video, 3 audio, else null. */
    public static String creativeTypeOf(int code) {
        return code == 1 ? "display" : code == 2 ? "video" : code == 3 ? "audio" : null;
    }

    public static String describeCreative(int code) {
        return code + " (" + creativeTypeOf(code) + ")";
    }

    /** OMID access modes by code: 1 limited, 2 full, else none. */
    public static String accessModeOf(int code) {
        return code == 2 ? "full" : code == 1 ? "limited" : "none";
    }
}
