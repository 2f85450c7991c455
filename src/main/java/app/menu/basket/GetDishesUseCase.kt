/*
 * Fetches showcase dish items for a restaurant and hands them to ShowDishesUseCase for storage,
 * but only when the MENU_DISH_SHOWCASE_API flag is enabled; otherwise it returns before calling
 * the repository. Nothing is returned, and only a successful result saves items.
 */
package app.menu.basket

import app.dagger.order.FeatureFlagChecker
import app.flags.FeatureFlag2
import com.renvalio.menu.domain.model.ServiceType
import menu.repository.RecommendationsRepository
import app.result.Result2

class GetDishesUseCase(
  private val recommendationsRepository: RecommendationsRepository,
  private val showDishesUseCase: ShowDishesUseCase,
  private val featureFlagManager: FeatureFlagChecker
) {
  suspend operator fun invoke(params: Params) {
    if (!featureFlagManager.isEnabled(FeatureFlag2.MENU_DISH_SHOWCASE_API)) {
      return
    }

    val result =
      recommendationsRepository.getDishItems(
        restaurantId = params.restaurantId,
        serviceType = params.serviceType.rawValue,
        orderedForTime = params.restaurantTimeZone
      )

    when (result) {
      is Result2.Success -> {
        showDishesUseCase.saveDishItems(result.value)
      }
      is Result2.Failure -> {
        result.value
      }
    }
  }

  data class Params(
    val restaurantId: String,
    val serviceType: ServiceType,
    val restaurantTimeZone: String
  )
}
