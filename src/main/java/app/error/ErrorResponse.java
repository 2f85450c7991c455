/*
 * Turns error details into a logging context tagged as coming from the error module, with its code
 * and description stored as strings.
 */
package app.error;

import app.logging.event.LogContext;

import errors.ErrorDetails;

public class ErrorResponse extends LogContext {

    public static LogContext fromError(ErrorDetails error) {
        LogContext response = new LogContext();
        response.getValues().put("Module", "Error");
        response.getValues().put("code", String.valueOf(error.getCode()));
        // A null description is recorded as the text "null" rather than being left out.
        response.getValues().put("Description", String.valueOf(error.getDescription()));
        return response;
    }

}
