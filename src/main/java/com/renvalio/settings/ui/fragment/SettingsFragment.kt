package com.renvalio.settings.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.settings.SettingsItem
import com.renvalio.settings.ui.activity.GlobalSettingsActivity
import settings.databinding.SettingsScreenBinding
import settings.screen.SettingsScreenView
import settings.screen.SettingsViewModel

/** The non-UK Settings list (dispatcher://settings-ui), hosted by GlobalSettingsActivity. */
class SettingsFragment : Fragment(), SettingsScreenView.SettingsItemCallback {
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[SettingsViewModel::class.java] }

    override fun onAttach(context: Context) {
        (context as GlobalSettingsActivity).component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SettingsScreenBinding.inflate(inflater, container, false)
        val screen = SettingsScreenView(binding, this)
        viewModel.settingsItems.observe(viewLifecycleOwner) { screen.submitList(it) }
        viewModel.versionCode.observe(viewLifecycleOwner) { screen.showVersionCode(it) }
        return binding.root
    }

    override fun onItemClick(item: SettingsItem.IconSettingsItem) = viewModel.onSettingClicked(item)
}
