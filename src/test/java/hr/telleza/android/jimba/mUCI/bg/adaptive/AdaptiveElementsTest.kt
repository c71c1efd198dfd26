package hr.telleza.android.jimba.mUCI.bg.adaptive

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import bankserver.BankServerRule
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.LoginSteps
import hr.telleza.android.muci.ui.widget.DelayButton
import hr.telleza.android.muci.ui.widget.chart.ChartPipeHalfCircleView
import hr.telleza.android.muci.ui.widget.input.InputDateEditText
import hr.telleza.services.ae.core.android.model.KeyValuePair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.Manifest
import android.app.Activity
import android.webkit.ValueCallback
import android.webkit.WebView
import android.app.KeyguardManager
import android.view.KeyEvent
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.sybetra.settings.WalletSettingsFragment
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.press
import hr.telleza.android.jimba.mUCI.bg.prelogin.shown
import hr.telleza.android.jimba.mUCI.bg.prelogin.started
import hr.telleza.android.jimba.mUCI.bg.prelogin.texts
import hr.telleza.android.jimba.mUCI.bg.prelogin.until
import hr.telleza.android.jimba.mUCI.bg.prelogin.views
import hr.telleza.android.muci.ui.actions.ActionListSelectorDialogFragment
import hr.telleza.android.muci.ui.actions.contactpicker.ActionContactsSelectorDialogFragment
import hr.telleza.android.muci.ui.actions.contactpicker.ContactPickerAdapter
import hr.telleza.android.muci.ui.actions.contactpicker.ContactPickerItem
import hr.telleza.android.muci.ui.commons.ActivateCardDialog
import hr.telleza.android.muci.ui.commons.ProductDetailsDialog
import hr.telleza.android.muci.ui.commons.ViewPINDialog
import hr.telleza.android.muci.ui.widget.chart.ChartBubbleView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBubbleData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBubbleItemData
import java.math.BigDecimal
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionMultiselectDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionPickerOperation
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.PickerItemOperationDelete
import hr.telleza.services.ae.core.android.model.ActionRequest

/** Element kinds of the server's demo screens (demo/elements, demo/pickers), opened in the logged-in host. */
@RunWith(RobolectricTestRunner::class)
class AdaptiveElementsTest {
    @get:Rule
    val bank = BankServerRule()

    @get:Rule
    val steps = LoginSteps(bank)

    private val app get() = steps.app

    @Test(timeout = 60_000)
    fun formShowsItsInputsAndTypedValuesReachTheScreenData() {
        val screen = open("Payment form and pickers")
        val views = views(screen.view!!)
        assertEquals("Continue", views.filterIsInstance<DelayButton>().single().text.toString())
        val edits = views.filterIsInstance<EditText>()
        edits[0].setText("Maria Petrova")
        edits[1].setText("125")
        edits.filterIsInstance<InputDateEditText>().single().applyDate(2026, 2, 16)
        idle()

        val data = data(screen)
        assertEquals("Maria Petrova", data["demo/name"])
        assertEquals("125.00", data["demo/amount"])
        assertEquals("BGN", data["demo/ccy"])
        assertTrue(data["demo/date"]!!.startsWith("2026-03-16"))
    }

    @Test(timeout = 60_000)
    fun checkboxAndRadioClicksChangeTheirValues() {
        val screen = open("Payment form and pickers")
        val checkbox = views(screen.view!!).filterIsInstance<CheckBox>().single()
        assertEquals("I accept the terms", checkbox.text.toString())
        assertEquals("false", data(screen)["demo/agree"])
        val box = checkbox.buttonDrawable!!.also { assertTrue(it.intrinsicWidth > 0) } // a box is drawn
        val unchecked = box.current

        checkbox.performClick()
        views(screen.view!!).filterIsInstance<TextView>().first { it.text.toString() == "By SMS" }.performClick()
        idle()

        assertEquals("true", data(screen)["demo/agree"])
        assertEquals("sms", data(screen)["demo/delivery"])
        assertNotSame(unchecked, box.current) // the box shows the check
        checkbox.performClick()
        assertEquals("false", data(screen)["demo/agree"])
    }

    @Test(timeout = 60_000)
    fun pagedListShowsTheServersRowsPageByPage() {
        val screen = open("Pickers and charts")
        val list = views(screen.view!!).filterIsInstance<RecyclerView>().first()
        // Two rows a page: the first page, then the next one the list asks for after laying out the first.
        for (i in 0 until 100) {
            idle()
            if (texts(list).contains("Rent")) break
            Thread.sleep(50)
        }
        assertEquals(listOf("Salary", "+2400.00 BGN", "Groceries", "-54.20 BGN", "Rent", "-700.00 BGN"), texts(list))
    }

    @Test(timeout = 60_000)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pipeChartDrawsItsValueInItsColours() {
        val screen = open("Pickers and charts")
        val chart = views(screen.view!!).filterIsInstance<ChartPipeHalfCircleView>().single()
        val bitmap = Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(bitmap))
        // The arc starts at the left end of the half circle, in the data's start colour (#00AFD0).
        val density = chart.resources.displayMetrics.density
        val left = (chart.width / 2 - 110 * density + 8 * density).toInt()
        val y = (110 * density).toInt() - 2
        val colour = (y - 6 until y + 6).map { bitmap.getPixel(left, it) }.first { Color.alpha(it) == 255 }
        assertTrue(Color.red(colour) < 0x20 && Color.green(colour) in 0x90..0xC8 && Color.blue(colour) > 0xB8)
    }

    /** The server's screen that dash/login's row [row] opens, pressed after a login through the app's screens. */
    private fun open(row: String): AEScreenFragment<*, *> {
        steps.loggedIn().press(row)
        val host = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup().get()
        idle()
        return host.supportFragmentManager.fragments.filterIsInstance<AEScreenFragment<*, *>>().last()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun data(screen: AEScreenFragment<*, *>) = screen.getData().associate { (it as KeyValuePair).getKey() to it.value }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.filter { it.isNotEmpty() }

    /** From dash/login: the card's PIN comes sealed from the server; an activation sends a new one, which the PIN then shows; the card details show the sealed details. */
    @Test(timeout = 60_000)
    fun cardDialogsReachTheServer() {
        val host = steps.loggedIn()
        host.press("Card PIN and activation")
        host.press("View PIN")
        assertEquals("2 5 8 0", shownPin(host))
        host.press("Activate card")
        host.shown<ActivateCardDialog>().binding.apply {
            codeLayout.editText!!.setText("1234")
            numberLayout.editText!!.setText("1234")
            confirmButton.performClick()
        }
        until { host.window.decorView.texts().contains("Card C-1 is active") }
        host.onBackPressedDispatcher.onBackPressed()
        until { !host.window.decorView.texts().contains("Card C-1 is active") }
        Thread.sleep(1100) // a row takes one tap a second (by the wall clock)
        host.press("View PIN")
        assertEquals("1 2 3 4", shownPin(host))
        host.press("Card details")
        val details = host.shown<ProductDetailsDialog>()
        assertEquals("Card details", details.binding.titleView.text.toString())
        until { details.requireView().texts().containsAll(listOf("4532 0151 1283 4821", "BG80BNBG96611020345678")) }
    }

    /** From dash/login: the simple picker shows its items, the grid list the server's page, a tree picker tap in either group sets the value; the charts show their titles and bubbles. */
    @Test(timeout = 60_000)
    fun pickersShowTheirItemsAndTakeTapsAndChartsTheirTitles() {
        steps.loggedIn().press("Pickers and charts")
        val pickers = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup().get()
        until { pickers.window.decorView.texts().containsAll(listOf("Pay bills", "Deposits", "Loans", "Insurance", "Electricity")) }
        pickers.press("Electricity")
        pickers.press("Flights")
        assertEquals("flights", data(pickers.findCurrentScreen()!!)["demo/category"])

        pickers.press("Charts, banners and more")
        val more = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup().get()
        until { more.window.decorView.texts().containsAll(listOf("Card limit used", "300 of 1000 BGN")) }
        assertTrue(more.window.decorView.views().filterIsInstance<ChartBubbleView>().single().height > 0)
    }

    /** A bubble chart given five items shows the bubbles it has room for instead of failing. */
    @Test
    fun bubbleChartTakesFiveItems() {
        val chart = View.inflate(app, R.layout.element_ae_chart_bubble, null) as ChartBubbleView
        chart.chartData = ChartBubbleData().apply { items = (1..5).map { n -> ChartBubbleItemData().apply {
            id = "$n"; value = BigDecimal(n * 10); label = "Item $n"
            selectedBgColor = "#2E7D32"; unselectedBgColor = "#C8E6C9"; selectedFgColor = "#FFFFFF"; unselectedFgColor = "#1B5E20"
        } } }
        assertEquals(4, chart.childCount)
    }

    /** The card added to the phone's wallet opens its settings from the wallet screen; back leaves them. */
    @Test(timeout = 60_000)
    fun backLeavesTheWalletCardsSettings() {
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true) // the wallet needs a screen lock
        val host = steps.loggedIn()
        host.press("Card in the phone's wallet")
        host.press("Debit card **** 4821")
        host.press(host.getString(R.string.wallet_add_card))
        Thread.sleep(1100) // a row takes one tap a second (by the wall clock)
        host.press("Add it to the phone's wallet")
        host.shown<WalletSettingsFragment>()
        host.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        host.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
        assertTrue(host.supportFragmentManager.fragments.none { it is WalletSettingsFragment })
    }

    /** The contacts picker lists the phone's contacts by the server's groups and a chosen one sets its value; the multi-select sends the checked items. */
    @Test(timeout = 60_000)
    fun contactsAndMultiSelectDialogsHandOnTheChoice() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        steps.loggedIn().press("Pickers and charts")
        val pickers = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup().get()
        pickers.press("Pay a contact")
        val contacts = pickers.shown<ActionContactsSelectorDialogFragment>().requireView()
        until({ contacts.texts() }) { contacts.texts().containsAll(listOf("Bank clients", "Ana Petrova", "Other contacts")) }
        tap(contacts, "Ana Petrova")
        assertEquals("+359888000002", data(pickers.findCurrentScreen()!!)["demo/contactPhone"])

        pickers.press("Notify me about")
        val topics = pickers.shown<ActionListSelectorDialogFragment>()
        assertEquals("Save", topics.binding.doneButton.text.toString())
        tap(topics.requireView(), "Payments")
        tap(topics.requireView(), "Offers")
        topics.binding.doneButton.performClick()
        until({ pickers.window.decorView.texts() }) { pickers.window.decorView.texts().contains("You will be notified about: payments,offers") }
    }

    /** The multi-select saved a second time hands on only the new choice under its key. */
    @Test(timeout = 60_000)
    fun theMultiSelectSavedAgainHandsOnOnlyTheNewChoice() {
        steps.loggedIn().press("Pickers and charts")
        val pickers = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup().get()
        pickers.press("Notify me about")
        tap(pickers.shown<ActionListSelectorDialogFragment>().requireView(), "Payments")
        pickers.shown<ActionListSelectorDialogFragment>().binding.doneButton.performClick()
        until({ pickers.window.decorView.texts() }) { pickers.window.decorView.texts().contains("You will be notified about: payments") }
        pickers.onBackPressedDispatcher.onBackPressed()
        Thread.sleep(1100) // a row takes one tap a second (by the wall clock)
        pickers.press("Notify me about")
        val topics = pickers.shown<ActionListSelectorDialogFragment>()
        tap(topics.requireView(), "Offers")
        topics.binding.doneButton.performClick()
        val saved = (topics.action as ActionMultiselectDialog).selectAction as ActionRequest
        assertEquals(listOf("payments,offers"), saved.pairs!!.filter { it.getKey() == "demo/topics" }.map { it.value })
    }

    /** The contacts picker shown while the phone is turned comes back, and a contact chosen then sets its value. */
    @Test(timeout = 60_000)
    fun theContactsPickerTakesAChoiceAfterATurn() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        steps.loggedIn().press("Pickers and charts")
        val pickers = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup()
        pickers.get().press("Pay a contact")
        pickers.get().shown<ActionContactsSelectorDialogFragment>()
        pickers.recreate()
        val contacts = pickers.get().shown<ActionContactsSelectorDialogFragment>().requireView()
        until({ contacts.texts() }) { contacts.texts().contains("Ana Petrova") }
        tap(contacts, "Ana Petrova")
        assertEquals("+359888000002", data(pickers.get().findCurrentScreen()!!)["demo/contactPhone"])
    }

    /** The multi-select shown while the phone is turned comes back and saves the item checked then. */
    @Test(timeout = 60_000)
    fun theMultiSelectSavesAfterATurn() {
        steps.loggedIn().press("Pickers and charts")
        val pickers = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup()
        pickers.get().press("Notify me about")
        pickers.get().shown<ActionListSelectorDialogFragment>()
        pickers.recreate()
        val topics = pickers.get().shown<ActionListSelectorDialogFragment>()
        tap(topics.requireView(), "Payments")
        topics.binding.doneButton.performClick()
        until({ pickers.get().window.decorView.texts() }) { pickers.get().window.decorView.texts().contains("You will be notified about: payments") }
    }

    /** The server takes the simple picker's first item away: the next one shows in its place. */
    @Test(timeout = 60_000)
    fun aSimplePickerShowsTheNextItemInPlaceOfARemovedOne() {
        steps.loggedIn().press("Pickers and charts")
        val pickers = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup().get()
        val quick = pickers.findCurrentScreen()!!.findElement("demo/quick")!!.view
        until { quick.texts() == listOf("Pay bills") }
        pickers.findCurrentScreen()!!.handleAction(ActionPickerOperation().apply {
            key = "demo/quick"
            operations = listOf(PickerItemOperationDelete().apply { elementIdList = mutableListOf("bills") })
        })
        until({ quick.texts() }) { quick.texts() == listOf("Top up a phone") }
    }

    /** A contact added from the contacts picker is found by its search once the picker has reloaded. */
    @Test(timeout = 60_000)
    fun theContactsSearchFindsAContactAddedWhileThePickerIsOpen() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        steps.loggedIn().press("Pickers and charts")
        val pickers = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup().get()
        pickers.press("Pay a contact")
        val dialog = pickers.shown<ActionContactsSelectorDialogFragment>()
        val search = dialog.requireView().views().filterIsInstance<SearchView>().single()
        val list = dialog.requireView().views().filterIsInstance<RecyclerView>().single()
        // The contacts in the list's rows (not all of them are laid out in the dialog's height)
        val listed = { (list.adapter as ContactPickerAdapter).currentList.filterIsInstance<ContactPickerItem.ContactItem>().map { it.text } }
        until(listed) { listed() == listOf("Ana Petrova", "Georgi Ivanov") }
        search.setQuery("Ana", false)
        until(listed) { listed() == listOf("Ana Petrova") }
        search.setQuery("", false)
        until(listed) { listed() == listOf("Ana Petrova", "Georgi Ivanov") }
        try {
            PhoneContacts.added += "Maria Dimitrova" to "+359899333444"
            dialog.onActivityResult(1, Activity.RESULT_OK, null) // saved in the phone's contacts editor
            until(listed) { listed() == listOf("Ana Petrova", "Georgi Ivanov", "Maria Dimitrova") }
            search.setQuery("Maria", false)
            until(listed) { listed() == listOf("Maria Dimitrova") }
        } finally {
            PhoneContacts.added.clear()
        }
    }

    /** demo/more's balances group: the account pairs that the server sends with it reach the screen (a label that one of them shows). */
    @Test(timeout = 60_000)
    fun anAsyncGroupsPairsReachTheScreen() {
        val more = more()
        until({ more.window.decorView.texts() }) { more.window.decorView.texts().containsAll(listOf("Balances", "Current account 1520.40 BGN")) }
    }

    /** demo/more's web page: a file chooser that the user cancels hands the page no file. */
    @Test(timeout = 60_000)
    fun aCancelledFileChooserHandsThePageNoFile() {
        val more = more()
        val page = more.window.decorView.views().filterIsInstance<WebView>().single()
        val chosen = mutableListOf<Array<Uri>?>()
        page.webChromeClient!!.onShowFileChooser(page, ValueCallback { chosen += it }, null)
        shadowOf(more).receiveResult(shadowOf(more).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf<Array<Uri>?>(null), chosen)
    }

    /** dash/login's "Pickers and charts", then its "Charts, banners and more" (demo/more). */
    private fun more(): BulbankAEScreenManagerActivity {
        steps.loggedIn().press("Pickers and charts")
        Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup().get()
            .press("Charts, banners and more")
        return Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, started(BulbankAEScreenManagerActivity::class.java)).setup().get()
            .also { more -> until { more.window.decorView.texts().contains("Card limit used") } }
    }

    /** The view PIN dialog's PIN while its show button is held. */
    private fun shownPin(host: FragmentActivity): String {
        val dialog = host.shown<ViewPINDialog>()
        until { dialog.binding.textPIN.text.let { it.isNotEmpty() && '_' !in it } } // the PIN has come: no placeholder left
        dialog.binding.buttonShowPIN.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        return dialog.binding.textPIN.text.toString().also { dialog.binding.cancelButton.performClick(); idle() }
    }

    private fun tap(root: View, text: String) {
        var view: View = root.views().filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        idle()
    }

    /** The phone's contacts (Robolectric has no contacts provider): a bank client and another. */
    class PhoneContacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(projection!!).apply {
                (listOf("Ana Petrova" to "+359888000002", "Georgi Ivanov" to "+359877111222") + added).forEachIndexed { id, (name, phone) ->
                    addRow(projection.map { mapOf(Phone.CONTACT_ID to id, Phone.DISPLAY_NAME to name, Phone.HAS_PHONE_NUMBER to 1,
                        Phone.NUMBER to phone, Phone.MIMETYPE to Phone.CONTENT_ITEM_TYPE)[it] })
                }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /** Contacts added in the phone's contacts editor while a test runs. */
            val added = mutableListOf<Pair<String, String>>()
        }
    }
}
