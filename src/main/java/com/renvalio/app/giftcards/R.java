package com.renvalio.app.giftcards;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int why_redeem_text = 2130903054;

        private array() {
        }
    }

    public static final class dimen {
        public static final int lineWidth = 2131165711;
        public static final int voucher_edit_text_background_bottom_margin = 2131166238;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int gift_cards_bag = 2131231057;
        public static final int gift_cards_card_pattern = 2131231058;
        public static final int gift_cards_confetti = 2131231059;
        public static final int gift_cards_confetti_on_orange_background = 2131231060;
        public static final int gift_cards_confetti_sloped = 2131231061;
        public static final int gift_cards_information = 2131231062;
        public static final int gift_cards_rounded_box = 2131231065;
        public static final int gift_cards_rounded_box_primary_background = 2131231066;
        public static final int gift_cards_sloped_left_shape = 2131231067;
        public static final int gift_cards_stroked_box = 2131231068;

        private drawable() {
        }
    }

    public static final class font {
        public static final int fake_receipt = 2131296256;

        private font() {
        }
    }

    public static final class id {
        public static final int action_giftCardsRedemptionFragment_to_giftCardsSuccessFragment = 2131361877;
        public static final int alertBottomLine = 2131361965;
        public static final int alertChevron = 2131361966;
        public static final int alertExpandableGroup = 2131361967;
        public static final int alertGroup = 2131361968;
        public static final int alertIcon = 2131361969;
        public static final int alertMainDescription = 2131361970;
        public static final int alertTitle = 2131361971;
        public static final int alertTopLine = 2131361972;
        public static final int amount = 2131361983;
        public static final int amountBackground = 2131361984;
        public static final int amountBottomBarrier = 2131361985;
        public static final int amountCard = 2131361986;
        public static final int amountImage = 2131361987;
        public static final int applyButton = 2131362006;
        public static final int confettiBackground = 2131362474;
        public static final int giftCardsRedemptionFragment = 2131362941;
        public static final int giftCardsRedemptionRoot = 2131362942;
        public static final int giftCardsSuccessFragment = 2131362943;
        public static final int goToHelpCentreButton = 2131362976;
        public static final int header = 2131362999;
        public static final int helpBottomLine = 2131363012;
        public static final int helpChevron = 2131363013;
        public static final int helpCode = 2131363014;
        public static final int helpExpandableGroup = 2131363015;
        public static final int helpGroup = 2131363016;
        public static final int helpIcon = 2131363017;
        public static final int helpMainDescription = 2131363018;
        public static final int helpTextExample = 2131363019;
        public static final int helpTitle = 2131363020;
        public static final int helpTopBarrier = 2131363021;
        public static final int helpTopLine = 2131363022;
        public static final int icon = 2131363134;
        public static final int imageView = 2131363153;
        public static final int infoIcon = 2131363184;
        public static final int infoText = 2131363185;
        public static final int infoTitle = 2131363186;
        public static final int navHostFragment = 2131363663;
        public static final int nav_graph_giftcards = 2131363670;
        public static final int orderFood = 2131363761;
        public static final int redeemAnotherCard = 2131363958;
        public static final int title = 2131364475;
        public static final int topContainerFrame = 2131364491;
        public static final int topLine = 2131364494;
        public static final int voucherEditText = 2131364689;
        public static final int voucherEditTextBackground = 2131364690;
        public static final int voucherEditTextWrapper = 2131364691;
        public static final int whyRedeem = 2131364707;
        public static final int whyRedeemList = 2131364708;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_gift_cards = 2131558442;
        public static final int fragment_gift_cards_redemption = 2131558585;
        public static final int fragment_gift_cards_success = 2131558586;
        public static final int why_redeem_item = 2131559169;

        private layout() {
        }
    }

    public static final class navigation {
        public static final int nav_graph_giftcards = 2131755013;

        private navigation() {
        }
    }

    public static final class string {
        public static final int alert_description_main_text = 2131951747;
        public static final int alert_title_text = 2131951748;
        public static final int apply_button_text = 2131951774;
        public static final int error_incorrect_code = 2131952373;
        public static final int gift_cards_toolbar_title = 2131952485;
        public static final int go_to_help_centre_button_text = 2131952564;
        public static final int help_description_example_code_text = 2131952593;
        public static final int help_description_example_text = 2131952594;
        public static final int help_description_main_text = 2131952595;
        public static final int help_title_text = 2131952617;
        public static final int info_text_text = 2131952716;
        public static final int info_title_text = 2131952717;
        public static final int order_food_text = 2131953213;
        public static final int redeem_another_card_text = 2131953640;
        public static final int success_title = 2131953750;
        public static final int title_gift_cards = 2131953792;
        public static final int title_text = 2131953825;
        public static final int top_hint_text = 2131953843;
        public static final int vaucher_edittext_hint = 2131953931;
        public static final int why_redeem_text_title = 2131953935;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Receipt = 2132018033;

        private style() {
        }
    }
}
