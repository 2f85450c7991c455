package app.config

import com.lorrovia.sdk.ubform.sdk.form.model.a_2

/** The feedback SDK's settings from its servers: a level per SDK feature. */
class Config(private val features: Map<a_2, Int>) {
    fun getFeature(feature: a_2, default: Int): Int = features[feature] ?: default
}
