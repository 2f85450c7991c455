package app.errors;

import androidx.annotation.StringRes;

/**
 * An error a screen can show: its number and the title and description strings (read as
 * properties from Kotlin, e.g. {@code cause.description}).
 */
public interface ErrorInfo {
    int getId();

    @StringRes
    int getTitle();

    @StringRes
    int getDescription();
}
