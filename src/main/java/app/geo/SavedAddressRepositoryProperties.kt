package app.geo

import address2.RecentSearch

/** The selected address, read as a property as Kotlin callers do. */
val SavedAddressRepository.selectedAddress: RecentSearch? get() = getSelectedAddress()
