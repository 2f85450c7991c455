/*
 * InterceptingWebViewClient reports a WebView's page loads to one callback as WebViewLoadState
 * values. The error callbacks and onPageFinished share the errorOccurred flag. An error sets it,
 * so the onPageFinished that follows reports nothing. onPageFinished then clears it, and so does
 * each new navigation through shouldOverrideUrlLoading.
 */
package webview.client

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class InterceptingWebViewClient(
  private val urlsToIntercept: Set<String>,
  private val onStateChanged: (WebViewLoadState) -> Unit
) : WebViewClient() {

  /**
   * Set by every main-frame error callback; stops a failed load from also being reported as PageFinished.
   */
  private var errorOccurred: Boolean = false

  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)
    // For example, a main-frame HTTP 404 emits only HttpErrorState, with no PageFinished after it.
    if (!errorOccurred) {
      onStateChanged.invoke(WebViewLoadState.PageFinished)
    }
    // Cleared after every finish so the next load starts without a stale error.
    errorOccurred = false
  }

  override fun onReceivedError(
    view: WebView?,
    request: WebResourceRequest?,
    error: WebResourceError?
  ) {
    super.onReceivedError(view, request, error)
    // Subresource failures are ignored; a null request compares as not false and is treated as
    // main frame.
    if (request?.isForMainFrame == false) return
    errorOccurred = true
    onStateChanged.invoke(
      WebViewLoadState.ErrorState(
        buildString {
          append("request: {")
          append(request?.describeRequest())
          append("}, error: {")
          append(error?.describeError())
          append("}")
        }
      )
    )
  }

  override fun onReceivedHttpError(
    view: WebView?,
    request: WebResourceRequest?,
    errorResponse: WebResourceResponse?
  ) {
    super.onReceivedHttpError(view, request, errorResponse)
    // The same main-frame filter applies here as in onReceivedError.
    if (request?.isForMainFrame == false) return
    errorOccurred = true
    onStateChanged.invoke(
      WebViewLoadState.HttpErrorState(
        buildString {
          append("request: {")
          append(request?.describeRequest())
          append("}, errorResponse: {")
          append(errorResponse?.describeResponse())
          append("}")
        }
      )
    )
  }

  override fun onReceivedSslError(
    view: WebView?,
    handler: SslErrorHandler?,
    error: SslError?
  ) {
    // The base WebViewClient cancels the load for an SSL error. No main-frame check is done, so
    // any SSL error sets the flag.
    super.onReceivedSslError(view, handler, error)
    errorOccurred = true
    onStateChanged.invoke(
      WebViewLoadState.SslErrorState(error)
    )
  }

  override fun shouldOverrideUrlLoading(
    view: WebView,
    url: String
  ): Boolean {
    // Each navigation reaching this hook starts with a cleared error flag.
    errorOccurred = false
    // The URL must be an exact string match with an entry in the set. Returning true stops the
    // WebView from loading that URL.
    return if (urlsToIntercept.contains(url)) {
      onStateChanged.invoke(
        WebViewLoadState.InterceptedUrlLoad(url)
      )
      true
    } else {
      false
    }
  }
}
