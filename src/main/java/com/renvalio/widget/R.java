package com.renvalio.widget;

public final class R {
    private R() {}

    public static final class animator {
        public static final int anim_search_vector_arrow_bottom = 2130837510;
        public static final int anim_search_vector_arrow_top = 2130837511;
        public static final int anim_search_vector_magnifier_glass_btm_out = 2130837512;
        public static final int anim_search_vector_magnifier_glass_handle = 2130837513;
        public static final int anim_search_vector_magnifier_glass_top_out = 2130837514;
        public static final int anim_search_vector_magnifier_group = 2130837515;
        private animator() {}
    }

    public static final class attr {
        public static final int anchorPoint = 2130772026;
        public static final int closedText = 2130772200;
        public static final int columnCount = 2130772232;
        public static final int expandableBody = 2130772399;
        public static final int expandableTitle = 2130772400;
        public static final int flChildSpacing = 2130772430;
        public static final int flChildSpacingForLastRow = 2130772431;
        public static final int flFlow = 2130772432;
        public static final int flMaxRows = 2130772433;
        public static final int flRowSpacing = 2130772434;
        public static final int flRtl = 2130772435;
        public static final int gphiBackgroundColor = 2130772478;
        public static final int gphiTileResource = 2130772479;
        public static final int hideable = 2130772493;
        public static final int htmlText = 2130772502;
        public static final int layout = 2130772782;
        public static final int payment_icon = 2130773057;
        public static final int payment_name = 2130773058;
        public static final int payment_selected = 2130773059;
        public static final int peekHeight = 2130773060;
        public static final int rowHeight = 2130773127;
        public static final int searchIconTint = 2130773139;
        public static final int sheetDefaultState = 2130773163;
        public static final int spacing = 2130773200;
        public static final int viewMaxWidth = 2130773436;
        private attr() {}
    }

    public static final class dimen {
        public static final int basket_button_height = 2131165279;
        public static final int bottom_dialog_max_width = 2131165292;
        public static final int bottom_sheet_dialog_anchor_point;
        public static final int checkout_button_image_height = 2131165373;
        public static final int checkout_button_label_height = 2131165374;
        public static final int error_dialog_width = 2131165531;
        public static final int je_error_view_width = 2131165706;
        public static final int paypal_logo_width = 2131166010;
        public static final int tool_bar_divider_height = 2131166132;
        private dimen() {}
        static {
            bottom_sheet_dialog_anchor_point = 2131165294;
        }
    }

    public static final class drawable {
        public static final int av_search = 2131230819;
        public static final int bg_pill = 2131230869;
        public static final int bg_pill_small = 2131230870;
        public static final int bg_postcode_square = 2131230871;
        public static final int bg_snackbar = 2131230876;
        public static final int buy_with_googlepay_button_content = 2131230946;
        public static final int dialog_background = 2131231032;
        public static final int googlepay_button_background = 2131231073;
        public static final int googlepay_button_background_image = 2131231074;
        public static final int googlepay_button_content = 2131231075;
        public static final int googlepay_button_no_shadow_background = 2131231076;
        public static final int googlepay_button_no_shadow_background_image = 2131231077;
        public static final int googlepay_button_overlay = 2131231078;
        public static final int ic_error_generic = 2131231479;
        public static final int ic_error_offline = 2131231480;
        public static final int ic_error_server = 2131231481;
        public static final int ic_google_pay_mark = 2131231486;
        public static final int ic_logo_cash_card = 2131231515;
        public static final int ic_logo_google_pay = 2131231516;
        public static final int ic_logo_paypal_horizontal = 2131231517;
        public static final int ic_logo_paypal_vertical = 2131231518;
        public static final int ic_stampcard_small_illustration = 2131231586;
        public static final int icon_pattern_background = 2131231625;
        public static final int icon_pattern_background_inverse = 2131231626;
        public static final int icon_pattern_background_tile;
        public static final int payment_option_button_background;
        public static final int snackbar_background_solid = 2131232001;
        public static final int snackbar_background_transparent = 2131232002;
        public static final int snackbar_layer_list;
        private drawable() {}
        static {
            icon_pattern_background_tile = 2131231627;
            payment_option_button_background = 2131231945;
            snackbar_layer_list = 2131232003;
        }
    }

    public static final class id {
        public static final int align = 2131361973;
        public static final int anchored = 2131361988;
        public static final int auto = 2131362030;
        public static final int back;
        public static final int back_wrap;
        public static final int basket_cost;
        public static final int basket_error;
        public static final int basket_icon;
        public static final int basket_sync;
        public static final int body;
        public static final int buttonLink;
        public static final int buttonPrimary;
        public static final int buttonSecondary;
        public static final int buttonTertiary;
        public static final int button_horizontal_middle_guideline;
        public static final int button_image;
        public static final int button_selected_background;
        public static final int button_text;
        public static final int card_or_cash_button_layout = 2131362246;
        public static final int collapsed = 2131362347;
        public static final int container_basket_button = 2131362492;
        public static final int customViewContainer;
        public static final int error_view_image;
        public static final int error_view_message;
        public static final int error_view_message_link;
        public static final int error_view_title;
        public static final int expandable_body;
        public static final int expandable_button;
        public static final int expandable_custom_view_id;
        public static final int expandable_title;
        public static final int expanded = 2131362830;
        public static final int google_pay_button_layout = 2131362979;
        public static final int hidden = 2131363027;
        public static final int itemSelectorToolbar = 2131363372;
        public static final int je_search_overlay;
        public static final int menu_basket = 2131363583;
        public static final int pay_pal_button_layout = 2131363820;
        public static final int scrollViewContent;
        public static final int search_view;
        public static final int stampCardIllustration;
        public static final int stampCardText;
        public static final int tick_image;
        public static final int title;
        public static final int toolbar;
        public static final int vtp_bullet = 2131364700;
        public static final int vtp_price = 2131364701;
        public static final int vtp_quantity = 2131364702;
        public static final int vtp_title = 2131364703;
        public static final int widget_offer_banner_text = 2131364712;
        private id() {}
        static {
            back = 2131362042;
            back_wrap = 2131362044;
            basket_cost = 2131362065;
            basket_error = 2131362066;
            basket_icon = 2131362070;
            basket_sync = 2131362071;
            body = 2131362087;
            buttonLink = 2131362162;
            buttonPrimary = 2131362164;
            buttonSecondary = 2131362167;
            buttonTertiary = 2131362168;
            button_horizontal_middle_guideline = 2131362194;
            button_image = 2131362196;
            button_selected_background = 2131362213;
            button_text = 2131362218;
            customViewContainer = 2131362579;
            error_view_image = 2131362813;
            error_view_message = 2131362814;
            error_view_message_link = 2131362815;
            error_view_title = 2131362816;
            expandable_body = 2131362826;
            expandable_button = 2131362827;
            expandable_custom_view_id = 2131362828;
            expandable_title = 2131362829;
            je_search_overlay = 2131363397;
            scrollViewContent = 2131364064;
            search_view = 2131364094;
            stampCardIllustration = 2131364232;
            stampCardText = 2131364235;
            tick_image = 2131364466;
            title = 2131364475;
            toolbar = 2131364485;
        }
    }

    public static final class integer {
        public static final int error_offline_time = 2131427349;
        public static final int search_to_back_arrow_duration = 2131427377;
        public static final int search_to_back_arrow_startoffset = 2131427378;
        public static final int search_to_back_glass_handle_duration = 2131427379;
        public static final int search_to_back_glass_handle_startoffset = 2131427380;
        public static final int search_to_back_glass_out_duration = 2131427381;
        public static final int search_to_back_glass_out_startoffset = 2131427382;
        public static final int search_to_back_group_duration = 2131427383;
        public static final int search_to_back_group_startoffset = 2131427384;
        private integer() {}
    }

    public static final class layout {
        public static final int buy_with_googlepay_button = 2131558485;
        public static final int buy_with_googlepay_button_no_shadow = 2131558486;
        public static final int cash_or_card_checkout_button = 2131558498;
        public static final int expandable_view;
        public static final int fragment_highlighted_allergen_info_dialog;
        public static final int fragment_renvalio_dialog;
        public static final int googlepay_button = 2131558655;
        public static final int googlepay_button_no_shadow = 2131558656;
        public static final int googlepay_checkout_button = 2131558657;
        public static final int image_error_view;
        public static final int include_je_search_overlay = 2131558727;
        public static final int include_je_toolbar = 2131558728;
        public static final int include_je_toolbar_no_line = 2131558729;
        public static final int je_search_overlay;
        public static final int layout_bottom_sheet_toolbar;
        public static final int payment_option_checkable_button;
        public static final int paypal_button = 2131559022;
        public static final int paypal_checkout_button = 2131559023;
        public static final int stamp_cards_badge = 2131559068;
        public static final int view_title_price = 2131559164;
        public static final int widget_basket_button = 2131559170;
        public static final int widget_offer_banner = 2131559171;
        private layout() {}
        static {
            expandable_view = 2131558565;
            fragment_highlighted_allergen_info_dialog = 2131558595;
            fragment_renvalio_dialog = 2131558599;
            image_error_view = 2131558713;
            je_search_overlay = 2131558883;
            layout_bottom_sheet_toolbar = 2131558887;
            payment_option_checkable_button = 2131559021;
        }
    }

    public static final class string {
        public static final int allergy_highlighted_dialog_button = 2131951764;
        public static final int allergy_highlighted_dialog_message = 2131951765;
        public static final int allergy_highlighted_dialog_title = 2131951766;
        public static final int buy_with_googlepay_button_content_description = 2131951973;
        public static final int checkout_overview_button_cash_or_card = 2131952068;
        public static final int checkout_overview_button_google_pay = 2131952069;
        public static final int checkout_overview_button_paypal = 2131952070;
        public static final int error_offline_path_data_inner_left = 2131952383;
        public static final int error_offline_path_data_inner_right = 2131952384;
        public static final int error_offline_path_data_outer_left = 2131952385;
        public static final int error_offline_path_data_outer_right = 2131952386;
        public static final int googlepay_button_content_description = 2131952572;
        public static final int label_price = 2131952866;
        public static final int label_quantity = 2131952867;
        public static final int label_sum_total = 2131952879;
        public static final int paypal_button_content_description = 2131953510;
        public static final int paypal_button_label = 2131953511;
        public static final int stamp_cards_badge_text = 2131953744;
        public static final int up_content_description = 2131953898;
        private string() {}
    }

    public static final class styleable {
        public static final int AnchorBottomSheetBehavior_anchorPoint;
        public static final int AnchorBottomSheetBehavior_hideable;
        public static final int AnchorBottomSheetBehavior_peekHeight;
        public static final int AnchorBottomSheetBehavior_sheetDefaultState;
        public static final int ColumnsLayout_columnCount = 0;
        public static final int ColumnsLayout_rowHeight = 1;
        public static final int ColumnsLayout_spacing = 2;
        public static final int ExpandableView_collapsedHeight = 0;
        public static final int ExpandableView_expandableBody;
        public static final int ExpandableView_expandableTitle;
        public static final int ExpandableView_fadingEdge = 3;
        public static final int ExpandableView_fadingEdgeColor = 4;
        public static final int ExpandableView_fadingEdgeLength = 5;
        public static final int ExpandableView_showExpandedIfWithinThreshold = 6;
        public static final int ExpandableView_startState = 7;
        public static final int FlowLayout_flChildSpacing;
        public static final int FlowLayout_flChildSpacingForLastRow;
        public static final int FlowLayout_flFlow;
        public static final int FlowLayout_flMaxRows;
        public static final int FlowLayout_flRowSpacing;
        public static final int FlowLayout_flRtl;
        public static final int FlowLayout_itemSpacing = 6;
        public static final int FlowLayout_lineSpacing = 7;
        public static final int GeneratedPlaceHolderImage_gphiBackgroundColor = 0;
        public static final int GeneratedPlaceHolderImage_gphiTileResource = 1;
        public static final int HtmlTextView_htmlText;
        public static final int JESearchOverlay_layout;
        public static final int JESearchOverlay_searchIconTint;
        public static final int MaxWidthCardView_viewMaxWidth;
        public static final int OpeningTimeView_closedText = 0;
        public static final int PaymentOptionCheckableButton_payment_icon;
        public static final int PaymentOptionCheckableButton_payment_name;
        public static final int PaymentOptionCheckableButton_payment_selected;
        public static final int[] AnchorBottomSheetBehavior;
        public static final int[] ColumnsLayout;
        public static final int[] ExpandableView;
        public static final int[] FlowLayout;
        public static final int[] GeneratedPlaceHolderImage;
        public static final int[] HtmlTextView;
        public static final int[] JESearchOverlay;
        public static final int[] MaxWidthCardView;
        public static final int[] OpeningTimeView;
        public static final int[] PaymentOptionCheckableButton;
        private styleable() {}
        static {
            AnchorBottomSheetBehavior_anchorPoint = 0;
            AnchorBottomSheetBehavior_hideable = 1;
            AnchorBottomSheetBehavior_peekHeight = 2;
            AnchorBottomSheetBehavior_sheetDefaultState = 3;
            ExpandableView_expandableBody = 1;
            ExpandableView_expandableTitle = 2;
            FlowLayout_flChildSpacing = 0;
            FlowLayout_flChildSpacingForLastRow = 1;
            FlowLayout_flFlow = 2;
            FlowLayout_flMaxRows = 3;
            FlowLayout_flRowSpacing = 4;
            FlowLayout_flRtl = 5;
            HtmlTextView_htmlText = 0;
            JESearchOverlay_layout = 0;
            JESearchOverlay_searchIconTint = 1;
            MaxWidthCardView_viewMaxWidth = 0;
            PaymentOptionCheckableButton_payment_icon = 0;
            PaymentOptionCheckableButton_payment_name = 1;
            PaymentOptionCheckableButton_payment_selected = 2;
            AnchorBottomSheetBehavior = new int[]{2130772026, 2130772493, 2130773060, 2130773163};
            ColumnsLayout = new int[]{2130772232, 2130773127, 2130773200};
            ExpandableView = new int[]{2130772203, 2130772399, 2130772400, 2130772419, 2130772420, 2130772421, 2130773180, 2130773221};
            FlowLayout = new int[]{2130772430, 2130772431, 2130772432, 2130772433, 2130772434, 2130772435, 2130772659, 2130772868};
            GeneratedPlaceHolderImage = new int[]{2130772478, 2130772479};
            HtmlTextView = new int[]{2130772502};
            JESearchOverlay = new int[]{2130772782, 2130773139};
            MaxWidthCardView = new int[]{2130773436};
            OpeningTimeView = new int[]{2130772200};
            PaymentOptionCheckableButton = new int[]{2130773057, 2130773058, 2130773059};
        }
    }
}
