package com.renvalio.menu.offers.tellenia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.renvalio.menu.R
import com.renvalio.menu.ui.MenuActivity

/** The stamp-card "more info" page, over the menu; its toolbar's up button closes it. */
class TelleNiaMoreInfoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_stamp_card_more_info, container, false).apply { translationZ = 2.0f }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as MenuActivity).component.injectTelleNiaMoreInfoFragment(this)
        view.findViewById<Toolbar>(R.id.stampCardMoreInfoToolbar).apply {
            title = getString(R.string.offers_stamp_cards_title)
            setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        }
    }
}

/** What the menu's stamp-card link opens: the more-info page. */
object TelleNiaMoreInfoRootFragment {
    fun newInstance(): Fragment = TelleNiaMoreInfoFragment()
}
