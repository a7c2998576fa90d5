package app.ui.menu;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Menu item clicks. Kind 6 closes the menu (second) and runs the action (first); kind 7 closes the
 * menu (first) and opens the dialog (second).
 */
public final class MenuItemClickLambda extends Lambda implements Function0 {
    public final Object first;
    public final int kind;
    public final MutableState second;

    public MenuItemClickLambda(Object first, int kind, MutableState second) {
        super(0);
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        if (kind == 6) {
            second.setValue(Boolean.FALSE);
            ((Function0) first).invoke();
        } else {
            ((MutableState) first).setValue(Boolean.FALSE);
            second.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
