package app.view2;

/**
 * A bot image message row, shown from the image's URL.
 */
public interface ErrorView2 extends BaseView {
    void showErrorMessage(String imageUrl);
}
