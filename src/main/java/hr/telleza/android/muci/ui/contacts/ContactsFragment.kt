/*
 * Builds a contacts screen whose rows come from a menu resource named in the fragment's arguments,
 * turning each menu item into an inflated row with its icon, title and condensed title. Each row
 * takes its menu item's id as its view id and this fragment as its click listener, so onClick can
 * dispatch on that id to open a phone, mail or web URI and then report the tap through
 * analyticsProvider. The Factory companion hands out the registry's contacts screen with its
 * arguments filled in; those arguments must be set before init runs, because the title, the menu
 * and the lazily read forGetCode flag all come from them.
 */
package hr.telleza.android.muci.ui.contacts

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import app.ui.binding.ContactsFragmentBinding
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.telleza.android.muci.ui.base.BaseFragment
import hr.telleza.android.muci.ui.lbs.LBSActivity
import resources.R
import app.utils.AppSettings.uciApplication

/**
 * Contacts screen.
 */
open class ContactsFragment : BaseFragment<ContactsFragmentBinding>(), View.OnClickListener {
    /**
     * Computed once, on first access, from forGetCode and isBanking(); a later change to either is
     * not reflected.
     */
    override val pageName: String? by lazy { analyticsProvider.getStatusText(forGetCode, isBanking()) }
    override val typologyPage: String? by lazy { analyticsProvider.getSessionId() }
    /**
     * Read once and then cached; false when there are no arguments or the key is absent.
     */
    val forGetCode by lazy { arguments?.getBoolean("isForGetCode") == true }

    /**
     * False whenever the fragment is not attached to a context or uciApplication yields null.
     */
    val isAppEnabled: Boolean get() = context?.let { uciApplication(it) }?.isFeatureOneEnabled ?: false

    override fun getLayoutResId(): Int = R.layout.fragment_contacts

    override fun init(savedInstanceState: Bundle?) {
        binding.setFragment(this)

        binding.mEmptyText.text = arguments?.getString("title") ?: resources.getString(R.string.title_contacts)
        // The default menu applies only when there are no arguments at all; a Bundle that lacks
        // the key returns 0 from getInt.
        val menuId = arguments?.getInt("menuResId") ?: R.menu.contacts_taskbar_mnu
        val inflater = MenuInflater(context)
        // The PopupMenu is never shown; it only supplies an empty Menu for MenuInflater to fill.
        val dummy = PopupMenu(context, null)
        val menu = dummy.menu
        inflater.inflate(menuId, menu)

        val layoutInflater = LayoutInflater.from(context)
        val topLayout = binding.mTopLayout
        // Clearing first keeps rows from being duplicated if init runs again on the same binding.
        topLayout.removeAllViews()
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val itemView = layoutInflater.inflate(R.layout.contacts_item, binding.mTopLayout, false)
            itemView.findViewById<ImageView>(R.id.contacts_item_icon).background = menuItem.icon
            itemView.findViewById<TextView>(R.id.contacts_item_new_title).text = menuItem.title
            val titleTextView = itemView.findViewById<TextView>(R.id.contacts_item_title)

            // A row whose condensed title matches the e-mail string hides its secondary title,
            // while every other row shows the condensed title there.
            if (menuItem.titleCondensed == getString(R.string.title_contacts_e_mail)) {
                titleTextView.visibility = View.GONE
            } else {
                titleTextView.text = menuItem.titleCondensed
            }
            setTitleAppearance(titleTextView, menuItem.itemId)

            // onClick relies on this id to tell which menu item was tapped.
            itemView.id = menuItem.itemId
            itemView.setOnClickListener(this)

            topLayout.addView(itemView)
        }
    }

    /**
     * Only the contacts_item_alternative_resource row gets the active text style; every other id
     * gets the plain style.
     */
    fun setTitleAppearance(titleView: TextView, itemId: Int) {
        val style = if (itemId == R.id.contacts_item_alternative_resource) {
            R.style.contactsItemTitleNeoBankActiveTextAppearance
        } else {
            R.style.contactsItemTitleNeoBankTextAppearance
        }
        titleView.setTextAppearance(titleView.context, style)
    }

    /**
     * Ids not listed below are ignored. In each branch the analytics call runs whether or not an
     * app was found to open the link.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.contacts_item_phone_fixed -> {
                startContactActivity("tel:" + getString(R.string.contact_mob_phone_number))
                analyticsProvider.setControlsVisible(forGetCode, isBanking())
            }
            R.id.contacts_item_phone_mobile -> {
                // This is the only branch that tells the user when no app can handle the link; the
                // other branches do nothing in that case.
                startContactActivity("mailto:" + getString(R.string.contact_e_mail)) {
                    Toast.makeText(context, getString(R.string.utils_app_not_found), Toast.LENGTH_SHORT).show()
                }
                analyticsProvider.hidePanel()
            }
            R.id.contacts_item_phone_local -> {
                val uri = getString(R.string.contact_facebook_link)
                startContactActivity(uri)
                analyticsProvider.setFullscreen(forGetCode)
            }
            R.id.contacts_item_phone_special -> {
                val uri = getString(R.string.contact_instagram_link)
                startContactActivity(uri)
                analyticsProvider.clearCache()
            }
            R.id.contacts_item_cro -> {
                startContactActivity("tel:" + getString(R.string.contact_mob_phone_from_abroad))
                analyticsProvider.setButtonsEnabled(forGetCode, isBanking())
            }
            R.id.contacts_item_cbrs -> {
                startContactActivity("tel:" + getString(R.string.contact_emergency_phone))
                analyticsProvider.collapsePanel()
            }
            R.id.contacts_item_english -> {
                val uri = getString(R.string.contact_linkedin_link)
                startContactActivity(uri)
                analyticsProvider.hideWeather()
            }
            R.id.contacts_item_cro_eng -> {
                val uri = getString(R.string.contact_youtube_link)
                startContactActivity(uri)
                analyticsProvider.centerMap()
            }
            R.id.contacts_item_public_1 -> {
                val uri = getString(R.string.contact_public_1_link)
                startContactActivity(uri)
                analyticsProvider.showError()
            }
            R.id.contacts_item_public_2 -> {
                val uri = getString(R.string.contact_public_2_link)
                startContactActivity(uri)
                analyticsProvider.showWeather()
            }
            R.id.contacts_item_public_3D -> {
                val uri = getString(R.string.contact_3D_secure_link)
                startContactActivity(uri)
                analyticsProvider.hideDetails()
            }
        }
    }

    fun openLocationScreen() {
        analyticsProvider.setEnabledState(forGetCode, isBanking())

        // The extra marks the location screen as being opened from a public screen.
        val intent = Intent(context, LBSActivity::class.java)
        intent.putExtra("IS_PUBLIC_SCREEN", true)
        startActivity(intent)
    }

    /**
     * Opens url with ACTION_VIEW only if some activity resolves it, and otherwise runs
     * notFoundBlock. When the fragment is detached, nothing happens and notFoundBlock is not
     * called.
     */
    fun startContactActivity(url: String, notFoundBlock: (() -> Unit)? = null) {
        context?.let { ctx ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (intent.resolveActivity(ctx.packageManager) != null) {
                ctx.startActivity(intent)
            } else {
                notFoundBlock?.invoke()
            }
        }
    }

    companion object Factory {
        /**
         * Returns the fragment that screenRegistry provides and replaces its arguments; the keys
         * written here are the ones read in init and by forGetCode.
         */
        fun newInstance(
                context: Context,
                menuResId: Int,
                title: String?,
                forGetCode: Boolean
        ): ContactsFragment =
                UciBaseApplication.getInstance(context).screenRegistry.contactsScreen.apply {
                    arguments = Bundle().apply {
                        putInt("menuResId", menuResId)
                        putString("title", title)
                        putBoolean("isForGetCode", forGetCode)
                    }
                }
    }
}
