/*
 * Static setters place each dependency straight into a field of an AccountCreditFragment, one
 * field per method. The injector keeps no state and imposes no call order, so the fragment has all
 * five dependencies only after every setter has run.
 */
package account.credit;

import app.account2.ApplyCreditScreenTracker;
import app.config.AppConfiguration;
import app.keyboard.KeyboardUtils;
import money.MoneyFormatter;
import app.viewmodel.ViewModelFactoryMap;
import com.renvalio.account.accountcredit.AccountCreditFragment;

public final class AccountCreditInjector {
  public static void injectAccountCreditTracker(AccountCreditFragment fragment, ApplyCreditScreenTracker tracker) {
    fragment.accountCreditTracker=tracker;
  }

  public static void injectAppConfiguration(AccountCreditFragment fragment, AppConfiguration appConfiguration) {
    fragment.appConfiguration=appConfiguration;
  }

  public static void injectKeyboard(AccountCreditFragment fragment, KeyboardUtils keyboard) {
    fragment.keyboard=keyboard;
  }

  public static void injectMoneyFormatter(AccountCreditFragment fragment, MoneyFormatter moneyFormatter) {
    fragment.moneyFormatter=moneyFormatter;
  }

  public static void injectViewModelFactory(AccountCreditFragment fragment, ViewModelFactoryMap viewModelFactory) {
    fragment.viewModelFactory=viewModelFactory;
  }
}
