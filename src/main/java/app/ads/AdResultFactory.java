/*
 * Builds an ad view for a requested width and height. The size category picks a forced fixed
 * template, no view at all, or the configured template. The localized title and subtitle, the
 * color scheme and a click listener go into an ArrowSpec that the template renders. The view is
 * returned with code 22 and a query string holding the packed config, plus the ad id and tag when
 * an ad is set.
 */
package app.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import app.common.EventCodes;
import api.AdId;
import app.result.AdResult;

public final class AdResultFactory extends AdViewProvider {
  /**
   * Maps titleIndex to the string id passed to EventLogger.getString; styleIndexes does the same
   * for subtitleIndex.
   */
  public static final int[] languageIndexes = new int[]{0, 1, 2, 3};
  public static final int[] styleIndexes = new int[]{23, 4, 24};
  public final Context context;
  public final AdSettings adConfig;

  public AdResultFactory(Context context, AdSettings adConfig) {
    this.context = context;
    this.adConfig = adConfig;
  }

  @Override
  public final AdResult createView(int width, int height) {
    int category = sizeCategory(width, height);
    AdSettings adConfig = this.adConfig;
    int templateIndex;
    AdTemplateType template;

    // Code 3 means this size gets no ad and null is returned. Code 2 forces the fixed template and
    // reports template index 7 in the packed value. Any other code uses the configured template.
    switch (ResultCodeMap.codes[EventCodes.ordinal(category)]) {
      case 2:
        template = AdTemplates.fixed;
        templateIndex = 7;
        break;
      case 3:
        return null;
      default:
        templateIndex = adConfig.templateIndex;
        template = AdTemplates.templates[templateIndex];
        break;
    }

    // Packs template, scheme and text indexes into one value
    int packedConfig = adConfig.subtitleIndex * 1024 + (adConfig.titleIndex * 128 + (templateIndex * 16 + adConfig.schemeIndex));
    AdId ad = adConfig.adId;
    // The click listener gets the same packed value that goes into the "bt" parameter.
    AdClickListener clickListener = new AdClickListener(this, ad, packedConfig);
    ColorScheme scheme = AdTemplates.schemes[adConfig.schemeIndex];
    // The language code of the current locale, e.g. "en", picks which localized strings are
    // fetched.
    String language = context.getResources().getConfiguration().locale.getLanguage();
    // titleIndex and subtitleIndex index these tables, so they must stay within 0-3 and 0-2.
    String title = EventLogger.getString(language, languageIndexes[adConfig.titleIndex]);
    String subtitle = EventLogger.getString(language, styleIndexes[adConfig.subtitleIndex]);
    RelativeLayout adView = template.create(context, new ArrowSpec(title, subtitle, scheme,
        width,
        height,
        clickListener));

    // Example for bt: subtitleIndex 1, titleIndex 2, template 7 and schemeIndex 3 give
    // 1024 + 256 + 112 + 3 = 1395. Fields stay apart only while schemeIndex < 16 and
    // templateIndex < 8.
    StringBuilder params = new StringBuilder();
    params.append("&").append("bt").append("=").append(String.valueOf(packedConfig));
    // With no ad id, the string holds only "bt". The tag is added only when toTag gives a non-null
    // value.
    if (ad != null) {
      params.append("&").append("id").append("=").append(String.valueOf(ad.id));
      String tag = AdUtils.toTag(adConfig.analyticsLabel);
      if (tag != null) {
        params.append("&").append("tag").append("=").append(tag);
      }
    }

    return new AdResult(adView, 22, params.toString());
  }
}
