/*
 * Debug message that BraneNexFragment logs when it receives the Initial event.
 */
package com.renvalio.dalvetro.ui

object StartedLogMessage : () -> String {
    override fun invoke() = "Country picker screen started"
}
