/*
 * Builds a CheckoutMapper from a PayPal payments feature and a mobile services checker. The
 * constructor and create take the two providers in the same order. get asks both providers on
 * every call, feature first, and hands the results to newInstance, which creates a new mapper each
 * time. Code that already holds both values can call newInstance directly.
 */
package app.checkout.module;

import app.features2.PaypalPaymentsFeature;

import app.injection.MobileServicesChecker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentFactory implements Factory<CheckoutMapper> {

    private final Provider<PaypalPaymentsFeature> payPalFeatureProvider;

    private final Provider<MobileServicesChecker> mobileServicesCheckerProvider;

    public PaymentFactory(Provider<PaypalPaymentsFeature> payPalFeatureProvider,
                          Provider<MobileServicesChecker> mobileServicesCheckerProvider) {
        this.payPalFeatureProvider = payPalFeatureProvider;
        this.mobileServicesCheckerProvider = mobileServicesCheckerProvider;
    }

    public static PaymentFactory create(Provider<PaypalPaymentsFeature> payPalFeatureProvider,
                                        Provider<MobileServicesChecker> mobileServicesCheckerProvider) {
        return new PaymentFactory(payPalFeatureProvider, mobileServicesCheckerProvider);
    }

    public static CheckoutMapper newInstance(PaypalPaymentsFeature payPalFeature,
                                             MobileServicesChecker mobileServicesChecker) {
        return new CheckoutMapper(payPalFeature, mobileServicesChecker);
    }

    @Override
    public CheckoutMapper get() {
        return newInstance(payPalFeatureProvider.get(), mobileServicesCheckerProvider.get());
    }
}
