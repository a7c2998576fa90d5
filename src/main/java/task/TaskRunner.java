/*
 * Runs many small jobs through one Runnable: run() switches on kind and casts payload to the type
 * that case expects, so the pair must match or the cast throws ClassCastException. Cases drive
 * WorkManager workers, Play services connection callbacks, app set ID expiry, view fades and
 * visibility, preference writes, advertising ID loading and SDK setup checks. Kind 26 runs
 * initialize(), which seeds experiment bits, releases their latch, runs init listeners and posts a
 * kind-25 runner through util.MainThread to run ready listeners. Kind 24 runs checkExpiry(), and
 * kinds outside 0 to 28 hand a TaskRunner payload to AppConfig.executor.
 */
package task;

import app.ads.FinishedSession;
import app.ads.RequestBuilder;
import app.ads.PdnReportTask;
import app.ads.LastPdnReport;
import app.ads.EventLogger;
import app.ads.AdvertisingIdLoader;
import app.ads.SheetHolder;
import app.ads.OfferWebViewClient;
import app.ads.OfferChromeClient;
import app.ads.SdkInitializer;
import app.ads.OfferwallScreen;
import app.ads.ScreenHost;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.lifecycle.LiveData;
import androidx.work.ListenableWorker.Result;
import androidx.work.Logger;
import androidx.work.Worker;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.impl.workers.DelegateResultListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.internal.CancellableTimer;
import com.google.android.gms.ads.internal.InternalRequest;
import com.google.android.gms.ads.internal.RequestDispatcher;
import com.google.android.gms.ads.internal.RequestTracker;
import com.google.android.gms.ads.internal.overlay.AdOverlay;
import com.google.android.gms.ads.internal.overlay.OverlaySwitch;
import com.google.android.gms.appset.AppSetIdStore;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiCallArgs;
import com.google.android.gms.common.api.internal.ApiCallHolder;
import com.google.android.gms.common.api.internal.ApiConnection;
import com.google.android.gms.common.api.internal.SignInCallback;
import com.google.android.gms.common.api.internal.SignOutNotice;
import com.google.android.gms.common.api.internal.TaskCallback;
import com.google.common.util.concurrent.ListenableFuture;

import common.AppConfig;
import common.AppInfo;
import common.InstallSource;
import common.PrefsEditor;
import common.Prefs;
import util.ExperimentBits;
import common.Storage;

import util.DisplayUtils;
import common.LocalCache;
import app.ads.BannerController;
import app.ads.TextAnimationListener;
import app.ads.RemoveViewAnimationListener;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Intrinsics;
import util.StringConcat;

// Runs one of several small tasks, chosen by kind, on the given payload.
public final class TaskRunner implements Runnable {
    /**
     * Selects the switch case in run(); it is fixed at construction, so each instance always does
     * the same job.
     */
    public final int kind;
    /**
     * The object the chosen case works on; its runtime type must be the one that case casts to.
     */
    public final Object payload;

    /**
     * Callers pick kind and payload together; no check ties the two at construction, so a mismatch
     * only shows when run() casts.
     */
    public TaskRunner(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public TaskRunner(ApiCallArgs args, ApiCallHolder holder) {
        this.kind = 4;
        this.payload = holder;
    }

    /**
     * Loads the cache value once, then marks it expired when its stored timestamp falls outside
     * the allowed window, and delivers a SaveValueCallback for it.
     */
    private final void checkExpiry() {
        LocalCache cache = (LocalCache) this.payload;
        // The cache's flags loaded and expired are read and set under its own lock, so
        // concurrent runs load and flag it only once.
        synchronized (cache) {
            if (!cache.loaded) {
                cache.loaded = true;
                cache.value = cache.load(Storage.prefsOf(AppConfig.instance.storage));
            }
            if (!cache.expired) {
                // A missing key reads as 0, which counts as expired whenever the current time
                // exceeds maxAge.
                long storedTime = Storage.prefsOf(AppConfig.instance.storage).getLong(cache.key, 0L);
                long currentTimeMillis = System.currentTimeMillis();
                // Example: now 10000 and maxAge 3000 give the window 7000 to 10000. A stored 8000
                // keeps the value, while 6000 (too old) or 12000 (in the future, such as after a
                // clock change) sets expired.
                if (storedTime > currentTimeMillis || storedTime < currentTimeMillis - cache.maxAge) {
                    cache.expired = true;
                    cache.deliver(new common.SaveValueCallback(2, cache));
                }
            }
        }
    }

    /**
     * Runs once per AppConfig, via kind 26. The order matters: storage loads before the seed is
     * read, the seed and slots are filled before the latch opens, and init listeners run only
     * after state becomes 3.
     */
    private final void initialize() {
        Storage.load(((AppConfig) this.payload).storage);
        Prefs prefs = ((AppConfig) this.payload).storage.prefs;
        String packageName = DisplayUtils.getAppContext().getPackageName();
        boolean hasStoredBits;
        synchronized (prefs) {
            // Checks both the saved values and the pending writes under the prefs lock, so a seed
            // written by apply() but not yet stored still counts and is not replaced.
            hasStoredBits = prefs.values.containsKey("expbits") || prefs.pending.containsKey("expbits");
        }
        if (hasStoredBits) {
            // The -1 default is reached only if the key vanished between the check and the read.
            ExperimentBits.seed = prefs.getLong("expbits", -1L);
        } else {
            // A new seed hashes the package name with the hex form of a SecureRandom long, then is
            // saved so later launches reuse the same bits.
            long bits = DisplayUtils.hash(packageName + Long.toHexString(new SecureRandom().nextLong()));
            ExperimentBits.seed = bits;
            PrefsEditor editor = new PrefsEditor(prefs);
            editor.putLong("expbits", bits);
            editor.apply();
        }
        // Slots whose widths(8) entry is not 8 stay 0.
        ExperimentBits.slotValues = new long[util.ExperimentSlots.widths(8).length];
        String hexString = Long.toHexString(ExperimentBits.seed);
        for (int i = 0; i < ExperimentBits.slotValues.length; i++) {
            // Example: a seed whose hex form is "1f" gives slot 3 the value hash("1f3"), so each
            // slot is derived from the seed and its index alone.
            if (util.ExperimentSlots.widths(8)[i] == 8) {
                ExperimentBits.slotValues[i] = DisplayUtils.hash(hexString + Integer.toString(i));
            }
        }
        // Released only after ExperimentBits.seed and ExperimentBits.slotValues are filled, so threads waiting on the latch see
        // both.
        ExperimentBits.ready.countDown();
        // Reads slot 7, so widths(8) must have at least 8 entries or this throws. When the slot's
        // lowest bit is 1, util.MainThread.handler is replaced with an async handler on the main
        // looper.
        if ((ExperimentBits.slotValues[7] & 1L) == 1L) {
            util.MainThread.handler = DisplayUtils.get().createAsyncHandler(Looper.getMainLooper());
        }
        // These two stores load after the latch opens, so threads waiting only on the experiment
        // bits are not held back by them.
        Storage.load(((AppConfig) this.payload).configPrefs);
        Storage.load(((AppConfig) this.payload).statePrefs);
        ((AppConfig) this.payload).state = 3;
        // Ready listeners are posted through util.MainThread as a kind-25 runner that wraps this
        // runner, rather than run inline.
        util.MainThread.post(new TaskRunner(25, this));
        // Init listeners run on the calling thread, over the list that copyUnderLock returns for
        // initListeners.
        for (Runnable runnable : (ArrayList<Runnable>) util.LifecycleHelpers.copyUnderLock(((AppConfig) this.payload).initListeners)) {
            runnable.run();
        }
    }

    @Override
    public final void run() {
        // Each case returns right after its work, so none falls through to the next.
        switch (this.kind) {
            case 0:
                // The worker's result, or whatever it throws, always goes to worker.mFuture. Nothing
                // escapes run().
                Worker worker = (Worker) this.payload;
                try {
                    Result result = worker.doWork();
                    worker.mFuture.set(result);
                    return;
                } catch (Throwable th) {
                    worker.mFuture.setException(th);
                    return;
                }
            // Starts the connection attempt on whatever thread runs this runner.
            case 1:
                ((ApiConnection) this.payload).connect();
                return;
            case 2:
                // Disconnects the client named by the sign-out notice, giving its class name in
                // the reason string.
                Api.Client client = ((ApiConnection) ((SignOutNotice) this.payload).connection).client;
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 3:
                ((SignInCallback) this.payload).connection.onConnectionFailed(new ConnectionResult(4));
                return;
            case 4:
                throw null;
            case 5:
                // Runs the delegate worker only when its WorkSpec constraints hold. Each early
                // exit sets mFuture to Failure or Retry, and a started delegate's result is
                // handled by DelegateResultListener.
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.payload;
                String delegateClassName = constraintTrackingWorker.getInputData().getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                // A missing or empty class name skips all delegate setup and reaches the error log
                // and Failure below.
                if (!TextUtils.isEmpty(delegateClassName)) {
                    // The created delegate is stored in mDelegate before the null check, so a
                    // later startWork call uses this same instance.
                    if ((constraintTrackingWorker.mDelegate = constraintTrackingWorker.getWorkerFactory().createWorkerWithDefaultFallback(constraintTrackingWorker.getApplicationContext(), delegateClassName, constraintTrackingWorker.mWorkerParameters)) == null) {
                        Logger.get().debug(ConstraintTrackingWorker.TAG, "No worker to delegate to.");
                        constraintTrackingWorker.mFuture.set(new Result.Failure());
                        return;
                    }
                    // Looks up this worker's WorkSpec by its id string in the WorkManager
                    // database. A missing row ends in Failure, since constraints cannot be
                    // checked.
                    WorkSpec workSpec = WorkManagerImpl.getInstance(constraintTrackingWorker.getApplicationContext()).mWorkDatabase.workSpecDao().getWorkSpec(constraintTrackingWorker.getId().toString());
                    if (workSpec == null) {
                        constraintTrackingWorker.mFuture.set(new Result.Failure());
                        return;
                    }
                    // The tracker gets this worker as its callback and only this worker's
                    // WorkSpec, so areAllConstraintsMet is asked about this id alone.
                    WorkConstraintsTracker tracker = new WorkConstraintsTracker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                    tracker.replace(Collections.singletonList(workSpec));
                    // Unmet constraints give Retry rather than Failure, so WorkManager can run the
                    // work again later.
                    if (!tracker.areAllConstraintsMet(constraintTrackingWorker.getId().toString())) {
                        Logger.get().debug(ConstraintTrackingWorker.TAG, StringConcat.concat("Constraints not met for delegate ", delegateClassName, ". Requesting retry."));
                        constraintTrackingWorker.mFuture.set(new Result.Retry());
                        return;
                    }
                    Logger.get().debug(ConstraintTrackingWorker.TAG, Intrinsics.stringPlus("Constraints met for delegate ", delegateClassName));
                    try {
                        ListenableFuture startWork = constraintTrackingWorker.mDelegate.startWork();
                        // The listener runs on the background executor once the delegate's future
                        // completes.
                        startWork.addListener(new DelegateResultListener(10, constraintTrackingWorker, startWork, false), constraintTrackingWorker.getBackgroundExecutor());
                        return;
                    } catch (Throwable startError) {
                        Logger logger = Logger.get();
                        String tag = ConstraintTrackingWorker.TAG;
                        logger.debug(tag, StringConcat.concat("Delegated worker ", delegateClassName, " threw exception in startWork."), startError);
                        // mAreConstraintsUnmet is read under mLock: if constraints were reported
                        // unmet meanwhile, the startWork exception becomes Retry, otherwise
                        // Failure.
                        synchronized (constraintTrackingWorker.mLock) {
                            if (constraintTrackingWorker.mAreConstraintsUnmet) {
                                Logger.get().debug(tag, "Constraints were unmet, Retrying.");
                                constraintTrackingWorker.mFuture.set(new Result.Retry());
                                return;
                            } else {
                                constraintTrackingWorker.mFuture.set(new Result.Failure());
                                return;
                            }
                        }
                    }
                }
                Logger.get().error(ConstraintTrackingWorker.TAG, "No worker to delegate to.");
                constraintTrackingWorker.mFuture.set(new Result.Failure());
                return;
            case 6:
                ((CountDownLatch) this.payload).countDown();
                return;
            case 7:
                AppSetIdStore appSetStore = (AppSetIdStore) this.payload;
                SharedPreferences idPrefs = AppSetIdStore.preferences((Context) appSetStore.context);
                // Validity window added to the last-used time; a stored time of -1 means none was
                // recorded.
                long validityMillis = 33696000000L;
                long lastUsed = idPrefs.getLong("app_set_id_last_used_time", -1L);
                long expiry = -1;
                boolean noExpiry;
                // noExpiry is true when no last-used time exists, or when the sum equals -1, which
                // would look like the "none" marker.
                if (lastUsed != -1 && lastUsed + 33696000000L != -1) {
                    noExpiry = false;
                } else {
                    noExpiry = true;
                }
                if (!noExpiry) {
                    expiry = lastUsed + validityMillis;
                }
                boolean expired = false;
                // Example: lastUsed 1000 gives expiry 1000 + 33696000000, and the ID is cleared
                // only once the wall clock passes that value.
                if (expiry != -1 && System.currentTimeMillis() > expiry) {
                    expired = true;
                }
                if (expired) {
                    Context context = (Context) appSetStore.context;
                    // commit() writes synchronously and returns false on failure; a failure is
                    // only logged, and the last-used time is still cleared.
                    if (!AppSetIdStore.preferences(context).edit().remove("app_set_id").commit()) {
                        String appPackage = String.valueOf(context.getPackageName());
                        String message;
                        // String.valueOf turns a null package name into "null", so only a truly
                        // empty name drops the suffix.
                        if (appPackage.length() != 0) {
                            message = "Failed to clear app set ID generated for App ".concat(appPackage);
                        } else {
                            message = new String("Failed to clear app set ID generated for App ");
                        }
                        Log.e("AppSet", message);
                    }
                    // Clears the last-used time from the "app_set_id_storage" preferences, so the
                    // next run finds no expiry until a new time is stored.
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        String appPackage2 = String.valueOf(context.getPackageName());
                        String message2 = appPackage2.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(appPackage2) : new String("Failed to clear app set ID last used time for App ");
                        Log.e("AppSet", message2);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                // The size is updated before a sample is sent, so the sample follows the new size.
                BannerController target = (BannerController) this.payload;
                target.updateSize();
                target.sendSample();
                return;
            case 9:
                // Fades the owner's label from opaque to transparent over 200 ms. The listener
                // gets this runner, and it is attached before the view starts the animation.
                View view = ((TextAnimationListener) this.payload).owner.label;
                RemoveViewAnimationListener listener = new RemoveViewAnimationListener(this);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(200L);
                alphaAnimation.startNow();
                alphaAnimation.setAnimationListener(listener);
                view.startAnimation(alphaAnimation);
                return;
            case 10:
                // Nothing is reported while no "pdn" string is stored.
                String storedValue = Storage.prefsOf(AppConfig.instance.configPrefs).getString("pdn", null);
                if (storedValue != null) {
                    LastPdnReport lastReport = (LastPdnReport) this.payload;
                    // Reports when the value changed or more than 480000 ms of elapsedRealtime
                    // passed, a clock that wall-clock changes do not affect. Example: last report
                    // at 1000000 with the same value skips at 1400000 and reports at 1480001.
                    if (!storedValue.equals(lastReport.value) || SystemClock.elapsedRealtime() > lastReport.reportedAt + 480000) {
                        // The value and time are recorded before the report task is queued, so a
                        // run soon after with the same value is skipped.
                        lastReport.value = storedValue;
                        lastReport.reportedAt = SystemClock.elapsedRealtime();
                        AppConfig.executor.execute(new PdnReportTask(storedValue, 0));
                        return;
                    }
                    return;
                }
                return;
            case 11:
                // Builds a fresh "ow" request body from settings read with false, then posts it.
                // Kind 12 posts whatever body is already set.
                RequestBuilder builder = new RequestBuilder(2);
                ((SheetHolder) this.payload).body = OfferwallScreen.encodeRequest(((SheetHolder) this.payload).request("ow", builder.settings.read(false)));
                ((SheetHolder) this.payload).post();
                return;
            case 12:
                ((SheetHolder) this.payload).post();
                return;
            case 13:
                OfferwallScreen clientScreen = ((OfferWebViewClient) this.payload).screen;
                // Hides the view (GONE) only when the host is not dismissed and it is not already hidden.
                if (!((ScreenHost) clientScreen.host).isDismissed() && clientScreen.container.getVisibility() != View.GONE) {
                    clientScreen.container.setVisibility(View.GONE);
                    return;
                }
                return;
            case 14:
                OfferwallScreen chromeScreen = ((OfferChromeClient) this.payload).screen;
                // Same rule as the previous case, applied to the view held by OfferChromeClient.
                if (!((ScreenHost) chromeScreen.host).isDismissed() && chromeScreen.container.getVisibility() != View.GONE) {
                    chromeScreen.container.setVisibility(View.GONE);
                    return;
                }
                return;
            // Stops the countdown and marks the overlay finished before making its view visible.
            // The view is left hidden when OverlaySwitch.keepsViewHidden() says so.
            case 15:
                ((AdOverlay) this.payload).stopCountdown();
                ((AdOverlay) this.payload).finished = true;
                if (!OverlaySwitch.keepsViewHidden()) {
                    ((AdOverlay) this.payload).view.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 16:
                // Stores the session's total milliseconds under "sest_totta" and commits through
                // AppConfig.apply.
                Prefs sessionPrefs = Storage.prefsOf(AppConfig.instance.storage);
                PrefsEditor sessionEditor = new PrefsEditor(sessionPrefs);
                sessionEditor.putLong("sest_totta", ((FinishedSession) this.payload).totalMillis);
                AppConfig.apply(sessionEditor);
                return;
            case 17:
                // Only a null Bundle counts as a fresh start; a non-null one does nothing.
                if (((Bundle) this.payload) == null) {
                    util.LifecycleHelpers.countFreshStart();
                    return;
                }
                return;
            case 18:
                AdvertisingIdLoader idLoader = (AdvertisingIdLoader) this.payload;
                AdvertisingIdClient.Info info = null;
                // Up to three attempts, skipped while a debugger is attached.
                if (!Debug.isDebuggerConnected()) {
                    int attempt = 0;
                    // An IOException waits 500 ms and tries again, up to three tries in all.
                    while (attempt < 3) {
                        try {
                            try {
                                info = AdvertisingIdClient.getAdvertisingIdInfo(DisplayUtils.getAppContext());
                                break;
                            } catch (IOException e) {
                                Thread.sleep(500L);
                                attempt++;
                            }
                        } catch (Throwable t) {
                            // Any other throwable, including an interrupt during the sleep, ends
                            // the retries at once with info still unset.
                            break;
                        }
                    }
                }
                // When the client gave no info, secure settings are tried, and any Exception there
                // leaves info null.
                if (info == null) {
                    try {
                        info = AdvertisingIdLoader.fromSecureSettings();
                    } catch (Exception ignored) {
                    }
                }
                // info is set before the latch opens, so waiters that pass the latch read the
                // final value, which may be null.
                idLoader.info = info;
                idLoader.latch.countDown();
                return;
            case 19:
                InternalRequest request = (InternalRequest) this.payload;
                RequestTracker.setStarted(request, true);
                String requestName = request.name;
                int mode;
                // Maps the request mode for dispatch: 1 becomes 2, 3 and 4 stay the same, and
                // anything else, including 2, becomes 1.
                switch (request.mode) {
                    case 1:
                        mode = 2;
                        break;
                    case 3:
                        mode = 3;
                        break;
                    case 4:
                        mode = 4;
                        break;
                    default:
                        mode = 1;
                        break;
                }
                // Marked started before dispatch, so the tracker sees the request as running while
                // it is sent.
                RequestDispatcher.dispatch(null, requestName, mode);
                return;
            case 20:
                ((CancellableTimer) this.payload).cancel();
                return;
            case 21:
                // Runs storage loading first, then checks the manifest unless the installer
                // package or the device brand matches the checked values.
                SdkInitializer setup = (SdkInitializer) this.payload;
                setup.storageLoad.run();
                EventLogger.getString("en", 0);
                if (!"com.android.vending".equals(InstallSource.get().installer) && !Build.BRAND.contains("GeneralMobile")) {
                    Context appContext = DisplayUtils.getAppContext();
                    PackageManager packageManager = AppInfo.packageManager();
                    try {
                        try {
                            // Each missing activity or service becomes an IllegalStateException
                            // that names the missing component.
                            packageManager.getActivityInfo(new ComponentName(appContext, "com.appbrain.AppBrainActivity"), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            throw new IllegalStateException("No AppBrainActivity defined in the manifest!");
                        }
                        try {
                            packageManager.getServiceInfo(new ComponentName(appContext, "com.appbrain.AppBrainService"), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            throw new IllegalStateException("No AppBrainService defined in the manifest!");
                        }
                        try {
                            packageManager.getServiceInfo(new ComponentName(appContext, "com.appbrain.AppBrainJobService"), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            throw new IllegalStateException("No AppBrainJobService defined in the manifest!");
                        }
                        // Network permission is checked only after all three components are found.
                        if (appContext.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
                            throw new IllegalStateException("Add the INTERNET permission to your Android manifest!");
                        }
                        // Unlike the checks above, a failed keep-rules check does not throw. It
                        // records false, logs an error and posts a SetupProblemToast through
                        // util.MainThread.
                        boolean configured = SdkInitializer.classNamesKept();
                        setup.keepRulesApplied = configured;
                        if (!configured) {
                            Log.println(Log.ERROR, "AppBrain", "The AppBrain SDK requires changes to your ProGuard config! Please check https://bit.ly/2LjzK2N for the correct AppBrain SDK setup.");
                            util.MainThread.post(new util.SetupProblemToast(appContext, 1));
                            return;
                        }
                        return;
                    } catch (RuntimeException e) {
                        Log.println(Log.ERROR, "AppBrain", "Please check https://bit.ly/2LjzK2N for the correct AppBrain SDK setup.");
                        throw e;
                    }
                }
                return;
            case 22:
                Object pendingValue;
                // The pending value is taken and reset to the LiveData.NOT_SET marker under the lock, so each
                // value is delivered once. Delivery happens outside the lock.
                synchronized (((LiveData) this.payload).mDataLock) {
                    pendingValue = ((LiveData) this.payload).mPendingData;
                    ((LiveData) this.payload).mPendingData = LiveData.NOT_SET;
                }
                ((LiveData) this.payload).setValue(pendingValue);
                return;
            case 23:
                ((TaskCallback) this.payload).deliver();
                return;
            case 24:
                checkExpiry();
                return;
            case 25:
                // The payload is the TaskRunner queued by initialize(); its payload's ready listeners
                // run here.
                for (Runnable runnable : (ArrayList<Runnable>) util.LifecycleHelpers.copyUnderLock(((AppConfig) ((TaskRunner) this.payload).payload).readyListeners)) {
                    runnable.run();
                }
                return;
            case 26:
                initialize();
                return;
            case 27:
                ((InstallSource) this.payload).saveOnce.run();
                return;
            case 28:
                // Reads the user agent for the app context and passes it to the callback's accept.
                String value = DisplayUtils.get().getUserAgent(DisplayUtils.getAppContext());
                ((common.SaveValueCallback) this.payload).accept(value);
                return;
            default:
                // Any kind outside 0 to 28 treats the payload as another TaskRunner and runs it on
                // AppConfig.executor instead of the current thread.
                AppConfig.executor.execute((TaskRunner) this.payload);
                return;
        }
    }
}
