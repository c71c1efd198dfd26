/*
 * Hosts a group's content above a footer built from the model's optional footer element, and keeps
 * the content from being covered by it. bind() first creates and binds the footer through the
 * injected factory into the frame. It then waits for one layout pass to read the frame's measured
 * height and adds that height to the container's bottom padding. groupView exposes the container,
 * while the frame holds only the footer.
 */
package app.groupview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import app.viewmodel.Availability
import app.group.AbstractGroupElement
import app.ui.binding.LayoutFrameBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupElevatedFooter
import ae.tormerix.AdaptiveElementFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import res.LayoutIds

class ElevatedFooterView(
     screen: ScreenView,
     override val model: AEGroupElevatedFooter,
     parent: ViewGroup
) : AbstractGroupElement(screen, model, parent),
     KoinComponent, Availability {

     override val binding: LayoutFrameBinding = DataBindingUtil.inflate(LayoutInflater.from(screen.context), LayoutIds.view_adaptive_group_elevated_footer, parent, false)

     /**
      * Resolved lazily through Koin on first use, so the factory must be registered before bind()
      * runs.
      */
     private val factory by inject<AdaptiveElementFactory>()

     override fun bind() {
          super.bind()
          val footerElement = model.footerElement
          if (footerElement != null) {
               val footer = factory.create(screen, footerElement, binding.frame)
               footer.bind()
               binding.frame.addView(footer.view)
          }

          // Once the footer is measured, pad the content so it is not hidden behind the footer
          binding.frame.viewTreeObserver.addOnGlobalLayoutListener(
                  object : ViewTreeObserver.OnGlobalLayoutListener {
                       override fun onGlobalLayout() {
                            // The listener is removed first so the padding grows only once for
                            // each bind(); for example, a bottom padding of 16 px and a 120 px
                            // footer give 136 px.
                            binding.frame.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            binding.container.setPaddingRelative(
                                    binding.container.paddingStart,
                                    binding.container.paddingTop,
                                    binding.container.paddingEnd,
                                    binding.container.paddingBottom + binding.frame.measuredHeight
                            )
                       }
                  },
          )
     }

     fun getViewBinding(): LayoutFrameBinding = binding

     override val groupView: ViewGroup get() = binding.container
}
