// Stands in for a Material 3 alert dialog composable (served only as AARs): a card above a dimmed screen
// with a title, a text and buttons. alert keeps its own visibility and any of its buttons closes it;
// basic is shown while its caller composes it and asks the caller to dismiss it.
package dialogs;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.ui.Modifier;

import composition.UiComposer;

import kotlin.jvm.functions.Function0;

import surfaces.Surfaces;

import theme.AppTheme;
import androidx.compose.runtime.MutableState;

public final class Dialogs {
    private Dialogs() {
    }

    /**
     * A dialog with a title, a text and up to four buttons (confirm, neutral, dismiss, cancel). The
     * other arguments (icon, colours, shape, properties and their flags) keep their defaults here.
     */
    public static void alert(Object icon, String text, Object textStyle, boolean textSelectable, Object iconTint, Object shape, boolean dismissOnBackPress, boolean dismissOnClickOutside, String title, String confirmLabel, String neutralLabel, String dismissLabel, Object onConfirm, String cancelLabel, Object onNeutral, Object onDismiss, Object onCancel, Object containerColor, Object titleColor, Object textColor, boolean usePlatformWidth, Object buttonColors, Object properties, boolean secure, Object tonalElevation, Object minWidth, boolean scrollable, Object maxHeight, Object contentPadding, boolean decorFitsSystemWindows, Object tag, UiComposer composer, int changed, int changed1, int changed2, int changed3) {
        composer.startGroup(-1850581232);
        Object remembered = composer.rememberedValue();
        if (!(remembered instanceof MutableState)) {
            remembered = new MutableState(Boolean.TRUE);
            composer.updateRememberedValue(remembered);
        }
        MutableState visible = (MutableState) remembered;
        if ((Boolean) visible.getValue()) {
            Function0<Object> close = () -> {
                visible.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            };
            card(title, text, new String[] {confirmLabel, neutralLabel, dismissLabel, cancelLabel}, close, dismissOnClickOutside ? close : null, composer);
        }
        composer.endGroup();
    }

    /** A dialog with a title, a text and one button; the button and a touch outside call onDismiss. */
    public static void basic(Function0<?> onDismiss, String title, String text, String buttonLabel, UiComposer composer) {
        composer.startGroup(-1183232125);
        card(title, text, new String[] {buttonLabel}, onDismiss, onDismiss, composer);
        composer.endGroup();
    }

    private static void card(String title, String text, String[] labels, Function0<?> onButton, Function0<?> onOutside, UiComposer composer) {
        FrameLayout scrim = new FrameLayout(composer.context);
        scrim.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrim.setBackgroundColor(0x66000000);
        if (onOutside != null) {
            scrim.setOnClickListener(v -> onOutside.invoke());
        }
        LinearLayout box = new LinearLayout(composer.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setClickable(true);
        int pad = Surfaces.dp(box, 24);
        box.setPadding(pad, pad, pad, Surfaces.dp(box, 12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(AppTheme.surface);
        background.setCornerRadius(Surfaces.dp(box, 28));
        box.setBackground(background);
        FrameLayout.LayoutParams at = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        at.leftMargin = at.rightMargin = Surfaces.dp(box, 32);
        box.setLayoutParams(at);
        scrim.addView(box);
        composer.emitOverlay(scrim);
        LinearLayout buttons = new LinearLayout(composer.context);
        buttons.setGravity(Gravity.END);
        // More than two buttons stack at the end, as Material's dialogs do when a row is too narrow.
        buttons.setOrientation(labels.length > 2 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        buttons.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        composer.inside(box, () -> {
            Surfaces.text(title, 22, false, Modifier.Companion, composer);
            Surfaces.text(text, 14, false, Modifier.Companion, composer);
            composer.emit(buttons);
        });
        for (String label : labels) {
            if (label != null) {
                Button button = new Button(composer.context);
                button.setText(label);
                button.setAllCaps(false);
                button.setTextColor(AppTheme.primary);
                button.setBackground(null);
                button.setMinWidth(0);
                button.setMinimumWidth(0);
                button.setOnClickListener(v -> onButton.invoke());
                buttons.addView(button);
            }
        }
        ((LinearLayout.LayoutParams) box.getChildAt(1).getLayoutParams()).topMargin = Surfaces.dp(box, 16);
    }
}
