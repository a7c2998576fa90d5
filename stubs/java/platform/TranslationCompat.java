// Stands in for Jetpack Compose UI's API 31 helpers for view translation (ViewTranslationHelperMethods):
// thin calls onto the platform's translation classes, kept apart so older platforms never load them.
package platform;

import android.os.Build;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public final class TranslationCompat {
    private TranslationCompat() {
    }

    /** Checks that the platform has view translation before a request is built. */
    public static void prepare() {
        if (Build.VERSION.SDK_INT < 31) {
            throw new IllegalStateException("view translation needs API 31");
        }
    }

    public static ViewTranslationRequest.Builder newRequestBuilder(AutofillId id, long virtualId) {
        return new ViewTranslationRequest.Builder(id, virtualId);
    }

    public static void setTextValue(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        builder.setValue(ViewTranslationRequest.ID_TEXT, value);
    }

    public static TranslationResponseValue getTextValue(ViewTranslationResponse response) {
        return response.getKeys().contains(ViewTranslationRequest.ID_TEXT) ? response.getValue(ViewTranslationRequest.ID_TEXT) : null;
    }
}
