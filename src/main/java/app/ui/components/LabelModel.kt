/*
 * Pairs an AELabel with its screen as an AbstractAdaptiveElement, adding no members.
 */
package app.ui.components

import app.base.AbstractAdaptiveElement
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabel

class LabelModel(
    screen: ScreenView, model: AELabel
) : AbstractAdaptiveElement(screen, model)
