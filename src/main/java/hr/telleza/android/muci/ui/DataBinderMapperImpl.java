/*
 * Turns Android layout resource ids into generated ViewDataBinding objects for the data binding
 * runtime, as a DataBinderMapper subclass. A static SparseIntArray maps each layout id from
 * LayoutIds to a dense internal id from 1 to 132. getDataBinder looks that id up, requires a tag
 * on the root view, and passes the internal id to one of three batch methods, each a switch over a
 * block of 50 ids. Each case accepts only the tag string "layout/<name>_0" for its own layout and
 * otherwise throws IllegalArgumentException, so a view from another layout ends in an exception
 * instead of a binding. getLayoutId runs the other way, from a root tag back to a layout id
 * through reflection on LayoutIds, and collectDependencies names two further mappers.
 */
package hr.telleza.android.muci.ui;

import app.ui.binding.ButtonPanelBinding;
import app.ui.binding.SingleViewBinding;
import app.ui.binding.ItemActionBinding;
import app.ui.binding.PromoBannerBinding;
import app.ui.binding.PagerBinding;
import app.ui.binding.TransactionSwipeBinding;
import app.ui.binding.PinDialogBinding;
import app.ui.binding.LabelBinding;
import app.ui.binding.EllipsizeItemBinding;
import app.ui.binding.RadioItemBinding;
import app.ui.binding.SimpleFrameBinding;
import app.ui.binding.DelayButtonBinding2;
import app.ui.binding.PageIndicatorBinding;
import app.ui.binding.TextBinding2;
import app.ui.binding.PromoBannerBinding2;
import app.ui.binding.DigitalWalletBinding;
import app.ui.binding.PlainViewBinding;
import app.ui.binding.ActionTextBinding;
import app.ui.binding.AccountPickerItemBinding;
import app.ui.binding.HeaderBarBinding;
import app.ui.binding.TextInputBinding2;
import app.ui.binding.SwitchFormBinding;
import app.ui.binding.InlineBarChartItemBinding;
import app.ui.binding.RecyclerListItemBinding;
import app.ui.binding.LabelHtmlBinding;
import app.ui.binding.PromoBannerItemBinding;
import app.ui.binding.TextFrameBinding;
import app.ui.binding.ActionMenuSheetBinding2;
import app.ui.binding.AmountInputBinding2;
import app.ui.binding.ObservableSwitchBinding;
import app.ui.binding.ChartBarBinding;
import app.ui.binding.IconPickerBinding;
import app.ui.binding.ChartBarCategoryBinding2;
import app.ui.binding.ImageInfoBinding;
import app.ui.binding.LabelNotificationBadgeBinding;
import app.ui.binding.PromoCardBinding;
import app.ui.binding.WebProgressBinding;
import app.ui.binding.BottomNavigationBinding;
import app.ui.binding.CommunityContactBinding;
import app.ui.binding.CollapsibleGroupBinding;
import app.ui.binding.GenericHeaderItemBinding;
import app.ui.binding.LbsScreenBinding;
import app.ui.binding.ChartBarOverviewBinding;
import app.ui.binding.AlignedInputBinding;
import app.ui.binding.LabelTimerBinding2;
import app.ui.binding.PromoMessageBinding;
import app.ui.binding.LinearContainerBinding;
import app.ui.binding.GenerateCodeFragmentBinding;
import app.ui.binding.ContactPickerBinding2;
import app.ui.binding.GroupCollapsibleBinding;
import app.ui.binding.HeaderPickerBinding;
import app.ui.binding.ChartBarBinding2;
import app.ui.binding.InputAmountBinding;
import app.ui.binding.LabelBinding2;
import app.ui.binding.SeparatorBinding;
import app.ui.binding.GridBannerBinding2;
import app.ui.binding.ScreenModalBinding;
import app.ui.binding.BarrierTextBinding;
import app.ui.binding.RelativeFrameBinding;
import app.ui.binding.HelperCardBinding;
import app.ui.binding.ChartBubbleBindingImpl;
import app.ui.binding.CheckBoxBindingImpl;
import app.ui.binding.RecyclerBindingImpl;
import app.ui.binding.ListSelectorBinding;
import app.ui.binding.LeHeaderBinding;
import app.ui.binding.ScreenModalPullUpBinding;
import app.ui.binding.IconPickerItemBinding;
import app.ui.binding.CardContainerBinding;
import app.ui.binding.TextImageBinding2;
import app.ui.binding.ContactsSelectorDialogBinding;
import app.ui.binding.InputDateBindingImpl;
import app.ui.binding.ChartBindingImpl;
import app.ui.binding.ProductStateBindingImpl;
import app.ui.binding.RecyclerBindingImpl2;
import app.ui.binding.FrameBinding;
import app.ui.binding.FrameBindingImpl;
import app.ui.binding.ScreenPanelBindingImpl;
import app.ui.binding.ImageTextBindingImpl;
import app.ui.binding.TabsBindingImpl;
import app.ui.binding.ArrowPanelBindingImpl;
import app.ui.binding.ActionListSelectorBindingImpl;
import app.ui.binding.ChartPipeBindingImpl;
import app.ui.binding.ActionItemBindingImpl;
import app.ui.binding.LinearProgressBindingImpl;
import app.ui.binding.PdfToolbarBinding2;
import app.ui.binding.PromoMessageBinding3;
import app.ui.binding.AEScreenParallaxBinding;
import app.ui.binding.TitleSubtitleBinding;
import app.ui.binding.TabPagerBinding2;
import app.ui.binding.LbsSearchBindingImpl;
import app.ui.binding.ActivateCardBinding2;
import app.ui.binding.ChartPipeBinding3;
import app.ui.binding.InputFloatingBinding;
import app.ui.binding.ProgressBarBinding;
import app.ui.binding.SplitTransactionBinding;
import app.ui.binding.SelectableItemBinding;
import app.ui.binding.SwipeableHeadersBinding;
import app.ui.binding.RateItemBinding;
import app.ui.binding.TextItemBinding2;
import app.ui.binding.EmptySearchBinding2;
import app.ui.binding.CurrencyPickerDialogBinding;
import app.ui.binding.CurrencyRateItemBinding;
import app.ui.binding.RadioSelectionBinding;
import app.ui.binding.PromoBannerBinding4;
import app.ui.binding.ToolbarBinding;
import app.ui.binding.SimpleTextItemBinding;
import app.ui.binding.ToolbarLayoutBinding;
import app.ui.binding.ProductItemBinding;
import app.ui.binding.BankCardPickerItemBinding2;
import app.ui.binding.TextRowBinding;
import app.ui.binding.ProductDetailsBinding2;
import app.ui.binding.RecyclerListBinding2;
import app.ui.binding.InputSwitchBinding;
import app.ui.binding.PromoBannerBinding5;
import app.ui.binding.SearchBinding2;
import app.ui.binding.SwipeActionsBinding;
import app.ui.binding.ContactsBinding;
import app.ui.binding.CheckedItemBindingImpl;
import app.ui.binding.ProfileDetailsBindingImpl;
import app.ui.binding.PromoMessageBindingImpl;
import app.ui.binding.ContainerBindingImpl;
import app.ui.binding.FrameContainerBindingImpl;
import app.ui.binding.InputFieldBindingImpl;
import app.ui.binding.PromoBannerBinding6;
import app.ui.binding.SpacerBinding;
import app.ui.binding.TransactionItemBinding2;
import app.ui.binding.InfoActionsBinding;
import app.ui.binding.CheckBoxItemBinding2;
import app.ui.binding.CardContentBinding;
import app.ui.binding.RadioButtonBinding;
import app.ui.binding.AnimationBinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids are dense and start at 1 because SparseIntArray.get returns 0 for a key it does
   * not hold, and getDataBinder treats any value not above 0 as "not one of these layouts"; a
   * constant set to 0 would make its layout unreachable. The numeric value, not the position in
   * the file, decides which batch method must hold the case: id n is routed to batch (n - 1) / 50.
   */
  private static final int LAYOUT_ACTIVITYCONTACTS = 1;

  private static final int LAYOUT_ACTIVITYGPAYSETTINGS = 2;

  private static final int LAYOUT_ACTIVITYINFO = 3;

  private static final int LAYOUT_ACTIVITYLBS = 4;

  private static final int LAYOUT_ACTIVITYPDFVIEWER = 5;

  private static final int LAYOUT_DIALOGACTIONCONTACTSSELECTOR = 6;

  private static final int LAYOUT_DIALOGACTIONLISTSELECTOR = 7;

  private static final int LAYOUT_DIALOGACTIVATECARD = 8;

  private static final int LAYOUT_DIALOGCURRENCYPICKER = 9;

  private static final int LAYOUT_DIALOGPRODUCTDETAILS = 10;

  private static final int LAYOUT_ELEMENTAEACTIONBAR = 11;

  private static final int LAYOUT_ELEMENTAEANIMATION = 12;

  private static final int LAYOUT_ELEMENTAEBARCODE = 13;

  private static final int LAYOUT_ELEMENTAEBUTTON = 14;

  private static final int LAYOUT_ELEMENTAECHARTBARBREAKDOWN = 15;

  private static final int LAYOUT_ELEMENTAECHARTBARCATEGORY = 16;

  private static final int LAYOUT_ELEMENTAECHARTBAROVERVIEW = 17;

  private static final int LAYOUT_ELEMENTAECHARTBAROVERVIEWHORIZONTAL = 18;

  private static final int LAYOUT_ELEMENTAECHARTBUBBLE = 19;

  private static final int LAYOUT_ELEMENTAECHARTLINE = 20;

  private static final int LAYOUT_ELEMENTAECHARTPIPEHALFCIRCLE = 21;

  private static final int LAYOUT_ELEMENTAECHARTPIPEHORIZONTAL = 22;

  private static final int LAYOUT_ELEMENTAEEXCHANGERATE = 23;

  private static final int LAYOUT_ELEMENTAEGRIDLIST = 24;

  private static final int LAYOUT_ELEMENTAEGROUPASYNCUCI = 25;

  private static final int LAYOUT_ELEMENTAEGROUPINPUTFORM = 26;

  private static final int LAYOUT_ELEMENTAEHELPER = 27;

  private static final int LAYOUT_ELEMENTAEICONPICKER = 28;

  private static final int LAYOUT_ELEMENTAEIMAGE = 29;

  private static final int LAYOUT_ELEMENTAEINPUTACCOUNTNUMBER = 30;

  private static final int LAYOUT_ELEMENTAEINPUTAMOUNT = 31;

  private static final int LAYOUT_ELEMENTAEINPUTCHECKBOX = 32;

  private static final int LAYOUT_ELEMENTAEINPUTDATESELECTOR = 33;

  private static final int LAYOUT_ELEMENTAEINPUTITEMLISTSELECTOR = 34;

  private static final int LAYOUT_ELEMENTAEINPUTLISTSELECTOR = 35;

  private static final int LAYOUT_ELEMENTAEINPUTRADIOS = 36;

  private static final int LAYOUT_ELEMENTAEINPUTSWITCH = 37;

  private static final int LAYOUT_ELEMENTAEINPUTTEXT = 38;

  private static final int LAYOUT_ELEMENTAEITEMACTION = 39;

  private static final int LAYOUT_ELEMENTAELABEL = 40;

  private static final int LAYOUT_ELEMENTAELABELHTML = 41;

  private static final int LAYOUT_ELEMENTAELABELNOTIFICATIONBADGE = 42;

  private static final int LAYOUT_ELEMENTAELABELTIMER = 43;

  private static final int LAYOUT_ELEMENTAELABELVM = 44;

  private static final int LAYOUT_ELEMENTAELIST = 45;

  private static final int LAYOUT_ELEMENTAEPRODUCTSTATE = 46;

  private static final int LAYOUT_ELEMENTAEPROGRESSBARTHICK = 47;

  private static final int LAYOUT_ELEMENTAEPROGRESSBARTHIN = 48;

  private static final int LAYOUT_ELEMENTAEPROMOBANNER = 49;

  /**
   * Last id of the first block: (50 - 1) / 50 = 0, so its case lives in createBatch1Binding.
   * Renumbering this constant to 51 without moving its case would send it to createBatch2Binding,
   * whose switch has no match and returns null.
   */
  private static final int LAYOUT_ELEMENTAEPROMOBANNERCOMPACT = 50;

  /**
   * First id of the second block: (51 - 1) / 50 = 1, so getDataBinder routes it to
   * createBatch2Binding.
   */
  private static final int LAYOUT_ELEMENTAEPROMOBANNEREXPANDED = 51;

  private static final int LAYOUT_ELEMENTAEPROMOBANNERSQUARE = 52;

  private static final int LAYOUT_ELEMENTAEPROMOBANNERWITHBUTTON = 53;

  private static final int LAYOUT_ELEMENTAEPROMOBANNERWITHBUTTONFOOTER = 54;

  private static final int LAYOUT_ELEMENTAEPROMOCARD = 55;

  private static final int LAYOUT_ELEMENTAEPROMOMESSAGE = 56;

  private static final int LAYOUT_ELEMENTAESEPARATOR = 57;

  private static final int LAYOUT_ELEMENTAESIMPLELISTSELECTOR = 58;

  private static final int LAYOUT_ELEMENTAESIMPLEPICKER = 59;

  private static final int LAYOUT_ELEMENTAESMSRECEIVER = 60;

  private static final int LAYOUT_ELEMENTAESPLITTRANSACTION = 61;

  private static final int LAYOUT_ELEMENTAETOOLBAR = 62;

  private static final int LAYOUT_ELEMENTAETREEPICKER = 63;

  private static final int LAYOUT_ELEMENTAEVALUEHOLDER = 64;

  private static final int LAYOUT_ELEMENTAEVIEWPAGERPICKER = 65;

  private static final int LAYOUT_ELEMENTAEWALLET = 66;

  private static final int LAYOUT_ELEMENTAEWALLETSTATUSGPAY = 67;

  private static final int LAYOUT_ELEMENTAEWEBVIEW = 68;

  private static final int LAYOUT_ELEMENTLEADAPTIVEELEMENT = 69;

  private static final int LAYOUT_ELEMENTLEGRIDBANNER = 70;

  private static final int LAYOUT_ELEMENTLEHEADER = 71;

  private static final int LAYOUT_ELEMENTLELOADMORE = 72;

  private static final int LAYOUT_ELEMENTLEPROMOMESSAGE = 73;

  private static final int LAYOUT_ELEMENTLESELECTABLE = 74;

  private static final int LAYOUT_ELEMENTLESIMPLETEXT = 75;

  private static final int LAYOUT_ELEMENTLESWIPEACTIONS = 76;

  private static final int LAYOUT_ELEMENTLETRANSACTION = 77;

  private static final int LAYOUT_ELEMENTLETRANSACTIONSWIPE = 78;

  private static final int LAYOUT_ELEMENTLEUNKNOWN = 79;

  private static final int LAYOUT_FRAGMENTACTIONMENUBOTTOM = 80;

  private static final int LAYOUT_FRAGMENTADAPTIVESCREENBOTTOMNAVIGATION = 81;

  private static final int LAYOUT_FRAGMENTADAPTIVESCREENGENERATECODE = 82;

  private static final int LAYOUT_FRAGMENTADAPTIVESCREENMODAL = 83;

  private static final int LAYOUT_FRAGMENTADAPTIVESCREENMODALPULLUP = 84;

  private static final int LAYOUT_FRAGMENTADAPTIVESCREENPANEL = 85;

  private static final int LAYOUT_FRAGMENTADAPTIVESCREENPARALLAX = 86;

  private static final int LAYOUT_FRAGMENTADAPTIVESCREENSWIPEABLEHEADERS = 87;

  private static final int LAYOUT_FRAGMENTBASE = 88;

  private static final int LAYOUT_FRAGMENTCONTACTS = 89;

  private static final int LAYOUT_FRAGMENTINFO = 90;

  private static final int LAYOUT_FRAGMENTVIEWPIN = 91;

  private static final int LAYOUT_ITEMACTIONMENU = 92;

  private static final int LAYOUT_ITEMADDTRANSACTIONSPLIT = 93;

  private static final int LAYOUT_ITEMCONTACTPICKERCONTACT = 94;

  private static final int LAYOUT_ITEMCONTACTPICKERHEADER = 95;

  private static final int LAYOUT_ITEMEXCHANGERATE = 96;

  private static final int LAYOUT_ITEMICONPICKER = 97;

  private static final int LAYOUT_ITEMLBSDETAILSCONTACT = 98;

  private static final int LAYOUT_ITEMLBSDETAILSWORKINGHOURS = 99;

  /**
   * Last id of the second block: (100 - 1) / 50 = 1, so createBatch2Binding handles it; 101
   * already falls into the third block.
   */
  private static final int LAYOUT_ITEMLBSPOI = 100;

  /**
   * First id handled by createBatch3Binding, since (101 - 1) / 50 = 2.
   */
  private static final int LAYOUT_ITEMPRODUCTDETAILS = 101;

  private static final int LAYOUT_ITEMTYPE = 102;

  private static final int LAYOUT_ITEMTYPECHECKBOX = 103;

  private static final int LAYOUT_PROGRESSDIALOGUCI = 104;

  private static final int LAYOUT_VIEWACCOUNTPICKERITEM = 105;

  private static final int LAYOUT_VIEWADAPTIVEGROUPCOLLAPSIBLEDETAILS = 106;

  private static final int LAYOUT_VIEWADAPTIVEGROUPCOLLAPSIBLEEXPOSED = 107;

  private static final int LAYOUT_VIEWADAPTIVEGROUPCOLLAPSIBLEPAYMENT = 108;

  private static final int LAYOUT_VIEWADAPTIVEGROUPELEVATEDFOOTER = 109;

  private static final int LAYOUT_VIEWADAPTIVEGROUPROUNDED = 110;

  private static final int LAYOUT_VIEWADAPTIVEGROUPTABSBOXED = 111;

  private static final int LAYOUT_VIEWADAPTIVEGROUPTABSLABEL = 112;

  private static final int LAYOUT_VIEWADAPTIVEGROUPTABSLABELTEXT = 113;

  private static final int LAYOUT_VIEWBANKCARDPICKERITEM = 114;

  private static final int LAYOUT_VIEWBANKCARDPICKERITEMDEFAULT = 115;

  private static final int LAYOUT_VIEWBANKCARDPICKERITEMMASTERCARD = 116;

  private static final int LAYOUT_VIEWBANKCARDPICKERITEMPROMOCARD = 117;

  private static final int LAYOUT_VIEWBANKCARDPICKERITEMVISACARD = 118;

  /**
   * This layout's binding is built from a View[]: the array overload of getDataBinder passes the
   * whole array, while createBatch3Binding wraps a single root in a one-element array for the same
   * class.
   */
  private static final int LAYOUT_VIEWCHARTBARCATEGORY = 119;

  private static final int LAYOUT_VIEWHEADERGENERICPICKERITEM = 120;

  private static final int LAYOUT_VIEWHEADERPICKERITEM = 121;

  private static final int LAYOUT_VIEWHELPERPICKERITEM = 122;

  private static final int LAYOUT_VIEWINFOTEXTROUNDEDGREY = 123;

  private static final int LAYOUT_VIEWLBSDETAILS = 124;

  private static final int LAYOUT_VIEWLBSSEARCH = 125;

  private static final int LAYOUT_VIEWPARALLAXSEARCH = 126;

  private static final int LAYOUT_VIEWPRODUCTPICKERITEM = 127;

  private static final int LAYOUT_VIEWPROMOMESSAGE = 128;

  private static final int LAYOUT_VIEWRADIOBUTTON = 129;

  private static final int LAYOUT_VIEWRADIOBUTTONCURRENCYSPEC = 130;

  /**
   * Like LAYOUT_VIEWCHARTBARCATEGORY, this id has a case both in the array overload of
   * getDataBinder and in createBatch3Binding, which wraps the single view in an array.
   */
  private static final int LAYOUT_VIEWTEXTINPUTLAYOUT = 131;

  /**
   * Highest internal id and the count of layouts in the table. The dispatch in getDataBinder
   * reaches batch index 2 for ids up to 150; an id of 151 or more gives batch index 3, which has
   * no branch, so the call would return null.
   */
  private static final int LAYOUT_VIEWTREECATEGORYGROUP = 132;

  /**
   * Maps resource ids from LayoutIds to the internal ids above. The capacity 132 matches the
   * number of puts in the static block, and SparseIntArray grows if more entries are added. Both
   * getDataBinder and getLayoutId treat a lookup result above 0 as proof that a layout belongs to
   * this mapper.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(132);

  static {
    // Each put pairs one resource id with one internal id. The static block runs once, when the
    // class is initialised, before any getDataBinder call can read the table. If two LayoutIds
    // fields held the same value, the later put would replace the earlier, because SparseIntArray
    // keeps one value per key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_contacts, LAYOUT_ACTIVITYCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_gpay_settings, LAYOUT_ACTIVITYGPAYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_info, LAYOUT_ACTIVITYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_lbs, LAYOUT_ACTIVITYLBS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_pdf_viewer, LAYOUT_ACTIVITYPDFVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_action_contacts_selector, LAYOUT_DIALOGACTIONCONTACTSSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_action_list_selector, LAYOUT_DIALOGACTIONLISTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_activate_card, LAYOUT_DIALOGACTIVATECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_currency_picker, LAYOUT_DIALOGCURRENCYPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_product_details, LAYOUT_DIALOGPRODUCTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_actionbar, LAYOUT_ELEMENTAEACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_animation, LAYOUT_ELEMENTAEANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_barcode, LAYOUT_ELEMENTAEBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_button, LAYOUT_ELEMENTAEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_chart_bar_breakdown, LAYOUT_ELEMENTAECHARTBARBREAKDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_chart_bar_category, LAYOUT_ELEMENTAECHARTBARCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_chart_bar_overview, LAYOUT_ELEMENTAECHARTBAROVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_chart_bar_overview_horizontal, LAYOUT_ELEMENTAECHARTBAROVERVIEWHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_chart_bubble, LAYOUT_ELEMENTAECHARTBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_chart_line, LAYOUT_ELEMENTAECHARTLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_chart_pipe_half_circle, LAYOUT_ELEMENTAECHARTPIPEHALFCIRCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_chart_pipe_horizontal, LAYOUT_ELEMENTAECHARTPIPEHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_exchange_rate, LAYOUT_ELEMENTAEEXCHANGERATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_grid_list, LAYOUT_ELEMENTAEGRIDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_group_async_uci, LAYOUT_ELEMENTAEGROUPASYNCUCI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_group_input_form, LAYOUT_ELEMENTAEGROUPINPUTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_helper, LAYOUT_ELEMENTAEHELPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_icon_picker, LAYOUT_ELEMENTAEICONPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_image, LAYOUT_ELEMENTAEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_input_account_number, LAYOUT_ELEMENTAEINPUTACCOUNTNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_input_amount, LAYOUT_ELEMENTAEINPUTAMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_input_checkbox, LAYOUT_ELEMENTAEINPUTCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_input_date_selector, LAYOUT_ELEMENTAEINPUTDATESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_input_item_list_selector, LAYOUT_ELEMENTAEINPUTITEMLISTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_input_list_selector, LAYOUT_ELEMENTAEINPUTLISTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_input_radios, LAYOUT_ELEMENTAEINPUTRADIOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_input_switch, LAYOUT_ELEMENTAEINPUTSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_input_text, LAYOUT_ELEMENTAEINPUTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_item_action, LAYOUT_ELEMENTAEITEMACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_label, LAYOUT_ELEMENTAELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_label_html, LAYOUT_ELEMENTAELABELHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_label_notification_badge, LAYOUT_ELEMENTAELABELNOTIFICATIONBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_label_timer, LAYOUT_ELEMENTAELABELTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_label_vm, LAYOUT_ELEMENTAELABELVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_list, LAYOUT_ELEMENTAELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_product_state, LAYOUT_ELEMENTAEPRODUCTSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_progress_bar_thick, LAYOUT_ELEMENTAEPROGRESSBARTHICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_progress_bar_thin, LAYOUT_ELEMENTAEPROGRESSBARTHIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_promo_banner, LAYOUT_ELEMENTAEPROMOBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_promo_banner_compact, LAYOUT_ELEMENTAEPROMOBANNERCOMPACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_promo_banner_expanded, LAYOUT_ELEMENTAEPROMOBANNEREXPANDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_promo_banner_square, LAYOUT_ELEMENTAEPROMOBANNERSQUARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_promo_banner_with_button, LAYOUT_ELEMENTAEPROMOBANNERWITHBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_promo_banner_with_button_footer, LAYOUT_ELEMENTAEPROMOBANNERWITHBUTTONFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_promo_card, LAYOUT_ELEMENTAEPROMOCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_promo_message, LAYOUT_ELEMENTAEPROMOMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_separator, LAYOUT_ELEMENTAESEPARATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_simple_list_selector, LAYOUT_ELEMENTAESIMPLELISTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_simple_picker, LAYOUT_ELEMENTAESIMPLEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_sms_receiver, LAYOUT_ELEMENTAESMSRECEIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_split_transaction, LAYOUT_ELEMENTAESPLITTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_toolbar, LAYOUT_ELEMENTAETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_tree_picker, LAYOUT_ELEMENTAETREEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_value_holder, LAYOUT_ELEMENTAEVALUEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_view_pager_picker, LAYOUT_ELEMENTAEVIEWPAGERPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_wallet, LAYOUT_ELEMENTAEWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_wallet_status_gpay, LAYOUT_ELEMENTAEWALLETSTATUSGPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_ae_webview, LAYOUT_ELEMENTAEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_le_adaptive_element, LAYOUT_ELEMENTLEADAPTIVEELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_le_grid_banner, LAYOUT_ELEMENTLEGRIDBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_le_header, LAYOUT_ELEMENTLEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_le_load_more, LAYOUT_ELEMENTLELOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_le_promo_message, LAYOUT_ELEMENTLEPROMOMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_le_selectable, LAYOUT_ELEMENTLESELECTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_le_simple_text, LAYOUT_ELEMENTLESIMPLETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_le_swipe_actions, LAYOUT_ELEMENTLESWIPEACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_le_transaction, LAYOUT_ELEMENTLETRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_le_transaction_swipe, LAYOUT_ELEMENTLETRANSACTIONSWIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.element_le_unknown, LAYOUT_ELEMENTLEUNKNOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_action_menu_bottom, LAYOUT_FRAGMENTACTIONMENUBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_adaptive_screen_bottom_navigation, LAYOUT_FRAGMENTADAPTIVESCREENBOTTOMNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_adaptive_screen_generate_code, LAYOUT_FRAGMENTADAPTIVESCREENGENERATECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_adaptive_screen_modal, LAYOUT_FRAGMENTADAPTIVESCREENMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_adaptive_screen_modal_pull_up, LAYOUT_FRAGMENTADAPTIVESCREENMODALPULLUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_adaptive_screen_panel, LAYOUT_FRAGMENTADAPTIVESCREENPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_adaptive_screen_parallax, LAYOUT_FRAGMENTADAPTIVESCREENPARALLAX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_adaptive_screen_swipeable_headers, LAYOUT_FRAGMENTADAPTIVESCREENSWIPEABLEHEADERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_base, LAYOUT_FRAGMENTBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_contacts, LAYOUT_FRAGMENTCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_info, LAYOUT_FRAGMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_view_pin, LAYOUT_FRAGMENTVIEWPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_action_menu, LAYOUT_ITEMACTIONMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_add_transaction_split, LAYOUT_ITEMADDTRANSACTIONSPLIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_contact_picker_contact, LAYOUT_ITEMCONTACTPICKERCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_contact_picker_header, LAYOUT_ITEMCONTACTPICKERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_exchange_rate, LAYOUT_ITEMEXCHANGERATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_icon_picker, LAYOUT_ITEMICONPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_lbs_details_contact, LAYOUT_ITEMLBSDETAILSCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_lbs_details_working_hours, LAYOUT_ITEMLBSDETAILSWORKINGHOURS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_lbs_poi, LAYOUT_ITEMLBSPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_product_details, LAYOUT_ITEMPRODUCTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_type, LAYOUT_ITEMTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_type_checkbox, LAYOUT_ITEMTYPECHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.progress_dialog_uci, LAYOUT_PROGRESSDIALOGUCI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_account_picker_item, LAYOUT_VIEWACCOUNTPICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_adaptive_group_collapsible_details, LAYOUT_VIEWADAPTIVEGROUPCOLLAPSIBLEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_adaptive_group_collapsible_exposed, LAYOUT_VIEWADAPTIVEGROUPCOLLAPSIBLEEXPOSED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_adaptive_group_collapsible_payment, LAYOUT_VIEWADAPTIVEGROUPCOLLAPSIBLEPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_adaptive_group_elevated_footer, LAYOUT_VIEWADAPTIVEGROUPELEVATEDFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_adaptive_group_rounded, LAYOUT_VIEWADAPTIVEGROUPROUNDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_adaptive_group_tabs_boxed, LAYOUT_VIEWADAPTIVEGROUPTABSBOXED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_adaptive_group_tabs_label, LAYOUT_VIEWADAPTIVEGROUPTABSLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_adaptive_group_tabs_label_text, LAYOUT_VIEWADAPTIVEGROUPTABSLABELTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_bank_card_picker_item, LAYOUT_VIEWBANKCARDPICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_bank_card_picker_item_default, LAYOUT_VIEWBANKCARDPICKERITEMDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_bank_card_picker_item_mastercard, LAYOUT_VIEWBANKCARDPICKERITEMMASTERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_bank_card_picker_item_promo_card, LAYOUT_VIEWBANKCARDPICKERITEMPROMOCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_bank_card_picker_item_visa_card, LAYOUT_VIEWBANKCARDPICKERITEMVISACARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_chart_bar_category, LAYOUT_VIEWCHARTBARCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_header_generic_picker_item, LAYOUT_VIEWHEADERGENERICPICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_header_picker_item, LAYOUT_VIEWHEADERPICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_helper_picker_item, LAYOUT_VIEWHELPERPICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_info_text_rounded_grey, LAYOUT_VIEWINFOTEXTROUNDEDGREY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_lbs_details, LAYOUT_VIEWLBSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_lbs_search, LAYOUT_VIEWLBSSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_parallax_search, LAYOUT_VIEWPARALLAXSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_product_picker_item, LAYOUT_VIEWPRODUCTPICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_promo_message, LAYOUT_VIEWPROMOMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_radio_button, LAYOUT_VIEWRADIOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_radio_button_currency_spec, LAYOUT_VIEWRADIOBUTTONCURRENCYSPEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_text_input_layout, LAYOUT_VIEWTEXTINPUTLAYOUT);
    // The final put covers internal id 132. A new layout needs a put here, a constant, and a case
    // in the batch method its number selects; without the put, lookups for it return 0 and
    // getDataBinder returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_tree_category_group, LAYOUT_VIEWTREECATEGORYGROUP);
  }

  /**
   * Builds bindings for internal ids 1 to 50. It is private and called only from getDataBinder,
   * after the id was found in the table and the tag was checked for null, so tag is never null
   * here. The DataBindingComponent named mapper and the root view go unchanged to the chosen
   * binding's constructor. It returns null only when internalId matches no case, which the routing
   * in getDataBinder does not produce for ids 1 to 50.
   */
  private final ViewDataBinding createBatch1Binding(DataBindingComponent mapper, View view,
      int internalId, Object tag) {
    // Each case block ends in either a return or a throw, so no case falls through into the next
    // one.
    switch(internalId) {
      // The binding class for each layout is fixed by its case alone, and its name need not
      // resemble the layout name: activity_contacts yields SimpleFrameBinding. Renaming a layout
      // means changing the tag literal and the message together.
      case LAYOUT_ACTIVITYCONTACTS: {
        // The string literal is the receiver of equals, so a tag of any type can be compared. A
        // tag that is not a String, or a String naming another layout, never matches and leads to
        // the throw below.
        if ("layout/activity_contacts_0".equals(tag)) {
          // The result is typed as ViewDataBinding, so a caller that needs SimpleFrameBinding's
          // own members has to cast it.
          return new SimpleFrameBinding(mapper, view);
        }
        // Reaching here means the tag names a different layout, or a form other than the _0 one
        // this case accepts. The message carries the received tag: a view tagged
        // "layout/fragment_info_0" passed with the activity_contacts id gives "Received:
        // layout/fragment_info_0".
        throw new IllegalArgumentException("The tag for activity_contacts is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGPAYSETTINGS: {
        if ("layout/activity_gpay_settings_0".equals(tag)) {
          return new SwitchFormBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_gpay_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINFO: {
        // The middle part of the literal equals the LayoutIds field name. So
        // getLayoutId("layout/activity_info_0") reads LayoutIds.activity_info, whose table entry
        // is 3, the key of this very case; renaming one without the other breaks that round trip.
        if ("layout/activity_info_0".equals(tag)) {
          // FrameBinding here and FrameBindingImpl for element_le_load_more further down are
          // separate classes.
          return new FrameBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLBS: {
        if ("layout/activity_lbs_0".equals(tag)) {
          return new LbsScreenBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_lbs is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPDFVIEWER: {
        if ("layout/activity_pdf_viewer_0".equals(tag)) {
          return new PdfToolbarBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_pdf_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACTIONCONTACTSSELECTOR: {
        if ("layout/dialog_action_contacts_selector_0".equals(tag)) {
          return new ContactsSelectorDialogBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_action_contacts_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACTIONLISTSELECTOR: {
        if ("layout/dialog_action_list_selector_0".equals(tag)) {
          return new ActionListSelectorBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_action_list_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACTIVATECARD: {
        if ("layout/dialog_activate_card_0".equals(tag)) {
          return new ActivateCardBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_activate_card is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCURRENCYPICKER: {
        if ("layout/dialog_currency_picker_0".equals(tag)) {
          return new CurrencyPickerDialogBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_currency_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPRODUCTDETAILS: {
        if ("layout/dialog_product_details_0".equals(tag)) {
          return new ProductDetailsBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_product_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEACTIONBAR: {
        if ("layout/element_ae_actionbar_0".equals(tag)) {
          return new ContainerBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_actionbar is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEANIMATION: {
        if ("layout/element_ae_animation_0".equals(tag)) {
          return new AnimationBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_animation is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEBARCODE: {
        if ("layout/element_ae_barcode_0".equals(tag)) {
          return new ButtonPanelBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_barcode is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEBUTTON: {
        if ("layout/element_ae_button_0".equals(tag)) {
          return new DelayButtonBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAECHARTBARBREAKDOWN: {
        if ("layout/element_ae_chart_bar_breakdown_0".equals(tag)) {
          return new InlineBarChartItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_chart_bar_breakdown is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAECHARTBARCATEGORY: {
        if ("layout/element_ae_chart_bar_category_0".equals(tag)) {
          return new ChartBarCategoryBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_chart_bar_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAECHARTBAROVERVIEW: {
        if ("layout/element_ae_chart_bar_overview_0".equals(tag)) {
          return new ChartBarOverviewBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_chart_bar_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAECHARTBAROVERVIEWHORIZONTAL: {
        if ("layout/element_ae_chart_bar_overview_horizontal_0".equals(tag)) {
          return new ChartBarBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_chart_bar_overview_horizontal is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAECHARTBUBBLE: {
        if ("layout/element_ae_chart_bubble_0".equals(tag)) {
          return new ChartBubbleBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_chart_bubble is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAECHARTLINE: {
        if ("layout/element_ae_chart_line_0".equals(tag)) {
          return new ChartBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_chart_line is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAECHARTPIPEHALFCIRCLE: {
        if ("layout/element_ae_chart_pipe_half_circle_0".equals(tag)) {
          return new ChartPipeBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_chart_pipe_half_circle is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAECHARTPIPEHORIZONTAL: {
        if ("layout/element_ae_chart_pipe_horizontal_0".equals(tag)) {
          return new ChartPipeBinding3(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_chart_pipe_horizontal is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEEXCHANGERATE: {
        if ("layout/element_ae_exchange_rate_0".equals(tag)) {
          return new CurrencyRateItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_exchange_rate is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEGRIDLIST: {
        if ("layout/element_ae_grid_list_0".equals(tag)) {
          return new RecyclerListBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_grid_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEGROUPASYNCUCI: {
        if ("layout/element_ae_group_async_uci_0".equals(tag)) {
          return new FrameContainerBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_group_async_uci is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEGROUPINPUTFORM: {
        if ("layout/element_ae_group_input_form_0".equals(tag)) {
          return new SingleViewBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_group_input_form is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEHELPER: {
        if ("layout/element_ae_helper_0".equals(tag)) {
          return new PageIndicatorBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_helper is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEICONPICKER: {
        if ("layout/element_ae_icon_picker_0".equals(tag)) {
          return new RecyclerListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_icon_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEIMAGE: {
        if ("layout/element_ae_image_0".equals(tag)) {
          return new ImageInfoBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEINPUTACCOUNTNUMBER: {
        if ("layout/element_ae_input_account_number_0".equals(tag)) {
          return new AlignedInputBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_input_account_number is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEINPUTAMOUNT: {
        if ("layout/element_ae_input_amount_0".equals(tag)) {
          return new InputAmountBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_input_amount is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEINPUTCHECKBOX: {
        if ("layout/element_ae_input_checkbox_0".equals(tag)) {
          return new CheckBoxBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_input_checkbox is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEINPUTDATESELECTOR: {
        if ("layout/element_ae_input_date_selector_0".equals(tag)) {
          return new InputDateBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_input_date_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEINPUTITEMLISTSELECTOR: {
        if ("layout/element_ae_input_item_list_selector_0".equals(tag)) {
          return new ActionItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_input_item_list_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEINPUTLISTSELECTOR: {
        if ("layout/element_ae_input_list_selector_0".equals(tag)) {
          return new InputFloatingBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_input_list_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEINPUTRADIOS: {
        if ("layout/element_ae_input_radios_0".equals(tag)) {
          return new RadioSelectionBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_input_radios is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEINPUTSWITCH: {
        if ("layout/element_ae_input_switch_0".equals(tag)) {
          return new InputSwitchBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_input_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEINPUTTEXT: {
        if ("layout/element_ae_input_text_0".equals(tag)) {
          return new InputFieldBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_input_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEITEMACTION: {
        if ("layout/element_ae_item_action_0".equals(tag)) {
          return new ItemActionBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_item_action is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAELABEL: {
        if ("layout/element_ae_label_0".equals(tag)) {
          return new TextBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_label is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAELABELHTML: {
        if ("layout/element_ae_label_html_0".equals(tag)) {
          return new LabelHtmlBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_label_html is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAELABELNOTIFICATIONBADGE: {
        if ("layout/element_ae_label_notification_badge_0".equals(tag)) {
          return new LabelNotificationBadgeBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_label_notification_badge is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAELABELTIMER: {
        if ("layout/element_ae_label_timer_0".equals(tag)) {
          return new LabelTimerBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_label_timer is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAELABELVM: {
        if ("layout/element_ae_label_vm_0".equals(tag)) {
          return new LabelBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_label_vm is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAELIST: {
        if ("layout/element_ae_list_0".equals(tag)) {
          // RecyclerBindingImpl here and RecyclerBindingImpl2 for element_ae_simple_picker are
          // separate classes, chosen per layout.
          return new RecyclerBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEPRODUCTSTATE: {
        if ("layout/element_ae_product_state_0".equals(tag)) {
          return new ProductStateBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_product_state is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEPROGRESSBARTHICK: {
        if ("layout/element_ae_progress_bar_thick_0".equals(tag)) {
          return new LinearProgressBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_progress_bar_thick is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEPROGRESSBARTHIN: {
        if ("layout/element_ae_progress_bar_thin_0".equals(tag)) {
          return new ProgressBarBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_progress_bar_thin is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEPROMOBANNER: {
        if ("layout/element_ae_promo_banner_0".equals(tag)) {
          return new PromoBannerBinding4(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_promo_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEPROMOBANNERCOMPACT: {
        if ("layout/element_ae_promo_banner_compact_0".equals(tag)) {
          return new PromoBannerBinding5(mapper, view);
        }
        // Internal id 50, the last case of this switch, matching the end of the first block in
        // getDataBinder's routing.
        throw new IllegalArgumentException("The tag for element_ae_promo_banner_compact is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case here; getDataBinder returns this null to its own
    // caller.
    return null;
  }

  /**
   * Builds bindings for internal ids 51 to 100 under the same tag rule as createBatch1Binding. An
   * exact "layout/<name>_0" match returns the binding; any other tag throws
   * IllegalArgumentException naming the layout and the tag received.
   */
  private final ViewDataBinding createBatch2Binding(DataBindingComponent mapper, View view,
      int internalId, Object tag) {
    // An id from the first or third block has no case in this switch and reaches the return null
    // at the end.
    switch(internalId) {
      // Internal id 51 opens this block; PromoBannerBinding6 is built from the single root view.
      case  LAYOUT_ELEMENTAEPROMOBANNEREXPANDED: {
        if ("layout/element_ae_promo_banner_expanded_0".equals(tag)) {
          return new PromoBannerBinding6(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_promo_banner_expanded is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEPROMOBANNERSQUARE: {
        if ("layout/element_ae_promo_banner_square_0".equals(tag)) {
          return new PromoBannerBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_promo_banner_square is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEPROMOBANNERWITHBUTTON: {
        if ("layout/element_ae_promo_banner_with_button_0".equals(tag)) {
          return new PromoBannerBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_promo_banner_with_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEPROMOBANNERWITHBUTTONFOOTER: {
        if ("layout/element_ae_promo_banner_with_button_footer_0".equals(tag)) {
          return new PromoBannerItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_promo_banner_with_button_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEPROMOCARD: {
        if ("layout/element_ae_promo_card_0".equals(tag)) {
          return new PromoCardBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_promo_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEPROMOMESSAGE: {
        if ("layout/element_ae_promo_message_0".equals(tag)) {
          return new PromoMessageBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_promo_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAESEPARATOR: {
        if ("layout/element_ae_separator_0".equals(tag)) {
          return new SeparatorBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_separator is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAESIMPLELISTSELECTOR: {
        if ("layout/element_ae_simple_list_selector_0".equals(tag)) {
          return new ListSelectorBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_simple_list_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAESIMPLEPICKER: {
        if ("layout/element_ae_simple_picker_0".equals(tag)) {
          return new RecyclerBindingImpl2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_simple_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAESMSRECEIVER: {
        if ("layout/element_ae_sms_receiver_0".equals(tag)) {
          // TextFrameBinding is also built for the layout at internal id 67 further down, so two
          // layouts share one binding class, and the returned type alone does not show which one
          // was inflated.
          return new TextFrameBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_sms_receiver is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAESPLITTRANSACTION: {
        if ("layout/element_ae_split_transaction_0".equals(tag)) {
          return new SplitTransactionBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_split_transaction is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAETOOLBAR: {
        if ("layout/element_ae_toolbar_0".equals(tag)) {
          return new ToolbarBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAETREEPICKER: {
        if ("layout/element_ae_tree_picker_0".equals(tag)) {
          return new SearchBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_tree_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEVALUEHOLDER: {
        if ("layout/element_ae_value_holder_0".equals(tag)) {
          return new SpacerBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_value_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEVIEWPAGERPICKER: {
        if ("layout/element_ae_view_pager_picker_0".equals(tag)) {
          return new PagerBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_view_pager_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEWALLET: {
        if ("layout/element_ae_wallet_0".equals(tag)) {
          return new DigitalWalletBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_wallet is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEWALLETSTATUSGPAY: {
        if ("layout/element_ae_wallet_status_gpay_0".equals(tag)) {
          // Same class as for internal id 60 above, so any change to TextFrameBinding affects both
          // layouts.
          return new TextFrameBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_wallet_status_gpay is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTAEWEBVIEW: {
        if ("layout/element_ae_webview_0".equals(tag)) {
          return new WebProgressBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_ae_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTLEADAPTIVEELEMENT: {
        if ("layout/element_le_adaptive_element_0".equals(tag)) {
          return new LinearContainerBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_le_adaptive_element is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTLEGRIDBANNER: {
        if ("layout/element_le_grid_banner_0".equals(tag)) {
          return new GridBannerBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_le_grid_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTLEHEADER: {
        if ("layout/element_le_header_0".equals(tag)) {
          return new LeHeaderBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_le_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTLELOADMORE: {
        if ("layout/element_le_load_more_0".equals(tag)) {
          return new FrameBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_le_load_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTLEPROMOMESSAGE: {
        if ("layout/element_le_promo_message_0".equals(tag)) {
          return new PromoMessageBinding3(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_le_promo_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTLESELECTABLE: {
        if ("layout/element_le_selectable_0".equals(tag)) {
          return new SelectableItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_le_selectable is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTLESIMPLETEXT: {
        if ("layout/element_le_simple_text_0".equals(tag)) {
          return new SimpleTextItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_le_simple_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTLESWIPEACTIONS: {
        if ("layout/element_le_swipe_actions_0".equals(tag)) {
          return new SwipeActionsBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_le_swipe_actions is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTLETRANSACTION: {
        if ("layout/element_le_transaction_0".equals(tag)) {
          return new TransactionItemBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_le_transaction is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTLETRANSACTIONSWIPE: {
        if ("layout/element_le_transaction_swipe_0".equals(tag)) {
          return new TransactionSwipeBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_le_transaction_swipe is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTLEUNKNOWN: {
        if ("layout/element_le_unknown_0".equals(tag)) {
          // Like every other case, the unknown element layout still needs its exact tag; the name
          // of the layout does not relax the check.
          return new PlainViewBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for element_le_unknown is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIONMENUBOTTOM: {
        if ("layout/fragment_action_menu_bottom_0".equals(tag)) {
          return new ActionMenuSheetBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_action_menu_bottom is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADAPTIVESCREENBOTTOMNAVIGATION: {
        if ("layout/fragment_adaptive_screen_bottom_navigation_0".equals(tag)) {
          return new BottomNavigationBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_adaptive_screen_bottom_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADAPTIVESCREENGENERATECODE: {
        if ("layout/fragment_adaptive_screen_generate_code_0".equals(tag)) {
          return new GenerateCodeFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_adaptive_screen_generate_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADAPTIVESCREENMODAL: {
        if ("layout/fragment_adaptive_screen_modal_0".equals(tag)) {
          return new ScreenModalBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_adaptive_screen_modal is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADAPTIVESCREENMODALPULLUP: {
        if ("layout/fragment_adaptive_screen_modal_pull_up_0".equals(tag)) {
          return new ScreenModalPullUpBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_adaptive_screen_modal_pull_up is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADAPTIVESCREENPANEL: {
        if ("layout/fragment_adaptive_screen_panel_0".equals(tag)) {
          return new ScreenPanelBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_adaptive_screen_panel is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADAPTIVESCREENPARALLAX: {
        if ("layout/fragment_adaptive_screen_parallax_0".equals(tag)) {
          return new AEScreenParallaxBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_adaptive_screen_parallax is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADAPTIVESCREENSWIPEABLEHEADERS: {
        if ("layout/fragment_adaptive_screen_swipeable_headers_0".equals(tag)) {
          return new SwipeableHeadersBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_adaptive_screen_swipeable_headers is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBASE: {
        if ("layout/fragment_base_0".equals(tag)) {
          return new ToolbarLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTACTS: {
        if ("layout/fragment_contacts_0".equals(tag)) {
          return new ContactsBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINFO: {
        if ("layout/fragment_info_0".equals(tag)) {
          return new InfoActionsBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIEWPIN: {
        if ("layout/fragment_view_pin_0".equals(tag)) {
          return new PinDialogBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_view_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACTIONMENU: {
        if ("layout/item_action_menu_0".equals(tag)) {
          return new ActionTextBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_action_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDTRANSACTIONSPLIT: {
        if ("layout/item_add_transaction_split_0".equals(tag)) {
          return new AmountInputBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_add_transaction_split is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONTACTPICKERCONTACT: {
        if ("layout/item_contact_picker_contact_0".equals(tag)) {
          return new CommunityContactBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_contact_picker_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONTACTPICKERHEADER: {
        if ("layout/item_contact_picker_header_0".equals(tag)) {
          return new ContactPickerBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_contact_picker_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXCHANGERATE: {
        if ("layout/item_exchange_rate_0".equals(tag)) {
          return new BarrierTextBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_exchange_rate is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMICONPICKER: {
        if ("layout/item_icon_picker_0".equals(tag)) {
          return new IconPickerItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_icon_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLBSDETAILSCONTACT: {
        if ("layout/item_lbs_details_contact_0".equals(tag)) {
          return new ImageTextBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_lbs_details_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLBSDETAILSWORKINGHOURS: {
        if ("layout/item_lbs_details_working_hours_0".equals(tag)) {
          return new TitleSubtitleBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_lbs_details_working_hours is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLBSPOI: {
        if ("layout/item_lbs_poi_0".equals(tag)) {
          return new RateItemBinding(mapper, view);
        }
        // Internal id 100 ends this block; the next id, 101, belongs to createBatch3Binding.
        throw new IllegalArgumentException("The tag for item_lbs_poi is invalid. Received: " + tag);
      }
    }
    // Reached for ids outside 51 to 100.
    return null;
  }

  /**
   * Lists the other mappers the data binding runtime uses alongside this one: the library's base
   * adapters mapper and a second DataBinderMapperImpl from another package. A new list, with new
   * mapper instances, is built on every call.
   */
  @Override
  public List collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList result = new ArrayList(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new hr.telleza.android.ae.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a layout id and its inflated root into a binding. The id is first mapped to an internal
   * id; 0 means the layout is not in this table, and the method returns null without reading the
   * view. For a known layout, a missing tag is an error, and the internal id selects the batch
   * method, which either returns the binding or throws IllegalArgumentException for a tag naming
   * another layout. Example: LayoutIds.element_ae_promo_banner_expanded maps to 51, (51 - 1) / 50
   * = 1, so createBatch2Binding builds PromoBannerBinding6 if the tag is
   * "layout/element_ae_promo_banner_expanded_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so an unknown or foreign layout id yields 0
    // here.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Internal ids start at 1, so this test is the membership check for the table.
    if(internalId > 0) {
      // The tag is read only for known layouts; the batch methods compare it with
      // "layout/<name>_0".
      Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked against its expected name, so the
      // call fails with RuntimeException instead of returning a binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // internal ids start at 1; each create method handles a block of 50 ids
      int batchIndex = (internalId - 1) / 50;
      // Worked routing: id 1 gives (1 - 1) / 50 = 0, id 50 gives 0, id 51 gives 1, id 100 gives 1,
      // id 101 gives 2, and id 132 gives 2. So the three branches cover every id the table holds.
      if(batchIndex == 0) {
        return createBatch1Binding(mapper, view, internalId, tag);
      }
      if(batchIndex == 1) {
        return createBatch2Binding(mapper, view, internalId, tag);
      }
      // createBatch3Binding covers ids 101 to 132. There is no branch beyond batch index 2, so an
      // id of 151 or higher would fall through to return null.
      if(batchIndex == 2) {
        return createBatch3Binding(mapper, view, internalId, tag);
      }
    }
    // Reached when the layout id is not in the table.
    return null;
  }

  /**
   * Array form for layouts whose binding is built from several root views. Only the internal ids
   * of view_chart_bar_category and view_text_input_layout have cases here; any other known layout
   * leaves the switch and returns null, as an unknown one does. Only the tag of the first view
   * decides validity, so the other views in the array are not checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same membership test as the single-view overload: 0 from SparseIntArray.get means the layout
    // is not one of these.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first root's tag is read, and it must be the "_0" form for the layout.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No batching here: with only two cases, the switch runs on the internal id directly.
      switch(internalId) {
        case  LAYOUT_VIEWCHARTBARCATEGORY: {
          if ("layout/view_chart_bar_category_0".equals(tag)) {
            // ChartBarBinding receives the whole array here, while createBatch3Binding wraps a
            // single root as new View[]{view} for the same class.
            return new ChartBarBinding(mapper, views);
          }
          throw new IllegalArgumentException("The tag for view_chart_bar_category is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTEXTINPUTLAYOUT: {
          if ("layout/view_text_input_layout_0".equals(tag)) {
            // TextInputBinding2 likewise takes the caller's array; createBatch3Binding wraps one
            // view for it.
            return new TextInputBinding2(mapper, views);
          }
          throw new IllegalArgumentException("The tag for view_text_input_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unknown layout id, or for a known one that has no array case.
    return null;
  }

  /**
   * Builds bindings for internal ids 101 to 132 under the same rules as the other two batch
   * methods. Unlike them it is public, so it can be called without going through getDataBinder,
   * which does the null check and the table lookup. On that direct path, a null tag matches no
   * literal and ends in IllegalArgumentException with "Received: null", and an id outside 101 to
   * 132 returns null.
   */
  public final ViewDataBinding createBatch3Binding(DataBindingComponent mapper, View view,
      int internalId, Object tag) {
    // Cases run from 101 upward in the same order as the constants.
    switch(internalId) {
      // Internal id 101 is the first of this block: (101 - 1) / 50 = 2.
      case  LAYOUT_ITEMPRODUCTDETAILS: {
        if ("layout/item_product_details_0".equals(tag)) {
          return new ProductItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_product_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTYPE: {
        if ("layout/item_type_0".equals(tag)) {
          return new CheckedItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTYPECHECKBOX: {
        if ("layout/item_type_checkbox_0".equals(tag)) {
          return new CheckBoxItemBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_type_checkbox is invalid. Received: " + tag);
      }
      case  LAYOUT_PROGRESSDIALOGUCI: {
        if ("layout/progress_dialog_uci_0".equals(tag)) {
          return new LabelBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for progress_dialog_uci is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACCOUNTPICKERITEM: {
        if ("layout/view_account_picker_item_0".equals(tag)) {
          return new AccountPickerItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_account_picker_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWADAPTIVEGROUPCOLLAPSIBLEDETAILS: {
        if ("layout/view_adaptive_group_collapsible_details_0".equals(tag)) {
          return new ObservableSwitchBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_adaptive_group_collapsible_details is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWADAPTIVEGROUPCOLLAPSIBLEEXPOSED: {
        if ("layout/view_adaptive_group_collapsible_exposed_0".equals(tag)) {
          return new CollapsibleGroupBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_adaptive_group_collapsible_exposed is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWADAPTIVEGROUPCOLLAPSIBLEPAYMENT: {
        if ("layout/view_adaptive_group_collapsible_payment_0".equals(tag)) {
          return new GroupCollapsibleBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_adaptive_group_collapsible_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWADAPTIVEGROUPELEVATEDFOOTER: {
        if ("layout/view_adaptive_group_elevated_footer_0".equals(tag)) {
          return new RelativeFrameBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_adaptive_group_elevated_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWADAPTIVEGROUPROUNDED: {
        if ("layout/view_adaptive_group_rounded_0".equals(tag)) {
          return new CardContainerBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_adaptive_group_rounded is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWADAPTIVEGROUPTABSBOXED: {
        if ("layout/view_adaptive_group_tabs_boxed_0".equals(tag)) {
          return new TabsBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_adaptive_group_tabs_boxed is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWADAPTIVEGROUPTABSLABEL: {
        if ("layout/view_adaptive_group_tabs_label_0".equals(tag)) {
          return new TabPagerBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_adaptive_group_tabs_label is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWADAPTIVEGROUPTABSLABELTEXT: {
        if ("layout/view_adaptive_group_tabs_label_text_0".equals(tag)) {
          return new TextItemBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_adaptive_group_tabs_label_text is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBANKCARDPICKERITEM: {
        if ("layout/view_bank_card_picker_item_0".equals(tag)) {
          return new BankCardPickerItemBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_bank_card_picker_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBANKCARDPICKERITEMDEFAULT: {
        if ("layout/view_bank_card_picker_item_default_0".equals(tag)) {
          return new ProfileDetailsBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_bank_card_picker_item_default is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBANKCARDPICKERITEMMASTERCARD: {
        if ("layout/view_bank_card_picker_item_mastercard_0".equals(tag)) {
          return new CardContentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_bank_card_picker_item_mastercard is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBANKCARDPICKERITEMPROMOCARD: {
        if ("layout/view_bank_card_picker_item_promo_card_0".equals(tag)) {
          return new EllipsizeItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_bank_card_picker_item_promo_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBANKCARDPICKERITEMVISACARD: {
        if ("layout/view_bank_card_picker_item_visa_card_0".equals(tag)) {
          return new HeaderBarBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_bank_card_picker_item_visa_card is invalid. Received: " + tag);
      }
      // This id is also handled by the array overload of getDataBinder; this case serves the
      // single-view path.
      case  LAYOUT_VIEWCHARTBARCATEGORY: {
        if ("layout/view_chart_bar_category_0".equals(tag)) {
          // The single root is wrapped in a one-element array because ChartBarBinding is built
          // from a View[]; the array overload passes its own array instead.
          return new ChartBarBinding(mapper, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_chart_bar_category is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHEADERGENERICPICKERITEM: {
        if ("layout/view_header_generic_picker_item_0".equals(tag)) {
          return new GenericHeaderItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_header_generic_picker_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHEADERPICKERITEM: {
        if ("layout/view_header_picker_item_0".equals(tag)) {
          return new HeaderPickerBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_header_picker_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHELPERPICKERITEM: {
        if ("layout/view_helper_picker_item_0".equals(tag)) {
          return new HelperCardBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_helper_picker_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINFOTEXTROUNDEDGREY: {
        if ("layout/view_info_text_rounded_grey_0".equals(tag)) {
          return new TextImageBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_info_text_rounded_grey is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLBSDETAILS: {
        if ("layout/view_lbs_details_0".equals(tag)) {
          return new ArrowPanelBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_lbs_details is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLBSSEARCH: {
        if ("layout/view_lbs_search_0".equals(tag)) {
          return new LbsSearchBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_lbs_search is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPARALLAXSEARCH: {
        if ("layout/view_parallax_search_0".equals(tag)) {
          return new EmptySearchBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_parallax_search is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPRODUCTPICKERITEM: {
        if ("layout/view_product_picker_item_0".equals(tag)) {
          return new TextRowBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_product_picker_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROMOMESSAGE: {
        if ("layout/view_promo_message_0".equals(tag)) {
          return new PromoMessageBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_promo_message is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRADIOBUTTON: {
        if ("layout/view_radio_button_0".equals(tag)) {
          return new RadioButtonBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_radio_button is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRADIOBUTTONCURRENCYSPEC: {
        if ("layout/view_radio_button_currency_spec_0".equals(tag)) {
          return new RadioItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_radio_button_currency_spec is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTEXTINPUTLAYOUT: {
        if ("layout/view_text_input_layout_0".equals(tag)) {
          // Wrapped in a one-element array for the same reason as ChartBarBinding above.
          return new TextInputBinding2(mapper, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_text_input_layout is invalid. Received: " + tag);
      }
      // Internal id 132, the last case in any batch. A layout added after it would take id 133,
      // which is below 151 and so would still belong in this switch.
      case  LAYOUT_VIEWTREECATEGORYGROUP: {
        if ("layout/view_tree_category_group_0".equals(tag)) {
          return new IconPickerBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_tree_category_group is invalid. Received: " + tag);
      }
    }
    // Reached for ids outside 101 to 132, including a valid id from another block.
    return null;
  }

  /** The layout id for a root tag "layout/<name>_0" of one of this table's layouts; 0 for any other tag. */
  @Override
  public int getLayoutId(String tag) {
    // Three guards return 0 before any reflection: a null tag, a tag without the "layout/" prefix,
    // and a tag with no underscore. For the last, lastIndexOf returns -1; the prefix holds no
    // underscore, so any found underscore sits at index 7 or later.
    if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 7) {
      return 0;
    }
    try {
      // The layout name is the text between the seven-character prefix and the last underscore,
      // read as a public static int field of LayoutIds. Example: "layout/element_ae_label_0" has
      // its last underscore at index 23, so substring(7, 23) is "element_ae_label", and the value
      // comes from LayoutIds.element_ae_label. Only the last underscore is cut, so underscores
      // inside the name stay in place.
      int id = LayoutIds.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
      // The id found by reflection is accepted only if this mapper's table holds it. A LayoutIds
      // field for a layout not listed above also gives 0, the same as an unknown tag.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(id) > 0 ? id : 0;
    } catch (ReflectiveOperationException e) {
      // getField throws NoSuchFieldException, a ReflectiveOperationException, when LayoutIds has
      // no public field with the extracted name; that case returns 0 like the guards above.
      return 0;
    }
  }

  /** This module declares no binding variable names of its own. */
  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every localId, without consulting the layout table.
    return null;
  }
}
