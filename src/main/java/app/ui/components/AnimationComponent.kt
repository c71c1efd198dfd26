/*
 * Shows a Lottie animation for an AEAnimation model, choosing the source by the model's file type:
 * a URL read on an IO coroutine, Base64 JSON decoded in place, or a named asset. Fetched and
 * decoded JSON both go through loadAnimation, which parses asynchronously and then plays the
 * composition or hides the view if parsing fails. A missing asset also hides the view. Visibility
 * is delegated to an AnimationModel resolved lazily through Koin, and the component adds no data.
 */
package app.ui.components

import android.content.ComponentCallbacks
import android.util.Base64
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.base.AbstractAdaptiveView
import app.event.KeyValuePairList
import app.flags.StringIds
import app.model.ElementView
import app.ui.binding.AnimationBinding
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.FileEmb
import hr.telleza.services.ae.core.android.model.FileURL
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEAnimation
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoinScope
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/**
 * Animation component for Lottie JSON animations
 */
class AnimationComponent(
    screen: ScreenView,
    model: AEAnimation
) : AbstractAdaptiveView<AEAnimation>(screen, model) {

    /**
     * Inflated at construction, so bind and loadAnimation can reach animationView without a null
     * check.
     */
    override val binding: AnimationBinding = inflateBinding(StringIds.LAYOUT_ANIMATION) as AnimationBinding

    // Resolved from the screen's Koin scope when available, else from the root scope
    private val modelLazy: Lazy<AnimationModel> = run {
        // The lambda defers building the parameters until Koin actually creates the
        // AnimationModel, which hands it the screen and this model.
        val parameters = { parametersOf(this.screen, this.model) }
        if (this.screen is ComponentCallbacks) {
            (this.screen as ComponentCallbacks).getKoinScope().inject<AnimationModel>(parameters = parameters)
        } else {
            // Either branch yields a Lazy, so no resolution happens until element or elementView
            // is first read.
            GlobalContext.get().inject<AnimationModel>(parameters = parameters)
        }
    }
    
    override val elementView: ElementView
        get() = element
    /**
     * Both element properties return the same lazily resolved instance, and the first read
     * triggers the Koin lookup.
     */
    override val element: AnimationModel
        get() = modelLazy.value

    override fun bind() {
        super.bind()
        
        // autoPlay only sets infinite repeat. Playback is started by loadAnimation or the asset
        // branch either way, so with autoPlay false the animation still plays with the view's
        // existing repeat count.
        val autoPlay = (model as AEAnimation).autoPlay
        
        if (autoPlay) {
            binding.animationView.repeatCount = LottieDrawable.INFINITE
        }
        
        val animationView = binding.animationView
        val fileModel = (model as AEAnimation).animation

        // FileURL and FileEmb are checked first, and any other file type falls through to an asset
        // lookup by fileName.
        when (fileModel) {
            is FileURL -> {
                // Load animation from URL
                screen.lifecycleScope.launch(Dispatchers.IO) {
                    // Any exception from building or reading the URL gives null, and the null
                    // skips loading, so the view is left as it was.
                    val json = try {
                        val url = URL(((model as AEAnimation).animation as FileURL).url)
                        url.readText()
                    } catch (e: Exception) {
                        "File not hosted on link: ${((model as AEAnimation).animation as FileURL).url}"
                        null
                    }

                    json?.let {
                        // loadAnimation touches the binding, so it is called back on the main
                        // dispatcher. The launch is tied to the screen's lifecycleScope and is
                        // cancelled with it.
                        withContext(Dispatchers.Main) {
                            loadAnimation(it)
                        }
                    }
                }
            }

            is FileEmb -> {
                // Load animation from embedded data
                val animationJson = Base64.decode(fileModel.data, Base64.DEFAULT).toString(Charsets.UTF_8)
                loadAnimation(animationJson)
            }

            else -> {
                // Load animation from assets
                val fileName = (model as AEAnimation).animation.fileName
                // assets.list("") returns only the names at the assets root, so fileName must
                // match one of them exactly: "anim/a.json" is not found when the root lists
                // "anim".
                if (animationView.resources.assets.list("")?.contains(fileName) == true) {
                    animationView.setAnimation(fileName)
                    animationView.playAnimation()
                } else {
                    // GONE rather than INVISIBLE, so the empty view takes no layout space.
                    animationView.visibility = View.GONE
                }
            }
        }
    }


    private fun loadAnimation(json: String) {
        val animationView = binding.animationView

        // A null cache key keeps the parsed composition out of Lottie's cache, so the same JSON is
        // parsed again on each bind.
        val task = LottieCompositionFactory.fromJsonString(json, null)
        // On success the listener sets the composition and starts playback, and on failure it
        // hides the view.
        task.addListener { composition ->
            setCompositionIfPresent(animationView, composition)
        }

        task.addFailureListener { error ->
            hideOnError(animationView, error)
        }
    }
    
    override fun isVisible(): Boolean = 
        element.isVisible()
    
    /**
     * Returns a fresh empty list, so the passed list is neither changed nor returned.
     */
    override fun addDataTo(data: KeyValuePairList): KeyValuePairList {
        // Animation components don't contribute data
        return KeyValuePairList()
    }
    
    companion object {
        private fun setCompositionIfPresent(lottieView: LottieAnimationView, composition: LottieComposition?) {
            // A null composition is skipped, which leaves the view empty but still visible.
            composition?.let {
                lottieView.setComposition(it)
                lottieView.playAnimation()
            }
        }

        private fun hideOnError(lottieView: LottieAnimationView, error: Throwable) {
            // The error is not used, and a parse failure only hides the view.
            lottieView.visibility = View.GONE
        }
    }
}
