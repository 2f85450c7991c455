package com.renvalio.menu;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int age_verification_close_exit = 2130968593;
        public static final int age_verification_open_enter = 2130968594;
        public static final int item_selector_items = 2130968649;
        public static final int layout_transition_item_selector = 2130968650;
        private anim() {
        }
    }

    public static final class animator {
        public static final int appbar_elevation = 2130837516;
        private animator() {
        }
    }

    public static final class array {
        public static final int numbers_as_text = 2130903045;
        private array() {
        }
    }

    public static final class attr {
        public static final int ageString = 2130772009;
        public static final int badgeColor = 2130772060;
        public static final int dotColor = 2130772345;
        private attr() {
        }
    }

    public static final class bool {
        public static final int category_divider_has_padding = 2131034115;
        private bool() {
        }
    }

    public static final class color {
        public static final int background_track_service_type_switch = 2131099689;
        public static final int bg_layout_service_type_switch_handle = 2131099695;
        public static final int bg_menu_offer = 2131099698;
        public static final int color_background_grey_400 = 2131099777;
        public static final int radio_button_multiple_free_items = 2131100310;
        public static final int text_color_offer = 2131100365;
        private color() {
        }
    }

    public static final class dimen {
        public static final int alcohol_badge_corner_radius = 2131165269;
        public static final int alcohol_badge_padding = 2131165270;
        public static final int alcohol_badge_text_size = 2131165271;
        public static final int basket_quantity_height = 2131165282;
        public static final int basket_quantity_width = 2131165283;
        public static final int branded_cross_sell_container_height = 2131165295;
        public static final int branded_cross_sell_container_width = 2131165296;
        public static final int branded_cross_sell_container_width_long_card_has_image = 2131165297;
        public static final int branded_cross_sell_container_width_long_card_no_image = 2131165298;
        public static final int branded_cross_sell_container_width_short_card_has_image = 2131165299;
        public static final int branded_cross_sell_container_width_short_card_no_image = 2131165300;
        public static final int branded_cross_sell_image_height = 2131165301;
        public static final int branded_cross_sell_image_width = 2131165302;
        public static final int category_item_divider_horizontal_margin = 2131165356;
        public static final int complex_item_header_height = 2131165441;
        public static final int complex_item_selector_last_row_basket_bottom_padding = 2131165442;
        public static final int complex_item_selector_last_row_bottom_padding = 2131165443;
        public static final int dish_image_height = 2131165505;
        public static final int dish_image_percent_width = 2131165506;
        public static final int dish_showcase_category_width = 2131165507;
        public static final int dish_showcase_container_height = 2131165508;
        public static final int dish_showcase_container_width_max = 2131165509;
        public static final int dish_showcase_image_height = 2131165510;
        public static final int dish_showcase_image_width = 2131165511;
        public static final int favourites_overlay_anchor_point = 2131165537;
        public static final int free_item_product_image_height = 2131165544;
        public static final int free_item_product_image_width = 2131165545;
        public static final int item_selector_anchor_point = 2131165701;
        public static final int items_snackbar_bottom_padding = 2131165705;
        public static final int label_drawable_padding = 2131165707;
        public static final int logo_border_width = 2131165716;
        public static final int logo_rounded_corner_radius = 2131165717;
        public static final int menu_landing_about_max_width = 2131165759;
        public static final int menu_landing_allergens_max_width = 2131165760;
        public static final int menu_landing_appbar_height = 2131165761;
        public static final int menu_landing_header_content_max_width = 2131165762;
        public static final int menu_landing_notice_card_bottom_margin = 2131165763;
        public static final int menu_landing_notice_card_max_width = 2131165764;
        public static final int service_info_end_start_padding = 2131166055;
        public static final int status_and_offers_cards_width = 2131166061;
        private dimen() {
        }
    }

    public static final class drawable {
        public static final int basket_divider = 2131230827;
        public static final int basket_divider_layer_list = 2131230828;
        public static final int basket_divider_margin = 2131230829;
        public static final int basket_product_item_selector_shape = 2131230831;
        public static final int basket_quantity_bg_complete = 2131230832;
        public static final int basket_quantity_bg_incomplete = 2131230833;
        public static final int bg_item_dish_image = 2131230862;
        public static final int bg_item_global_image = 2131230863;
        public static final int bg_new = 2131230864;
        public static final int bg_notice_card = 2131230865;
        public static final int btn_missing_items_arrow = 2131230906;
        public static final int celebrating_bag = 2131230951;
        public static final int deal_item_selector = 2131231023;
        public static final int deal_item_selector_shape = 2131231024;
        public static final int dot_8 = 2131231042;
        public static final int header_scrim = 2131231080;
        public static final int ic_alcohol_18 = 2131231440;
        public static final int ic_alert_circle_default_grey = 2131231441;
        public static final int ic_lock_icon = 2131231514;
        public static final int ic_missed_items_arrow = 2131231535;
        public static final int ic_missed_items_arrow_selected = 2131231536;
        public static final int menu_offer_label = 2131231877;
        public static final int menu_offers_two_stamp_cards = 2131231878;
        public static final int menu_scrim = 2131231879;
        public static final int offers_details_drag_signifier = 2131231913;
        public static final int restaurant_info_icon_tint = 2131231987;
        public static final int vd_progress_dot = 2131232065;
        private drawable() {
        }
    }

    public static final class id {
        public static final int addToOrderTextView = 2131361913;
        public static final int adjustmentName = 2131361934;
        public static final int adjustmentValue = 2131361935;
        public static final int adjustmentsRecyclerView = 2131361938;
        public static final int alcoholAgeBadge = 2131361941;
        public static final int alcoholLicenseAct = 2131361945;
        public static final int alcoholLicenseCoordinator = 2131361946;
        public static final int alcoholLicenseFooterButton = 2131361947;
        public static final int alcoholLicenseNsw = 2131361948;
        public static final int alcoholLicenseQld = 2131361949;
        public static final int alcoholLicenseSa = 2131361950;
        public static final int alcoholLicenseTas = 2131361951;
        public static final int alcoholLicenseTitleAct = 2131361952;
        public static final int alcoholLicenseTitleNsw = 2131361953;
        public static final int alcoholLicenseTitleQld = 2131361954;
        public static final int alcoholLicenseTitleSa = 2131361955;
        public static final int alcoholLicenseTitleTas = 2131361956;
        public static final int alcoholLicenseTitleVic = 2131361957;
        public static final int alcoholLicenseToolbar = 2131361958;
        public static final int alcoholLicenseTopContainer = 2131361959;
        public static final int alcoholLicenseVic = 2131361960;
        public static final int alert1DescriptionTextView = 2131361961;
        public static final int alert1TitleTextView = 2131361962;
        public static final int alert2DescriptionTextView = 2131361963;
        public static final int alert2TitleTextView = 2131361964;
        public static final int allergenContainer = 2131361977;
        public static final int allergensDivider = 2131361978;
        public static final int allergyInformation = 2131361979;
        public static final int appBarLayout = 2131361998;
        public static final int appbarLayout = 2131362001;
        public static final int appliedOffersBarrier = 2131362005;
        public static final int backToBasketButton = 2131362043;
        public static final int barrier = 2131362053;
        public static final int basketCoordinator = 2131362060;
        public static final int basketIcon = 2131362061;
        public static final int basketItemContainer = 2131362062;
        public static final int basketToolbar = 2131362063;
        public static final int basketTray = 2131362064;
        public static final int bottomDivider = 2131362091;
        public static final int boxedBackground = 2131362105;
        public static final int branded_cross_sell_container = 2131362114;
        public static final int branded_cross_sell_container_carousel = 2131362115;
        public static final int branded_cross_sell_container_title = 2131362116;
        public static final int branded_cross_sell_image = 2131362117;
        public static final int branded_cross_sell_item_container = 2131362118;
        public static final int branded_cross_sell_item_description = 2131362119;
        public static final int branded_cross_sell_item_name = 2131362120;
        public static final int branded_cross_sell_item_plus = 2131362121;
        public static final int branded_cross_sell_item_price = 2131362122;
        public static final int buttonBackground = 2131362158;
        public static final int button_favourites_add_to_basket = 2131362189;
        public static final int button_favourites_select_all = 2131362190;
        public static final int buttonsProgressOverlayView = 2131362221;
        public static final int categoryDescription = 2131362250;
        public static final int categoryOffer = 2131362251;
        public static final int categoryOfferLabelTextView = 2131362252;
        public static final int categoryOfferValueTextView = 2131362253;
        public static final int categoryPreview = 2131362254;
        public static final int categoryTitle = 2131362255;
        public static final int categoryToolbar = 2131362256;
        public static final int categoryTopContainer = 2131362257;
        public static final int checkoutButton = 2131362282;
        public static final int checkoutButtonContainer = 2131362283;
        public static final int collectionTextView = 2131362349;
        public static final int constraintLayout = 2131362482;
        public static final int constraintLayoutCollectionDelivery = 2131362483;
        public static final int continueButton = 2131362531;
        public static final int coordinatorContainer = 2131362540;
        public static final int coordinatorLayout = 2131362541;
        public static final int crossSellItemContainer = 2131362557;
        public static final int cross_sell_container_title = 2131362558;
        public static final int cross_sell_item_name = 2131362559;
        public static final int cross_sell_item_plus = 2131362560;
        public static final int cross_sell_item_price = 2131362561;
        public static final int cuisinesBarrier = 2131362571;
        public static final int cuisinesPlaceHolder = 2131362572;
        public static final int cuisinesTextView = 2131362573;
        public static final int decreaseButton = 2131362627;
        public static final int deleteButton = 2131362635;
        public static final int deliveryFee = 2131362637;
        public static final int deliveryFeeHeader = 2131362638;
        public static final int deliveryFeeValue = 2131362639;
        public static final int deliveryFeesBandsLayout = 2131362640;
        public static final int deliveryTextView = 2131362641;
        public static final int description = 2131362651;
        public static final int descriptionTextView = 2131362652;
        public static final int disabledStateClickInterceptor = 2131362673;
        public static final int dishImageFrameLayout = 2131362675;
        public static final int dishImageShimmer = 2131362676;
        public static final int dishImageView = 2131362677;
        public static final int dishRecyclerView = 2131362680;
        public static final int dish_category = 2131362687;
        public static final int dish_category_placeholder = 2131362688;
        public static final int dish_container = 2131362689;
        public static final int dish_image = 2131362690;
        public static final int dish_image_placeholder = 2131362691;
        public static final int dish_image_unavailable_overlay = 2131362692;
        public static final int dish_name = 2131362693;
        public static final int dish_popular_price = 2131362694;
        public static final int dish_tag = 2131362700;
        public static final int dish_unavailable = 2131362701;
        public static final int divider = 2131362711;
        public static final int dividerSpace = 2131362712;
        public static final int emptyBasketContainer = 2131362765;
        public static final int emptyBasketShimmerLayout = 2131362766;
        public static final int emptyOrderBackToMenuButton = 2131362767;
        public static final int emptyOrderIcon = 2131362768;
        public static final int emptyOrderSubTitleTextView = 2131362769;
        public static final int emptyOrderTitleTextView = 2131362770;
        public static final int emptySearch = 2131362772;
        public static final int emptySearchBackToMenuButton = 2131362773;
        public static final int emptySearchContainer = 2131362774;
        public static final int emptySearchIcon = 2131362775;
        public static final int emptySearchSubTitleTextView = 2131362776;
        public static final int emptySearchTitleTextView = 2131362777;
        public static final int endViewBarrier = 2131362782;
        public static final int error = 2131362788;
        public static final int errorDivider = 2131362789;
        public static final int expandButton = 2131362823;
        public static final int expandedImage = 2131362831;
        public static final int feedbackBarrier = 2131362870;
        public static final int firstOfferLabel = 2131362879;
        public static final int footerTextView = 2131362896;
        public static final int freeItemAddToOrderButton = 2131362913;
        public static final int freeItemDeclineButton = 2131362914;
        public static final int freeItemFrame = 2131362915;
        public static final int freeItemMultipleProductsAboveTitleDivider = 2131362916;
        public static final int freeItemMultipleProductsBelowTitleDivider = 2131362917;
        public static final int freeItemMultipleProductsGroup = 2131362918;
        public static final int freeItemMultipleProductsRecyclerView = 2131362919;
        public static final int freeItemMultipleProductsTitle = 2131362920;
        public static final int freeItemProductImage = 2131362921;
        public static final int freeItemProductName = 2131362922;
        public static final int freeItemSubtitle = 2131362923;
        public static final int freeItemTitle = 2131362924;
        public static final int freeItemTopImage = 2131362925;
        public static final int fullScreenProgressBar = 2131362933;
        public static final int fullText = 2131362934;
        public static final int guideline = 2131362993;
        public static final int handleImageView = 2131362997;
        public static final int header = 2131362999;
        public static final int headerLayout = 2131363000;
        public static final int headerScrim = 2131363001;
        public static final int headerTextConstraintLayout = 2131363002;
        public static final int headingTextView = 2131363010;
        public static final int increaseButton = 2131363178;
        public static final int item = 2131363370;
        public static final int itemButtonConstraintLayout = 2131363371;
        public static final int itemSelectorToolbar = 2131363372;
        public static final int item_delivery_fee_band_layout = 2131363376;
        public static final int item_favourite_checkbox_selected = 2131363379;
        public static final int item_favourite_textview_details = 2131363380;
        public static final int item_favourite_textview_price = 2131363381;
        public static final int item_favourite_textview_title = 2131363382;
        public static final int item_favourite_textview_unavailable = 2131363383;
        public static final int itemsContainer = 2131363389;
        public static final int itemsCoordinator = 2131363390;
        public static final int itemsRecyclerView = 2131363391;
        public static final int label = 2131363403;
        public static final int labels = 2131363434;
        public static final int landingTopContainer = 2131363435;
        public static final int layoutBasketEmptyState = 2131363440;
        public static final int loadingStatusTextView = 2131363501;
        public static final int menuLandingOffers = 2131363578;
        public static final int menuNote = 2131363579;
        public static final int menuNoteDivider = 2131363580;
        public static final int menuToolbar = 2131363581;
        public static final int menu_container = 2131363585;
        public static final int menu_search = 2131363588;
        public static final int middleContentBarrier = 2131363611;
        public static final int missedArrowImageView = 2131363614;
        public static final int missedDetailTextView = 2131363615;
        public static final int missedItemReminderConstraintLayout = 2131363616;
        public static final int missedTitleTextView = 2131363617;
        public static final int modifier = 2131363620;
        public static final int multipleFreeItemsRadioButton = 2131363652;
        public static final int name = 2131363656;
        public static final int nameTextView = 2131363658;
        public static final int nestedScrollView = 2131363681;
        public static final int newBadge = 2131363686;
        public static final int noteFromRestaurant = 2131363701;
        public static final int noticeCard = 2131363703;
        public static final int noticeCardContent = 2131363704;
        public static final int offerAndTagSpacing = 2131363712;
        public static final int offerBadge = 2131363713;
        public static final int offerBarrier = 2131363714;
        public static final int offerDetailsTitle = 2131363715;
        public static final int offerSpacing = 2131363716;
        public static final int offerStatusTextView = 2131363717;
        public static final int offersDetailsDragSignifier = 2131363719;
        public static final int offersDetailsLabel = 2131363720;
        public static final int offersDetailsOfferText = 2131363721;
        public static final int offersDetailsRecyclerView = 2131363722;
        public static final int offersDivider = 2131363723;
        public static final int offersFirstOfferName = 2131363724;
        public static final int offersLinkText = 2131363725;
        public static final int offersSecondOfferName = 2131363726;
        public static final int offersStampCardGroup = 2131363727;
        public static final int offersStampCardLinkText = 2131363728;
        public static final int offersStampCardTitle = 2131363729;
        public static final int offersStampCardTitleImage = 2131363730;
        public static final int offersStartBarrier = 2131363731;
        public static final int offersTitle = 2131363732;
        public static final int offersTitleImage = 2131363733;
        public static final int okTextView = 2131363746;
        public static final int orderValue = 2131363763;
        public static final int orderValueHeader = 2131363764;
        public static final int postcodeEditText = 2131363854;
        public static final int price = 2131363857;
        public static final int priceBarrier = 2131363858;
        public static final int priceOrUnavailableBarrier = 2131363859;
        public static final int priceTextView = 2131363860;
        public static final int priceTotalTextView = 2131363861;
        public static final int progressBackground = 2131363867;
        public static final int progressDots = 2131363870;
        public static final int progressOverlayView = 2131363872;
        public static final int quantity = 2131363888;
        public static final int quantityContainer = 2131363889;
        public static final int quantityModifier = 2131363890;
        public static final int quantityModifierFrameLayout = 2131363891;
        public static final int quantityTextView = 2131363892;
        public static final int quantityTransitTextView = 2131363893;
        public static final int ratingAddressAndTagBarrier = 2131363903;
        public static final int ratingBar = 2131363904;
        public static final int ratingBarCountTextView = 2131363905;
        public static final int recyclerView = 2131363951;
        public static final int recyclerview_favourites_items = 2131363957;
        public static final int removeContainer = 2131363962;
        public static final int removeFromOrderBottomButton = 2131363963;
        public static final int removeFromOrderButton = 2131363964;
        public static final int reorderInProgressState = 2131363965;
        public static final int restaurantAddressTextView = 2131363974;
        public static final int restaurantIconImageView = 2131363978;
        public static final int restaurantInfoImageView = 2131363980;
        public static final int restaurantNameTextView = 2131363986;
        public static final int restaurantOfferLabelTextView = 2131363987;
        public static final int restaurantOfferPromoBadgeTextView = 2131363988;
        public static final int restaurantOfferPromoTextView = 2131363989;
        public static final int restaurantOfferValueTextView = 2131363990;
        public static final int restaurantTag = 2131363992;
        public static final int reviewsButton = 2131364018;
        public static final int reviewsButtonGuideEnd = 2131364019;
        public static final int reviewsButtonGuideStart = 2131364020;
        public static final int row1 = 2131364037;
        public static final int row2 = 2131364038;
        public static final int row3 = 2131364039;
        public static final int row4 = 2131364040;
        public static final int scrollView = 2131364063;
        public static final int scrollViewContent = 2131364064;
        public static final int searchOverlay = 2131364073;
        public static final int searchTextView = 2131364074;
        public static final int searchTextViewDivider = 2131364075;
        public static final int searchToolbar = 2131364076;
        public static final int searchTopContainer = 2131364077;
        public static final int search_category_name = 2131364085;
        public static final int secondOfferLabel = 2131364096;
        public static final int selected = 2131364111;
        public static final int selectionType = 2131364113;
        public static final int selectionsRemaining = 2131364115;
        public static final int serviceInfoBarrier = 2131364145;
        public static final int serviceInfoBottomViewBarrier = 2131364146;
        public static final int serviceInfoCardView = 2131364147;
        public static final int serviceInfoDeliveryFeeLabelBottomTextView = 2131364148;
        public static final int serviceInfoDeliveryFeeLabelSpaceView = 2131364149;
        public static final int serviceInfoDeliveryFeeLabelTextView = 2131364150;
        public static final int serviceInfoDeliveryFeeLabelTopTextView = 2131364151;
        public static final int serviceInfoDeliveryFeeTextView = 2131364152;
        public static final int serviceInfoDeliveryFeeView = 2131364153;
        public static final int serviceInfoDeliveryMoreInfo = 2131364154;
        public static final int serviceInfoDeliveryMoreInfoBottom = 2131364155;
        public static final int serviceInfoMinOrderEndTextView = 2131364156;
        public static final int serviceInfoMinOrderLabelBottomTextView = 2131364157;
        public static final int serviceInfoMinOrderLabelTextView = 2131364158;
        public static final int serviceInfoMinOrderTextView = 2131364159;
        public static final int serviceInfoMinOrderView = 2131364160;
        public static final int serviceInfoOrderNowTextView = 2131364161;
        public static final int serviceInfoPlaceHolder = 2131364162;
        public static final int serviceInfoSeparator = 2131364163;
        public static final int serviceInfoSeparatorView = 2131364164;
        public static final int serviceInfoTypeSwitchTextView = 2131364165;
        public static final int serviceInfoTypeSwitchView = 2131364166;
        public static final int serviceInfoTypeTextView = 2131364167;
        public static final int serviceInfoTypeView = 2131364168;
        public static final int serviceTypeSwitch = 2131364169;
        public static final int serviceTypeSwitchBackground = 2131364170;
        public static final int shimmerLayout = 2131364177;
        public static final int shimmer_layout_dish = 2131364179;
        public static final int shimmer_layout_dish_image = 2131364180;
        public static final int shortText = 2131364181;
        public static final int simpleItemContainer = 2131364187;
        public static final int spacingBottom = 2131364214;
        public static final int spendMoreTextView = 2131364216;
        public static final int stampCardMoreInfoFragment = 2131364233;
        public static final int stampCardMoreInfoToolbar = 2131364234;
        public static final int telleNiaBadge = 2131364236;
        public static final int statusTextView = 2131364289;
        public static final int subtotal = 2131364321;
        public static final int subtotalValue = 2131364322;
        public static final int summaryExpand = 2131364329;
        public static final int summaryLine = 2131364330;
        public static final int surtitle = 2131364332;
        public static final int textview_favourites_title = 2131364449;
        public static final int thirdOfferLabel = 2131364460;
        public static final int tick = 2131364465;
        public static final int title = 2131364475;
        public static final int titleBarrier = 2131364476;
        public static final int toolbar = 2131364485;
        public static final int toolbarLayout = 2131364486;
        public static final int total = 2131364509;
        public static final int totalPriceTextView = 2131364510;
        public static final int totalValue = 2131364511;
        public static final int total_price_favourites = 2131364512;
        public static final int trackImageView = 2131364514;
        public static final int unavailableDishOverlay = 2131364631;
        public static final int unavailableOverlay = 2131364632;
        public static final int unavailable_overlay = 2131364633;
        public static final int variableServiceFeeTextView = 2131364651;
        public static final int variation = 2131364652;
        public static final int view_favourites_filler = 2131364673;
        public static final int view_favourites_header_background = 2131364674;
        public static final int view_favourites_header_separator = 2131364675;
        private id() {
        }
    }

    public static final class integer {
        public static final int menu_landing_category_column_count = 2131427363;
        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_global_menu = 2131558443;
        public static final int basket_tray = 2131558473;
        public static final int fragment_favourites = 2131558583;
        public static final int fragment_free_item = 2131558584;
        public static final int fragment_global_basket = 2131558587;
        public static final int fragment_menu_age_verification = 2131558605;
        public static final int fragment_menu_alcohol_license = 2131558606;
        public static final int fragment_menu_category = 2131558607;
        public static final int fragment_menu_landing_page = 2131558608;
        public static final int fragment_menu_search = 2131558609;
        public static final int fragment_offers_details = 2131558613;
        public static final int fragment_stamp_card_more_info = 2131558619;
        public static final int include_allergens = 2131558715;
        public static final int include_basket_tray = 2131558716;
        public static final int include_favourite_item = 2131558725;
        public static final int item_adjustment_row = 2131558793;
        public static final int item_basket = 2131558795;
        public static final int item_basket_placeholder = 2131558796;
        public static final int item_basket_summary = 2131558797;
        public static final int item_branded_cross_sell = 2131558798;
        public static final int item_category = 2131558799;
        public static final int item_category_alcohol_footer = 2131558800;
        public static final int item_category_placeholder = 2131558801;
        public static final int item_cross_sell_row = 2131558806;
        public static final int item_delivery_fee_band = 2131558812;
        public static final int item_dish_showcase = 2131558815;
        public static final int item_dish_showcase_placeholder = 2131558816;
        public static final int item_favourite_complex = 2131558817;
        public static final int item_favourite_simple = 2131558819;
        public static final int item_global_product = 2131558823;
        public static final int item_global_product_in_basket = 2131558824;
        public static final int item_global_product_placeholder = 2131558825;
        public static final int item_label = 2131558832;
        public static final int item_multiple_free_items = 2131558836;
        public static final int item_offer_details_offer_item = 2131558839;
        public static final int item_restaurant_note = 2131558854;
        public static final int item_restaurant_notice_card = 2131558855;
        public static final int item_search_category_header = 2131558858;
        public static final int item_selector_header = 2131558861;
        public static final int item_selector_missing_item_reminder = 2131558862;
        public static final int item_selector_modifier_header = 2131558863;
        public static final int item_selector_modifier_or_variation_multiple = 2131558864;
        public static final int item_selector_modifier_single = 2131558865;
        public static final int item_selector_quantity_modifier = 2131558866;
        public static final int item_selector_remove_item = 2131558867;
        public static final int item_selector_variation = 2131558868;
        public static final int item_selector_variation_header = 2131558869;
        public static final int layout_basket_empty_state = 2131558885;
        public static final int layout_basket_reorder_progress_state = 2131558886;
        public static final int layout_bottom_sheet_toolbar = 2131558887;
        public static final int layout_delivery_fees_info_header = 2131558888;
        public static final int layout_delivery_fees_info_view = 2131558889;
        public static final int layout_favourites_add_to_order = 2131558890;
        public static final int layout_item_selector = 2131558891;
        public static final int layout_item_selector_buttons = 2131558892;
        public static final int layout_item_selector_toolbar = 2131558893;
        public static final int layout_offers = 2131558896;
        public static final int layout_postcode_custom_view = 2131558898;
        public static final int layout_quantity_modifier = 2131558899;
        public static final int layout_search_empty_state = 2131558900;
        public static final int layout_service_type_switch = 2131558901;
        public static final int view_basket_branded_cross_sell_container = 2131559113;
        public static final int view_basket_cross_sell_container = 2131559114;
        public static final int view_mcdonalds_reminder_contamination = 2131559154;
        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_category_page = 2131623944;
        private menu() {
        }
    }

    public static final class plurals {
        public static final int offers_link_text = 2131820557;
        private plurals() {
        }
    }

    public static final class string {
        public static final int add_to_basket = 2131951702;
        public static final int age_verification_alert_1_description = 2131951718;
        public static final int age_verification_alert_1_title = 2131951719;
        public static final int age_verification_alert_2_description = 2131951720;
        public static final int age_verification_alert_2_title = 2131951721;
        public static final int age_verification_back_button = 2131951722;
        public static final int age_verification_continue_button = 2131951723;
        public static final int age_verification_footer = 2131951726;
        public static final int age_verification_heading = 2131951727;
        public static final int age_verification_title = 2131951728;
        public static final int alcohol_badge_content_description = 2131951729;
        public static final int alcohol_license_category_footer_button = 2131951730;
        public static final int alcohol_license_title = 2131951732;
        public static final int alcohol_warning_act = 2131951733;
        public static final int alcohol_warning_act_title = 2131951734;
        public static final int alcohol_warning_nsw = 2131951735;
        public static final int alcohol_warning_nsw_title = 2131951736;
        public static final int alcohol_warning_qld = 2131951737;
        public static final int alcohol_warning_qld_title = 2131951738;
        public static final int alcohol_warning_sa = 2131951739;
        public static final int alcohol_warning_sa_title = 2131951740;
        public static final int alcohol_warning_tas = 2131951741;
        public static final int alcohol_warning_tas_title = 2131951742;
        public static final int alcohol_warning_vic = 2131951743;
        public static final int alcohol_warning_vic_title = 2131951744;
        public static final int alcohol_warning_wa = 2131951745;
        public static final int alcohol_warning_wa_title = 2131951746;
        public static final int allergy_dialog_body_dine_in_with_no_url = 2131951751;
        public static final int allergy_dialog_body_dine_in_with_url = 2131951752;
        public static final int allergy_dialog_body_end = 2131951753;
        public static final int allergy_dialog_body_link = 2131951754;
        public static final int allergy_dialog_body_reminder_start = 2131951755;
        public static final int allergy_dialog_body_starbucks_link = 2131951756;
        public static final int allergy_dialog_body_with_no_number_or_url = 2131951757;
        public static final int allergy_dialog_body_with_number_and_url = 2131951758;
        public static final int allergy_dialog_body_with_number_only = 2131951759;
        public static final int allergy_dialog_body_with_starbucks_url = 2131951760;
        public static final int allergy_dialog_body_with_url_only = 2131951761;
        public static final int allergy_dialog_close = 2131951762;
        public static final int allergy_dialog_title = 2131951763;
        public static final int allergy_notice = 2131951767;
        public static final int basket_mov_spend_more_for_delivery = 2131951889;
        public static final int basket_mov_toolbar_subtitle_complete = 2131951890;
        public static final int basket_mov_toolbar_subtitle_incomplete = 2131951891;
        public static final int basket_requires_meal_item = 2131951894;
        public static final int basket_summary_applied_discount = 2131951895;
        public static final int basket_summary_category_offer = 2131951896;
        public static final int basket_summary_discount = 2131951897;
        public static final int basket_summary_offer = 2131951898;
        public static final int basket_toolbar_title = 2131951901;
        public static final int basket_tray_complete_status = 2131951902;
        public static final int basket_tray_incomplete_status = 2131951903;
        public static final int basket_tray_loading_status = 2131951904;
        public static final int bogof = 2131951927;
        public static final int bogohp = 2131951928;
        public static final int branded_cross_sell_default_title = 2131951933;
        public static final int busy_notice_card_description = 2131951949;
        public static final int busy_notice_card_title = 2131951950;
        public static final int category_offer_subtitle = 2131951982;
        public static final int collect = 2131952091;
        public static final int collect_in_x_mins = 2131952092;
        public static final int collect_now = 2131952093;
        public static final int collection = 2131952094;
        public static final int collection_only = 2131952095;
        public static final int collection_status = 2131952096;
        public static final int collection_unavailable = 2131952097;
        public static final int complex_item_basket_line_mandatory_quantity_multiples = 2131952150;
        public static final int complex_item_basket_line_optional_prefix = 2131952151;
        public static final int complex_item_basket_line_optional_quantity_multiples = 2131952152;
        public static final int complex_item_basket_line_show_more = 2131952153;
        public static final int complex_item_header_auto_selected = 2131952154;
        public static final int complex_item_modifier_header_optional_multiple = 2131952155;
        public static final int complex_item_price_minus = 2131952156;
        public static final int complex_item_price_plus = 2131952157;
        public static final int complex_item_selection_type_more = 2131952158;
        public static final int complex_item_selection_type_optional = 2131952159;
        public static final int complex_item_selection_type_required = 2131952160;
        public static final int complex_item_variation_header_price_plus = 2131952161;
        public static final int complex_item_variation_or_modifier_header_mandatory_multiple = 2131952162;
        public static final int complex_item_variation_or_modifier_header_one = 2131952163;
        public static final int connection_error_dialog_body = 2131952165;
        public static final int connection_error_dialog_title = 2131952166;
        public static final int cross_sell_default_title = 2131952184;
        public static final int delete_variation_content_description = 2131952263;
        public static final int delivering_now = 2131952264;
        public static final int delivers_in_x_mins = 2131952265;
        public static final int delivery = 2131952266;
        public static final int delivery_available = 2131952267;
        public static final int delivery_fee = 2131952269;
        public static final int delivery_fee_range_status = 2131952270;
        public static final int delivery_fees_info_dialog_band_accessibility_format = 2131952271;
        public static final int delivery_fees_info_dialog_close = 2131952272;
        public static final int delivery_fees_info_dialog_delivery = 2131952273;
        public static final int delivery_fees_info_dialog_delivery_over = 2131952274;
        public static final int delivery_fees_info_dialog_delivery_under = 2131952275;
        public static final int delivery_fees_info_dialog_footer_text = 2131952276;
        public static final int delivery_fees_info_dialog_free = 2131952277;
        public static final int delivery_fees_info_dialog_minimum_order_value = 2131952278;
        public static final int delivery_fees_info_dialog_no_minimum_order = 2131952279;
        public static final int delivery_fees_info_dialog_order_value = 2131952280;
        public static final int delivery_fees_info_dialog_title = 2131952281;
        public static final int delivery_unavailable = 2131952282;
        public static final int dummy_text = 2131952337;
        public static final int dynamic_fixed_service_fee = 2131952338;
        public static final int dynamic_variable_service_fee = 2131952339;
        public static final int edit_basket_error_dialog_action = 2131952341;
        public static final int edit_basket_error_dialog_body = 2131952342;
        public static final int edit_basket_error_dialog_title = 2131952343;
        public static final int edit_basket_max_quantity_error_dialog_body = 2131952344;
        public static final int edit_basket_max_quantity_error_dialog_title = 2131952345;
        public static final int edit_basket_menu_refresh_required_dialog_action = 2131952346;
        public static final int edit_basket_menu_refresh_required_dialog_body = 2131952347;
        public static final int edit_basket_menu_refresh_required_dialog_title = 2131952348;
        public static final int empty_basket_button = 2131952358;
        public static final int empty_basket_subtitle = 2131952359;
        public static final int empty_basket_title = 2131952360;
        public static final int empty_search_button = 2131952361;
        public static final int empty_search_subtitle = 2131952362;
        public static final int empty_search_title = 2131952363;
        public static final int favourites_overlay_add_to_basket = 2131952414;
        public static final int favourites_overlay_item_unavailable = 2131952415;
        public static final int favourites_overlay_select_all = 2131952416;
        public static final int favourites_overlay_title = 2131952417;
        public static final int free = 2131952467;
        public static final int free_delivery = 2131952468;
        public static final int free_item_decline_text = 2131952469;
        public static final int free_item_multiple_products_title = 2131952470;
        public static final int from = 2131952471;
        public static final int from_value = 2131952472;
        public static final int generic_error_dialog_action = 2131952480;
        public static final int generic_error_dialog_body = 2131952481;
        public static final int generic_error_dialog_title = 2131952482;
        public static final int go_to_payment = 2131952565;
        public static final int halal = 2131952577;
        public static final int info = 2131952710;
        public static final int info_temporarily_disabled = 2131952715;
        public static final int item_max_reached_message = 2131952804;
        public static final int item_missing_items = 2131952805;
        public static final int item_offline_snackbar = 2131952806;
        public static final int item_offline_unavailable = 2131952807;
        public static final int item_removed = 2131952808;
        public static final int items_missed_reminder_detail = 2131952810;
        public static final int items_missed_reminder_title = 2131952811;
        public static final int itemselector_button_add_content_description = 2131952814;
        public static final int itemselector_button_ok_content_description = 2131952815;
        public static final int itemselector_button_update_content_description = 2131952816;
        public static final int labels_alcohol = 2131952889;
        public static final int labels_hot = 2131952890;
        public static final int labels_vegetarian = 2131952891;
        public static final int max_quantity_reached = 2131952936;
        public static final int mcdonalds_allergy_dialog_body = 2131952937;
        public static final int mcdonalds_allergy_dialog_link_allergen = 2131952938;
        public static final int mcdonalds_allergy_dialog_link_nutrition = 2131952939;
        public static final int mcdonalds_allergy_dialog_title = 2131952940;
        public static final int mcdonalds_allergy_dialog_url_nutrition = 2131952941;
        public static final int mcdonalds_allergy_dialog_url_nutrition_ie = 2131952942;
        public static final int mcdonalds_reminder_button_go_back = 2131952943;
        public static final int mcdonalds_reminder_button_proceed_to_checkout = 2131952944;
        public static final int mcdonalds_reminder_contamination_body = 2131952945;
        public static final int mcdonalds_reminder_contamination_title = 2131952946;
        public static final int mcdonalds_reminder_no_deliveries_body = 2131952947;
        public static final int mcdonalds_reminder_no_deliveries_title = 2131952948;
        public static final int menu_screen_label = 2131952953;
        public static final int menu_search_title = 2131952954;
        public static final int min_order = 2131952961;
        public static final int more_restaurants_nearby_dialog_button = 2131952968;
        public static final int new_label = 2131953083;
        public static final int no_collection = 2131953087;
        public static final int no_min_order = 2131953092;
        public static final int no_postcode_dialog_body = 2131953093;
        public static final int no_postcode_dialog_cta_primary = 2131953094;
        public static final int no_postcode_dialog_input_hint = 2131953095;
        public static final int no_postcode_dialog_title = 2131953096;
        public static final int no_postcode_dialog_validation = 2131953097;
        public static final int non_deliverable_postcode_dialog_body = 2131953100;
        public static final int non_deliverable_postcode_dialog_cta_primary = 2131953101;
        public static final int non_deliverable_postcode_dialog_cta_tertiary = 2131953102;
        public static final int non_deliverable_postcode_dialog_title = 2131953103;
        public static final int not_taking_orders = 2131953107;
        public static final int not_taking_orders_desc_status = 2131953108;
        public static final int note = 2131953109;
        public static final int offer = 2131953136;
        public static final int offers_stamp_cards_link_text = 2131953158;
        public static final int offers_stamp_cards_title = 2131953159;
        public static final int offers_title = 2131953177;
        public static final int offline_notice_card_title = 2131953194;
        public static final int ok = 2131953197;
        public static final int open_for_collection_only_dialog_body = 2131953201;
        public static final int open_for_collection_only_dialog_button_1 = 2131953202;
        public static final int open_for_collection_only_dialog_button_2 = 2131953203;
        public static final int order_now = 2131953214;
        public static final int popular_tag = 2131953526;
        public static final int preorder_another_day_dialog_heading = 2131953597;
        public static final int preorder_collection_now_delivery_later_dialog_body = 2131953598;
        public static final int preorder_collection_now_delivery_later_dialog_button_1 = 2131953599;
        public static final int preorder_collection_now_delivery_later_dialog_button_2 = 2131953600;
        public static final int preorder_collection_only_dialog_body = 2131953601;
        public static final int preorder_collection_only_dialog_button_1 = 2131953602;
        public static final int preorder_collection_same_day_dialog_heading = 2131953603;
        public static final int preorder_delivery_only_dialog_body = 2131953604;
        public static final int preorder_delivery_same_day_dialog_heading = 2131953605;
        public static final int preorder_dialog_body = 2131953606;
        public static final int preorder_dialog_button_1 = 2131953607;
        public static final int quatity_decrease_content_description = 2131953614;
        public static final int quatity_increase_content_description = 2131953615;
        public static final int rating_bar_average_content_description = 2131953623;
        public static final int rating_bar_average_none_content_description = 2131953624;
        public static final int rating_count = 2131953626;
        public static final int remove_from_order = 2131953668;
        public static final int restaurant_address = 2131953671;
        public static final int restaurant_free_delivery_offer = 2131953686;
        public static final int restaurant_info_content_description = 2131953687;
        public static final int restaurant_logo_content_description = 2131953688;
        public static final int search_view_hint = 2131953708;
        public static final int service_info_order_now_collection_message = 2131953718;
        public static final int service_info_order_now_delivery_message = 2131953719;
        public static final int service_info_switch_collection = 2131953720;
        public static final int service_info_switch_delivery = 2131953721;
        public static final int static_text_variable_delivery_fee = 2131953745;
        public static final int subtotal = 2131953749;
        public static final int switch_servicetype_collection = 2131953757;
        public static final int switch_servicetype_delivery = 2131953758;
        public static final int switch_servicetype_missing_items = 2131953759;
        public static final int switch_servicetype_ok = 2131953760;
        public static final int switch_servicetype_title = 2131953761;
        public static final int temp_offline_dialog_body = 2131953765;
        public static final int temp_offline_dialog_heading = 2131953766;
        public static final int total = 2131953844;
        public static final int try_again = 2131953850;
        public static final int undo = 2131953895;
        public static final int up_content_description = 2131953898;
        public static final int update_basket = 2131953899;
        private string() {
        }
    }

    public static final class style {
        public static final int JetOfferBadge = 2132017684;
        public static final int JetQuantityBadge = 2132017685;
        public static final int QuantityBadge = 2132017773;
        public static final int TextAppearance_BasketTrayStatus = 2132017904;
        public static final int TextAppearance_Offer = 2132018023;
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] BadgeDrawableOld = new int[]{2130772009, 2130772060};
        public static final int BadgeDrawableOld_ageString = 0;
        public static final int BadgeDrawableOld_badgeColor = 1;
        public static final int[] DotProgress = new int[]{2130772345};
        public static final int DotProgress_dotColor = 0;
        private styleable() {
        }
    }

    public static final class transition {
        public static final int no_transition = 2132148224;
        private transition() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132213769;
        private xml() {
        }
    }
}
