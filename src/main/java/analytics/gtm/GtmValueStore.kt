/*
 * Holds the current page and screen names as mutable, process-wide nullable values.
 */
package analytics.gtm

object GtmValueStore {

    var pageName: String? = null
    var screenName: String? = null

}
