/*
 * Assigns the package-private price formatter of a ReceiptViewHolder from outside that class.
 */
package app.chat.view;

import money.MoneyFormatter;

public final class ReceiptPriceFormatterSetter {
    public static void setPriceFormatter(
        ReceiptViewHolder instance,
        MoneyFormatter priceFormatter
    ) {
        instance.priceFormatter = priceFormatter;
    }
}
