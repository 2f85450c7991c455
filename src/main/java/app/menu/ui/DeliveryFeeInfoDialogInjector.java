/*
 * Hands a MoneyFormatter to a DeliveryFeeInfoDialog by writing it straight into the dialog's
 * field.
 */
package app.menu.ui;

import com.renvalio.menu.ui.widget.DeliveryFeeInfoDialog;

import money.MoneyFormatter;

public final class DeliveryFeeInfoDialogInjector {
  public static void injectMoneyFormatter(final DeliveryFeeInfoDialog dialog, final MoneyFormatter moneyFormatter) {
    dialog.moneyFormatter = moneyFormatter;
  }
}
