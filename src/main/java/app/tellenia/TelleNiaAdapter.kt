package app.tellenia

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvalio.offers.ui.stamps.TelleNiaFragment
import com.renvalio.offers.ui.stamps.TelleNiaHowItWorksFragment
import com.renvalio.offers.ui.stamps.TelleNiaTab

class TelleNiaAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return fragmentFactories.size
    }

    override fun createFragment(position: Int): Fragment {
        // Positions are TelleNiaTab tab numbers, so those must run from zero without gaps; a
        // position with no factory fails instead of returning a fragment.
        return (fragmentFactories[position] ?: error("Incorrect position")).invoke()
    }

    companion object {
        // Tab number to the factory creating that tab's fragment
        private val fragmentFactories = mapOf<Int, () -> Fragment>(
            TelleNiaTab.STAMPS.tabNumber to { TelleNiaFragment() },
            TelleNiaTab.HELP.tabNumber to { TelleNiaHowItWorksFragment() }
        )
    }
}
