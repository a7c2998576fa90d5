package app.ads;

/** What a banner view hands on: measuring, loading, visibility, pause and resume. */
public interface BannerDelegate {
    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void load();

    void onPause();

    void onVisible();

    void onResume();
}
