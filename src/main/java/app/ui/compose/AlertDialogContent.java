/*
 * Composable body that builds an alert dialog. It looks up a title, a message and four button
 * labels from string resources through the composer, then passes them to Dialogs.alert with every
 * other option left at null or false.
 */
package app.ui.compose;

import kotlin.jvm.internal.Lambda;

import composition.UiComposer;

import dialogs.Dialogs;

import kotlin.jvm.functions.Function2;

import resources.StringResources;

import kotlin.Unit;

public final class AlertDialogContent extends Lambda implements Function2 {
    public static final AlertDialogContent INSTANCE = new AlertDialogContent(2);

    public AlertDialogContent(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        UiComposer composer = (UiComposer) p1;

        // When bits 0, 1 and 3 of the changed flags equal 2, the caller saw no change; if the
        // composer is also skipping, the previous output is kept and no strings are read.
        if ((((Number) p2).intValue() & 0xb) == 2&& composer.isSkipping()) {
            composer.skipToEnd();
            return Unit.INSTANCE;
        } else {
            String title = StringResources.get(2131493010, composer);
            String text = StringResources.get(2131492866, composer);

            String confirmButton    = StringResources.get(2131492879, composer);
            String dismissButton    = StringResources.get(2131492877, composer);
            String deleteButton     = StringResources.get(2131492878, composer);
            String cancelButton     = StringResources.get(2131492865, composer);

            // The six strings sit at fixed positions in the argument list, so reordering them
            // changes which text appears in which place.
            Dialogs.alert(null, text, null, false, null, null, false, false, title, confirmButton, deleteButton, dismissButton, null, cancelButton, null, null, null, null, null, null, false, null, null, false, null, null, false, null, null, false, null, composer, 54, 0, 0, 0);
            return Unit.INSTANCE;
        }
    }
}
