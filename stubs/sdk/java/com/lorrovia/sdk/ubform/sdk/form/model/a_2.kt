// Stand-in for the in-app feedback SDK (com.lorrovia.sdk): the SDK features its settings give levels to.
package com.lorrovia.sdk.ubform.sdk.form.model

enum class a_2 { TELEMETRY }
