/*
 * Chooses the fragment for a screen by its typeName string, casts the screen to the matching model
 * type and passes it to that fragment's builder together with screenData. The modal builder is the
 * only one that also receives the context. clearAll runs the base cleanup first and then empties
 * the shared cache.
 */
package hr.telleza.android.muci.ui.adaptive.screens

import android.content.Context
import android.util.ArrayMap
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.android.ae.core.screens.ScreenFragmentFactory as AEScreenFactory
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenBottomNavigation
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenGenerateCode
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenModal
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenModalPullUp
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenPanel
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenParallax
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenSwipeableHeaders

object ScreenFragmentFactory : AEScreenFactory {

	/**
	 * Starts with room for 5 entries. As a member of a singleton object it is shared by every
	 * caller, and it is emptied only by clearAll.
	 */
	val cache: MutableMap<String, Any> = ArrayMap(5)

	override fun createFragment(screen: AEScreenAbstract, screenData: AEScreenData, context: Context): AEScreenFragment<*, *> {

		// The cast trusts typeName. A typeName that does not match the model's class throws
		// ClassCastException, and an unlisted typeName throws IllegalStateException.
		return when (screen.typeName) {
			"AEScreenPanel" -> AEScreenPanelFragment.newInstance(screen as AEScreenPanel, screenData)
			"AEScreenBottomNavigation" -> AEScreenBottomNavigationFragment.create(
				screen as AEScreenBottomNavigation,
				screenData
			)
			"AEScreenGenerateCode" -> AEScreenGenerateCodeFragment.create(
				screen as AEScreenGenerateCode,
				screenData
			)
			"AEScreenModal" -> AEScreenModalFragment.create(
				screen as AEScreenModal,
				screenData,
				context
			)
			"AEScreenModalPullUp" -> AEScreenModalPullUpFragment.newInstance(
				screen as AEScreenModalPullUp,
				screenData
			)
			"AEScreenSwipeableHeaders" -> AEScreenSwipeableHeadersFragment.newInstance(
				screen as AEScreenSwipeableHeaders,
				screenData
			)
			"AEScreenParallax" -> AEScreenParallaxFragment.create(
				screen as AEScreenParallax,
				screenData
			)
			else -> throw IllegalStateException("Screen type not supported")
		}
	}

	override fun clearAll() {
		super.clearAll()
		cache.clear()
	}
}
