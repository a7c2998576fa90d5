package app.ui.menu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** An icon button's click (kinds 3 to 6, one per button): runs the button's action. */
public final class ActionClickLambda extends Lambda implements Function0 {
    public final Function0 onClick;
    public final int kind;

    public ActionClickLambda(Function0 onClick, int kind) {
        super(0);
        this.onClick = onClick;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        onClick.invoke();
        return Unit.INSTANCE;
    }
}
