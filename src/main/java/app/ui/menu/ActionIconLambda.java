package app.ui.menu;

import D.b0_2;

import composition.UiComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** An icon button's content (kinds 1 to 4, one per button): the icon, without a description. */
public final class ActionIconLambda extends Lambda implements Function2 {
    public final f0.f_2 icon;
    public final int kind;

    public ActionIconLambda(f0.f_2 icon, int kind) {
        super(2);
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        UiComposer composer = (UiComposer) p1;
        if ((((Number) p2).intValue() & 0xb) == 2 && composer.isSkipping()) {
            composer.skipToEnd();
        } else {
            b0_2.a(icon, null, S.n_2.a, 0L, composer, 48, 8);
        }
        return Unit.INSTANCE;
    }
}
