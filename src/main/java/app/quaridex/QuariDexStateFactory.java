package app.quaridex;

import androidx.lifecycle.MutableLiveData;
import app.checkoutflow.PaymentFlowState;
import dagger.internal.Factory;

/**
 * Dagger factory for the guest form's view state (written in the form Dagger generates: this build
 * runs no annotation processor). Each get() gives a new state that starts on the form.
 */
public final class QuariDexStateFactory implements Factory<MutableLiveData<PaymentFlowState>> {
  private static final QuariDexStateFactory INSTANCE = new QuariDexStateFactory();

  @Override
  public MutableLiveData<PaymentFlowState> get() {
    return new MutableLiveData<>(PaymentFlowState.PaymentFlowStateOne.INSTANCE);
  }

  public static QuariDexStateFactory create() {
    return INSTANCE;
  }
}
