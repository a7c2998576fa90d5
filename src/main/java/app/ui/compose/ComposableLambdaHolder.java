/*
 * Keeps two shared StoredLambda wrappers, one around the alert dialog content and one around the
 * padded layout content, each under a fixed integer key.
 */
package app.ui.compose;

import composables.StoredLambda;

public abstract class ComposableLambdaHolder {
    public static final StoredLambda alertDialogLambda = new StoredLambda(1085699223, AlertDialogContent.INSTANCE, false);

    public static final StoredLambda scaffoldContentLambda = new StoredLambda(944569324, LayoutContent.INSTANCE, false);
}
