package app.json

import app.bridge.ExtendedHeaders
import app.http.ModelProvider
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import hr.fenlevik.mobile.smap.services.activation.android.model.*
import hr.fenlevik.mobile.smap.services.authentication.android.model.*
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.*
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.*
import hr.telleza.services.ae.core.android.model.*

/**
 * Reads the server's JSON models with the Jackson streaming parser. Every object starts with its
 * "data#type" field; the reader builds the model that type names (through [typeResolver], which may
 * hand back an extended subclass), fills each field it knows, skips the others and calls the model's
 * validate(). Nested models, actions, logic and lists are read the same way, through the parseX
 * method of their declared type, so an implementer's override of one type applies wherever it occurs.
 *
 * Each parseX(type, reader, started): when type is null the object's "data#type" field is read first
 * (it must be the first field, else ApiException2 1001 "Data type missing"); started tells that the
 * reader already stands on the object's START_OBJECT. A type naming no known subclass of the asked
 * type is read as the asked type itself.
 */
interface ModelDeserializer {

    /** Supplies the instance to fill for a model class; null: the reader constructs it. */
    val typeResolver: ModelProvider?

    /** Skips the value after the current field name, with all it holds. */
    fun skipObject(reader: JsonParser) {
        val token = reader.nextToken()
        if (token == JsonToken.START_OBJECT || token == JsonToken.START_ARRAY) {
            reader.skipChildren()
        }
    }

    /** Reads the model of [expected] (or the subclass its "data#type" names). */
    fun <T : Any> readModel(expected: Class<T>, type: String?, reader: JsonParser, started: Boolean = false): T =
        ModelDeserializerDefaults.readModel(this, expected, type, reader, started)

    /** Writes a model as a JSON object, led by its "data#type" when [writeDataType] is set. */
    fun writeModel(value: Any, writeDataType: Boolean, writer: JsonGenerator) =
        ModelDeserializerDefaults.writeModel(this, value, writeDataType, writer)

    fun writeKeyValuePair(value: KeyValuePair, writeDataType: Boolean, writer: JsonGenerator) = writeModel(value, writeDataType, writer)
    fun writeUserContact(value: UserContact, writeDataType: Boolean, writer: JsonGenerator) = writeModel(value, writeDataType, writer)
    fun writeCountryDigest(value: CountryDigest, writeDataType: Boolean, writer: JsonGenerator) = writeModel(value, writeDataType, writer)

    fun parseActivationResult(type: String?, reader: JsonParser, started: Boolean = false): ActivationResult = readModel(ActivationResult::class.java, type, reader, started)
    fun parseInit2PhaseActivationResult(type: String?, reader: JsonParser, started: Boolean = false): Init2PhaseActivationResult = readModel(Init2PhaseActivationResult::class.java, type, reader, started)
    fun parseInitRecoveryCodeActivationResult(type: String?, reader: JsonParser, started: Boolean = false): InitRecoveryCodeActivationResult = readModel(InitRecoveryCodeActivationResult::class.java, type, reader, started)
    fun parseInitSMSActivationResult(type: String?, reader: JsonParser, started: Boolean = false): InitSMSActivationResult = readModel(InitSMSActivationResult::class.java, type, reader, started)
    fun parseAuthenticationResult(type: String?, reader: JsonParser, started: Boolean = false): AuthenticationResult = readModel(AuthenticationResult::class.java, type, reader, started)
    fun parseChallengeResult(type: String?, reader: JsonParser, started: Boolean = false): ChallengeResult = readModel(ChallengeResult::class.java, type, reader, started)
    fun parseSecretPair(type: String?, reader: JsonParser, started: Boolean = false): SecretPair = readModel(SecretPair::class.java, type, reader, started)
    fun parseActionCheckPin(type: String?, reader: JsonParser, started: Boolean = false): ActionCheckPin = readModel(ActionCheckPin::class.java, type, reader, started)
    fun parseActionJalnevelSetupProfile(type: String?, reader: JsonParser, started: Boolean = false): ActionJalnevelSetupProfile = readModel(ActionJalnevelSetupProfile::class.java, type, reader, started)
    fun parseActionJalnevelSign(type: String?, reader: JsonParser, started: Boolean = false): ActionJalnevelSign = readModel(ActionJalnevelSign::class.java, type, reader, started)
    fun parseActionMastercardRegistration(type: String?, reader: JsonParser, started: Boolean = false): ActionMastercardRegistration = readModel(ActionMastercardRegistration::class.java, type, reader, started)
    fun parseActionShowNotificationsPermissionPopup(type: String?, reader: JsonParser, started: Boolean = false): ActionShowNotificationsPermissionPopup = readModel(ActionShowNotificationsPermissionPopup::class.java, type, reader, started)
    fun parseActionTakePhoto(type: String?, reader: JsonParser, started: Boolean = false): ActionTakePhoto = readModel(ActionTakePhoto::class.java, type, reader, started)
    fun parseEligiblePOI(type: String?, reader: JsonParser, started: Boolean = false): EligiblePOI = readModel(EligiblePOI::class.java, type, reader, started)
    fun parseEligiblePOIsResponse(type: String?, reader: JsonParser, started: Boolean = false): EligiblePOIsResponse = readModel(EligiblePOIsResponse::class.java, type, reader, started)
    fun parseGoogleWalletData(type: String?, reader: JsonParser, started: Boolean = false): GoogleWalletData = readModel(GoogleWalletData::class.java, type, reader, started)
    fun parseJalnevelProfileSetupData(type: String?, reader: JsonParser, started: Boolean = false): JalnevelProfileSetupData = readModel(JalnevelProfileSetupData::class.java, type, reader, started)
    fun parseOnBoardingOperation(type: String?, reader: JsonParser, started: Boolean = false): OnBoardingOperation = readModel(OnBoardingOperation::class.java, type, reader, started)
    fun parseOnBoardingProduct(type: String?, reader: JsonParser, started: Boolean = false): OnBoardingProduct = readModel(OnBoardingProduct::class.java, type, reader, started)
    fun parseOnBoardingProducts(type: String?, reader: JsonParser, started: Boolean = false): OnBoardingProducts = readModel(OnBoardingProducts::class.java, type, reader, started)
    fun parseOnBoardingSession(type: String?, reader: JsonParser, started: Boolean = false): OnBoardingSession = readModel(OnBoardingSession::class.java, type, reader, started)
    fun parseRedistributionOperation(type: String?, reader: JsonParser, started: Boolean = false): RedistributionOperation = readModel(RedistributionOperation::class.java, type, reader, started)
    fun parseRedistributionSession(type: String?, reader: JsonParser, started: Boolean = false): RedistributionSession = readModel(RedistributionSession::class.java, type, reader, started)
    fun parseSybeTraData(type: String?, reader: JsonParser, started: Boolean = false): SybeTraData = readModel(SybeTraData::class.java, type, reader, started)
    fun parseTakePhotoScreenData(type: String?, reader: JsonParser, started: Boolean = false): TakePhotoScreenData = readModel(TakePhotoScreenData::class.java, type, reader, started)
    fun parseAEAccountPicker(type: String?, reader: JsonParser, started: Boolean = false): AEAccountPicker = readModel(AEAccountPicker::class.java, type, reader, started)
    fun parseAEActionBar(type: String?, reader: JsonParser, started: Boolean = false): AEActionBar = readModel(AEActionBar::class.java, type, reader, started)
    fun parseAEAnimation(type: String?, reader: JsonParser, started: Boolean = false): AEAnimation = readModel(AEAnimation::class.java, type, reader, started)
    fun parseAEBankCardPicker(type: String?, reader: JsonParser, started: Boolean = false): AEBankCardPicker = readModel(AEBankCardPicker::class.java, type, reader, started)
    fun parseAEBarcode(type: String?, reader: JsonParser, started: Boolean = false): AEBarcode = readModel(AEBarcode::class.java, type, reader, started)
    fun parseAEBarcodeEncrypted(type: String?, reader: JsonParser, started: Boolean = false): AEBarcodeEncrypted = readModel(AEBarcodeEncrypted::class.java, type, reader, started)
    fun parseAEButton(type: String?, reader: JsonParser, started: Boolean = false): AEButton = readModel(AEButton::class.java, type, reader, started)
    fun parseAEChart(type: String?, reader: JsonParser, started: Boolean = false): AEChart = readModel(AEChart::class.java, type, reader, started)
    fun parseAEChartBarBreakdown(type: String?, reader: JsonParser, started: Boolean = false): AEChartBarBreakdown = readModel(AEChartBarBreakdown::class.java, type, reader, started)
    fun parseAEChartBarCategory(type: String?, reader: JsonParser, started: Boolean = false): AEChartBarCategory = readModel(AEChartBarCategory::class.java, type, reader, started)
    fun parseAEChartBarOverview(type: String?, reader: JsonParser, started: Boolean = false): AEChartBarOverview = readModel(AEChartBarOverview::class.java, type, reader, started)
    fun parseAEChartBarOverviewHorizontal(type: String?, reader: JsonParser, started: Boolean = false): AEChartBarOverviewHorizontal = readModel(AEChartBarOverviewHorizontal::class.java, type, reader, started)
    fun parseAEChartBubble(type: String?, reader: JsonParser, started: Boolean = false): AEChartBubble = readModel(AEChartBubble::class.java, type, reader, started)
    fun parseAEChartLine(type: String?, reader: JsonParser, started: Boolean = false): AEChartLine = readModel(AEChartLine::class.java, type, reader, started)
    fun parseAEChartPipeHalfCircle(type: String?, reader: JsonParser, started: Boolean = false): AEChartPipeHalfCircle = readModel(AEChartPipeHalfCircle::class.java, type, reader, started)
    fun parseAEChartPipeHorizontal(type: String?, reader: JsonParser, started: Boolean = false): AEChartPipeHorizontal = readModel(AEChartPipeHorizontal::class.java, type, reader, started)
    fun parseAEDecoratorAccessibility(type: String?, reader: JsonParser, started: Boolean = false): AEDecoratorAccessibility = readModel(AEDecoratorAccessibility::class.java, type, reader, started)
    fun parseAEDigitalWallet(type: String?, reader: JsonParser, started: Boolean = false): AEDigitalWallet = readModel(AEDigitalWallet::class.java, type, reader, started)
    fun parseAEDigitalWalletStatus(type: String?, reader: JsonParser, started: Boolean = false): AEDigitalWalletStatus = readModel(AEDigitalWalletStatus::class.java, type, reader, started)
    fun parseAEExchangeRate(type: String?, reader: JsonParser, started: Boolean = false): AEExchangeRate = readModel(AEExchangeRate::class.java, type, reader, started)
    fun parseAEGridList(type: String?, reader: JsonParser, started: Boolean = false): AEGridList = readModel(AEGridList::class.java, type, reader, started)
    fun parseAEGroupCollapsibleAbstract(type: String?, reader: JsonParser, started: Boolean = false): AEGroupCollapsibleAbstract = readModel(AEGroupCollapsibleAbstract::class.java, type, reader, started)
    fun parseAEGroupCollapsibleDetails(type: String?, reader: JsonParser, started: Boolean = false): AEGroupCollapsibleDetails = readModel(AEGroupCollapsibleDetails::class.java, type, reader, started)
    fun parseAEGroupCollapsibleExposed(type: String?, reader: JsonParser, started: Boolean = false): AEGroupCollapsibleExposed = readModel(AEGroupCollapsibleExposed::class.java, type, reader, started)
    fun parseAEGroupCollapsiblePayment(type: String?, reader: JsonParser, started: Boolean = false): AEGroupCollapsiblePayment = readModel(AEGroupCollapsiblePayment::class.java, type, reader, started)
    fun parseAEGroupElevatedFooter(type: String?, reader: JsonParser, started: Boolean = false): AEGroupElevatedFooter = readModel(AEGroupElevatedFooter::class.java, type, reader, started)
    fun parseAEGroupInputForm(type: String?, reader: JsonParser, started: Boolean = false): AEGroupInputForm = readModel(AEGroupInputForm::class.java, type, reader, started)
    fun parseAEGroupPager(type: String?, reader: JsonParser, started: Boolean = false): AEGroupPager = readModel(AEGroupPager::class.java, type, reader, started)
    fun parseAEGroupRounded(type: String?, reader: JsonParser, started: Boolean = false): AEGroupRounded = readModel(AEGroupRounded::class.java, type, reader, started)
    fun parseAEGroupSegmentedScan(type: String?, reader: JsonParser, started: Boolean = false): AEGroupSegmentedScan = readModel(AEGroupSegmentedScan::class.java, type, reader, started)
    fun parseAEGroupTabs(type: String?, reader: JsonParser, started: Boolean = false): AEGroupTabs = readModel(AEGroupTabs::class.java, type, reader, started)
    fun parseAEHelper(type: String?, reader: JsonParser, started: Boolean = false): AEHelper = readModel(AEHelper::class.java, type, reader, started)
    fun parseAEIconPicker(type: String?, reader: JsonParser, started: Boolean = false): AEIconPicker = readModel(AEIconPicker::class.java, type, reader, started)
    fun parseAEImage(type: String?, reader: JsonParser, started: Boolean = false): AEImage = readModel(AEImage::class.java, type, reader, started)
    fun parseAEInput(type: String?, reader: JsonParser, started: Boolean = false): AEInput = readModel(AEInput::class.java, type, reader, started)
    fun parseAEInputAmount(type: String?, reader: JsonParser, started: Boolean = false): AEInputAmount = readModel(AEInputAmount::class.java, type, reader, started)
    fun parseAEInputCheckbox(type: String?, reader: JsonParser, started: Boolean = false): AEInputCheckbox = readModel(AEInputCheckbox::class.java, type, reader, started)
    fun parseAEInputDateSelector(type: String?, reader: JsonParser, started: Boolean = false): AEInputDateSelector = readModel(AEInputDateSelector::class.java, type, reader, started)
    fun parseAEInputFloating(type: String?, reader: JsonParser, started: Boolean = false): AEInputFloating = readModel(AEInputFloating::class.java, type, reader, started)
    fun parseAEInputItemListSelector(type: String?, reader: JsonParser, started: Boolean = false): AEInputItemListSelector = readModel(AEInputItemListSelector::class.java, type, reader, started)
    fun parseAEInputListSelector(type: String?, reader: JsonParser, started: Boolean = false): AEInputListSelector = readModel(AEInputListSelector::class.java, type, reader, started)
    fun parseAEInputRadios(type: String?, reader: JsonParser, started: Boolean = false): AEInputRadios = readModel(AEInputRadios::class.java, type, reader, started)
    fun parseAEInputSwitch(type: String?, reader: JsonParser, started: Boolean = false): AEInputSwitch = readModel(AEInputSwitch::class.java, type, reader, started)
    fun parseAEInputText(type: String?, reader: JsonParser, started: Boolean = false): AEInputText = readModel(AEInputText::class.java, type, reader, started)
    fun parseAEItemAction(type: String?, reader: JsonParser, started: Boolean = false): AEItemAction = readModel(AEItemAction::class.java, type, reader, started)
    fun parseAELabel(type: String?, reader: JsonParser, started: Boolean = false): AELabel = readModel(AELabel::class.java, type, reader, started)
    fun parseAELabelHTML(type: String?, reader: JsonParser, started: Boolean = false): AELabelHTML = readModel(AELabelHTML::class.java, type, reader, started)
    fun parseAELabelNotificationBadge(type: String?, reader: JsonParser, started: Boolean = false): AELabelNotificationBadge = readModel(AELabelNotificationBadge::class.java, type, reader, started)
    fun parseAELabelTimer(type: String?, reader: JsonParser, started: Boolean = false): AELabelTimer = readModel(AELabelTimer::class.java, type, reader, started)
    fun parseAEList(type: String?, reader: JsonParser, started: Boolean = false): AEList = readModel(AEList::class.java, type, reader, started)
    fun parseAEProductPicker(type: String?, reader: JsonParser, started: Boolean = false): AEProductPicker = readModel(AEProductPicker::class.java, type, reader, started)
    fun parseAEProductState(type: String?, reader: JsonParser, started: Boolean = false): AEProductState = readModel(AEProductState::class.java, type, reader, started)
    fun parseAEProgressBar(type: String?, reader: JsonParser, started: Boolean = false): AEProgressBar = readModel(AEProgressBar::class.java, type, reader, started)
    fun parseAEPromoBanner(type: String?, reader: JsonParser, started: Boolean = false): AEPromoBanner = readModel(AEPromoBanner::class.java, type, reader, started)
    fun parseAEPromoBannerCompact(type: String?, reader: JsonParser, started: Boolean = false): AEPromoBannerCompact = readModel(AEPromoBannerCompact::class.java, type, reader, started)
    fun parseAEPromoBannerExpanded(type: String?, reader: JsonParser, started: Boolean = false): AEPromoBannerExpanded = readModel(AEPromoBannerExpanded::class.java, type, reader, started)
    fun parseAEPromoBannerSquare(type: String?, reader: JsonParser, started: Boolean = false): AEPromoBannerSquare = readModel(AEPromoBannerSquare::class.java, type, reader, started)
    fun parseAEPromoBannerWithButton(type: String?, reader: JsonParser, started: Boolean = false): AEPromoBannerWithButton = readModel(AEPromoBannerWithButton::class.java, type, reader, started)
    fun parseAEPromoCard(type: String?, reader: JsonParser, started: Boolean = false): AEPromoCard = readModel(AEPromoCard::class.java, type, reader, started)
    fun parseAEPromoMessage(type: String?, reader: JsonParser, started: Boolean = false): AEPromoMessage = readModel(AEPromoMessage::class.java, type, reader, started)
    fun parseAERadioList(type: String?, reader: JsonParser, started: Boolean = false): AERadioList = readModel(AERadioList::class.java, type, reader, started)
    fun parseAEReorderableList(type: String?, reader: JsonParser, started: Boolean = false): AEReorderableList = readModel(AEReorderableList::class.java, type, reader, started)
    fun parseAESMSReceiver(type: String?, reader: JsonParser, started: Boolean = false): AESMSReceiver = readModel(AESMSReceiver::class.java, type, reader, started)
    fun parseAEScreenBase(type: String?, reader: JsonParser, started: Boolean = false): AEScreenBase = readModel(AEScreenBase::class.java, type, reader, started)
    fun parseAEScreenBottomNavigation(type: String?, reader: JsonParser, started: Boolean = false): AEScreenBottomNavigation = readModel(AEScreenBottomNavigation::class.java, type, reader, started)
    fun parseAEScreenGenerateCode(type: String?, reader: JsonParser, started: Boolean = false): AEScreenGenerateCode = readModel(AEScreenGenerateCode::class.java, type, reader, started)
    fun parseAEScreenInstantPayment(type: String?, reader: JsonParser, started: Boolean = false): AEScreenInstantPayment = readModel(AEScreenInstantPayment::class.java, type, reader, started)
    fun parseAEScreenModal(type: String?, reader: JsonParser, started: Boolean = false): AEScreenModal = readModel(AEScreenModal::class.java, type, reader, started)
    fun parseAEScreenModalPullUp(type: String?, reader: JsonParser, started: Boolean = false): AEScreenModalPullUp = readModel(AEScreenModalPullUp::class.java, type, reader, started)
    fun parseAEScreenPanel(type: String?, reader: JsonParser, started: Boolean = false): AEScreenPanel = readModel(AEScreenPanel::class.java, type, reader, started)
    fun parseAEScreenParallax(type: String?, reader: JsonParser, started: Boolean = false): AEScreenParallax = readModel(AEScreenParallax::class.java, type, reader, started)
    fun parseAEScreenReviewID(type: String?, reader: JsonParser, started: Boolean = false): AEScreenReviewID = readModel(AEScreenReviewID::class.java, type, reader, started)
    fun parseAEScreenScanCode(type: String?, reader: JsonParser, started: Boolean = false): AEScreenScanCode = readModel(AEScreenScanCode::class.java, type, reader, started)
    fun parseAEScreenScanID(type: String?, reader: JsonParser, started: Boolean = false): AEScreenScanID = readModel(AEScreenScanID::class.java, type, reader, started)
    fun parseAEScreenSwipeableHeaders(type: String?, reader: JsonParser, started: Boolean = false): AEScreenSwipeableHeaders = readModel(AEScreenSwipeableHeaders::class.java, type, reader, started)
    fun parseAESeparator(type: String?, reader: JsonParser, started: Boolean = false): AESeparator = readModel(AESeparator::class.java, type, reader, started)
    fun parseAESimpleListSelector(type: String?, reader: JsonParser, started: Boolean = false): AESimpleListSelector = readModel(AESimpleListSelector::class.java, type, reader, started)
    fun parseAESimplePicker(type: String?, reader: JsonParser, started: Boolean = false): AESimplePicker = readModel(AESimplePicker::class.java, type, reader, started)
    fun parseAESplitTransaction(type: String?, reader: JsonParser, started: Boolean = false): AESplitTransaction = readModel(AESplitTransaction::class.java, type, reader, started)
    fun parseAEToolbar(type: String?, reader: JsonParser, started: Boolean = false): AEToolbar = readModel(AEToolbar::class.java, type, reader, started)
    fun parseAETreePicker(type: String?, reader: JsonParser, started: Boolean = false): AETreePicker = readModel(AETreePicker::class.java, type, reader, started)
    fun parseAEValueHolder(type: String?, reader: JsonParser, started: Boolean = false): AEValueHolder = readModel(AEValueHolder::class.java, type, reader, started)
    fun parseAEWebView(type: String?, reader: JsonParser, started: Boolean = false): AEWebView = readModel(AEWebView::class.java, type, reader, started)
    fun parseAbstractPickerItem(type: String?, reader: JsonParser, started: Boolean = false): AbstractPickerItem = readModel(AbstractPickerItem::class.java, type, reader, started)
    fun parseAccessibilityDecoration(type: String?, reader: JsonParser, started: Boolean = false): AccessibilityDecoration = readModel(AccessibilityDecoration::class.java, type, reader, started)
    fun parseAccessibilityDecorationChild(type: String?, reader: JsonParser, started: Boolean = false): AccessibilityDecorationChild = readModel(AccessibilityDecorationChild::class.java, type, reader, started)
    fun parseAccessibilityDecorationKeyboardFocusable(type: String?, reader: JsonParser, started: Boolean = false): AccessibilityDecorationKeyboardFocusable = readModel(AccessibilityDecorationKeyboardFocusable::class.java, type, reader, started)
    fun parseAccessibilityDecorationReadingFormat(type: String?, reader: JsonParser, started: Boolean = false): AccessibilityDecorationReadingFormat = readModel(AccessibilityDecorationReadingFormat::class.java, type, reader, started)
    fun parseAccessibilityDecorationScreenReadable(type: String?, reader: JsonParser, started: Boolean = false): AccessibilityDecorationScreenReadable = readModel(AccessibilityDecorationScreenReadable::class.java, type, reader, started)
    fun parseAccountPickerItem(type: String?, reader: JsonParser, started: Boolean = false): AccountPickerItem = readModel(AccountPickerItem::class.java, type, reader, started)
    fun parseActionActivateCard(type: String?, reader: JsonParser, started: Boolean = false): ActionActivateCard = readModel(ActionActivateCard::class.java, type, reader, started)
    fun parseActionContactsSelector(type: String?, reader: JsonParser, started: Boolean = false): ActionContactsSelector = readModel(ActionContactsSelector::class.java, type, reader, started)
    fun parseActionContactsSelectorDialog(type: String?, reader: JsonParser, started: Boolean = false): ActionContactsSelectorDialog = readModel(ActionContactsSelectorDialog::class.java, type, reader, started)
    fun parseActionCopyEncrypted(type: String?, reader: JsonParser, started: Boolean = false): ActionCopyEncrypted = readModel(ActionCopyEncrypted::class.java, type, reader, started)
    fun parseActionDialogWrapper(type: String?, reader: JsonParser, started: Boolean = false): ActionDialogWrapper = readModel(ActionDialogWrapper::class.java, type, reader, started)
    fun parseActionDigitalWalletData(type: String?, reader: JsonParser, started: Boolean = false): ActionDigitalWalletData = readModel(ActionDigitalWalletData::class.java, type, reader, started)
    fun parseActionFocus(type: String?, reader: JsonParser, started: Boolean = false): ActionFocus = readModel(ActionFocus::class.java, type, reader, started)
    fun parseActionIdWrapper(type: String?, reader: JsonParser, started: Boolean = false): ActionIdWrapper = readModel(ActionIdWrapper::class.java, type, reader, started)
    fun parseActionInitiateChangePin(type: String?, reader: JsonParser, started: Boolean = false): ActionInitiateChangePin = readModel(ActionInitiateChangePin::class.java, type, reader, started)
    fun parseActionListSelectorDialog(type: String?, reader: JsonParser, started: Boolean = false): ActionListSelectorDialog = readModel(ActionListSelectorDialog::class.java, type, reader, started)
    fun parseActionLocationSelectorDialog(type: String?, reader: JsonParser, started: Boolean = false): ActionLocationSelectorDialog = readModel(ActionLocationSelectorDialog::class.java, type, reader, started)
    fun parseActionLogout(type: String?, reader: JsonParser, started: Boolean = false): ActionLogout = readModel(ActionLogout::class.java, type, reader, started)
    fun parseActionMenu(type: String?, reader: JsonParser, started: Boolean = false): ActionMenu = readModel(ActionMenu::class.java, type, reader, started)
    fun parseActionMultiselectDialog(type: String?, reader: JsonParser, started: Boolean = false): ActionMultiselectDialog = readModel(ActionMultiselectDialog::class.java, type, reader, started)
    fun parseActionNavigateSignedPIN(type: String?, reader: JsonParser, started: Boolean = false): ActionNavigateSignedPIN = readModel(ActionNavigateSignedPIN::class.java, type, reader, started)
    fun parseActionNavigateTab(type: String?, reader: JsonParser, started: Boolean = false): ActionNavigateTab = readModel(ActionNavigateTab::class.java, type, reader, started)
    fun parseActionOTP(type: String?, reader: JsonParser, started: Boolean = false): ActionOTP = readModel(ActionOTP::class.java, type, reader, started)
    fun parseActionPermission(type: String?, reader: JsonParser, started: Boolean = false): ActionPermission = readModel(ActionPermission::class.java, type, reader, started)
    fun parseActionPersistElement(type: String?, reader: JsonParser, started: Boolean = false): ActionPersistElement = readModel(ActionPersistElement::class.java, type, reader, started)
    fun parseActionPersistSessionSecure(type: String?, reader: JsonParser, started: Boolean = false): ActionPersistSessionSecure = readModel(ActionPersistSessionSecure::class.java, type, reader, started)
    fun parseActionPickerOperation(type: String?, reader: JsonParser, started: Boolean = false): ActionPickerOperation = readModel(ActionPickerOperation::class.java, type, reader, started)
    fun parseActionProductDetailsEncrypted(type: String?, reader: JsonParser, started: Boolean = false): ActionProductDetailsEncrypted = readModel(ActionProductDetailsEncrypted::class.java, type, reader, started)
    fun parseActionProxyChallengeResponse(type: String?, reader: JsonParser, started: Boolean = false): ActionProxyChallengeResponse = readModel(ActionProxyChallengeResponse::class.java, type, reader, started)
    fun parseActionProxyChallengeResponsePIN(type: String?, reader: JsonParser, started: Boolean = false): ActionProxyChallengeResponsePIN = readModel(ActionProxyChallengeResponsePIN::class.java, type, reader, started)
    fun parseActionProxySignedPIN(type: String?, reader: JsonParser, started: Boolean = false): ActionProxySignedPIN = readModel(ActionProxySignedPIN::class.java, type, reader, started)
    fun parseActionProxySignedPINWithReview(type: String?, reader: JsonParser, started: Boolean = false): ActionProxySignedPINWithReview = readModel(ActionProxySignedPINWithReview::class.java, type, reader, started)
    fun parseActionQuitResult(type: String?, reader: JsonParser, started: Boolean = false): ActionQuitResult = readModel(ActionQuitResult::class.java, type, reader, started)
    fun parseActionSMSReceiverStart(type: String?, reader: JsonParser, started: Boolean = false): ActionSMSReceiverStart = readModel(ActionSMSReceiverStart::class.java, type, reader, started)
    fun parseActionSMSReceiverStop(type: String?, reader: JsonParser, started: Boolean = false): ActionSMSReceiverStop = readModel(ActionSMSReceiverStop::class.java, type, reader, started)
    fun parseActionSegmentedScan(type: String?, reader: JsonParser, started: Boolean = false): ActionSegmentedScan = readModel(ActionSegmentedScan::class.java, type, reader, started)
    fun parseActionSetValuesGlobal(type: String?, reader: JsonParser, started: Boolean = false): ActionSetValuesGlobal = readModel(ActionSetValuesGlobal::class.java, type, reader, started)
    fun parseActionSetupFingerprint(type: String?, reader: JsonParser, started: Boolean = false): ActionSetupFingerprint = readModel(ActionSetupFingerprint::class.java, type, reader, started)
    fun parseActionShowWebviewScreen(type: String?, reader: JsonParser, started: Boolean = false): ActionShowWebviewScreen = readModel(ActionShowWebviewScreen::class.java, type, reader, started)
    fun parseActionTokenFunction(type: String?, reader: JsonParser, started: Boolean = false): ActionTokenFunction = readModel(ActionTokenFunction::class.java, type, reader, started)
    fun parseActionTokenFunctionMAC(type: String?, reader: JsonParser, started: Boolean = false): ActionTokenFunctionMAC = readModel(ActionTokenFunctionMAC::class.java, type, reader, started)
    fun parseActionTrack(type: String?, reader: JsonParser, started: Boolean = false): ActionTrack = readModel(ActionTrack::class.java, type, reader, started)
    fun parseActionValidate(type: String?, reader: JsonParser, started: Boolean = false): ActionValidate = readModel(ActionValidate::class.java, type, reader, started)
    fun parseActionViewCardPIN(type: String?, reader: JsonParser, started: Boolean = false): ActionViewCardPIN = readModel(ActionViewCardPIN::class.java, type, reader, started)
    fun parseActionViewDocument(type: String?, reader: JsonParser, started: Boolean = false): ActionViewDocument = readModel(ActionViewDocument::class.java, type, reader, started)
    fun parseActionWebviewMessage(type: String?, reader: JsonParser, started: Boolean = false): ActionWebviewMessage = readModel(ActionWebviewMessage::class.java, type, reader, started)
    fun parseActionWithClientSideLogic(type: String?, reader: JsonParser, started: Boolean = false): ActionWithClientSideLogic = readModel(ActionWithClientSideLogic::class.java, type, reader, started)
    fun parseAddress(type: String?, reader: JsonParser, started: Boolean = false): Address = readModel(Address::class.java, type, reader, started)
    fun parseAmount(type: String?, reader: JsonParser, started: Boolean = false): Amount = readModel(Amount::class.java, type, reader, started)
    fun parseAmountFormat(type: String?, reader: JsonParser, started: Boolean = false): AmountFormat = readModel(AmountFormat::class.java, type, reader, started)
    fun parseAmountFormatted(type: String?, reader: JsonParser, started: Boolean = false): AmountFormatted = readModel(AmountFormatted::class.java, type, reader, started)
    fun parseApplePayPushTokenizationData(type: String?, reader: JsonParser, started: Boolean = false): ApplePayPushTokenizationData = readModel(ApplePayPushTokenizationData::class.java, type, reader, started)
    fun parseApplePayWalletData(type: String?, reader: JsonParser, started: Boolean = false): ApplePayWalletData = readModel(ApplePayWalletData::class.java, type, reader, started)
    fun parseBankCardPickerItem(type: String?, reader: JsonParser, started: Boolean = false): BankCardPickerItem = readModel(BankCardPickerItem::class.java, type, reader, started)
    fun parseButton(type: String?, reader: JsonParser, started: Boolean = false): Button = readModel(Button::class.java, type, reader, started)
    fun parseButtonStyleAbstract(type: String?, reader: JsonParser, started: Boolean = false): ButtonStyleAbstract = readModel(ButtonStyleAbstract::class.java, type, reader, started)
    fun parseButtonStyleConfiguration(type: String?, reader: JsonParser, started: Boolean = false): ButtonStyleConfiguration = readModel(ButtonStyleConfiguration::class.java, type, reader, started)
    fun parseCategory(type: String?, reader: JsonParser, started: Boolean = false): Category = readModel(Category::class.java, type, reader, started)
    fun parseChartAxisMark(type: String?, reader: JsonParser, started: Boolean = false): ChartAxisMark = readModel(ChartAxisMark::class.java, type, reader, started)
    fun parseChartBarData(type: String?, reader: JsonParser, started: Boolean = false): ChartBarData = readModel(ChartBarData::class.java, type, reader, started)
    fun parseChartBarSectionData(type: String?, reader: JsonParser, started: Boolean = false): ChartBarSectionData = readModel(ChartBarSectionData::class.java, type, reader, started)
    fun parseChartBubbleData(type: String?, reader: JsonParser, started: Boolean = false): ChartBubbleData = readModel(ChartBubbleData::class.java, type, reader, started)
    fun parseChartBubbleItemData(type: String?, reader: JsonParser, started: Boolean = false): ChartBubbleItemData = readModel(ChartBubbleItemData::class.java, type, reader, started)
    fun parseChartData(type: String?, reader: JsonParser, started: Boolean = false): ChartData = readModel(ChartData::class.java, type, reader, started)
    fun parseChartDataBars(type: String?, reader: JsonParser, started: Boolean = false): ChartDataBars = readModel(ChartDataBars::class.java, type, reader, started)
    fun parseChartDataLine(type: String?, reader: JsonParser, started: Boolean = false): ChartDataLine = readModel(ChartDataLine::class.java, type, reader, started)
    fun parseChartDataSeries(type: String?, reader: JsonParser, started: Boolean = false): ChartDataSeries = readModel(ChartDataSeries::class.java, type, reader, started)
    fun parseChartPipeData(type: String?, reader: JsonParser, started: Boolean = false): ChartPipeData = readModel(ChartPipeData::class.java, type, reader, started)
    fun parseCommunityContact(type: String?, reader: JsonParser, started: Boolean = false): CommunityContact = readModel(CommunityContact::class.java, type, reader, started)
    fun parseConfigurableButtonStyle(type: String?, reader: JsonParser, started: Boolean = false): ConfigurableButtonStyle = readModel(ConfigurableButtonStyle::class.java, type, reader, started)
    fun parseContactGroup(type: String?, reader: JsonParser, started: Boolean = false): ContactGroup = readModel(ContactGroup::class.java, type, reader, started)
    fun parseCountryDigest(type: String?, reader: JsonParser, started: Boolean = false): CountryDigest = readModel(CountryDigest::class.java, type, reader, started)
    fun parseCurrency(type: String?, reader: JsonParser, started: Boolean = false): Currency = readModel(Currency::class.java, type, reader, started)
    fun parseCurrencyAmountFormat(type: String?, reader: JsonParser, started: Boolean = false): CurrencyAmountFormat = readModel(CurrencyAmountFormat::class.java, type, reader, started)
    fun parseCurrencyGroup(type: String?, reader: JsonParser, started: Boolean = false): CurrencyGroup = readModel(CurrencyGroup::class.java, type, reader, started)
    fun parseCurrencySpec(type: String?, reader: JsonParser, started: Boolean = false): CurrencySpec = readModel(CurrencySpec::class.java, type, reader, started)
    fun parseDebounceData(type: String?, reader: JsonParser, started: Boolean = false): DebounceData = readModel(DebounceData::class.java, type, reader, started)
    fun parseDeepLinkHandler(type: String?, reader: JsonParser, started: Boolean = false): DeepLinkHandler = readModel(DeepLinkHandler::class.java, type, reader, started)
    fun parseDialogDataPIN(type: String?, reader: JsonParser, started: Boolean = false): DialogDataPIN = readModel(DialogDataPIN::class.java, type, reader, started)
    fun parseDigitalWalletDataAbstract(type: String?, reader: JsonParser, started: Boolean = false): DigitalWalletDataAbstract = readModel(DigitalWalletDataAbstract::class.java, type, reader, started)
    fun parseElementErrorAction(type: String?, reader: JsonParser, started: Boolean = false): ElementErrorAction = readModel(ElementErrorAction::class.java, type, reader, started)
    fun parseElementValidityData(type: String?, reader: JsonParser, started: Boolean = false): ElementValidityData = readModel(ElementValidityData::class.java, type, reader, started)
    fun parseEncryptedDetailsItem(type: String?, reader: JsonParser, started: Boolean = false): EncryptedDetailsItem = readModel(EncryptedDetailsItem::class.java, type, reader, started)
    fun parseExchangeRateData(type: String?, reader: JsonParser, started: Boolean = false): ExchangeRateData = readModel(ExchangeRateData::class.java, type, reader, started)
    fun parseFastCheck(type: String?, reader: JsonParser, started: Boolean = false): FastCheck = readModel(FastCheck::class.java, type, reader, started)
    fun parseFastCheckData(type: String?, reader: JsonParser, started: Boolean = false): FastCheckData = readModel(FastCheckData::class.java, type, reader, started)
    fun parseFormattedDate(type: String?, reader: JsonParser, started: Boolean = false): FormattedDate = readModel(FormattedDate::class.java, type, reader, started)
    fun parseGenericHeaderPickerItem(type: String?, reader: JsonParser, started: Boolean = false): GenericHeaderPickerItem = readModel(GenericHeaderPickerItem::class.java, type, reader, started)
    fun parseGooglePayPushTokenizationData(type: String?, reader: JsonParser, started: Boolean = false): GooglePayPushTokenizationData = readModel(GooglePayPushTokenizationData::class.java, type, reader, started)
    fun parseGooglePayWalletData(type: String?, reader: JsonParser, started: Boolean = false): GooglePayWalletData = readModel(GooglePayWalletData::class.java, type, reader, started)
    fun parseHCECardData(type: String?, reader: JsonParser, started: Boolean = false): HCECardData = readModel(HCECardData::class.java, type, reader, started)
    fun parseHeaderPickerItem(type: String?, reader: JsonParser, started: Boolean = false): HeaderPickerItem = readModel(HeaderPickerItem::class.java, type, reader, started)
    fun parseHelperPage(type: String?, reader: JsonParser, started: Boolean = false): HelperPage = readModel(HelperPage::class.java, type, reader, started)
    fun parseIconPickerItem(type: String?, reader: JsonParser, started: Boolean = false): IconPickerItem = readModel(IconPickerItem::class.java, type, reader, started)
    fun parseImageData(type: String?, reader: JsonParser, started: Boolean = false): ImageData = readModel(ImageData::class.java, type, reader, started)
    fun parseImageMessageCount(type: String?, reader: JsonParser, started: Boolean = false): ImageMessageCount = readModel(ImageMessageCount::class.java, type, reader, started)
    fun parseImageUserContact(type: String?, reader: JsonParser, started: Boolean = false): ImageUserContact = readModel(ImageUserContact::class.java, type, reader, started)
    fun parseImageWithLogic(type: String?, reader: JsonParser, started: Boolean = false): ImageWithLogic = readModel(ImageWithLogic::class.java, type, reader, started)
    fun parseImgFilterNotificationBadge(type: String?, reader: JsonParser, started: Boolean = false): ImgFilterNotificationBadge = readModel(ImgFilterNotificationBadge::class.java, type, reader, started)
    fun parseInstantPaymentQRImageData(type: String?, reader: JsonParser, started: Boolean = false): InstantPaymentQRImageData = readModel(InstantPaymentQRImageData::class.java, type, reader, started)
    fun parseKeyImagePair(type: String?, reader: JsonParser, started: Boolean = false): KeyImagePair = readModel(KeyImagePair::class.java, type, reader, started)
    fun parseKeyStyledStringPair(type: String?, reader: JsonParser, started: Boolean = false): KeyStyledStringPair = readModel(KeyStyledStringPair::class.java, type, reader, started)
    fun parseLEAdaptiveElement(type: String?, reader: JsonParser, started: Boolean = false): LEAdaptiveElement = readModel(LEAdaptiveElement::class.java, type, reader, started)
    fun parseLEGridBanner(type: String?, reader: JsonParser, started: Boolean = false): LEGridBanner = readModel(LEGridBanner::class.java, type, reader, started)
    fun parseLEHeader(type: String?, reader: JsonParser, started: Boolean = false): LEHeader = readModel(LEHeader::class.java, type, reader, started)
    fun parseLEPromoMessage(type: String?, reader: JsonParser, started: Boolean = false): LEPromoMessage = readModel(LEPromoMessage::class.java, type, reader, started)
    fun parseLESelectable(type: String?, reader: JsonParser, started: Boolean = false): LESelectable = readModel(LESelectable::class.java, type, reader, started)
    fun parseLESimpleText(type: String?, reader: JsonParser, started: Boolean = false): LESimpleText = readModel(LESimpleText::class.java, type, reader, started)
    fun parseLESwipeActions(type: String?, reader: JsonParser, started: Boolean = false): LESwipeActions = readModel(LESwipeActions::class.java, type, reader, started)
    fun parseLETransaction(type: String?, reader: JsonParser, started: Boolean = false): LETransaction = readModel(LETransaction::class.java, type, reader, started)
    fun parseLETransactionSwipe(type: String?, reader: JsonParser, started: Boolean = false): LETransactionSwipe = readModel(LETransactionSwipe::class.java, type, reader, started)
    fun parseLinkButtonStyle(type: String?, reader: JsonParser, started: Boolean = false): LinkButtonStyle = readModel(LinkButtonStyle::class.java, type, reader, started)
    fun parseLocationSelectorItem(type: String?, reader: JsonParser, started: Boolean = false): LocationSelectorItem = readModel(LocationSelectorItem::class.java, type, reader, started)
    fun parseNotificationBadge(type: String?, reader: JsonParser, started: Boolean = false): NotificationBadge = readModel(NotificationBadge::class.java, type, reader, started)
    fun parsePOIContact(type: String?, reader: JsonParser, started: Boolean = false): POIContact = readModel(POIContact::class.java, type, reader, started)
    fun parsePOICountryData(type: String?, reader: JsonParser, started: Boolean = false): POICountryData = readModel(POICountryData::class.java, type, reader, started)
    fun parsePOIData(type: String?, reader: JsonParser, started: Boolean = false): POIData = readModel(POIData::class.java, type, reader, started)
    fun parsePOIDetails(type: String?, reader: JsonParser, started: Boolean = false): POIDetails = readModel(POIDetails::class.java, type, reader, started)
    fun parsePOIItem(type: String?, reader: JsonParser, started: Boolean = false): POIItem = readModel(POIItem::class.java, type, reader, started)
    fun parsePOIService(type: String?, reader: JsonParser, started: Boolean = false): POIService = readModel(POIService::class.java, type, reader, started)
    fun parsePOIWorkingHours(type: String?, reader: JsonParser, started: Boolean = false): POIWorkingHours = readModel(POIWorkingHours::class.java, type, reader, started)
    fun parsePageHolder(type: String?, reader: JsonParser, started: Boolean = false): PageHolder = readModel(PageHolder::class.java, type, reader, started)
    fun parsePickerItemOperation(type: String?, reader: JsonParser, started: Boolean = false): PickerItemOperation = readModel(PickerItemOperation::class.java, type, reader, started)
    fun parsePickerItemOperationDelete(type: String?, reader: JsonParser, started: Boolean = false): PickerItemOperationDelete = readModel(PickerItemOperationDelete::class.java, type, reader, started)
    fun parsePickerItemOperationReplace(type: String?, reader: JsonParser, started: Boolean = false): PickerItemOperationReplace = readModel(PickerItemOperationReplace::class.java, type, reader, started)
    fun parseProductPickerItem(type: String?, reader: JsonParser, started: Boolean = false): ProductPickerItem = readModel(ProductPickerItem::class.java, type, reader, started)
    fun parsePromoMessageData(type: String?, reader: JsonParser, started: Boolean = false): PromoMessageData = readModel(PromoMessageData::class.java, type, reader, started)
    fun parseRadioItem(type: String?, reader: JsonParser, started: Boolean = false): RadioItem = readModel(RadioItem::class.java, type, reader, started)
    fun parseReadingFormat(type: String?, reader: JsonParser, started: Boolean = false): ReadingFormat = readModel(ReadingFormat::class.java, type, reader, started)
    fun parseReadingFormatNumberDigits(type: String?, reader: JsonParser, started: Boolean = false): ReadingFormatNumberDigits = readModel(ReadingFormatNumberDigits::class.java, type, reader, started)
    fun parseRoundedButtonStyle(type: String?, reader: JsonParser, started: Boolean = false): RoundedButtonStyle = readModel(RoundedButtonStyle::class.java, type, reader, started)
    fun parseScanData(type: String?, reader: JsonParser, started: Boolean = false): ScanData = readModel(ScanData::class.java, type, reader, started)
    fun parseScanDataAccountNumber(type: String?, reader: JsonParser, started: Boolean = false): ScanDataAccountNumber = readModel(ScanDataAccountNumber::class.java, type, reader, started)
    fun parseScanDataAmount(type: String?, reader: JsonParser, started: Boolean = false): ScanDataAmount = readModel(ScanDataAmount::class.java, type, reader, started)
    fun parseScanDataDate(type: String?, reader: JsonParser, started: Boolean = false): ScanDataDate = readModel(ScanDataDate::class.java, type, reader, started)
    fun parseScanDataEmail(type: String?, reader: JsonParser, started: Boolean = false): ScanDataEmail = readModel(ScanDataEmail::class.java, type, reader, started)
    fun parseScanDataIBAN(type: String?, reader: JsonParser, started: Boolean = false): ScanDataIBAN = readModel(ScanDataIBAN::class.java, type, reader, started)
    fun parseScanDataReference(type: String?, reader: JsonParser, started: Boolean = false): ScanDataReference = readModel(ScanDataReference::class.java, type, reader, started)
    fun parseScanDataRegex(type: String?, reader: JsonParser, started: Boolean = false): ScanDataRegex = readModel(ScanDataRegex::class.java, type, reader, started)
    fun parseScanScreenAction(type: String?, reader: JsonParser, started: Boolean = false): ScanScreenAction = readModel(ScanScreenAction::class.java, type, reader, started)
    fun parseScanScreenActionMultiActions(type: String?, reader: JsonParser, started: Boolean = false): ScanScreenActionMultiActions = readModel(ScanScreenActionMultiActions::class.java, type, reader, started)
    fun parseScanScreenActionSelectFile(type: String?, reader: JsonParser, started: Boolean = false): ScanScreenActionSelectFile = readModel(ScanScreenActionSelectFile::class.java, type, reader, started)
    fun parseScanScreenActionSelectImage(type: String?, reader: JsonParser, started: Boolean = false): ScanScreenActionSelectImage = readModel(ScanScreenActionSelectImage::class.java, type, reader, started)
    fun parseSearchData(type: String?, reader: JsonParser, started: Boolean = false): SearchData = readModel(SearchData::class.java, type, reader, started)
    fun parseSimplePickerItem(type: String?, reader: JsonParser, started: Boolean = false): SimplePickerItem = readModel(SimplePickerItem::class.java, type, reader, started)
    fun parseTabHolder(type: String?, reader: JsonParser, started: Boolean = false): TabHolder = readModel(TabHolder::class.java, type, reader, started)
    fun parseTextTransform(type: String?, reader: JsonParser, started: Boolean = false): TextTransform = readModel(TextTransform::class.java, type, reader, started)
    fun parseTextTransformUppercase(type: String?, reader: JsonParser, started: Boolean = false): TextTransformUppercase = readModel(TextTransformUppercase::class.java, type, reader, started)
    fun parseTimerData(type: String?, reader: JsonParser, started: Boolean = false): TimerData = readModel(TimerData::class.java, type, reader, started)
    fun parseToolbarData(type: String?, reader: JsonParser, started: Boolean = false): ToolbarData = readModel(ToolbarData::class.java, type, reader, started)
    fun parseTrackData(type: String?, reader: JsonParser, started: Boolean = false): TrackData = readModel(TrackData::class.java, type, reader, started)
    fun parseTrackDataAction(type: String?, reader: JsonParser, started: Boolean = false): TrackDataAction = readModel(TrackDataAction::class.java, type, reader, started)
    fun parseTrackDataState(type: String?, reader: JsonParser, started: Boolean = false): TrackDataState = readModel(TrackDataState::class.java, type, reader, started)
    fun parseTransactionSplit(type: String?, reader: JsonParser, started: Boolean = false): TransactionSplit = readModel(TransactionSplit::class.java, type, reader, started)
    fun parseUserContact(type: String?, reader: JsonParser, started: Boolean = false): UserContact = readModel(UserContact::class.java, type, reader, started)
    fun parseValueAsyncCheck(type: String?, reader: JsonParser, started: Boolean = false): ValueAsyncCheck = readModel(ValueAsyncCheck::class.java, type, reader, started)
    fun parseValueAsyncCheckPublic(type: String?, reader: JsonParser, started: Boolean = false): ValueAsyncCheckPublic = readModel(ValueAsyncCheckPublic::class.java, type, reader, started)
    fun parseValueBound(type: String?, reader: JsonParser, started: Boolean = false): ValueBound = readModel(ValueBound::class.java, type, reader, started)
    fun parseValueBoundCompareKey(type: String?, reader: JsonParser, started: Boolean = false): ValueBoundCompareKey = readModel(ValueBoundCompareKey::class.java, type, reader, started)
    fun parseValueBoundCompareValue(type: String?, reader: JsonParser, started: Boolean = false): ValueBoundCompareValue = readModel(ValueBoundCompareValue::class.java, type, reader, started)
    fun parseValueBoundDate(type: String?, reader: JsonParser, started: Boolean = false): ValueBoundDate = readModel(ValueBoundDate::class.java, type, reader, started)
    fun parseValueBoundKey(type: String?, reader: JsonParser, started: Boolean = false): ValueBoundKey = readModel(ValueBoundKey::class.java, type, reader, started)
    fun parseValueBoundNumber(type: String?, reader: JsonParser, started: Boolean = false): ValueBoundNumber = readModel(ValueBoundNumber::class.java, type, reader, started)
    fun parseValueConstraint(type: String?, reader: JsonParser, started: Boolean = false): ValueConstraint = readModel(ValueConstraint::class.java, type, reader, started)
    fun parseValueConstraintAccountNumber(type: String?, reader: JsonParser, started: Boolean = false): ValueConstraintAccountNumber = readModel(ValueConstraintAccountNumber::class.java, type, reader, started)
    fun parseValuePattern(type: String?, reader: JsonParser, started: Boolean = false): ValuePattern = readModel(ValuePattern::class.java, type, reader, started)
    fun parseValueRounding(type: String?, reader: JsonParser, started: Boolean = false): ValueRounding = readModel(ValueRounding::class.java, type, reader, started)
    fun parseWalletPushTokenizationDataAbstract(type: String?, reader: JsonParser, started: Boolean = false): WalletPushTokenizationDataAbstract = readModel(WalletPushTokenizationDataAbstract::class.java, type, reader, started)
    fun parseAEBroadcastReceiver(type: String?, reader: JsonParser, started: Boolean = false): AEBroadcastReceiver = readModel(AEBroadcastReceiver::class.java, type, reader, started)
    fun parseAEDecorator(type: String?, reader: JsonParser, started: Boolean = false): AEDecorator = readModel(AEDecorator::class.java, type, reader, started)
    fun parseAEDecoratorAction(type: String?, reader: JsonParser, started: Boolean = false): AEDecoratorAction = readModel(AEDecoratorAction::class.java, type, reader, started)
    fun parseAEDecoratorConstraint(type: String?, reader: JsonParser, started: Boolean = false): AEDecoratorConstraint = readModel(AEDecoratorConstraint::class.java, type, reader, started)
    fun parseAEDecoratorLongClickAction(type: String?, reader: JsonParser, started: Boolean = false): AEDecoratorLongClickAction = readModel(AEDecoratorLongClickAction::class.java, type, reader, started)
    fun parseAEDecoratorSystemActions(type: String?, reader: JsonParser, started: Boolean = false): AEDecoratorSystemActions = readModel(AEDecoratorSystemActions::class.java, type, reader, started)
    fun parseAEGroupAbstract(type: String?, reader: JsonParser, started: Boolean = false): AEGroupAbstract = readModel(AEGroupAbstract::class.java, type, reader, started)
    fun parseAEGroupAsync(type: String?, reader: JsonParser, started: Boolean = false): AEGroupAsync = readModel(AEGroupAsync::class.java, type, reader, started)
    fun parseAEGroupAsyncProtected(type: String?, reader: JsonParser, started: Boolean = false): AEGroupAsyncProtected = readModel(AEGroupAsyncProtected::class.java, type, reader, started)
    fun parseAEGroupAsyncPublic(type: String?, reader: JsonParser, started: Boolean = false): AEGroupAsyncPublic = readModel(AEGroupAsyncPublic::class.java, type, reader, started)
    fun parseAEGroupConstraint(type: String?, reader: JsonParser, started: Boolean = false): AEGroupConstraint = readModel(AEGroupConstraint::class.java, type, reader, started)
    fun parseAEGroupHorizontal(type: String?, reader: JsonParser, started: Boolean = false): AEGroupHorizontal = readModel(AEGroupHorizontal::class.java, type, reader, started)
    fun parseAEGroupValidator(type: String?, reader: JsonParser, started: Boolean = false): AEGroupValidator = readModel(AEGroupValidator::class.java, type, reader, started)
    fun parseAEGroupVertical(type: String?, reader: JsonParser, started: Boolean = false): AEGroupVertical = readModel(AEGroupVertical::class.java, type, reader, started)
    fun parseAEInteractive(type: String?, reader: JsonParser, started: Boolean = false): AEInteractive = readModel(AEInteractive::class.java, type, reader, started)
    fun parseAEInteractiveValue(type: String?, reader: JsonParser, started: Boolean = false): AEInteractiveValue = readModel(AEInteractiveValue::class.java, type, reader, started)
    fun parseAEScreenAbstract(type: String?, reader: JsonParser, started: Boolean = false): AEScreenAbstract = readModel(AEScreenAbstract::class.java, type, reader, started)
    fun parseAEScreenManager(type: String?, reader: JsonParser, started: Boolean = false): AEScreenManager = readModel(AEScreenManager::class.java, type, reader, started)
    fun parseAbstractPair(type: String?, reader: JsonParser, started: Boolean = false): AbstractPair = readModel(AbstractPair::class.java, type, reader, started)
    fun parseActionAEReplace(type: String?, reader: JsonParser, started: Boolean = false): ActionAEReplace = readModel(ActionAEReplace::class.java, type, reader, started)
    fun parseActionAbstract(type: String?, reader: JsonParser, started: Boolean = false): ActionAbstract = readModel(ActionAbstract::class.java, type, reader, started)
    fun parseActionBack(type: String?, reader: JsonParser, started: Boolean = false): ActionBack = readModel(ActionBack::class.java, type, reader, started)
    fun parseActionBroadcast(type: String?, reader: JsonParser, started: Boolean = false): ActionBroadcast = readModel(ActionBroadcast::class.java, type, reader, started)
    fun parseActionCloseApplication(type: String?, reader: JsonParser, started: Boolean = false): ActionCloseApplication = readModel(ActionCloseApplication::class.java, type, reader, started)
    fun parseActionCopyText(type: String?, reader: JsonParser, started: Boolean = false): ActionCopyText = readModel(ActionCopyText::class.java, type, reader, started)
    fun parseActionCopyValue(type: String?, reader: JsonParser, started: Boolean = false): ActionCopyValue = readModel(ActionCopyValue::class.java, type, reader, started)
    fun parseActionDelayed(type: String?, reader: JsonParser, started: Boolean = false): ActionDelayed = readModel(ActionDelayed::class.java, type, reader, started)
    fun parseActionDisable(type: String?, reader: JsonParser, started: Boolean = false): ActionDisable = readModel(ActionDisable::class.java, type, reader, started)
    fun parseActionDownload(type: String?, reader: JsonParser, started: Boolean = false): ActionDownload = readModel(ActionDownload::class.java, type, reader, started)
    fun parseActionError(type: String?, reader: JsonParser, started: Boolean = false): ActionError = readModel(ActionError::class.java, type, reader, started)
    fun parseActionGroupValidatorUpdate(type: String?, reader: JsonParser, started: Boolean = false): ActionGroupValidatorUpdate = readModel(ActionGroupValidatorUpdate::class.java, type, reader, started)
    fun parseActionInitiateEmail(type: String?, reader: JsonParser, started: Boolean = false): ActionInitiateEmail = readModel(ActionInitiateEmail::class.java, type, reader, started)
    fun parseActionInitiatePhone(type: String?, reader: JsonParser, started: Boolean = false): ActionInitiatePhone = readModel(ActionInitiatePhone::class.java, type, reader, started)
    fun parseActionInitiateSMS(type: String?, reader: JsonParser, started: Boolean = false): ActionInitiateSMS = readModel(ActionInitiateSMS::class.java, type, reader, started)
    fun parseActionLEOperation(type: String?, reader: JsonParser, started: Boolean = false): ActionLEOperation = readModel(ActionLEOperation::class.java, type, reader, started)
    fun parseActionLogicWrapper(type: String?, reader: JsonParser, started: Boolean = false): ActionLogicWrapper = readModel(ActionLogicWrapper::class.java, type, reader, started)
    fun parseActionMaps(type: String?, reader: JsonParser, started: Boolean = false): ActionMaps = readModel(ActionMaps::class.java, type, reader, started)
    fun parseActionMultiActions(type: String?, reader: JsonParser, started: Boolean = false): ActionMultiActions = readModel(ActionMultiActions::class.java, type, reader, started)
    fun parseActionNavigate(type: String?, reader: JsonParser, started: Boolean = false): ActionNavigate = readModel(ActionNavigate::class.java, type, reader, started)
    fun parseActionNavigateProtected(type: String?, reader: JsonParser, started: Boolean = false): ActionNavigateProtected = readModel(ActionNavigateProtected::class.java, type, reader, started)
    fun parseActionNavigatePublic(type: String?, reader: JsonParser, started: Boolean = false): ActionNavigatePublic = readModel(ActionNavigatePublic::class.java, type, reader, started)
    fun parseActionNavigateSigned(type: String?, reader: JsonParser, started: Boolean = false): ActionNavigateSigned = readModel(ActionNavigateSigned::class.java, type, reader, started)
    fun parseActionNavigateStatic(type: String?, reader: JsonParser, started: Boolean = false): ActionNavigateStatic = readModel(ActionNavigateStatic::class.java, type, reader, started)
    fun parseActionNext(type: String?, reader: JsonParser, started: Boolean = false): ActionNext = readModel(ActionNext::class.java, type, reader, started)
    fun parseActionPasteValue(type: String?, reader: JsonParser, started: Boolean = false): ActionPasteValue = readModel(ActionPasteValue::class.java, type, reader, started)
    fun parseActionPersist(type: String?, reader: JsonParser, started: Boolean = false): ActionPersist = readModel(ActionPersist::class.java, type, reader, started)
    fun parseActionProxy(type: String?, reader: JsonParser, started: Boolean = false): ActionProxy = readModel(ActionProxy::class.java, type, reader, started)
    fun parseActionProxyProtected(type: String?, reader: JsonParser, started: Boolean = false): ActionProxyProtected = readModel(ActionProxyProtected::class.java, type, reader, started)
    fun parseActionProxyPublic(type: String?, reader: JsonParser, started: Boolean = false): ActionProxyPublic = readModel(ActionProxyPublic::class.java, type, reader, started)
    fun parseActionProxySigned(type: String?, reader: JsonParser, started: Boolean = false): ActionProxySigned = readModel(ActionProxySigned::class.java, type, reader, started)
    fun parseActionQuit(type: String?, reader: JsonParser, started: Boolean = false): ActionQuit = readModel(ActionQuit::class.java, type, reader, started)
    fun parseActionRequest(type: String?, reader: JsonParser, started: Boolean = false): ActionRequest = readModel(ActionRequest::class.java, type, reader, started)
    fun parseActionReset(type: String?, reader: JsonParser, started: Boolean = false): ActionReset = readModel(ActionReset::class.java, type, reader, started)
    fun parseActionReturnData(type: String?, reader: JsonParser, started: Boolean = false): ActionReturnData = readModel(ActionReturnData::class.java, type, reader, started)
    fun parseActionScreenAction(type: String?, reader: JsonParser, started: Boolean = false): ActionScreenAction = readModel(ActionScreenAction::class.java, type, reader, started)
    fun parseActionSetValues(type: String?, reader: JsonParser, started: Boolean = false): ActionSetValues = readModel(ActionSetValues::class.java, type, reader, started)
    fun parseActionShare(type: String?, reader: JsonParser, started: Boolean = false): ActionShare = readModel(ActionShare::class.java, type, reader, started)
    fun parseActionSilent(type: String?, reader: JsonParser, started: Boolean = false): ActionSilent = readModel(ActionSilent::class.java, type, reader, started)
    fun parseActionSilentProtected(type: String?, reader: JsonParser, started: Boolean = false): ActionSilentProtected = readModel(ActionSilentProtected::class.java, type, reader, started)
    fun parseActionSilentPublic(type: String?, reader: JsonParser, started: Boolean = false): ActionSilentPublic = readModel(ActionSilentPublic::class.java, type, reader, started)
    fun parseActionTrigger(type: String?, reader: JsonParser, started: Boolean = false): ActionTrigger = readModel(ActionTrigger::class.java, type, reader, started)
    fun parseActionURI(type: String?, reader: JsonParser, started: Boolean = false): ActionURI = readModel(ActionURI::class.java, type, reader, started)
    fun parseActionURL(type: String?, reader: JsonParser, started: Boolean = false): ActionURL = readModel(ActionURL::class.java, type, reader, started)
    fun parseActionWithLogic(type: String?, reader: JsonParser, started: Boolean = false): ActionWithLogic = readModel(ActionWithLogic::class.java, type, reader, started)
    fun parseActionWithSideActions(type: String?, reader: JsonParser, started: Boolean = false): ActionWithSideActions = readModel(ActionWithSideActions::class.java, type, reader, started)
    fun parseAdaptiveElement(type: String?, reader: JsonParser, started: Boolean = false): AdaptiveElement = readModel(AdaptiveElement::class.java, type, reader, started)
    fun parseAsyncGroupData(type: String?, reader: JsonParser, started: Boolean = false): AsyncGroupData = readModel(AsyncGroupData::class.java, type, reader, started)
    fun parseBackStackNavigate(type: String?, reader: JsonParser, started: Boolean = false): BackStackNavigate = readModel(BackStackNavigate::class.java, type, reader, started)
    fun parseBottomConstraintType(type: String?, reader: JsonParser, started: Boolean = false): BottomConstraintType = readModel(BottomConstraintType::class.java, type, reader, started)
    fun parseCenterXConstraintType(type: String?, reader: JsonParser, started: Boolean = false): CenterXConstraintType = readModel(CenterXConstraintType::class.java, type, reader, started)
    fun parseCenterYConstraintType(type: String?, reader: JsonParser, started: Boolean = false): CenterYConstraintType = readModel(CenterYConstraintType::class.java, type, reader, started)
    fun parseCompareDataType(type: String?, reader: JsonParser, started: Boolean = false): CompareDataType = readModel(CompareDataType::class.java, type, reader, started)
    fun parseCompareDataTypeDate(type: String?, reader: JsonParser, started: Boolean = false): CompareDataTypeDate = readModel(CompareDataTypeDate::class.java, type, reader, started)
    fun parseCompareDataTypeNumber(type: String?, reader: JsonParser, started: Boolean = false): CompareDataTypeNumber = readModel(CompareDataTypeNumber::class.java, type, reader, started)
    fun parseCompareDataTypeStringAlphabetical(type: String?, reader: JsonParser, started: Boolean = false): CompareDataTypeStringAlphabetical = readModel(CompareDataTypeStringAlphabetical::class.java, type, reader, started)
    fun parseCompareDataTypeStringLength(type: String?, reader: JsonParser, started: Boolean = false): CompareDataTypeStringLength = readModel(CompareDataTypeStringLength::class.java, type, reader, started)
    fun parseConstraint(type: String?, reader: JsonParser, started: Boolean = false): Constraint = readModel(Constraint::class.java, type, reader, started)
    fun parseConstraintType(type: String?, reader: JsonParser, started: Boolean = false): ConstraintType = readModel(ConstraintType::class.java, type, reader, started)
    fun parseEncryptionInfo(type: String?, reader: JsonParser, started: Boolean = false): EncryptionInfo = readModel(EncryptionInfo::class.java, type, reader, started)
    fun parseErrorInfo(type: String?, reader: JsonParser, started: Boolean = false): ErrorInfo = readModel(ErrorInfo::class.java, type, reader, started)
    fun parseFetchData(type: String?, reader: JsonParser, started: Boolean = false): FetchData = readModel(FetchData::class.java, type, reader, started)
    fun parseFileAsset(type: String?, reader: JsonParser, started: Boolean = false): FileAsset = readModel(FileAsset::class.java, type, reader, started)
    fun parseFileEmb(type: String?, reader: JsonParser, started: Boolean = false): FileEmb = readModel(FileEmb::class.java, type, reader, started)
    fun parseFileInfo(type: String?, reader: JsonParser, started: Boolean = false): FileInfo = readModel(FileInfo::class.java, type, reader, started)
    fun parseFileURL(type: String?, reader: JsonParser, started: Boolean = false): FileURL = readModel(FileURL::class.java, type, reader, started)
    fun parseFrame(type: String?, reader: JsonParser, started: Boolean = false): Frame = readModel(Frame::class.java, type, reader, started)
    fun parseHeightConstraintType(type: String?, reader: JsonParser, started: Boolean = false): HeightConstraintType = readModel(HeightConstraintType::class.java, type, reader, started)
    fun parseImageColor(type: String?, reader: JsonParser, started: Boolean = false): ImageColor = readModel(ImageColor::class.java, type, reader, started)
    fun parseImageEmb(type: String?, reader: JsonParser, started: Boolean = false): ImageEmb = readModel(ImageEmb::class.java, type, reader, started)
    fun parseImageGradientLinear(type: String?, reader: JsonParser, started: Boolean = false): ImageGradientLinear = readModel(ImageGradientLinear::class.java, type, reader, started)
    fun parseImageInfo(type: String?, reader: JsonParser, started: Boolean = false): ImageInfo = readModel(ImageInfo::class.java, type, reader, started)
    fun parseImageRes(type: String?, reader: JsonParser, started: Boolean = false): ImageRes = readModel(ImageRes::class.java, type, reader, started)
    fun parseImageURL(type: String?, reader: JsonParser, started: Boolean = false): ImageURL = readModel(ImageURL::class.java, type, reader, started)
    fun parseImgFilter(type: String?, reader: JsonParser, started: Boolean = false): ImgFilter = readModel(ImgFilter::class.java, type, reader, started)
    fun parseImgFilterBorder(type: String?, reader: JsonParser, started: Boolean = false): ImgFilterBorder = readModel(ImgFilterBorder::class.java, type, reader, started)
    fun parseImgFilterGrayscale(type: String?, reader: JsonParser, started: Boolean = false): ImgFilterGrayscale = readModel(ImgFilterGrayscale::class.java, type, reader, started)
    fun parseImgFilterOpacity(type: String?, reader: JsonParser, started: Boolean = false): ImgFilterOpacity = readModel(ImgFilterOpacity::class.java, type, reader, started)
    fun parseImgFilterOverlay(type: String?, reader: JsonParser, started: Boolean = false): ImgFilterOverlay = readModel(ImgFilterOverlay::class.java, type, reader, started)
    fun parseImgFilterResize(type: String?, reader: JsonParser, started: Boolean = false): ImgFilterResize = readModel(ImgFilterResize::class.java, type, reader, started)
    fun parseImgFilterRounded(type: String?, reader: JsonParser, started: Boolean = false): ImgFilterRounded = readModel(ImgFilterRounded::class.java, type, reader, started)
    fun parseImgFilterTinted(type: String?, reader: JsonParser, started: Boolean = false): ImgFilterTinted = readModel(ImgFilterTinted::class.java, type, reader, started)
    fun parseKeyValuePair(type: String?, reader: JsonParser, started: Boolean = false): KeyValuePair = readModel(KeyValuePair::class.java, type, reader, started)
    fun parseLEPagination(type: String?, reader: JsonParser, started: Boolean = false): LEPagination = readModel(LEPagination::class.java, type, reader, started)
    fun parseLeadingConstraintType(type: String?, reader: JsonParser, started: Boolean = false): LeadingConstraintType = readModel(LeadingConstraintType::class.java, type, reader, started)
    fun parseListElement(type: String?, reader: JsonParser, started: Boolean = false): ListElement = readModel(ListElement::class.java, type, reader, started)
    fun parseListOperation(type: String?, reader: JsonParser, started: Boolean = false): ListOperation = readModel(ListOperation::class.java, type, reader, started)
    fun parseListOperationDelete(type: String?, reader: JsonParser, started: Boolean = false): ListOperationDelete = readModel(ListOperationDelete::class.java, type, reader, started)
    fun parseListOperationInsert(type: String?, reader: JsonParser, started: Boolean = false): ListOperationInsert = readModel(ListOperationInsert::class.java, type, reader, started)
    fun parseListOperationReplace(type: String?, reader: JsonParser, started: Boolean = false): ListOperationReplace = readModel(ListOperationReplace::class.java, type, reader, started)
    fun parseLogicAbstract(type: String?, reader: JsonParser, started: Boolean = false): LogicAbstract = readModel(LogicAbstract::class.java, type, reader, started)
    fun parseLogicAnd(type: String?, reader: JsonParser, started: Boolean = false): LogicAnd = readModel(LogicAnd::class.java, type, reader, started)
    fun parseLogicCompare(type: String?, reader: JsonParser, started: Boolean = false): LogicCompare = readModel(LogicCompare::class.java, type, reader, started)
    fun parseLogicFinal(type: String?, reader: JsonParser, started: Boolean = false): LogicFinal = readModel(LogicFinal::class.java, type, reader, started)
    fun parseLogicNot(type: String?, reader: JsonParser, started: Boolean = false): LogicNot = readModel(LogicNot::class.java, type, reader, started)
    fun parseLogicOr(type: String?, reader: JsonParser, started: Boolean = false): LogicOr = readModel(LogicOr::class.java, type, reader, started)
    fun parseLogicValue(type: String?, reader: JsonParser, started: Boolean = false): LogicValue = readModel(LogicValue::class.java, type, reader, started)
    fun parseSizeConstraintType(type: String?, reader: JsonParser, started: Boolean = false): SizeConstraintType = readModel(SizeConstraintType::class.java, type, reader, started)
    fun parseStyledString(type: String?, reader: JsonParser, started: Boolean = false): StyledString = readModel(StyledString::class.java, type, reader, started)
    fun parseTopConstraintType(type: String?, reader: JsonParser, started: Boolean = false): TopConstraintType = readModel(TopConstraintType::class.java, type, reader, started)
    fun parseTrailingConstraintType(type: String?, reader: JsonParser, started: Boolean = false): TrailingConstraintType = readModel(TrailingConstraintType::class.java, type, reader, started)
    fun parseWidthConstraintType(type: String?, reader: JsonParser, started: Boolean = false): WidthConstraintType = readModel(WidthConstraintType::class.java, type, reader, started)
    fun parseXAxisConstraintType(type: String?, reader: JsonParser, started: Boolean = false): XAxisConstraintType = readModel(XAxisConstraintType::class.java, type, reader, started)
    fun parseYAxisConstraintType(type: String?, reader: JsonParser, started: Boolean = false): YAxisConstraintType = readModel(YAxisConstraintType::class.java, type, reader, started)

    object ModelDeserializerDefaults {
        /** The packages whose classes "data#type" names. */
        private val PACKAGES = listOf("hr.fenlevik.mobile.smap.services.activation.android.model", "hr.fenlevik.mobile.smap.services.authentication.android.model", "hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model", "hr.fenlevik.mobile.smap.services.muci.ae.library.android.model", "hr.telleza.services.ae.core.android.model")
        private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
        private val classes = ConcurrentHashMap<String, Class<*>>()
        private val setters = ConcurrentHashMap<Class<*>, Map<String, Method>>()

        fun serializeUserContact(d: ModelDeserializer, value: UserContact, writeDataType: Boolean, writer: JsonGenerator) =
            writeModel(d, value, writeDataType, writer)

        /** The model class a "data#type" names, or null when none of the model packages has it. */
        fun modelClass(type: String): Class<*>? = classes[type] ?: PACKAGES.firstNotNullOfOrNull {
            try { Class.forName("$it.$type") } catch (e: ClassNotFoundException) { null }
        }?.also { classes[type] = it }

        fun <T : Any> readModel(d: ModelDeserializer, expected: Class<T>, type: String?, reader: JsonParser, started: Boolean): T {
            var typeName = type
            if (typeName == null) {
                if (!started) reader.nextToken()
                if (reader.nextFieldName() != "data#type") throw ExtendedHeaders.ApiException2(1001, "Data type missing")
                typeName = reader.nextTextValue()
            }
            val named = typeName?.let { modelClass(it) }
            if (named != null && named != expected && expected.isAssignableFrom(named)) {
                // A subclass: read through its own parse method, which an implementer may override.
                @Suppress("UNCHECKED_CAST")
                return dispatch(d, named, typeName, reader, true) as T
            }
            @Suppress("UNCHECKED_CAST")
            val model = (d.typeResolver?.createDataObject(expected.kotlin) ?: expected.getDeclaredConstructor().apply { isAccessible = true }.newInstance()) as T
            val fields = settersOf(model.javaClass)
            while (reader.nextToken() != JsonToken.END_OBJECT) {
                val setter = fields[reader.currentName] ?: fields[reader.currentName.removePrefix("is").replaceFirstChar { it.lowercaseChar() }]
                if (setter == null) {
                    d.skipObject(reader)
                    continue
                }
                reader.nextToken()
                val value = readValue(d, setter.genericParameterTypes[0], reader) ?: continue
                invoke(setter, model, value)
            }
            model.javaClass.methods.firstOrNull { it.name == "validate" && it.parameterCount == 0 }?.let { invoke(it, model) }
            return model
        }

        /** Reads a model of [cls] through the deserializer's parseX method for it, when it has one. */
        fun dispatch(d: ModelDeserializer, cls: Class<*>, type: String?, reader: JsonParser, started: Boolean): Any {
            val parse = d.javaClass.methods.firstOrNull {
                it.name == "parse" + cls.simpleName && it.parameterCount == 3 && it.parameterTypes[1] == JsonParser::class.java
            }
            return if (parse != null) invoke(parse, d, type, reader, started)!! else readModel(d, cls, type, reader, started)
        }

        /** JSON field name -> setter: setX for property x; a property renamed x2, x3... in a subclass takes x too. */
        private fun settersOf(cls: Class<*>): Map<String, Method> = setters.getOrPut(cls) {
            val map = HashMap<String, Method>()
            cls.methods.filter { it.name.length > 3 && it.name.startsWith("set") && it.parameterCount == 1 }
                .sortedBy { it.name }
                .forEach {
                    val name = it.name.substring(3).replaceFirstChar { c -> c.lowercaseChar() }
                    map[name] = it
                    if (name.last().isDigit()) map[name.trimEnd { c -> c.isDigit() }] = it
                }
            map
        }

        /** Reads the value the reader stands on as [type]; null for JSON null or a value that can't be that type. */
        fun readValue(d: ModelDeserializer, type: Type, reader: JsonParser): Any? {
            val token = reader.currentToken
            if (token == JsonToken.VALUE_NULL) return null
            val raw: Class<*> = rawClass(type)
            return when {
                raw == String::class.java -> if (token.isScalarValue) reader.text else null.also { reader.skipChildren() }
                raw == Int::class.javaPrimitiveType || raw == Int::class.javaObjectType -> reader.valueAsInt
                raw == Long::class.javaPrimitiveType || raw == Long::class.javaObjectType -> reader.valueAsLong
                raw == Double::class.javaPrimitiveType || raw == Double::class.javaObjectType -> reader.valueAsDouble
                raw == Float::class.javaPrimitiveType || raw == Float::class.javaObjectType -> reader.valueAsDouble.toFloat()
                raw == Boolean::class.javaPrimitiveType || raw == Boolean::class.javaObjectType -> reader.valueAsBoolean
                raw == BigDecimal::class.java -> BigDecimal(reader.text)
                raw == Date::class.java -> if (token == JsonToken.VALUE_NUMBER_INT) Date(reader.longValue)
                    else synchronized(DATE_FORMAT) { DATE_FORMAT.parse(reader.text) }
                List::class.java.isAssignableFrom(raw) || Collection::class.java.isAssignableFrom(raw) -> {
                    val element = typeArgument(type, 0)
                    val list = ArrayList<Any?>()
                    while (reader.nextToken() != JsonToken.END_ARRAY) list.add(readValue(d, element, reader))
                    list
                }
                Map::class.java.isAssignableFrom(raw) -> {
                    val valueType = typeArgument(type, 1)
                    val map = LinkedHashMap<String, Any?>()
                    while (reader.nextToken() != JsonToken.END_OBJECT) {
                        val key = reader.currentName
                        reader.nextToken()
                        map[key] = readValue(d, valueType, reader)
                    }
                    map
                }
                token == JsonToken.START_OBJECT -> dispatch(d, raw, null, reader, true)
                else -> null.also { reader.skipChildren() }
            }
        }

        private fun rawClass(type: Type): Class<*> = when (type) {
            is Class<*> -> type
            is ParameterizedType -> rawClass(type.rawType)
            is WildcardType -> rawClass(type.upperBounds[0])
            else -> Any::class.java
        }

        private fun typeArgument(type: Type, index: Int): Type =
            (type as? ParameterizedType)?.actualTypeArguments?.getOrNull(index)
                ?.let { if (it is WildcardType) it.upperBounds[0] else it } ?: String::class.java

        private fun invoke(method: Method, target: Any, vararg args: Any?): Any? = try {
            method.invoke(target, *args)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }

        /** Writes [value]'s readable properties (getX/isX) as fields, models nested, lists as arrays. */
        fun writeModel(d: ModelDeserializer, value: Any, writeDataType: Boolean, writer: JsonGenerator) {
            writer.writeStartObject()
            if (writeDataType) writer.writeStringField("data#type", value.javaClass.simpleName)
            val setters = settersOf(value.javaClass)
            value.javaClass.methods.filter { it.parameterCount == 0 && it.declaringClass != Any::class.java }
                .mapNotNull { m ->
                    val name = when {
                        m.name.startsWith("get") && m.name.length > 3 -> m.name.substring(3)
                        m.name.startsWith("is") && m.name.length > 2 -> m.name.substring(2)
                        else -> null
                    }?.replaceFirstChar { it.lowercaseChar() }
                    if (name != null && setters.containsKey(name)) name to m else null
                }.sortedBy { it.first }
                .forEach { (name, getter) ->
                    val v = try { getter.invoke(value) } catch (e: InvocationTargetException) { null } ?: return@forEach
                    writer.writeFieldName(name)
                    writeValue(d, v, writer)
                }
            writer.writeEndObject()
        }

        private fun writeValue(d: ModelDeserializer, v: Any, writer: JsonGenerator) {
            when (v) {
                is String -> writer.writeString(v)
                is Boolean -> writer.writeBoolean(v)
                is BigDecimal -> writer.writeNumber(v)
                is Int -> writer.writeNumber(v)
                is Long -> writer.writeNumber(v)
                is Number -> writer.writeNumber(v.toDouble())
                is Date -> writer.writeString(synchronized(DATE_FORMAT) { DATE_FORMAT.format(v) })
                is Collection<*> -> {
                    writer.writeStartArray()
                    v.forEach { if (it == null) writer.writeNull() else writeValue(d, it, writer) }
                    writer.writeEndArray()
                }
                is Map<*, *> -> {
                    writer.writeStartObject()
                    v.forEach { (k, x) -> writer.writeFieldName(k.toString()); if (x == null) writer.writeNull() else writeValue(d, x, writer) }
                    writer.writeEndObject()
                }
                else -> d.writeModel(v, true, writer)
            }
        }

        fun deserializeAEAnimation(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AEAnimation = d.readModel(AEAnimation::class.java, type, reader, started)
        fun deserializeAEGroupHorizontal(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AEGroupHorizontal = d.readModel(AEGroupHorizontal::class.java, type, reader, started)
        fun deserializeAEIconPicker(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AEIconPicker = d.readModel(AEIconPicker::class.java, type, reader, started)
        fun deserializeAEProgressBar(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AEProgressBar = d.readModel(AEProgressBar::class.java, type, reader, started)
        fun deserializeAEPromoBannerWithButton(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AEPromoBannerWithButton = d.readModel(AEPromoBannerWithButton::class.java, type, reader, started)
        fun deserializeAESimpleListSelector(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AESimpleListSelector = d.readModel(AESimpleListSelector::class.java, type, reader, started)
        fun deserializeActionDisable(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionDisable = d.readModel(ActionDisable::class.java, type, reader, started)
        fun deserializeActionFocus(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionFocus = d.readModel(ActionFocus::class.java, type, reader, started)
        fun deserializeActionIdWrapper(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionIdWrapper = d.readModel(ActionIdWrapper::class.java, type, reader, started)
        fun deserializeActionLEOperation(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionLEOperation = d.readModel(ActionLEOperation::class.java, type, reader, started)
        fun deserializeActionPersistElement(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionPersistElement = d.readModel(ActionPersistElement::class.java, type, reader, started)
        fun deserializeActionPersistSessionSecure(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionPersistSessionSecure = d.readModel(ActionPersistSessionSecure::class.java, type, reader, started)
        fun deserializeActionProxySigned(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionProxySigned = d.readModel(ActionProxySigned::class.java, type, reader, started)
        fun deserializeActionSetValues(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionSetValues = d.readModel(ActionSetValues::class.java, type, reader, started)
        fun deserializeActionTokenFunction(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionTokenFunction = d.readModel(ActionTokenFunction::class.java, type, reader, started)
        fun deserializeBackStackNavigate(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): BackStackNavigate = d.readModel(BackStackNavigate::class.java, type, reader, started)
        fun deserializeBarcodeEncrypted(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AEBarcodeEncrypted = d.readModel(AEBarcodeEncrypted::class.java, type, reader, started)
        fun deserializeBottomConstraintType(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): BottomConstraintType = d.readModel(BottomConstraintType::class.java, type, reader, started)
        fun deserializeFileInfo(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): FileInfo = d.readModel(FileInfo::class.java, type, reader, started)
        fun deserializeItemAction(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AEItemAction = d.readModel(AEItemAction::class.java, type, reader, started)
        fun deserializeKeyImagePair(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): KeyImagePair = d.readModel(KeyImagePair::class.java, type, reader, started)
        fun deserializeKeyValuePair(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): KeyValuePair = d.readModel(KeyValuePair::class.java, type, reader, started)
        fun deserializeLESwipeActions(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): LESwipeActions = d.readModel(LESwipeActions::class.java, type, reader, started)
        fun deserializeLETransactionSwipe(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): LETransactionSwipe = d.readModel(LETransactionSwipe::class.java, type, reader, started)
        fun deserializeLocationSelectorItem(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): LocationSelectorItem = d.readModel(LocationSelectorItem::class.java, type, reader, started)
        fun deserializeLogicOr(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): LogicOr = d.readModel(LogicOr::class.java, type, reader, started)
        fun deserializePickerItemOperationDelete(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): PickerItemOperationDelete = d.readModel(PickerItemOperationDelete::class.java, type, reader, started)
        fun deserializeScreenGenerateCode(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AEScreenGenerateCode = d.readModel(AEScreenGenerateCode::class.java, type, reader, started)
        fun deserializeSizeConstraintType(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): SizeConstraintType = d.readModel(SizeConstraintType::class.java, type, reader, started)
        fun deserializeTrackDataAction(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): TrackDataAction = d.readModel(TrackDataAction::class.java, type, reader, started)
        fun deserializeTrailingConstraintType(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): TrailingConstraintType = d.readModel(TrailingConstraintType::class.java, type, reader, started)
        fun fillScanScreenActionSelectFile(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ScanScreenActionSelectFile = d.readModel(ScanScreenActionSelectFile::class.java, type, reader, started)
        fun parseAEScreenInstantPayment(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AEScreenInstantPayment = d.readModel(AEScreenInstantPayment::class.java, type, reader, started)
        fun parseAEScreenScanCode(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AEScreenScanCode = d.readModel(AEScreenScanCode::class.java, type, reader, started)
        fun parseActionTokenFunctionMAC(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionTokenFunctionMAC = d.readModel(ActionTokenFunctionMAC::class.java, type, reader, started)
        fun parseActionViewCardPIN(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionViewCardPIN = d.readModel(ActionViewCardPIN::class.java, type, reader, started)
        fun parseConstraintType(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ConstraintType = d.readModel(ConstraintType::class.java, type, reader, started)
        fun parseCurrencyGroup(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): CurrencyGroup = d.readModel(CurrencyGroup::class.java, type, reader, started)
        fun parseImgFilterGrayscale(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ImgFilterGrayscale = d.readModel(ImgFilterGrayscale::class.java, type, reader, started)
        fun parseImgFilterNotificationBadge(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ImgFilterNotificationBadge = d.readModel(ImgFilterNotificationBadge::class.java, type, reader, started)
        fun parseImgFilterResize(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ImgFilterResize = d.readModel(ImgFilterResize::class.java, type, reader, started)
        fun parseListOperationInsert(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ListOperationInsert = d.readModel(ListOperationInsert::class.java, type, reader, started)
        fun parsePOIData(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): POIData = d.readModel(POIData::class.java, type, reader, started)
        fun readAEChartBarOverviewHorizontal(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AEChartBarOverviewHorizontal = d.readModel(AEChartBarOverviewHorizontal::class.java, type, reader, started)
        fun readAEInput(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AEInput = d.readModel(AEInput::class.java, type, reader, started)
        fun readAEInputCheckbox(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AEInputCheckbox = d.readModel(AEInputCheckbox::class.java, type, reader, started)
        fun readAccessibilityDecorationChild(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AccessibilityDecorationChild = d.readModel(AccessibilityDecorationChild::class.java, type, reader, started)
        fun readActionDelayed(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionDelayed = d.readModel(ActionDelayed::class.java, type, reader, started)
        fun readActionDialogWrapper(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionDialogWrapper = d.readModel(ActionDialogWrapper::class.java, type, reader, started)
        fun readActionListSelectorDialog(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionListSelectorDialog = d.readModel(ActionListSelectorDialog::class.java, type, reader, started)
        fun readActionNavigate(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionNavigate = d.readModel(ActionNavigate::class.java, type, reader, started)
        fun readActionNavigateSignedPIN(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionNavigateSignedPIN = d.readModel(ActionNavigateSignedPIN::class.java, type, reader, started)
        fun readActionSMSReceiverStart(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionSMSReceiverStart = d.readModel(ActionSMSReceiverStart::class.java, type, reader, started)
        fun readActionSetValuesGlobal(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionSetValuesGlobal = d.readModel(ActionSetValuesGlobal::class.java, type, reader, started)
        fun readBankCardPickerItem(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): BankCardPickerItem = d.readModel(BankCardPickerItem::class.java, type, reader, started)
        fun readCenterXConstraintType(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): CenterXConstraintType = d.readModel(CenterXConstraintType::class.java, type, reader, started)
        fun readChartAxisMark(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ChartAxisMark = d.readModel(ChartAxisMark::class.java, type, reader, started)
        fun readChartData(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ChartData = d.readModel(ChartData::class.java, type, reader, started)
        fun readChartDataLine(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ChartDataLine = d.readModel(ChartDataLine::class.java, type, reader, started)
        fun readDecoratorConstraint(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AEDecoratorConstraint = d.readModel(AEDecoratorConstraint::class.java, type, reader, started)
        fun readElement(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AdaptiveElement = d.readModel(AdaptiveElement::class.java, type, reader, started)
        fun readGooglePayWalletData(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): GooglePayWalletData = d.readModel(GooglePayWalletData::class.java, type, reader, started)
        fun readHeightConstraintType(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): HeightConstraintType = d.readModel(HeightConstraintType::class.java, type, reader, started)
        fun readImageColor(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ImageColor = d.readModel(ImageColor::class.java, type, reader, started)
        fun readImgFilter(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ImgFilter = d.readModel(ImgFilter::class.java, type, reader, started)
        fun readLEPagination(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): LEPagination = d.readModel(LEPagination::class.java, type, reader, started)
        fun readLESimpleText(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): LESimpleText = d.readModel(LESimpleText::class.java, type, reader, started)
        fun readLeadingConstraintType(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): LeadingConstraintType = d.readModel(LeadingConstraintType::class.java, type, reader, started)
        fun readListElement(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ListElement = d.readModel(ListElement::class.java, type, reader, started)
        fun readQuit(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ActionQuit = d.readModel(ActionQuit::class.java, type, reader, started)
        fun readScanData(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ScanData = d.readModel(ScanData::class.java, type, reader, started)
        fun readScanDataReference(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ScanDataReference = d.readModel(ScanDataReference::class.java, type, reader, started)
        fun readScreenSwipeableHeaders(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): AEScreenSwipeableHeaders = d.readModel(AEScreenSwipeableHeaders::class.java, type, reader, started)
        fun readValueBoundCompareValue(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ValueBoundCompareValue = d.readModel(ValueBoundCompareValue::class.java, type, reader, started)
        fun readValueConstraintAccountNumber(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): ValueConstraintAccountNumber = d.readModel(ValueConstraintAccountNumber::class.java, type, reader, started)
        fun readYAxisConstraintType(d: ModelDeserializer, type: String?, reader: JsonParser, started: Boolean = false): YAxisConstraintType = d.readModel(YAxisConstraintType::class.java, type, reader, started)
    }
}
