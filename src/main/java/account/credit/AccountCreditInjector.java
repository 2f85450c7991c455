package account.credit;

import app.account2.ApplyCreditScreenTracker;
import app.config.AppConfiguration;
import app.keyboard.KeyboardUtils;
import money.MoneyFormatter;
import app.viewmodel.ViewModelFactoryMap;
import com.renvalio.account.accountcredit.AccountCreditFragment;

/**
 * Each method assigns one field of the fragment directly, so those fields must stay visible from
 * this package. No value is checked for null.
 */
public final class AccountCreditInjector {
  public static void injectCreditViewModel(AccountCreditFragment fragment, ApplyCreditScreenTracker tracker) {
    fragment.accountCreditTracker=tracker;
  }

  public static void injectTracker(AccountCreditFragment fragment, AppConfiguration appConfiguration) {
    fragment.appConfiguration=appConfiguration;
  }

  public static void injectRepository(AccountCreditFragment fragment, KeyboardUtils keyboard) {
    fragment.keyboard=keyboard;
  }

  public static void injectNavigator(AccountCreditFragment fragment, MoneyFormatter moneyFormatter) {
    fragment.moneyFormatter=moneyFormatter;
  }

  public static void injectConfig(AccountCreditFragment fragment, ViewModelFactoryMap viewModelFactory) {
    fragment.viewModelFactory=viewModelFactory;
  }
}
