/*
 * Declares the member-injection entry points for the menu screens. Each inject method fills the
 * injectable fields of the activity, fragment, dialog or selector it is given. The nested builder
 * takes an Activity and the AppComponent before build returns the component, so a component exists
 * only once both are supplied.
 */
package app.menu3

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.menu.offers.offersdetails.OffersDetailsBottomSheetFragment
import com.renvalio.menu.offers.tellenia.TelleNiaMoreInfoFragment
import com.renvalio.menu.ui.BasketFragment
import com.renvalio.menu.ui.FavouritesFragment
import com.renvalio.menu.ui.FreeItemFragment
import com.renvalio.menu.ui.ItemSelector
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.ui.MenuAgeVerificationFragment
import com.renvalio.menu.ui.MenuAlcoholLicenseFragment
import com.renvalio.menu.ui.MenuCategoryFragment
import com.renvalio.menu.ui.MenuLandingPageFragment
import com.renvalio.menu.ui.MenuSearchFragment
import com.renvalio.menu.ui.widget.DeliveryFeeInfoDialog
import dagger.BindsInstance
import dagger.Component

interface MenuComponent {

    /**
     * Call each inject method before the target reads any injected field, because the fields stay
     * unset until this runs.
     */
    fun injectMenuLandingPageFragment(fragment: MenuLandingPageFragment)
    fun injectMenuCategoryFragment(fragment: MenuCategoryFragment)
    fun injectItemSelector(selector: ItemSelector)
    fun injectAgeVerificationFragment(fragment: MenuAgeVerificationFragment)
    fun injectAlcoholLicenseFragment(fragment: MenuAlcoholLicenseFragment)
    fun injectFreeItemFragment(fragment: FreeItemFragment)
    fun injectBasketFragment(fragment: BasketFragment)
    fun injectDeliveryFeeInfoDialog(dialog: DeliveryFeeInfoDialog)
    fun injectTelleNiaMoreInfoFragment(fragment: TelleNiaMoreInfoFragment)
    fun injectOffersDetailsFragment(fragment: OffersDetailsBottomSheetFragment)
    fun injectFavouritesFragment(fragment: FavouritesFragment)
    fun injectMenuActivity(activity: MenuActivity)
    fun injectMenuSearchFragment(fragment: MenuSearchFragment)

    @Component.Builder
    interface Builder {
        // @BindsInstance makes this exact Activity object available as a binding to everything the
        // component builds.
        fun activity(@BindsInstance activity: Activity): Builder
        // This takes the app-wide component whose provided objects the menu bindings can draw on.
        fun menuDependencies(appComponent: AppComponent): Builder
        // Call this only after both setters, because Dagger's generated builder throws on build
        // when a required instance or dependency is missing.
        fun build(): MenuComponent
    }
}
