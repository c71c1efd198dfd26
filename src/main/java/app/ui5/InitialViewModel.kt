package app.ui5

import androidx.lifecycle.ViewModel

/** View model of the first screens; the Koin module hands out a new one per request. */
class InitialViewModel : ViewModel()
