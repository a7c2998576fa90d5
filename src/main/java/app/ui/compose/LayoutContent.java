/*
 * Composable body that receives content insets. It pads a fill-max-size modifier by those insets
 * and renders AppContent inside it, unless the composer can skip.
 */
package app.ui.compose;

import app.AppContent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import composition.UiComposer;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import scopes.ContentInsets;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.PaddingKt;

public final class LayoutContent extends Lambda implements Function3 {
    public static final LayoutContent INSTANCE = new LayoutContent(3);

    public LayoutContent(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ContentInsets it = (ContentInsets) p1;
        UiComposer composer = (UiComposer) p2;
        int changed = ((Number) p3).intValue();

        Intrinsics.checkNotNullParameter(it, "it");

        // When none of the bits in 14 are set, the caller left the change state of the insets
        // open, so it is worked out here: 4 if the composer reports the insets changed, 2 if not.
        int dirty = (changed & 14) != 0
                ? changed
                : (changed | (composer.hasChanged(it) ? (0x00000004): 0x00000002));

        // Skipping needs dirty & 91 to equal 18. For example, changed = 16 with unchanged insets
        // gives dirty = 18, and 18 & 91 = 18, so the old output is kept when the composer allows
        // it.
        if ((dirty & 91) == 18 && composer.isSkipping()) {
            composer.skipToEnd();
            return Unit.INSTANCE;
        } else {
            AppContent.render(
                    PaddingKt.padding(SizeKt.FillWholeMaxSize, it),
                    null,
                    composer,
                    0
            );
            return Unit.INSTANCE;
        }
    }
}
