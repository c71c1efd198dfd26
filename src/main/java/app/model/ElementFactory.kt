/*
 * Maps an element's typeName string to the view class that renders it, so screens build their
 * element views through one dispatch point. The two wrappers and create itself give the same
 * result. The AdaptiveProvider extensions reach the factory by casting the provider's store. Any
 * type name not listed falls back to UnknownElementView, so a new model type needs its own branch
 * here to get a real view.
 */
package app.model

import android.view.ViewGroup
import app.extensions2.AdaptiveProvider
import app.group.AsyncGroupView
import app.group.ConstraintGroupView
import app.group.HorizontalGroupView
import app.group.ProtectedAsyncGroupView
import app.group.PublicAsyncGroupView
import app.group.ValidatorGroupView
import app.group.VerticalGroupView
import app.screens.group.BaseDecorator
import app.screens.group.ClickActionDecorator
import app.screens.group.ConstraintDecorator
import app.screens.group.LongClickActionDecorator
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEBroadcastReceiver
import hr.telleza.services.ae.core.android.model.AEDecorator
import hr.telleza.services.ae.core.android.model.AEDecoratorAction
import hr.telleza.services.ae.core.android.model.AEDecoratorConstraint
import hr.telleza.services.ae.core.android.model.AEDecoratorLongClickAction
import hr.telleza.services.ae.core.android.model.AEGroupAsync
import hr.telleza.services.ae.core.android.model.AEGroupAsyncProtected
import hr.telleza.services.ae.core.android.model.AEGroupAsyncPublic
import hr.telleza.services.ae.core.android.model.AEGroupConstraint
import hr.telleza.services.ae.core.android.model.AEGroupHorizontal
import hr.telleza.services.ae.core.android.model.AEGroupValidator
import hr.telleza.services.ae.core.android.model.AEGroupVertical
import hr.telleza.services.ae.core.android.model.AdaptiveElement

interface ElementFactory {

    /**
     * Gives the same result as createElementView; both forward their arguments unchanged to
     * create.
     */
    fun createElement(screen: ScreenView, element: AdaptiveElement, group: ViewGroup?): ElementView = create(screen, element, group)

    fun createElementView(screen: ScreenView, element: AdaptiveElement, group: ViewGroup?): ElementView = create(screen, element, group)

    fun create(screen: ScreenView, element: AdaptiveElement, group: ViewGroup?): ElementView {
        // A null group throws NullPointerException here, before any view is built, so callers must
        // always pass a parent.
        group!!
        // The cast after each match relies on typeName; an element whose name says AEGroupVertical
        // but whose class differs throws ClassCastException.
        return when (element.typeName) {
            "AEDecorator" -> BaseDecorator(screen, element as AEDecorator, group)
            "AEDecoratorAction" -> ClickActionDecorator(screen, element as AEDecoratorAction, group)
            "AEDecoratorConstraint" -> ConstraintDecorator(screen, element as AEDecoratorConstraint, group)
            "AEDecoratorLongClickAction" -> LongClickActionDecorator(screen, element as AEDecoratorLongClickAction, group)
            "AEGroupAsync" -> AsyncGroupView(screen, element as AEGroupAsync, group)
            "AEGroupAsyncProtected" -> ProtectedAsyncGroupView(screen, element as AEGroupAsyncProtected, group)
            "AEGroupAsyncPublic" -> PublicAsyncGroupView(screen, element as AEGroupAsyncPublic, group)
            "AEGroupConstraint" -> ConstraintGroupView(screen, element as AEGroupConstraint, group)
            "AEGroupHorizontal" -> HorizontalGroupView(screen, element as AEGroupHorizontal, group)
            "AEGroupValidator" -> ValidatorGroupView(screen, element as AEGroupValidator, group)
            "AEGroupVertical" -> VerticalGroupView(screen, element as AEGroupVertical, group)
            "AEBroadcastReceiver" -> BroadcastElementView(screen, element as AEBroadcastReceiver, group)
            else -> UnknownElementView(screen, element, group)
        }
    }
}

/** The factory that builds the elements' views, which the app hands out as the provider's store. */
fun AdaptiveProvider.elementFactory(): ElementFactory = store as ElementFactory

/**
 * This function and the property below both return the same cast store; if the store is not an
 * ElementFactory, each throws ClassCastException.
 */
fun AdaptiveProvider.getFactory(): ElementFactory = elementFactory()

val AdaptiveProvider.elementFactory: ElementFactory get() = elementFactory()
