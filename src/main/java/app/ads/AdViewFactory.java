package app.ads;

import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import anim.AnimationCurve;
import app.common.EventCodes;
import common.AdTextView;
import common.ImageHosts;
import common.ImageLoader;
import content.ContentHolder;
import drawables.ButtonDrawable;
import graphics.Drawables;
import util.DisplayUtils;
import api.AdResponse;
import app.result.AdResult;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Builds the view for one ad item. The layout comes from the size category, and the click URL gets
 * tagging parameters for layout and position.
 */
public final class AdViewFactory extends AdViewProvider {
    public final ContextThemeWrapper context;
    public final int style;
    public final int position;
    public final LayoutStyle source;
    public final AdSettings template;
    public final ItemSnapshot adInfo;

    public AdViewFactory(
        ContextThemeWrapper context,
        int style,
        int position,
        LayoutStyle source,
        AdSettings template,
        ItemSnapshot adInfo
    ) {
        this.context = context;
        this.style = style;
        this.position = position;
        this.source = source;
        this.template = template;
        this.adInfo = adInfo;
    }

    /**
     * Returns null when the size category maps to 3. Otherwise the result carries the built view
     * and the tagged click URL.
     */
    @Override
    public final AdResult createView(int width, int height) {
        int adSize = AdViewProvider.sizeCategory(width, height);
        LayoutStyle layoutStyle;
        int variant;
        // Category 2 forces the fallback layout with variant 7, category 3 shows nothing, and
        // every other category uses the configured layout and style.
        switch (ResultCodeMap.codes[EventCodes.ordinal(adSize)]) {
            case 2: {
                layoutStyle = AdTemplates.fallbackLayout;
                variant = 7;
                break;
            }
            case 3: {
                return null;
            }
            default: {
                layoutStyle = this.source;
                variant = this.style;
                break;
            }
        }

        // position indexes colorSchemes directly, so it must lie within that array's bounds.
        ColorScheme colorSchemes = AdTemplates.colorSchemes[this.position];
        StringBuilder string = new StringBuilder();
        // The "bt" value packs variant and position: variant 7 at position 2 gives 7000 + 4096 + 2
        // = 11098.
        String stringBuilder = String.valueOf((variant * 1000 + 4096) + this.position);
        string.append("&");
        string.append("bt");
        string.append("=");
        string.append(stringBuilder);
        AdSettings adSettings = this.template;
        AdResponse adAnswerInfo = adSettings.adId;
        // The id and tag parameters are only added when a response is attached. A null result from
        // toTag leaves the tag out.
        if (adAnswerInfo != null) {
            String valueOf = String.valueOf(adAnswerInfo.id);
            string.append("&");
            string.append("id");
            string.append("=");
            string.append(valueOf);
            String str = adSettings.analyticsLabel;
            String adTag = AdUtils.toTag(str);
            if (adTag != null) {
                string.append("&");
                string.append("tag");
                string.append("=");
                string.append(adTag);
            }

        }

        ItemSnapshot adInfo = this.adInfo;
        // Every parameter starts with "&", so they are appended after whatever clickUrl already
        // holds.
        String str = adInfo.clickUrl + string.toString();
        AdClickListener clickListener = new AdClickListener(this, str);
        String str2 = adInfo.title;
        String str3 = adInfo.description;
        String str4 = adInfo.imageUrl;
        ContentHolder imageRequest = new ContentHolder(str2, str3, str4, clickListener, 2);
        List allowList = ImageHosts.allowedHosts;
        String str5 = adInfo.imageUrl;
        // Only images whose URL accepts a size suffix are resized.
        URI allowedUri = null;
        // A null or empty image URL, or one that fails to parse, is used unchanged with no size
        // suffix.
        if (str5 != null && !str5.isEmpty()) {
            URI uri;
            try {
                uri = new URI(str5);
            } catch (URISyntaxException e) {
                uri = null;
            }
            if (uri != null) {
                // The whole path must end in a size suffix such as "=s96-c", "=w300" or "=h120".
                if (uri.getPath().matches(".*=(s|w|h)[0-9]+(-c)?$")) {
                    allowedUri = uri;
                } else if (uri.getHost() != null) {
                    // Matching uses endsWith, so subdomains of this host also qualify, but only
                    // under the "/identicons/" path.
                    if (uri.getHost().endsWith("identicons.example") && uri.getPath().startsWith("/identicons/")) {
                        allowedUri = uri;
                    } else {
                        // The first allowed host that ends the URI's host name accepts it.
                        for (Object allowedHost : ImageHosts.allowedHosts) {
                            if (uri.getHost().endsWith((String) allowedHost)) {
                                allowedUri = uri;
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (allowedUri != null) {
            // The requested height is capped at 1600 pixels: a 2000-pixel slot asks for "=h1600".
            int width2 = height > 1600 ? 1600 : height;
            // Any existing size suffix is removed before the new one is added, so "/a=w300" with
            // height 480 becomes "/a=h480".
            String adId2 = allowedUri.getPath().replaceFirst("=(s|w|h)[0-9]+(-c)?$", "");
            // A zero or negative height leaves the image URL without any size suffix. The suffix
            // ends the path, before any query or fragment.
            if (width2 > 0) {
                adId2 = adId2 + String.format("=h%d", Integer.valueOf(width2));
            }
            try {
                String string2 = allowedUri.getScheme();
                String userInfo = allowedUri.getUserInfo();
                String host = allowedUri.getHost();
                int int2 = allowedUri.getPort();
                String string3 = allowedUri.getQuery();
                String fragment = allowedUri.getFragment();
                str5 = new URI(string2, userInfo, host, int2, adId2, string3, fragment).toString();
            } catch (URISyntaxException e) {
                // A syntax error while rebuilding is rethrown unchecked, so createView declares no
                // checked exception.
                throw new IllegalArgumentException(e);
            }
        }
        // A path starting with "/" is joined to appliftServers. Absolute URLs are kept as they
        // are.
        String imageUrl = str5 != null && str5.startsWith("/") ? ServerConfigs.appliftServers + str5 : str5;
        AdViewSpec elements = new AdViewSpec(imageRequest, imageUrl, colorSchemes, width, height);
        ContextThemeWrapper themeWrapper = this.context;
        View adLayout;
        switch (layoutStyle.value) {
            case 0: {
                // Sizes here are given against a 320 by 50 design and turned into pixels with
                // toPixels.
                ScaleFactor scaleFactors = elements.scaleFor(320, 50);
                ColorScheme colorSchemes2 = new ColorScheme();
                int dipMinHeight = scaleFactors.toPixels(50.0f);
                int padding = scaleFactors.toPixels(4.0f);
                int padding2 = scaleFactors.toPixels(4.0f);
                // Downward arrow icon
                Path path = new Path();
                path.moveTo(14.0f, 7.0f);
                path.lineTo(23.0f, 7.0f);
                path.lineTo(23.0f, 19.0f);
                path.lineTo(29.0f, 19.0f);
                path.lineTo(19.0f, 30.0f);
                path.lineTo(9.0f, 19.0f);
                path.lineTo(14.0f, 19.0f);
                path.close();
                // The arrow coordinates lie in a 38 by 38 box, and the drawable reports a 48-unit
                // intrinsic size.
                PathShape pathShape = new PathShape(path, 38.0f, 38.0f);
                ShapeDrawable shapeDrawable = new ShapeDrawable(pathShape);
                shapeDrawable.setIntrinsicHeight(scaleFactors.toPixels(48.0f));
                shapeDrawable.setIntrinsicWidth(scaleFactors.toPixels(48.0f));
                // -1 as an ARGB int is opaque white.
                shapeDrawable.getPaint().setColor(-1);
                int buttonColor = -14653729;
                ButtonDrawable buttonBackground = Drawables.createButtonBackground(
                        buttonColor,
                        buttonColor,
                        AdTemplates.pressedColor(buttonColor),
                        scaleFactors.toPixels(1.0f),
                        0.0f
                );
                GradientDrawable.Orientation background = GradientDrawable.Orientation.TOP_BOTTOM;
                int gradientTop = -14474461;
                GradientDrawable drawable = new GradientDrawable(background, new int[]{gradientTop, -13421773});
                adLayout = AdTemplates.createBanner(
                        themeWrapper,
                        elements,
                        scaleFactors,
                        colorSchemes2,
                        shapeDrawable,
                        buttonBackground,
                        dipMinHeight,
                        padding,
                        padding2,
                        true,
                        true,
                        drawable
                );
                break;
            }
            case 1: {
                ScaleFactor scaleFactors2 = elements.scaleFor(320, 50);
                ColorScheme colorSchemes3 = new ColorScheme();
                int dipMinHeight2 = scaleFactors2.toPixels(50.0f);
                int horizontal = scaleFactors2.toPixels(12.0f);
                // The button's background uses shader factory 0 wrapped in a pressable drawable.
                // The banner background uses shader factory 1.
                ShapeDrawable white = AdTemplates.createIcon(-1, scaleFactors2);
                RectShape shapeDrawable2 = new RectShape();
                ShapeDrawable drawable2 = new ShapeDrawable(shapeDrawable2);
                int editableValue = 0;
                GradientShaderFactory shaderFactory = new GradientShaderFactory(editableValue);
                drawable2.setShaderFactory(shaderFactory);
                StateListDrawable drawable3 = Drawables.createPressable(drawable2);
                RectShape shapeDrawable3 = new RectShape();
                ShapeDrawable drawable4 = new ShapeDrawable(shapeDrawable3);
                editableValue = 1;
                GradientShaderFactory shaderFactory2 = new GradientShaderFactory(editableValue);
                drawable4.setShaderFactory(shaderFactory2);
                adLayout = AdTemplates.createBanner(
                        themeWrapper,
                        elements,
                        scaleFactors2,
                        colorSchemes3,
                        white,
                        drawable3,
                        dipMinHeight2,
                        horizontal,
                        0,
                        false,
                        true,
                        drawable4
                );
                break;
            }
            case 2: {
                // This layout shows only the image. The callback receives the view and the spec
                // once loading finishes.
                ImageView layoutParams = new ImageView(themeWrapper);
                ImageLoader imageLoader = ImageLoader.getInstance();
                String allowedUri2 = elements.imageUrl;
                ImageLoadCallback b = new ImageLoadCallback(layoutParams, elements);
                // The load is started while holding the loader instance's monitor.
                synchronized (imageLoader) {
                    imageLoader.loadWithCallback(layoutParams, allowedUri2, b);
                    adLayout = layoutParams;
                }
                break;
            }
            case 3: {
                ScaleFactor scaleFactors3 = elements.scaleFor(320, 50);
                int dipMinHeight3 = scaleFactors3.toPixels(60.0f);
                int paddingTop = scaleFactors3.toPixels(12.0f);
                ColorScheme colorSchemes4 = elements.colors;
                ShapeDrawable shapeDrawable5 = AdTemplates.createIcon(
                        colorSchemes4.iconColor,
                        scaleFactors3
                );
                int intValue = colorSchemes4.buttonColor;
                int f2 = AdTemplates.pressedColor(intValue);
                int f3 = scaleFactors3.toPixels(1.0f);
                int drawable6 = colorSchemes4.buttonStrokeColor;
                ButtonDrawable buttonBackground3 = Drawables.createButtonBackground(
                        drawable6,
                        intValue,
                        f2,
                        f3,
                        0.0f
                );
                GradientDrawable.Orientation iArr = GradientDrawable.Orientation.TOP_BOTTOM;
                int minHeight2 = colorSchemes4.backgroundTop;
                int background2 = colorSchemes4.backgroundBottom;
                GradientDrawable gradientDrawable = new GradientDrawable(iArr, new int[]{minHeight2, background2});
                adLayout = AdTemplates.createBanner(
                        themeWrapper,
                        elements,
                        scaleFactors3,
                        colorSchemes4,
                        shapeDrawable5,
                        buttonBackground3,
                        dipMinHeight3,
                        paddingTop,
                        0,
                        false,
                        false,
                        gradientDrawable
                );
                break;
            }
            default: {
                // A vertical card built against a 100 by 200 design: the image on top, the text in
                // the middle and the button at the bottom.
                ScaleFactor scaleFactors4 = elements.scaleFor(100, 200);
                int left = scaleFactors4.toPixels(4.0f);
                int dipMinHeight4 = scaleFactors4.toPixels(8.0f);
                ImageView imageView = new ImageView(themeWrapper);
                ImageLoader imageLoader2 = ImageLoader.getInstance();
                ContentHolder imageRequest2 = elements.content;
                String iconUrl = (String) imageRequest2.imageUrl;
                imageLoader2.load(imageView, iconUrl);
                int bottom = elements.height;
                int paddingRight6 = bottom / 3;
                int paddingRight2 = elements.width;
                // The image side is the smallest of height/3, width/2 and 50dp. For 300×250 at
                // density 2, that is min(83, 150, 100) = 83 pixels.
                int bottom2 = Math.min(paddingRight6, Math.min(paddingRight2 / 2, DisplayUtils.dpToPx(50.0f)));
                LinearLayout.LayoutParams sentinel = new LinearLayout.LayoutParams(bottom2, bottom2);
                sentinel.bottomMargin = scaleFactors4.toPixels(16.0f);
                sentinel.leftMargin = left;
                sentinel.rightMargin = left;
                sentinel.topMargin = left;
                AdTextView layoutParams3 = new AdTextView(themeWrapper);
                String allowedUri4 = (String) imageRequest2.text;
                layoutParams3.setText(allowedUri4);
                // Slots wider than 90dp allow 4 text lines, and narrower ones allow 5.
                int layoutInflater2 = paddingRight2 > DisplayUtils.dpToPx(90.0f) ? 4 : 5;
                layoutParams3.setMaxLines(layoutInflater2);
                layoutParams3.setTypeface(Typeface.SANS_SERIF);
                layoutParams3.setTextSize(16.0f * scaleFactors4.scale);
                ColorScheme me01 = elements.colors;
                layoutParams3.setTextColor(me01.textColor);
                // 17 is Gravity.CENTER.
                layoutParams3.setGravity(17);
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
                LinearLayout.LayoutParams state2 = new LinearLayout.LayoutParams(-1, -2);
                state2.leftMargin = left;
                state2.rightMargin = left;
                state2.bottomMargin = dipMinHeight4;
                // Weight 1 lets the text take whatever height the image and button row leave.
                state2.weight = 1.0f;
                int paint16 = scaleFactors4.toPixels(8.0f);
                ImageView layoutInflater3 = new ImageView(themeWrapper);
                ShapeDrawable shapeDrawable6 = AdTemplates.createIcon(me01.iconColor, scaleFactors4);
                layoutInflater3.setImageDrawable(shapeDrawable6);
                layoutInflater3.setPadding(paint16, paint16, paint16, paint16);
                int intValue3 = me01.buttonColor;
                int f14 = AdTemplates.pressedColor(intValue3);
                int f15 = scaleFactors4.toPixels(1.0f);
                int paddingBottom = me01.buttonStrokeColor;
                ButtonDrawable drawable4 = Drawables.createButtonBackground(
                        paddingBottom,
                        intValue3,
                        f14,
                        f15,
                        0.0f
                );
                DisplayUtils.get();
                layoutInflater3.setBackground(drawable4);
                AdClickListener buttonListener = (AdClickListener) imageRequest2.clickListener;
                layoutInflater3.setOnClickListener(buttonListener);
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(-1, -1);
                // 80 is Gravity.BOTTOM, which keeps the button at the bottom of its frame.
                frameLayoutParams.gravity = 80;
                frameLayoutParams.setMargins(left, dipMinHeight4, left, left);
                FrameLayout frameLayout2 = new FrameLayout(themeWrapper);
                frameLayout2.addView(layoutInflater3, frameLayoutParams);
                int frameLayout = scaleFactors4.toPixels(60.0f);
                LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(-1, frameLayout);
                layoutParams8.gravity = 80;
                GradientDrawable.Orientation orientation2 = GradientDrawable.Orientation.TOP_BOTTOM;
                int intValue4 = me01.backgroundTop;
                int height3 = me01.backgroundBottom;
                GradientDrawable gradientDrawable2 = new GradientDrawable(orientation2, new int[]{intValue4, height3});
                LinearLayout gravity = new LinearLayout(themeWrapper);
                adLayout = gravity;
                // 1 is LinearLayout.VERTICAL.
                gravity.setOrientation(1);
                gravity.setGravity(17);
                DisplayUtils.get();
                gravity.setBackground(gradientDrawable2);
                gravity.addView(imageView, sentinel);
                gravity.addView(layoutParams3, state2);
                gravity.addView(frameLayout2, layoutParams8);
                // The button's layout params only exist after it is added to frameLayout2 above,
                // so these reads must follow that addView.
                ViewGroup.MarginLayoutParams buttonMargins = (ViewGroup.MarginLayoutParams) layoutInflater3.getLayoutParams();
                int leftMargin = buttonMargins.leftMargin;
                int rightMargin = buttonMargins.rightMargin;
                int topMargin = buttonMargins.topMargin;
                int bottomMargin3 = buttonMargins.bottomMargin;
                AnimationCurve layoutParams6 = new AnimationCurve(0, null);
                // The button's original margins are captured here so the listener can toggle
                // between them and another state.
                MarginToggleClickListener leftMarginToggleListener = new MarginToggleClickListener(layoutInflater3, layoutParams6, leftMargin, topMargin, rightMargin, bottomMargin3);
                gravity.setOnClickListener(leftMarginToggleListener);
                break;
            }
        }
        return new AdResult(adLayout, 22, str);
    }
}
