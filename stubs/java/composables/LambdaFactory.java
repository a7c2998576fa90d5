// Stands in for Jetpack Compose runtime's rememberComposableLambda: keeps one StoredLambda per call
// site in a remembered slot and hands it the new body.
package composables;

import composition.UiComposer;

public final class LambdaFactory {
    private LambdaFactory() {
    }

    public static StoredLambda remember(int key, Object body, UiComposer composer) {
        composer.startGroup(key);
        Object remembered = composer.rememberedValue();
        StoredLambda lambda;
        if (remembered instanceof StoredLambda) {
            lambda = (StoredLambda) remembered;
            lambda.update(body);
        } else {
            lambda = new StoredLambda(key, body, true);
            composer.updateRememberedValue(lambda);
        }
        composer.endGroup();
        return lambda;
    }
}
