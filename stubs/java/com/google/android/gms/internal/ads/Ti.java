/* Stand-in for an OM SDK class bundled in Google Mobile Ads, used by AdBannerHolder.createOmidSession. */
package com.google.android.gms.internal.ads;

public final class Ti {
    public static Is m(String name) {
        for (Is owner : Is.values()) {
            if (owner.name().equalsIgnoreCase(name)) {
                return owner;
            }
        }
        return Is.NONE;
    }

    public static Fs j(String name) {
        return "display".equals(name) ? Fs.HTML_DISPLAY : "video".equals(name) ? Fs.VIDEO : "audio".equals(name) ? Fs.AUDIO : null;
    }

    public static String l(String name) {
        return name;
    }
}
