/*
 * Diffs settings lists by treating items with equal uniqueId as the same row and comparing their
 * contents with equals. A changed item that keeps its id is rebound in place rather than removed
 * and inserted again.
 */
package settings.screen

import androidx.recyclerview.widget.DiffUtil
import app.settings.SettingsItem

internal class SettingsDiffCallback : DiffUtil.ItemCallback<SettingsItem>() {

    override fun areItemsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean =
        oldItem.uniqueId == newItem.uniqueId

    override fun areContentsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean =
        oldItem == newItem
}
