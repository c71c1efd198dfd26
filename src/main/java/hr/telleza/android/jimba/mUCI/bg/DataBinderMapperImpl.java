/*
 * Resolves data binding requests for this module's layouts: a layout resource ID is turned into a
 * small internal index through INTERNAL_LAYOUT_ID_LOOKUP, the root view's tag is checked against
 * the one tag string expected for that layout, and the matching binding class is constructed.
 * getDataBinder splits the indices 1 to 77 between two switch methods by dividing by 50, and
 * returns null for IDs it does not know so that other mappers can answer. getLayoutId works in the
 * other direction, from a tag string to a resource ID, through InnerLayoutIdLookup.
 * convertBrIdToString supplies the property-name table, and collectDependencies lists the further
 * mappers the library should also consult. The tables are static and filled during class
 * initialization, so no setup call is needed before any lookup.
 */
package hr.telleza.android.jimba.mUCI.bg;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.ui.binding2.FrameBinding;
import app.ui.binding2.PinDialogBinding;
import app.ui.binding2.SettlementTypeBindingImpl;
import app.ui.binding2.PinDialogBinding2;
import app.ui.binding2.ChooseOptionBinding;
import app.ui.binding2.FrameBinding2;
import app.ui.binding2.FrameViewBinding;
import app.ui.binding2.SignedPinReviewBinding2;
import app.ui.binding2.ChooseOptionBinding2;
import app.ui.binding2.WalletCardBinding2;
import app.ui.binding2.FrameScreenBinding;
import app.ui.binding2.PinDialogBinding4;
import app.ui.binding2.InfoBlockBinding;
import app.ui.binding2.NfcBinding;
import app.ui.binding2.LoginBinding;
import app.ui.binding2.PdfViewerBindingImpl;
import app.ui.binding2.ContainerBinding2;
import app.ui.binding2.PlaceholderBinding;
import app.ui.binding2.PreloginLayoutBindingImpl;
import app.ui.binding2.FingerprintDialogBinding;
import app.ui.binding2.PinEntryBinding;
import app.ui.binding2.TimerInfoBinding;
import app.ui.binding2.TokenOptionsBinding;
import app.ui.binding2.ActivationCodeBinding;
import app.ui.binding2.MainMenuBinding;
import app.ui.binding2.PersonalIdEntryBinding;
import app.ui.binding2.EgnInputBindingImpl;
import app.ui.binding2.SmsCodeBinding;
import app.ui.binding2.OtpBindingImpl;
import app.ui.binding2.PersonalIdBinding2;
import app.ui.binding2.PersonalIdBindingImpl;
import app.ui.binding2.SetupCodeBinding;
import app.ui.binding2.SetupCodeDialogBinding;
import app.ui.binding2.OptionChooserBinding;
import app.ui.binding2.ScreenNextBinding;
import app.ui.binding2.ChangePinBinding;
import app.ui.binding2.InfoCardBinding;
import app.ui.binding2.PasswordBinding;
import app.ui.binding2.ChooseOptionBinding5;
import app.ui.binding2.ChooseOptionBindingImpl;
import app.ui.binding2.PinChangeBinding;
import app.ui.binding2.ProgressBindingImpl;
import app.ui.binding2.SwitchItemBinding;
import app.ui.binding2.EnterAcBindingImpl;
import app.ui.binding2.OptionSelectionBinding;
import app.ui.binding2.LanguageSelectBinding;
import app.ui.binding2.ChooseOptionBinding3;
import app.ui.binding2.PinInputBinding;
import app.ui.binding2.ChooseOptionBinding4;
import app.ui.binding2.ErrorBinding;
import app.ui.binding2.DescriptionBinding;
import app.ui.binding2.OptionsListBindingImpl;
import app.ui.binding2.InfoScreenBinding;
import app.ui.binding2.CardPersonalizationBindingImpl;
import app.ui.binding2.EnterCredentialsBinding;
import app.ui.binding2.ConfirmPaymentBinding;
import app.ui.binding2.CountryItemBinding;
import app.ui.binding2.EnterEgnBinding;
import app.ui.binding2.RootConfirmationBinding2;
import app.ui.binding2.GalleryScanBinding;
import app.ui.binding2.SetupCodeBinding3;
import app.ui.binding2.OptionSelectBinding;
import app.ui.binding2.TakePhotoBinding;
import app.ui.binding2.InfoBindingImpl;
import app.ui.binding2.ScrollContentBinding;
import app.ui.binding2.CardInfoBinding;
import app.ui.binding2.OptionsBinding2;
import app.ui.binding2.OptionBinding;
import app.ui.binding2.SimpleTextBinding;
import app.ui.binding2.OptionTextBinding;
import app.ui.binding2.DividerTextBinding;
import app.ui.binding2.TokenLockedDialogBinding;
import app.ui.binding2.ConfirmDialogBinding;
import app.ui.binding2.SegmentedScanBinding;
import app.ui.binding2.ViewBottomOptionBindingImpl;
import app.ui.binding2.KeyboardScreenBinding;
import app.ui.binding2.ScanViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered with the data binding library as this module's mapper. Each layout it supports is
 * tied together in four places: a LAYOUT_ constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case
 * in one of the two switch methods, and a tag entry in InnerLayoutIdLookup. Adding, removing or
 * renaming a layout means changing all four in step. If one is missed, the layout either falls
 * through to null or fails the tag check with an IllegalArgumentException.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The internal indices run densely from 1 to 77 and start at 1 on purpose. SparseIntArray.get
   * returns 0 for a missing key, so 0 has to stay free to mean "not a layout of this mapper". An
   * index's position also picks its dispatch method: (1 - 1) / 50 = 0 sends this one to
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYACTIVATION = 1;

  private static final int LAYOUT_ACTIVITYCHANGEPIN = 2;

  private static final int LAYOUT_ACTIVITYLANGUAGESETTINGS = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYMEAAUTHENTICATION = 5;

  private static final int LAYOUT_ACTIVITYONBOARDING = 6;

  private static final int LAYOUT_ACTIVITYPDFVIEWERBG = 7;

  private static final int LAYOUT_ACTIVITYTOKEN = 8;

  private static final int LAYOUT_ACTIVITYTRANSPARENT = 9;

  private static final int LAYOUT_ACTIVITYUNREGISTERED = 10;

  private static final int LAYOUT_DIALOGCHECKPIN = 11;

  private static final int LAYOUT_DIALOGFINGERPRINT = 12;

  private static final int LAYOUT_DIALOGLOGIN = 13;

  private static final int LAYOUT_DIALOGONBOARIDNGSETTLEMENTSELECTOR = 14;

  private static final int LAYOUT_DIALOGPIN = 15;

  private static final int LAYOUT_DIALOGPINMODAL = 16;

  private static final int LAYOUT_DIALOGSIGNEDPINWITHREVIEW = 17;

  private static final int LAYOUT_FRAGMENTACSMS = 18;

  private static final int LAYOUT_FRAGMENTACTIVATEACCOUNT = 19;

  private static final int LAYOUT_FRAGMENTACTIVATEMTOKENIDACTIVATIONCODE = 20;

  private static final int LAYOUT_FRAGMENTACTIVATEMTOKENINSTRUCTION = 21;

  private static final int LAYOUT_FRAGMENTACTIVATEREDISTRIBUTION = 22;

  /**
   * Steps 1 to 3 get consecutive indices 23, 24 and 25. All three fall below 51, so they are
   * handled by the first switch method.
   */
  private static final int LAYOUT_FRAGMENTACTIVATEREDISTRIBUTIONSTEP_1 = 23;

  private static final int LAYOUT_FRAGMENTACTIVATEREDISTRIBUTIONSTEP_2 = 24;

  private static final int LAYOUT_FRAGMENTACTIVATEREDISTRIBUTIONSTEP_3 = 25;

  private static final int LAYOUT_FRAGMENTACTIVATEWITHID = 26;

  private static final int LAYOUT_FRAGMENTACTIVATEWITHIDINSTRUCTION = 27;

  private static final int LAYOUT_FRAGMENTACTIVATIONCODE = 28;

  private static final int LAYOUT_FRAGMENTACTIVATIONCODE8DIGITS = 29;

  private static final int LAYOUT_FRAGMENTACTIVATIONERROR = 30;

  private static final int LAYOUT_FRAGMENTACTIVATIONSUCCESS = 31;

  private static final int LAYOUT_FRAGMENTCHANGEPIN = 32;

  private static final int LAYOUT_FRAGMENTCHANGEPINSUCCESS = 33;

  private static final int LAYOUT_FRAGMENTCHECKMASTERPASSWORD = 34;

  private static final int LAYOUT_FRAGMENTCONTACTPERMISSION = 35;

  private static final int LAYOUT_FRAGMENTCONTACTPERMISSIONCONSENT = 36;

  private static final int LAYOUT_FRAGMENTCREATEPINCODE = 37;

  /**
   * This constant's name does not follow the layout it stands for. The static block pairs it with
   * R.layout.fragment_jalnevel_bulbank, and the switch checks that layout's tag. Only those
   * pairings link the constant to a layout, not its name.
   */
  private static final int LAYOUT_FRAGMENTEVROTRUSTBULBANK = 38;

  private static final int LAYOUT_FRAGMENTFINGERPRINT = 39;

  private static final int LAYOUT_FRAGMENTFINGERPRINTCONFIRMATION = 40;

  private static final int LAYOUT_FRAGMENTGOOGLEWALLETACTION = 41;

  private static final int LAYOUT_FRAGMENTINVALIDPASSWORDERROR = 42;

  private static final int LAYOUT_FRAGMENTLANGUAGESETTINGS = 43;

  private static final int LAYOUT_FRAGMENTLOCKEDPASSWORDERROR = 44;

  private static final int LAYOUT_FRAGMENTLOGIN = 45;

  private static final int LAYOUT_FRAGMENTLOGINERROR = 46;

  private static final int LAYOUT_FRAGMENTLOGINFORGOTPIN = 47;

  private static final int LAYOUT_FRAGMENTNEWPHONENUMBER = 48;

  private static final int LAYOUT_FRAGMENTNOSMS = 49;

  /**
   * Index 50 is the last one the first dispatch method handles, since (50 - 1) / 50 = 0. Inserting
   * a new layout before this point shifts it into the second group, so the switch cases must move
   * with it.
   */
  private static final int LAYOUT_FRAGMENTONBOARDINGAPPLICATIONOKAY = 50;

  /**
   * Index 51 is the first that goes to internalGetViewDataBinding1, since (51 - 1) / 50 = 1.
   * Renumbering around this boundary decides which switch method must hold the case.
   */
  private static final int LAYOUT_FRAGMENTONBOARDINGCARDPERSONALIZATION = 51;

  private static final int LAYOUT_FRAGMENTONBOARDINGSTEP_1 = 52;

  private static final int LAYOUT_FRAGMENTONBOARDINGSTEP_2 = 53;

  private static final int LAYOUT_FRAGMENTPINHINT = 54;

  private static final int LAYOUT_FRAGMENTPLEASETRYAGAINERROR = 55;

  private static final int LAYOUT_FRAGMENTREACTIVATEWITHEGN = 56;

  private static final int LAYOUT_FRAGMENTROOTCONFIRMATION = 57;

  private static final int LAYOUT_FRAGMENTSCANQRCODE = 58;

  private static final int LAYOUT_FRAGMENTSIGNCODE = 59;

  private static final int LAYOUT_FRAGMENTSOMETHINGWENTWRONGERROR = 60;

  private static final int LAYOUT_FRAGMENTTAKEPHOTO = 61;

  private static final int LAYOUT_FRAGMENTTERMS = 62;

  private static final int LAYOUT_FRAGMENTTOKEN = 63;

  private static final int LAYOUT_FRAGMENTTOKENACTIVATIONSUCCESS = 64;

  private static final int LAYOUT_FRAGMENTTOKENSETTINGS = 65;

  private static final int LAYOUT_FRAGMENTWALLETACTION = 66;

  private static final int LAYOUT_FRAGMENTWALLETSETTINGS = 67;

  private static final int LAYOUT_FRAGMENTWALLETUSEONCE = 68;

  private static final int LAYOUT_ITEMPRELOGINMENUNEW = 69;

  private static final int LAYOUT_ITEMPRELOGINNONACTIVATEDEXPANDED = 70;

  private static final int LAYOUT_ITEMPRELOGINNONACTIVATEDSHRINKED = 71;

  private static final int LAYOUT_TOKENLOCKEDDIALOG = 72;

  private static final int LAYOUT_TOOMANYATTEMPTSDIALOG = 73;

  private static final int LAYOUT_VIEWADAPTIVEGROUPSEGMENTEDSCAN = 74;

  private static final int LAYOUT_VIEWBOTTOMOPTION = 75;

  private static final int LAYOUT_VIEWBULBANKKEYBOARD = 76;

  /**
   * The highest index is 77, which gives (77 - 1) / 50 = 1. Beyond 100 a third dispatch method and
   * a matching branch in getDataBinder would be needed, because only indices 0 and 1 are routed.
   */
  private static final int LAYOUT_VIEWSEGMENTEDSCAN = 77;

  /**
   * Keys are R.layout resource IDs and values are the internal indices above. The initial capacity
   * of 77 equals the number of put calls in the static block, so the array does not have to grow
   * while it is filled. The field is public and static, which lets other code read it without an
   * instance.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(77);

  static {
    // Runs once when the class is initialized, before any method here can read the table. Every
    // layout the switch methods recognise must be put here, or getDataBinder returns null for it
    // before ever reaching the tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_activation, LAYOUT_ACTIVITYACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_pin, LAYOUT_ACTIVITYCHANGEPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language_settings, LAYOUT_ACTIVITYLANGUAGESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mea_authentication, LAYOUT_ACTIVITYMEAAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_viewer_bg, LAYOUT_ACTIVITYPDFVIEWERBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_token, LAYOUT_ACTIVITYTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transparent, LAYOUT_ACTIVITYTRANSPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unregistered, LAYOUT_ACTIVITYUNREGISTERED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_check_pin, LAYOUT_DIALOGCHECKPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fingerprint, LAYOUT_DIALOGFINGERPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login, LAYOUT_DIALOGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_onboaridng_settlement_selector, LAYOUT_DIALOGONBOARIDNGSETTLEMENTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pin, LAYOUT_DIALOGPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pin_modal, LAYOUT_DIALOGPINMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_signed_pin_with_review, LAYOUT_DIALOGSIGNEDPINWITHREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ac_sms, LAYOUT_FRAGMENTACSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activate_account, LAYOUT_FRAGMENTACTIVATEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activate_mtoken_id_activation_code, LAYOUT_FRAGMENTACTIVATEMTOKENIDACTIVATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activate_mtoken_instruction, LAYOUT_FRAGMENTACTIVATEMTOKENINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activate_redistribution, LAYOUT_FRAGMENTACTIVATEREDISTRIBUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activate_redistribution_step_1, LAYOUT_FRAGMENTACTIVATEREDISTRIBUTIONSTEP_1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activate_redistribution_step_2, LAYOUT_FRAGMENTACTIVATEREDISTRIBUTIONSTEP_2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activate_redistribution_step_3, LAYOUT_FRAGMENTACTIVATEREDISTRIBUTIONSTEP_3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activate_with_id, LAYOUT_FRAGMENTACTIVATEWITHID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activate_with_id_instruction, LAYOUT_FRAGMENTACTIVATEWITHIDINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activation_code, LAYOUT_FRAGMENTACTIVATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activation_code_8_digits, LAYOUT_FRAGMENTACTIVATIONCODE8DIGITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activation_error, LAYOUT_FRAGMENTACTIVATIONERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activation_success, LAYOUT_FRAGMENTACTIVATIONSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_pin, LAYOUT_FRAGMENTCHANGEPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_pin_success, LAYOUT_FRAGMENTCHANGEPINSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_check_master_password, LAYOUT_FRAGMENTCHECKMASTERPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_permission, LAYOUT_FRAGMENTCONTACTPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_permission_consent, LAYOUT_FRAGMENTCONTACTPERMISSIONCONSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_pincode, LAYOUT_FRAGMENTCREATEPINCODE);
    // This is where the constant with the differently named identifier gets its layout. The
    // resource on the left and the tag string in the matching switch case must name the same file.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jalnevel_bulbank, LAYOUT_FRAGMENTEVROTRUSTBULBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fingerprint, LAYOUT_FRAGMENTFINGERPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fingerprint_confirmation, LAYOUT_FRAGMENTFINGERPRINTCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_google_wallet_action, LAYOUT_FRAGMENTGOOGLEWALLETACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invalid_password_error, LAYOUT_FRAGMENTINVALIDPASSWORDERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language_settings, LAYOUT_FRAGMENTLANGUAGESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_locked_password_error, LAYOUT_FRAGMENTLOCKEDPASSWORDERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_error, LAYOUT_FRAGMENTLOGINERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_forgot_pin, LAYOUT_FRAGMENTLOGINFORGOTPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_phone_number, LAYOUT_FRAGMENTNEWPHONENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_sms, LAYOUT_FRAGMENTNOSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_application_okay, LAYOUT_FRAGMENTONBOARDINGAPPLICATIONOKAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_card_personalization, LAYOUT_FRAGMENTONBOARDINGCARDPERSONALIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_step_1, LAYOUT_FRAGMENTONBOARDINGSTEP_1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_step_2, LAYOUT_FRAGMENTONBOARDINGSTEP_2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pin_hint, LAYOUT_FRAGMENTPINHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_please_try_again_error, LAYOUT_FRAGMENTPLEASETRYAGAINERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reactivate_with_egn, LAYOUT_FRAGMENTREACTIVATEWITHEGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_root_confirmation, LAYOUT_FRAGMENTROOTCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_qr_code, LAYOUT_FRAGMENTSCANQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_code, LAYOUT_FRAGMENTSIGNCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_something_went_wrong_error, LAYOUT_FRAGMENTSOMETHINGWENTWRONGERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_take_photo, LAYOUT_FRAGMENTTAKEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms, LAYOUT_FRAGMENTTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_token, LAYOUT_FRAGMENTTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_token_activation_success, LAYOUT_FRAGMENTTOKENACTIVATIONSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_token_settings, LAYOUT_FRAGMENTTOKENSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_action, LAYOUT_FRAGMENTWALLETACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_settings, LAYOUT_FRAGMENTWALLETSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_use_once, LAYOUT_FRAGMENTWALLETUSEONCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_prelogin_menu_new, LAYOUT_ITEMPRELOGINMENUNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_prelogin_non_activated_expanded, LAYOUT_ITEMPRELOGINNONACTIVATEDEXPANDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_prelogin_non_activated_shrinked, LAYOUT_ITEMPRELOGINNONACTIVATEDSHRINKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.token_locked_dialog, LAYOUT_TOKENLOCKEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.too_many_attempts_dialog, LAYOUT_TOOMANYATTEMPTSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_adaptive_group_segmented_scan, LAYOUT_VIEWADAPTIVEGROUPSEGMENTEDSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_bottom_option, LAYOUT_VIEWBOTTOMOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_bulbank_keyboard, LAYOUT_VIEWBULBANKKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_segmented_scan, LAYOUT_VIEWSEGMENTEDSCAN);
  }

  /**
   * Entry point used by the library when a single root view has been inflated from a layout. It
   * returns a binding for layouts this mapper owns and null for any layout it does not recognise.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource ID comes back as 0 because that is SparseIntArray's default. It then
    // skips the whole block and yields null, which tells the library to try the mappers from
    // collectDependencies instead.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag identifies which layout file the view came from, for example
      // "layout/fragment_terms_0". It is read once here and handed to the switch, so the tag is
      // fetched only for layouts this mapper owns.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view carries no tag cannot be matched to a binding class, so
        // this fails loudly instead of returning null. Returning null would let another mapper
        // wrongly claim the layout.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are handled in groups of 50 per method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked routing: index 28 gives (28 - 1) / 50 = 0 and goes here, while index 68 gives (68 -
      // 1) / 50 = 1 and goes to the second method. Because indices stop at 77, no other value of
      // methodIndex can occur.
      if(methodIndex == 0) {
        return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
      }
      if(methodIndex == 1) {
        return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Reached when the resource ID is not in INTERNAL_LAYOUT_ID_LOOKUP. It would also be reached
    // if an index outside 1 to 100 were ever registered without a matching branch.
    return null;
  }

  /**
   * Handles internal indices 1 to 50. Each case compares the tag with the single tag string
   * expected for that layout and, on a match, constructs the binding class with the component and
   * view passed in. A mismatch throws an IllegalArgumentException that names both the layout and
   * the tag received. An index with no case falls out of the switch and returns null.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYACTIVATION: {
        // The literal is on the left of equals, so a non-matching tag of any type simply compares
        // false. Only this exact string is accepted: a tag with a different folder prefix or a
        // different numeric suffix goes to the throw below. The expected string must stay
        // identical to the key for this layout in InnerLayoutIdLookup.
        if ("layout/activity_activation_0".equals(tag)) {
          return new FrameBinding(component, view);
        }
        // Reached when a view was inflated from this layout ID but carries another layout's tag,
        // for example a binding requested with the wrong resource for the inflated view. The
        // received tag is put into the message so the mismatch can be traced.
        throw new IllegalArgumentException("The tag for activity_activation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANGEPIN: {
        if ("layout/activity_change_pin_0".equals(tag)) {
          // Binding class names here do not follow the layout names; activity_change_pin is bound
          // by FrameScreenBinding. Only this case decides which class a layout gets, so renaming a
          // class means changing it here and nowhere else in this file.
          return new FrameScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLANGUAGESETTINGS: {
        if ("layout/activity_language_settings_0".equals(tag)) {
          return new FrameBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new FrameViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEAAUTHENTICATION: {
        if ("layout/activity_mea_authentication_0".equals(tag)) {
          return new NfcBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mea_authentication is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONBOARDING: {
        if ("layout/activity_onboarding_0".equals(tag)) {
          // activity_onboarding is bound by a class called LoginBinding. The pairing comes from
          // this case alone, not from either name, so a search by layout name will not find the
          // class.
          return new LoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPDFVIEWERBG: {
        if ("layout/activity_pdf_viewer_bg_0".equals(tag)) {
          return new PdfViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pdf_viewer_bg is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTOKEN: {
        if ("layout/activity_token_0".equals(tag)) {
          return new ContainerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_token is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSPARENT: {
        if ("layout/activity_transparent_0".equals(tag)) {
          return new PlaceholderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transparent is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUNREGISTERED: {
        if ("layout/activity_unregistered_0".equals(tag)) {
          return new PreloginLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_unregistered is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHECKPIN: {
        if ("layout/dialog_check_pin_0".equals(tag)) {
          // Several PIN dialog layouts each get their own numbered class: dialog_check_pin uses
          // PinDialogBinding4, dialog_pin uses PinDialogBinding and dialog_pin_modal uses
          // PinDialogBinding2. The classes are not interchangeable, because each one is
          // constructed against its own layout's views.
          return new PinDialogBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_check_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFINGERPRINT: {
        if ("layout/dialog_fingerprint_0".equals(tag)) {
          return new FingerprintDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fingerprint is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOGIN: {
        if ("layout/dialog_login_0".equals(tag)) {
          return new PinEntryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGONBOARIDNGSETTLEMENTSELECTOR: {
        // The tag is compared character for character, so the spelling must match the resource
        // name dialog_onboaridng_settlement_selector exactly. A change to that spelling in only
        // one place makes every inflation of this dialog throw.
        if ("layout/dialog_onboaridng_settlement_selector_0".equals(tag)) {
          return new SettlementTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_onboaridng_settlement_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPIN: {
        if ("layout/dialog_pin_0".equals(tag)) {
          return new PinDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPINMODAL: {
        if ("layout/dialog_pin_modal_0".equals(tag)) {
          return new PinDialogBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pin_modal is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSIGNEDPINWITHREVIEW: {
        if ("layout/dialog_signed_pin_with_review_0".equals(tag)) {
          return new SignedPinReviewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_signed_pin_with_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACSMS: {
        if ("layout/fragment_ac_sms_0".equals(tag)) {
          return new TimerInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ac_sms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATEACCOUNT: {
        if ("layout/fragment_activate_account_0".equals(tag)) {
          return new TokenOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activate_account is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATEMTOKENIDACTIVATIONCODE: {
        if ("layout/fragment_activate_mtoken_id_activation_code_0".equals(tag)) {
          return new ActivationCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activate_mtoken_id_activation_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATEMTOKENINSTRUCTION: {
        if ("layout/fragment_activate_mtoken_instruction_0".equals(tag)) {
          return new MainMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activate_mtoken_instruction is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATEREDISTRIBUTION: {
        if ("layout/fragment_activate_redistribution_0".equals(tag)) {
          return new PersonalIdEntryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activate_redistribution is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATEREDISTRIBUTIONSTEP_1: {
        if ("layout/fragment_activate_redistribution_step_1_0".equals(tag)) {
          // The three redistribution steps use unrelated classes: EgnInputBindingImpl here,
          // SmsCodeBinding for step 2 and OtpBindingImpl for step 3. Reordering the step layouts
          // therefore also means reordering which class each case builds.
          return new EgnInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activate_redistribution_step_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATEREDISTRIBUTIONSTEP_2: {
        if ("layout/fragment_activate_redistribution_step_2_0".equals(tag)) {
          return new SmsCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activate_redistribution_step_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATEREDISTRIBUTIONSTEP_3: {
        if ("layout/fragment_activate_redistribution_step_3_0".equals(tag)) {
          return new OtpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activate_redistribution_step_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATEWITHID: {
        if ("layout/fragment_activate_with_id_0".equals(tag)) {
          return new PersonalIdBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activate_with_id is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATEWITHIDINSTRUCTION: {
        if ("layout/fragment_activate_with_id_instruction_0".equals(tag)) {
          return new PersonalIdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activate_with_id_instruction is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATIONCODE: {
        if ("layout/fragment_activation_code_0".equals(tag)) {
          return new SetupCodeDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activation_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATIONCODE8DIGITS: {
        if ("layout/fragment_activation_code_8_digits_0".equals(tag)) {
          return new SetupCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activation_code_8_digits is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATIONERROR: {
        if ("layout/fragment_activation_error_0".equals(tag)) {
          return new OptionChooserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activation_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATIONSUCCESS: {
        if ("layout/fragment_activation_success_0".equals(tag)) {
          return new ScreenNextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activation_success is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEPIN: {
        if ("layout/fragment_change_pin_0".equals(tag)) {
          return new ChangePinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEPINSUCCESS: {
        if ("layout/fragment_change_pin_success_0".equals(tag)) {
          return new InfoCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_pin_success is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHECKMASTERPASSWORD: {
        if ("layout/fragment_check_master_password_0".equals(tag)) {
          return new PasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_check_master_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTACTPERMISSION: {
        if ("layout/fragment_contact_permission_0".equals(tag)) {
          // The ChooseOptionBinding family is spread across layouts. Variant 5 is used here, the
          // Impl variant for the consent screen, 2 for the invalid password error, 3 for the
          // locked password error, 4 for the login error and the plain class for the wallet
          // action. Each numbered class belongs to one layout only.
          return new ChooseOptionBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTACTPERMISSIONCONSENT: {
        if ("layout/fragment_contact_permission_consent_0".equals(tag)) {
          return new ChooseOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_permission_consent is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREATEPINCODE: {
        if ("layout/fragment_create_pincode_0".equals(tag)) {
          return new PinChangeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_pincode is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEVROTRUSTBULBANK: {
        // This tag belongs to the layout whose constant name differs, and it must equal the key
        // for that layout in InnerLayoutIdLookup so that getLayoutId and this check agree.
        if ("layout/fragment_jalnevel_bulbank_0".equals(tag)) {
          return new ProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_jalnevel_bulbank is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINGERPRINT: {
        if ("layout/fragment_fingerprint_0".equals(tag)) {
          return new SwitchItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fingerprint is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINGERPRINTCONFIRMATION: {
        if ("layout/fragment_fingerprint_confirmation_0".equals(tag)) {
          return new EnterAcBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fingerprint_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGOOGLEWALLETACTION: {
        if ("layout/fragment_google_wallet_action_0".equals(tag)) {
          return new OptionSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_google_wallet_action is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINVALIDPASSWORDERROR: {
        if ("layout/fragment_invalid_password_error_0".equals(tag)) {
          return new ChooseOptionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invalid_password_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLANGUAGESETTINGS: {
        if ("layout/fragment_language_settings_0".equals(tag)) {
          return new LanguageSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_language_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCKEDPASSWORDERROR: {
        if ("layout/fragment_locked_password_error_0".equals(tag)) {
          return new ChooseOptionBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_locked_password_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new PinInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINERROR: {
        if ("layout/fragment_login_error_0".equals(tag)) {
          return new ChooseOptionBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINFORGOTPIN: {
        if ("layout/fragment_login_forgot_pin_0".equals(tag)) {
          return new ErrorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_forgot_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWPHONENUMBER: {
        if ("layout/fragment_new_phone_number_0".equals(tag)) {
          return new DescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_phone_number is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOSMS: {
        if ("layout/fragment_no_sms_0".equals(tag)) {
          return new OptionsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_no_sms is invalid. Received: " + tag);
      }
      // Index 50, the last case this method can receive. Any index above 50 is routed to
      // internalGetViewDataBinding1, so a case placed here for a higher index would never run.
      case  LAYOUT_FRAGMENTONBOARDINGAPPLICATIONOKAY: {
        if ("layout/fragment_onboarding_application_okay_0".equals(tag)) {
          return new InfoScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_application_okay is invalid. Received: " + tag);
      }
    }
    // Reached only for an index with no case in this switch. getDataBinder never sends such an
    // index here, so it also returns null.
    return null;
  }

  /**
   * Handles internal indices 51 to 77 and follows the same pattern as the first method: an exact
   * tag match builds the class, a mismatch throws, and an index with no case returns null.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Index 51, the first in this group: (51 - 1) / 50 = 1 is what routes it here.
      case  LAYOUT_FRAGMENTONBOARDINGCARDPERSONALIZATION: {
        if ("layout/fragment_onboarding_card_personalization_0".equals(tag)) {
          return new CardPersonalizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_card_personalization is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGSTEP_1: {
        if ("layout/fragment_onboarding_step_1_0".equals(tag)) {
          return new EnterCredentialsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_step_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGSTEP_2: {
        if ("layout/fragment_onboarding_step_2_0".equals(tag)) {
          return new ConfirmPaymentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_step_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPINHINT: {
        if ("layout/fragment_pin_hint_0".equals(tag)) {
          // fragment_pin_hint is bound by CountryItemBinding. As elsewhere, the class name says
          // nothing about the layout, and only this case fixes the pairing.
          return new CountryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin_hint is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLEASETRYAGAINERROR: {
        if ("layout/fragment_please_try_again_error_0".equals(tag)) {
          return new OptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_please_try_again_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREACTIVATEWITHEGN: {
        if ("layout/fragment_reactivate_with_egn_0".equals(tag)) {
          return new EnterEgnBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reactivate_with_egn is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTROOTCONFIRMATION: {
        if ("layout/fragment_root_confirmation_0".equals(tag)) {
          return new RootConfirmationBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_root_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCANQRCODE: {
        if ("layout/fragment_scan_qr_code_0".equals(tag)) {
          return new GalleryScanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scan_qr_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNCODE: {
        if ("layout/fragment_sign_code_0".equals(tag)) {
          return new SetupCodeBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sign_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOMETHINGWENTWRONGERROR: {
        if ("layout/fragment_something_went_wrong_error_0".equals(tag)) {
          return new OptionSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_something_went_wrong_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTAKEPHOTO: {
        if ("layout/fragment_take_photo_0".equals(tag)) {
          return new TakePhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_take_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTERMS: {
        if ("layout/fragment_terms_0".equals(tag)) {
          return new InfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOKEN: {
        if ("layout/fragment_token_0".equals(tag)) {
          // fragment_token uses ScrollContentBinding, while activity_token in the first group uses
          // ContainerBinding2. The activity and the fragment layouts with similar names therefore
          // get separate binding classes.
          return new ScrollContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_token is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOKENACTIVATIONSUCCESS: {
        if ("layout/fragment_token_activation_success_0".equals(tag)) {
          return new CardInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_token_activation_success is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOKENSETTINGS: {
        if ("layout/fragment_token_settings_0".equals(tag)) {
          return new OptionsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_token_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLETACTION: {
        if ("layout/fragment_wallet_action_0".equals(tag)) {
          return new ChooseOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallet_action is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLETSETTINGS: {
        if ("layout/fragment_wallet_settings_0".equals(tag)) {
          return new InfoBlockBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallet_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLETUSEONCE: {
        if ("layout/fragment_wallet_use_once_0".equals(tag)) {
          return new WalletCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallet_use_once is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRELOGINMENUNEW: {
        if ("layout/item_prelogin_menu_new_0".equals(tag)) {
          // The three prelogin item layouts, indices 69 to 71, are list rows. Each row's root view
          // must carry its own tag, or building a binding for that row fails with the
          // RuntimeException in getDataBinder.
          return new SimpleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_prelogin_menu_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRELOGINNONACTIVATEDEXPANDED: {
        if ("layout/item_prelogin_non_activated_expanded_0".equals(tag)) {
          return new OptionTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_prelogin_non_activated_expanded is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRELOGINNONACTIVATEDSHRINKED: {
        if ("layout/item_prelogin_non_activated_shrinked_0".equals(tag)) {
          return new DividerTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_prelogin_non_activated_shrinked is invalid. Received: " + tag);
      }
      case  LAYOUT_TOKENLOCKEDDIALOG: {
        if ("layout/token_locked_dialog_0".equals(tag)) {
          return new TokenLockedDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for token_locked_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOMANYATTEMPTSDIALOG: {
        if ("layout/too_many_attempts_dialog_0".equals(tag)) {
          // too_many_attempts_dialog is bound by ConfirmDialogBinding, whereas token_locked_dialog
          // just above uses TokenLockedDialogBinding. The two dialogs are not bound by one shared
          // class.
          return new ConfirmDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for too_many_attempts_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWADAPTIVEGROUPSEGMENTEDSCAN: {
        if ("layout/view_adaptive_group_segmented_scan_0".equals(tag)) {
          return new SegmentedScanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_adaptive_group_segmented_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBOTTOMOPTION: {
        if ("layout/view_bottom_option_0".equals(tag)) {
          return new ViewBottomOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bottom_option is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBULBANKKEYBOARD: {
        if ("layout/view_bulbank_keyboard_0".equals(tag)) {
          return new KeyboardScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bulbank_keyboard is invalid. Received: " + tag);
      }
      // Index 77, the highest registered, which gives (77 - 1) / 50 = 1. It is the last case that
      // any resource ID in INTERNAL_LAYOUT_ID_LOOKUP can reach.
      case  LAYOUT_VIEWSEGMENTEDSCAN: {
        if ("layout/view_segmented_scan_0".equals(tag)) {
          return new ScanViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_segmented_scan is invalid. Received: " + tag);
      }
    }
    // Not reached for any index from 1 to 77, because all of them from 51 upwards have a case
    // above and lower ones are routed to the first method.
    return null;
  }

  /**
   * Multi-root variant, called with several root views for one layout. A null or empty array
   * returns null before any lookup. For a known layout only the first view's tag is checked: a
   * missing tag throws, and every other path ends in null, so none of this mapper's layouts are
   * turned into a binding from a view array here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the remaining views in the array are not read by this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag checks: turns a tag string such as "layout/fragment_terms_0" into
   * R.layout.fragment_terms. A null tag returns 0 without touching the map, and 0 is never a valid
   * resource ID, so callers can treat 0 as "not this mapper's layout".
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so an unknown tag like
    // "layout/fragment_terms_1" returns 0 instead of throwing a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding property ID into its name through InnerBrLookup. Only ID 0 is registered,
   * mapping to "_all"; any other ID gets SparseArray's default of null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers the library should also consult, which covers layouts defined in other
   * modules. A fresh list with new mapper instances is built on each call, and nothing from it is
   * cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three add calls below, so the list does not grow while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new hr.telleza.android.ae.core.DataBinderMapperImpl());
    result.add(new hr.telleza.android.muci.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holding the table in a nested class delays filling it until sKeys is first read, because Java
   * initializes a nested class only on its first active use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // ID 0 is the data binding library's catch-all property ID. Its name "_all" stands for every
      // property of a bound object rather than a single field.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Also initialized lazily, on the first getLayoutId call. Its keys must match, character for
   * character, the tag literals checked in the two switch methods, and its values must be the same
   * resource IDs that INTERNAL_LAYOUT_ID_LOOKUP uses as keys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With the default load factor of 0.75, a requested capacity of 77 gives a table of 128
     * buckets and a resize threshold of 96. All 77 entries therefore fit without the map being
     * rehashed.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(77);

    static {
      // Each tag ends in "_0" and starts with the "layout/" folder prefix. Looking up the same
      // name with another suffix or prefix misses and makes getLayoutId return 0.
      sKeys.put("layout/activity_activation_0", R.layout.activity_activation);
      sKeys.put("layout/activity_change_pin_0", R.layout.activity_change_pin);
      sKeys.put("layout/activity_language_settings_0", R.layout.activity_language_settings);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_mea_authentication_0", R.layout.activity_mea_authentication);
      sKeys.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
      sKeys.put("layout/activity_pdf_viewer_bg_0", R.layout.activity_pdf_viewer_bg);
      sKeys.put("layout/activity_token_0", R.layout.activity_token);
      sKeys.put("layout/activity_transparent_0", R.layout.activity_transparent);
      sKeys.put("layout/activity_unregistered_0", R.layout.activity_unregistered);
      sKeys.put("layout/dialog_check_pin_0", R.layout.dialog_check_pin);
      sKeys.put("layout/dialog_fingerprint_0", R.layout.dialog_fingerprint);
      sKeys.put("layout/dialog_login_0", R.layout.dialog_login);
      // The key keeps the resource name's spelling dialog_onboaridng_settlement_selector.
      // Correcting it here alone would make getLayoutId return 0 for that dialog while the switch
      // still expects the old string.
      sKeys.put("layout/dialog_onboaridng_settlement_selector_0", R.layout.dialog_onboaridng_settlement_selector);
      sKeys.put("layout/dialog_pin_0", R.layout.dialog_pin);
      sKeys.put("layout/dialog_pin_modal_0", R.layout.dialog_pin_modal);
      sKeys.put("layout/dialog_signed_pin_with_review_0", R.layout.dialog_signed_pin_with_review);
      sKeys.put("layout/fragment_ac_sms_0", R.layout.fragment_ac_sms);
      sKeys.put("layout/fragment_activate_account_0", R.layout.fragment_activate_account);
      sKeys.put("layout/fragment_activate_mtoken_id_activation_code_0", R.layout.fragment_activate_mtoken_id_activation_code);
      sKeys.put("layout/fragment_activate_mtoken_instruction_0", R.layout.fragment_activate_mtoken_instruction);
      sKeys.put("layout/fragment_activate_redistribution_0", R.layout.fragment_activate_redistribution);
      sKeys.put("layout/fragment_activate_redistribution_step_1_0", R.layout.fragment_activate_redistribution_step_1);
      sKeys.put("layout/fragment_activate_redistribution_step_2_0", R.layout.fragment_activate_redistribution_step_2);
      sKeys.put("layout/fragment_activate_redistribution_step_3_0", R.layout.fragment_activate_redistribution_step_3);
      sKeys.put("layout/fragment_activate_with_id_0", R.layout.fragment_activate_with_id);
      sKeys.put("layout/fragment_activate_with_id_instruction_0", R.layout.fragment_activate_with_id_instruction);
      sKeys.put("layout/fragment_activation_code_0", R.layout.fragment_activation_code);
      sKeys.put("layout/fragment_activation_code_8_digits_0", R.layout.fragment_activation_code_8_digits);
      sKeys.put("layout/fragment_activation_error_0", R.layout.fragment_activation_error);
      sKeys.put("layout/fragment_activation_success_0", R.layout.fragment_activation_success);
      sKeys.put("layout/fragment_change_pin_0", R.layout.fragment_change_pin);
      sKeys.put("layout/fragment_change_pin_success_0", R.layout.fragment_change_pin_success);
      sKeys.put("layout/fragment_check_master_password_0", R.layout.fragment_check_master_password);
      sKeys.put("layout/fragment_contact_permission_0", R.layout.fragment_contact_permission);
      sKeys.put("layout/fragment_contact_permission_consent_0", R.layout.fragment_contact_permission_consent);
      sKeys.put("layout/fragment_create_pincode_0", R.layout.fragment_create_pincode);
      // Pairs the tag with R.layout.fragment_jalnevel_bulbank, the layout reached through the
      // constant whose name does not follow it. The tag here, the tag literal in the switch case
      // and the resource in the static block must all name the same file.
      sKeys.put("layout/fragment_jalnevel_bulbank_0", R.layout.fragment_jalnevel_bulbank);
      sKeys.put("layout/fragment_fingerprint_0", R.layout.fragment_fingerprint);
      sKeys.put("layout/fragment_fingerprint_confirmation_0", R.layout.fragment_fingerprint_confirmation);
      sKeys.put("layout/fragment_google_wallet_action_0", R.layout.fragment_google_wallet_action);
      sKeys.put("layout/fragment_invalid_password_error_0", R.layout.fragment_invalid_password_error);
      sKeys.put("layout/fragment_language_settings_0", R.layout.fragment_language_settings);
      sKeys.put("layout/fragment_locked_password_error_0", R.layout.fragment_locked_password_error);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_login_error_0", R.layout.fragment_login_error);
      sKeys.put("layout/fragment_login_forgot_pin_0", R.layout.fragment_login_forgot_pin);
      sKeys.put("layout/fragment_new_phone_number_0", R.layout.fragment_new_phone_number);
      sKeys.put("layout/fragment_no_sms_0", R.layout.fragment_no_sms);
      sKeys.put("layout/fragment_onboarding_application_okay_0", R.layout.fragment_onboarding_application_okay);
      sKeys.put("layout/fragment_onboarding_card_personalization_0", R.layout.fragment_onboarding_card_personalization);
      sKeys.put("layout/fragment_onboarding_step_1_0", R.layout.fragment_onboarding_step_1);
      sKeys.put("layout/fragment_onboarding_step_2_0", R.layout.fragment_onboarding_step_2);
      sKeys.put("layout/fragment_pin_hint_0", R.layout.fragment_pin_hint);
      sKeys.put("layout/fragment_please_try_again_error_0", R.layout.fragment_please_try_again_error);
      sKeys.put("layout/fragment_reactivate_with_egn_0", R.layout.fragment_reactivate_with_egn);
      sKeys.put("layout/fragment_root_confirmation_0", R.layout.fragment_root_confirmation);
      sKeys.put("layout/fragment_scan_qr_code_0", R.layout.fragment_scan_qr_code);
      sKeys.put("layout/fragment_sign_code_0", R.layout.fragment_sign_code);
      sKeys.put("layout/fragment_something_went_wrong_error_0", R.layout.fragment_something_went_wrong_error);
      sKeys.put("layout/fragment_take_photo_0", R.layout.fragment_take_photo);
      sKeys.put("layout/fragment_terms_0", R.layout.fragment_terms);
      sKeys.put("layout/fragment_token_0", R.layout.fragment_token);
      sKeys.put("layout/fragment_token_activation_success_0", R.layout.fragment_token_activation_success);
      sKeys.put("layout/fragment_token_settings_0", R.layout.fragment_token_settings);
      sKeys.put("layout/fragment_wallet_action_0", R.layout.fragment_wallet_action);
      sKeys.put("layout/fragment_wallet_settings_0", R.layout.fragment_wallet_settings);
      sKeys.put("layout/fragment_wallet_use_once_0", R.layout.fragment_wallet_use_once);
      sKeys.put("layout/item_prelogin_menu_new_0", R.layout.item_prelogin_menu_new);
      sKeys.put("layout/item_prelogin_non_activated_expanded_0", R.layout.item_prelogin_non_activated_expanded);
      sKeys.put("layout/item_prelogin_non_activated_shrinked_0", R.layout.item_prelogin_non_activated_shrinked);
      sKeys.put("layout/token_locked_dialog_0", R.layout.token_locked_dialog);
      sKeys.put("layout/too_many_attempts_dialog_0", R.layout.too_many_attempts_dialog);
      sKeys.put("layout/view_adaptive_group_segmented_scan_0", R.layout.view_adaptive_group_segmented_scan);
      sKeys.put("layout/view_bottom_option_0", R.layout.view_bottom_option);
      sKeys.put("layout/view_bulbank_keyboard_0", R.layout.view_bulbank_keyboard);
      // The last of the 77 entries, matching index 77 in INTERNAL_LAYOUT_ID_LOOKUP. A layout added
      // to the other tables but not here would bind correctly, yet getLayoutId would return 0 for
      // its tag.
      sKeys.put("layout/view_segmented_scan_0", R.layout.view_segmented_scan);
    }
  }
}
