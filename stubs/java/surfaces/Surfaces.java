// Stands in for Jetpack Compose Material 3's Surface, Scaffold, TopAppBar and Text (served only as AARs):
// each emits plain Android views into the composer and composes its content inside them. The scaffold
// composes its content after the pass, as Compose's layout-time subcomposition does.
package surfaces;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.Modifier;

import composables.StoredLambda;

import composition.UiComposer;

import androidx.compose.foundation.layout.RowScope;

import scopes.ContentInsets;

import semantics.UiNode;

import theme.AppTheme;

public final class Surfaces {
    /** Height of the top app bar, in dp. */
    public static final int BAR_HEIGHT = 64;

    private Surfaces() {
    }

    public static int dp(View view, int dp) {
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }

    public static void surface(Modifier modifier, Object shape, long color, long contentColor, float tonalElevation, float shadowElevation, Object border, StoredLambda content, UiComposer composer, int changed, int defaultMask) {
        composer.startGroup(-513881741);
        FrameLayout box = new FrameLayout(composer.context);
        modifier.applyTo(box);
        box.setBackgroundColor((defaultMask & 4) != 0 ? AppTheme.background : (int) color);
        composer.emit(box);
        composer.inside(box, () -> content.invoke(composer, (changed >> 21) & 14));
        composer.endGroup();
    }

    /** The top bar over the content; the content gets the bar's height as its top inset. */
    public static void scaffold(Modifier modifier, StoredLambda topBar, StoredLambda content, UiComposer composer) {
        composer.startGroup(-1219521777);
        Object remembered = composer.rememberedValue();
        if (!(remembered instanceof Subcomposition)) {
            remembered = new Subcomposition(composer);
            composer.updateRememberedValue(remembered);
        }
        UiComposer.Group holder = ((Subcomposition) remembered).group;
        FrameLayout frame = new FrameLayout(composer.context);
        modifier.applyTo(frame);
        composer.emit(frame);
        FrameLayout body = new FrameLayout(composer.context);
        FrameLayout bar = new FrameLayout(composer.context);
        composer.inside(frame, () -> {
            composer.emit(body);
            body.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            composer.emit(bar);
            bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(bar, BAR_HEIGHT)));
            composer.inside(bar, () -> topBar.invoke(composer, 0));
        });
        ContentInsets insets = new ContentInsets(0, BAR_HEIGHT, 0, 0);
        composer.defer(body, holder, () -> content.invoke(insets, composer, 0));
        composer.endGroup();
    }

    /** Keeps a scaffold's content composition; it ends when the scaffold leaves. */
    static final class Subcomposition implements UiComposer.Forgettable {
        final UiComposer composer;
        final UiComposer.Group group;

        Subcomposition(UiComposer composer) {
            this.composer = composer;
            this.group = composer.newSubcomposition(null);
        }

        @Override
        public void onForgotten() {
            composer.dropSubcomposition(group);
        }
    }

    /** A bar with the title at the start and the actions row at the end. */
    public static void topAppBar(StoredLambda title, StoredLambda actions, UiComposer composer) {
        composer.startGroup(1645233016);
        LinearLayout bar = new LinearLayout(composer.context);
        bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(AppTheme.surface);
        bar.setPadding(dp(bar, 16), 0, dp(bar, 4), 0);
        composer.emit(bar);
        LinearLayout titleBox = new LinearLayout(composer.context);
        titleBox.setOrientation(LinearLayout.VERTICAL);
        titleBox.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout row = new LinearLayout(composer.context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        composer.inside(bar, () -> {
            composer.emit(titleBox);
            composer.inside(titleBox, () -> title.invoke(composer, 0));
            composer.emit(row);
            composer.inside(row, () -> actions.invoke(new RowScope(row), composer, 0));
        });
        composer.endGroup();
    }

    /** A text; its node joins the host's list under a virtual id and can show a substitute text. */
    public static void text(String value, int sizeSp, boolean bold, Modifier modifier, UiComposer composer) {
        composer.startGroup(-2036291436);
        Object remembered = composer.rememberedValue();
        if (!(remembered instanceof UiNode)) {
            remembered = new UiNode(composer.nextNodeId());
            composer.updateRememberedValue(remembered);
        }
        UiNode node = (UiNode) remembered;
        node.setText(value);
        String shown = (String) node.substitution.getValue();
        TextView view = new TextView(composer.context);
        modifier.applyTo(view);
        view.setText(shown != null ? shown : value);
        view.setTextSize(sizeSp);
        view.setTextColor(AppTheme.onBackground);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        view.setTag(node);
        composer.emit(view);
        composer.endGroup();
    }
}
