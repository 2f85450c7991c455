/*
 * Callbacks a view reports through as content loads: progress, start and finish, navigation, URL
 * and title changes, errors and messages.
 */
package app.callback;

public interface ViewCallbacks {
    void onProgressChanged(int newProgress);
    void onNavigated(String url);
    void onLoadStarted();
    void onLoadFinished();
    void onErrorShown(String description);
    void onMessageShown(String message);
    void onUrlChanged(String url);
    void onTitleChanged(String title);
}
