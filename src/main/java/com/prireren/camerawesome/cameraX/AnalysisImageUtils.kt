/*
 * Exposes four image-format conversions to Dart, each on its own message channel named
 * AnalysisImageUtils plus the call name. setUp registers one handler per name, built from the
 * implementation and the name's position in CALLS. The static per-call functions read positional
 * arguments from the message list and hand the implementation a callback through later. The reply
 * functions turn a delivered Result into the channel's reply list through answer.
 */
package com.prireren.camerawesome.cameraX

import com.prireren.camerawesome.cameraX.CameraInterface.Companion.answer
import com.prireren.camerawesome.cameraX.CameraInterface.Companion.arg
import com.prireren.camerawesome.cameraX.CameraInterface.Companion.channel
import com.prireren.camerawesome.cameraX.CameraInterface.Companion.int
import com.prireren.camerawesome.cameraX.CameraInterface.Companion.later
import io.flutter.plugin.common.BasicMessageChannel.Reply
import io.flutter.plugin.common.BinaryMessenger

/** The image conversions of the Dart side, one channel each, all answering through a callback. */
interface AnalysisImageUtils {
    fun nv21ToJpeg(nv21: ByteArray, width: Int, height: Int, quality: Int, callback: (Result<ByteArray>) -> Unit)
    fun yuv420ToJpeg(planes: List<ByteArray>, width: Int, height: Int, quality: Int, callback: (Result<ByteArray>) -> Unit)
    fun yuv420ToNv21(planes: List<ByteArray>, width: Int, height: Int, callback: (Result<ByteArray>) -> Unit)
    fun nv21ToYuv420(nv21: ByteArray, width: Int, height: Int, callback: (Result<List<ByteArray>>) -> Unit)

    companion object {
        // A name's position is the index its handler receives in setUp, so reordering the list
        // changes which index a channel's handler gets.
        private val CALLS = listOf("nv21ToJpeg", "yuv420ToJpeg", "yuv420ToNv21", "nv21ToYuv420")

        fun setUp(messenger: BinaryMessenger, api: AnalysisImageUtils) = CALLS.forEachIndexed { i, call ->
            channel(messenger, "AnalysisImageUtils.$call").setMessageHandler(CallbackDispatcher(api, i))
        }

        // Arguments arrive by position: the image bytes, then width, height and, for JPEG,
        // quality, each read through int so Int or Long both work. The second argument of later
        // equals the name's position in CALLS.
        fun nv21ToJpeg(api: AnalysisImageUtils, message: Any?, reply: Reply<Any?>) = later(reply, 0) { api.nv21ToJpeg(arg(message, 0), int(message, 1), int(message, 2), int(message, 3), it) }
        fun yuv420ToJpeg(api: AnalysisImageUtils, message: Any?, reply: Reply<Any?>) = later(reply, 1) { api.yuv420ToJpeg(arg(message, 0), int(message, 1), int(message, 2), int(message, 3), it) }
        fun yuv420ToNv21(api: AnalysisImageUtils, message: Any?, reply: Reply<Any?>) = later(reply, 2) { api.yuv420ToNv21(arg(message, 0), int(message, 1), int(message, 2), it) }
        fun nv21ToYuv420(api: AnalysisImageUtils, message: Any?, reply: Reply<Any?>) = later(reply, 3) { api.nv21ToYuv420(arg(message, 0), int(message, 1), int(message, 2), it) }

        // A success replies [value] and a failure the error list, and a null result fails at the
        // !! inside answer and is replied the same way.
        fun replyNv21ToJpeg(reply: Reply<Any?>, result: Result<Any?>?) = answer(reply, result)
        fun replyYuv420ToJpeg(reply: Reply<Any?>, result: Result<Any?>?) = answer(reply, result)
        fun replyYuv420ToNv21(reply: Reply<Any?>, result: Result<Any?>?) = answer(reply, result)
        fun replyNv21ToYuv420(reply: Reply<Any?>, result: Result<Any?>?) = answer(reply, result)
    }
}
