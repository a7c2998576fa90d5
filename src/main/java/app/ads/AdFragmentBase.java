/*
 * Base for ad screens shown inside a ScreenHost: it keeps the host and a light-themed context for
 * building views, and gives no-op lifecycle hooks that subclasses override. The constructor only
 * accepts a ScreenHost, so the casts of the host field hold. Static helpers read the "aid"
 * argument, report the dismissed event once the host is finishing, and wrap an ad view in an
 * optional colored border plus padding sized to the screen.
 */
package app.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import util.DeviceUtils;
import util.DisplayUtils;

public abstract class AdFragmentBase {
  public final Object host;
  public boolean reported;
  /**
   * Wraps the host's activity in the device-default light theme, so views inflated with it get
   * that theme whatever the activity uses.
   */
  public final ContextThemeWrapper themedContext;

  public abstract View createView(Bundle args, Bundle savedState);

  public AdFragmentBase(ScreenHost host) {
    this.host = host;
    this.themedContext = new ContextThemeWrapper(host.getActivity(), android.R.style.Theme_DeviceDefault_Light);
  }

  /**
   * Skips close when the host is already finishing, so close is not requested twice.
   */
  public void closeUnlessFinishing() {
    if (!((ScreenHost) this.host).isFinishing()) {
      ((ScreenHost) this.host).close();
    }
  }

  public void restoreState(Bundle savedInstanceState) {
  }

  public View getContentView() {
    return null;
  }

  public boolean isInterstitial() {
    return this instanceof InterstitialFragment;
  }

  public boolean shouldInterceptBack() {
    return false;
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onDestroy() {
  }

  /**
   * Gives -1 when the host's arguments have no "aid" entry.
   */
  public static int getAid(ScreenHost host) {
    return host.getArguments().getInt("aid", -1);
  }

  /**
   * Reports event 3 (DISMISSED) at most once per fragment, and only once the host is finishing.
   * The flag is set before reporting, so a report that throws is not retried.
   */
  public static void reportDismissed(AdFragmentBase fragment) {
    if (!fragment.reported
        && ((ScreenHost) fragment.host).isFinishing()) {
      fragment.reported = true;
      int id = ((ScreenHost) fragment.host).getArguments().getInt("aid", -1);
      EventRegistry.report(id, 3);
    }
  }

  public static RelativeLayout wrapWithBorder(View child) {
    // Minimum width is 288 dp (280 + 8), converted to pixels.
    child.setMinimumWidth(DisplayUtils.dpToPx(280 + 8));

    Context ctx = child.getContext();
    FrameLayout borderContainer = null;
    // Styles 0 and 1 draw no border. Styles 2, 3 and 4 give 2, 4 and 8 dp borders, and any other
    // style throws NullPointerException from the default branch.
    int borderStyle = BorderSettings.get().style;

    if (borderStyle != 0 && borderStyle != 1) {
      int borderColor = BorderSettings.get().color;
      int borderDp;
      switch (borderStyle) {
        case 2:
          borderDp = 2;
          break;
        case 3:
          borderDp = 4;
          break;
        case 4:
          borderDp = 8;
          break;
        default:
          throw new NullPointerException();
      }
      int totalBorderPx = DisplayUtils.dpToPx(borderDp);

      FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
      // The child is inset by the border width on every side, so it does not cover the stroke
      // drawn by the container's background.
      childParams.setMargins(totalBorderPx, totalBorderPx, totalBorderPx, totalBorderPx);

      GradientDrawable borderDrawable = new GradientDrawable();
      borderDrawable.setStroke(totalBorderPx, borderColor);
      // The corner radius is a quarter of the border width, e.g. an 8 px border gives a 2 px
      // radius.
      borderDrawable.setCornerRadius(totalBorderPx / 4f);

      borderContainer = new FrameLayout(ctx);
      DisplayUtils.get();
      borderContainer.setBackground(borderDrawable);
      borderContainer.addView(child, childParams);
    }

    View result;
    if (borderContainer != null) {
      result = borderContainer;
    } else {
      // Without a border, the child's own background is rounded. For a LayerDrawable, only its
      // first layer is used. A plain ColorDrawable is swapped for a GradientDrawable of the same
      // color, since only that type can take a corner radius.
      Drawable bg = child.getBackground();
      if (bg instanceof LayerDrawable && ((LayerDrawable) bg).getNumberOfLayers() > 0) {
        bg = ((LayerDrawable) bg).getDrawable(0);
      }
      if (bg instanceof ColorDrawable) {
        GradientDrawable replacement = new GradientDrawable();
        replacement.setColor(((ColorDrawable) bg).getColor());
        DisplayUtils.get();
        child.setBackground(replacement);
        bg = replacement;
      }
      if (bg instanceof GradientDrawable) {
        ((GradientDrawable) bg).setCornerRadius(DisplayUtils.dpToPx(2.0f));
      }
      result = child;
    }

    float padDp;
    // Padding is 32 dp on tablets, 16 dp when the smallest screen width is at least 360 dp, and 8
    // dp otherwise.
    if (DeviceUtils.isTablet(child.getContext())) {
      padDp = 32.0f;
    } else if (child.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 360) {
      padDp = 16.0f;
    } else {
      padDp = 8.0f;
    }
    int pad = DisplayUtils.dpToPx(padDp);

    RelativeLayout wrapper = AdUtils.createContainer(result, null);
    wrapper.setPadding(pad, pad, pad, pad);
    return wrapper;
  }
}
