/*
 * Copies the language and country codes out of a locale once, when built; current() takes a fresh
 * snapshot of the default locale on each call.
 */
package common;

import java.util.Locale;

/** The device's current language and country. */
public final class LocaleInfo {
    public final String language;
    public final String country;

    public LocaleInfo(Locale locale) {
        this.language = locale.getLanguage();
        this.country = locale.getCountry();
    }

    public static LocaleInfo current() {
        return new LocaleInfo(Locale.getDefault());
    }
}
