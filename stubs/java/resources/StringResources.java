// Stands in for Jetpack Compose UI's stringResource: a string of the composing context's resources.
package resources;

import composition.UiComposer;

public final class StringResources {
    private StringResources() {
    }

    public static String get(int id, UiComposer composer) {
        return composer.context.getResources().getString(id);
    }
}
