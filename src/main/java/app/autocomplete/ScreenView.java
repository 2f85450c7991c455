/*
 * Callbacks a screen implements for loading, messages, back navigation and empty results.
 */
package app.autocomplete;

public interface ScreenView 
{

    void setLoading(boolean isShowingProgressView);

    void showMessage(String message);

    void navigateBack();

    void showEmptyState();
	
}
