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

/**
 * Provider-backed factory for CheckoutFeatureFlags. It keeps no result: every get() resolves all
 * ten providers again and calls createPresenter, so any sharing must come from the caller wrapping
 * this factory.
 */
public final class CheckoutPresenterFactory implements Factory<CheckoutFeatureFlags> {
  private final Provider<Country> apiClient;
  
  private final Provider<PaypalPaymentsFeature> basketRepository;
  
  private final Provider<DeliveryBasketFlags> orderRepository;
  
  private final Provider<AddressValidationFlags> deliveryService;
  
  private final Provider<DeliveryNoteDescription> addressService;
  
  private final Provider<SatelliteModeFeature> cardRepository;
  
  private final Provider<MarketingConsentFeature> contactRepository;
  
  private final Provider<CheckoutValidatedLocationFeature> errorMapper;
  
  private final Provider<MobileServicesChecker> clock;
  
  private final Provider<HideTimeOnAsapFeature> cacheStore;
  
  public CheckoutPresenterFactory(Provider<Country> apiClient,
      Provider<PaypalPaymentsFeature> basketRepository,
      Provider<DeliveryBasketFlags> orderRepository,
      Provider<AddressValidationFlags> deliveryService,
      Provider<DeliveryNoteDescription> addressService,
      Provider<SatelliteModeFeature> cardRepository,
      Provider<MarketingConsentFeature> contactRepository,
      Provider<CheckoutValidatedLocationFeature> errorMapper, Provider<MobileServicesChecker> clock,
      Provider<HideTimeOnAsapFeature> cacheStore) {
    this.apiClient = apiClient;
    this.basketRepository = basketRepository;
    this.orderRepository = orderRepository;
    this.deliveryService = deliveryService;
    this.addressService = addressService;
    this.cardRepository = cardRepository;
    this.contactRepository = contactRepository;
    this.errorMapper = errorMapper;
    this.clock = clock;
    this.cacheStore = cacheStore;
  }
  
  @Override
  public CheckoutFeatureFlags get() {
    // Providers are resolved left to right in parameter order. If one throws, the later ones are
    // not resolved.
    return createPresenter(apiClient.get(), basketRepository.get(), orderRepository.get(), deliveryService.get(), addressService.get(), cardRepository.get(), contactRepository.get(), errorMapper.get(), clock.get(), cacheStore.get());
  }
  
  public static CheckoutPresenterFactory create(Provider<Country> apiClient,
      Provider<PaypalPaymentsFeature> basketRepository,
      Provider<DeliveryBasketFlags> orderRepository,
      Provider<AddressValidationFlags> deliveryService,
      Provider<DeliveryNoteDescription> addressService,
      Provider<SatelliteModeFeature> cardRepository,
      Provider<MarketingConsentFeature> contactRepository,
      Provider<CheckoutValidatedLocationFeature> errorMapper, Provider<MobileServicesChecker> clock,
      Provider<HideTimeOnAsapFeature> cacheStore) {
    return new CheckoutPresenterFactory(apiClient, basketRepository, orderRepository, deliveryService, addressService, cardRepository, contactRepository, errorMapper, clock, cacheStore);
  }

  /**
   * Used both by get() and directly by NativeCheckoutComponent.providePresenter. Changing the
   * parameter list means updating both callers.
   */
  public static CheckoutFeatureFlags createPresenter(Country apiClient,
      PaypalPaymentsFeature basketRepository, DeliveryBasketFlags orderRepository,
      AddressValidationFlags deliveryService, DeliveryNoteDescription addressService,
      SatelliteModeFeature cardRepository, MarketingConsentFeature contactRepository,
      CheckoutValidatedLocationFeature errorMapper, MobileServicesChecker clock,
      HideTimeOnAsapFeature cacheStore) {
    // The ten parameters have distinct declared types, which helps catch a reordered argument list
    // at compile time.
    return Preconditions.checkNotNullFromProvides(CheckoutFeaturesFactory.INSTANCE.createNativeCheckoutFeatures(apiClient, basketRepository, orderRepository, deliveryService, addressService, cardRepository, contactRepository, errorMapper, clock, cacheStore));
  }
}
