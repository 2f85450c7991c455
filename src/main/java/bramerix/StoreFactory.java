package bramerix;

import auth.account.AccountRepository;
import mb0.a_2;
import na0.e_2;

/**
 * Each get() call reads the repository again and builds a new BrameRixViewModel.
 */
public final class StoreFactory implements e_2<BrameRixViewModel> {
  private final a_2<AccountRepository> provider;

  public StoreFactory(a_2<AccountRepository> provider) {
    this.provider = provider;
  }

  public static StoreFactory create(a_2<AccountRepository> provider) {
    return new StoreFactory(provider);
  }

  /**
   * Static so callers can build the view model from a repository they already hold.
   */
  public static BrameRixViewModel newInstance(AccountRepository accountRepository) {
    return new BrameRixViewModel(accountRepository);
  }

  @Override
  public BrameRixViewModel get() {
    return newInstance(provider.get());
  }
}
