package hr.telleza.android.ae.core.elements

/** The element that tells its changes to the screen, under the name the screens use. */
typealias InteractiveElement = app.model.ChangeSource
