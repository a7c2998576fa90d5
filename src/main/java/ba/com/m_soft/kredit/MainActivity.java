/*
 * Hosts the app's main screen in a Compose view and composes it. The screen is a scaffold whose
 * top app bar shows the title and subtitle and the action buttons, plus a dialog whenever the
 * request counter is above zero. Three remembered states (menu open, about dialog shown, alert
 * requests) are captured by the click lambdas handed to TopAppBarContent. Clicks change these
 * states, and the next composition reads them.
 */
package ba.com.m_soft.kredit;

import androidx.compose.runtime.MutableState;

import activity.BaseActivity;

import android.os.Bundle;

import app.translation.ViewHost;
import app.ui.compose.ComposableLambdaHolder;
import app.ui.compose.MainScreenContent;
import app.ui.menu.AppIcons;
import app.ui.menu.StateClickLambda;
import app.ui.menu.TopAppBarContent;

import composables.LambdaFactory;
import composables.StoredLambda;

import composition.UiComposer;

import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import surfaces.Surfaces;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.SizeKt;

/** The launcher: its content is the main screen (MainScreenContent kind 2) in a Compose host view. */
public final class MainActivity extends BaseActivity {
    public ViewHost host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = new ViewHost(this);
        setContentView(host.view);
        host.setContent(new StoredLambda(-1106451350, new MainScreenContent(this, 2), true));
    }

    /**
     * The top app bar (title, subtitle, TopAppBarContent as its actions) over the content; the
     * menu's first item asks for the alert dialog, each time as a new one.
     */
    public final void renderScreen(int changed, UiComposer composer) {
        // The lambda lets the composer run screen() again later with its own composer and flags.
        composer.startRestartGroup(-1497614591, (c, arg, ch) -> screen(ch, c), null);
        screen(changed, composer);
        composer.endGroup();
    }

    private void screen(int changed, UiComposer composer) {
        // Bit 1 of changed forces a run. Without it, a composer that may skip skips the whole
        // screen.
        if ((changed & 1) == 0 && composer.isSkipping()) {
            composer.skipToEnd();
            return;
        }
        // Keep these three calls in this order. Each takes the composer's next remembered value,
        // so reordering them would give a state another state's stored value.
        MutableState menuExpanded = state(composer, Boolean.FALSE);
        MutableState dialogShown = state(composer, Boolean.FALSE);
        MutableState alertRequests = state(composer, 0);
        String title = getString(R.string.app_name);
        String subtitle = getString(R.string.about_text);
        ImageVector none = AppIcons.placeholder();
        // Of the four icon slots, only the second holds a real icon: info, whose click opens the
        // about dialog. The other three get the placeholder and a click that only closes the menu.
        TopAppBarContent actions = new TopAppBarContent(none, new StateClickLambda(menuExpanded, 3), false,
                AppIcons.info, new StateClickLambda(dialogShown, 4), true, none, new StateClickLambda(menuExpanded, 3), false,
                none, new StateClickLambda(menuExpanded, 3), false, this, menuExpanded, dialogShown, title, subtitle,
                true, new StateClickLambda(alertRequests, 5), true, getString(R.string.menu_new), AppIcons.refresh,
                getString(R.string.menu_share), getString(R.string.share_text), AppIcons.share,
                getString(R.string.menu_about), AppIcons.info, AppIcons.more, getString(R.string.more_options));
        StoredLambda titleContent = LambdaFactory.remember(-1766329437, (Function2<Object, Object, Object>) (c, ch) -> {
            Surfaces.text(title, 20, true, Modifier.Companion, (UiComposer) c);
            Surfaces.text(subtitle, 12, false, Modifier.Companion, (UiComposer) c);
            return Unit.INSTANCE;
        }, composer);
        StoredLambda actionsContent = LambdaFactory.remember(-1041101087, actions, composer);
        StoredLambda topBar = LambdaFactory.remember(-202735903, (Function2<Object, Object, Object>) (c, ch) -> {
            Surfaces.topAppBar(titleContent, actionsContent, (UiComposer) c);
            return Unit.INSTANCE;
        }, composer);
        Surfaces.scaffold(SizeKt.FillWholeMaxSize, topBar, ComposableLambdaHolder.scaffoldContentLambda, composer);
        // Each request gets a group keyed by the count. For example, going from 1 to 2 changes the
        // key, so a fresh dialog is composed instead of reusing the previous one's state.
        int requests = (Integer) alertRequests.getValue();
        composer.startGroup(-1170045962);
        // With zero requests, no dialog is composed.
        if (requests > 0) {
            composer.startGroup(requests);
            ComposableLambdaHolder.alertDialogLambda.invoke(composer, 0);
            composer.endGroup();
        }
        composer.endGroup();
    }

    /**
     * Returns the remembered MutableState. A new one holding initial is created and stored only
     * when the slot holds something else, as on the first composition. Later compositions keep the
     * current value and ignore initial.
     */
    private static MutableState state(UiComposer composer, Object initial) {
        Object remembered = composer.rememberedValue();
        if (!(remembered instanceof MutableState)) {
            remembered = new MutableState(initial);
            composer.updateRememberedValue(remembered);
        }
        return (MutableState) remembered;
    }
}
