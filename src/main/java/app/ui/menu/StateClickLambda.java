package app.ui.menu;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Clicks on one state: kind 1 opens or closes the menu, 2 closes the dialog, 3 closes the menu,
 * 4 opens the dialog, 5 counts one more request.
 */
public final class StateClickLambda extends Lambda implements Function0 {
    public final MutableState state;
    public final int kind;

    public StateClickLambda(MutableState state, int kind) {
        super(0);
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1:
                state.setValue(!(Boolean) state.getValue());
                break;
            case 4:
                state.setValue(Boolean.TRUE);
                break;
            case 5:
                state.setValue((Integer) state.getValue() + 1);
                break;
            default:
                state.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
