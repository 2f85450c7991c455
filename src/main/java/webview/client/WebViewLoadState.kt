/*
 * WebViewLoadState lists the outcomes InterceptingWebViewClient reports. The toString overrides
 * log ErrorState as "Error", SslErrorState as "SslError" and InterceptedUrlLoad as
 * "OnInterceptedUrlLoadClient".
 */
package webview.client

import android.net.http.SslError

sealed class WebViewLoadState {
  data class InterceptedUrlLoad(val url: String) : WebViewLoadState() {
    override fun toString() = "OnInterceptedUrlLoadClient(url=$url)"
  }

  data class ErrorState(val errorMessage: String) : WebViewLoadState() {
    override fun toString() = "Error(errorMessage=$errorMessage)"
  }

  data class HttpErrorState(val errorMessage: String) : WebViewLoadState() {
    override fun toString() = "HttpError(errorMessage=$errorMessage)"
  }

  /**
   * The SSL error is nullable because the WebView callback may pass null.
   */
  data class SslErrorState(val error: SslError?) : WebViewLoadState() {
    override fun toString() = "SslError(error=$error)"
  }

  object PageFinished : WebViewLoadState()
}
