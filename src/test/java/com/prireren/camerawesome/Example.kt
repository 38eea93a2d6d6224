/*
 * Drives the plug-in through Host under Robolectric and prints each channel call with its reply
 * and the analysis frames it produced. It then prints what the PlatformApiHelper reader builders
 * and FirstAttachedModifier return. print sends a message, runs the device action, awaits and
 * prints the reply, and finally drains frames, so each line lists only frames collected during its
 * own call.
 */
package com.prireren.camerawesome

import android.os.Looper
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.ModifierInfo
import com.prireren.camerawesome.buttons.PlatformApiHelper
import com.prireren.camerawesome.cameraX.Host
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FirstAttachedModifier
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The example, not a test: plays the Flutter app and the device, and prints each call with its reply
 * and each analysis frame. Run with `mvn -q test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner::class)
class Example : Host() {
    /**
     * Byte arrays print as their size and first six bytes, so each frame or image stays on one
     * line.
     */
    private fun show(value: Any?): Any? = when (value) {
        is ByteArray -> "${value.size} bytes ${value.take(6)}"
        is List<*> -> value.map(::show)
        is Map<*, *> -> value.mapValues { show(it.value) }
        else -> value
    }

    private fun print(channel: String, args: Array<out Any?>, device: () -> Unit = {}) {
        val replies = send(channel, *args)
        // The device action runs after the send and before the wait, so a call that replies from a
        // camera callback, such as focusOnPoint, has that callback fired.
        device()
        println("$channel${show(args.toList())} -> ${show(await(replies))}")
        frames.onEach { println("  analysis frame ${show(it)}") }.clear()
    }

    private fun camera(call: String, vararg args: Any?, device: () -> Unit = {}) = print("CameraInterface.$call", args, device)
    private fun image(call: String, vararg args: Any?) = print("AnalysisImageUtils.$call", args)
    /**
     * 192 bytes, the NV21 size of a 16×8 frame: 128 bytes of Y and 64 of chroma.
     */
    private fun frame() = camera.invokePreviewCallback(ByteArray(16 * 8 * 3 / 2) { it.toByte() })

    @Test
    fun run() {
        camera("sensors")
        camera("setupCamera", "back")
        camera("start")
        camera("setPreviewSize", 16, 8)
        camera("previewSize")
        camera("takePhoto", path("photo.jpg"))
        camera("focusOnPoint", 200, -300) { camera.invokeAutoFocusCallback(true, plugin.camera) }
        camera("startRecording", path("video.mp4"), true)
        camera("stopRecording")
        for (format in listOf("nv21", "yuv420", "jpeg", "gray")) {
            camera("setupAnalysis", format, 2.0)
            // Two frames back to back, and at 2 frames a second only one of them can pass the 500
            // ms gap.
            camera("startAnalysis") { repeat(2) { frame() } }
            // Runs the posted frame tasks and moves the clock past the gap, so the next frame can
            // be taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            frame()
            camera("stopAnalysis") { frame() }
        }
        val nv21 = ByteArray(16 * 8 * 3 / 2) { it.toByte() }
        image("nv21ToJpeg", nv21, 16, 8, 80)
        image("nv21ToYuv420", nv21, 16, 8)
        // 128 Y bytes, 32 U bytes of 1 and 32 V bytes of 2, so the NV21 chroma reads 2, 1, 2, 1.
        val planes = listOf(ByteArray(128), ByteArray(32) { 1 }, ByteArray(32) { 2 })
        image("yuv420ToNv21", planes, 16, 8)
        image("yuv420ToJpeg", planes, 16, 8, 80)
        // No zoom argument is sent, so the printed reply is the error list.
        camera("setZoom")
        camera("release")

        val builder = PlatformApiHelper.createImageReaderBuilder(640, 480)
        PlatformApiHelper.configureImageFormat(builder)
        PlatformApiHelper.configureUsage(builder)
        PlatformApiHelper.setMaxImagesToFour(builder)
        builder.build().run { println("GPU image reader: format $imageFormat, usage $usage, max images $maxImages") }
        // A proxy whose every method returns the given flag.
        val coordinates = { attached: Boolean -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LayoutCoordinates::class.java)) { _, _, _ -> attached } as LayoutCoordinates }
        val infos = listOf(ModifierInfo(Modifier, coordinates(false), "first"), ModifierInfo(Modifier, coordinates(true), "second"))
        println("first attached modifier: ${FirstAttachedModifier(infos)()?.extra}")
    }
}
