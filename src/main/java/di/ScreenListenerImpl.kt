package di

/** The app's screen listener: it keeps the interface's default (nothing to do when a screen attaches). */
class ScreenListenerImpl : ScreenListener
