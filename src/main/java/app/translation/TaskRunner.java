/*
 * Packs one of several small UI jobs into a Runnable so it can be posted to a thread. The
 * constructor stores a target and a payload, and run casts both to the types its kind expects.
 * Pairing a kind with the wrong objects fails with ClassCastException when the job runs.
 */
package app.translation;

import kotlin.jvm.internal.Intrinsics;

import api.AdId;
import banners.BannerView;
import api.AdInstance;

import app.ads.AdSettingsBuilder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LongSparseArray;

import androidx.profileinstaller.ProfileInstallerInitializer;

import activity.BackDispatcher;
import activity.BackObserver;
import activity.BaseActivity;

import util.DisplayUtils;

import java.util.Random;

import androidx.profileinstaller.DelayedProfileTask;

/**
 * Single Runnable that dispatches on kind. Kind 0 applies translation responses, 1 sets the banner's
 * listener, 2 sets the analytics label, 3 sets the ad id, and 4 adds a back observer. Any other kind
 * schedules the profile task.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch taken in run.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunner(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ViewHost host = (ViewHost) this.target;
                LongSparseArray translationResponses = (LongSparseArray) this.payload;
                // TranslationHelper.dispatchTranslation posts kind 0 when responses arrive off the
                // main thread, so this branch applies them on the view's thread.
                TranslationHelper.applyTranslationResponses(
                        host,
                        translationResponses
                );
                return;
            }
            case 1: {
                BannerView banner = (BannerView) this.target;
                AdInstance listener = (AdInstance) this.payload;
                banner.settings.listener = listener;
                return;
            }

            case 2: {
                BannerView banner = (BannerView) this.target;
                String analyticsLabel = (String) this.payload;
                // getClass throws NullPointerException when the target is null, before any setting
                // is changed.
                banner.getClass();

                if (analyticsLabel != null) {
                    // Labels longer than 20 characters are cut, so a 25-character label keeps its
                    // first 20 characters; a null label passes through unchanged.
                    if (analyticsLabel.length() > 20) {
                        analyticsLabel = analyticsLabel.substring(0, 20);
                    }
                }

                AdSettingsBuilder adSettingsBuilder = banner.settings;
                // Setting a label also marks the settings as enabled, even when the label is null.
                adSettingsBuilder.enabled = true;
                adSettingsBuilder.analyticsLabel = analyticsLabel;
                return;
            }
            case 3: {
                AdSettingsBuilder adSettingsBuilder = ((BannerView) this.target).settings;
                AdId adId = (AdId) this.payload;
                String message;
                if (adId != null) {
                    // Throws NullPointerException early if the banner has no settings object.
                    adSettingsBuilder.getClass();
                    boolean isBanner = adId.banner;
                    // A non-banner ad id is recorded, logged and replaced with null. A null
                    // ad id is stored as is.
                    if (!isBanner) {
                        message = "Ad id '" + adId + "' is not a banner id. Using no ad id instead.";
                        DisplayUtils.record(message);
                        Log.println(Log.ERROR, "AppBrain", message);
                        adId = null;
                    }
                }
                adSettingsBuilder.adId = adId;
                return;
            }

            case 4: {
                BaseActivity activity = (BaseActivity) this.target;
                // Throws if the activity target is null, before the observer is built.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                BackDispatcher dispatcher = (BackDispatcher) this.payload;
                // The observer links the dispatcher to the activity, and adding it to the
                // lifecycle lets lifecycle events reach it from now on.
                BackObserver observer = new BackObserver(dispatcher, activity);
                activity.lifecycle.addObserver(observer);
                return;
            }

            default: {
                ProfileInstallerInitializer profileInstaller = (ProfileInstallerInitializer) this.target;
                profileInstaller.getClass();

                // From API 28 an async handler on the main thread is used, and its messages are
                // not held back by synchronization barriers.
                Handler handler = Build.VERSION.SDK_INT >= 28
                        ? Handler.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());

                // Random extra delay of up to one second
                int initialDelay = new Random().nextInt(Math.max(1000, 1));
                Context context = (Context) this.payload;
                // Math.max(1000, 1) is 1000, so nextInt returns 0 to 999 and the task runs 5000 to
                // 5999 ms after posting; for example, 5000 + 437 gives 5437 ms.
                handler.postDelayed(
                        new DelayedProfileTask(context, 0),
                        5000 + initialDelay
                );
                return;
            }


        }
    }
}
