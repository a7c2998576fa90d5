/*
 * A test of whether a catalog AppEntry matches.
 */
package app.ads;

import messages.AppEntry;

public interface PackageMatcher {
    boolean matches(final AppEntry catalogItem);
}
