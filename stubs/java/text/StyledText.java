// Stands in for Jetpack Compose UI's AnnotatedString: a text with optional styles (none are used here).
package text;

import java.util.List;

public final class StyledText implements CharSequence {
    public final String text;

    /** defaultMask says which arguments after text were left out; none of them is kept here. */
    public StyledText(String text, List<Object> spanStyles, int defaultMask) {
        this.text = text;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text;
    }
}
