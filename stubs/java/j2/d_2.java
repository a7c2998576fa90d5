// Stand-in for an outside library's string helper (machine-made name): r() joins two parts.
package j2;

public final class d_2 {
    public static String r(String a, String b) {
        return a + b;
    }
}
