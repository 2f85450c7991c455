/*
 * Binds the settings screen's views. Construction sets up the RecyclerView with a SettingsAdapter
 * that reports clicks back to this class, which passes them on to SettingsItemCallback. submitList
 * and showVersionCode push the ViewModel's data into the list and into the version label.
 */
package settings.screen

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.settings.AppVersionDialog
import app.settings.SettingsItem
import app.settings.SettingsItem.IconSettingsItem
import settings.databinding.SettingsScreenBinding

internal class SettingsScreenView(
    private val binding: SettingsScreenBinding,
    private val callback: SettingsItemCallback
) : SettingsAdapter.OnSettingClickListener {

    /**
     * Assigned in init through setupRecyclerView, so it is set before any other method can run.
     */
    private lateinit var adapter: SettingsAdapter

    init {
        setupRecyclerView()
    }

    /**
     * Callback to pass navigation events having consumed the [IconSettingsItem]
     *
     * Refer to [SettingsScreenView.onSettingClick] for usage.
     */
    interface SettingsItemCallback {
        /**
         * Receives every item clicked in the list, relayed through onSettingClick.
         */
        fun onItemClick(item: IconSettingsItem)
    }

    private fun setupRecyclerView() {
        adapter = SettingsAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Forwards a clicked [SettingsItem.IconSettingsItem] to [callback].
     */
    override fun onSettingClick(item: IconSettingsItem) = callback.onItemClick(item)

    /**
     * ListAdapter diffs the new list against the current one and applies only the changes.
     */
    fun submitList(list: List<SettingsItem>) = adapter.submitList(list)

    fun showVersionCode(displayVersionCode: AppVersionDialog) {
        when (displayVersionCode) {
            is AppVersionDialog.ShowVersion -> {
                binding.versionCode.visibility = View.VISIBLE
                binding.versionCode.text = displayVersionCode.versionCode
            }
            // GONE removes the label from the layout as well as hiding it, so it takes no space.
            AppVersionDialog.Dismissed -> binding.versionCode.visibility = View.GONE
        }
    }
}
