/*
 * Koin module that binds ScreenListener to a single shared ScreenListenerImpl.
 */
package di

import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    single<ScreenListener> { ScreenListenerImpl() }
}
