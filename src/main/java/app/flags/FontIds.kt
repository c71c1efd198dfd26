package app.flags

/** The button font, as the badge drawables load it. */
val kFontButton: Int = ViewIds.buttonId
