/*
 * Shows a camera preview, lets the user capture a photo into the shared image store or pick one
 * from the gallery, then sends a resized, Base64-encoded PNG of it as a key/value pair through the
 * hosting activity. Camera permission is checked in init, and once it is granted startCamera
 * fetches the process camera provider asynchronously and bindCamera attaches preview and capture
 * use cases to this fragment's lifecycle. The capture and gallery paths both end in onPhotoTaken,
 * which stores photoUri and reveals the image and header. onConfirm reads photoUri on an IO
 * coroutine, so without a taken or picked photo nothing is sent and the fragment just closes.
 */
package hr.telleza.android.jimba.mUCI.bg.takephoto

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LifecycleOwner
import camera.CameraController
import com.google.common.util.concurrent.ListenableFuture
import app.ui.binding2.TakePhotoBinding
import app.ui5.DialogFactory
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.commons.MyInfoActivity
import hr.telleza.android.muci.ui.base.BaseFragment
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionTakePhoto
import app.ui.applyInsetsPadding
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handed to the binding in init as its CameraController, so the controller callbacks land on the
 * overrides below.
 */
class TakePhotoFragment : BaseFragment<TakePhotoBinding>(), LifecycleOwner, CameraController {
    companion object Factory {

        /**
         * The only shown place that sets actionTakePhoto; a fragment built any other way leaves
         * the lateinit field unset, and onStart throws when it reads it.
         */
        fun newInstance(actionTakePhoto: ActionTakePhoto): TakePhotoFragment {
            val fragment = TakePhotoFragment()
            fragment.actionTakePhoto = actionTakePhoto
            return fragment
        }
    }

    private lateinit var actionTakePhoto: ActionTakePhoto
    private var imageCapture: ImageCapture? = null
    private var camera: Camera? = null
    private var photoUri: Uri? = null
    /**
     * Starts on the front camera; onSwitch toggles between front and back.
     */
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

    override val hasToolbar: Boolean
        get() = false


    /**
     * A denied permission leaves the preview empty, and nothing here asks again.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            binding.previewView.post { startCamera() }
        }
    }
    /**
     * A cancelled pick returns no data Uri, so the current photo state stays unchanged.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val contentUri = result.data?.data
        // contentUri is a Uri or null
        if (contentUri != null) {
            onPhotoTaken(contentUri)
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_take_photo

    override fun init(bundle: Bundle?) {
        binding.setController(this)
        val view = binding.root
        view.applyInsetsPadding()
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            binding.previewView.post { startCamera() }
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onStart() {
        super.onStart()
        binding.setData(actionTakePhoto.screenData)
    }

    /**
     * A back selector becomes front and any other becomes back, then the camera is bound again
     * from scratch.
     */
    override fun onSwitch() {
        cameraSelector =
            if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA
            else CameraSelector.DEFAULT_BACK_CAMERA
        startCamera()
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor, so bindCamera touches the views and the
        // lifecycle on the main thread.
        cameraProviderFuture.addListener({
            bindCamera(cameraProviderFuture)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun bindCamera(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // The listener fires only after the future completes, so get() returns at once here.
        val cameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)

        // A new ImageCapture is made on each bind, so takePhoto always uses the use case tied to
        // the current selector.
        imageCapture = ImageCapture.Builder().build()
        try {
            // Unbinding first lets onSwitch rebind with the other selector instead of adding a
            // second camera.
            cameraProvider.unbindAll()
            camera = cameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                preview,
                imageCapture
            )
        } catch (_: Exception) {
        }
    }

    override fun onCapture() {
        takePhoto()
    }

    private fun takePhoto() {
        val name = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
            .format(System.currentTimeMillis())
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        // RELATIVE_PATH is set only above P, that is API 29 and later; older versions save to the
        // store's default location.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/")
        }
        val outputOptions = ImageCapture.OutputFileOptions.Builder(
            requireActivity().contentResolver,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        ).build()
        // Before bindCamera has run, imageCapture is null and the capture request is silently
        // dropped.
        imageCapture?.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    val uri = output.savedUri
                    // A save that reports no Uri leaves the screen as it was.
                    if (uri != null) {
                        onPhotoTaken(uri)
                    }
                }
            }
        )
    }

    /**
     * Shared by the camera and gallery paths; whichever runs last decides which image onConfirm
     * encodes.
     */
    private fun onPhotoTaken(uri: Uri) {
        photoUri = uri
        binding.icon.visibility = View.VISIBLE
        binding.headerLayout.visibility = View.VISIBLE
        binding.icon.setImageURI(uri)
    }

    /**
     * photoUri is left as it is, so after a retake the previous photo is still the one that
     * onConfirm would send.
     */
    override fun onRetake() {
        binding.icon.visibility = View.GONE
        binding.headerLayout.visibility = View.GONE
    }

    override fun onGallery() {
        pickLauncher.launch(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
    }

    override fun onFlash() {
        startActivity(MyInfoActivity.createIntent(requireContext(), actionTakePhoto.screenData.infoUrl.orEmpty()))
    }

    /**
     * The dialog is shown on the main thread while encoding runs on IO. The request's pairs are
     * replaced by one pair under responseKey, and handleAction is called from the IO thread. The
     * dialog is hidden and the back stack popped on the UI thread whether or not anything was
     * sent.
     */
    override fun onConfirm() {
        val dialog = DialogFactory.createDialog(requireActivity(), false)
        dialog.show()
        CoroutineScope(Dispatchers.IO).launch {
            val encodedPhoto = encodePhotoToBase64()
            if (encodedPhoto != null) {
                val request = actionTakePhoto.request
                if (request != null) {
                    val screenManager = activity as? BulbankAEScreenManagerActivity
                    if (screenManager != null) {
                        request.pairs = mutableListOf(KeyValuePair(actionTakePhoto.responseKey, encodedPhoto))
                        screenManager.handleAction(request)
                    }
                }
            }
            requireActivity().runOnUiThread {
                dialog.hide()
                onCancel()
            }
        }
    }

    override fun onCancel() {
        requireActivity().supportFragmentManager.popBackStack()
    }

    private fun encodePhotoToBase64(): String? {
        val uri = photoUri ?: return null
        val rotatedBitmap = loadRotatedBitmap(uri).let {
            // Width comes from secondValue and height from firstValue, each 200 when null;
            // extractThumbnail scales and centre-crops to exactly that size, so a 400×300 image
            // becomes 200×200.
            val width = actionTakePhoto.secondValue ?: 200
            val height = actionTakePhoto.firstValue ?: 200
            ThumbnailUtils.extractThumbnail(it, width, height)
        }
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores this quality value.
        val resizeQuality = actionTakePhoto.thirdValue ?: 100
        rotatedBitmap.compress(Bitmap.CompressFormat.PNG, resizeQuality, stream)
        val byteArray = stream.toByteArray()
        // Base64.DEFAULT wraps the output with line breaks.
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }

    private fun loadRotatedBitmap(uri: Uri): Bitmap {
        val cursor = requireActivity().contentResolver
            .query(uri, arrayOf("orientation"), null, null, null)
        cursor?.moveToFirst()
        cursor?.close()
        // The first stream is used up by decoding, so a second one is opened to read the EXIF
        // data.
        val bitmap = BitmapFactory.decodeStream(requireActivity().contentResolver.openInputStream(uri))
        val stream = requireActivity().contentResolver.openInputStream(uri)
        val exif = if (stream != null) ExifInterface(stream) else null
        // Rotation in degrees derived from the EXIF orientation tag
        val rotation = when (exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) ?: 1) {
            2, 3 -> 180
            4, 7, 8 -> 270
            5, 6 -> 90
            else -> 0
        }
        val matrix = Matrix()
        matrix.postRotate(rotation.toFloat())
        // The rotation matrix is applied with filtering; a 90-degree turn of a 400×300 bitmap
        // yields 300×400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

}
