/*
 * Sizes a banner view from its settings and measure specs, starts loading an ad and shows the
 * resulting view at the measured size. onMeasure measures the view and then queues layoutRunnable,
 * or calls updateSize directly in edit mode. updateSize rebuilds the child view through factory
 * only when the size changed. load, onVisible and sendSample share the started, loadStarted and
 * sampleSent flags, so the load starts once and the sample report goes out once while sampleSent
 * stays true.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.result.AdResult;
import banners.BannerSize;
import banners.BannerView;
import events.AdEventListener;
import task.TaskRunner;
import util.DeviceUtils;
import util.DisplayUtils;
import util.ExperimentConfig;

public final class BannerController implements BannerDelegate {
    public final TaskRunner layoutRunnable = new TaskRunner(8, this);
    public final AdLoadCallback loadCallback = new AdLoadCallback(this, 1);
    public final AdEventListener host;
    public final AdSettings settings;
    public AdViewProvider factory;
    public AdResult adResult;
    public int width;
    public int height;
    public boolean sampleSent;
    public boolean started;
    public boolean loadStarted;

    public BannerController(AdEventListener host, AdSettings settings) {
        this.host = host;
        this.settings = settings;
        // In edit mode, the shared DisplayUtils.density is set from the view's resources.
        if (((BannerView) host.view).isInEditMode()) {
            Resources resources = ((BannerView) host.view).getContext().getResources();
            if (resources != null) {
                DisplayUtils.density = resources.getDisplayMetrics().density;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdSettings settings = this.settings;
        AdEventListener host = this.host;
        Context context = ((BannerView) host.view).getContext();
        int[] sizeCases = BannerSizeMap.SIZE_CASES;
        BannerSize responsive = BannerSize.RESPONSIVE;
        BannerSize standard = BannerSize.STANDARD;
        BannerSize large = BannerSize.LARGE;
        BannerSize widthSize = settings.widthSize;
        int bannerWidth;
        // RESPONSIVE resolves to LARGE on a tablet and STANDARD otherwise, and SIZE_CASES maps the
        // ordinal to case 1 (320dp), 2 (480dp) or 3 (ten times 480dp). An unmapped size reports an
        // issue and falls through to 320dp.
        switch (sizeCases[(widthSize == responsive ? DeviceUtils.isTablet(context) ? large : standard : widthSize).ordinal()]) {
            default:
                DisplayUtils.reportIssue("Non resolved banner size: ".concat(String.valueOf(widthSize)), false);
            case 1:
                bannerWidth = DisplayUtils.dpToPx(320.0f);
                break;
            case 2:
                bannerWidth = DisplayUtils.dpToPx(480.0f);
                break;
            case 3:
                bannerWidth = DisplayUtils.dpToPx(480.0f) * 10;
                break;
        }
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY takes the given size, AT_MOST caps the default and UNSPECIFIED keeps it. Example
        // at density 1: STANDARD with AT_MOST 300 gives min(300, 320) = 300.
        if (mode != View.MeasureSpec.EXACTLY) {
            if (mode == View.MeasureSpec.AT_MOST) {
                bannerWidth = Math.min(size, bannerWidth);
            }
        } else {
            bannerWidth = size;
        }
        BannerView view = (BannerView) host.view;
        Context viewContext = view.getContext();
        BannerSize heightSize = settings.heightSize;
        BannerSize resolvedHeightSize = standard;
        if (heightSize == responsive) {
            if (DeviceUtils.isTablet(viewContext)) {
                resolvedHeightSize = large;
            }
        } else {
            resolvedHeightSize = heightSize;
        }
        int bannerHeight;
        // Height resolves the same way to 50dp, 90dp or ten times 90dp; an unmapped size reports
        // the unresolved heightSize and falls through to 50dp.
        switch (sizeCases[resolvedHeightSize.ordinal()]) {
            default:
                DisplayUtils.reportIssue("Non resolved banner size: ".concat(String.valueOf(heightSize)), false);
            case 1:
                bannerHeight = DisplayUtils.dpToPx(50.0f);
                break;
            case 2:
                bannerHeight = DisplayUtils.dpToPx(90.0f);
                break;
            case 3:
                bannerHeight = DisplayUtils.dpToPx(90.0f) * 10;
                break;
        }
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSizeValue = View.MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != View.MeasureSpec.EXACTLY) {
            if (heightMode == View.MeasureSpec.AT_MOST) {
                bannerHeight = Math.min(heightSizeValue, bannerHeight);
            }
        } else {
            bannerHeight = heightSizeValue;
        }
        // Both dimensions are passed as EXACTLY, so the view takes exactly the computed size.
        BannerView.measureDefault(view, View.MeasureSpec.makeMeasureSpec(bannerWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bannerHeight, View.MeasureSpec.EXACTLY));
        if (view.isInEditMode()) {
            updateSize();
            return;
        }
        TaskRunner runnable = this.layoutRunnable;
        // Removing the pending runnable before posting keeps at most one copy queued across
        // repeated measure passes.
        view.removeCallbacks(runnable);
        view.post(runnable);
    }

    @Override
    public final void load() {
        // started blocks reentry. Once loadStarted is set, a later call only tries the sample,
        // shows the view when factory is set and clears started again.
        if (!this.started) {
            this.started = true;
            if (this.loadStarted) {
                sendSample();
                boolean visible = this.factory == null ? false : true;
                this.settings.setVisible(visible);
                this.started = false;
                return;
            }
            this.loadStarted = true;
            final AdLoadCallback adLoadCallback = new AdLoadCallback(this, 0);
            // Edit mode or a ready SDK goes straight to the callback with TRUE, and an experiment
            // value of -1 goes with FALSE. Otherwise SamplingTask is executed with the same
            // callback.
            if (((BannerView) this.host.view).isInEditMode() || SdkInitializer.state.isReady()) {
                adLoadCallback.accept(Boolean.TRUE);
            } else if (((Integer) ExperimentConfig.INSTANCE.get()).intValue() == -1) {
                adLoadCallback.accept(Boolean.FALSE);
            } else {
                new SamplingTask(this, adLoadCallback).execute(new Void[0]);
            }
        }
    }

    @Override
    public final void onPause() {
        AdResult adResult = this.adResult;
        if (adResult != null) {
            adResult.pause();
        }
    }

    public final void updateSize() {
        int width = ((BannerView) this.host.view).getMeasuredWidth();
        int height = ((BannerView) this.host.view).getMeasuredHeight();
        // Rebuilding only on a size change stops repeated layout passes at the same size from
        // recreating the ad view.
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            rebuildView();
        }
    }

    @Override
    public final void onVisible() {
        // After the load has started, becoming visible only tries the sample; before that, it
        // starts the load when the host is attached or in edit mode.
        if (this.loadStarted) {
            sendSample();
        } else if (this.host.isAttached() || ((BannerView) this.host.view).isInEditMode()) {
            load();
        }
    }

    @Override
    public final void onResume() {
        AdResult adResult = this.adResult;
        if (adResult != null) {
            adResult.resume();
        }
    }

    public final void rebuildView() {
        AdViewProvider adViewProvider = this.factory;
        // A null factory or a null result clears the banner's children and leaves adResult null,
        // which also keeps sendSample from reporting.
        this.adResult = adViewProvider == null ? null : adViewProvider.createView(this.width, this.height);
        AdResult adResult = this.adResult;
        if (adResult == null) {
            ((BannerView) this.host.view).removeAllViews();
            return;
        }
        View view = (View) adResult.view;
        // The child is sized to the stored width and height; a result without a view still clears
        // the previous children.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.width, this.height);
        ViewGroup bannerView = (BannerView) this.host.view;
        bannerView.removeAllViews();
        if (view != null) {
            bannerView.addView(view, layoutParams);
        }
    }

    public final void sendSample() {
        // Every condition must hold: not yet sent, a factory and a result present, the host
        // attached and not in edit mode. sampleSent is set before reporting.
        if (!this.sampleSent && this.factory != null && this.adResult != null && this.host.isAttached() && !((BannerView) this.host.view).isInEditMode()) {
            this.sampleSent = true;
            SampleReporter.INSTANCE.report((String) this.adResult.sampleId, "bcsample");
        }
    }
}
