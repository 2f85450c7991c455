/*
 * A RecyclerView list adapter that shows settings items as two kinds of row: category titles and
 * clickable icon items. getItemViewType picks the row kind from the item's class,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the item to the
 * type that its holder expects. Lists are diffed with SettingsDiffCallback, and row clicks go to
 * the listener passed into the constructor.
 */
package settings.screen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsItem
import app.settings.SettingsItem.IconSettingsItem
import app.settings.SettingsItem.TitledSettingsItem
import settings.databinding.SettingsCategoryBinding
import settings.databinding.SettingsItemBinding

internal class SettingsAdapter(
    private val callback: OnSettingClickListener
) : ListAdapter<SettingsItem, RecyclerView.ViewHolder>(
    SettingsDiffCallback()
) {
    private companion object {
        private const val TITLE_CATEGORY_ITEM = 0
        private const val SETTING_ITEM = 1
    }

    /**
     * The two branches must stay in step with the view types in onCreateViewHolder and the casts
     * in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is TitledSettingsItem -> TITLE_CATEGORY_ITEM
            is IconSettingsItem -> SETTING_ITEM
        }

    /**
     * ViewHolder showing the title of a settings category.
     */
    class CategoryViewHolder(
        private val binding: SettingsCategoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindCategory(category: TitledSettingsItem) {
            // category.title is a string resource id, resolved with the row's own context.
            binding.title.text = binding.root.context.getString(category.title)
        }
    }

    /**
     * ViewHolder showing a clickable setting item with its optional icon.
     */
    class ItemViewHolder(
        private val binding: SettingsItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(
            item: IconSettingsItem,
            callback: OnSettingClickListener
        ) {
            // The icon is only set when titleRes2 is non-null; otherwise the image view is
            // cleared.
            val icon = item.icon
            // Holders are recycled, so clearing the image keeps a previous item's icon from
            // showing on a row that has none.
            if (icon != null) binding.icon.setImageResource(icon) else binding.icon.setImageDrawable(null)
            binding.title.text = binding.root.context.getString(item.title)
            // The listener is replaced on every bind, so a recycled row always reports the item
            // currently bound to it.
            binding.root.setOnClickListener {
                callback.onSettingClick(item)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        // The casts hold because getItemViewType sends TitledSettingsItem to CategoryViewHolder
        // and IconSettingsItem to ItemViewHolder.
        when (holder) {
            is CategoryViewHolder -> holder.bindCategory(item as TitledSettingsItem)
            is ItemViewHolder -> holder.bindItem(item as IconSettingsItem, callback)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        when (viewType) {
            // Inflated with attachToParent set to false, because RecyclerView attaches the row
            // view itself.
            TITLE_CATEGORY_ITEM ->
                CategoryViewHolder(
                    SettingsCategoryBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            SETTING_ITEM ->
                ItemViewHolder(
                    SettingsItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            else -> throw IllegalStateException("Unknown view type")
        }

    /**
     * Interface definition for a callback to be invoked when a display setting is clicked.
     *
     * Refer to [SettingsAdapter.ItemViewHolder] for usage.
     */
    interface OnSettingClickListener {
        fun onSettingClick(item: IconSettingsItem)
    }
}
