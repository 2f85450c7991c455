package com.renvalio.dalvetro.ui

/**
 * Provides the log tag of BraneNexFragment
 */
object FragmentTagProvider : () -> String {
    /**
     * Fixed tag used for this fragment's logs.
     */
    override fun invoke() = "BraneNexFragment"
}
