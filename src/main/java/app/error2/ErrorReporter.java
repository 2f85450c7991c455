/*
 * Passes the error source and throwable unchanged to DisplayItemQualifiedResolver.report.
 */
package app.error2;

public final class ErrorReporter {

    public static final void report(ErrorSource<?> source, Throwable throwable) {
        DisplayItemQualifiedResolver.report(source, throwable);
    }
}
