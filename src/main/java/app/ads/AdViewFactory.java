/*
 * Builds the view for one ad slot of a given width and height. The slot's size category first
 * decides between the configured layout and variant, a fallback layout with variant 7, or no view
 * at all. Tracking parameters are then appended to the ad's click URL. The image URL is rewritten
 * to request a capped height when its host or path allows it. Both feed an AdViewSpec that one of
 * five layout branches turns into a view. The result pairs that view with the same click URL
 * handed to the click listener.
 */
package app.ads;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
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
import api.AdId;
import app.result.AdResult;

import java.net.URI;
import java.net.URISyntaxException;

public final class AdViewFactory extends AdViewProvider {
    public final ContextThemeWrapper context;
    /**
     * Used as the layout variant unless the size category forces the fallback, and packed into the
     * bt parameter.
     */
    public final int style;
    /**
     * Indexes AdTemplates.colorSchemes and is added to the bt parameter, so it must be a valid
     * index into that array.
     */
    public final int position;
    /**
     * Layout used for size categories that are neither the fallback nor rejected; its value
     * selects the branch in createView.
     */
    public final LayoutStyle source;
    /**
     * Supplies the optional ad id and the analytics label for the click URL.
     */
    public final AdSettings template;
    /**
     * Supplies the base click URL, title, description and image URL.
     */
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

    @Override
    public final AdResult createView(int width, int height) {
        // The category is translated through ResultCodeMap.codes: code 2 switches to the fallback
        // layout with variant 7, and code 3 returns null before anything is built. Any other code
        // keeps this factory's layout and style.
        int adSize = AdViewProvider.sizeCategory(width, height);
        LayoutStyle layoutStyle;
        int variant;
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

        // Chosen by position alone, whatever the layout; an out-of-range position throws
        // ArrayIndexOutOfBoundsException.
        ColorScheme colorScheme = AdTemplates.colorSchemes[this.position];
        StringBuilder tagParams = new StringBuilder();
        // bt packs the variant and position into one number: variant 7 at position 2 gives 7 *
        // 1000 + 4096 + 2 = 11098.
        String btValue = String.valueOf((variant * 1000 + 4096) + this.position);
        // Each parameter is written as '&', name, '=' and value, with the value appended as is and
        // no '?' ever added.
        tagParams.append("&");
        tagParams.append("bt");
        tagParams.append("=");
        tagParams.append(btValue);
        AdSettings adSettings = this.template;
        AdId adId = adSettings.adId;
        // The id and tag parameters are only added when an ad id is attached. A null result from
        // toTag leaves the tag out.
        if (adId != null) {
            String idValue = String.valueOf(adId.id);
            tagParams.append("&");
            tagParams.append("id");
            tagParams.append("=");
            tagParams.append(idValue);
            String analyticsLabel = adSettings.analyticsLabel;
            String adTag = AdUtils.toTag(analyticsLabel);
            if (adTag != null) {
                tagParams.append("&");
                tagParams.append("tag");
                tagParams.append("=");
                tagParams.append(adTag);
            }

        }

        ItemSnapshot adInfo = this.adInfo;
        // The parameters go straight after the base URL, e.g. base + '&bt=11098&id=42'; the
        // listener and the returned AdResult both receive this combined string.
        String clickUrl = adInfo.clickUrl + tagParams.toString();
        AdClickListener clickListener = new AdClickListener(this, clickUrl);
        String title = adInfo.title;
        String description = adInfo.description;
        String originalImageUrl = adInfo.imageUrl;
        // The content keeps the original image URL; only the AdViewSpec below receives the resized
        // one.
        ContentHolder itemContent = new ContentHolder(title, description, originalImageUrl, clickListener, 2);
        // Starts as the original URL and is replaced only when the path or host check below
        // passes.
        String sizedImageUrl = adInfo.imageUrl;
        // Only images whose URL accepts a size suffix are resized.
        URI allowedUri = null;
        // A URL qualifies when its path already ends in a size suffix, when its host ends with the
        // identicon domain and its path is under /identicons/, or when its host ends with any
        // entry of ImageHosts.allowedHosts. Null, empty and unparseable URLs are left unchanged.
        if (sizedImageUrl != null && !sizedImageUrl.isEmpty()) {
            URI uri;
            try {
                uri = new URI(sizedImageUrl);
            } catch (URISyntaxException e) {
                uri = null;
            }
            if (uri != null) {
                // The suffix is '=', one of s, w or h, digits and an optional '-c' at the very end
                // of the path: '/a/b=w300-c' matches, '/a/b=w300.png' does not.
                if (uri.getPath().matches(".*=(s|w|h)[0-9]+(-c)?$")) {
                    allowedUri = uri;
                } else if (uri.getHost() != null) {
                    if (uri.getHost().endsWith("identicons.example") && uri.getPath().startsWith("/identicons/")) {
                        allowedUri = uri;
                    } else {
                        for (Object allowedHost : ImageHosts.allowedHosts) {
                            // Host matching is a plain suffix test on the host string, so any host
                            // ending with the entry qualifies.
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
            // Requested heights above 1600 are capped: a height of 2000 asks for '=h1600'.
            int imageHeight = height > 1600 ? 1600 : height;
            // Any existing size suffix is stripped first, so '/a/b=w300-c' with height 250 becomes
            // '/a/b=h250'.
            String path = allowedUri.getPath().replaceFirst("=(s|w|h)[0-9]+(-c)?$", "");
            // A zero or negative height leaves the image URL without any size suffix. The suffix
            // ends the path, before any query or fragment.
            if (imageHeight > 0) {
                path = path + String.format("=h%d", Integer.valueOf(imageHeight));
            }
            try {
                String scheme = allowedUri.getScheme();
                String userInfo = allowedUri.getUserInfo();
                String host = allowedUri.getHost();
                int port = allowedUri.getPort();
                String query = allowedUri.getQuery();
                String fragment = allowedUri.getFragment();
                // The multi-argument URI constructor quotes illegal characters in the decoded
                // components. A failure here is rethrown unchecked, so a URL that parsed earlier
                // but cannot be rebuilt aborts createView.
                sizedImageUrl = new URI(scheme, userInfo, host, port, path, query, fragment).toString();
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException(e);
            }
        }
        // A URL starting with '/' is prefixed with the string form of a ServerConfigs entry; null
        // and absolute URLs pass through unchanged.
        String imageUrl = sizedImageUrl != null && sizedImageUrl.startsWith("/") ? ServerConfigs.appliftServers + sizedImageUrl : sizedImageUrl;
        AdViewSpec elements = new AdViewSpec(itemContent, imageUrl, colorScheme, width, height);
        ContextThemeWrapper themeWrapper = this.context;
        View adLayout;
        // Values 0, 1 and 3 build banners through AdTemplates.createBanner with different
        // drawables, 2 shows only the image, and any other value builds a vertical card.
        switch (layoutStyle.value) {
            case 0: {
                // Sizes in this branch are given in units of a 320 by 50 reference slot and
                // converted to pixels by the scale factor.
                ScaleFactor scaleFactor = elements.scaleFor(320, 50);
                ColorScheme defaultColors = new ColorScheme();
                int minHeight = scaleFactor.toPixels(50.0f);
                int paddingHorizontal = scaleFactor.toPixels(4.0f);
                int paddingVertical = scaleFactor.toPixels(4.0f);
                // Downward arrow icon
                Path path = new Path();
                // Coordinates lie in the 38 by 38 box given to PathShape, which scales them to the
                // drawable's bounds; the tip sits at (19, 30).
                path.moveTo(14.0f, 7.0f);
                path.lineTo(23.0f, 7.0f);
                path.lineTo(23.0f, 19.0f);
                path.lineTo(29.0f, 19.0f);
                path.lineTo(19.0f, 30.0f);
                path.lineTo(9.0f, 19.0f);
                path.lineTo(14.0f, 19.0f);
                path.close();
                PathShape pathShape = new PathShape(path, 38.0f, 38.0f);
                ShapeDrawable icon = new ShapeDrawable(pathShape);
                icon.setIntrinsicHeight(scaleFactor.toPixels(48.0f));
                icon.setIntrinsicWidth(scaleFactor.toPixels(48.0f));
                icon.getPaint().setColor(Color.WHITE);
                // The same fixed colour is passed as both stroke and fill, with the pressed colour
                // derived from it, so this branch ignores the position's colour scheme for the
                // button.
                int buttonColor = -14653729;
                ButtonDrawable buttonBackground = Drawables.createButtonBackground(
                        buttonColor,
                        buttonColor,
                        AdTemplates.pressedColor(buttonColor),
                        scaleFactor.toPixels(1.0f),
                        0.0f
                );
                GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                int gradientTop = -14474461;
                GradientDrawable background = new GradientDrawable(orientation, new int[]{gradientTop, -13421773});
                // Unlike branch 3, this banner passes 4 scaled units in the second padding slot
                // and true for both flags.
                adLayout = AdTemplates.createBanner(
                        themeWrapper,
                        elements,
                        scaleFactor,
                        defaultColors,
                        icon,
                        buttonBackground,
                        minHeight,
                        paddingHorizontal,
                        paddingVertical,
                        true,
                        true,
                        background
                );
                break;
            }
            case 1: {
                ScaleFactor scaleFactor = elements.scaleFor(320, 50);
                // A fresh ColorScheme is passed here instead of the position's scheme, although
                // elements still carries that scheme.
                ColorScheme defaultColors = new ColorScheme();
                int minHeight = scaleFactor.toPixels(50.0f);
                int paddingHorizontal = scaleFactor.toPixels(12.0f);
                ShapeDrawable icon = AdTemplates.createIcon(Color.WHITE, scaleFactor);
                RectShape buttonShape = new RectShape();
                ShapeDrawable buttonShapeDrawable = new ShapeDrawable(buttonShape);
                // Shader kind 0 styles the button and kind 1 the background; the same variable is
                // reused for both factories.
                int shaderKind = 0;
                GradientShaderFactory shaderFactory = new GradientShaderFactory(shaderKind);
                buttonShapeDrawable.setShaderFactory(shaderFactory);
                StateListDrawable buttonBackground = Drawables.createPressable(buttonShapeDrawable);
                RectShape backgroundShape = new RectShape();
                ShapeDrawable background = new ShapeDrawable(backgroundShape);
                shaderKind = 1;
                GradientShaderFactory shaderFactory2 = new GradientShaderFactory(shaderKind);
                background.setShaderFactory(shaderFactory2);
                adLayout = AdTemplates.createBanner(
                        themeWrapper,
                        elements,
                        scaleFactor,
                        defaultColors,
                        icon,
                        buttonBackground,
                        minHeight,
                        paddingHorizontal,
                        0,
                        false,
                        true,
                        background
                );
                break;
            }
            case 2: {
                ImageView imageView = new ImageView(themeWrapper);
                ImageLoader imageLoader = ImageLoader.getInstance();
                String url = elements.imageUrl;
                // No click listener is set on the image view in this branch; the callback receives
                // both the view and the spec.
                ImageLoadCallback callback = new ImageLoadCallback(imageView, elements);
                // Starting the load and choosing the view both happen while holding the shared
                // loader's monitor.
                synchronized (imageLoader) {
                    imageLoader.loadWithCallback(imageView, url, callback);
                    adLayout = imageView;
                }
                break;
            }
            case 3: {
                ScaleFactor scaleFactor = elements.scaleFor(320, 50);
                // This banner is taller than branches 0 and 1: 60 scaled units instead of 50.
                int minHeight = scaleFactor.toPixels(60.0f);
                int paddingTop = scaleFactor.toPixels(12.0f);
                // Unlike branches 0 and 1, every colour here comes from the position's scheme.
                ColorScheme colors = elements.colors;
                ShapeDrawable icon = AdTemplates.createIcon(
                        colors.iconColor,
                        scaleFactor
                );
                int buttonColor = colors.buttonColor;
                int pressedColor = AdTemplates.pressedColor(buttonColor);
                int strokeWidth = scaleFactor.toPixels(1.0f);
                int strokeColor = colors.buttonStrokeColor;
                ButtonDrawable buttonBackground = Drawables.createButtonBackground(
                        strokeColor,
                        buttonColor,
                        pressedColor,
                        strokeWidth,
                        0.0f
                );
                GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                int backgroundTop = colors.backgroundTop;
                int backgroundBottom = colors.backgroundBottom;
                GradientDrawable background = new GradientDrawable(orientation, new int[]{backgroundTop, backgroundBottom});
                adLayout = AdTemplates.createBanner(
                        themeWrapper,
                        elements,
                        scaleFactor,
                        colors,
                        icon,
                        buttonBackground,
                        minHeight,
                        paddingTop,
                        0,
                        false,
                        false,
                        background
                );
                break;
            }
            default: {
                // The card works in units of a 100 by 200 reference slot.
                ScaleFactor scaleFactor = elements.scaleFor(100, 200);
                int margin = scaleFactor.toPixels(4.0f);
                int textGap = scaleFactor.toPixels(8.0f);
                ImageView imageView = new ImageView(themeWrapper);
                ImageLoader imageLoader = ImageLoader.getInstance();
                ContentHolder cardContent = elements.content;
                String iconUrl = (String) cardContent.imageUrl;
                // Loading starts without a callback; the image view is added to the card further
                // down.
                imageLoader.load(imageView, iconUrl);
                int slotHeight = elements.height;
                int thirdHeight = slotHeight / 3;
                int slotWidth = elements.width;
                // The image is square with side min(height / 3, width / 2, 50 dp): a 150 by 300
                // slot where 50 dp is 100 pixels gets min(100, 75, 100) = 75.
                int imageSide = Math.min(thirdHeight, Math.min(slotWidth / 2, DisplayUtils.dpToPx(50.0f)));
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageSide, imageSide);
                imageParams.bottomMargin = scaleFactor.toPixels(16.0f);
                imageParams.leftMargin = margin;
                imageParams.rightMargin = margin;
                imageParams.topMargin = margin;
                AdTextView textView = new AdTextView(themeWrapper);
                String text = (String) cardContent.text;
                textView.setText(text);
                // Cards wider than 90 dp allow 4 lines of text, narrower ones 5.
                int maxLines = slotWidth > DisplayUtils.dpToPx(90.0f) ? 4 : 5;
                textView.setMaxLines(maxLines);
                textView.setTypeface(Typeface.SANS_SERIF);
                // Text size follows the slot's scale: 16 at scale 1, 24 at scale 1.5.
                textView.setTextSize(16.0f * scaleFactor.scale);
                ColorScheme colors = elements.colors;
                textView.setTextColor(colors.textColor);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textParams.leftMargin = margin;
                textParams.rightMargin = margin;
                textParams.bottomMargin = textGap;
                // Weight 1 lets the text take the height left over between the image and the
                // fixed-height button row.
                textParams.weight = 1.0f;
                int buttonPadding = scaleFactor.toPixels(8.0f);
                ImageView button = new ImageView(themeWrapper);
                ShapeDrawable icon = AdTemplates.createIcon(colors.iconColor, scaleFactor);
                button.setImageDrawable(icon);
                button.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
                int buttonColor = colors.buttonColor;
                int pressedColor = AdTemplates.pressedColor(buttonColor);
                int strokeWidth = scaleFactor.toPixels(1.0f);
                int strokeColor = colors.buttonStrokeColor;
                ButtonDrawable buttonBackground = Drawables.createButtonBackground(
                        strokeColor,
                        buttonColor,
                        pressedColor,
                        strokeWidth,
                        0.0f
                );
                DisplayUtils.get();
                button.setBackground(buttonBackground);
                // The button reuses the content's listener, which was built with the click URL
                // above.
                AdClickListener buttonListener = (AdClickListener) cardContent.clickListener;
                button.setOnClickListener(buttonListener);
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Keeps the button at the bottom of its frame.
                frameLayoutParams.gravity = Gravity.BOTTOM;
                // These are the margins read back from the button once it sits in its frame.
                frameLayoutParams.setMargins(margin, textGap, margin, margin);
                FrameLayout buttonFrame = new FrameLayout(themeWrapper);
                buttonFrame.addView(button, frameLayoutParams);
                // The button row is a fixed 60 scaled units high.
                int buttonRowHeight = scaleFactor.toPixels(60.0f);
                LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonRowHeight);
                buttonRowParams.gravity = Gravity.BOTTOM;
                GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                int backgroundTop = colors.backgroundTop;
                int backgroundBottom = colors.backgroundBottom;
                GradientDrawable background = new GradientDrawable(orientation, new int[]{backgroundTop, backgroundBottom});
                LinearLayout card = new LinearLayout(themeWrapper);
                adLayout = card;
                card.setOrientation(LinearLayout.VERTICAL);
                card.setGravity(Gravity.CENTER);
                DisplayUtils.get();
                card.setBackground(background);
                card.addView(imageView, imageParams);
                card.addView(textView, textParams);
                card.addView(buttonFrame, buttonRowParams);
                // The button's layout params only exist after it is added to buttonFrame above,
                // so these reads must follow that addView.
                ViewGroup.MarginLayoutParams buttonMargins = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
                int leftMargin = buttonMargins.leftMargin;
                int rightMargin = buttonMargins.rightMargin;
                int topMargin = buttonMargins.topMargin;
                int bottomMargin = buttonMargins.bottomMargin;
                AnimationCurve curve = new AnimationCurve(0, null);
                // The listener gets the button, an animation curve and the margins in left, top,
                // right, bottom order. It is set on the card, while the button keeps its own click
                // listener.
                MarginToggleClickListener toggleListener = new MarginToggleClickListener(button, curve, leftMargin, topMargin, rightMargin, bottomMargin);
                card.setOnClickListener(toggleListener);
                break;
            }
        }
        // Every branch assigns adLayout, so the result always carries a view together with the
        // click URL.
        return new AdResult(adLayout, 22, clickUrl);
    }
}
