package app.di

import app.policy.AlwaysTrueChecker
import app.state.ScreenStateHolder
import org.koin.dsl.module

/**
 * override = true lets these definitions replace earlier ones registered for the same type.
 */
val coreModule =
    module(override = true) {
        single<ScreenStateHolder> { AlwaysTrueChecker }
    }
