/*
 * Describes the home feed's past-orders carousel for a generic recycler-view content description.
 * On each request it injects its dependencies through a Dagger component built on the app
 * component. It then wires an outer carousel holder to an inner list of order cards, which is fed
 * from the repository's order history. The list shows at most ten orders and only while the data
 * is a success. A data update makes the description observe the repository again.
 */
package app.orders.carousel

import app.analytics4.Analytics
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.renvalio.orders.carousel.R
import com.squareup.picasso.Picasso
import app.di5.AppComponent
import app.feed.ContentDescription
import app.feed.ContentDescriptionProvider
import orders.history.ErrorType
import app.injection2.DaggerOrderComponent
import javax.inject.Inject
import livedata.EmptyLiveData
import app.basket.model.OrderHistoryResponse
import money.MoneyFormatter
import app.checkout.di4.OrdersTarget
import app.recyclerlist.recyclerViewDescription
import app.brand.signup.OrdersRepository
import resource.Resource

class OrdersCarouselDelegate : ContentDescriptionProvider<Resource<OrderHistoryResponse, ErrorType>> {

    /**
     * These fields are filled only inside getContentDescription, so none of them may be read
     * before that call.
     */
    @Inject lateinit var picasso: Picasso
    @Inject lateinit var moneyFormatter: MoneyFormatter
    @Inject lateinit var ordersCardProductsFormatter: OrderCardProductsFormatter
    @Inject lateinit var ordersDispatcher: OrdersTarget
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var orderAnalytics: OrderAnalytics
    @Inject lateinit var ordersRepository: OrdersRepository

    override fun getContentDescription(): ContentDescription<Resource<OrderHistoryResponse, ErrorType>> {

        DaggerOrderComponent.builder()
            .setDependencies(AppComponent.getInstance())
            .build()
            .inject(this)

        // The inner list's size, items and holders all derive from the same Resource, so
        // onBindItem relies on getItemCount returning zero for non-success states.
        return recyclerViewDescription(
            onCreateViewHolder = { parent ->
                val layoutResId = R.layout.carousel_orders
                val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val itemView = inflater.inflate(layoutResId, parent, false)
                OrdersCarouselViewHolder(itemView, ordersDispatcher, analytics, orderAnalytics)
            },
            contentViewId = R.id.ordersCarousel,
            initialData = observeOrdersData(),
            onBindItem = { resource, position -> resource.successValue.orders[position] },
            getItemCount = { data -> getDisplayCount(data) },
            onCreateItemViewHolder = { parent -> createOrderCardViewHolder(parent, R.layout.item_order_card) },
            onBindItemViewHolder = { holder, item -> holder.bind(item) },
            onDataUpdated = { _ ->
                setData(observeOrdersData())
            })
    }

    /**
     * Example: a success holding 25 orders shows 10, one holding 3 shows 3, and loading or error
     * states show none.
     */
    fun getDisplayCount(data: Resource<OrderHistoryResponse, ErrorType>): Int =
            if (data is Resource.Success) minOf(10, data.successValue.orders.size) else 0

    private fun createOrderCardViewHolder(parent: ViewGroup, layoutResId: Int): OrderCardViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(layoutResId, parent, false)
        // The injected Analytics instance serves as the card's event consumer.
        return OrderCardViewHolder(itemView, picasso, moneyFormatter, ordersCardProductsFormatter, analytics, orderAnalytics, ordersDispatcher)
    }

    /**
     * When the repository returns null, an EmptyLiveData is used so the description always has a
     * source to observe.
     */
    private fun observeOrdersData() = ordersRepository.getOrdersHistory(false) ?: EmptyLiveData()

}
