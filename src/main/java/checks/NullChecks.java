/*
 * Throws a NullPointerException that names the parameter when the value is null, and returns
 * otherwise.
 */
package checks;

public final class NullChecks {
    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter " + name + " is null");
    }
}
