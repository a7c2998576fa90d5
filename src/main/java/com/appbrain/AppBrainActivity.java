package com.appbrain;

import android.app.Activity;
import android.os.Bundle;

import app.ads.AdFragmentBase;
import app.ads.AdUtils;
import app.ads.ScreenHost;
import app.ads.ScreenManager;

/**
 * The SDK's activity for its ad screens. The intent's extras are the screen's arguments: "screen"
 * picks it (see ScreenManager), "aid" is its listener id, "intlop" its InterstitialOptions, "src"
 * its model.AdSource value and "url" the redirect screen's link.
 */
public class AppBrainActivity extends Activity implements ScreenHost {
  public final ScreenManager manager = new ScreenManager();
  public Bundle arguments;
  public boolean dismissed;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    arguments = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
    dismissed = savedInstanceState != null && savedInstanceState.getBoolean("Dismissed");
    setContentView(manager.createView(this, savedInstanceState));
    AdUtils.activeScreens.add(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    manager.onResume();
  }

  /** A finishing screen reports its dismissal (once). */
  @Override
  protected void onPause() {
    super.onPause();
    AdFragmentBase screen = (AdFragmentBase) manager.screen;
    if (screen != null) {
      screen.onPause();
      AdFragmentBase.reportDismissed(screen);
    }
  }

  @Override
  protected void onDestroy() {
    AdUtils.activeScreens.remove(this);
    if (manager.screen != null) {
      ((AdFragmentBase) manager.screen).onDestroy();
    }
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putLong("StartTime", manager.startTime);
    outState.putBoolean("Dismissed", dismissed);
  }

  @Override
  public void onBackPressed() {
    if (!manager.onBackPressed()) {
      close();
    }
  }

  @Override
  public void close() {
    dismissed = true;
    finish();
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  @Override
  public Bundle getArguments() {
    return arguments;
  }

  /** True after close(), also in an instance recreated from the saved state. */
  @Override
  public boolean isDismissed() {
    return dismissed;
  }

  @Override
  public boolean isFullscreen() {
    return true;
  }
}
