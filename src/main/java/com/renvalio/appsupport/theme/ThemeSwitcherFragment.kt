/*
 * Shows a bottom sheet where the user picks the night mode from a toggle group of buttons. On
 * attach, the fragment builds a ThemeSwitcher component from the application's AppComponent and
 * injects NightModeController into itself. Once the view exists, the value getNightMode returns is
 * used directly as the id of the button to check. Each newly checked button id is passed back to
 * setNightMode unchanged.
 */
package com.renvalio.appsupport.theme

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButtonToggleGroup
import com.renvalio.appsupport.R
import app.di5.AppComponent
import app.di5.componentOf
import app.di5.lazyWith
import javax.inject.Inject
import app.theme.NightModeController
import app.theme2.ThemeSwitcher
import app.theme2.ThemeSwitcherInjector

class ThemeSwitcherFragment : BottomSheetDialogFragment() {

    @Inject lateinit var nightModeController: NightModeController

    /**
     * Created by ThemeSwitcherFragmentComponentInitializer, which receives this fragment; its only
     * use is the inject call in onAttach.
     */
    private val component: ThemeSwitcher by lazyWith(ThemeSwitcherFragmentComponentInitializer)

    override fun onAttach(context: Context) {
        // The component is built on first access here and needs requireContext(), so it cannot be
        // touched before the fragment is attached. Injecting before super.onAttach means
        // nightModeController is set before anything the superclass runs.
        component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Opens the sheet fully expanded instead of letting BottomSheetBehavior start in its
        // default collapsed, peeking state.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_theme_switcher, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toggleGroup = view.findViewById<MaterialButtonToggleGroup>(R.id.theme_toggle_group)
        // The initial selection is applied before the listener is registered, so restoring the
        // current mode does not call setNightMode again.
        toggleGroup.check(nightModeController.getNightMode())

        toggleGroup.addOnButtonCheckedListener { group, checkedId, isChecked -> onThemeToggled(group, checkedId, isChecked) }
    }

    private fun onThemeToggled(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        // The group also reports buttons that become unchecked; only the newly checked id is
        // written, so an uncheck alone leaves the mode as it is.
        if(isChecked) {
            nightModeController.setNightMode(checkedId)
        }
    }

    private object ThemeSwitcherFragmentComponentInitializer : (ThemeSwitcherFragment) -> ThemeSwitcher {

        override fun invoke(managedComponent: ThemeSwitcherFragment): ThemeSwitcher {
            // Needs the fragment attached, because requireContext throws otherwise; the
            // AppComponent is looked up from the application context.
            val appComponent = managedComponent.requireContext().applicationContext.componentOf<AppComponent>()
            return ThemeSwitcherInjector.builder()
                .create(appComponent)
        }
    }

    companion object ThemeSwitcherFragmentFactory {

        /**
         * Takes no arguments, so the fragment needs no saved arguments when it is recreated.
         */
        fun newInstance(): ThemeSwitcherFragment {
            return ThemeSwitcherFragment()
        }
    }
}
