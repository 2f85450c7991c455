package app.userpreferences.model

import userpreferences.UkUserPreferenceResponse

/** The UK preferences as both UK services (Kong gateway or not) read and write them. */
typealias KongUserPreferences = UkUserPreferenceResponse
