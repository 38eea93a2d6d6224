/*
 * Throttles camera preview frames into an analysis stream and converts NV21 frames into the other
 * formats. take drops frames while the stream is stopped or too soon after the last one, then
 * posts each kept frame to the main thread with its size and format index. The send functions
 * encode a frame and send a map of format, width, height and image on the frames channel. The
 * static converters also serve the plug-in's one-off conversions and snapshots.
 */
package com.prireren.camerawesome.cameraX

import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import io.flutter.plugin.common.BinaryMessenger
import java.io.ByteArrayOutputStream

/** The analysis stream: while started, it sends at most [maxFramesPerSecond] frames a second, in its format. */
class ImageAnalysisBuilder(format: String, private val maxFramesPerSecond: Double, messenger: BinaryMessenger) {
    /**
     * An unknown format throws IllegalArgumentException during construction.
     */
    private val formatIndex = FORMATS.indexOf(format).also { require(it >= 0) { "Unknown analysis format $format" } }
    private val channel = CameraInterface.channel(messenger, "ImageAnalysisBuilder.frames")
    private val main = Handler(Looper.getMainLooper())
    private var nextFrameAt = 0L
    var started = false

    /** Reads the camera's preview size only for a frame that the stream takes. */
    fun take(nv21: ByteArray, camera: Camera) {
        val now = SystemClock.uptimeMillis()
        if (!started || now < nextFrameAt) return
        // Example: at 2.0 frames a second the gap is 1000 / 2 = 500 ms, so a frame 200 ms after a
        // taken one is dropped. Above 1000 frames a second the gap rounds to 0 and every frame
        // passes.
        nextFrameAt = now + (1000 / maxFramesPerSecond).toLong()
        val size = camera.parameters.previewSize
        main.post(ImageAnalysisTask(this, mapOf("nv21" to nv21, "width" to size.width, "height" to size.height), formatIndex))
    }

    private fun send(frame: Map<*, *>, format: String, image: (ByteArray, Int, Int) -> Any) = channel.send(mapOf(
        "format" to format, "width" to frame["width"], "height" to frame["height"],
        "image" to image(frame["nv21"] as ByteArray, frame["width"] as Int, frame["height"] as Int)))

    companion object {
        // The order fixes each format's index.
        private val FORMATS = listOf("nv21", "yuv420", "jpeg", "gray")

        /** The quality of the stream's JPEG frames and of snapshots. */
        const val JPEG_QUALITY = 90

        @JvmStatic fun sendNv21(builder: ImageAnalysisBuilder, frame: Map<*, *>) = builder.send(frame, "nv21") { nv21, _, _ -> nv21 }
        @JvmStatic fun sendYuv420(builder: ImageAnalysisBuilder, frame: Map<*, *>) = builder.send(frame, "yuv420", ::toYuv420)
        @JvmStatic fun sendJpeg(builder: ImageAnalysisBuilder, frame: Map<*, *>) = builder.send(frame, "jpeg") { nv21, w, h -> toJpeg(nv21, w, h, JPEG_QUALITY) }
        // Gray is the Y plane alone, the first width × height bytes.
        @JvmStatic fun sendGray(builder: ImageAnalysisBuilder, frame: Map<*, *>) = builder.send(frame, "gray") { nv21, w, h -> nv21.copyOf(w * h) }

        /** Y, U and V planes of an NV21 frame, whose chroma comes as V and U interleaved. */
        fun toYuv420(nv21: ByteArray, width: Int, height: Int): List<ByteArray> {
            val size = width * height
            // Example for 16×8: Y is bytes 0–127, V sits at even offsets from 128 and U at odd
            // ones, which gives 32 bytes per chroma plane. The list is returned as Y, U, V.
            return listOf(nv21.copyOf(size), ByteArray(size / 4) { nv21[size + 2 * it + 1] }, ByteArray(size / 4) { nv21[size + 2 * it] })
        }

        fun toNv21(planes: List<ByteArray>, width: Int, height: Int): ByteArray =
            planes[0].copyOf(width * height) + ByteArray(width * height / 2) { planes[2 - it % 2][it / 2] }

        /** A JPEG of an NV21 frame, through ARGB pixels (full-range YCbCr, as JPEG's own). */
        fun toJpeg(nv21: ByteArray, width: Int, height: Int, quality: Int): ByteArray {
            val pixels = IntArray(width * height) {
                // Each 2×2 block shares one V,U pair, found at row / 2 * width + column / 2 * 2
                // past the Y plane. Example for 16×8, pixel 35 (row 2, column 3): 128 + 16 + 2 =
                // 146, so V is at 146 and U at 147.
                val uv = width * height + it / width / 2 * width + it % width / 2 * 2
                val y = (nv21[it].toInt() and 0xff).toDouble()
                val v = (nv21[uv].toInt() and 0xff) - 128
                val u = (nv21[uv + 1].toInt() and 0xff) - 128
                fun channel(value: Double) = value.toInt().coerceIn(0, 255)
                (0xff shl 24) or (channel(y + 1.402 * v) shl 16) or (channel(y - 0.344 * u - 0.714 * v) shl 8) or channel(y + 1.772 * u)
            }
            val jpeg = ByteArrayOutputStream()
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, jpeg)
            return jpeg.toByteArray()
        }
    }
}
