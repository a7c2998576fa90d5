// Stands in for Jetpack Compose runtime's empty-slot marker type (Composer.Companion.Empty), under the
// machine-made name the compiled menu code uses.
package G;

public final class V_2 {
}
