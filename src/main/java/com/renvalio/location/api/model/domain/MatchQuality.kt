/*
 * Match quality levels with integer scores of 100, 50 and 0.
 */
package com.renvalio.location.api.model.domain

enum class MatchQuality(val score: Int) {
    EXACT(100),
    PARTIAL(50),
    UNKNOWN(0)
}
