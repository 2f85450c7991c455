/*
 * Maps a Country to its home-input configuration: forCountry switches on the value and calls one
 * builder method per supported country. Each sets country-specific hint and title resources and
 * either a format pattern or, for the UK, optional input plus whatever LocationSearchAddressHelper
 * adds. Each call builds a new HomeInputConfig.
 */
package app.location.homeinput;

import app.config.Country;
import app.location4.LocationSearchAddressHelper;
import com.renvalio.location.R;

public class HomeInputConfigResolver {
  private final LocationSearchAddressHelper locationResolver;

  HomeInputConfigResolver(LocationSearchAddressHelper locationResolver) {
    this.locationResolver = locationResolver;
  }

  private HomeInputConfig buildAustraliaConfig() {
    return new HomeInputConfig.HomeInputConfigBuilder(Country.AU, R.string.au_home_input_hint, R.string.au_home_input_title, R.string.button_home_location)
        .setFormatPattern("%1$s %2$s, ")
        .build();
  }

  private HomeInputConfig buildSpainConfig() {
    return new HomeInputConfig.HomeInputConfigBuilder(Country.ES, R.string.es_home_input_hint, R.string.es_home_input_title, R.string.button_home_location)
        .setFormatPattern("%2$s, %1$s, ")
        .build();
  }

  private HomeInputConfig buildIrelandConfig() {
    return new HomeInputConfig.HomeInputConfigBuilder(Country.IE, R.string.ie_home_input_hint, R.string.ie_home_input_title, R.string.button_home_location)
        .setFormatPattern("%1$s %2$s, ")
        .build();
  }

  private HomeInputConfig buildItalyConfig() {
    return new HomeInputConfig.HomeInputConfigBuilder(Country.IT, R.string.it_home_input_hint, R.string.it_home_input_title, R.string.button_home_location)
        .setFormatPattern("%2$s %1$s, ")
        .build();
  }

  private HomeInputConfig buildNewZealandConfig() {
    return new HomeInputConfig.HomeInputConfigBuilder(Country.NZ, R.string.nz_home_input_hint, R.string.nz_home_input_title, R.string.button_home_location)
        .setFormatPattern("%1$s %2$s, ")
        .build();
  }

  private HomeInputConfig buildUkConfig() {
    HomeInputConfig.HomeInputConfigBuilder configBuilder = new HomeInputConfig.HomeInputConfigBuilder(
        Country.UK, R.string.uk_home_input_hint, R.string.uk_home_input_title, R.string.button_home_location)
        .setOptional(true);
    // The helper receives the builder after setOptional and returns the builder that gets built,
    // so its settings decide everything else, including any format pattern.
    return locationResolver.configureBuilder(configBuilder).build();
  }

  public HomeInputConfig forCountry(Country country) {
    switch (country) {
      case UK:
        return buildUkConfig();
      case IE:
        return buildIrelandConfig();
      case ES:
        return buildSpainConfig();
      case IT:
        return buildItalyConfig();
      case NZ:
        return buildNewZealandConfig();
      case AU:
        return buildAustraliaConfig();
      default:
        // A country without a case throws NullPointerException instead of returning null, so
        // callers must pass one of the six handled countries or catch it.
        throw new NullPointerException("Configuration not found");
    }
  }
}
