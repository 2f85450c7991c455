/*
 * Loads restaurant menu data over the network on the IO dispatcher and reports failures as a Left
 * RecommendationsError instead of throwing. getMenu fetches a manifest and maps it into a
 * DomainMenu. getMenuItems fetches a catalog and item details at the same time and maps the two
 * together. getMenuOverrideData sends the user's coordinates and returns the override with the
 * response's conversation id attached. Each failure is logged with its request path, then
 * classified by toErrorResult; paths are built from the injected base URL and country code.
 */
package menu.repository

import arrow.core.Either
import arrow.core.Try
import arrow.core.getOrElse
import arrow.core.getOrHandle
import com.renvalio.menu.domain.model.FulfilmentPreference
import com.renvalio.menu.network.api.MenuService
import app.config2.NetworkConfig
import app.accessibility.ConnectivityChecker
import app.config.Country
import app.coroutines.DispatcherProvider
import app.schedule.DomainItem
import app.schedule.DomainMenu
import http.extractConversationId
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.crashlog.AppLog.logThrowable
import app.menu.MenuItemMapper
import app.menu.MenuMapper
import app.deals.model.ItemDetails
import app.deals.model.MenuCatalog
import app.deals.model.MenuOverride
import retrofit2.HttpException
import app.tracking4.MenuTracker
import java.util.Locale

class MenuRepository(
    private val menuService: MenuService,
    private val domainMenuMapper: MenuMapper,
    private val domainItemMapper: MenuItemMapper,
    private val coroutineContexts: DispatcherProvider,
    private val networkConfiguration: NetworkConfig,
    private val countryCode: Country,
    private val connectivityChecker: ConnectivityChecker,
    private val menuLogger: MenuTracker
) {

    // "latitude,longitude" in plain notation, or null when either coordinate is missing
    private fun Double?.toCoordinateString(longitude: Double?): String? {
        // Both coordinates must be present. toPlainString avoids exponent notation, so latitude
        // 51.5 and longitude -0.12 give "51.5,-0.12".
        this?.let { userLatitude ->
            longitude?.let { userLongitude ->
                val latitudeString = userLatitude.toBigDecimal().toPlainString()
                val longitudeString = userLongitude.toBigDecimal().toPlainString()
                return "$latitudeString,$longitudeString"
            }
        }
        return null
    }

    private fun toMenuManifest(
        menuCatalog: MenuCatalog,
        itemDetails: ItemDetails,
        restaurantId: String
    ): List<DomainItem> =
        Try {
            // A mapping exception is logged under its own label, then rethrown so the caller's Try
            // turns it into a Left.
            domainItemMapper.mapItems(menuCatalog, itemDetails, restaurantId)
        }.getOrElse { throwable ->
            menuLogger.error("getMenuItems map", throwable)
            throw throwable
        }

    /**
     * An HttpException keeps its status code. For any other failure, the connectivity check
     * separates being offline from an unknown error.
     */
    private fun Throwable.toErrorResult(): RecommendationsError {
        logThrowable(this)
        return when (this) {
            is HttpException -> RecommendationsError.HttpError(code())
            else -> {
                if (!connectivityChecker.isConnected())
                    RecommendationsError.NetworkError
                else
                    RecommendationsError.UnknownError
            }
        }
    }

    /**
     * Used only for log messages; for example, "p" with asOf "x" becomes "p?as-of=x", and a null
     * asOf leaves the path unchanged.
     */
    private fun String.withAsOf(asOf: String?) = if (asOf != null) "$this?as-of=$asOf" else this

    /**
     * Used only as a log label in getMenuOverrideData; for example, country "GB" and restaurant
     * "42" give "restaurant/GB/42/menu/dynamic".
     */
    private fun buildMenuPath(restaurantId: String) = "restaurant/{country_code}/{restaurant_id}/menu/dynamic"
        .replace("{country_code}", countryCode.countryCode)
        .replace("{restaurant_id}", restaurantId)

    /**
     * Locale.ROOT keeps the lowercasing independent of the device locale; for example, partner
     * "ABC" in country "GB" gives "<base>/abc_GB_manifest.json".
     */
    private fun buildManifestPath(partnerId: String) = networkConfiguration.baseUrl
        .let { base ->
            val lowerCaseRestaurantId = partnerId.lowercase(Locale.ROOT)
            "$base/${lowerCaseRestaurantId}_${countryCode.countryCode}_manifest.json"
        }

    /**
     * A leading slash in path would produce a double slash after the base URL.
     */
    private fun buildBasePath(path: String): String = "${networkConfiguration.baseUrl}/$path"

    suspend fun getMenu(
        partnerId: String,
        fulfilmentPreference: FulfilmentPreference,
        menuQueryParam: String?
    ): Either<RecommendationsError, DomainMenu> {
        // The request and the mapping both run on the IO dispatcher.
        return withContext(context = coroutineContexts.io) {
            val path = buildManifestPath(partnerId = partnerId)
            Try {
                val menuManifest = menuService.getMenuManifest(
                    path = path,
                    menuQueryParam = menuQueryParam
                ).await()
                // The version is recorded before mapping, so it stays set even if createMenu then
                // fails.
                MenuTracker.setVersion(menuVersion = menuManifest.menuVersion)
                domainMenuMapper.createMenu(
                    serviceTypeHint = fulfilmentPreference,
                    menuManifest = menuManifest
                )
            }.toEither { throwable ->
                menuLogger.error(path.withAsOf(menuQueryParam), throwable)
                throwable.toErrorResult()
            }
        }
    }

    suspend fun getMenuItems(
        menuCatalogPath: String,
        itemDetailsPath: String,
        restaurantId: String,
        menuQueryParam: String?
    ): Either<RecommendationsError, List<DomainItem>> {
        return withContext(context = coroutineContexts.io) {
            val menuCatalogUrl = buildBasePath(menuCatalogPath)
            // Both requests start together in the withContext scope. Each one catches its own
            // failure as a Left, which logs it against its own URL and keeps one failure from
            // cancelling the other request.
            val menuCatalog = async {
                Try {
                    menuService.getMenuItems(
                        path = menuCatalogUrl,
                        menuQueryParam = menuQueryParam
                    )
                }.toEither { throwable ->
                    menuLogger.error(menuCatalogUrl.withAsOf(menuQueryParam), throwable)
                    throwable
                }
            }
            val itemDetailsUrl = buildBasePath(itemDetailsPath)
            val itemDetails = async {
                Try {
                    menuService.getMenuItemDetails(
                        path = itemDetailsUrl,
                        menuQueryParam = menuQueryParam
                    )
                }.toEither { throwable ->
                    menuLogger.error(itemDetailsUrl.withAsOf(menuQueryParam), throwable)
                    throwable
                }
            }
            // Both results are awaited, and a Left is rethrown into this Try. If both requests
            // failed, the catalog error is the one reported, because it is awaited first.
            Try {
                toMenuManifest(
                    menuCatalog = menuCatalog.await().getOrHandle { throw it },
                    itemDetails = itemDetails.await().getOrHandle { throw it },
                    restaurantId = restaurantId
                )
            }.toEither { throwable ->
                throwable.toErrorResult()
            }
        }
    }

    suspend fun getMenuOverrideData(
        restaurantId: String,
        timetableId: String,
        userLatitude: Double?,
        userLongitude: Double?,
        requestedDeliveryTime: String?
    ): Either<RecommendationsError, MenuOverride> {
        return withContext(context = coroutineContexts.io) {
            Try {
                // If either coordinate is missing, the body is sent as null.
                val coordinates = userLatitude.toCoordinateString(userLongitude)
                val menuResponse = menuService.getMenuOverride(
                    countryCode = countryCode.countryCode,
                    restaurantId = restaurantId,
                    timeTableId = timetableId,
                    body = coordinates,
                    requestedDeliveryTime = requestedDeliveryTime
                ).await()
                with(menuResponse) {
                    // A non-2xx response is wrapped in an HttpException so toErrorResult reports
                    // its status code.
                    if (isSuccessful) {
                        // The conversation id comes from the response and is copied into the
                        // returned override.
                        val conversationId = extractConversationId()
                        body()!!.copy(conversationId = conversationId)
                    } else {
                        throw HttpException(this)
                    }
                }
            }.toEither { throwable ->
                menuLogger.error(buildMenuPath(restaurantId), throwable)
                throwable.toErrorResult()
            }
        }
    }
}
