/*
 * Maps a SourceChecker to GOOGLE_PLACES or, otherwise, POST_CODE.
 */
package app.injection.context

import com.renvalio.location.AddressSource
import ui.autocomplete.SourceChecker

fun SourceChecker.toAddressSource(): AddressSource =
    if (isGooglePlaces()) AddressSource.GOOGLE_PLACES else AddressSource.POST_CODE

fun SourceChecker.searchLocationType(): AddressSource = toAddressSource()

/**
 * Without a distinct JVM name, this and the extension above would compile to the same signature.
 */
@JvmName("searchLocationTypeOf")
fun searchLocationType(sourceChecker: SourceChecker): AddressSource = sourceChecker.toAddressSource()
