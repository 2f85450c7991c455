/*
 * These helpers build readable strings from WebView request, response and error objects for the
 * error states reported by InterceptingWebViewClient. Fields that only exist on newer API levels
 * are included only when the device supports them.
 */
package webview.client

import android.annotation.SuppressLint
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

fun WebResourceRequest.describeRequest(): String {
  return buildRequestDescription()
}

fun WebResourceResponse.describeResponse(): String {
  return buildResponseDescription()
}

fun WebResourceError.describeError(): String {
  return buildErrorDescription()
}

/**
 * WebResourceError exposes errorCode and description only from API 23. Older devices fall back to
 * the object's toString.
 */
@SuppressLint("ObsoleteSdkInt")
private fun WebResourceError.buildErrorDescription():
  String = if (VERSION.SDK_INT >= VERSION_CODES.M)
    "errorCode: $errorCode, description: $description"
  else this.toString()

@SuppressLint("ObsoleteSdkInt")
private fun WebResourceRequest.buildRequestDescription(): String {
  // isRedirect needs API 24, so older devices get the same description without it.
  if (VERSION.SDK_INT >= VERSION_CODES.N)
    return """url: $url, isRedirect: $isRedirect, method: $method, : $requestHeaders"""
  else
    return """url: $url, method: $method, : $requestHeaders"""
}

/**
 * trimIndent strips the shared indentation, leaving one field per line. data is a stream, so only
 * its object string is printed, not the body.
 */
private fun WebResourceResponse.buildResponseDescription(): String {
  return buildString {
    append(
      """
        reasonPhrase: $reasonPhrase, 
        statusCode: $statusCode, 
        data: $data, 
        encoding: $encoding, 
        mimeType: $mimeType, 
        responseHeaders: $responseHeaders
        """.trimIndent()
    )
  }
}
