/*
 * Dagger component that draws its bindings from AppComponent and injects them into a
 * RecommendedCuisinesDelegate; dependencies() must be called on the builder before build().
 */
package app.checkout.injection2

import app.di5.AppComponent
import app.recommendations.RecommendedCuisinesDelegate
import dagger.Component

@Component(dependencies = [AppComponent::class])
interface RecommendedCuisinesComponent {

	@Component.Builder
	interface Builder {
		fun dependencies(appComponent: AppComponent): Builder
		fun build(): RecommendedCuisinesComponent
	}

	fun inject(recommendedCuisinesDelegate: RecommendedCuisinesDelegate)
}
