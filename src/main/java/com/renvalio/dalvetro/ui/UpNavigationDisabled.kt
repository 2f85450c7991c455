package com.renvalio.dalvetro.ui

/**
 * Fallback for up navigation that never handles it
 */
object UpNavigationDisabled : () -> Boolean {
    /**
     * Returns false, so up is always reported as not handled.
     */
    override fun invoke() = false
}
