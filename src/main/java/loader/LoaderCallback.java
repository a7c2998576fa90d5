package loader;

/** Kind 0 starts the loader it was made for. */
public final class LoaderCallback implements Runnable {
    public final int kind;
    public final BannerLoader loader;

    public LoaderCallback(int kind, BannerLoader loader) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public void run() {
        if (kind == 0) {
            loader.start();
        }
    }
}
