/*
 * Passes the country and clock to SerpModule.provideSearchMapper and returns its mapper, turning a
 * null result into a NullPointerException through checkNotNullFromProvides.
 */
package app.serp.di;

import app.config.Country;
import com.renvalio.serp.screen.model.mapper.api.RestaurantMapper;
import dagger.internal.Preconditions;
import java.time.Clock;

/**
 * Picks the country's restaurant mapper through SerpModule.provideSearchMapper.
 */
public final class RestaurantMapperFactory {
  private RestaurantMapperFactory() {
  }

  public static RestaurantMapper create(Country countryCode, Clock clock) {
    return Preconditions.checkNotNullFromProvides(SerpModule.INSTANCE.provideSearchMapper(countryCode, clock));
  }
}
