package app.ads;

import util.BackgroundLoader;

/**
 * Loads the offerwall page once its precondition (loadCheck) is met: the check and the page's body
 * are made on a background thread, the post itself goes to the main thread.
 */
public final class PageLoadTask extends BackgroundLoader {
    public final OfferwallScreen screen;
    public final SheetHolder sheetHolder;

    public PageLoadTask(OfferwallScreen screen, SheetHolder sheetHolder) {
        this.screen = screen;
        this.sheetHolder = sheetHolder;
    }

    @Override
    public final Object loadValue() {
        screen.loadCheck.await();
        sheetHolder.run();
        return null;
    }

    @Override
    public final void onValue(Object value) {
        screen.started = true;
    }
}
