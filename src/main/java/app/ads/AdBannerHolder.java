/*
 * Parses a consent JSON response into the holder's fields, and otherwise drives one mediated
 * banner: it builds a loader when the host view is attached, shows or hides the view, forwards
 * pause and resume to the loaded adapter and tears the banner down. The same holder can also build
 * a JavaScript measurement session from its fields. The fields change meaning with the use: after
 * parsing, consentStatus and privacyOptions hold mapped codes, while in banner use they hold the
 * last measured width and height, host is the AdEventListener, controller the AdSettings, banner
 * the BannerLoader and extra the listener. createBanner is the only place a loader is built, and
 * load, onVisible and onResume all go through it.
 */
package app.ads;

import android.content.Context;
import android.util.JsonReader;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.appbrain.mediation.AppBrainBannerAdapter;
import com.google.android.gms.internal.ads.Cs;
import com.google.android.gms.internal.ads.Ds;
import com.google.android.gms.internal.ads.Dt;
import com.google.android.gms.internal.ads.Es;
import com.google.android.gms.internal.ads.Fs;
import com.google.android.gms.internal.ads.Is;
import com.google.android.gms.internal.ads.L7;
import com.google.android.gms.internal.ads.Ti;
import com.google.android.gms.internal.ads.d2_2;
import com.google.android.gms.internal.ads.mn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import banners.BannerView;
import client.MediatedBannerListener;
import consent.GdprAction;
import events.AdEventListener;
import loader.BannerLoader;
import loader.CacheManager;
import loader.LoaderCallback;
import loader.LoaderRegistry;
import logging.OmidLogger;
import mediation.MediatedBanner;

/**
 * Holds either a parsed consent response, the state of a mediated banner or the
 * parameters of an OMID session; the fields are shared between these uses.
 */
public final class AdBannerHolder implements BannerDelegate {
    /**
     * Consent code after parsing, last measured width in banner use, and the creative type read by
     * createOmidSession.
     */
    public int consentStatus;
    /**
     * Privacy options code after parsing, last measured height in banner use, and the access mode
     * read by createOmidSession.
     */
    public int privacyOptions;
    /**
     * Form payload string after parsing, the AdEventListener holding the BannerView in banner use,
     * and the first string read by createOmidSession.
     */
    public Object host;
    public Object controller;
    public Object errorMessage;
    public Object banner;
    public Object extra;

    /**
     * Reads one JSON object field by field, so keys may come in any order. Unknown keys are
     * skipped, and absent keys keep the defaults set below. A repeated key overwrites the earlier
     * value, and lists are replaced rather than appended. Any enum string missing from its table
     * throws IOException, so one bad value fails the whole parse.
     */
    public static AdBannerHolder parseJson(JsonReader jsonReader) throws IOException {
        AdBannerHolder applicationGdprResponse = new AdBannerHolder();
        // Defaults are consent code 1 and privacy code 1, the UNKNOWN mappings, plus empty
        // immutable lists, so banner and extra are never null after parsing.
        applicationGdprResponse.consentStatus = 1;
        applicationGdprResponse.banner = Collections.emptyList();
        applicationGdprResponse.extra = Collections.emptyList();
        applicationGdprResponse.privacyOptions = 1;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                case "consent_signal": {
                    String signal = jsonReader.nextString();
                    // Signal names map to indexes 0 to 7; an unmatched name leaves -1, which
                    // reaches the default of the next switch and throws.
                    int signalIndex = -1;
                    switch (signal) {
                        case "CONSENT_SIGNAL_COLLECT_CONSENT":
                            signalIndex = 4;
                            break;
                        case "CONSENT_SIGNAL_ERROR":
                            signalIndex = 6;
                            break;
                        case "CONSENT_SIGNAL_UNKNOWN":
                            signalIndex = 0;
                            break;
                        case "CONSENT_SIGNAL_NON_PERSONALIZED_ADS":
                            signalIndex = 2;
                            break;
                        case "CONSENT_SIGNAL_PUBLISHER_MISCONFIGURATION":
                            signalIndex = 7;
                            break;
                        case "CONSENT_SIGNAL_SUFFICIENT":
                            signalIndex = 3;
                            break;
                        case "CONSENT_SIGNAL_PERSONALIZED_ADS":
                            signalIndex = 1;
                            break;
                        case "CONSENT_SIGNAL_NOT_REQUIRED":
                            signalIndex = 5;
                            break;
                        default:
                            break;
                    }
                    // The resulting code is always the index plus one; for index 5 this comes from
                    // the preset 6. Example: CONSENT_SIGNAL_SUFFICIENT gives index 3, then code 4.
                    int consentStatus = 6;
                    switch (signalIndex) {
                        case 0:
                            consentStatus = 1;
                            break;
                        case 1:
                            consentStatus = 2;
                            break;
                        case 2:
                            consentStatus = 3;
                            break;
                        case 3:
                            consentStatus = 4;
                            break;
                        case 4:
                            consentStatus = 5;
                            break;
                        case 5:
                            break;
                        case 6:
                            consentStatus = 7;
                            break;
                        case 7:
                            consentStatus = 8;
                            break;
                        default:
                            throw new IOException("Failed to parse contentads.contributor.direct.serving.appswitchboard.proto.ApplicationGdprResponse.ConsentSignalfrom: ".concat(signal));
                    }
                    applicationGdprResponse.consentStatus = consentStatus;
                    break;
                }
                case "consent_form_payload":
                    applicationGdprResponse.host = jsonReader.nextString();
                    break;
                case "consent_form_base_url":
                    applicationGdprResponse.controller = jsonReader.nextString();
                    break;
                case "privacy_options_required": {
                    String requirement = jsonReader.nextString();
                    int requirementIndex = -1;
                    // The string is matched by hash and then by equals; UNKNOWN, REQUIRED and
                    // NOT_REQUIRED become 1, 2 and 3, and any other string leaves -1 and throws
                    // below.
                    switch (requirement.hashCode()) {
                        case -1888946261:
                            if (requirement.equals("NOT_REQUIRED")) {
                                requirementIndex = 2;
                                break;
                            }
                            break;
                        case 389487519:
                            if (requirement.equals("REQUIRED")) {
                                requirementIndex = 1;
                                break;
                            }
                            break;
                        case 433141802:
                            if (requirement.equals("UNKNOWN")) {
                                requirementIndex = 0;
                                break;
                            }
                            break;
                    }
                    int privacyOptions;
                    if (requirementIndex == 0) {
                        privacyOptions = 1;
                    } else if (requirementIndex == 1) {
                        privacyOptions = 2;
                    } else if (requirementIndex == 2) {
                        privacyOptions = 3;
                    } else {
                        throw new IOException("Failed to parse contentads.contributor.direct.serving.appswitchboard.proto.ApplicationGdprResponse.PrivacyOptionsRequirementStatusfrom: ".concat(requirement));
                    }
                    applicationGdprResponse.privacyOptions = privacyOptions;
                    break;
                }
                case "request_info_keys":
                    // A fresh list replaces the default, so a repeated key keeps only the last
                    // array; each element is read with nextString.
                    applicationGdprResponse.banner = new ArrayList();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        String value = jsonReader.nextString();
                        ((List) applicationGdprResponse.banner).add(value);
                    }
                    jsonReader.endArray();
                    break;
                case "actions":
                    applicationGdprResponse.extra = new ArrayList();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        GdprAction action = new GdprAction();
                        // Type 1, the UNKNOWN_ACTION_TYPE mapping, stays in place when an action
                        // has no action_type key.
                        action.type = 1;
                        jsonReader.beginObject();
                        while (jsonReader.hasNext()) {
                            String actionKey = jsonReader.nextName();
                            int keyIndex = -1;
                            switch (actionKey.hashCode()) {
                                case -2105551094:
                                    if (actionKey.equals("args_json")) {
                                        keyIndex = 1;
                                        break;
                                    }
                                    break;
                                case 1583758243:
                                    if (actionKey.equals("action_type")) {
                                        keyIndex = 0;
                                        break;
                                    }
                                    break;
                            }
                            // Only action_type and args_json are read; any other key inside an
                            // action object is skipped.
                            if (keyIndex != 0) {
                                if (keyIndex != 1) {
                                    jsonReader.skipValue();
                                } else {
                                    action.argsJson = jsonReader.nextString();
                                }
                            } else {
                                String actionType = jsonReader.nextString();
                                int typeIndex = -1;
                                switch (actionType.hashCode()) {
                                    case 64208429:
                                        if (actionType.equals("CLEAR")) {
                                            typeIndex = 2;
                                            break;
                                        }
                                        break;
                                    case 82862015:
                                        if (actionType.equals("WRITE")) {
                                            typeIndex = 1;
                                            break;
                                        }
                                        break;
                                    case 1856333582:
                                        if (actionType.equals("UNKNOWN_ACTION_TYPE")) {
                                            typeIndex = 0;
                                            break;
                                        }
                                        break;
                                }
                                // UNKNOWN_ACTION_TYPE, WRITE and CLEAR become 1, 2 and 3; any
                                // other string throws.
                                if (typeIndex == 0) {
                                    action.type = 1;
                                } else if (typeIndex == 1) {
                                    action.type = 2;
                                } else if (typeIndex == 2) {
                                    action.type = 3;
                                } else {
                                    throw new IOException("Failed to parse contentads.contributor.direct.serving.appswitchboard.proto.ApplicationGdprResponse.Action.ActionTypefrom: ".concat(actionType));
                                }
                            }
                        }
                        jsonReader.endObject();
                        ((List) applicationGdprResponse.extra).add(action);
                    }
                    jsonReader.endArray();
                    break;
                case "error_message":
                    applicationGdprResponse.errorMessage = jsonReader.nextString();
                    break;
                default:
                    // An unrecognised top-level key is skipped whole, including any nested object
                    // or array.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return applicationGdprResponse;
    }

    /** Measures the banner view, keeping the last known size when it measures to zero. */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        AdEventListener host = (AdEventListener) this.host;
        BannerView.measureDefault((BannerView) host.view, widthSpec, heightSpec);
        BannerView bannerView = (BannerView) host.view;
        int measuredWidth = bannerView.getMeasuredWidth();
        // Here consentStatus and privacyOptions hold the previous measured size, and a dimension
        // is forced only when it measured to zero and the previous value is positive. Example:
        // previous 320x50, then a pass measuring 0x50, re-measures with width EXACTLY 320 and the
        // height spec unchanged.
        boolean needToSetWidth = measuredWidth == 0 && this.consentStatus > 0;
        boolean needToSetHeight = bannerView.getMeasuredHeight() == 0 && this.privacyOptions > 0;
        if (needToSetWidth || needToSetHeight) {
            BannerView.measureDefault(bannerView,
                    needToSetWidth ? View.MeasureSpec.makeMeasureSpec(this.consentStatus, View.MeasureSpec.EXACTLY) : widthSpec,
                    needToSetHeight ? View.MeasureSpec.makeMeasureSpec(this.privacyOptions, View.MeasureSpec.EXACTLY) : heightSpec);
        }
        // The result becomes the fallback for the next pass, so a zero after a non-zero size is
        // replaced, but a zero on the first pass stays zero.
        this.consentStatus = bannerView.getMeasuredWidth();
        this.privacyOptions = bannerView.getMeasuredHeight();
    }

    @Override
    public void load() {
        // A true result means a new loader was just built, so visibility is left unchanged here.
        if (createBanner()) {
            return;
        }
        BannerLoader loader = (BannerLoader) this.banner;
        AdSettings settings = (AdSettings) this.controller;
        // No loader hides the view; it is shown only once the loader has a mediated banner. A
        // loader still without one leaves visibility as it is.
        if (loader == null) {
            settings.setVisible(false);
        } else if (loader.loadedBanner != null) {
            settings.setVisible(true);
        }
    }

    @Override
    public void onPause() {
        BannerLoader loader = (BannerLoader) this.banner;
        // Pause reaches the adapter only when a loader holds a mediated banner; any Throwable from
        // the adapter is logged at INFO and swallowed, so the host's pause never fails.
        if (!(loader == null || loader.loadedBanner == null)) {
            MediatedBanner mediatedBanner = loader.loadedBanner;
            try {
                ((AppBrainBannerAdapter) mediatedBanner.adapter).onPause();
            } catch (Throwable e) {
                Log.println(Log.INFO, "AppBrain", "Error pausing banner: " + AdUtils.describe(mediatedBanner.network) + ", " + e);
            }
        }
    }

    /**
     * Returns true only when this call builds and registers a new loader. A detached host tears
     * down the current banner, while an existing loader or a released view changes nothing and
     * returns false.
     */
    public boolean createBanner() {
        boolean created = false;
        AdEventListener host = (AdEventListener) this.host;
        if (!host.isAttached()) {
            destroyBanner();
        } else if (this.banner == null) {
            BannerView view = (BannerView) host.view;
            if (!view.released) {
                Context context = view.getContext();
                AdSettings settings = (AdSettings) this.controller;
                CacheManager cacheManager = CacheManager.getInstance();
                api.AdId adId = settings.adId;
                // The cache key is built from the ad id and the constant 2, the same constant used
                // when registering the callback below.
                String cacheKey = cacheManager.buildKey(adId, 2);
                BannerLoader loader = new BannerLoader(context, adId, cacheKey, (MediatedBannerListener) this.extra);
                // The registry is created on first use and shared through its static field.
                if (LoaderRegistry.instance == null) {
                    LoaderRegistry.instance = new LoaderRegistry();
                }
                LoaderRegistry registry = LoaderRegistry.instance;
                LoaderCallback callback = new LoaderCallback(0, loader);
                registry.register(loader.registryKey, 2, callback);
                // Once banner is set, later calls skip creation until destroyBanner clears it.
                this.banner = loader;
                created = true;
            }
        }
        return created;
    }

    @Override
    public void onVisible() {
        // Builds a loader when the host is attached and none exists, or tears down when detached;
        // visibility is not changed here.
        createBanner();
    }

    @Override
    public void onResume() {
        // createBanner runs first, so a detached host is torn down and a missing loader is rebuilt
        // before resume is forwarded.
        createBanner();
        BannerLoader loader = (BannerLoader) this.banner;
        if (!(loader == null || loader.loadedBanner == null)) {
            MediatedBanner mediatedBanner = loader.loadedBanner;
            try {
                ((AppBrainBannerAdapter) mediatedBanner.adapter).onResume();
            } catch (Throwable e) {
                Log.println(Log.INFO, "AppBrain", "Error resuming banner: " + AdUtils.describe(mediatedBanner.network) + ", " + e);
            }
        }
    }

    /**
     * The cache entry is evicted only when the loader got a mediated banner. The field is cleared
     * so the next createBanner builds a new loader.
     */
    public void destroyBanner() {
        BannerLoader loader = (BannerLoader) this.banner;
        if (loader != null) {
            // The mediated banner is destroyed before its cache entry is evicted; a loader that
            // never got one skips both steps but is still stopped.
            MediatedBanner mediatedBanner = loader.loadedBanner;
            if (mediatedBanner != null) {
                mediatedBanner.destroy();
                CacheManager.getInstance().evict(loader.cacheKey);
            }
            loader.stop();
            // The loader is stopped and flagged destroyed before the field is cleared, and the
            // BannerView then loses all of its child views.
            loader.destroyed = true;
            this.banner = null;
            ((BannerView) ((AdEventListener) this.host).view).removeAllViews();
        }
    }

    /**
     * Returns the new session, or null after logging when a check fails. Every input comes from a
     * cast field: strings in host and controller, the vendor in errorMessage, the creative type in
     * consentStatus, the access mode in privacyOptions, a WebView in banner and custom data in
     * extra. Each field must therefore hold that type.
     */
    public Object createOmidSession() {
        L7 fromResponse = L7.a((String) this.host, (String) this.controller);
        Is javaScript = Ti.m("javascript");
        String vendor = (String) this.errorMessage;
        Is vendorFlags = Ti.m(vendor);
        int creativeType = this.consentStatus;
        Fs type = Ti.j(AdUtils.creativeTypeOf(creativeType));
        Is none = Is.NONE;
        mn session = null;
        // The three checks run in order and only the first failure is logged; a VIDEO creative
        // also needs a vendor value other than Is.NONE.
        if (javaScript == none) {
            OmidLogger.error("Omid js session error; Unable to parse impression owner: javascript");
        } else if (type == null) {
            OmidLogger.error("Omid js session error; Unable to parse creative type: ".concat(AdUtils.describeCreative(creativeType)));
        } else if (type == Fs.VIDEO && vendorFlags == none) {
            OmidLogger.error("Omid js session error; Video events owner unknown for video creative: ".concat(String.valueOf(vendor)));
        } else {
            Ds contextType = Ds.JAVASCRIPT;
            WebView webView = (WebView) this.banner;
            String customData = (String) this.extra;
            d2_2 sessionContext = new d2_2(fromResponse, webView, customData, "", contextType);
            Dt configuration = Dt.a(type, Ti.l(AdUtils.accessModeOf(this.privacyOptions)), javaScript, vendorFlags, true);
            // Unlike the checks above, a missing activation throws instead of returning null, and
            // it is checked only after the context and configuration are built.
            if (!Cs.b.l) {
                throw new IllegalStateException("Method called before OM SDK activation");
            }
            // Each session gets a fresh random UUID as its id.
            String sessionId = UUID.randomUUID().toString();
            Es es = new Es(configuration, sessionContext, sessionId);
            session = new mn(es, sessionContext);
        }
        return session;
    }
}
