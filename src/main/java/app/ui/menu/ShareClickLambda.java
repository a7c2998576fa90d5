/*
 * Handles the share item's click. It first closes the menu through the shared state, then builds a
 * plain-text send intent and starts the system chooser from the stored context, so the user picks
 * the app that receives the text.
 */
package app.ui.menu;

import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Kind 1: the share item. Closes the menu and offers the text to the apps that can send it. */
public final class ShareClickLambda extends Lambda implements Function0 {
    public final Context context;
    public final String text;
    public final MutableState menuExpanded;
    public final int kind;

    public ShareClickLambda(Context context, String text, MutableState menuExpanded, int kind) {
        super(0);
        this.context = context;
        this.text = text;
        this.menuExpanded = menuExpanded;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The menu state is already false by the time the chooser comes up.
        menuExpanded.setValue(Boolean.FALSE);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        // This flag is needed when the stored context is not an activity, because starting an
        // activity from a non-activity context requires a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
        return Unit.INSTANCE;
    }
}
