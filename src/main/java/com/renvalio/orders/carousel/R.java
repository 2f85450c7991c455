package com.renvalio.orders.carousel;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int card_view_constraintLayout = 2131362248;

    public static final int constraintLayout = 2131362482;

    public static final int content = 2131362520;

    public static final int empty_order_tile = 2131362778;

    public static final int error_order_tile = 2131362806;

    public static final int guideline = 2131362993;

    public static final int ordersTitle = 2131363795;

    public static final int emptyOrdersCardView = 2131362771;

    public static final int errorOrdersCardView = 2131362791;

    public static final int errorOrdersRetryButton = 2131362792;

    public static final int order_card_textview_order_date = 2131363767;

    public static final int order_card_textview_order_details = 2131363768;

    public static final int order_card_textview_order_price = 2131363769;

    public static final int order_card_textview_restaurant_name = 2131363770;

    public static final int order_restaurant_logo = 2131363784;

    public static final int ordersCarousel = 2131363794;

    public static final int seeMoreButton = 2131364105;

    public static final int wider_order_tile = 2131364710;

    private id() {
    }
  }

  public static final class layout {
    public static final int carousel_orders = 2131558488;

    public static final int item_order_card = 2131558844;

    public static final int orders_empty_view = 2131558996;

    public static final int orders_error_view = 2131558997;

    private layout() {
    }
  }

  public static final class plurals {
    public static final int home_order_card_more_plural = 2131820548;

    private plurals() {
    }
  }

  public static final class string {
    public static final int home_order_card_more_1 = 2131952660;

    public static final int home_order_card_more_x = 2131952661;

    public static final int label_empty_order_card = 2131952840;

    public static final int label_error_order_card = 2131952843;

    public static final int label_error_order_card_try_again = 2131952844;

    public static final int label_orders_see_more = 2131952864;

    public static final int label_orders_tile_panel = 2131952865;

    private string() {
    }
  }
}
