/*
 * Tests a Retrofit HTTP error's status code against a list of codes; an empty list yields false.
 */
package checkout.client

import retrofit2.HttpException

internal fun HttpException.matchesErrorCode(vararg errorCodes: Int): Boolean {
    return code() in errorCodes
}
