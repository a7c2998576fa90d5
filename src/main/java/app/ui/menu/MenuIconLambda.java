package app.ui.menu;

import D.b0_2;

import G.p_2;

/**
 * Passes icon and description to b0_2.a; callers build it with kind 0 to 3.
 */
public final class MenuIconLambda extends A3.k_2 implements z3.e {
    public final int kind;
    public final f0.f_2 icon;
    public final String description;

    public MenuIconLambda(f0.f_2 icon, String description, int kind) {
        this.kind = kind;
        this.icon = icon;
        this.description = description;
        super(2);
    }

    @Override // z3.e
    public final Object d(Object obj, Object obj2) {
        int changed;
        // All four branches run the same body, so kind never changes what is drawn; any value
        // other than 0 to 2 takes the default branch with the same result.
        switch (this.kind) {
            case 0: {
                p_2 $composer = (p_2) obj;
                changed = ((Number) obj2).intValue();
                // True only when changed & 0xb equals 2: bit 0x2 set, bits 0x1 and 0x8 clear.
                // Changed 2 or 6 passes; 3 or 10 fails.
                if (((changed & 0xb) ^ 0x2) == 0 && $composer.x()) {
                    $composer.L();
                } else {
                    b0_2.a(this.icon, this.description, androidx.compose.foundation.layout.c_2.l(S.n_2.a, null, 3), 0L, $composer, 384, 8);
                }
                return p3.l_2.a;
            }
            case 1: {
                p_2 $composer = (p_2) obj;
                changed = ((Number) obj2).intValue();
                if (((changed & 0xb) ^ 0x2) == 0 && $composer.x()) {
                    $composer.L();
                } else {
                    b0_2.a(this.icon, this.description, androidx.compose.foundation.layout.c_2.l(S.n_2.a, null, 3), 0L, $composer, 384, 8);
                }
                return p3.l_2.a;
            }
            case 2: {
                p_2 $composer = (p_2) obj;
                changed = ((Number) obj2).intValue();
                if (((changed & 0xb) ^ 0x2) == 0 && $composer.x()) {
                    $composer.L();
                } else {
                    b0_2.a(this.icon, this.description, androidx.compose.foundation.layout.c_2.l(S.n_2.a, null, 3), 0L, $composer, 384, 8);
                }
                return p3.l_2.a;
            }
            default: {
                p_2 $composer = (p_2) obj;
                changed = ((Number) obj2).intValue();
                if (((changed & 0xb) ^ 0x2) == 0 && $composer.x()) {
                    $composer.L();
                } else {
                    b0_2.a(this.icon, this.description, androidx.compose.foundation.layout.c_2.l(S.n_2.a, null, 3), 0L, $composer, 384, 8);
                }
                return p3.l_2.a;
            }
        }
    }
}
