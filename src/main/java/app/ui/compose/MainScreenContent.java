/*
 * One lambda class serves three nested composable bodies, chosen by kind. The default kind starts
 * ads setup once, sends a consent information update and applies the app theme around a kind 1
 * body. Kind 1 places a full-size surface that holds a kind 0 body. Kind 0 renders the activity's
 * screen and sets the shared title and description. Each kind first honours the composer's skip
 * check.
 */
package app.ui.compose;

import ads.AdsInitTask;
import ads.AdsState;
import ads.ConsentCallback;

import app.AppContent;

import text.ConsentErrorHandler;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import surfaces.Surfaces;

import composition.UiComposer;

import coroutines.Launcher;

import composables.LambdaFactory;

import consentinfo.ConsentUpdateTask;

import android.util.Log;

import coroutines.LifecycleScope;

import ba.com.m_soft.kredit.MainActivity;

import consentinfo.ConsentComponents;
import consentinfo.ConsentInfo;
import consentinfo.TaskExecutor;

import kotlin.jvm.functions.Function2;

import java.util.concurrent.atomic.AtomicBoolean;

import requests.ConsentRequest;

import resources.StringResources;

import kotlin.Unit;

import theme.AppTheme;
import androidx.compose.foundation.layout.SizeKt;

public final class MainScreenContent extends Lambda implements Function2 {
    /**
     * 0 is the screen body, 1 is the surface, and any other value is the root that also sets up
     * ads and consent.
     */
    public final int kind;
    public final MainActivity activity;

    public MainScreenContent(MainActivity activity, int kind) {
        super(2);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                UiComposer composer = (UiComposer) p1;
                if ((((Number) p2).intValue() & 0xB) == 0x2 && composer.isSkipping()) {
                    composer.skipToEnd();
                    return Unit.INSTANCE;
                } else {
                    MainActivity mainActivity = this.activity;
                    mainActivity.renderScreen(0, composer);

                    // The title and description are written into AppContent's static fields after
                    // the screen is rendered, and again on every recomposition of this body.
                    AppContent.title = "Kredit 2.24";
                    String description = StringResources.get(2131492991, composer);
                    Intrinsics.checkNotNullParameter(description, "<set-?>");
                    AppContent.description = description;
                    return Unit.INSTANCE;
                }
            }
            case 1: {
                UiComposer composer = (UiComposer) p1;
                if ((((Number) p2).intValue() & 0xB) == 0x2 && composer.isSkipping()) {
                    composer.skipToEnd();
                } else {
                    // LambdaFactory.remember keeps the kind 0 body under a fixed key, so
                    // recomposition reuses it instead of building a new lambda.
                    Surfaces.surface(SizeKt.FillWholeMaxSize, null, 0L, 0L, 0.0F, 0.0F, null, LambdaFactory.remember(2074291734, new MainScreenContent(this.activity, 0), composer), composer, 12582918, 126);
                }
                return Unit.INSTANCE;
            }
            default: {
                UiComposer composer = (UiComposer) p1;
                if ((((Number) p2).intValue() & 0xB) == 0x2 && composer.isSkipping()) {
                    composer.skipToEnd();
                } else {
                    final MainActivity mainActivity = this.activity;

                    Intrinsics.checkNotNullParameter(mainActivity, "mainActivity");
                    final AtomicBoolean initialized = AdsState.initialized;

                    // The shared flag is read and then set, so ads initialization is launched only
                    // while the flag is still false, and later recompositions skip it.
                    if (!initialized.get()) {
                        initialized.set(true);
                        Log.d("TAG, will init ads", initialized.toString());
                        // The init task runs in the activity's lifecycle scope.
                        Launcher.launch(LifecycleScope.of(mainActivity), null, null, new AdsInitTask(mainActivity, null), 3);
                    }

                    ConsentRequest request = new ConsentRequest();
                    ConsentInfo consentInfo = (ConsentInfo) ConsentComponents.of(mainActivity).infoProvider.get();
                    Intrinsics.checkNotNullExpressionValue(consentInfo, "getConsentInformation(...)");
                    final ConsentCallback callback = new ConsentCallback(consentInfo, mainActivity);
                    ConsentErrorHandler errorHandler = new ConsentErrorHandler(7);
                    final Object lock = consentInfo.lock;
                    // The requested flag is written under the consent object's own lock.
                    synchronized (lock) {
                        consentInfo.requested = true;
                    }

                    ConsentComponents components = consentInfo.components;

                    components.getClass();
                    // The update task is handed to the executor of the consent components.
                    ConsentUpdateTask task = new ConsentUpdateTask(components, mainActivity, request, callback, errorHandler, 1, false);
                    TaskExecutor executor = components.executor;
                    executor.execute(task);
                    // isReady is checked right after the task is submitted, and consentInfo is
                    // stored in AdsState only when it reports true.
                    if (consentInfo.isReady()) {
                        AdsState.consentInfo = consentInfo;
                    }

                    AppTheme.apply(false, false, LambdaFactory.remember(91715601, new MainScreenContent(mainActivity, 1), composer), composer, 432);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
