/*
 * Pushes restaurant service status, delivery fees, minimum order and banner texts to the menu
 * screen view. It holds only injected collaborators: the view, string resources, a money formatter
 * and two feature flags. Each public method is one complete pass of view calls. showDeliveryInfo
 * covers fees and banner visibility. showServiceInfoState covers open or scheduled-ahead status
 * for delivery or collection. The busy and offline banners share showOrderSummary and the same
 * colour resource.
 */
package app.basket.ui

import android.content.res.Resources
import app.features2.BusyBannerFeature
import com.renvalio.menu.R
import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.menu.model.DisplayDeliveryFees
import features.MenuEtaFeature
import java.time.format.TextStyle
import java.util.Locale
import menu.display.DisplayDeliveryInfo
import menu.display.DisplaySchedule
import menu.display.EtaState
import menu.display.ServiceInfo
import money.MoneyFormatter

class DeliveryInfoPresenter(
    private val view: MenuScreenView,
    private val resources: Resources,
    private val moneyFormatter: MoneyFormatter,
    private val menuBusyBannerTextFeature: BusyBannerFeature,
    private val menuEtasFeature: MenuEtaFeature,
) {
    fun showDeliveryInfo(deliveryInfo: DisplayDeliveryInfo) {
        showDeliveryInfoStatus(deliveryInfo)
    }

    fun showServiceInfoState(serviceInfo: ServiceInfo) {
        showServiceInfo(serviceInfo)
    }

    /**
     * Each banner text falls back to its string resource on its own. Example: with the feature
     * enabled, an empty title5 and a subtitle3 of "Busy", the title comes from resources and the
     * description is "Busy". The literal text NOT FOUND also counts as missing.
     */
    fun showBusyBanner() {
        val (title, description) =
            if (menuBusyBannerTextFeature.isEnabled) {
                val title =
                    if (menuBusyBannerTextFeature.title5.isNotEmpty() &&
                        menuBusyBannerTextFeature.title5 != "NOT FOUND"
                    ) {
                        menuBusyBannerTextFeature.title5
                    } else {
                        resources.getString(R.string.busy_notice_card_title)
                    }
                val description =
                    if (menuBusyBannerTextFeature.subtitle3.isNotEmpty() &&
                        menuBusyBannerTextFeature.subtitle3 != "NOT FOUND"
                    ) {
                        menuBusyBannerTextFeature.subtitle3
                    } else {
                        resources.getString(R.string.busy_notice_card_description)
                    }
                // With the feature disabled, both texts always come from resources.
                Pair(title, description)
            } else {
                val title = resources.getString(R.string.busy_notice_card_title)
                val description = resources.getString(R.string.busy_notice_card_description)
                Pair(title, description)
            }

        // Uses the same colour resource as the offline notice.
        view.showOrderSummary(title, description, com.renvalio.app.design.R.color.special_dark_orange)
    }

    /**
     * The offline notice appears only when the flag is true, while showDishCount runs on every
     * call.
     */
    fun refreshBanner(isShowNotTakingOrders: Boolean) {
        if (isShowNotTakingOrders) {
            showOfflineNotice()
        }
        view.showDishCount()
    }

    /**
     * Sets the not-taking-orders subtitle and status texts, and passes empty strings for the
     * opening hours and the first argument of the service time. Both arguments of the restaurant
     * details are also empty strings.
     */
    fun showNotTakingOrders() {
        showOfflineNotice()
        view.showMenuError()
        view.hideBasket()
        view.showRestaurantSubtitle(resources.getString(R.string.not_taking_orders))
        view.showOpeningHours("")
        view.showServiceTime("", resources.getString(R.string.not_taking_orders_desc_status))
        view.showRestaurantDetails("", "")
        view.hideSearch()
        view.hideBanner()
    }

    /**
     * The title comes from resources and the description is an empty string.
     */
    private fun showOfflineNotice() {
        view.showOrderSummary(
            resources.getString(R.string.offline_notice_card_title),
            "",
            com.renvalio.app.design.R.color.special_dark_orange,
        )
    }

    /**
     * These three calls run for every service type. Types other than delivery and collection get
     * nothing more.
     */
    private fun showServiceInfo(serviceInfo: ServiceInfo) {
        view.showMenuError()
        view.hideBasket()
        view.hideBanner()
        when (serviceInfo.serviceType) {
            ServiceType.DELIVERY -> {
                showDeliveryStatus(serviceInfo)
                // The order-ahead text is added after the status calls, and only when delivery is
                // scheduled ahead.
                if (serviceInfo.isDeliveryAhead) {
                    view.showDeliveryText(resources.getString(R.string.service_info_order_now_delivery_message))
                }
            }
            ServiceType.COLLECTION -> {
                showCollectionStatus(serviceInfo)
                // These two calls run after showCollectionStatus, with empty strings for both
                // service time arguments and the no-minimum-order text in the restaurant details.
                view.showServiceTime("", "")
                view.showRestaurantDetails("", resources.getString(R.string.no_min_order))
                if (serviceInfo.isCollectionAhead) {
                    view.showDeliveryText(resources.getString(R.string.service_info_order_now_collection_message))
                }
            }
            else -> Unit
        }
    }

    /**
     * An open collection takes priority over a scheduled-ahead one. When collection is neither
     * open nor ahead, only hideSearch is called.
     */
    private fun showCollectionStatus(status: ServiceInfo) {
        if (status.isCollectionOpen) {
            val collectTime: String = getCollectTimeText(status.schedules.collectionSchedule.workingTime)
            when {
                status.collectionOnly -> {
                    view.showRestaurantSubtitle(resources.getString(R.string.collection_only))
                    view.showOpeningHours(resources.getString(R.string.collection_status))
                }
                // collectionOnly is checked first. Otherwise the switch-to-delivery prompt appears
                // only when delivery is open or scheduled ahead.
                !status.isDeliveryOpen && !status.isDeliveryAhead -> {
                    view.showRestaurantSubtitle(collectTime)
                    view.showOpeningHours(resources.getString(R.string.collection_status))
                }
                else -> {
                    view.showRestaurantSubtitle(collectTime)
                    view.showOrderStatus(ServiceType.DELIVERY, resources.getString(R.string.service_info_switch_delivery))
                }
            }
        } else if (status.isCollectionAhead) {
            // The subtitle is built from the collect label and the collection schedule by
            // formatServiceLabel.
            view.showRestaurantSubtitle(formatServiceLabel(resources.getString(R.string.collect), status.schedules.collectionSchedule))
            if (!status.isDeliveryOpen && !status.isDeliveryAhead) {
                view.showOpeningHours(resources.getString(R.string.collection_status))
            } else {
                view.showOrderStatus(ServiceType.DELIVERY, resources.getString(R.string.service_info_switch_delivery))
            }
        }
        // Runs on every path through this method.
        view.hideSearch()
    }

    /**
     * Mirrors showCollectionStatus. An open delivery wins over a scheduled-ahead one, and with
     * neither only hideSearch is called.
     */
    private fun showDeliveryStatus(status: ServiceInfo) {
        if (status.isDeliveryOpen) {
            val deliveryTime: String = getDeliveryTimeText(status.deliveryEta)
            view.showRestaurantSubtitle(deliveryTime)
            // The switch-to-collection prompt appears when collection is open or ahead. Otherwise
            // the no-collection text fills the opening hours.
            if (status.isCollectionOpen || status.isCollectionAhead) {
                view.showOrderStatus(ServiceType.COLLECTION, resources.getString(R.string.service_info_switch_collection))
            } else {
                view.showOpeningHours(resources.getString(R.string.no_collection))
            }
        } else if (status.isDeliveryAhead) {
            // The label and delivery schedule go through formatServiceLabel.
            view.showRestaurantSubtitle(formatServiceLabel(resources.getString(R.string.delivery), status.schedules.deliverySchedule))
            if (status.isCollectionOpen || status.isCollectionAhead) {
                view.showOrderStatus(ServiceType.COLLECTION, resources.getString(R.string.service_info_switch_collection))
            } else {
                view.showOpeningHours(resources.getString(R.string.no_collection))
            }
        }
        view.hideSearch()
    }

    /**
     * Example: 15 minutes with ETAs enabled puts "15" into the collect-in-minutes text. Zero or
     * negative minutes, or disabled ETAs, give the collect-now text.
     */
    private fun getCollectTimeText(collectionMinutes: Int): String =
        if (collectionMinutes > 0 && isEtasEnabled()) {
            String.format(resources.getString(R.string.collect_in_x_mins), collectionMinutes.toString())
        } else {
            resources.getString(R.string.collect_now)
        }

    /**
     * A minutes range is shown only when ETAs are enabled and the state is EtaState.Eta. Any other
     * EtaState gives the delivering-now text.
     */
    private fun getDeliveryTimeText(eta: EtaState): String =
        if (isEtasEnabled() && eta is EtaState.Eta) {
            String.format(resources.getString(R.string.delivers_in_x_mins), formatEtaRange(eta))
        } else {
            resources.getString(R.string.delivering_now)
        }

    /**
     * Joins the bounds with an en dash, so 20 and 35 become "20–35".
     */
    private fun formatEtaRange(eta: EtaState.Eta): String = "${eta.lowerBoundMinutes}–${eta.upperBoundMinutes}"

    /**
     * Both feature flags must be true.
     */
    private fun isEtasEnabled(): Boolean = menuEtasFeature.isEnabled && menuEtasFeature.isMenuEtaEnabled

    /**
     * Joins the label, the from text and fromTime with spaces. When the schedule is not on the
     * same day, the short display name of fromDay in the default locale is inserted after the
     * label.
     */
    private fun formatServiceLabel(label: String, schedule: DisplaySchedule): String =
        if (schedule.isSameDay) {
            "$label ${resources.getString(R.string.from)} ${schedule.fromTime}"
        } else {
            "$label ${schedule.fromDay.getDisplayName(TextStyle.SHORT, Locale.getDefault())} " +
                "${resources.getString(R.string.from)} ${schedule.fromTime}"
        }

    /**
     * showMenuError runs first, then the fee texts, then the banner visibility.
     */
    private fun showDeliveryInfoStatus(deliveryInfo: DisplayDeliveryInfo) {
        view.showMenuError()
        showFeesOrEmpty(deliveryInfo)
        updateDeliveryFeesVisibility(deliveryInfo)
    }

    /**
     * Null fees count as zero bands. Example: two bands on a delivery basket call hideContent,
     * while two bands on a collection basket, or a single band, call hideBanner.
     */
    private fun updateDeliveryFeesVisibility(deliveryInfo: DisplayDeliveryInfo) {
        val count = deliveryInfo.deliveryFees?.bands?.size ?: 0
        if (count > 1 && deliveryInfo.serviceType == ServiceType.DELIVERY) {
            view.hideContent()
        } else {
            view.hideBanner()
        }
    }

    /**
     * With no fee data, only delivery sets the delivery-available and no-minimum-order texts.
     * Other types blank the service time and leave the restaurant details untouched.
     */
    private fun showFeesOrEmpty(deliveryInfo: DisplayDeliveryInfo) {
        val displayDeliveryFees = deliveryInfo.deliveryFees
        if (displayDeliveryFees == null) {
            if (deliveryInfo.serviceType == ServiceType.DELIVERY) {
                view.showServiceTime("", resources.getString(R.string.delivery_available))
                view.showRestaurantDetails("", resources.getString(R.string.no_min_order))
            } else {
                view.showServiceTime("", "")
            }
        } else {
            showDeliveryFees(deliveryInfo, displayDeliveryFees)
        }
    }

    /**
     * Fee text is shown only for delivery. Every other type blanks both service time arguments.
     */
    private fun showDeliveryFees(
        deliveryInfo: DisplayDeliveryInfo,
        displayDeliveryFees: DisplayDeliveryFees,
    ) {
        val fees = displayDeliveryFees.fees
        if (deliveryInfo.serviceType == ServiceType.DELIVERY) {
            // Exactly one non-zero fee is shown as a single amount.
            if (fees.size == 1 && fees[0] != 0.0) {
                val singleFee = moneyFormatter.format(fees[0], true, true)
                view.showServiceTime(singleFee, resources.getString(R.string.delivery_fee).lowercase())
            } else if (fees.size > 1) {
                // More than one fee shows the formatted minimum and maximum, for example fees
                // [1.5, 3.0] give a range from 1.5 to 3.0. This holds even when every fee is zero.
                val min = moneyFormatter.format(fees.min(), true, true)
                val max = moneyFormatter.format(fees.max(), true, true)
                val range = String.format(resources.getString(R.string.delivery_fee_range_status), min, max)
                view.showServiceTime(range, resources.getString(R.string.delivery_fee).lowercase())
            } else {
                // Reached for an empty fee list or a single fee of exactly 0.0.
                view.showServiceTime("", resources.getString(R.string.free_delivery))
            }
        } else {
            view.showServiceTime("", "")
        }
        // The minimum order is shown for every type except collection, unless it is exactly 0.0.
        // In that case the no-minimum-order text is shown.
        if (deliveryInfo.serviceType != ServiceType.COLLECTION && displayDeliveryFees.minimumOrderValue != 0.0) {
            val orderValue = moneyFormatter.format(displayDeliveryFees.minimumOrderValue, true, true)
            view.showRestaurantDetails(orderValue, resources.getString(R.string.min_order).lowercase())
        } else {
            view.showRestaurantDetails("", resources.getString(R.string.no_min_order))
        }
    }
}
