/*
 * Supplies QuariDexViewModel with its guest login use case, its event logger and its view state.
 * get() reads the three providers in constructor order and passes the values to newInstance, which
 * can also be called directly with ready values. If the view state comes from
 * QuariDexStateFactory, each view model gets its own new LiveData that starts on
 * PaymentFlowStateOne, so two view models never share form state.
 */
package app.quaridex;

import androidx.lifecycle.MutableLiveData;
import app.checkout.provider2.GuestLoginUseCase;
import app.checkoutflow.PaymentFlowState;
import app.tracking2.AuthEventLogger;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for QuariDexViewModel (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class QuariDexViewModelFactory implements Factory<QuariDexViewModel> {
  private final Provider<GuestLoginUseCase> guestLoginUseCaseProvider;
  private final Provider<AuthEventLogger> authEventLoggerProvider;
  /**
   * Provider of the form's state LiveData, read once per get().
   */
  private final Provider<MutableLiveData<PaymentFlowState>> viewStateProvider;

  public QuariDexViewModelFactory(Provider<GuestLoginUseCase> guestLoginUseCaseProvider, Provider<AuthEventLogger> authEventLoggerProvider, Provider<MutableLiveData<PaymentFlowState>> viewStateProvider) {
    this.guestLoginUseCaseProvider = guestLoginUseCaseProvider;
    this.authEventLoggerProvider = authEventLoggerProvider;
    this.viewStateProvider = viewStateProvider;
  }

  @Override
  public QuariDexViewModel get() {
    return newInstance(guestLoginUseCaseProvider.get(), authEventLoggerProvider.get(), viewStateProvider.get());
  }

  public static QuariDexViewModelFactory create(Provider<GuestLoginUseCase> guestLoginUseCaseProvider, Provider<AuthEventLogger> authEventLoggerProvider, Provider<MutableLiveData<PaymentFlowState>> viewStateProvider) {
    return new QuariDexViewModelFactory(guestLoginUseCaseProvider, authEventLoggerProvider, viewStateProvider);
  }

  /**
   * Takes ready values and skips the providers; the arguments follow the view model's constructor
   * order.
   */
  public static QuariDexViewModel newInstance(GuestLoginUseCase guestLoginUseCase, AuthEventLogger authEventLogger, MutableLiveData<PaymentFlowState> viewState) {
    return new QuariDexViewModel(guestLoginUseCase, authEventLogger, viewState);
  }
}
