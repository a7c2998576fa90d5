// Stand-in for an outside library's string helper (machine-made name): o() joins three parts.
package p1;

public final class a_2 {
    public static String o(String a, String b, String c) {
        return a + b + c;
    }
}
