package app.result;

/**
 * One built ad: its view, a type code and the sample parameters reported for it. Subclasses that
 * hold a live view (a WebView) pass pause and resume on to it.
 */
public class AdResult {
    public final Object view;
    public final int type;
    public final Object sampleId;

    public AdResult(Object view, int type, String sampleId) {
        this.view = view;
        this.type = type;
        this.sampleId = sampleId;
    }

    public void pause() {
    }

    public void resume() {
    }
}
