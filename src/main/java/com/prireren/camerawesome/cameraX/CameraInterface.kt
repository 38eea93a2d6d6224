/*
 * Declares the camera calls that Dart makes and wires each one to its own message channel named
 * CameraInterface plus the call name. Calls in CALLS finish inside the handler and reply at once.
 * Calls in LATER_CALLS receive a callback and reply when it is invoked. Every reply is a list
 * built by answer: [value] on success, or [exception class name, message, cause text] on failure.
 * The static per-call functions unpack positional arguments with arg and int before calling the
 * implementation.
 */
package com.prireren.camerawesome.cameraX

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BasicMessageChannel.Reply
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

/** The camera calls of the Dart side, one channel each; the later ones answer through a callback. */
interface CameraInterface {
    fun sensors(): List<String>
    fun start()
    fun stop()
    fun checkPermissions(): List<String>
    fun setFlashMode(mode: String)
    fun flashModes(): List<String>?
    fun setFocusMode(mode: String)
    fun focusModes(): List<String>?
    fun setZoom(zoom: Int)
    fun maxZoom(): Int
    fun setExposure(value: Int)
    /**
     * Two values, the minimum then the maximum.
     */
    fun exposureRange(): List<Int>
    fun setWhiteBalance(mode: String)
    fun whiteBalanceModes(): List<String>?
    fun setPreviewSize(width: Int, height: Int)
    /**
     * Two values, width then height; the size lists hold such pairs.
     */
    fun previewSize(): List<Int>
    fun previewSizes(): List<List<Int>>
    fun setPictureSize(width: Int, height: Int)
    fun pictureSizes(): List<List<Int>>
    fun setJpegQuality(quality: Int)
    fun setRotation(degrees: Int)
    fun setDisplayOrientation(degrees: Int)
    fun setLocation(latitude: Double, longitude: Double)
    /**
     * Returns the camera's own answer, which is false when the device does not allow the change.
     */
    fun enableShutterSound(enabled: Boolean): Boolean
    fun pauseRecording()
    fun resumeRecording()
    fun setupAnalysis(format: String, maxFramesPerSecond: Double)
    fun startAnalysis()
    fun stopAnalysis()
    fun cancelAutoFocus()
    /**
     * From here on each call takes a callback and may complete after it returns; these are the
     * LATER_CALLS.
     */
    fun setupCamera(sensor: String, callback: (Result<Boolean>) -> Unit)
    fun release(callback: (Result<Unit>) -> Unit)
    fun takePhoto(path: String, callback: (Result<String>) -> Unit)
    fun autoFocus(callback: (Result<Boolean>) -> Unit)
    fun startRecording(path: String, withAudio: Boolean, callback: (Result<Unit>) -> Unit)
    fun stopRecording(callback: (Result<String>) -> Unit)
    fun snapshot(path: String, callback: (Result<String>) -> Unit)
    fun focusOnPoint(x: Int, y: Int, callback: (Result<Boolean>) -> Unit)

    companion object {
        // A name's position is the index given to its CameraMethodHandler in setUp, so the order
        // here decides which index each channel's handler gets.
        private val CALLS = listOf(
            "sensors", "start", "stop", "checkPermissions", "setFlashMode", "flashModes", "setFocusMode",
            "focusModes", "setZoom", "maxZoom", "setExposure", "exposureRange", "setWhiteBalance",
            "whiteBalanceModes", "setPreviewSize", "previewSize", "previewSizes", "setPictureSize",
            "pictureSizes", "setJpegQuality", "setRotation", "setDisplayOrientation", "setLocation",
            "enableShutterSound", "pauseRecording", "resumeRecording", "setupAnalysis", "startAnalysis",
            "stopAnalysis", "cancelAutoFocus")
        // Indexed on their own, starting again at 0, for CameraTaskHandler.
        private val LATER_CALLS = listOf(
            "setupCamera", "release", "takePhoto", "autoFocus", "startRecording", "stopRecording", "snapshot",
            "focusOnPoint")

        /** Registers a channel for each call, named after the interface and the call. */
        fun setUp(messenger: BinaryMessenger, api: CameraInterface) {
            // No name appears in both lists, so each channel gets exactly one handler.
            CALLS.forEachIndexed { i, call -> channel(messenger, "CameraInterface.$call").setMessageHandler(CameraMethodHandler(api, i)) }
            LATER_CALLS.forEachIndexed { i, call -> channel(messenger, "CameraInterface.$call").setMessageHandler(CameraTaskHandler(api, i)) }
        }

        // StandardMessageCodec carries lists, maps, numbers, strings, booleans, byte arrays and
        // null, which covers everything these calls send or reply.
        internal fun channel(messenger: BinaryMessenger, name: String) =
            BasicMessageChannel<Any?>(messenger, name, StandardMessageCodec.INSTANCE)

        // The cast to T is unchecked, so a wrongly typed argument throws ClassCastException only
        // where the value is used, still inside answer. A non-list message or a list that is too
        // short throws here.
        @Suppress("UNCHECKED_CAST")
        internal fun <T> arg(message: Any?, i: Int) = (message as List<*>)[i] as T

        // Dart integers may arrive as Int or Long, so any Number is accepted and narrowed. A Long
        // beyond Int range keeps only its low 32 bits.
        internal fun int(message: Any?, i: Int) = arg<Number>(message, i).toInt()

        /** Replies [result] (null for Unit), or [error class name, message, details] when the call throws. */
        internal fun answer(reply: Reply<Any?>, call: () -> Any?) = reply.reply(
            try { listOf(call().takeUnless { it == Unit }) } catch (e: Throwable) { listOf(e.javaClass.simpleName, e.message, e.cause?.toString()) })

        /** Hands a later call the replier of index [i] as its callback; a call that throws at once replies the error. */
        @Suppress("UNCHECKED_CAST")
        internal fun <T> later(reply: Reply<Any?>, i: Int, call: ((Result<T>) -> Unit) -> Unit) =
            try { call(ReplyInvoker(reply, i) as (Result<T>) -> Unit) } catch (e: Throwable) { answer(reply) { throw e } }

        // A null result throws at the !! and a failure rethrows its exception, so both become the
        // error list; a success replies [value].
        internal fun answer(reply: Reply<Any?>, result: Result<Any?>?): Any? = answer(reply) { result!!.getOrThrow() }

        // Example: sensors may reply [["back", "front"]], while start replies [null] because its
        // Unit result is replaced by null.
        fun sensors(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.sensors() }
        fun start(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.start() }
        fun stop(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.stop() }
        fun checkPermissions(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.checkPermissions() }
        // Takes a single String argument; a missing or non-String first element is replied as the
        // error list.
        fun setFlashMode(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.setFlashMode(arg(message, 0)) }
        fun flashModes(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.flashModes() }
        fun setFocusMode(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.setFocusMode(arg(message, 0)) }
        fun focusModes(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.focusModes() }
        fun setZoom(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.setZoom(int(message, 0)) }
        fun maxZoom(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.maxZoom() }
        fun setExposure(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.setExposure(int(message, 0)) }
        fun exposureRange(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.exposureRange() }
        fun setWhiteBalance(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.setWhiteBalance(arg(message, 0)) }
        fun whiteBalanceModes(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.whiteBalanceModes() }
        fun setPreviewSize(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.setPreviewSize(int(message, 0), int(message, 1)) }
        fun previewSize(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.previewSize() }
        fun previewSizes(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.previewSizes() }
        fun setPictureSize(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.setPictureSize(int(message, 0), int(message, 1)) }
        fun pictureSizes(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.pictureSizes() }
        fun setJpegQuality(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.setJpegQuality(int(message, 0)) }
        fun setRotation(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.setRotation(int(message, 0)) }
        fun setDisplayOrientation(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.setDisplayOrientation(int(message, 0)) }
        // Coordinates are read as any Number, so a Dart int latitude is still accepted as a
        // Double.
        fun setLocation(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.setLocation(arg<Number>(message, 0).toDouble(), arg<Number>(message, 1).toDouble()) }
        fun enableShutterSound(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.enableShutterSound(arg(message, 0)) }
        fun pauseRecording(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.pauseRecording() }
        fun resumeRecording(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.resumeRecording() }
        // The format name comes first, then the rate as any Number.
        fun setupAnalysis(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.setupAnalysis(arg(message, 0), arg<Number>(message, 1).toDouble()) }
        fun startAnalysis(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.startAnalysis() }
        fun stopAnalysis(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.stopAnalysis() }
        fun cancelAutoFocus(api: CameraInterface, message: Any?, reply: Reply<Any?>) = answer(reply) { api.cancelAutoFocus() }

        // The index given to later runs from 4 to 11 here, after the 0 to 3 used by
        // AnalysisImageUtils, so each later call of either interface has its own.
        fun setupCamera(api: CameraInterface, message: Any?, reply: Reply<Any?>) = later(reply, 4) { api.setupCamera(arg(message, 0), it) }
        fun release(api: CameraInterface, message: Any?, reply: Reply<Any?>) = later(reply, 5) { api.release(it) }
        fun takePhoto(api: CameraInterface, message: Any?, reply: Reply<Any?>) = later(reply, 6) { api.takePhoto(arg(message, 0), it) }
        fun autoFocus(api: CameraInterface, message: Any?, reply: Reply<Any?>) = later(reply, 7) { api.autoFocus(it) }
        fun startRecording(api: CameraInterface, message: Any?, reply: Reply<Any?>) = later(reply, 8) { api.startRecording(arg(message, 0), arg(message, 1), it) }
        fun stopRecording(api: CameraInterface, message: Any?, reply: Reply<Any?>) = later(reply, 9) { api.stopRecording(it) }
        // If snapshot throws before a task exists, later catches the exception and at once replies
        // ["IllegalStateException", "No preview frame yet", null].
        fun snapshot(api: CameraInterface, message: Any?, reply: Reply<Any?>) = later(reply, 10) { api.snapshot(arg(message, 0), it) }
        // Point coordinates as Ints, in the -1000 to 1000 area space that CameraAwesomeX clamps
        // them to.
        fun focusOnPoint(api: CameraInterface, message: Any?, reply: Reply<Any?>) = later(reply, 11) { api.focusOnPoint(int(message, 0), int(message, 1), it) }

        fun replySetupCamera(reply: Reply<Any?>, result: Result<Any?>?) = answer(reply, result)
        fun replyRelease(reply: Reply<Any?>, result: Result<Any?>?) = answer(reply, result)
        fun replyTakePhoto(reply: Reply<Any?>, result: Result<Any?>?) = answer(reply, result)
        fun replyAutoFocus(reply: Reply<Any?>, result: Result<Any?>?) = answer(reply, result)
        fun replyStartRecording(reply: Reply<Any?>, result: Result<Any?>?) = answer(reply, result)
        fun replyStopRecording(reply: Reply<Any?>, result: Result<Any?>?) = answer(reply, result)
        fun replySnapshot(reply: Reply<Any?>, result: Result<Any?>?) = answer(reply, result)
        fun replyFocusOnPoint(reply: Reply<Any?>, result: Result<Any?>?) = answer(reply, result)
    }
}
