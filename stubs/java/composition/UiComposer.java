// Stands in for Jetpack Compose's runtime Composer and Recomposer (androidx.compose.runtime, served only
// as AARs). Groups hold remembered slots; composables emit Android views into the current container;
// a state change invalidates the scopes that read it, and the next frame
// re-runs only those scopes in place. A skipped group keeps its views and recomposes invalid scopes inside.
package composition;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.Composer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public final class UiComposer {
    /** A remembered value told when its group leaves the composition. */
    public interface Forgettable {
        void onForgotten();
    }

    /** A group of the slot tree; a restart group belongs to a composable lambda and can re-run alone. */
    public static final class Group {
        final int key;
        final ArrayList<Object> slots = new ArrayList<>();
        final ArrayList<Group> kids = new ArrayList<>();
        /** Views and same-container child groups, in emission order. */
        final ArrayList<Object> items = new ArrayList<>();
        ArrayList<Object> prevItems = new ArrayList<>();
        int slotPos, kidPos;
        UiComposer owner;
        ViewGroup container;
        boolean inserting, invalid, skipped, dead;
        Restartable restart;
        Object arg;

        Group(int key) {
            this.key = key;
        }
    }

    /** The body a restart group re-runs: the lambda with its argument. */
    public interface Restartable {
        void rerun(UiComposer composer, Object arg, int changed);
    }

    public final Context context;
    public final ViewGroup overlay;
    private final Runnable onApplied;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Group> stack = new ArrayDeque<>();
    private final ArrayDeque<ViewGroup> containers = new ArrayDeque<>();
    private final Map<ViewGroup, List<Object>> contents = new WeakHashMap<>();
    /** The composer now composing, for state reads; null between passes. */
    public static UiComposer current;
    private int lastNodeId;
    private final List<Group> roots = new ArrayList<>();
    private final List<Object[]> deferred = new ArrayList<>();
    private boolean scheduled;

    public UiComposer(Context context, ViewGroup overlay, Runnable onApplied) {
        this.context = context;
        this.overlay = overlay;
        this.onApplied = onApplied;
    }

    /** Composes content into container as a new root, then runs deferred subcompositions. */
    public void compose(ViewGroup container, kotlin.jvm.functions.Function2<Object, Object, Object> content) {
        Group root = newSubcomposition(container);
        roots.add(root);
        runRoot(root, () -> content.invoke(this, 0));
        applied();
    }

    private void runRoot(Group root, Runnable body) {
        UiComposer outer = current;
        current = this;
        root.slotPos = 0;
        root.kidPos = 0;
        root.items.clear();
        stack.push(root);
        containers.push(root.container);
        contents.put(root.container, root.items);
        body.run();
        containers.pop();
        finish(stack.pop());
        sync(root.container);
        current = outer;
    }

    // ---- groups and slots ----

    public void startGroup(int key) {
        Group parent = stack.peek();
        Group g = null;
        for (int i = parent.kidPos; i < parent.kids.size(); i++) {
            if (parent.kids.get(i).key == key) {
                g = parent.kids.remove(i);
                break;
            }
        }
        if (g == null) {
            g = new Group(key);
            g.inserting = true;
            g.owner = this;
        } else {
            g.inserting = false;
        }
        parent.kids.add(parent.kidPos++, g);
        g.slotPos = 0;
        g.kidPos = 0;
        g.skipped = false;
        g.prevItems = new ArrayList<>(g.items);
        g.items.clear();
        g.container = containers.peek();
        emit(g);
        stack.push(g);
    }

    public void endGroup() {
        finish(stack.pop());
    }

    private void finish(Group g) {
        if (!g.skipped) {
            while (g.slots.size() > g.slotPos) {
                forget(g.slots.remove(g.slots.size() - 1));
            }
            while (g.kids.size() > g.kidPos) {
                discard(g.kids.remove(g.kids.size() - 1));
            }
        }
        g.inserting = false;
        g.invalid = false;
    }

    private void discard(Group g) {
        g.dead = true;
        for (Object slot : g.slots) {
            forget(slot);
        }
        for (Group kid : g.kids) {
            discard(kid);
        }
    }

    private static void forget(Object slot) {
        if (slot instanceof Forgettable) {
            ((Forgettable) slot).onForgotten();
        }
    }

    /** The next slot, or Composer.Companion.Empty when the group has none there yet. */
    public Object rememberedValue() {
        Group g = stack.peek();
        if (g.slotPos < g.slots.size()) {
            return g.slots.get(g.slotPos++);
        }
        g.slots.add(Composer.Companion.Empty);
        g.slotPos++;
        return Composer.Companion.Empty;
    }

    public void updateRememberedValue(Object value) {
        Group g = stack.peek();
        Object old = g.slots.set(g.slotPos - 1, value);
        if (old != value) {
            forget(old);
        }
    }

    /** Compares value with the next slot and stores it; true when it differs. */
    public boolean hasChanged(Object value) {
        Object old = rememberedValue();
        if (old != Composer.Companion.Empty && Objects.equals(old, value)) {
            return false;
        }
        updateRememberedValue(value);
        return true;
    }

    /** True while the current group ran before and nothing it read has changed since. */
    public boolean isSkipping() {
        Group g = stack.peek();
        return !g.inserting && !g.invalid;
    }

    /** Keeps the current group's slots and views as they are and re-runs invalid scopes inside it. */
    public void skipToEnd() {
        Group g = stack.peek();
        g.skipped = true;
        g.items.clear();
        g.items.addAll(g.prevItems);
        for (Group kid : g.kids) {
            recomposeInvalid(kid);
        }
    }

    // ---- restart scopes ----

    public void startRestartGroup(int key, Restartable restart, Object arg) {
        startGroup(key);
        Group g = stack.peek();
        g.restart = restart;
        g.arg = arg;
    }

    /** The innermost restart group being composed, or null outside composition. */
    public Group currentScope() {
        for (Group g : stack) {
            if (g.restart != null) {
                return g;
            }
        }
        return null;
    }

    /** A virtual id for a new text node. */
    public int nextNodeId() {
        return ++lastNodeId;
    }

    /** Marks the current group as changed, so this pass does not skip it. */
    public void markInvalid() {
        stack.peek().invalid = true;
    }

    public static void invalidate(Group scope) {
        if (scope.dead) {
            return;
        }
        scope.invalid = true;
        scope.owner.schedule();
    }

    private void schedule() {
        if (!scheduled) {
            scheduled = true;
            handler.post(this::recompose);
        }
    }

    /** Re-runs every invalid scope (and its deferred subcompositions) in place. */
    public void recompose() {
        scheduled = false;
        UiComposer outer = current;
        current = this;
        for (Group root : new ArrayList<>(roots)) {
            for (Group kid : new ArrayList<>(root.kids)) {
                recomposeInvalid(kid);
            }
        }
        current = outer;
        applied();
    }

    private void recomposeInvalid(Group g) {
        if (g.dead) {
            return;
        }
        if (g.invalid && g.restart != null) {
            rerun(g);
            return;
        }
        for (Group kid : new ArrayList<>(g.kids)) {
            recomposeInvalid(kid);
        }
    }

    private void rerun(Group g) {
        ArrayDeque<Group> savedStack = new ArrayDeque<>(stack);
        ArrayDeque<ViewGroup> savedContainers = new ArrayDeque<>(containers);
        stack.clear();
        containers.clear();
        containers.push(g.container);
        stack.push(g);
        g.slotPos = 0;
        g.kidPos = 0;
        g.prevItems = new ArrayList<>(g.items);
        g.items.clear();
        g.skipped = false;
        g.restart.rerun(this, g.arg, 1);
        finish(stack.pop());
        sync(g.container);
        stack.clear();
        stack.addAll(savedStack);
        containers.clear();
        containers.addAll(savedContainers);
    }

    // ---- views ----

    /** Adds a view above the screen (menus and dialogs). */
    public void emitOverlay(View view) {
        Group g = stack.peek();
        g.items.add(new Overlay(view));
    }

    /** Composes the content of a view just emitted; its children are what the body emits. */
    public void inside(ViewGroup view, Runnable body) {
        containers.push(view);
        List<Object> list = new ArrayList<>();
        contents.put(view, list);
        body.run();
        containers.pop();
        sync(view);
    }

    /** Runs body after the current pass, as layout-time subcomposition does; it gets its own group. */
    public void defer(ViewGroup container, Group holder, Runnable body) {
        deferred.add(new Object[] {container, holder, body});
    }

    /** A group to hold a deferred subcomposition's slots, kept in a remembered slot by its caller. */
    public Group newSubcomposition(ViewGroup container) {
        Group g = new Group(0);
        g.container = container;
        g.owner = this;
        return g;
    }

    /** Ends a subcomposition whose caller left the composition. */
    public void dropSubcomposition(Group g) {
        roots.remove(g);
        discard(g);
    }

    /** Adds a view (or a group) to the current container. */
    public void emit(Object item) {
        Group g = stack.peek();
        if (g.container == containers.peek()) {
            g.items.add(item);
        } else {
            contents.get(containers.peek()).add(item);
        }
    }

    private void sync(ViewGroup container) {
        List<Object> list = contents.get(container);
        if (list == null) {
            return;
        }
        List<View> views = new ArrayList<>();
        flatten(list, views);
        boolean same = views.size() == container.getChildCount();
        for (int i = 0; same && i < views.size(); i++) {
            same = container.getChildAt(i) == views.get(i);
        }
        if (!same) {
            container.removeAllViews();
            for (View v : views) {
                detach(v);
                container.addView(v);
            }
        }
        syncOverlay();
    }

    private void syncOverlay() {
        List<View> views = new ArrayList<>();
        for (Group root : roots) {
            collectOverlays(root, views);
        }
        for (int i = overlay.getChildCount() - 1; i >= 1; i--) {
            if (!views.contains(overlay.getChildAt(i))) {
                overlay.removeViewAt(i);
            }
        }
        for (View v : views) {
            if (v.getParent() != overlay) {
                detach(v);
                overlay.addView(v);
            }
        }
    }

    private void collectOverlays(Group g, List<View> out) {
        for (Object item : g.items) {
            if (item instanceof Overlay) {
                out.add(((Overlay) item).view);
            }
        }
        for (Group kid : g.kids) {
            collectOverlays(kid, out);
        }
    }

    private static void detach(View v) {
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    private void flatten(List<Object> items, List<View> out) {
        for (Object item : items) {
            if (item instanceof View) {
                out.add((View) item);
            } else if (item instanceof Group) {
                flatten(((Group) item).items, out);
            }
        }
    }

    private void applied() {
        while (!deferred.isEmpty()) {
            Object[] d = deferred.remove(0);
            Group holder = (Group) d[1];
            if (holder.dead) {
                continue;
            }
            holder.container = (ViewGroup) d[0];
            if (!roots.contains(holder)) {
                roots.add(holder);
            }
            runRoot(holder, (Runnable) d[2]);
        }
        if (onApplied != null) {
            onApplied.run();
        }
    }

    /** A view shown above the screen. */
    static final class Overlay {
        final View view;

        Overlay(View view) {
            this.view = view;
        }
    }
}
