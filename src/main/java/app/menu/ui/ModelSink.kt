/*
 * Receives a chosen ServiceType; noOp ignores every call.
 */
package app.menu.ui

import com.renvalio.menu.domain.model.ServiceType

interface ModelSink {
    fun accept(toType: ServiceType)

    companion object {
        internal val noOp = object : ModelSink {
            override fun accept(toType: ServiceType) = Unit
        }
    }
}
