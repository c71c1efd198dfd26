/*
 * Binds a grid banner card. The height is taken from the model in dp, falling back to wrap
 * content. A one-shot global layout listener waits until the container has been laid out, then
 * loads the banner image into it and shows an optional notification badge over it. A click runs
 * the banner's click action through the injected ActionHandler.
 */
package app.ui.holder

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.action.ActionHandler
import app.ui.binding.GridBannerBinding
import app.ui.dpToPxInt
import app.ui6.NotificationBadgeDrawable
import hr.telleza.services.ae.core.android.model.ListElement
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ImgFilterNotificationBadge
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LEGridBanner
import image.ImageFactory

class GridBannerViewHolder(context: Context, override val binding: GridBannerBinding, actionHandler: ActionHandler)
    : BaseListViewHolder(context, binding, actionHandler) {

    /**
     * Kept as a non-null reference because the inherited actionHandler property is nullable.
     */
    private val clickActionHandler = actionHandler

    companion object Factory {
        @JvmStatic
        fun create(context: Context, actionHandler: ActionHandler, parent: ViewGroup) : GridBannerViewHolder {
            val binding = GridBannerBinding.inflate(LayoutInflater.from(context), parent, false)
            return GridBannerViewHolder(context, binding, actionHandler)
        }
    }

    override fun bind(element: ListElement?, position: Int) {
        bindBanner(element as LEGridBanner?, position)
    }

    fun bindBanner(banner: LEGridBanner?, position: Int) {
        super.bind(banner, position)

        // Binds the banner before the image work, because the listener below only runs after a
        // later layout pass.
        binding.setBanner(banner)

        // if 'height' attribute is set, update cardView's height with calculated pixels
        binding.cardView.layoutParams.apply {
            // A null banner or null height resets to WRAP_CONTENT, so a recycled card never keeps
            // an earlier banner's fixed height.
            height = banner?.height?.let { dpToPxInt(it, binding.cardView.context) }
                     ?: ViewGroup.LayoutParams.WRAP_CONTENT
        }.also {
            // Reassigning layoutParams requests a new layout, which in-place mutation alone does
            // not.
            binding.cardView.layoutParams = it
        }

        val view = binding.container

        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so the image and badge are set
                // once per bind even though global layout fires repeatedly.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val content = view as ConstraintLayout

                banner?.image?.let { imgInfo ->
                    ImageFactory.getSettings().createRequest(imgInfo, binding.container.context).into(binding.container)

                    binding.imageView.apply {
                        // The badge is shown only when the image has a filter of this type name
                        // and its type is not "ImageRes". Otherwise the badge view is hidden.
                        val badgeFlt = imgInfo.filters?.firstOrNull { flt -> flt.typeName == "ImgFilterNotificationBadge" }
                        visibility = if (badgeFlt != null && imgInfo.type != "ImageRes") View.VISIBLE else View.GONE

                        if (visibility == View.VISIBLE) {
                            // If a filter has the name but not the class, the view stays visible
                            // with whatever drawable it already had.
                            val notificationBadge = badgeFlt as? ImgFilterNotificationBadge
                            notificationBadge?.let { nb ->
                                val img = Bitmap.createBitmap(dpToPxInt(32, context), dpToPxInt(32, context), Bitmap.Config.ARGB_8888)
                                setImageDrawable(NotificationBadgeDrawable(context, img, nb.badge))
                            }
                        }
                    }
                }
            }
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Reads the element stored by the last bind, so it acts on whichever banner the row currently
     * shows.
     */
    fun onBannerClick() {
        val banner = element as LEGridBanner?
        banner?.clickAction?.let { clickActionHandler.handleAction(it) }
    }
}
