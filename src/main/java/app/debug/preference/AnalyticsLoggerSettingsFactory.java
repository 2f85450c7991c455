/*
 * Builds an AnalyticsLoggerPreference from a PreferenceFragmentCompat and an EventConsumer. get()
 * reads both providers on each call and routes them through newInstance, which calls the
 * constructor, so no instance is cached or shared.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import app.analytics4.EventConsumer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AnalyticsLoggerSettingsFactory implements Factory<AnalyticsLoggerPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  private final Provider<EventConsumer> eventConsumerProvider;

  public AnalyticsLoggerSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<EventConsumer> eventConsumerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.eventConsumerProvider = eventConsumerProvider;
  }

  public static AnalyticsLoggerSettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<EventConsumer> eventConsumerProvider) {
    return new AnalyticsLoggerSettingsFactory(fragmentProvider, eventConsumerProvider);
  }

  public static AnalyticsLoggerPreference newInstance(PreferenceFragmentCompat fragment,
      EventConsumer settings) {
    // The EventConsumer is handed over under the parameter name settings; its position, not its
    // name, decides where it lands in the constructor.
    return new AnalyticsLoggerPreference(fragment, settings);
  }

  @Override
  public AnalyticsLoggerPreference get() {
    return newInstance(fragmentProvider.get(), eventConsumerProvider.get());
  }
}
