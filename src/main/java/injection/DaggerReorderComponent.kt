/*
 * Wires the reorder screen by hand over an AppComponent. The Builder collects the app component,
 * the activity and a ReorderView, and build returns the component. inject then fills
 * ReorderActivity's fields. One field is a view model factory map whose only provider builds
 * ReorderScreenViewModel on demand from the activity's intent and the app's network, country and
 * basket services.
 */
package injection

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.checkout.di4.OrdersDispatcher
import app.checkout.di4.RestaurantDispatcher2
import app.di5.AppComponent
import app.reorder.ReorderScreenViewModel
import app.reorder3.ReorderComponent
import app.reorder3.ReorderIntentReader
import app.viewmodel.ViewModelFactoryMap
import basket.repository.BasketCache
import com.renvalio.reorder.ReorderActivity
import javax.inject.Provider
import mapper.ResultMapper
import order.reorder.ReorderRepository
import r10.ReorderUiPresenter
import r10.ReorderView
import reorder.di.ReorderServiceProvider

/**
 * The reorder screen's component (ReorderComponent), built over the app component: the params
 * read from the activity's intent, the reorder use case on the reorder service and the basket
 * cache, the result mapper and the presenter that drives the ReorderView.
 */
class DaggerReorderComponent private constructor(
    private val app: AppComponent,
    private val activity: Activity,
    private val reorderView: ReorderView
) : ReorderComponent {

    /**
     * Each call makes a new view model with a new repository and basket cache. The params are read
     * from the builder's activity's intent when the factory asks, not when inject runs.
     */
    private fun reorderViewModel(): ReorderScreenViewModel {
        val params = ReorderIntentReader.createValidatedParams(
            ReorderIntentReader.orderId(activity),
            ReorderIntentReader.friendlyOrderId(activity),
            ReorderIntentReader.restaurantId(activity),
            ReorderIntentReader.restaurantSeoName(activity),
            ReorderIntentReader.locationParams(activity)
        )
        // The reorder service is made from the app's network config and Retrofit, and the
        // repository also takes the app's country and dispatchers.
        val repository = ReorderRepository(
            ReorderServiceProvider.createReorderService(app.networkConfig(), app.retrofit()),
            app.country(),
            app.dispatchers()
        )
        // The use case pairs the repository with a basket cache over the application and the app
        // component's checkout store.
        val useCase = ReorderIntentReader.createBasketStore(repository, BasketCache(app.application(), app.checkoutStore))
        return ReorderScreenViewModel(params, useCase, ResultMapper())
    }

    override fun inject(activity: ReorderActivity) {
        // The presenter is built on the ReorderView given to the builder, not on the activity
        // being injected.
        activity.uiPresenter = ReorderUiPresenter(reorderView)
        // The Provider lambda delays reorderViewModel until the factory is asked for
        // ReorderScreenViewModel. This map holds no provider for any other class.
        activity.viewModelFactory = ViewModelFactoryMap(
            mapOf<Class<out ViewModel>, Provider<ViewModel>>(ReorderScreenViewModel::class.java to Provider { reorderViewModel() })
        )
        activity.ordersDispatcher = OrdersDispatcher()
        activity.countryCode = app.country()
        activity.environment = app.countryEnvironment()
        activity.menuDispatcher = RestaurantDispatcher2()
    }

    class Builder internal constructor() : ReorderComponent.ReorderComponentBuilder {
        private var appComponent: AppComponent? = null
        private var activity: Activity? = null
        private var reorderView: ReorderView? = null

        override fun setActivity(activity: Activity): Builder = apply { this.activity = activity }

        /**
         * Stores the ReorderView that inject hands to ReorderUiPresenter.
         */
        override fun setLocationSource(activity: ReorderView): Builder = apply { this.reorderView = activity }

        override fun setDependencies(dependencies: AppComponent): Builder = apply { this.appComponent = dependencies }

        // The call forms ReorderActivity uses.
        fun appComponent(appComponent: AppComponent): Builder = setDependencies(appComponent)

        fun activity(activity: Activity): Builder = setActivity(activity)

        fun reorderView(reorderView: ReorderView): Builder = setLocationSource(reorderView)

        /**
         * All three values must have been set. Otherwise checkNotNull throws IllegalStateException
         * with the message naming the unset one.
         */
        override fun build(): ReorderComponent = DaggerReorderComponent(
            checkNotNull(appComponent) { "AppComponent must be set" },
            checkNotNull(activity) { "Activity must be set" },
            checkNotNull(reorderView) { "ReorderView must be set" }
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
