// Stand-in for a compiler-made string helper (the compiled code's outlined concatenation; its real
// name is not known): concat() joins three parts.
package util;

public final class StringConcat {
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
