package com.renvalio.home

/**
 * The "open home" variant of the home feed, shown once a postcode is saved and the open-home flag
 * is on; it keeps HomeFragment's tag, injection and feed in its own layout.
 */
class OpenHomeFragment : HomeFragment() {

    override fun layoutId(): Int = R.layout.fragment_home_open
}
