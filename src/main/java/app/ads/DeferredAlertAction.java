/*
 * Runnable for four deferred jobs, one per constructor, with mode picking the branch in run. Mode
 * 0 adds an activity to a tracker and reports the time since a stored timestamp. Mode 1 adds a
 * bottom slider bar showing an AppAlert. Mode 2 optionally runs a ping check, then picks a pending
 * alert and shows it in one of four ways, one of which posts a mode 1 instance. Mode 3 forwards a
 * lifecycle event to a registry once. The target and context fields hold a different type in each
 * mode and are cast back in run, so each mode only works with the constructor that sets it.
 */
package app.ads;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.appbrain.AppBrainActivity;

import common.AppConfig;
import common.AppInfo;
import util.DeviceUtils;
import util.DisplayUtils;
import common.LocaleInfo;
import common.PrefsEditor;
import common.Storage;
import app.common.EventCodes;
import model.AppAlert;
import proto.InvalidMessageException;
import proto.ProtoMessage;
import tasks.ReportTask;
import ui.ActivityTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

public final class DeferredAlertAction implements Runnable {

    /**
     * Set only by the constructors to 0, 1, 2 or 3; run treats any value above 2 as the lifecycle
     * case.
     */
    public final int mode;
    /**
     * Per mode: tracker and activity (0), alert and activity (1), initializer and context (2),
     * event and registry (3).
     */
    public final Object target, context;
    /**
     * In mode 0, true skips the elapsed-time report. In mode 1 it turns on the slide-in animation,
     * and in mode 2 it turns on the ping check. In mode 3 it records that the event was delivered,
     * so a later run does nothing.
     */
    public boolean flag;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // A stored 0 means no timestamp and is reported as 0 rather than as the full
                // current time; a timestamp 1500 ms old gives 1500.
                long ts = Storage.prefsOf(AppConfig.instance.storage).getLong("usrcmbtr_timestamp", 0L);
                if (ts != 0) {
                    ts = System.currentTimeMillis() - ts;
                }

                HashSet activities = (HashSet) ((ActivityTracker)target).activities;
                activities.add((Activity)context);
                // The refresh runs after the add, so it already sees the new activity.
                ActivityTracker.refresh();

                if (!flag) {
                    TimedValue elapsed = new TimedValue(0);
                    elapsed.time = ts;
                    // The elapsed time travels in a new TimedValue; the shared minimum value is
                    // only the object whose report method is called, with code 1.
                    MinTimestamp.minimum.report((Activity) context, 1, elapsed);
                }
            break;
            case 1:
                android.app.Activity act = (android.app.Activity) context;
                // A finishing activity gets no slider.
                if (!act.isFinishing()) {
                    boolean found = false;
                    // The content frame's children are searched for the slider tag; if one is
                    // found, this path adds no second bar.
                    android.view.View v = act.findViewById(android.R.id.content);
                    android.widget.FrameLayout fl = (android.widget.FrameLayout) (v instanceof android.widget.FrameLayout ? v : null);

                    // When the content view is not a FrameLayout, fl is null and the count is 0,
                    // so the loop is skipped and nothing is added.
                    int cnt = fl != null ? fl.getChildCount() : 0;
                    for (int c = 0; c < cnt; c++) {
                        android.view.View vc = fl.getChildAt(c);
                        Object tag = vc.getTag();
                        if (tag != null && tag.equals("appbrain.internal.AppAlertSliderManager")) {
                            found = true;
                            break;
                        }
                    }
                    if (fl != null && !found) {
                        AppAlert alert = (AppAlert)target;
                        boolean animate = flag;

                        int backgroundColor = 0;
                        int pressedColor = 0;
                        int textColor = 0;

                        // Theme 0 gives white text on translucent black and theme 1 black text on
                        // translucent white. Any other theme leaves all three colours at 0, which
                        // is fully transparent.
                        switch (alert.theme) {
                            case 0: {
                                backgroundColor = 0xCC000000;
                                pressedColor = 0xCC444444;
                                textColor = 0xFFFFFFFF;
                                break;
                            }
                            case 1: {
                                backgroundColor = 0xCCFFFFFF;
                                pressedColor = 0xCCBBBBBB;
                                textColor = 0xFF000000;
                                break;
                            }
                        }
                        // 50 dp is both the bar's minimum height and the fixed width of the close
                        // button.
                        int buttonSize = DisplayUtils.dpToPx(50);
                        android.widget.TextView tv = new android.widget.TextView(act);
                        tv.setPadding(DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(4));
                        tv.setText(alert.text);
                        tv.setTextColor(textColor);
                        android.widget.TextView close = new android.widget.TextView(act);
                        close.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                        close.setTextColor(textColor);
                        DisplayUtils.get();
                        close.setBackground(SliderManager.createBackground(0, pressedColor));
                        close.setGravity(Gravity.CENTER);
                        close.setText("×");
                        // The close button has its own ClickAction, so its taps are handled apart
                        // from the bar's click listener.
                        close.setOnClickListener(new ClickAction(3, alert));

                        android.widget.LinearLayout layout = new android.widget.LinearLayout(act);
                        // This tag is what the duplicate check above looks for.
                        layout.setTag("appbrain.internal.AppAlertSliderManager");
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        DisplayUtils.get();
                        layout.setBackground(SliderManager.createBackground(backgroundColor, pressedColor));
                        layout.setBaselineAligned(false);
                        layout.setGravity(Gravity.CENTER_VERTICAL);
                        layout.setMinimumHeight(buttonSize);
                        // Zero width with weight 1 lets the text take all the space left after the
                        // fixed-width close button.
                        layout.addView(tv, new android.widget.LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                        layout.addView(close, new android.widget.LinearLayout.LayoutParams(buttonSize, RelativeLayout.LayoutParams.MATCH_PARENT));

                        // Only an alert with an action makes the whole bar clickable.
                        if (alert.hasAction()) {
                            layout.setOnClickListener(new AlertClickListener(act, alert));
                        }
                        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Bottom gravity pins the bar to the bottom edge of the content frame.
                        lp.gravity = Gravity.BOTTOM;
                        fl.addView(layout, lp);

                        // The slider list is created on first use and holds weak references, so it
                        // does not keep the layouts from being collected.
                        if (SliderManager.sliders == null) {
                            SliderManager.sliders = new ArrayList<>();
                        }
                        SliderManager.sliders.add(new WeakReference<>(layout));

                        if (animate) {
                            // Slides the bar up from one full bar height below its place (y from 1
                            // to 0 of its own size) over 200 ms. Mode 2 uses the same 200 ms as
                            // its post delay when animating.
                            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                            anim.setDuration(200);
                            anim.setAnimationListener(new AnimationEndListener());
                            layout.startAnimation(anim);
                        }
                    }
                }
                break;
            case 2:
                // The ping check runs only when flag is true; the alert handling after it runs
                // either way.
                if (flag) {
                    final SdkInitializer initializer = (SdkInitializer) target;
                    RemoteConfig.record("init_called2");

                    boolean testMode = initializer.isTestMode();
                    String intervalKey = testMode ? "test_ping_interval" : "ping_interval";
                    // The interval is in seconds: 30 in test mode and 86400, one day, otherwise,
                    // unless remote config gives another value.
                    int intervalDef = testMode ? 30 : 24 * 3600;
                    long interval = RemoteConfig.getInt(intervalKey, intervalDef);

                    long now = System.currentTimeMillis();
                    AppConfig config = AppConfig.instance;
                    long lastPing = Storage.prefsOf(config.storage).getLong("last_check_ping", 0L);
                    // A stored ping time later than now is reset to 0 without pinging, so the next
                    // run with flag set finds it overdue and pings.
                    if (lastPing > now) {
                        PrefsEditor editor = new PrefsEditor(Storage.prefsOf(config.storage));
                        editor.putLong("last_check_ping", 0L);
                        AppConfig.apply(editor);
                    } else if (lastPing < now - interval * 1000) {
                        PingManager scheduler = PingManager.get();
                        scheduler.queue.post(new PingTask(scheduler, 0));
                        PrefsEditor editor = new PrefsEditor(Storage.prefsOf(config.storage));
                        editor.putLong("last_check_ping", now);
                        AppConfig.apply(editor);
                    }
                }

                // Each of these checks ends the run with nothing shown: no activity behind the
                // context, an AppBrain activity, an excluded activity, or the SDK not enabled.
                Activity activity = DeviceUtils.getActivity((Context) context);
                if (activity == null) {
                    break;
                }
                if (activity instanceof AppBrainActivity) {
                    break;
                }
                if (DeviceUtils.isExcluded(activity)) {
                    break;
                }
                if (!SdkInitializer.status.isEnabled()) {
                    break;
                }

                // Remote config is read only while no alert is pending; once an alert is pending
                // it is reused without reading config again.
                if (RequestValidator.pendingAlert == null) {
                    String encoded = RemoteConfig.getString("app_alert", null);
                    if (encoded != null) {
                        AppAlert loaded = null;
                        try {
                            // The config value is Base64 for an AppAlert message. Bad Base64
                            // (IllegalArgumentException) or a bad message leaves loaded null, so
                            // nothing becomes pending.
                            byte[] bytes = Base64.decode(encoded, 0);
                            loaded = (AppAlert) ProtoMessage.parseFrom(AppAlert.defaultInstance, bytes);
                        } catch (InvalidMessageException | IllegalArgumentException e) {
                            // an unreadable stored alert is skipped
                        }
                        if (loaded != null) {
                            // The dismissed ids are loaded before the check, and an alert whose id
                            // is among them never becomes pending here.
                            RequestValidator.loadDismissed();
                            if (!RequestValidator.dismissedIds.contains(loaded.id)) {
                                // With bit 0x100 set, the alert has a discard interval in seconds.
                                // It becomes pending only when more seconds than that have passed
                                // since the last discard; for example, an interval of 3600 with a
                                // discard 7200 s ago qualifies.
                                if ((loaded.bitField & 0x100) == 256) {
                                    long discarded = Storage.prefsOf(AppConfig.instance.storage).getLong("last_app_alert_discard", 0L);
                                    if ((int) ((System.currentTimeMillis() - discarded) / 1000L) > loaded.discardInterval) {
                                        RequestValidator.pendingAlert = loaded;
                                    }
                                } else {
                                    RequestValidator.pendingAlert = loaded;
                                }
                            }
                        }
                    }
                }

                AppAlert alert = RequestValidator.pendingAlert;
                if (alert != null) {
                // A launcher-only alert is shown only when this activity's class is one the
                // package lists for MAIN with the LAUNCHER category; otherwise the run ends.
                if (alert.launcherOnly && (AppInfo.packageManager().queryIntentActivities((new Intent("android.intent.action.MAIN")).addCategory("android.intent.category.LAUNCHER").setPackage(activity.getPackageName()), 0).stream().map(ri -> ri.activityInfo != null ? ri.activityInfo.name : null).filter(name -> name != null && name.equals(activity.getClass().getName())).findFirst().orElse(null) == null)) {
                        break;
                    }
                    int displayMode;
                    // Display types 0, 1, 3 and 4 map to modes 1 to 4. Any other type, including
                    // 2, gives 0, which the lookup below treats as 1.
                    switch (alert.displayType) {
                        case 0:
                            displayMode = 1;
                            break;
                        case 1:
                            displayMode = 2;
                            break;
                        case 3:
                            displayMode = 3;
                            break;
                        case 4:
                            displayMode = 4;
                            break;
                        default:
                            displayMode = 0;
                            break;
                    }
                    // The mode passes through EventCodes.ordinal and the AlertDisplaySwitch table
                    // to choose a branch. Branch 1 runs ReportTask code 20 on the UI thread, 2
                    // shows a slider, 3 posts a notification and 4 shows a popup.
                    switch (AlertDisplaySwitch.map[EventCodes.ordinal(displayMode == 0 ? 1 : displayMode)]) {
                        case 1:
                            DeviceUtils.runOnUi(new ReportTask(activity, 20, alert));
                            break;
                        case 2:
                            boolean animate = SliderManager.animate;
                            // The slider is posted as a mode 1 instance, 200 ms later when it
                            // animates and at once otherwise.
                            SliderManager.handler.postDelayed(new DeferredAlertAction(activity, alert, animate), animate ? 200 : 0);
                            break;
                        case 3:
                            android.app.PendingIntent pi = null;
                            // Without an action the notification gets no content intent. With one,
                            // the alert's bytes go in an intent to AppBrainService, and using the
                            // alert id as the request code keeps PendingIntents for different
                            // alerts apart.
                            if (alert.hasAction()) {
                                Intent intent = new Intent(activity, com.appbrain.AppBrainService.class);
                                intent.setAction("appalert");
                                intent.putExtra("appbrain.internal.AppAlertNotificationManager.Alert", alert.toByteArray());
                                pi = PendingIntent.getService(activity, alert.id, intent, PendingIntent.FLAG_IMMUTABLE);
                            }

                            // With an empty title, the ticker uses the alert text and the content
                            // title uses the app's label.
                            final String tickerText = !TextUtils.isEmpty(alert.title) ? alert.title : alert.text;
                            final String contentTitle = !TextUtils.isEmpty(alert.title) ? alert.title : AppInfo.packageManager().getApplicationLabel(activity.getApplicationInfo()).toString();
                            String language = LocaleInfo.current().language;
                            // The channel is ensured before the builder is used, with EventLogger
                            // strings 32 and 33 for the current language.
                            DisplayUtils.get().ensureNotificationChannel(activity, EventLogger.getString(language, 32), EventLogger.getString(language, 33));

                            Notification notification = DisplayUtils.get().notificationBuilder(activity).setContentTitle(contentTitle).setContentText(alert.text).setContentIntent(pi).build();
                            // If the builder returns null nothing is posted, but the alert is
                            // still marked shown below.
                            if (notification != null) {
                                notification.tickerText = tickerText;
                                notification.icon = activity.getApplicationInfo().icon;
                                // Auto-cancel replaces all other flags, and the next line takes
                                // vibration out of the defaults.
                                notification.flags = Notification.FLAG_AUTO_CANCEL;
                                notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                                ((android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).notify("appbrain.internal.AppAlertNotificationManager", alert.id, notification);
                            }
                            RequestValidator.markShown(alert, false);
                            break;
                        case 4:
                            // The popup controller is created on first use and kept in
                            // RequestValidator, so later runs share it.
                            if (RequestValidator.popupController == null) {
                                RequestValidator.popupController = new AlertPopupController();
                            }
                            // An idle handler on this thread's queue starts the popup only once
                            // the queue has no pending work.
                            Looper.myQueue().addIdleHandler(new WebViewIdleHandler(activity, alert, RequestValidator.popupController));
                            break;
                    }
                }
                break;
            default:
                // The event is delivered at most once per instance; setting flag records the
                // delivery.
                if (!flag) {
                    ((LifecycleRegistry) context).handleLifecycleEvent((Lifecycle.Event) target);
                    flag = true;
                }
                break;
        }
    }

    /**
     * Builds a mode 1 slider action; b turns on the slide-in animation.
     */
    public DeferredAlertAction(final Activity activity, final AppAlert alert, boolean b) {
        mode = 1;
        context = activity;
        this.target = alert;
        flag = b;
    }

    /**
     * Builds a mode 0 tracking action; when b is true, the elapsed-time report is skipped.
     */
    public DeferredAlertAction(ActivityTracker result, final Activity activity, boolean b) {
        mode = 0;
        this.target = result;
        this.context = activity;
        flag = b;
    }

    /**
     * Builds a mode 3 action; flag starts false, so the first run delivers the event.
     */
    public DeferredAlertAction(final LifecycleRegistry registry, final Lifecycle.Event event) {
        mode = 3;
        context = registry;
        this.target = event;
    }

    /**
     * Builds a mode 2 action; b turns on the ping check before the alert is handled.
     */
    public DeferredAlertAction(final SdkInitializer init, boolean b, final Context context) {
        mode = 2;
        this.target = init;
        flag = b;
        this.context = context;
    }
}
