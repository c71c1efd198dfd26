/*
 * Shows one POI in an inflated detail layout. setData fills the summary (distance and type label)
 * and shows the switcher's first child. setPOIDetails then replaces the working-hours and contact
 * rows and shows the second child. Both calls clear earlier rows first, so repeated calls never
 * stack rows. Contact rows are clickable: they open a call dialog or an intent by contact type and
 * report each action through the optional Listener.
 */
package hr.telleza.android.muci.ui.widget.lbs

import app.ui.binding.DualTextBinding
import app.ui.binding.ProductDetailBinding
import app.ui.binding.SimpleBinding
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.flags.AppConfig
import app.flags.isDisclaimerVisible
import app.flags.isWorkingHoursHidden
import app.flags.StringResources
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIContact
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIDetails
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIWorkingHours
import app.icons.IconResources
import app.icons.formatDistance
import poi.PoiItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.utils.AppSettings
import app.utils.startActivitySafely

class LBSDetailsView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyle: Int = 0
) : hr.telleza.android.muci.ui.widget.lbs.LBSBaseCollapsedView(context, attrs, defStyle), KoinComponent {

    private val binding : ProductDetailBinding
    /**
     * Injected through Koin; supplies the icon and label resource ids and the map-button flag.
     */
    private val lbsMapOptionsManager: IconResources by inject()
    /**
     * Stays null until setListener is called; every callback is skipped while it is null.
     */
    private var listener : Listener? = null

    override fun getAnchoredView(): View {
        return binding.rootLayout
    }

    override fun getCollapsedView(): View? {
        return null
    }

    override fun getScrollView(): View {
        return binding.scrollView
    }

    interface Listener {
        fun onBackClicked()
        fun onPhoneClicked()
        fun onWebClicked()
        fun onPoiShown(id : String)
        fun onEmailClicked()
        fun onMeetingClicked(link : String)
    }

    init {
        val inflater = LayoutInflater.from(context)
        binding = ProductDetailBinding.inflate(inflater, this, true)

        // When enabled, oldPriceText and the top divider become visible, and tapping the text
        // reports onBackClicked.
        if (lbsMapOptionsManager.isMapButtonEnabled()) {
            binding.oldPriceText.visibility = View.VISIBLE
            binding.dividerTop.visibility = View.VISIBLE
            binding.oldPriceText.setOnClickListener {
                onButtonClicked()
            }
        }
    }

    private fun onButtonClicked() {
        listener?.onBackClicked()
    }

    fun setListener(listener : Listener) {
        this.listener = listener
    }

    fun setData(poiItem : PoiItem) {
        binding.setViewModel(poiItem)
        binding.hintText.text = formatDistance(poiItem.distance)
        binding.actionText.text = poiItem.getTypeLabel()
        // Shows the summary page; setPOIDetails later switches to page 1 once details are
        // available.
        binding.switcher.displayedChild = 0

        clearPoiItems()
        // Reported only after the previous POI's rows are cleared, so the detail rows never belong
        // to an older item.
        listener?.onPoiShown(poiItem.id)
    }

    fun setPOIDetails(data : POIDetails)   {
        clearPoiItems()
        setPOIHours(data.workingHours)
        setPOIContacts(data.contacts)
        binding.switcher.displayedChild = 1
    }

    /**
     * Builds the URI by plain concatenation: value "123" with scheme "tel:" gives "tel:123". The
     * empty default leaves web values unchanged.
     */
    private fun openUri(value : String, scheme : String = "") {
        startActivitySafely(context, Intent(Intent.ACTION_VIEW, Uri.parse("$scheme$value")))
    }

    private fun setPOIHours(hours : POIWorkingHours?) {
        // A null hours object changes nothing, so visibilities set by an earlier call remain.
        hours?.let {
            val isDisclaimerVisible = AppConfig.isDisclaimerVisible
            // The disclaimer needs both the config flag and a non-null note.
            val isDisclaimerEnabled = isDisclaimerVisible && it.note != null

            if (isDisclaimerEnabled) {
                it.note?.let { note -> binding.unitText.text = note }
                binding.unitText.visibility = View.VISIBLE
            } else {
                binding.unitText.visibility = View.GONE
            }

            val isWorkingHoursEnabled = it.days.isNotEmpty() && !AppConfig.isWorkingHoursHidden

            // The spacers form a table. Hours alone show spaceMiddle and spaceBottom. The
            // disclaimer alone shows only spaceBottom. Both together show spaceExtra and spaceTop.
            // With neither, all spacers are hidden.
            binding.buttonLayout.visibility = if (isWorkingHoursEnabled) View.VISIBLE else View.GONE
            binding.dividerBottom.visibility = if (isWorkingHoursEnabled) View.VISIBLE else View.GONE
            binding.spaceMiddle.visibility = if (isWorkingHoursEnabled && !isDisclaimerEnabled) View.VISIBLE else View.GONE
            binding.spaceExtra.visibility = if (isWorkingHoursEnabled && isDisclaimerEnabled) View.VISIBLE else View.GONE
            binding.spaceTop.visibility = if (isWorkingHoursEnabled && isDisclaimerEnabled) View.VISIBLE else View.GONE
            binding.spaceBottom.visibility = if (isWorkingHoursEnabled != isDisclaimerEnabled) View.VISIBLE else View.GONE
            binding.subtitleText.text = it.title

            // Rows are appended after buttonLayout's first child, which clearPoiItems keeps.
            it.days.forEach { entry ->
                addHoursRow(entry)
            }
        }
    }

    private fun setPOIContacts(contacts : List<POIContact>?) {
        contacts?.forEach {
            // Unknown types get icon id 0 but still get a row.
            val icon = when (it.type) {
                // Meeting contacts are shown only when a meeting link is configured
                "meeting" ->
                    if (AppSettings.getInstance(context).getMeetingLink().isNullOrBlank()) return@forEach
                    else lbsMapOptionsManager.getMeetingIcon()
                "email" -> lbsMapOptionsManager.getEmailIcon()
                "tel" -> lbsMapOptionsManager.getPhoneIcon()
                "web" -> lbsMapOptionsManager.getWebIcon()
                else -> 0
            }

            addContactRow(icon, it)
        }
    }

    private fun clearPoiItems() {
        // All contact rows are removed so a new POI starts with none.
        binding.detailsLayout.removeAllViews()

        binding.buttonLayout.apply {
            val count = childCount

            // Keep the first child, remove the added rows
            if (count > 1) {
                // Example: with 4 children, removeViews(1, 3) leaves only index 0.
                removeViews(1, count - 1)
            }
        }
    }

    private fun addHoursRow(pair : KeyValuePair) {
        // Inflated with attachToParent true, so the row is appended to buttonLayout immediately.
        val rowBinding = DualTextBinding.inflate(LayoutInflater.from(context), binding.buttonLayout, true)
        rowBinding.firstText.text = pair.getKey()
        rowBinding.secondText.text = pair.value
    }

    private fun addContactRow(icon: Int, contact: POIContact) {
        val inflater = LayoutInflater.from(context)
        val rowBinding = SimpleBinding.inflate(inflater, binding.detailsLayout, true)
        rowBinding.imageView.setImageResource(icon)
        rowBinding.titleText.text = contact.label
        val note = contact.note

        // Rows are freshly inflated each time, so only the blank case needs to change visibility.
        if (!note.isNullOrBlank()) {
            rowBinding.subtitleText.text = contact.note
        } else {
            rowBinding.subtitleText.visibility = View.GONE
        }

        rowBinding.root.setOnClickListener {
            // A contact with a null value does nothing when tapped.
            contact.value?.let { value ->
                onContactClicked(value, contact.type)
            }
        }
    }

    private fun onContactClicked(value: String, type: String?) {
        // Phone numbers go through a confirmation dialog, but onPhoneClicked fires as soon as the
        // dialog opens, before the user confirms. Meeting links are only forwarded to the
        // listener, and other types are ignored.
        when (type) {
            "tel" -> {
                showCallDialog(value)
                listener?.onPhoneClicked()
            }
            "web" -> {
                openUri(value)
                listener?.onWebClicked()
            }
            "email" -> {
                openUri(value, "mailto:")
                listener?.onEmailClicked()
            }
            "meeting" -> listener?.onMeetingClicked(value)
        }
    }

    private fun PoiItem.getTypeLabel() : String {
        // Precedence is: type 1 with "dnt" gives the dnt label, any other type 1 gives the POI
        // label, type 2 with "business" gives the business label, and everything else gets the
        // default. The chosen resource id is resolved to text here.
        return this@LBSDetailsView.resources.getString(
            if (type == 1 && services.contains("dnt")) lbsMapOptionsManager.getDntLabel()
            else if (type == 1) lbsMapOptionsManager.getPoiTypeLabel()
            else if (type == 2 && services.contains("business")) lbsMapOptionsManager.getBusinessLabel()
            else lbsMapOptionsManager.getDefaultLabel()
        )
    }

    private fun showCallDialog(phoneNumber: String) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(StringResources.callDialogTitle)
        builder.setMessage(phoneNumber)
        builder.setPositiveButton(StringResources.callDialogConfirm) { _, _ ->
            onCallConfirmed(phoneNumber)
        }
        // The null listener makes Cancel simply dismiss the dialog.
        builder.setNegativeButton(StringResources.callDialogCancel, null)
        builder.show()
    }

    private fun onCallConfirmed(phoneNumber: String) {
        openUri(phoneNumber,"tel:")
    }
}
