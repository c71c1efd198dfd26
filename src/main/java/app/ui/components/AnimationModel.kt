package app.ui.components

import app.base.AbstractAdaptiveElement
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEAnimation

/**
 * Animation component model
 */
class AnimationModel(
    screen: ScreenView,
    model: AEAnimation
) : AbstractAdaptiveElement(screen, model)
