/*
 * Base class for a handler of one deep link. A subclass implements handle() and declares
 * properties delegated to pathSegment or queryParam, which read the current uri each time the
 * property is read. Set supervisor before coroutineContext is first read, because the lazy context
 * joins it with Dispatchers.Main once and keeps that result. Set controller before reading
 * dependencyProvider or router. setBlock and onResume both store the Context block through
 * setContextBlock.
 */
package app.deeplink2

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KProperty

abstract class DeepLinkHandler : CoroutineScope {
    lateinit var supervisor: Job
    lateinit var controller: DeepLinkController
    var block: (Context) -> Unit = {}
        private set
    var uri: Uri = Uri.EMPTY
    abstract fun handle()

    fun setContextBlock(block: (Context) -> Unit) {
        this.block = block
    }

    fun setBlock(block: (Context) -> Unit) = setContextBlock(block)

    fun onResume(block: (Context) -> Unit) = setContextBlock(block)

    val dependencyProvider: DeepLinkController get() = controller

    val router: DeepLinkController get() = controller

    protected fun createPathSegment(index: Int) = PathSegment(index)
    protected fun queryParam(name: String = "") = QueryParam(name)
    protected fun pathSegment(index: Int) = createPathSegment(index)
    protected fun createQueryParam(name: String = "") = queryParam(name)
    protected fun createDefaultQueryParam() = queryParam()

    override val coroutineContext: CoroutineContext by lazy {
        supervisor + Dispatchers.Main
    }

    inner class QueryParam(private val name: String) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): String? {
            // An empty name uses the property name as the key, so `val id by queryParam()` reads
            // the "id" parameter.
            val key = if (name.isNotEmpty()) name else property.name
            return uri.getQueryParameter(key)
        }
    }

    inner class PathSegment(private val index: Int) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): String? {
            // An index past the end gives null instead of throwing; for example, index 2 on path
            // "/a/b" returns null.
            return if (index < uri.pathSegments.size) uri.pathSegments[index] else null
        }
    }
}
