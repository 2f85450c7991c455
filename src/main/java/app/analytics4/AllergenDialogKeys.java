/*
 * Builds a dialog key from three flags, one word for each, always in the order warning kind,
 * phone, then URL.
 */
package app.analytics4;

public final class AllergenDialogKeys {
    public static String dialogKey(boolean isAutoWarning,
                                   boolean isAllergenRestaurant, boolean isUrlPublicRestaurant) {
        // For example (true, false, true) yields "dialog_allergens_autowarning_nophone_url"; the
        // three flags give eight possible keys.
        String variant = String.format(
                "dialog_allergens_%1$s_%2$s_%3$s",
                isAutoWarning ? "autowarning" : "warning",
                isAllergenRestaurant ? "phone" : "nophone",
                isUrlPublicRestaurant ? "url" : "nourl"
        );
        return variant;
    }
}
