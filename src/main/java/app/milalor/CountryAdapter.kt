/*
 * Shows each DisplayCountry as a row with a name and a radio button, and diffs list updates with
 * CountryDiffCallback. A tap on a row of an unselected country goes to CountryClickListener, while
 * taps on the selected row do nothing.
 */
package app.milalor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.country.DisplayCountry
import app.dalvetro.binding.CountryItemBinding

class CountryAdapter(
    private val callback: CountryClickListener
) :
    ListAdapter<DisplayCountry, RecyclerView.ViewHolder>(CountryDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val country = getItem(position)

        (holder as CountryViewHolder).bind(country, callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CountryViewHolder(
            CountryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    interface CountryClickListener {
        fun onCountrySelected(displayCountry: DisplayCountry)
    }

    class CountryViewHolder(
        private val binding: CountryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DisplayCountry, callback: CountryClickListener) {
            binding.textViewCountry.text =
                binding.root.context.getString(item.canonicalCountryName)

            binding.radioButton.isChecked = item.isSelected
            // The radio button itself is not clickable, so it cannot change its checked state on
            // its own. Selection comes only from the row listener and item.isSelected.
            binding.radioButton.isClickable = false

            // The listener is set or cleared on every bind because holders are recycled. Without
            // clearing it, a row reused for the selected country would keep an earlier country's
            // listener.
            if (!item.isSelected) {
                binding.root.setOnClickListener { callback.onCountrySelected(item) }
            } else {
                binding.root.setOnClickListener(null)
            }
        }
    }
}
