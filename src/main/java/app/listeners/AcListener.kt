package app.listeners

/** The screen behind a form with one confirm button: the button's click. */
interface AcListener {
    fun onNextButtonClick()
}
