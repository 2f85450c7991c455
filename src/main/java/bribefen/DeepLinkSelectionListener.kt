package bribefen

import app.routes.DeepLinkType
import app.routes.Region

/**
 * A variety of events that a user can interact with for dynamically filtering deeplinks.
 */
public interface DeepLinkSelectionListener {
    /**
     * Invoked when an item is selected (tied to a RecyclerView list).
     */
    public fun onSelectionCleared()

    /**
     * Invoked when the region, deeplink type, or both, selection is changed as a [Spinner][android.widget.Spinner] item.
     */
    public fun onSelectionChanged(region: Region, type: DeepLinkType)

    /**
     * Invoked when the lookup method is invoked (tied to a button press).
     * @param [region] The region to lookup deep links for.
     * @param [text] The text entered for the lookup.
     */
    public fun onLookupRequested(region: Region, text: String)
}
