/*
 * Two groups of fixed numeric ids, named by letter, followed by layout resource ids. Each letter
 * name gets a base id and suffixed ids. The holder is never instantiated, and the constants are
 * compile-time values that any code can reference directly.
 */
package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

public final class StringIds {

    /**
     * Upper-case group: letters A to J have a base, a 0 and a 1 variant.
     */
    public static final int upperIdA = 2131558494;
    public static final int upperIdA0 = 2131558549;
    public static final int upperIdA1 = 2131558847;
    public static final int upperIdB = 2131558496;
    public static final int upperIdB0 = 2131558550;
    public static final int upperIdB1 = 2131558848;
    public static final int upperIdC = 2131558498;
    public static final int upperIdC0 = 2131558551;
    public static final int upperIdC1 = 2131558849;
    public static final int upperIdD = 2131558499;
    public static final int upperIdD0 = 2131558578;
    public static final int upperIdD1 = 2131558850;
    public static final int upperIdE = 2131558500;
    public static final int upperIdE0 = 2131558592;
    public static final int upperIdE1 = 2131558851;
    public static final int upperIdF = 2131558501;
    public static final int upperIdF0 = 2131558593;
    public static final int upperIdF1 = 2131558852;
    public static final int upperIdG = 2131558502;
    public static final int upperIdG0 = 2131558594;
    public static final int upperIdG1 = 2131558853;
    public static final int upperIdH = 2131558503;
    public static final int upperIdH0 = 2131558595;
    public static final int upperIdH1 = 2131558856;
    public static final int upperIdI = 2131558504;
    public static final int upperIdI0 = 2131558596;
    public static final int upperIdI1 = 2131558857;
    public static final int upperIdJ = 2131558505;
    public static final int upperIdJ0 = 2131558597;
    public static final int upperIdJ1 = 2131558858;
    /**
     * From K to Z, the upper-case group has only the base and 0 variants, so there is no upperIdK1
     * or later 1 name.
     */
    public static final int upperIdK = 2131558506;
    public static final int upperIdK0 = 2131558598;
    public static final int upperIdL = 2131558507;
    public static final int upperIdL0 = 2131558599;
    public static final int upperIdM = 2131558508;
    public static final int upperIdM0 = 2131558605;
    public static final int upperIdN = 2131558509;
    public static final int upperIdN0 = 2131558635;
    public static final int upperIdO = 2131558510;
    public static final int upperIdO0 = 2131558661;
    public static final int upperIdP = 2131558511;
    public static final int upperIdP0 = 2131558669;
    public static final int upperIdQ = 2131558512;
    public static final int upperIdQ0 = 2131558670;
    public static final int upperIdR = 2131558513;
    public static final int upperIdR0 = 2131558671;
    public static final int upperIdS = 2131558514;
    public static final int upperIdS0 = 2131558672;
    public static final int upperIdT = 2131558515;
    public static final int upperIdT0 = 2131558673;
    public static final int upperIdU = 2131558516;
    public static final int upperIdU0 = 2131558674;
    public static final int upperIdV = 2131558517;
    public static final int upperIdV0 = 2131558675;
    public static final int upperIdW = 2131558518;
    public static final int upperIdW0 = 2131558676;
    public static final int upperIdX = 2131558519;
    public static final int upperIdX0 = 2131558678;
    public static final int upperIdY = 2131558520;
    public static final int upperIdY0 = 2131558679;
    public static final int upperIdZ = 2131558521;
    public static final int upperIdZ0 = 2131558680;
    /**
     * Lower-case group: every letter from A to Z has a base, a 0 and a 1 variant.
     */
    public static final int lowerIdA = 2131558428;
    public static final int lowerIdA0 = 2131558522;
    public static final int lowerIdA1 = 2131558685;
    public static final int lowerIdB = 2131558433;
    public static final int lowerIdB0 = 2131558523;
    public static final int lowerIdB1 = 2131558688;
    public static final int lowerIdC = 2131558435;
    public static final int lowerIdC0 = 2131558524;
    public static final int lowerIdC1 = 2131558689;
    public static final int lowerIdD = 2131558436;
    public static final int lowerIdD0 = 2131558525;
    public static final int lowerIdD1 = 2131558690;
    public static final int lowerIdE = 2131558438;
    public static final int lowerIdE0 = 2131558526;
    public static final int lowerIdE1 = 2131558698;
    public static final int lowerIdF = 2131558442;
    public static final int lowerIdF0 = 2131558527;
    public static final int lowerIdF1 = 2131558795;
    public static final int lowerIdG = 2131558447;
    public static final int lowerIdG0 = 2131558528;
    public static final int lowerIdG1 = 2131558817;
    public static final int lowerIdH = 2131558467;
    public static final int lowerIdH0 = 2131558529;
    public static final int lowerIdH1 = 2131558820;
    public static final int lowerIdI = 2131558468;
    public static final int lowerIdI0 = 2131558530;
    public static final int lowerIdI1 = 2131558821;
    public static final int lowerIdJ = 2131558469;
    public static final int lowerIdJ0 = 2131558531;
    public static final int lowerIdJ1 = 2131558822;
    public static final int lowerIdK = 2131558471;
    public static final int lowerIdK0 = 2131558532;
    public static final int lowerIdK1 = 2131558824;
    public static final int lowerIdL = 2131558477;
    public static final int lowerIdL0 = 2131558533;
    public static final int lowerIdL1 = 2131558826;
    public static final int lowerIdM = 2131558479;
    public static final int lowerIdM0 = 2131558534;
    public static final int lowerIdM1 = 2131558828;
    public static final int lowerIdN = 2131558480;
    public static final int lowerIdN0 = 2131558536;
    public static final int lowerIdN1 = 2131558829;
    public static final int lowerIdO = 2131558481;
    public static final int lowerIdO0 = 2131558537;
    public static final int lowerIdO1 = 2131558830;
    public static final int lowerIdP = 2131558482;
    public static final int lowerIdP0 = 2131558538;
    public static final int lowerIdP1 = 2131558833;
    public static final int lowerIdQ = 2131558483;
    public static final int lowerIdQ0 = 2131558539;
    public static final int lowerIdQ1 = 2131558834;
    public static final int lowerIdR = 2131558484;
    public static final int lowerIdR0 = 2131558540;
    public static final int lowerIdR1 = 2131558835;
    public static final int lowerIdS = 2131558485;
    public static final int lowerIdS0 = 2131558541;
    public static final int lowerIdS1 = 2131558836;
    public static final int lowerIdT = 2131558486;
    public static final int lowerIdT0 = 2131558542;
    public static final int lowerIdT1 = 2131558837;
    public static final int lowerIdU = 2131558487;
    public static final int lowerIdU0 = 2131558543;
    public static final int lowerIdU1 = 2131558838;
    public static final int lowerIdV = 2131558488;
    public static final int lowerIdV0 = 2131558544;
    public static final int lowerIdV1 = 2131558841;
    public static final int lowerIdW = 2131558489;
    public static final int lowerIdW0 = 2131558545;
    public static final int lowerIdW1 = 2131558843;
    public static final int lowerIdX = 2131558490;
    public static final int lowerIdX0 = 2131558546;
    public static final int lowerIdX1 = 2131558844;
    public static final int lowerIdY = 2131558491;
    public static final int lowerIdY0 = 2131558547;
    public static final int lowerIdY1 = 2131558845;
    public static final int lowerIdZ = 2131558492;
    public static final int lowerIdZ0 = 2131558548;
    public static final int lowerIdZ1 = 2131558846;

    /**
     * Private so the holder is never instantiated.
     */
    private StringIds() {
    }

    /** Layouts the bindings and their holders inflate. */
    public static final int LAYOUT_ANIMATION = R.layout.element_ae_animation;
    /**
     * Constant names and resource names often differ, so go by the R.layout name on the right when
     * tracing which file is inflated.
     */
    public static final int LAYOUT_LABEL = R.layout.element_ae_label_vm;
    public static final int LAYOUT_SIMPLE_LIST_SELECTOR = R.layout.item_action_menu;
    public static final int alignedInputLayout = R.layout.element_ae_input_list_selector;
    public static final int bottomNavigationScreen = R.layout.fragment_adaptive_screen_bottom_navigation;
    public static final int cardItemLayout = R.layout.element_ae_promo_banner_compact;
    public static final int checkBoxItem = R.layout.item_type_checkbox;
    public static final int checkableItemLayout = R.layout.element_le_selectable;
    public static final int checkedIconLayout = R.layout.item_icon_picker;
    public static final int checkedItemLayout = R.layout.item_type;
    public static final int collapsibleCardGroup = R.layout.view_adaptive_group_collapsible_exposed;
    public static final int contactPickerItem = R.layout.item_contact_picker_contact;
    public static final int contactsHeader = R.layout.view_bank_card_picker_item_default;
    public static final int helperLayout = R.layout.view_helper_picker_item;
    /**
     * Points to the same layout resource as productItemLayout, so both names inflate one file.
     */
    public static final int iconPairItem = R.layout.item_product_details;
    public static final int iconTitleLayout = R.layout.element_le_simple_text;
    public static final int itemAdaptiveElement = R.layout.element_le_adaptive_element;
    public static final int itemGridBanner = R.layout.element_le_grid_banner;
    public static final int itemLabel = R.layout.view_adaptive_group_tabs_label_text;
    public static final int itemLayout = R.layout.element_le_load_more;
    public static final int itemSummary = R.layout.item_lbs_poi;
    public static final int itemTextLayout = R.layout.element_le_header;
    public static final int labelBadgeItem = R.layout.element_ae_label_notification_badge;
    public static final int layout_lbssearch = R.layout.view_lbs_search;
    public static final int searchLayout = R.layout.view_parallax_search;
    public static final int layout_pairedview_2texts = R.layout.item_lbs_details_working_hours;
    public static final int layout_promo_message = R.layout.element_le_promo_message;
    public static final int listItem = R.layout.view_bank_card_picker_item_mastercard;
    public static final int page_parallax = R.layout.fragment_adaptive_screen_parallax;
    public static final int panelFragment = R.layout.fragment_adaptive_screen_panel;
    public static final int productDetail = R.layout.view_lbs_details;
    /**
     * Same resource as iconPairItem.
     */
    public static final int productItemLayout = R.layout.item_product_details;
    public static final int promoMessage = R.layout.view_promo_message;
    public static final int recyclerLayout = R.layout.element_ae_grid_list;
    public static final int simpleItem = R.layout.item_lbs_details_contact;
    public static final int splitCategoryLayout = R.layout.element_ae_split_transaction;
    public static final int transactionItemLayout = R.layout.element_le_swipe_actions;
    public static final int transactionSwipeLayout = R.layout.element_le_transaction_swipe;
    /**
     * Mixed naming styles here (upper snake case, camel case, lower snake case) carry no meaning;
     * every constant is a plain layout id.
     */
    public static final int clusterCountLayout = R.layout.lbs_cluster_count;
}
