/*
 * Runs the order-review screen: three rating bars, a comment box, delivery-timing radio buttons
 * with a minutes spinner, and a submit button. Widget events go to ReviewOrderPresenter, which
 * calls back the ReviewOrderView methods here to show or hide layouts, set rating descriptors and
 * toggle submit. onCreate must inject the tracker and view-model factory before it tracks the
 * screen or builds the view model, and it must set the content view before binding views. The
 * intent extras written by createIntent carry the order id, restaurant id, delivery flag and
 * notification flag that the getters and onCreate read back.
 */
package com.renvalio.orders.ui.reviews;

import app.review.di.OrdersInjectorFactory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.analytics4.EventConsumer;
import app.clock.AnalyticsEvent;
import app.reviews2.ReviewOrderPresenter;
import app.reviews2.ReviewOrderView;
import app.reviews2.ReviewOrderViewModel;

import orders.history.ErrorType;

import com.renvalio.widget.MultiView;
import com.renvalio.widget.R;

import java.util.Locale;

import androidx.core.content.res.ResourcesCompat;

import viewmodelfactory.OrdersViewModelFactory;

public class ReviewOrderActivity extends AppCompatActivity implements ReviewOrderView,
        RatingBar.OnRatingBarChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher, ReviewSubmittedDialog.ReviewSubmittedListener {

    /**
     * Package-private so ReviewOrderInjector can assign it; it is used in onCreate, so injection
     * has to come first.
     */
    EventConsumer tracker;

    /**
     * Set by ReviewOrderInjector and used only in onCreate to obtain the ReviewOrderViewModel.
     */
    OrdersViewModelFactory viewModelFactory;

    private TextView mFoodQualityDescriptor;

    private RatingBar mFoodQualityRatingBar;

    private TextView mDeliveryTimeDescriptor;

    private RatingBar mDeliveryTimeRatingBar;

    private TextView mTakeawayServiceDescriptor;

    private RatingBar mTakeawayServiceRatingBar;

    private EditText mCommentEdit;

    private Button mSubmitButton;

    private MultiView mMultiView;

    private TextView mMinutesLabel;

    private View mDeliveryTimeOptionalLayout;

    private View mSecondOptionalLayout;

    private View mSorryToHearLayout;

    private Spinner mMinutesSpinner;

    private RadioGroup mRadioGroup;

    private Toolbar mToolbar;

    private TextView mDeliveryTimeTextView;

    private ScrollView mContentScroll;

    /**
     * Both are assigned in onCreate; the view model comes from ViewModelProvider and so survives
     * configuration changes, while a new presenter is built around it for each activity instance.
     */
    private ReviewOrderPresenter presenter;
    private ReviewOrderViewModel viewModel;

    /**
     * Applies one ReviewRating's text resource, colour and background to the label beside a rating
     * bar.
     */
    private void bindRatingDescriptor(final ReviewRating rating, final TextView descriptor) {
        descriptor.setText(rating.getDescriptor());
        descriptor.setTextColor(getResources().getColor(rating.getTextColor()));
        descriptor.setBackgroundResource(rating.getBackground());
    }

    /**
     * Copies the stored ratings back into the bars. onStart calls it so the bars match the view
     * model after the activity is recreated.
     */
    private void syncRatings() {
        mFoodQualityRatingBar.setRating(viewModel.getFoodQuality());
        mDeliveryTimeRatingBar.setRating(viewModel.getDeliveryTime());
        mTakeawayServiceRatingBar.setRating(viewModel.getTakeawayService());
    }

    /**
     * Looks up every widget and routes clicks, rating changes, text changes and radio checks to
     * this activity, which forwards most of them to the presenter.
     */
    private void bindViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mMultiView = (MultiView) findViewById(com.renvalio.orders.R.id.container_review_order);
        mFoodQualityDescriptor = (TextView) findViewById(com.renvalio.orders.R.id.tv_descriptor_food_quality_review);
        mFoodQualityRatingBar = (RatingBar) findViewById(com.renvalio.orders.R.id.review_order_food_quality);
        mDeliveryTimeDescriptor = (TextView) findViewById(com.renvalio.orders.R.id.tv_descriptor_delivery_time_review);
        mDeliveryTimeRatingBar = (RatingBar) findViewById(com.renvalio.orders.R.id.review_order_delivery_time);
        mTakeawayServiceDescriptor = (TextView) findViewById(com.renvalio.orders.R.id.tv_descriptor_takeaway_service_review);
        mTakeawayServiceRatingBar = (RatingBar) findViewById(com.renvalio.orders.R.id.review_order_takeaway_service);
        mCommentEdit = (EditText) findViewById(com.renvalio.orders.R.id.review_comment_edit);
        mContentScroll = (ScrollView) findViewById(com.renvalio.orders.R.id.container_content);
        mSubmitButton = (Button) findViewById(com.renvalio.orders.R.id.review_submit);
        mDeliveryTimeOptionalLayout = findViewById(com.renvalio.orders.R.id.review_order_delivery_time_optional_layout);
        mSecondOptionalLayout = findViewById(com.renvalio.orders.R.id.review_order_delivery_time_second_optional_layout);
        mSorryToHearLayout = findViewById(com.renvalio.orders.R.id.review_order_delivery_time_sorry_to_hear);
        mRadioGroup = (RadioGroup) findViewById(com.renvalio.orders.R.id.review_order_delivery_time_timing_radiogroup);
        mMinutesLabel = (TextView) findViewById(com.renvalio.orders.R.id.review_order_delivery_time_minutes_label);
        mMinutesSpinner = (Spinner) findViewById(com.renvalio.orders.R.id.review_order_delivery_time_minutes_spinner);
        mDeliveryTimeTextView = (TextView) findViewById(com.renvalio.orders.R.id.delivery_time_textview);
        mSubmitButton.setOnClickListener(this);
        mFoodQualityRatingBar.setOnRatingBarChangeListener(this);
        mDeliveryTimeRatingBar.setOnRatingBarChangeListener(this);
        mTakeawayServiceRatingBar.setOnRatingBarChangeListener(this);
        mCommentEdit.addTextChangedListener(this);
        // The radio buttons are only needed to attach the check listener; the selection is later
        // read through mRadioGroup.
        final RadioButton early = (RadioButton) findViewById(com.renvalio.orders.R.id.review_order_delivery_time_early);
        final RadioButton onTime = (RadioButton) findViewById(com.renvalio.orders.R.id.review_order_delivery_time_on_time);
        final RadioButton late = (RadioButton) findViewById(com.renvalio.orders.R.id.review_order_delivery_time_late);
        early.setOnCheckedChangeListener(this);
        onTime.setOnCheckedChangeListener(this);
        late.setOnCheckedChangeListener(this);
    }

    /**
     * Builds the launch intent. Each extra key here must match the key read in getTransactionId,
     * getTrId, isDeliveryTimeSet or onCreate, and the two flags are read back with a default of
     * false.
     */
    public static Intent createIntent(final Activity caller, final String orderUniqueId,
                                      final String trId, final Boolean isDelivery, final Boolean fromNotification) {
        final Intent intent = new Intent(caller, ReviewOrderActivity.class);
        intent.putExtra("com.renvalio.orders.ui.reviews.extras.ORDER_ID", orderUniqueId);
        intent.putExtra("com.renvalio.dispatcher.RateOrderDispatcher.extras.EXTRA_RESTAURANT_ID", trId);
        intent.putExtra("com.renvalio.dispatcher.RateOrderDispatcher.extras.EXTRA_IS_DELIVERY", isDelivery);
        intent.putExtra("com.renvalio.dispatcher.RateOrderDispatcher.extras.FROM_NOTIFICATION", fromNotification);
        return intent;
    }

    /**
     * Fills tracker and viewModelFactory through the order-review injector.
     */
    private void injectDependencies() {
        OrdersInjectorFactory.create(this.getApplication(), this).injectReviewOrder(this);
    }

    private boolean isCaretNearBottom() {
        // The caret counts as near the bottom when it is within the last 4 lines of the comment
        boolean isCaretNearBottom = false;
        int cursorOffset = mCommentEdit.getSelectionStart();
        Layout layout = mCommentEdit.getLayout();
        if (layout != null && cursorOffset >= 0) {
            int selectedLine = layout.getLineForOffset(cursorOffset);
            int count = layout.getLineCount();
            if (count - selectedLine <= 4) {
                isCaretNearBottom = true;
            }
        }
        return isCaretNearBottom;
    }

    /**
     * Reports one "Screen" event for this screen each time onCreate runs.
     */
    private void trackScreenView() {
        tracker.handle(AnalyticsEvent.builder("Screen")
                .with("screen", "/order_review")
                .build());
    }

    /**
     * Shows the toolbar's up arrow; its tap comes back as android.R.id.home in
     * onOptionsItemSelected.
     */
    private void setupActionBar() {
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(com.renvalio.app.design.R.drawable.iconography_navigation_up_active);
        }
    }

    @Override
    public String getTrId() {
        return getIntent().getStringExtra("com.renvalio.dispatcher.RateOrderDispatcher.extras.EXTRA_RESTAURANT_ID");
    }

    /**
     * Shows the optional delivery-timing layout; the submit button itself is changed only through
     * setSubmitEnabled.
     */
    @Override
    public void enableSubmit() {
        mDeliveryTimeOptionalLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Absent extra reads as false, which onCreate treats as a collection order and relabels the
     * time heading.
     */
    @Override
    public boolean isDeliveryTimeSet() {
        return getIntent().getBooleanExtra("com.renvalio.dispatcher.RateOrderDispatcher.extras.EXTRA_IS_DELIVERY", false);
    }

    @Override
    public String getComment() {
        return mCommentEdit.getText().toString();
    }

    /**
     * Called by ReviewSubmittedDialog on its button or on cancel; reports RESULT_OK to the caller
     * and closes the screen.
     */
    @Override
    public void onDismissed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void setFoodQuality(int foodQuality) {
        bindRatingDescriptor(ReviewRating.from(foodQuality), mFoodQualityDescriptor);
    }

    @Override
    public void clearDeliveryWarnings() {
        mSecondOptionalLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the review-submitted dialog, whose dismissal later arrives in onDismissed.
     */
    @Override
    public void hideLoading() {
        ReviewSubmittedDialog dialog = new ReviewSubmittedDialog();
        dialog.show(this.getSupportFragmentManager(), ReviewSubmittedDialog.TAG);    }

    @Override
    public void showEarlyFeedback() {
        mSorryToHearLayout.setVisibility(View.GONE);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        mSubmitButton.setEnabled(enabled);
    }

    @Override
    public void disableSubmit() {
        mDeliveryTimeOptionalLayout.setVisibility(View.GONE);
    }

    @Override
    public void setTakeawayService(int takeawayService) {
        bindRatingDescriptor(ReviewRating.from(takeawayService), mTakeawayServiceDescriptor);
    }

    @Override
    public void setDeliveryTime(int deliveryTime) {
        bindRatingDescriptor(ReviewRating.from(deliveryTime), mDeliveryTimeDescriptor);
    }

    @Override
    public void showLateMessage() {
        mMinutesLabel.setText(com.renvalio.orders.R.string.orders_review_order_how_late_was_it);
    }

    @Override
    public void showOnTimeMessage() {
        mSecondOptionalLayout.setVisibility(View.GONE);

    }

    /**
     * Position in the minutes spinner; it returns to 0 whenever a timing radio button changes.
     */
    @Override
    public int getFoodIndex() {
        return mMinutesSpinner.getSelectedItemPosition();
    }

    @Override
    public void showLateOptions() {
        mSorryToHearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Inside a RadioGroup, checking one button unchecks the previous one, so this runs for both.
     * The font updates on each, the spinner resets, and the presenter receives both ids with their
     * checked state.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        applyRadioFont(buttonView, isChecked);
        mMinutesSpinner.setSelection(0);
        presenter.onDeliveryTimeChecked(buttonView.getId(), isChecked);

    }

    /**
     * Only the submit button is registered for clicks, so every click here is a submit tap.
     */
    @Override
    public void onClick(final View v) {
        presenter.trackExtraInformation();
    }

    /**
     * The steps run in order: inject, inflate, track, bind, set up the toolbar, fill the spinner,
     * then create the view model and presenter.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
        setContentView(com.renvalio.orders.R.layout.orders_activity_review_order);
        trackScreenView();
        bindViews();
        setupActionBar();
        // Fills the minutes spinner from a string-array resource; getFoodIndex reads the selected
        // position back.
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, com.renvalio.orders.R.array.orders_late_order_options_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(com.google.android.material.R.layout.support_simple_spinner_dropdown_item);
        mMinutesSpinner.setAdapter(adapter);
        mFoodQualityRatingBar.setOnRatingBarChangeListener(this);
        mDeliveryTimeRatingBar.setOnRatingBarChangeListener(this);
        mTakeawayServiceRatingBar.setOnRatingBarChangeListener(this);
        if (!isDeliveryTimeSet()) {
            mDeliveryTimeTextView.setText(com.renvalio.orders.R.string.orders_review_order_collection_time);
        }
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ReviewOrderViewModel.class);
        presenter = new ReviewOrderPresenter(viewModel, this, tracker);
        // The observer is tied to this activity's lifecycle, so the presenter only gets submission
        // states while the screen is started and stops when it is destroyed.
        viewModel.getResult().observe(this, presenter::onSubmissionState);
        // Starts with the form visible instead of the progress container.
        hideProgress();

        // Only a stored value of true triggers the event.
        if (getIntent().getBooleanExtra("com.renvalio.dispatcher.RateOrderDispatcher.extras.FROM_NOTIFICATION", false)) {
            tracker.handle(AnalyticsEvent.builder("PushNotification")
                    .with("eventAction", "notification_pressed")
                    .with("notificationName", "rate your order notification")
                    .build());
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * fromUser is ignored, so programmatic rating changes reach the presenter the same as touches.
     * The bar id tells the presenter which of the three ratings changed.
     */
    @Override
    public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
        presenter.onRatingChanged(ratingBar.getId(), rating);
    }

    /**
     * Restores the bars from the view model and then lets the presenter recompute whether submit
     * is enabled.
     */
    @Override
    protected void onStart() {
        super.onStart();
        syncRatings();
        presenter.updateSubmitEnabled();
    }

    /**
     * Bold font for the checked radio button and regular for the unchecked ones.
     */
    public void applyRadioFont(final CompoundButton rb, final boolean isChecked) {
        rb.setTypeface(ResourcesCompat.getFont(this, isChecked ? com.renvalio.app.design.R.font.just_eat_basis_bold : com.renvalio.app.design.R.font.just_eat_basis_regular));
    }

    /**
     * Scrolls the whole form to the bottom while the caret is in the comment's last lines, so text
     * being typed stays visible.
     */
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        if (isCaretNearBottom()) {
            mContentScroll.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * Builds the toast as "Title. Description" from the error's two string resources.
     */
    @Override
    public void showError(ErrorType errorSection) {
        String toastMessage = String.format(Locale.getDefault(), "%s. %s", getString(errorSection.getTitle()), getString(errorSection.getDescription()));
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void afterTextChanged(final Editable s) {

    }

    /**
     * Returns -1 when nothing is checked. Otherwise it returns the checked button's position among
     * all the group's children, so any non-button child before it shifts the index.
     */
    @Override
    public int getDeliveryIndex() {
        int selectedId = mRadioGroup.getCheckedRadioButtonId();
        if (selectedId != -1) {
            return mRadioGroup.indexOfChild(mRadioGroup.findViewById(selectedId));
        }
        return -1;
    }

    @Override
    public void hideProgress() {
        mMultiView.setActiveView(com.renvalio.orders.R.id.container_content);
    }

    @Override
    public void showProgress() {
        mMultiView.setActiveView(com.renvalio.orders.R.id.container_progress);
    }

    @Override
    public void showEarlyMessage() {
        mMinutesLabel.setText(com.renvalio.orders.R.string.orders_review_order_how_early_was_it);
    }

    /**
     * Uses the order-id extra from createIntent. When that is missing, it falls back to the
     * orderId query parameter of the intent's data URI, as for a link launch.
     */
    @Override
    public String getTransactionId() {
        String orderId = getIntent().getStringExtra("com.renvalio.orders.ui.reviews.extras.ORDER_ID");

        if (orderId == null) {
            orderId = getIntent().getData().getQueryParameter("orderId");
        }

        return orderId;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }
}
