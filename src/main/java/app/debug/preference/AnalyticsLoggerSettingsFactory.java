package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import app.analytics4.EventConsumer;

import mb0.a_2;

import na0.e_2;

/**
 * Builds a new AnalyticsLoggerPreference from the fragment and an EventConsumer on every get().
 */
public final class AnalyticsLoggerSettingsFactory implements e_2<AnalyticsLoggerPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  /**
   * This field supplies the EventConsumer, which the preference receives as settings.
   */
  private final a_2<EventConsumer> settingsProvider;

  public AnalyticsLoggerSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<EventConsumer> settingsProvider) {
    this.fragmentProvider = fragmentProvider;
    this.settingsProvider = settingsProvider;
  }

  public static AnalyticsLoggerSettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<EventConsumer> settingsProvider) {
    return new AnalyticsLoggerSettingsFactory(fragmentProvider, settingsProvider);
  }

  public static AnalyticsLoggerPreference newInstance(PreferenceFragmentCompat fragment,
      EventConsumer settings) {
    return new AnalyticsLoggerPreference(fragment, settings);
  }

  @Override
  public AnalyticsLoggerPreference get() {
    // The sources are resolved left to right on each call.
    return newInstance(fragmentProvider.get(), settingsProvider.get());
  }
}
