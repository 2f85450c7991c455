/*
 * Declares one callback that receives a reported error as a Throwable.
 */
package app.serp

interface ErrorCallback {

    fun onError(throwable: Throwable)

}
