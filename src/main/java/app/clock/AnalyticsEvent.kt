/*
 * Holds an analytics event as a type string and an ordered key/value map, made through a mutable
 * Builder whose many named setters all store their pair through put. build() copies the collected
 * map, so later puts on the builder leave events already built unchanged, and one builder can make
 * several events. The companion's builder, create and of are the same factory. The two-argument
 * builder first stores a timestamp.
 */
package app.clock

/**
 * One analytics event: its type (for example "Simple", "Screen", "Complex") and the key/value
 * data the trackers send on. Events are made with builder(type) (or create/of) and build().
 */
class AnalyticsEvent(val type: String, val data: Map<String, Any?>) {

    /**
     * The map prints in insertion order, because the builder stores it in a LinkedHashMap, for
     * example AnalyticsEvent(type=Screen, data={name=home, id=3}).
     */
    override fun toString(): String = "AnalyticsEvent(type=$type, data=$data)"

    /**
     * The builder as most callers name it. Every setter stores the value under the key (a later
     * value replaces an earlier one) and returns the builder.
     */
    abstract class AnalyticsEventBuilder {
        abstract fun put(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun addData(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun addString(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun putString(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun with(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun withString(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun withParam(key: String, value: Any?): AnalyticsEventBuilder
        /**
         * The typed names such as withInt, putDouble and putBoolean take Any?, and Builder checks
         * nothing, so withInt("n", "x") stores a String.
         */
        abstract fun withInt(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun withLong(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun withDouble(key: String, value: Any?): AnalyticsEventBuilder
        /**
         * The key is called label here, but it is stored exactly as put stores a key.
         */
        abstract fun param(label: String, value: Any?): AnalyticsEventBuilder
        abstract fun add(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun addParam(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun addParameter(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun addProperty(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun addField(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun addInt(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun addLong(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun addDouble(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun putInt(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun putLong(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun putDouble(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun putBoolean(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun putAmount(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun putCount(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun putMap(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun withBoolean(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun withMap(key: String, value: Any?): AnalyticsEventBuilder
        /**
         * As an operator, set lets Kotlin callers write builder["key"] = value; with that syntax
         * the returned builder is ignored.
         */
        abstract operator fun set(key: String, value: Any?): AnalyticsEventBuilder
        abstract fun build(): AnalyticsEvent
    }

    /**
     * Builder's overrides return Builder rather than the abstract type, so Kotlin chains keep the
     * concrete class.
     */
    class Builder(private val type: String) : AnalyticsEventBuilder() {
        /**
         * LinkedHashMap keeps keys in first-insertion order; putting an existing key again
         * replaces its value but keeps its place, so put("a",1), put("b",2), put("a",3) gives
         * {a=3, b=2}.
         */
        private val data = LinkedHashMap<String, Any?>()

        /**
         * apply returns this builder so calls chain; a null value is stored as a key mapped to
         * null, not skipped.
         */
        override fun put(key: String, value: Any?): Builder = apply { data[key] = value }
        override fun addData(key: String, value: Any?) = put(key, value)
        override fun addString(key: String, value: Any?) = put(key, value)
        override fun putString(key: String, value: Any?) = put(key, value)
        override fun with(key: String, value: Any?) = put(key, value)
        override fun withString(key: String, value: Any?) = put(key, value)
        override fun withParam(key: String, value: Any?) = put(key, value)
        override fun withInt(key: String, value: Any?) = put(key, value)
        override fun withLong(key: String, value: Any?) = put(key, value)
        override fun withDouble(key: String, value: Any?) = put(key, value)
        override fun param(label: String, value: Any?) = put(label, value)
        override fun add(key: String, value: Any?) = put(key, value)
        override fun addParam(key: String, value: Any?) = put(key, value)
        override fun addParameter(key: String, value: Any?) = put(key, value)
        override fun addProperty(key: String, value: Any?) = put(key, value)
        override fun addField(key: String, value: Any?) = put(key, value)
        override fun addInt(key: String, value: Any?) = put(key, value)
        override fun addLong(key: String, value: Any?) = put(key, value)
        override fun addDouble(key: String, value: Any?) = put(key, value)
        override fun putInt(key: String, value: Any?) = put(key, value)
        override fun putLong(key: String, value: Any?) = put(key, value)
        override fun putDouble(key: String, value: Any?) = put(key, value)
        override fun putBoolean(key: String, value: Any?) = put(key, value)
        override fun putAmount(key: String, value: Any?) = put(key, value)
        override fun putCount(key: String, value: Any?) = put(key, value)
        override fun putMap(key: String, value: Any?) = put(key, value)
        override fun withBoolean(key: String, value: Any?) = put(key, value)
        override fun withMap(key: String, value: Any?) = put(key, value)
        override fun set(key: String, value: Any?) = put(key, value)

        /**
         * Copies data so events from one builder share no map: build, then put("x",1), then build
         * again gives a first event without x and a second with it.
         */
        override fun build(): AnalyticsEvent = AnalyticsEvent(type, LinkedHashMap(data))
    }

    companion object {
        @JvmStatic
        fun builder(type: String): Builder = Builder(type)

        /** An event of type eventName carrying the time it was made under "timestamp". */
        @JvmStatic
        fun builder(eventName: String, timestampProvider: TimestampProvider): Builder =
            Builder(eventName).put("timestamp", timestampProvider.currentTimestamp())

        @JvmStatic
        fun create(type: String): Builder = Builder(type)

        @JvmStatic
        fun of(type: String): Builder = Builder(type)
    }
}
