/*
 * Shows an image bubble. showErrorMessage stores a URL and loads it into the image view, and a tap
 * passes that stored URL to ViewCallbacks.onMessageShown. The image view is also the bubble that
 * setLoading aligns.
 */
package app.chat.view;

import android.view.View;
import android.widget.ImageView;

import app.callback.ViewCallbacks;
import app.imageloading.ImageLoader;
import app.view2.ErrorView2;
import com.renvalio.helpcentre.R;

public class ImageMessageViewHolder extends BaseChatViewHolder
        implements ErrorView2, View.OnClickListener {

    private final ImageLoader imageLoader;
    private ImageView imageView;
    /**
     * Null until showErrorMessage runs, so an earlier tap passes null.
     */
    private String imageUrl;
    private final ViewCallbacks callbacks;

    public ImageMessageViewHolder(View view, ViewCallbacks callbacks, ImageLoader imageLoader) {
        super(view);
        this.callbacks = callbacks;
        this.imageLoader = imageLoader;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        imageView = view.findViewById(R.StubIds.iv_bot_image);
        imageView.setOnClickListener(this);
    }

    @Override
    protected View getBubbleView() {
        return imageView;
    }

    @Override
    public void onClick(View view) {
        callbacks.onMessageShown(imageUrl);
    }

    @Override
    public void showErrorMessage(String imageUrl) {
        this.imageUrl = imageUrl;
        // Both drawable arguments are null, and the result callback does nothing.
        imageLoader.loadFromUrl(imageView, imageUrl, null, null,
                wasSuccessful -> null);
    }
}
