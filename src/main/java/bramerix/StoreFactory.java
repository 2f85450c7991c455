/*
 * Turns an AccountRepository provider into BrameRixViewModel instances. create only wraps the
 * provider. newInstance holds the construction and can be called directly with a repository, and
 * get() feeds it the provider's current value.
 */
package bramerix;

import auth.account.AccountRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() call reads the repository again and builds a new BrameRixViewModel.
 */
public final class StoreFactory implements Factory<BrameRixViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public StoreFactory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  public static StoreFactory create(Provider<AccountRepository> accountRepositoryProvider) {
    return new StoreFactory(accountRepositoryProvider);
  }

  /**
   * No null check is made; the repository goes to the view model as given.
   */
  public static BrameRixViewModel newInstance(AccountRepository accountRepository) {
    return new BrameRixViewModel(accountRepository);
  }

  @Override
  public BrameRixViewModel get() {
    return newInstance(accountRepositoryProvider.get());
  }
}
