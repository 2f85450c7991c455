/*
 * Builds a ReviewsComponent on each get call, using ReviewsComponentFactory's builder and the
 * AppComponent that componentOf returns for the application.
 */
package app.reviews.di

import android.app.Application
import app.di5.AppComponent
import app.di5.componentOf

object ReviewsComponentProvider {

  fun get(application: Application): ReviewsComponent {
    return ReviewsComponentFactory.builder()
      .withDependencies(componentOf<AppComponent>(application))
      .build()
  }
}
