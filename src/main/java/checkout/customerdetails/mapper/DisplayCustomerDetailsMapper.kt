package checkout.customerdetails.mapper

import android.content.res.Resources
import app.auth.SessionProvider
import app.auth.toUserDetails
import app.checkout.action.CustomerDetailsState
import app.checkout.features.MarketingConsentFeature
import app.checkout2.DomainCheckoutDetails
import app.config.Country
import app.tracking6.PostcodeRegexResolver
import checkout.update.CheckoutUpdateRequest
import com.renvalio.checkout.apicheckoutdetails.model.response.Address
import com.renvalio.checkout.apicheckoutdetails.model.response.CheckoutGeolocation
import com.renvalio.checkout.apicheckoutdetails.model.response.CheckoutLocation
import com.renvalio.checkout.apicheckoutdetails.model.response.CustomerUpdate
import com.renvalio.checkout.apicheckoutdetails.model.response.FulfilmentUpdate
import com.renvalio.checkout.apicheckoutdetails.model.response.Issue
import com.renvalio.checkout.apicheckoutdetails.model.response.Note
import com.renvalio.checkout.apicheckoutdetails.model.response.Scheduled
import com.renvalio.checkout.apicheckoutdetails.model.response.Table
import com.renvalio.checkout.apicheckoutdetails.model.response.TimeFulfilment
import com.renvalio.checkout.ui.R
import com.renvalio.checkout.ui.customerdetails.model.DisplayCustomerDetails
import com.renvalio.checkout.ui.customerdetails.model.DisplayFulfilmentTime
import com.renvalio.checkout.ui.customerdetails.model.DisplayIssue
import com.renvalio.checkout.ui.customerdetails.view.OptInStatus
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.Location
import app.result.Result2
import app.order.OrderType
import app.marketing.ShouldCaptureMarketingConsentUseCase
import app.time.TimeUtils
import money.CurrencyService

/**
 * prettyDateFormatter turns millisecond times into fulfilment labels. countryCode is fixed for the
 * life of the instance, so every address method here applies the same country's rules.
 */
class DisplayCustomerDetailsMapper(
    private val resources: Resources,
    private val prettyDateFormatter: CurrencyService,
    private val marketingConsentFeature: MarketingConsentFeature,
    private val shouldCaptureMarketingConsentUseCase: ShouldCaptureMarketingConsentUseCase,
    private val validationExpressionProvider: PostcodeRegexResolver,
    private val countryCode: Country
) {

    sealed class AddressError(open val address: ConsumerAddress) {
        data class MissingOrInvalidZipcode(override val address: ConsumerAddress) : AddressError(address)

        data class MissingBoth(override val address: ConsumerAddress) : AddressError(address)

        data class MissingLine1(override val address: ConsumerAddress) : AddressError(address)

        data class MissingCity(override val address: ConsumerAddress) : AddressError(address)
    }

    /**
     * A selected address always wins, even when its zipCode is null; in that case the result is ""
     * and never default.
     */
    private fun postcodeOrDefault(
        default: String,
        selectedAddress: ConsumerAddress?
    ) = if (selectedAddress != null) selectedAddress.zipCode ?: EMPTY_STRING else default

    /**
     * Validation returns on the first failed check. On success the result is every non-blank line
     * among 1 to 4, each followed by the system line separator, then "city postcode".
     */
    private fun mapUkNzAddress(address: ConsumerAddress): Result2<AddressError, String> {
        val rawZipCode = address.zipCode

        // Regex.matches must match the whole trimmed postcode, not just part of it. A null, blank
        // or non-matching value fails before the line and city checks run.
        if (rawZipCode.isNullOrBlank() || !postcodeRegex().matches(rawZipCode.trim())) {
            return Result2.Failure(AddressError.MissingOrInvalidZipcode(address))
        }

        // This combined check must come before the two single checks; otherwise an address missing
        // both fields would be reported only as MissingLine1.
        if (address.line1.isNullOrBlank() && address.city.isNullOrBlank()) {
            return Result2.Failure(AddressError.MissingBoth(address))
        }

        if (address.line1.isNullOrBlank()) {
            return Result2.Failure(AddressError.MissingLine1(address))
        }

        if (address.city.isNullOrBlank()) {
            return Result2.Failure(AddressError.MissingCity(address))
        }

        val newAddress = java.lang.StringBuilder()
        val newLine = System.getProperty("line.separator")

        // Null or blank lines are skipped, so no empty line is left between the parts that remain.
        listOf(address.line1, address.line2, address.line3, address.line4)
            .filterNot { it.isNullOrBlank() }
            .forEach {
                newAddress.append(it)
                newAddress.append(newLine)
            }

        // City and postcode are both known to be non-blank here. The untrimmed zipCode is
        // appended, so surrounding spaces that passed the trimmed regex check stay in the text.
        // Example: city "Leeds" and zipCode "LS1 1AA" give "Leeds LS1 1AA".
        newAddress.append(String.format("%s %s", address.city, address.zipCode))

        return Result2.Success(newAddress.toString())
    }

    /**
     * Follows the same order of checks as mapUkNzAddress, but line3 takes the place of city and
     * the city field is never read.
     */
    private fun mapAuAddress(address: ConsumerAddress): Result2<AddressError, String> {
        val rawZipCode = address.zipCode

        if (rawZipCode.isNullOrBlank() || !postcodeRegex().matches(rawZipCode.trim())) {
            return Result2.Failure(AddressError.MissingOrInvalidZipcode(address))
        }

        // The MissingCity error here means line3 is blank, because in AU line3 holds the city.
        if (address.line1.isNullOrBlank() && address.line3.isNullOrBlank()) {
            return Result2.Failure(AddressError.MissingBoth(address))
        }

        if (address.line1.isNullOrBlank()) {
            return Result2.Failure(AddressError.MissingLine1(address))
        }

        if (address.line3.isNullOrBlank()) {
            return Result2.Failure(AddressError.MissingCity(address))
        }

        val newAddress = java.lang.StringBuilder()
        val newLine = System.getProperty("line.separator")

        listOf(address.line1, address.line2, address.line3, address.line4)
            .filterNot { it.isNullOrBlank() }
            .forEach {
                newAddress.append(it)
                newAddress.append(newLine)
            }

        // line3 has already been written as one of the lines, so only the postcode goes last.
        // Example: line1 "5 Main Rd", line3 "Sydney", zip "2000" give "5 Main Rd", "Sydney" and
        // "2000" on separate lines.
        newAddress.append("${address.zipCode}")

        return Result2.Success(newAddress.toString())
    }

    /**
     * Only DELIVERY orders send a location; every other order type yields null. The address is
     * built from the display fields with blanks turned into nulls, while the postcode is passed
     * through unchanged.
     */
    private fun toCheckoutLocation(
        displayCustomerDetails: DisplayCustomerDetails,
        location: Location?
    ): CheckoutLocation? {
        return if (displayCustomerDetails.orderType == OrderType.DELIVERY) {
            val address = Address(
                addressLines = filterNonBlank(displayCustomerDetails.addressLines),
                city = nullIfBlank(displayCustomerDetails.city),
                region = areaOrNull(displayCustomerDetails.area),
                postCode = displayCustomerDetails.zipCode
            )

            // A coordinate of exactly 0.0 on either axis counts as unknown, so the address is sent
            // without a geolocation. toLocation applies the same rule.
            val geoLocation = if (location == null || (location.latitude == 0.0 || location.longitude == 0.0)) {
                null
            } else {
                CheckoutGeolocation(
                    latitude = location.latitude,
                    longitude = location.longitude
                )
            }

            CheckoutLocation(
                address = address,
                geolocation = geoLocation
            )
        } else {
            null
        }
    }

    /**
     * Example: ["1 Road", " ", ""] becomes ["1 Road"]. areaOrNull, nullIfBlank and toTable below
     * likewise turn blank input into null.
     */
    internal fun filterNonBlank(addressLines: List<String>): List<String> = addressLines.filter { it.isNotBlank() }

    internal fun areaOrNull(area: String): String? = if (area.isBlank()) null else area

    internal fun nullIfBlank(value: String?): String? = if (value.isNullOrBlank()) null else value

    /**
     * Removes the literal "(0)" first, then every space. Example: "+44 (0)12 345" becomes
     * "+4412345". A null input stays null.
     */
    internal fun normalizePhoneNumber(phoneNumber: String?): String? = phoneNumber?.replace("(0)", "")?.replace(" ", "")

    internal fun toTable(table: String): Table? = if (table.isBlank()) null else Table(table)

    /**
     * Each of the three fields is resolved on its own. A blank checkout value falls back to the
     * signed-in user's details, and to "" when there are none. The auth state is read once for
     * each blank field.
     */
    private fun resolveNameFields(
        checkoutDetails: DomainCheckoutDetails,
        sessionProvider: SessionProvider
    ): Triple<String, String, String> {
        val firstName = if (checkoutDetails.firstName.isBlank()) {
            sessionProvider.getAuthState().toUserDetails()?.userFirstName.orEmpty()
        } else {
            checkoutDetails.firstName
        }
        val lastName = if (checkoutDetails.lastName.isBlank()) {
            sessionProvider.getAuthState().toUserDetails()?.userSurname.orEmpty()
        } else {
            checkoutDetails.lastName
        }
        val phoneNumber = if (checkoutDetails.phoneNumber.isBlank()) {
            sessionProvider.getAuthState().toUserDetails()?.userPhoneNumber.orEmpty()
        } else {
            checkoutDetails.phoneNumber
        }
        return Triple(firstName, lastName, phoneNumber)
    }

    /**
     * A new Regex is built from a string resource on every call, so the pattern always reflects
     * the current resources.
     */
    private fun postcodeRegex(): Regex =
        Regex(resources.getString(validationExpressionProvider.validationExpressionResourceId))

    /**
     * Any country other than UK, NZ or AU throws an IllegalStateException through error(), instead
     * of returning a Failure.
     */
    internal fun mapAddress(consumerAddress: ConsumerAddress): Result2<AddressError, String> {
        return when (countryCode) {
            Country.UK, Country.NZ -> mapUkNzAddress(consumerAddress)
            Country.AU -> mapAuAddress(consumerAddress)
            else -> error(
                "${countryCode.name} does not support new checkout address mapping"
            )
        }
    }

    /**
     * Fields that DisplayCustomerDetails does not carry are fixed: id 0, an empty name,
     * and not default.
     */
    internal fun toConsumerAddress(
        displayCustomerDetails: DisplayCustomerDetails
    ): com.renvalio.dispatcher.model.ConsumerAddress =
        com.renvalio.dispatcher.model.ConsumerAddress(
            addressId = 0,
            addressName = "",
            line1 = displayCustomerDetails.line1,
            line2 = displayCustomerDetails.line2,
            line3 = displayCustomerDetails.line3,
            line4 = displayCustomerDetails.line4,
            city = displayCustomerDetails.city,
            zipCode = displayCustomerDetails.zipCode,
            isDefault = false
        )

    /**
     * The use case is consulted only when the feature is enabled; otherwise consent is never
     * captured.
     */
    private suspend fun shouldCaptureMarketingConsent(): Boolean =
        if (marketingConsentFeature.isEnabled()) {
            shouldCaptureMarketingConsentUseCase.execute()
        } else {
            false
        }

    /**
     * Always returns exactly four entries: missing positions become "" and entries past the fourth
     * are dropped. Example: ["A", "B"] becomes ["A", "B", "", ""].
     */
    private fun padAddressLines(rawLines: List<String>): List<String> = listOf(
        if (rawLines.isNotEmpty()) rawLines[INDEX_ADDRESS_LINE_1] else EMPTY_STRING,
        if (rawLines.isNotEmpty() && rawLines.size >= 2) rawLines[INDEX_ADDRESS_LINE_2] else EMPTY_STRING,
        if (rawLines.isNotEmpty() && rawLines.size >= 3) rawLines[INDEX_ADDRESS_LINE_3] else EMPTY_STRING,
        if (rawLines.isNotEmpty() && rawLines.size >= 4) rawLines[INDEX_ADDRESS_LINE_4] else EMPTY_STRING
    )

    private fun blankLine3ForAu(line3: String): String =
        if (countryCode == Country.AU && line3.isNotBlank()) EMPTY_STRING else line3

    private fun blankLine4ForAu(line4: String): String =
        if (countryCode == Country.AU && line4.isNotBlank()) EMPTY_STRING else line4

    // In AU, lines 3 and 4 are shown as city and area, so they are blanked in the address lines
    private fun blankAuAddressLines(addressLines: List<String>): List<String> {
        if (countryCode != Country.AU || addressLines.size < 3) return addressLines
        return addressLines.mapIndexed { index, line ->
            if ((index == INDEX_ADDRESS_LINE_3 || index == INDEX_ADDRESS_LINE_4) && line.isNotBlank()) {
                EMPTY_STRING
            } else {
                line
            }
        }
    }

    /**
     * Always yields four entries, so the reads at indexes 0 to 3 in mapDomainToDisplay and
     * applySelectedAddress cannot go out of range. A selected address replaces the domain lines
     * completely.
     */
    private fun resolveAddressLines(
        addressLines: List<String>,
        selectedAddress: ConsumerAddress?
    ): List<String> {
        return if (selectedAddress == null) {
            padAddressLines(addressLines)
        } else {
            listOf(
                selectedAddress.line1 ?: EMPTY_STRING,
                selectedAddress.line2 ?: EMPTY_STRING,
                selectedAddress.line3 ?: EMPTY_STRING,
                selectedAddress.line4 ?: EMPTY_STRING
            )
        }
    }

    private fun chooseLine4(
        domainValue: String = EMPTY_STRING,
        paddedValue: String,
        selectedAddress: ConsumerAddress? = null
    ): String = when {
        selectedAddress == null && countryCode != Country.AU -> domainValue
        selectedAddress == null -> paddedValue
        countryCode != Country.AU -> EMPTY_STRING
        else -> paddedValue
    }

    private fun chooseLine3(
        domainValue: String?,
        paddedValue: String?,
        selectedAddress: ConsumerAddress?
    ): String? = when {
        selectedAddress == null && countryCode != Country.AU -> domainValue
        selectedAddress == null -> paddedValue
        // Outside AU the selected address has a real city field, so its line3 is not used for the
        // city.
        countryCode != Country.AU -> selectedAddress.city ?: EMPTY_STRING
        else -> selectedAddress.line3 ?: paddedValue
    }

    /**
     * The consent flag maps straight to a starting opt-in state, so the two never disagree.
     */
    private fun toOptInState(shouldCaptureMarketingConsent: Boolean): OptInStatus =
        if (shouldCaptureMarketingConsent) {
            OptInStatus.OPTED_IN
        } else {
            OptInStatus.OPT_IN_NOT_SHOWN
        }

    private fun mapFulfilmentTimes(
        fulfilmentTimes: List<TimeFulfilment>
    ): List<DisplayFulfilmentTime> =
        fulfilmentTimes.map { fulfilmentTime ->
            DisplayFulfilmentTime(
                time = fulfilmentTime.time,
                label = fulfilmentTime.label
            )
        }

    private fun mapIssues(issues: List<Issue>): List<DisplayIssue> =
        issues.map { issue ->
            DisplayIssue(description = issue.description)
        }

    /**
     * A location passed by the caller takes precedence. Only when it is null is one built from the
     * checkout's geolocation.
     */
    private fun toLocation(
        checkoutLocation: CheckoutGeolocation?,
        location: Location?
    ): Location? =
        location ?: when {
            checkoutLocation == null -> null
            // Same zero-coordinate rule as toCheckoutLocation, so a 0.0 latitude or longitude
            // gives no location at all.
            checkoutLocation.latitude == 0.0 || checkoutLocation.longitude == 0.0 -> null
            else -> Location(
                latitude = checkoutLocation.latitude,
                longitude = checkoutLocation.longitude
            )
        }

    /**
     * Builds the request from the display model alone. The phone number is normalized, the
     * location is sent only for deliveries, a blank table becomes null, and notes are copied one
     * for one.
     */
    internal fun toCheckoutUpdate(displayCustomerDetails: DisplayCustomerDetails): CheckoutUpdateRequest =
        CheckoutUpdateRequest(
            customer = CustomerUpdate(
                firstName = displayCustomerDetails.firstName,
                lastName = displayCustomerDetails.lastName,
                phoneNumber = normalizePhoneNumber(displayCustomerDetails.phoneNumber),
                shouldCaptureMarketingConsent = displayCustomerDetails.shouldCaptureMarketingConsent,
                dateOfBirth = displayCustomerDetails.dateOfBirthAuthToken
            ),
            fulfilment = FulfilmentUpdate(
                time = com.renvalio.checkout.apicheckoutdetails.model.response.Time(
                    isAsap = displayCustomerDetails.fulfilmentTimes.indexOfFirst {
                        // isAsap is true only when the selected time is the first offered time,
                        // which matches the ASAP label given to index 0 in
                        // mapFulfilmentTimeLabels. A time not in the list gives index -1, so
                        // isAsap is false. Scheduled start and end are both set to that same
                        // selected time.
                        it.time == displayCustomerDetails.selectedFulfilmentTime
                    } == 0,
                    scheduled = Scheduled(
                        start = displayCustomerDetails.selectedFulfilmentTime,
                        end = displayCustomerDetails.selectedFulfilmentTime
                    )
                ),
                location = toCheckoutLocation(
                    displayCustomerDetails = displayCustomerDetails,
                    location = displayCustomerDetails.location
                ),
                table = toTable(displayCustomerDetails.table)
            ),
            notes = displayCustomerDetails.notes.map { note ->
                Note(
                    type = note.type,
                    note = note.note
                )
            }
        )

    /**
     * Only a truly empty token falls back to default; a token made only of spaces is kept as it
     * is.
     */
    internal fun dateOfBirthTokenOrDefault(dateOfBirthAuthToken: String, default: String?): String? =
        if (dateOfBirthAuthToken.isEmpty()) default else dateOfBirthAuthToken

    /**
     * Wraps the result of mapDomainToDisplay in the fetched state, without changing any of the
     * mapping.
     */
    @SuppressWarnings("LongParameterList")
    internal suspend fun mapDomainDetailToCustomerDetailState(
        sessionProvider: SessionProvider,
        checkoutDetails: DomainCheckoutDetails,
        selectedAddress: ConsumerAddress?,
        location: Location?,
        defaultDateOfBirthAuthToken: String,
        orderType: OrderType,
        shouldShowAsapBeforeTimeLabel: Boolean
    ) = CustomerDetailsState.CustomerDetailFetched(
        displayCustomerDetails = mapDomainToDisplay(
            sessionProvider = sessionProvider,
            checkoutDetails = checkoutDetails,
            selectedAddress = selectedAddress,
            location = location,
            defaultDateOfBirthAuthToken = defaultDateOfBirthAuthToken,
            orderType = orderType,
            shouldShowAsapBeforeTimeLabel = shouldShowAsapBeforeTimeLabel
        )
    )

    /**
     * Builds the first display state. A selected address overrides the checkout's address lines,
     * postcode, city and area, and it also becomes initialSelectedAddress. The first fulfilment
     * time is preselected, or "" when no times are offered.
     */
    @SuppressWarnings("LongParameterList")
    internal suspend fun mapDomainToDisplay(
        sessionProvider: SessionProvider,
        checkoutDetails: DomainCheckoutDetails,
        selectedAddress: ConsumerAddress?,
        location: Location?,
        defaultDateOfBirthAuthToken: String,
        orderType: OrderType,
        shouldShowAsapBeforeTimeLabel: Boolean
    ): DisplayCustomerDetails {
        val (firstName, lastName, phoneNumber) = resolveNameFields(
            checkoutDetails = checkoutDetails,
            sessionProvider = sessionProvider
        )
        // The session's date-of-birth token is preferred; defaultDateOfBirthAuthToken is used only
        // when that token is empty.
        val dateOfBirthAuthToken = sessionProvider.getAuthState().toUserDetails()?.userDateOfBirth.orEmpty()
        val fulfilmentTimes = mapFulfilmentTimes(checkoutDetails.fulfilmentTimes)
        val rawAddressLines = resolveAddressLines(checkoutDetails.addressLines, selectedAddress)
        // Read once and used for both shouldCaptureMarketingConsent and optInStatus, so the
        // suspend call runs only once and the two fields cannot disagree.
        val shouldCaptureMarketingConsent = shouldCaptureMarketingConsent()
        return DisplayCustomerDetails(
            firstName = firstName,
            lastName = lastName,
            phoneNumber = phoneNumber,
            addressLines = blankAuAddressLines(rawAddressLines),
            zipCode = postcodeOrDefault(
                default = checkoutDetails.postalCode,
                selectedAddress = selectedAddress
            ),
            dateOfBirthAuthToken = dateOfBirthTokenOrDefault(dateOfBirthAuthToken, defaultDateOfBirthAuthToken),
            fulfilmentTimes = fulfilmentTimes,
            fulfilmentTimeLabels = mapFulfilmentTimeLabels(
                times = checkoutDetails.fulfilmentTimes,
                showAsapLabel = shouldShowAsapBeforeTimeLabel
            ),
            braintreeClientToken = checkoutDetails.braintreeClientToken,
            issues = mapIssues(checkoutDetails.issues),
            location = toLocation(
                checkoutLocation = checkoutDetails.location,
                location = location
            ),
            isFulfilmentAsapAvailable = checkoutDetails.isFulfilmentAsapAvailable,
            hasGooglePayEnabled = checkoutDetails.hasGooglePayEnabled(),
            hasPayPalEnabled = checkoutDetails.hasPayPalEnabled(),
            orderType = orderType,
            shouldCaptureMarketingConsent = shouldCaptureMarketingConsent,
            optInStatus = toOptInState(shouldCaptureMarketingConsent),
            table = checkoutDetails.table,
            selectedAddress = selectedAddress,
            initialSelectedAddress = selectedAddress,
            line1 = rawAddressLines[INDEX_ADDRESS_LINE_1],
            line2 = rawAddressLines[INDEX_ADDRESS_LINE_2],
            line3 = blankLine3ForAu(rawAddressLines[INDEX_ADDRESS_LINE_3]),
            line4 = blankLine4ForAu(rawAddressLines[INDEX_ADDRESS_LINE_4]),
            selectedFulfilmentTime = fulfilmentTimes.firstOrNull()?.time.orEmpty(),
            city = chooseLine3(
                domainValue = checkoutDetails.city,
                paddedValue = rawAddressLines[INDEX_ADDRESS_LINE_3],
                selectedAddress = selectedAddress
            ),
            area = chooseLine4(
                domainValue = checkoutDetails.area,
                paddedValue = rawAddressLines[INDEX_ADDRESS_LINE_4],
                selectedAddress = selectedAddress
            )
        )
    }

    /**
     * Each time is first converted to milliseconds. Index 0 gets the ASAP label, and every later
     * entry gets its formatted time. Example: three times with showAsapLabel false give
     * [ASAP-with-time(t0), format(t1), format(t2)]. An empty list gives an empty list.
     */
    @SuppressWarnings("SpreadOperator")
    internal fun mapFulfilmentTimeLabels(
        times: List<TimeFulfilment>,
        showAsapLabel: Boolean
    ) = times
        .map { TimeUtils.toMillis(it.time) }
        .mapIndexed { index, time ->
            if (index != 0) {
                // Every entry after the first is labelled with its formatted time only.
                prettyDateFormatter.format(time)
            } else if (showAsapLabel) {
                // With showAsapLabel set, the first entry shows the ASAP text without any time.
                resources.getString(R.string.customer_details_fulfilment_time_asap)
            } else {
                // Otherwise the first entry's formatted time is inserted into the ASAP-with-time
                // string resource.
                resources.getString(
                    R.string.customer_details_fulfilment_time_asap_with_time,
                    prettyDateFormatter.format(time)
                )
            }
        }

    /**
     * Changes only the address-related fields of the current state, and keeps names, times,
     * consent and initialSelectedAddress. location is reset to null so coordinates found for the
     * previous address are not carried over.
     */
    internal fun applySelectedAddress(
        selectedAddress: ConsumerAddress,
        displayCustomerDetailsCurrent: DisplayCustomerDetails
    ): DisplayCustomerDetails {
        // An empty domain list is passed because a non-null selected address always replaces it;
        // the result still has four entries.
        val rawAddressLines = resolveAddressLines(emptyList(), selectedAddress)
        return displayCustomerDetailsCurrent.copy(
            addressLines = blankAuAddressLines(rawAddressLines),
            zipCode = postcodeOrDefault(EMPTY_STRING, selectedAddress),
            location = null,
            selectedAddress = selectedAddress,
            line1 = rawAddressLines[INDEX_ADDRESS_LINE_1],
            line2 = rawAddressLines[INDEX_ADDRESS_LINE_2],
            line3 = blankLine3ForAu(rawAddressLines[INDEX_ADDRESS_LINE_3]),
            line4 = blankLine4ForAu(rawAddressLines[INDEX_ADDRESS_LINE_4]),
            city = chooseLine3(
                domainValue = selectedAddress.city,
                paddedValue = rawAddressLines[INDEX_ADDRESS_LINE_3],
                selectedAddress = null
            ),
            area = chooseLine4(
                paddedValue = rawAddressLines[INDEX_ADDRESS_LINE_4],
                selectedAddress = null
            )
        )
    }

    /**
     * The index constants name the fixed positions in the four-entry lists that padAddressLines
     * and resolveAddressLines return.
     */
    private companion object {
        private const val EMPTY_STRING = ""
        private const val INDEX_ADDRESS_LINE_1 = 0
        private const val INDEX_ADDRESS_LINE_2 = 1
        private const val INDEX_ADDRESS_LINE_3 = 2
        private const val INDEX_ADDRESS_LINE_4 = 3
    }
}
