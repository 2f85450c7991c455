package app.tracking;

import app.analytics4.EventConsumer;

import na0.e_2;

/**
 * Each get() builds a new OffersEventTracker and fetches the EventConsumer from the provider
 * afresh.
 */
public final class ServiceFactory implements e_2<OffersEventTracker> {
  private final mb0.a_2<EventConsumer> providerService;

  public ServiceFactory(mb0.a_2<EventConsumer> providerService) {
    this.providerService = providerService;
  }

  public static ServiceFactory create(final mb0.a_2<EventConsumer> consumer) {
    return new ServiceFactory(consumer);
  }

  public static OffersEventTracker newInstance(EventConsumer eventConsumer) {
    return new OffersEventTracker(eventConsumer);
  }

  @Override
  public OffersEventTracker get() {
    return newInstance(providerService.get());
  }
}
