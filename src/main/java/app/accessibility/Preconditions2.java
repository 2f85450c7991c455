/*
 * Each check throws at once when its condition fails and otherwise returns quietly. The checks
 * differ only in the exception they throw.
 */
package app.accessibility;

/**
 * Argument and state checks that throw at once when a caller breaks a rule.
 */
public final class Preconditions2 {

    /**
     * The class is never instantiated; it has only static members.
     */
    private Preconditions2() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * String.valueOf turns a null message into the text "null" instead of failing.
     */
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void check(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * Returns the reference unchanged, so a check can sit inside an assignment.
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
