/*
 * Wraps an analytics event builder in write-only delegated properties. Each assignment is
 * forwarded to the builder as a named property, and build produces the finished event from
 * whatever was assigned.
 */
package app.tracking2

import app.clock.AnalyticsEvent
import kotlin.reflect.KProperty

/**
 * When a builder is passed in, type is not used.
 */
class AuthQuavoVioEvent(type: String, val builder: AnalyticsEvent.Builder = AnalyticsEvent.builder(type)) {
    var screenName: String? by createProperty()
    var eventCategory: String? by createProperty()
    var eventAction: String? by createProperty()
    var eventLabel: String? by createProperty()
    /**
     * An explicit name replaces the Kotlin property name as the builder key, while unnamed
     * properties use their own name, such as screenName.
     */
    var authType: String? by createProperty("userData_authType")
    var signInType: String? by createProperty("userData_signinType")
    var conversationId: String? by createProperty()

    private fun createProperty(name: String? = null) = StringBiEventProperty(name)

    fun build() = builder.build()

    /**
     * Declared inner so that it can reach the enclosing event's builder.
     */
    inner class StringBiEventProperty(private val name: String?) : BiEventProperty<String>() {

        override fun setValue(thisRef: AuthQuavoVioEvent?, property: KProperty<*>, value: String?) {
            // Setting authType to x adds userData_authType with value x. Every assignment calls
            // addProperty again, and a null value is passed on unchanged.
            val propName = name ?: property.name
            builder.addProperty(propName, value)
        }
    }

    abstract class BiEventProperty<T> {

        // Values are only written to the event builder and are not read back.
        operator fun getValue(thisRef: AuthQuavoVioEvent?, property: KProperty<*>): T? = null

        abstract operator fun setValue(thisRef: AuthQuavoVioEvent?, property: KProperty<*>, value: T?)
    }
}
