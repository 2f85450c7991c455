/*
 * Produces a CheckoutFeatureFlags by handing ten feature and environment inputs to
 * CheckoutFeaturesFactory.INSTANCE.createNativeCheckoutFeatures. get() resolves every stored
 * Provider on each call, so each result is built from newly obtained inputs and nothing is kept
 * between calls. The static createPresenter takes values that are already built, which lets
 * NativeCheckoutComponent.providePresenter assemble flags without any Provider.
 * NativeCheckoutComponent.initialize uses create() to make its stateHolder provider.
 */
package app.checkout.di2;

import app.checkout.CheckoutFeatureFlags;

import app.config.Country;

import app.features2.AddressValidationFlags;
import app.features2.CheckoutValidatedLocationFeature;
import app.features2.DeliveryBasketFlags;
import app.features2.PaypalPaymentsFeature;

import app.checkout.features.HideTimeOnAsapFeature;
import app.checkout.features.MarketingConsentFeature;
import app.checkout.features.SatelliteModeFeature;

import app.deliverynote.DeliveryNoteDescription;

import app.injection.MobileServicesChecker;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckoutPresenterFactory implements Factory<CheckoutFeatureFlags> {
  /**
   * Every input is held as a Provider rather than a value, so it is looked up when get() runs and
   * not when the factory is built. In NativeCheckoutComponent this one reads the country from the
   * app component.
   */
  private final Provider<Country> countryProvider;
  
  private final Provider<PaypalPaymentsFeature> paypalPaymentsFeatureProvider;
  
  private final Provider<DeliveryBasketFlags> deliveryBasketFlagsProvider;
  
  private final Provider<AddressValidationFlags> addressValidationFlagsProvider;
  
  private final Provider<DeliveryNoteDescription> deliveryNoteDescriptionProvider;
  
  private final Provider<SatelliteModeFeature> satelliteModeFeatureProvider;
  
  private final Provider<MarketingConsentFeature> marketingConsentFeatureProvider;
  
  private final Provider<CheckoutValidatedLocationFeature> checkoutValidatedLocationFeatureProvider;
  
  /**
   * In NativeCheckoutComponent this provider is MobileServicesChecker_Factory built over the
   * application provider, so each get() yields a checker made from the current Application.
   */
  private final Provider<MobileServicesChecker> mobileServicesCheckerProvider;
  
  private final Provider<HideTimeOnAsapFeature> hideTimeOnAsapFeatureProvider;
  
  /**
   * Only stores the providers and calls none of them, so construction works even if an upstream
   * value cannot be produced yet; failures surface later, at get().
   */
  public CheckoutPresenterFactory(Provider<Country> countryProvider,
      Provider<PaypalPaymentsFeature> paypalPaymentsFeatureProvider,
      Provider<DeliveryBasketFlags> deliveryBasketFlagsProvider,
      Provider<AddressValidationFlags> addressValidationFlagsProvider,
      Provider<DeliveryNoteDescription> deliveryNoteDescriptionProvider,
      Provider<SatelliteModeFeature> satelliteModeFeatureProvider,
      Provider<MarketingConsentFeature> marketingConsentFeatureProvider,
      Provider<CheckoutValidatedLocationFeature> checkoutValidatedLocationFeatureProvider, Provider<MobileServicesChecker> mobileServicesCheckerProvider,
      Provider<HideTimeOnAsapFeature> hideTimeOnAsapFeatureProvider) {
    this.countryProvider = countryProvider;
    this.paypalPaymentsFeatureProvider = paypalPaymentsFeatureProvider;
    this.deliveryBasketFlagsProvider = deliveryBasketFlagsProvider;
    this.addressValidationFlagsProvider = addressValidationFlagsProvider;
    this.deliveryNoteDescriptionProvider = deliveryNoteDescriptionProvider;
    this.satelliteModeFeatureProvider = satelliteModeFeatureProvider;
    this.marketingConsentFeatureProvider = marketingConsentFeatureProvider;
    this.checkoutValidatedLocationFeatureProvider = checkoutValidatedLocationFeatureProvider;
    this.mobileServicesCheckerProvider = mobileServicesCheckerProvider;
    this.hideTimeOnAsapFeatureProvider = hideTimeOnAsapFeatureProvider;
  }
  
  @Override
  public CheckoutFeatureFlags get() {
    // Calls the providers in parameter order, from country to the hide-time feature. If one of
    // them throws, the providers after it are never called and no flags object is built.
    return createPresenter(countryProvider.get(), paypalPaymentsFeatureProvider.get(), deliveryBasketFlagsProvider.get(), addressValidationFlagsProvider.get(), deliveryNoteDescriptionProvider.get(), satelliteModeFeatureProvider.get(), marketingConsentFeatureProvider.get(), checkoutValidatedLocationFeatureProvider.get(), mobileServicesCheckerProvider.get(), hideTimeOnAsapFeatureProvider.get());
  }
  
  /**
   * Same as the constructor. NativeCheckoutComponent passes networkClient, basketRepository,
   * orderRepository, deliveryService, addressService, cardRepository, contactRepository,
   * errorMapper, clock and cacheStore in exactly this order.
   */
  public static CheckoutPresenterFactory create(Provider<Country> countryProvider,
      Provider<PaypalPaymentsFeature> paypalPaymentsFeatureProvider,
      Provider<DeliveryBasketFlags> deliveryBasketFlagsProvider,
      Provider<AddressValidationFlags> addressValidationFlagsProvider,
      Provider<DeliveryNoteDescription> deliveryNoteDescriptionProvider,
      Provider<SatelliteModeFeature> satelliteModeFeatureProvider,
      Provider<MarketingConsentFeature> marketingConsentFeatureProvider,
      Provider<CheckoutValidatedLocationFeature> checkoutValidatedLocationFeatureProvider, Provider<MobileServicesChecker> mobileServicesCheckerProvider,
      Provider<HideTimeOnAsapFeature> hideTimeOnAsapFeatureProvider) {
    return new CheckoutPresenterFactory(countryProvider, paypalPaymentsFeatureProvider, deliveryBasketFlagsProvider, addressValidationFlagsProvider, deliveryNoteDescriptionProvider, satelliteModeFeatureProvider, marketingConsentFeatureProvider, checkoutValidatedLocationFeatureProvider, mobileServicesCheckerProvider, hideTimeOnAsapFeatureProvider);
  }

  /**
   * Callers never receive null, because checkNotNullFromProvides turns a null from the module into
   * a NullPointerException. The arguments themselves are passed through unchecked, so a null input
   * reaches createNativeCheckoutFeatures as is.
   */
  public static CheckoutFeatureFlags createPresenter(Country country,
      PaypalPaymentsFeature paypalPaymentsFeature, DeliveryBasketFlags deliveryBasketFlags,
      AddressValidationFlags addressValidationFlags, DeliveryNoteDescription deliveryNoteDescription,
      SatelliteModeFeature satelliteModeFeature, MarketingConsentFeature marketingConsentFeature,
      CheckoutValidatedLocationFeature checkoutValidatedLocationFeature, MobileServicesChecker mobileServicesChecker,
      HideTimeOnAsapFeature hideTimeOnAsapFeature) {
    return Preconditions.checkNotNullFromProvides(CheckoutFeaturesFactory.INSTANCE.createNativeCheckoutFeatures(country, paypalPaymentsFeature, deliveryBasketFlags, addressValidationFlags, deliveryNoteDescription, satelliteModeFeature, marketingConsentFeature, checkoutValidatedLocationFeature, mobileServicesChecker, hideTimeOnAsapFeature));
  }
}
