/*
 * Builds the on-screen view for each adaptive element model by switching on the element's typeName
 * string, casting the element to the model class that string names and passing screen, model and
 * parent to that view's constructor. The create method is a default body on an interface that
 * extends ElementFactory, so every implementing class inherits this mapping and reaches
 * ElementFactory's own create through super for any name not listed. A parent must be present
 * before any branch runs. The two digital wallet types add a second check on their wallet data and
 * build a generic unknown-element view when that data is not the expected class.
 */
package ae.tormerix

import android.view.ViewGroup
import app.chart.BarBreakdownItem
import app.chart.BarCategoryItem
import app.chart.BarOverviewItem
import app.chart.ChartBubbleWidget
import app.chart.HorizontalBarOverviewItem
import app.chart.LineChartWidget
import app.chart.PipeHalfCircleWidget
import app.chart.PipeHorizontalWidget
import app.groupview.AsyncGroupView
import app.groupview.AsyncProtectedGroupView
import app.groupview.AsyncPublicGroupView
import app.groupview.CollapsibleDetailsGroupView
import app.groupview.CollapsibleExposedGroupView
import app.groupview.CollapsiblePaymentGroupView
import app.groupview.ElevatedFooterView
import app.groupview.InputFormView
import app.groupview.RoundedGroupView
import app.groupview.SegmentedScanGroupView
import app.groupview.TabsView
import app.input.ActionViewModel
import app.input.DateInputElement
import app.input.ListSelectorField
import app.model.ElementFactory
import app.model.ElementView
import app.model.UnknownElementView
import app.selection.GridListView
import app.selection.RadioListElement
import app.selection.ReorderableListElement
import app.selection.SearchableListView
import app.ui.components.AnimationComponent
import app.ui.components.LabelComponent
import app.ui.components.ListSelectorComponent
import amountinput.AmountInputElement
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.adaptive.elements.AEAccountPickerPresenter
import hr.telleza.android.muci.ui.adaptive.elements.AEBankCardPickerPresenter
import hr.telleza.android.muci.ui.adaptive.elements.AEHelperPresenter
import hr.telleza.android.muci.ui.adaptive.elements.AEProductPickerPresenter
import hr.telleza.android.muci.ui.adaptive.elements.AESimplePickerPresenter
import hr.telleza.services.ae.core.android.model.AEGroupAsync
import hr.telleza.services.ae.core.android.model.AEGroupAsyncProtected
import hr.telleza.services.ae.core.android.model.AEGroupAsyncPublic
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEAccountPicker
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEActionBar
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEAnimation
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEBankCardPicker
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEBarcode
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEBarcodeEncrypted
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEButton
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBarBreakdown
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBarCategory
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBarOverview
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBarOverviewHorizontal
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBubble
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartLine
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartPipeHalfCircle
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartPipeHorizontal
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEDigitalWallet
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEDigitalWalletStatus
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEExchangeRate
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGridList
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupCollapsibleDetails
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupCollapsibleExposed
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupCollapsiblePayment
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupElevatedFooter
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupInputForm
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupRounded
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupSegmentedScan
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupTabs
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEHelper
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEIconPicker
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEImage
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputAmount
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputCheckbox
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputDateSelector
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputItemListSelector
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputListSelector
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputRadios
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputSwitch
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputText
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEItemAction
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabel
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabelHTML
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabelNotificationBadge
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabelTimer
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEList
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEProductPicker
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEProductState
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEProgressBar
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBanner
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerCompact
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerExpanded
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerSquare
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerWithButton
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoCard
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoMessage
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AERadioList
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEReorderableList
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESMSReceiver
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESeparator
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESimpleListSelector
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESimplePicker
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESplitTransaction
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEToolbar
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AETreePicker
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEValueHolder
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEWebView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.GooglePayWalletData

interface AdaptiveElementFactory : ElementFactory {

    /**
     * Dispatch uses exact, case-sensitive string equality on typeName, so the order of branches
     * does not matter: "AEChartBarOverview" and "AEChartBarOverviewHorizontal" each reach only
     * their own branch. Each cast relies on typeName agreeing with the element's runtime class. An
     * element whose typeName is "AEButton" but whose class is not AEButton throws
     * ClassCastException here rather than falling through to the else branch.
     */
    override fun create(screen: ScreenView, element: AdaptiveElement, parent: ViewGroup?): ElementView {
        // Throws NullPointerException when no parent is given, before any view is built. Because
        // parent is a read-only parameter, the compiler treats it as a non-null ViewGroup from
        // here on, which lets every constructor below take it directly. The LabelComponent and
        // AnimationComponent branches do not pass parent at all, yet a null parent still fails
        // here for those types too.
        parent!!
        // The when is used as an expression, so every branch must yield an ElementView, including
        // the block branches below, where the value of the inner if/else becomes the result.
        // Adding a new element type means adding a branch whose string equals that model's
        // typeName and whose view accepts the cast model. A name with no branch goes to the else
        // branch, and a misspelled string sends a known type there as well.
        return when(element.typeName) {
            "AESeparator" -> SeparatorItem(screen, element as AESeparator, parent)
            "AEImage" -> ImageItemElement(screen, element as AEImage, parent)
            "AELabel" -> LabelComponent(screen, element as AELabel)
            "AELabelHTML" -> LabelHtmlView(screen, element as AELabelHTML, parent)
            "AELabelTimer" -> LabelTimerView2(screen, element as AELabelTimer, parent)
            "AELabelNotificationBadge" -> LabelBadgeView(screen, element as AELabelNotificationBadge, parent)
            "AEButton" -> ButtonItem(screen, element as AEButton, parent)
            "AEInputText" -> ActionViewModel(screen, element as AEInputText, parent)
            "AETreePicker" -> TreePickerRow(screen, element as AETreePicker, parent)
            "AEPromoBanner" -> PromoBannerView(screen, element as AEPromoBanner, parent)
            "AEPromoBannerExpanded" -> PromoBannerExpandedView(screen, element as AEPromoBannerExpanded, parent)
            "AEPromoBannerCompact" -> PromoBannerCompactView(screen, element as AEPromoBannerCompact, parent)
            "AEPromoBannerWithButton" -> PromoBannerWithButtonItem(screen, element as AEPromoBannerWithButton, parent)
            "AEPromoBannerSquare" -> PromoBannerSquareView(screen, element as AEPromoBannerSquare, parent)
            "AEPromoCard" -> PromoCardItem(screen, element as AEPromoCard, parent)
            "AEPromoMessage" -> PromoMessageItem(screen, element as AEPromoMessage, parent)
            "AEChartLine" -> LineChartWidget(screen, element as AEChartLine, parent)
            "AEChartBubble" -> ChartBubbleWidget(screen, element as AEChartBubble, parent)
            "AEChartBarOverviewHorizontal" -> HorizontalBarOverviewItem(screen, element as AEChartBarOverviewHorizontal, parent)
            "AEChartBarOverview" -> BarOverviewItem(screen, element as AEChartBarOverview, parent)
            "AEChartBarBreakdown" -> BarBreakdownItem(screen, element as AEChartBarBreakdown, parent)
            "AEChartBarCategory" -> BarCategoryItem(screen, element as AEChartBarCategory, parent)
            "AEChartPipeHalfCircle" -> PipeHalfCircleWidget(screen, element as AEChartPipeHalfCircle, parent)
            "AEChartPipeHorizontal" -> PipeHorizontalWidget(screen, element as AEChartPipeHorizontal, parent)
            "AESimpleListSelector" -> ListSelectorComponent(screen, element as AESimpleListSelector, parent)
            "AEIconPicker" -> IconPickerElement(screen, element as AEIconPicker, parent)
            "AEList" -> SearchableListView(screen, element as AEList, parent)
            "AEGridList" -> GridListView(screen, element as AEGridList, parent)
            "AERadioList" -> RadioListElement(screen, element as AERadioList, parent)
            "AEReorderableList" -> ReorderableListElement(screen, element as AEReorderableList, parent)
            "AEInputSwitch" -> SwitchInputView(screen, element as AEInputSwitch, parent)
            "AEInputCheckbox" -> CheckboxInputView(screen, element as AEInputCheckbox, parent)
            "AEInputRadios" -> RadioInputView(screen, element as AEInputRadios, parent)
            "AEInputListSelector" -> ListSelectorField(screen, element as AEInputListSelector, parent)
            "AEInputItemListSelector" -> InputItemListSelectorPresenter(screen, element as AEInputItemListSelector, parent)
            "AEInputDateSelector" -> DateInputElement(screen, element as AEInputDateSelector, parent)
            "AEInputAmount" -> AmountInputElement(screen, element as AEInputAmount, parent)
            "AEAccountPicker" -> AEAccountPickerPresenter(screen, element as AEAccountPicker, parent)
            "AEBankCardPicker" -> AEBankCardPickerPresenter(screen, element as AEBankCardPicker, parent)
            "AEProductPicker" -> AEProductPickerPresenter(screen, element as AEProductPicker, parent)
            "AESimplePicker" -> AESimplePickerPresenter(screen, element as AESimplePicker, parent)
            "AEDigitalWalletStatus"  -> {
                // The cast runs only after the typeName match, so a class mismatch throws here.
                // The narrowed model is kept because the specific view constructor below needs
                // that type, while the fallback view takes the original element.
                val model = (element as AEDigitalWalletStatus)
                // Only the runtime class of this value decides which of the two views below is
                // built; nothing else in it is inspected here.
                val digitalWalletData = model.digitalWalletData

                // An is test is false for null as well as for any other wallet data class, so a
                // missing value and an unexpected value both take the else branch.
                if (digitalWalletData is GooglePayWalletData) {
                    // The holder receives the whole status model rather than the wallet data
                    // alone, so it reads the data from the model itself.
                    DigitalWalletHolder(screen, model, parent)
                } else {
                    // The fallback is an UnknownElementView built directly, not super.create, so
                    // the base factory never handles a wallet status whose data is not
                    // GooglePayWalletData. For example, a status carrying null data or data of any
                    // other class renders as an unknown element.
                    UnknownElementView(screen, element, parent)
                }
            }
            "AEDigitalWallet"  -> {
                // This follows the same pattern as the status branch above, but for the wallet
                // element itself. The cast throws ClassCastException when typeName is
                // "AEDigitalWallet" but the class is not AEDigitalWallet.
                val model = (element as AEDigitalWallet)
                // As above, this value is read only for its runtime class.
                val digitalWalletData = model.digitalWalletData

                // The same class test as the status branch, so null data also falls to the else
                // branch.
                if (digitalWalletData is GooglePayWalletData) {
                    // This type is shown by DigitalWalletItem, not by the holder used for the
                    // status type, even though both are built from the same kind of wallet data.
                    DigitalWalletItem(screen, model, parent)
                } else {
                    // This uses the same direct fallback as the status branch. An AEDigitalWallet
                    // with null or non-matching wallet data is shown as an unknown element and is
                    // never passed on to the base factory.
                    UnknownElementView(screen, element, parent)
                }
            }
            "AEExchangeRate" -> ExchangeRateRow(screen, element as AEExchangeRate, parent)
            "AEValueHolder" -> ValueItemElement(screen, element as AEValueHolder, parent)
            "AEGroupAsync" -> AsyncGroupView(screen, element as AEGroupAsync, parent)
            "AEGroupAsyncProtected" -> AsyncProtectedGroupView(screen, element as AEGroupAsyncProtected, parent)
            "AEGroupAsyncPublic" -> AsyncPublicGroupView(screen, element as AEGroupAsyncPublic, parent)
            "AEGroupCollapsibleDetails" -> CollapsibleDetailsGroupView(screen, element as AEGroupCollapsibleDetails, parent)
            "AEGroupCollapsibleExposed" -> CollapsibleExposedGroupView(screen, element as AEGroupCollapsibleExposed, parent)
            "AEGroupCollapsiblePayment" -> CollapsiblePaymentGroupView(screen, element as AEGroupCollapsiblePayment, parent)
            "AEGroupInputForm" -> InputFormView(screen, element as AEGroupInputForm, parent)
            "AEGroupRounded" -> RoundedGroupView(screen, element as AEGroupRounded, parent)
            "AEGroupTabs" -> TabsView(screen, element as AEGroupTabs, parent)
            "AEGroupSegmentedScan" -> SegmentedScanGroupView(screen, element as AEGroupSegmentedScan, parent)
            "AEGroupElevatedFooter" -> ElevatedFooterView(screen, element as AEGroupElevatedFooter, parent)
            "AEProgressBar" -> ProgressBarView(screen, element as AEProgressBar, parent)
            "AEActionBar" -> ActionBarView(screen, element as AEActionBar, parent)
            "AEToolbar" -> ToolbarRow(screen, element as AEToolbar, parent)
            "AESMSReceiver" -> SmsReceiverItem(screen, element as AESMSReceiver, parent)
            "AEHelper" -> AEHelperPresenter(screen, element as AEHelper, parent)
            "AESplitTransaction" -> SplitTransactionView(screen, element as AESplitTransaction, parent)
            "AEAnimation"  -> AnimationComponent(screen, element as AEAnimation)
            "AEProductState"  -> ProductStateView(screen, element as AEProductState, parent)
            "AEWebView" -> WebViewScreen(screen, element as AEWebView, parent)
            "AEBarcode" -> BarcodeItem(screen, element as AEBarcode, parent)
            "AEBarcodeEncrypted" -> AEBarcodeEncryptedItem(screen, element as AEBarcodeEncrypted, parent)
            "AEItemAction" -> ItemActionView(screen, element as AEItemAction, parent)
            // Types not handled here fall back to the base factory.
            else -> super.create(screen, element, parent)
        }
    }
}
