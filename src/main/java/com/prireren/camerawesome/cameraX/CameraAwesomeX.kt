/*
 * Implements both channel interfaces on the android.hardware.Camera and MediaRecorder APIs.
 * onAttachedToEngine keeps the context and messenger and registers every channel, so it has to run
 * before any call arrives. setupCamera opens the camera that the camera calls reach through cam.
 * Results leave as Play services tasks: run for work on an executor, and later for work that a
 * camera callback finishes. The preview callback shares each frame with snapshot through lastFrame
 * and with the analysis stream through analysis.
 */
package com.prireren.camerawesome.cameraX

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.hardware.Camera
import android.media.MediaRecorder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The plug-in that the Flutter engine attaches. Camera work runs on the main thread, where the
 * camera's callbacks arrive; image conversions run on a worker thread.
 */
class CameraAwesomeX : FlutterPlugin, CameraInterface, AnalysisImageUtils {
    private lateinit var context: Context
    private lateinit var messenger: BinaryMessenger
    /**
     * One thread, so conversions and snapshots run one at a time in the order they were queued.
     */
    private val worker = Executors.newSingleThreadExecutor()
    internal var camera: Camera? = null // the tests and the example play the device on it
    private var recorder: MediaRecorder? = null
    private var recordingPath: String? = null
    private var analysis: ImageAnalysisBuilder? = null
    /**
     * The newest preview frame, written by the preview callback; it is null before the first frame
     * and again after release.
     */
    private var lastFrame: ByteArray? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        messenger = binding.binaryMessenger
        CameraInterface.setUp(messenger, this)
        AnalysisImageUtils.setUp(messenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    /**
     * Every camera call goes through this getter, so with no open camera it throws
     * IllegalStateException, which the channel replies as an error.
     */
    private val cam get() = checkNotNull(camera) { "No camera is set up" }

    /**
     * Changes to a Parameters object only take effect once passed back to the camera, so the
     * change is applied to a fresh copy that is then written back. A value the device rejects
     * makes that write throw.
     */
    private fun parameters(change: Camera.Parameters.() -> Unit) {
        cam.parameters = cam.parameters.apply(change)
    }

    /**
     * Registers a completion listener built from the callback; the unchecked cast changes only the
     * listener's static type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> answer(task: Task<T>, callback: (Result<T>) -> Unit) {
        task.addOnCompleteListener(CallbackDispatcher(callback, 0) as OnCompleteListener<T>)
    }

    /** Runs the work as a task, on the main thread unless another executor is given. */
    private fun <T> run(callback: (Result<T>) -> Unit, executor: Executor = context.mainExecutor, work: () -> T) =
        answer(Tasks.call(executor, work), callback)

    /** Answers once a camera callback completes the task. */
    private fun <T> later(callback: (Result<T>) -> Unit, start: (TaskCompletionSource<T>) -> Unit) =
        TaskCompletionSource<T>().let { start(it); answer(it.task, callback) }

    private fun sizes(sizes: List<Camera.Size>) = sizes.map { listOf(it.width, it.height) }

    /**
     * The list position is the camera id that Camera.open takes. With two back cameras both read
     * "back", and setupCamera's indexOf opens the first.
     */
    override fun sensors() = (0 until Camera.getNumberOfCameras()).map {
        val info = Camera.CameraInfo().also { info -> Camera.getCameraInfo(it, info) }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) "front" else "back"
    }

    /**
     * Runs on the main thread. An unknown sensor fails the task with IllegalArgumentException, and
     * any open camera is released before the new one opens, so at most one is held.
     */
    override fun setupCamera(sensor: String, callback: (Result<Boolean>) -> Unit) = run(callback) {
        val id = sensors().indexOf(sensor)
        require(id >= 0) { "No camera faces $sensor" }
        camera?.release()
        camera = Camera.open(id).apply {
            // Every preview frame replaces lastFrame and is offered to the analysis stream, which
            // decides on its own whether to take it.
            setPreviewCallback { frame, camera ->
                lastFrame = frame
                analysis?.take(frame, camera)
            }
        }
        true
    }

    override fun start() = cam.startPreview()
    override fun stop() = cam.stopPreview()

    /**
     * Lists only the permissions still missing, so an empty list means camera and microphone are
     * both granted.
     */
    override fun checkPermissions() = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        .filter { context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }

    override fun setFlashMode(mode: String) = parameters { flashMode = mode }
    /**
     * Nullable because Camera.Parameters can return null for a supported list, as it does for
     * flash on a device without one.
     */
    override fun flashModes(): List<String>? = cam.parameters.supportedFlashModes
    override fun setFocusMode(mode: String) = parameters { focusMode = mode }
    override fun focusModes(): List<String>? = cam.parameters.supportedFocusModes
    override fun setZoom(zoom: Int) = parameters { this.zoom = zoom }
    override fun maxZoom() = cam.parameters.maxZoom
    override fun setExposure(value: Int) = parameters { exposureCompensation = value }
    override fun exposureRange() = cam.parameters.run { listOf(minExposureCompensation, maxExposureCompensation) }
    override fun setWhiteBalance(mode: String) = parameters { whiteBalance = mode }
    override fun whiteBalanceModes(): List<String>? = cam.parameters.supportedWhiteBalance
    override fun setPreviewSize(width: Int, height: Int) = parameters { setPreviewSize(width, height) }
    override fun previewSize() = cam.parameters.previewSize.run { listOf(width, height) }
    override fun previewSizes() = sizes(cam.parameters.supportedPreviewSizes)
    override fun setPictureSize(width: Int, height: Int) = parameters { setPictureSize(width, height) }
    override fun pictureSizes() = sizes(cam.parameters.supportedPictureSizes)
    override fun setJpegQuality(quality: Int) = parameters { jpegQuality = quality }
    override fun setRotation(degrees: Int) = parameters { setRotation(degrees) }
    override fun setDisplayOrientation(degrees: Int) = cam.setDisplayOrientation(degrees)

    override fun setLocation(latitude: Double, longitude: Double) = parameters {
        setGpsLatitude(latitude)
        setGpsLongitude(longitude)
    }

    override fun enableShutterSound(enabled: Boolean) = cam.enableShutterSound(enabled)
    override fun cancelAutoFocus() = cam.cancelAutoFocus()

    /**
     * Only the JPEG callback is passed. It writes the bytes to path and then completes the task
     * with path.
     */
    override fun takePhoto(path: String, callback: (Result<String>) -> Unit) = later(callback) { done ->
        cam.takePicture(null, null) { jpeg, _ -> done.setResult(path.also { File(it).writeBytes(jpeg) }) }
    }

    /**
     * The frame and the preview size are read here, on the calling thread, so a missing frame
     * throws before any task exists. The worker then treats the frame as NV21 of that size.
     */
    override fun snapshot(path: String, callback: (Result<String>) -> Unit) {
        val frame = checkNotNull(lastFrame) { "No preview frame yet" }
        val size = cam.parameters.previewSize
        run(callback, worker) { path.also { File(it).writeBytes(ImageAnalysisBuilder.toJpeg(frame, size.width, size.height, ImageAnalysisBuilder.JPEG_QUALITY)) } }
    }

    /**
     * Completes with the camera's focused flag, so a focus attempt that misses still succeeds,
     * with false.
     */
    override fun autoFocus(callback: (Result<Boolean>) -> Unit) = later(callback) { done ->
        cam.autoFocus { focused, _ -> done.setResult(focused) }
    }

    /**
     * Centres a 100-wide square on the point, in the camera's -1000 to 1000 area space; clamping
     * to ±950 keeps it inside. Example: x 200 and y -300 give Rect(150, -350, 250, -250) at weight
     * 1000.
     */
    override fun focusOnPoint(x: Int, y: Int, callback: (Result<Boolean>) -> Unit) {
        val left = x.coerceIn(-950, 950) - 50
        val top = y.coerceIn(-950, 950) - 50
        parameters { focusAreas = listOf(Camera.Area(Rect(left, top, left + 100, top + 100), 1000)) }
        autoFocus(callback)
    }

    /**
     * The camera is unlocked so MediaRecorder can take it. The setters follow MediaRecorder's
     * required order: sources, output format, encoders, file, prepare, start. Audio source and
     * encoder are set only with withAudio.
     */
    override fun startRecording(path: String, withAudio: Boolean, callback: (Result<Unit>) -> Unit) = run(callback) {
        cam.unlock()
        recorder = MediaRecorder(context).apply {
            setCamera(cam)
            if (withAudio) setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            setVideoSource(MediaRecorder.VideoSource.CAMERA)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            if (withAudio) setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setOutputFile(path)
            prepare()
            start()
        }
        recordingPath = path
    }

    private val recording get() = checkNotNull(recorder) { "Not recording" }

    override fun pauseRecording() = recording.pause()
    override fun resumeRecording() = recording.resume()

    /**
     * Stops and releases the recorder, then locks the camera back for this process, and replies
     * the path that startRecording stored.
     */
    override fun stopRecording(callback: (Result<String>) -> Unit) = run(callback) {
        recording.run { stop(); release() }
        recorder = null
        cam.lock()
        recordingPath!!
    }

    /**
     * Replaces any earlier stream, and the new one starts stopped. An unknown format throws in the
     * constructor and leaves the previous stream in place.
     */
    override fun setupAnalysis(format: String, maxFramesPerSecond: Double) {
        analysis = ImageAnalysisBuilder(format, maxFramesPerSecond, messenger)
    }

    override fun startAnalysis() {
        checkNotNull(analysis).started = true
    }

    override fun stopAnalysis() {
        checkNotNull(analysis).started = false
    }

    /**
     * The preview callback is cleared before stopping, so no further frames reach lastFrame or
     * analysis. The recorder is released without stop, and the analysis stream stays set up but
     * stopped.
     */
    override fun release(callback: (Result<Unit>) -> Unit) = run(callback) {
        analysis?.started = false
        recorder?.release()
        recorder = null
        camera?.run { setPreviewCallback(null); stopPreview(); release() }
        camera = null
        lastFrame = null
    }

    /**
     * Each conversion runs on worker. A short array or wrong size throws there and fails the task,
     * which is replied as an error.
     */
    override fun nv21ToJpeg(nv21: ByteArray, width: Int, height: Int, quality: Int, callback: (Result<ByteArray>) -> Unit) =
        run(callback, worker) { ImageAnalysisBuilder.toJpeg(nv21, width, height, quality) }

    /**
     * Goes through NV21 first, because toJpeg reads only NV21.
     */
    override fun yuv420ToJpeg(planes: List<ByteArray>, width: Int, height: Int, quality: Int, callback: (Result<ByteArray>) -> Unit) =
        run(callback, worker) { ImageAnalysisBuilder.toJpeg(ImageAnalysisBuilder.toNv21(planes, width, height), width, height, quality) }

    override fun yuv420ToNv21(planes: List<ByteArray>, width: Int, height: Int, callback: (Result<ByteArray>) -> Unit) =
        run(callback, worker) { ImageAnalysisBuilder.toNv21(planes, width, height) }

    override fun nv21ToYuv420(nv21: ByteArray, width: Int, height: Int, callback: (Result<List<ByteArray>>) -> Unit) =
        run(callback, worker) { ImageAnalysisBuilder.toYuv420(nv21, width, height) }

    companion object {
        /** Hands a finished task's outcome to its callback. */
        @JvmStatic
        fun deliverResult(callback: (Result<Any?>) -> Unit, task: Task<*>) =
            callback(if (task.isSuccessful) Result.success(task.result) else Result.failure(task.exception!!))
    }
}
