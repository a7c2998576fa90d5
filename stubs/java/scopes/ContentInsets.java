// Stands in for Jetpack Compose foundation's PaddingValues: the space, in dp, that a scaffold's bars take
// from its content.
package scopes;

public final class ContentInsets {
    public final int start, top, end, bottom;

    public ContentInsets(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContentInsets)) {
            return false;
        }
        ContentInsets c = (ContentInsets) o;
        return start == c.start && top == c.top && end == c.end && bottom == c.bottom;
    }

    @Override
    public int hashCode() {
        return ((start * 31 + top) * 31 + end) * 31 + bottom;
    }
}
