package com.renvalio.analytics.gtm

import app.crashlog.AppLog

/**
 * Reports GTM custom tags that arrive before GtmCustomTagManager.create has run.
 */
class AnalyticsModule {
    companion object {
        fun onTagManagerMissing() {
            AppLog.errorWithTag("AnalyticsModule", "GTM custom tag called before GtmCustomTagManager was created")
        }
    }
}
