package camera

/**
 * What the photo screen's buttons ask of the screen that hosts the camera (the take-photo
 * layout's binding calls one member per button).
 */
interface CameraController {
    fun onCancel()

    fun onCapture()

    fun onGallery()

    fun onSwitch()

    /** The screen's info button. */
    fun onFlash()

    fun onRetake()

    fun onConfirm()
}
