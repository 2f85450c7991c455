/*
 * Drives the legacy android.hardware.Camera API behind the CameraPreview contract. start picks the
 * first back-facing camera, opens it, loads its preview and picture sizes into the two size maps,
 * applies parameters, attaches the surface if it is ready and starts the preview. The ready
 * callback set in init attaches the surface and reapplies parameters later, so chooseSize can fit
 * the real surface dimensions. cameraParameters is a cached copy that is edited in place and only
 * takes effect when assigned back to camera.parameters. takePicture autofocuses, then captures
 * under an atomic flag and restarts the preview in the JPEG callback.
 */
package app.camera.preview

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.hardware.Camera.CameraInfo
import android.hardware.Camera.Parameters
import android.hardware.Camera.Parameters.FLASH_MODE_OFF
import android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
import android.hardware.Camera.Parameters.FOCUS_MODE_FIXED
import android.hardware.Camera.Parameters.FOCUS_MODE_INFINITY
import android.view.SurfaceHolder
import app.camera.CameraPreview
import app.camera.PreviewSize
import app.camera.PreviewSurface
import app.camera.SizeMap
import com.lorrovia.sdk.ubform.screenshot.camera.UbAspectRatio
import java.io.IOException
import java.util.SortedSet
import java.util.concurrent.atomic.AtomicBoolean

internal class CameraPreviewController(
    callback: CameraPreview.Callback,
    preview: PreviewSurface
) : CameraPreview(callback, preview) {
    private var cameraId: Int = 0
    private var camera: Camera? = null
    private var cameraParameters: Parameters? = null
    private val cameraInfo = CameraInfo()
    private val previewSizes = SizeMap()
    private val pictureSizes = SizeMap()
    private var displayRotation: Int = 0
    private var previewRunning = false
    private var aspectRatio = defaultAspectRatio()
    /**
     * Set by the first autofocus callback to start a capture and cleared in the picture callback,
     * so a repeated focus callback cannot start a second capture.
     */
    private val takingPicture = AtomicBoolean(false)

    init {
        // Does nothing before a camera is opened; in that case start attaches the surface itself
        // when the preview is already ready.
        preview.setReadyCallback {
            if (camera != null) {
                setPreviewSurface()
                applyParameters()
            }
        }
    }

    private fun isRotated90(rotation: Int) = rotation == 90 || rotation == 270

    /**
     * Rotation for saved pictures; for example, a back camera with orientation 90 at display
     * rotation 90 adds a 180 flip, giving (90 + 90 + 180) % 360 = 0.
     */
    private fun previewRotation(rotation: Int) =
        if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
            (cameraInfo.orientation + rotation) % 360
        } else {
            val flip = if (isRotated90(rotation)) 180 else 0
            (cameraInfo.orientation + rotation + flip) % 360
        }

    /**
     * Preview orientation; for example, a front camera with orientation 270 at rotation 90 gives
     * (360 - 0) % 360 = 0, where the outer modulo turns 360 into 0.
     */
    private fun displayOrientation(rotation: Int) =
        if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT ) {
            (360 - (cameraInfo.orientation + rotation) % 360) % 360
        } else {
            (cameraInfo.orientation - rotation + 360) % 360
        }

    /**
     * Only edits the cached parameters and returns false when no camera is open; applyParameters
     * pushes the change right after calling it.
     */
    private fun disableFlash(): Boolean {
        if (!isCameraOpen) {
            return false
        }
        cameraParameters?.flashMode = FLASH_MODE_OFF
        return true
    }

    private fun applyParameters() {
        // May replace aspectRatio as a side effect, so it must run before the picture size is
        // looked up with that ratio.
        val previewSizes = researchSupportedPreviewSizes()
        val chosenPreviewSize = chooseSize(previewSizes)
        val chosenPictureSize = pictureSizes.largestSizeFor(aspectRatio)

        // The preview is stopped while the preview size changes and restarted only if it was
        // running.
        if (previewRunning) {
            camera?.stopPreview()
        }

        cameraParameters?.let {
            it.setPreviewSize(chosenPreviewSize.width, chosenPreviewSize.height)
            it.setPictureSize(chosenPictureSize.width, chosenPictureSize.height)
            it.setRotation(previewRotation(displayRotation))
        }

        configureFocusMode()
        disableFlash()

        camera?.parameters = cameraParameters

        if (previewRunning) {
            camera?.startPreview()
        }
    }

    private fun researchSupportedPreviewSizes(): SortedSet<PreviewSize> {
        var supportedPreviewSize = previewSizes.sizesFor(aspectRatio)

        if (supportedPreviewSize == null) {
            aspectRatio = findSupportedAspectRatio()
            supportedPreviewSize = previewSizes.sizesFor(aspectRatio)
        }

        return supportedPreviewSize!!
    }

    // Prefers the default ratio, otherwise falls back to the last supported one.
    private fun findSupportedAspectRatio(): UbAspectRatio {
        var ratio: UbAspectRatio? = null
        for (supportedRatio in previewSizes.ratios()) {
            ratio = supportedRatio
            if (supportedRatio == defaultAspectRatio()) {
                return supportedRatio
            }
        }
        // Throws when previewSizes holds no ratios at all.
        return ratio ?: throw IllegalStateException("Aspect ratio not supported")
    }

    /**
     * cameraInfo keeps the info of the last camera queried, which previewRotation and
     * displayOrientation read; with no back camera, cameraId becomes -1.
     */
    private fun findBackCamera() {
        (0 until Camera.getNumberOfCameras()).forEach {
            Camera.getCameraInfo(it, cameraInfo)
            if ((cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK)) {
                cameraId = it
                return
            }
        }
        cameraId = -1
    }

    /**
     * Walks the sizes in the set's order and returns the first one at least as large as the
     * surface in both dimensions. For example, a 1080x1920 surface at rotation 90 needs 1920x1080,
     * so 1280x720 is skipped and 1920x1080 is returned.
     */
    private fun chooseSize(sizes: SortedSet<PreviewSize>): PreviewSize {
        // Before the surface is ready its dimensions are not used; the ready callback chooses
        // again later.
        if (!preview.isReady) {
            return sizes.first()
        }

        val desiredWidth: Int
        val desiredHeight: Int
        if (isRotated90(displayRotation)) {
            desiredWidth = preview.height
            desiredHeight = preview.width
        } else {
            desiredWidth = preview.width
            desiredHeight = preview.height
        }

        // The loop ends on the last size when no size fits the surface.
        var candidate: PreviewSize? = null
        sizes.forEach {
            candidate = it
            if (desiredWidth <= it.width && desiredHeight <= it.height) {
                return it
            }
        }
        // Throws on an empty set.
        return candidate!!
    }

    /**
     * Releasing an already open camera first also fires onCameraClosed before the new camera
     * opens.
     */
    private fun openCamera() {
        if (camera != null) {
            releaseCamera()
        }

        camera = Camera.open(cameraId)
        cameraParameters = camera?.parameters

        // Both maps are refilled on every open so that they reflect the current camera.
        previewSizes.clear()
        cameraParameters!!.supportedPreviewSizes.forEach {
            previewSizes.add(PreviewSize(it.width, it.height))
        }

        pictureSizes.clear()
        cameraParameters!!.supportedPictureSizes.forEach {
            pictureSizes.add(PreviewSize(it.width, it.height))
        }
        applyParameters()

        // Runs after applyParameters, so a rotation set before start is applied here.
        camera?.setDisplayOrientation(displayOrientation(displayRotation))
        callback.onCameraOpened()
    }

    private fun releaseCamera() {
        camera?.release()
        camera = null
        callback.onCameraClosed()
    }

    /**
     * Prefers continuous picture focus, then fixed, then infinity, and otherwise falls back to the
     * first supported mode; it returns false only when no camera is open.
     */
    private fun configureFocusMode(): Boolean {
        if (isCameraOpen) {
            val focusModes = cameraParameters?.supportedFocusModes
            when {
                focusModes?.contains(FOCUS_MODE_CONTINUOUS_PICTURE) == true -> {
                    cameraParameters?.focusMode = FOCUS_MODE_CONTINUOUS_PICTURE
                    return true
                }
                focusModes?.contains(FOCUS_MODE_FIXED) == true -> {
                    cameraParameters?.focusMode = FOCUS_MODE_FIXED
                    return true
                }
                focusModes?.contains(FOCUS_MODE_INFINITY) == true -> {
                    cameraParameters?.focusMode = FOCUS_MODE_INFINITY
                    return true
                }
                else -> {
                    cameraParameters?.focusMode = focusModes?.get(0)
                    return true
                }
            }
        }
        return false
    }

    /**
     * The surface type reported by the preview selects either a SurfaceHolder or a SurfaceTexture
     * target; an IOException from the camera is rethrown wrapped in a new IOException.
     */
    private fun setPreviewSurface() {
        try {
            if (preview.surfaceClass == SurfaceHolder::class.java) {
                camera?.setPreviewDisplay(preview.surfaceHolder)
            } else {
                if (camera == null) {
                    return
                }
                camera?.setPreviewTexture(preview.surfaceTexture as SurfaceTexture)
            }
        } catch (e: IOException) {
            throw IOException(e)
        }
    }

    override val isCameraOpen: Boolean get() = camera != null

    /**
     * Stores the rotation even when no camera is open, so the next open uses it; a repeated value
     * returns early.
     */
    override fun setDisplayRotation(rotation: Int) {
        if (displayRotation == rotation) {
            return
        }
        displayRotation = rotation

        if (isCameraOpen) {
            cameraParameters?.setRotation(previewRotation(rotation))
            camera?.parameters = cameraParameters
            camera?.setDisplayOrientation(displayOrientation(rotation))
        }
    }

    override fun start(context: Context): Boolean {
        findBackCamera()
        openCamera()
        if (preview.isReady) {
            setPreviewSurface()
        }
        // Set before startPreview so that later applyParameters calls stop and restart the preview
        // around parameter changes.
        previewRunning = true
        camera?.startPreview()
        return true
    }

    /**
     * Clearing previewRunning before release stops applyParameters from restarting a preview;
     * onCameraClosed fires even when no camera was open.
     */
    override fun stop() {
        camera?.stopPreview()
        previewRunning = false
        releaseCamera()
    }

    override fun takePicture() {
        if (!isCameraOpen) {
            throw IllegalStateException("Camera is not ready. Call start() before takePicture().")
        }
        camera?.cancelAutoFocus()
        // The success flag is not checked, so a capture starts whether focus succeeded or not.
        camera?.autoFocus { success, camera ->
            if (!takingPicture.getAndSet(true)) {
                // Only the JPEG callback is passed, so data holds the encoded JPEG bytes.
                this@CameraPreviewController.camera?.takePicture(null, null, null, Camera.PictureCallback { data, camera ->
                    takingPicture.set(false)
                    callback.onPictureTaken(data)
                    camera.cancelAutoFocus()
                    // The camera stops its preview after a capture, so it is restarted here.
                    camera.startPreview()
                })
            }
        }
    }
}
