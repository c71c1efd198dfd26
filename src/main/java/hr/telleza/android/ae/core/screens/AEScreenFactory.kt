package hr.telleza.android.ae.core.screens

/** The screen fragment factory under the name its implementation uses. */
typealias AEScreenFactory = ScreenFragmentFactory
