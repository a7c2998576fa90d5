// Stands in for Jetpack Compose runtime's Composer.Companion: Empty is the marker an unwritten slot
// reads as (composition.UiComposer is the composer itself).
package androidx.compose.runtime;

public final class Composer {
    private Composer() {
    }

    public static final class Companion {
        public static final Object Empty = new Object();

        private Companion() {
        }
    }
}
