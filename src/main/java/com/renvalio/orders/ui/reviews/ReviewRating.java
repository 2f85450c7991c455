/*
 * Maps a star count from 0 to 6 to the descriptor text, background drawable and text colour shown
 * beside a rating bar. `from` scans the constants in declaration order and returns the first with
 * a matching rating, falling back to EMPTY.
 */
package com.renvalio.orders.ui.reviews;

import com.renvalio.orders.R;

public enum ReviewRating {

    /**
     * Background 0 makes setBackgroundResource clear the label's background instead of drawing a
     * shape.
     */
    EMPTY(0, R.string.orders_empty, 0, com.renvalio.app.design.R.color.text_color_error),
    ONE_STAR(1, R.string.orders_review_order_1star_descriptor, R.drawable.orders_bg_bad_round_rect, com.renvalio.app.design.R.color.text_color_error),
    TWO_STARS(2, R.string.orders_review_order_2stars_descriptor, R.drawable.orders_bg_bad_round_rect, com.renvalio.app.design.R.color.text_color_error),
    THREE_STARS(3, R.string.orders_review_order_3stars_descriptor, R.drawable.orders_bg_average_round_rect, com.renvalio.app.design.R.color.text_color_default),
    FOUR_STARS(4, R.string.orders_review_order_4stars_descriptor, R.drawable.orders_bg_average_round_rect, com.renvalio.app.design.R.color.text_color_default),
    FIVE_STARS(5, R.string.orders_review_order_5stars_descriptor, R.drawable.orders_bg_good_round_rect, com.renvalio.app.design.R.color.text_color_success),
    SIX_STARS(6, R.string.orders_review_order_6stars_descriptor, R.drawable.orders_bg_good_round_rect, com.renvalio.app.design.R.color.text_color_success);

    private final int mRating;

    private final int mDescriptor;

    private int mBackground;

    private int mTextColor;

    ReviewRating(final int rating, final int descriptor, final int background, final int textColor) {
        mRating = rating;
        mDescriptor = descriptor;
        mBackground = background;
        mTextColor = textColor;
    }

    /**
     * Example: from(3) gives THREE_STARS, while from(7) or from(-1) matches no constant and gives
     * EMPTY.
     */
    public static ReviewRating from(final int rating) {
        for (ReviewRating reviewRating : ReviewRating.values()) {
            if (reviewRating.getRating() == rating) {
                return reviewRating;
            }
        }
        return EMPTY;
    }

    public int getBackground() {
        return mBackground;
    }

    public int getDescriptor() {
        return mDescriptor;
    }

    public int getRating() {
        return mRating;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
