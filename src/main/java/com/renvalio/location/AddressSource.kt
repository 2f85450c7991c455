/*
 * Names the two origins an address can come from.
 */
package com.renvalio.location

enum class AddressSource {
    GOOGLE_PLACES,
    POST_CODE
}
