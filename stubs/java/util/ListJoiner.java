// Stands in for Kotlin's Iterable.joinToString (CollectionsKt), under the name TranslationHelper uses.
package util;

import java.util.List;

public final class ListJoiner {
    private ListJoiner() {
    }

    public static String join(List<?> items, String separator) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                out.append(separator);
            }
            out.append(items.get(i));
        }
        return out.toString();
    }
}
