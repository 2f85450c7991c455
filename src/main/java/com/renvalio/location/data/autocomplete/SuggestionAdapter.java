/*
 * Renders address suggestions in a dropdown list and reuses row views through a data-binding
 * object kept in each view's tag. Each row shows the suggestion text, plus a tinted icon for
 * geolocation and history entries or no icon for autocomplete entries, and one of two divider
 * styles. Filtering is delegated to a Filter supplied lazily, so the filter is only created when
 * the list first asks for it.
 */
package com.renvalio.location.data.autocomplete;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.location.databinding.AddressSuggestionBinding;

import com.privomex.style.R;

public class SuggestionAdapter extends ArrayAdapter<Suggestion> {

    private final Context appContext;
    private final LayoutInflater inflater;
    private final dagger.Lazy<Filter> filterProvider;

    public SuggestionAdapter(Context context, dagger.Lazy<Filter> provider) {
        // Resource id 0 is never used for inflation because getView is overridden. The application
        // context keeps the adapter from holding the caller's context, while the inflater still
        // uses the passed context, so rows pick up its theme.
        super(context.getApplicationContext(), 0);

        appContext = context.getApplicationContext();
        filterProvider = provider;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Filter getFilter() {
        // dagger.Lazy creates the Filter on the first get and returns that same instance on every
        // later call.
        return filterProvider.get();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        AddressSuggestionBinding binding;
        Suggestion item;
        boolean hasIcon;

        if (convertView == null) {
            binding = AddressSuggestionBinding.inflate(inflater, parent, false);
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            // A recycled view carries the binding set in the branch above, so the cast holds for
            // views this adapter created.
            binding = (AddressSuggestionBinding) convertView.getTag();
            view = convertView;
        }

        item = getItem(position);
        binding.addressTextView.setText(item.getText());
        switch (item.getType()) {
            case GEOLOCATION:
                hasIcon = true;
                bindIcon(binding, com.renvalio.app.design.R.drawable.iconography_geolocation_on);
                break;
            case HISTORY:
                hasIcon = true;
                bindIcon(binding, com.renvalio.app.design.R.drawable.iconography_clock);
                break;
            case AUTOCOMPLETE:
                hasIcon = false;
                binding.iconImageView.setVisibility(View.GONE);
                break;
            // Any other type counts as having an icon when choosing the divider, but the icon view
            // is left as it is.
            default:
                hasIcon = true;
        }

        // The last row gets no divider. Other rows use the inset divider beside an icon and the
        // full-width divider when the icon is hidden.
        if (position == (getCount() - 1)) {
            binding.searchBoxDividerInset.setVisibility(View.GONE);
            binding.searchBoxDividerFull.setVisibility(View.GONE);
        } else {
            binding.searchBoxDividerInset.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
            binding.searchBoxDividerFull.setVisibility(hasIcon ? View.GONE : View.VISIBLE);
        }

        return view;
    }

    private void bindIcon(AddressSuggestionBinding binding, int drawableResource) {
        // Visibility is set before the drawable loads, so if loading fails the view stays visible
        // with its previous image.
        binding.iconImageView.setVisibility(View.VISIBLE);
        Drawable icon = ContextCompat.getDrawable(appContext, drawableResource);
        if (icon != null) {
            // The tint comes from a theme attribute resolved on the row view, so it follows that
            // view's theme.
            int colour =
                    com.google.android.material.color.MaterialColors.getColor(binding.getRoot(), R.attr.jetContentInteractiveSecondary);
            DrawableCompat.setTint(icon, colour);
            binding.iconImageView.setImageDrawable(icon);
        }
    }

    public interface SuggestionCallbacks {
        void showMessage(int id);

        void onFirstSuggestion(String suggestion);

        /**
         * A no-op implementation for callers that need neither messages nor first-suggestion
         * reports.
         */
        SuggestionCallbacks NONE = new SuggestionCallbacks() {
            @Override
            public void showMessage(int id) {
            }

            @Override
            public void onFirstSuggestion(String suggestion) {
            }
        };
    }
}
