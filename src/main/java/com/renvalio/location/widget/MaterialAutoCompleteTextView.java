/*
 * An autocomplete text field with a leading and a trailing icon whose drawables and actions change
 * with the text. Typed text flows through a debounced stream into filtering: performFiltering only
 * passes empty text on, and other text is filtered 500 ms after typing stops if it reaches
 * completionThreshold. A second text watcher swaps the icons, and the touch listener sends taps on
 * them to the MaterialAutocompleteListener or clears the text. Choosing a suggestion leaves the
 * typed text in place.
 */
package com.renvalio.location.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import theme.ThemeAttrResolver;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;

import com.renvalio.location.R;

import watchers.SimpleTextWatcher;

import java.util.concurrent.TimeUnit;

import reactive.FilterStreamFactory;
import reactive.RxEmitter;

public class MaterialAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public interface MaterialAutocompleteListener {

        void onTrailingIconClick();

        void onLeadingIconClick();
    }

    /**
     * True when a tap on the leading icon should reach the listener; false while the search icon
     * is shown.
     */
    private boolean leftIconActive;
    private boolean showSearchIcon;

    private Drawable searchIcon;
    private Drawable micIcon;
    private Drawable navigationUpIcon;
    private Drawable closeIcon;

    /**
     * Minimum text length for filtering, read from XML; it defaults to 0, so any length qualifies.
     */
    private int completionThreshold;
    private MaterialAutocompleteListener listener;

    public MaterialAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
        // readAttributes must run first, because init reads showSearchIcon.
        init(context);
    }

    @Override
    protected void replaceText(CharSequence text) {
        // NOT SETTING TEXT as default implementation does on selection from list!!
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The typed array is recycled in the finally block even if a read throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MaterialAutoCompleteTextView, 0, 0);

        try {
            showSearchIcon = typedArray.getBoolean(R.styleable.MaterialAutoCompleteTextView_showSearchIcon, false);
            completionThreshold = typedArray.getInt(R.styleable.MaterialAutoCompleteTextView_completionThreshold, 0);
        } finally {
            typedArray.recycle();
        }
    }

    private void tintIcon(Context context, Drawable drawable) {
        if (drawable != null) {
            DrawableCompat.setTint(drawable,
                    ThemeAttrResolver.resolveColor(this, com.privomex.style.R.attr.jetContentInteractiveSecondary));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {

        // In the layout editor no icons, listeners or stream are set up.
        if (isInEditMode()) {
            return;
        }

        searchIcon = ContextCompat.getDrawable(context, com.renvalio.app.design.R.drawable.iconography_search);
        navigationUpIcon = ContextCompat.getDrawable(context, com.renvalio.app.design.R.drawable.iconography_navigation_up);
        closeIcon = ContextCompat.getDrawable(context, com.renvalio.app.design.R.drawable.iconography_close);
        micIcon = ContextCompat.getDrawable(context, com.renvalio.app.design.R.drawable.iconography_mic);

        tintIcon(context, searchIcon);
        tintIcon(context, navigationUpIcon);
        tintIcon(context, closeIcon);
        tintIcon(context, micIcon);

        // With the search icon in front, the leading icon starts inactive; with navigation up it
        // starts active.
        leftIconActive = !showSearchIcon;

        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this,
                showSearchIcon ? searchIcon : navigationUpIcon,
                null,
                micIcon,
                null);

        // Runs once per view, so each instance holds one stream that feeds filterIfLongEnough.
        setupTextObservable();

        setOnClickListener(this::showDropDownOnClick);

        // This watcher is separate from the stream's watcher, so the icons update on every change
        // without the 500 ms debounce.
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateIcons(s);
            }
        });

        // Handles taps on the leading and trailing icons
        setOnTouchListener(this::onTouch);
    }

    private void showDropDownOnClick(View v) {
        showDropDown();
    }

    private boolean onTouch(View v, MotionEvent event) {
        return handleTouch(event);
    }

    /**
     * Acts only on ACTION_UP and always returns false, so the event still goes on to normal touch
     * handling, including the click listener that opens the dropdown.
     */
    private boolean handleTouch(MotionEvent event) {
        Drawable x = getCompoundDrawables()[0]; // left icon
        Drawable xMic = getCompoundDrawables()[2]; // right icon

        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (xMic != null) {
                int xMicW = xMic.getBounds().width();
                // Trailing hit area starts at the right edge minus icon width and right padding:
                // right 1000, icon 48 and padding 16 give 936, so a raw x of 950 counts as a tap.
                int el = getRight() - xMicW - getPaddingRight();

                if (event.getRawX() >= el) {

                    // Empty text means the trailing icon is the mic, so the listener is told;
                    // otherwise it is the close icon and clearing the text triggers updateIcons.
                    if (getText().toString().isEmpty()) {
                        if (listener != null) {
                            listener.onTrailingIconClick();
                        }
                    } else {
                        getText().clear();
                    }

                    // Returning here skips the leading-icon check for the same tap.
                    return false;
                }
            }

            if (x != null) {
                int leftDrawableW = x.getBounds().width();
                // Leading hit area ends at the left edge plus icon width and left padding: left 0,
                // icon 48 and padding 16 give 64.
                int el = getLeft() + leftDrawableW + getPaddingLeft();

                if (event.getRawX() <= el) {
                    // Taps on the search icon do nothing, because leftIconActive is false while it
                    // is shown.
                    if (leftIconActive && listener != null) {
                        listener.onLeadingIconClick();
                    }
                }
            }
        }

        return false;
    }

    @Override
    public boolean enoughToFilter() {
        // Empty text always qualifies; with a threshold of 3, lengths 0 and 3 or more pass, but 1
        // and 2 do not.
        return getText().length() == 0 || getText().length() >= completionThreshold;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // When reattached while focused, the list reopens and the current text is offered for
        // filtering, though only empty text gets past performFiltering.
        if (isFocused() && getAdapter() != null) {
            showDropDown();
            performFiltering(getText(), 0);
        }
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Non-empty text is filtered only by filterIfLongEnough, which calls the superclass method
        // directly after the debounce.
        if (text.length() == 0) {
            super.performFiltering(text, keyCode);
        }
    }

    private void observeTextChanges(RxEmitter<String> emitter) throws Exception {

        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips changes made while a suggestion is being applied, and stops emitting once
                // the stream is disposed.
                if (!emitter.isDisposed() && !isPerformingCompletion()) {
                    emitter.onNext(s.toString());
                }
            }
        });
    }

    private void filterIfLongEnough(String value) throws Exception {
        // With a threshold of 3, "ab" is dropped and "abc" is filtered once typing pauses for 500
        // ms.
        if (value.length() >= completionThreshold) {
            super.performFiltering(value, 0);
        }
    }

    private void updateIcons(CharSequence s) {
        if (s.toString().isEmpty()) {
            if (showSearchIcon) {
                leftIconActive = false;
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(MaterialAutoCompleteTextView.this,
                        searchIcon,
                        null,
                        micIcon,
                        null);
            } else {
                // Navigation-up mode leaves leftIconActive unchanged, so it stays true.
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(MaterialAutoCompleteTextView.this,
                        navigationUpIcon,
                        null,
                        micIcon,
                        null);
            }
        } else {
            // With any text, the leading icon becomes navigation up and active, and the trailing
            // icon becomes close.
            leftIconActive = true;
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(MaterialAutoCompleteTextView.this,
                    navigationUpIcon,
                    null,
                    closeIcon,
                    null);
        }
    }

    @SuppressLint("CheckResult")
    private void setupTextObservable() {
        // Each text change is emitted, the stream waits for 500 ms of quiet, and then the latest
        // value is filtered.
        FilterStreamFactory
                .create(this::observeTextChanges)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(this::filterIfLongEnough);
    }

    public int getCompletionThreshold() {
        return completionThreshold;
    }

    public void setMaterialAutocompleteListener(MaterialAutocompleteListener listener) {
        this.listener = listener;
    }
}
