/*
 * Drives the camera plug-in through its message channels the way Dart would, on Robolectric's
 * shadow camera, and checks both the replies and the camera's resulting state. Replies are lists:
 * a success is a one-element list holding the result, and a failure is the exception's simple
 * name, its message and null. Most tests must call setupCamera first, because the `camera` and
 * `parameters` getters read whichever camera the plug-in currently holds.
 */
package com.prireren.camerawesome.cameraX

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.hardware.Camera
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CameraAwesomeXTest : Host() {
    /**
     * Re-reads the plug-in's current camera on each access, so it follows a later setupCamera; the
     * `!!` throws if no camera has been set up.
     */
    private val parameters get() = plugin.camera!!.parameters

    /** A red NV21 frame. */
    private fun red(width: Int, height: Int) = ByteArray(width * height) { 76 } + ByteArray(width * height / 2) { (if (it % 2 == 0) 255 else 85).toByte() }

    /**
     * Checks ranges on the centre pixel rather than an exact colour, because JPEG compression
     * shifts pixel values.
     */
    private fun assertRed(jpeg: Any?, width: Int, height: Int) = BitmapFactory.decodeByteArray(jpeg as ByteArray, 0, jpeg.size).run {
        assertEquals(listOf(width, height), listOf(this.width, this.height))
        val pixel = getPixel(width / 2, height / 2)
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60)
    }

    @Test
    fun opensAndRunsACamera() {
        // The order follows Host, which adds the back camera before the front one.
        assertEquals(listOf(listOf("back", "front")), call("sensors"))
        assertEquals(listOf(listOf(CAMERA, RECORD_AUDIO)), call("checkPermissions"))
        shadowOf(app).grantPermissions(CAMERA)
        assertEquals(listOf(listOf(RECORD_AUDIO)), call("checkPermissions"))
        assertEquals(listOf(true), call("setupCamera", "front"))
        // `camera` is a getter, so the front camera's shadow must be captured before the next
        // setup replaces it.
        val front = camera
        assertEquals(listOf(true), call("setupCamera", "back"))
        // Setting up the back camera releases the front one; Host registers each camera under its
        // facing constant, so id 0 is the back camera.
        assertEquals(listOf(true, 0), listOf(front.isReleased, ShadowCamera.getLastOpenedCameraId()))
        val back = camera
        call("start")
        assertTrue(back.isPreviewing)
        call("stop")
        assertTrue(!back.isPreviewing)
        assertEquals(listOf(null), call("release"))
        assertTrue(back.isReleased)
    }

    @Test
    fun setsAndReadsSettings() {
        call("setupCamera", "back")
        call("setFlashMode", "on")
        call("setExposure", 3)
        call("setLocation", 48.5, 2)
        assertEquals(listOf("on", 3, "48.5"), parameters.run { listOf(flashMode, exposureCompensation, get("gps-latitude")) })
        assertEquals(listOf(listOf("auto", "on", "off")), call("flashModes"))
        assertEquals(listOf(listOf(-6, 6)), call("exposureRange"))
        // Longs here and Ints later are both expected to set the size.
        call("setPreviewSize", 640L, 480L)
        assertEquals(listOf(listOf(640, 480)), call("previewSize"))
        assertEquals(listOf(true), call("enableShutterSound", false))
        assertTrue(!camera.isShutterSoundEnabled)
    }

    @Test
    fun takesAPhotoAndASnapshot() {
        call("setupCamera", "back")
        assertEquals(listOf(path("photo.jpg")), call("takePhoto", path("photo.jpg")))
        assertTrue(File(path("photo.jpg")).exists())
        call("setPreviewSize", 16, 8)
        // The snapshot is expected to encode the last preview frame, so this 16x8 red frame must
        // arrive before the snapshot call.
        camera.invokePreviewCallback(red(16, 8))
        assertEquals(listOf(path("snapshot.jpg")), call("snapshot", path("snapshot.jpg")))
        assertRed(File(path("snapshot.jpg")).readBytes(), 16, 8)
    }

    @Test
    fun focuses() {
        call("setupCamera", "back")
        // send returns the still-empty reply list at once, so the call stays pending until the
        // autofocus callback below fires.
        val focused = send("CameraInterface.autoFocus")
        camera.invokeAutoFocusCallback(true, plugin.camera)
        assertEquals(listOf(true), await(focused))
        val onPoint = send("CameraInterface.focusOnPoint", 1000, 0)
        camera.invokeAutoFocusCallback(false, plugin.camera)
        assertEquals(listOf(false), await(onPoint))
        // Camera areas span -1000..1000, so for a point at (1000, 0) the expected 100-wide area is
        // centred vertically but ends at 1000 instead of passing it.
        assertEquals(Rect(900, -50, 1000, 50), parameters.focusAreas!![0].rect)
    }

    @Test
    fun records() {
        call("setupCamera", "back")
        assertEquals(listOf(null), call("startRecording", path("video.mp4"), true))
        assertEquals(listOf(null), call("pauseRecording"))
        assertEquals(listOf(null), call("resumeRecording"))
        assertEquals(listOf(path("video.mp4")), call("stopRecording"))
        // Once recording has stopped, pausing is expected to fail.
        assertEquals("IllegalStateException", call("pauseRecording")[0])
    }

    @Test
    fun streamsFramesInEachFormat() {
        call("setupCamera", "back")
        // At 4x2 an NV21 frame is 8 luma bytes plus 4 interleaved V/U bytes, hence 12 bytes below.
        call("setPreviewSize", 4, 2)
        val nv21 = ByteArray(12) { (it + 1).toByte() }
        for (format in listOf("nv21", "yuv420", "jpeg", "gray")) {
            call("setupAnalysis", format, 1.0)
            camera.invokePreviewCallback(nv21)
            call("startAnalysis")
            // The assertions need each format to yield exactly two frames: the first of this quick
            // pair and the one after the clock moves 1 s. Frames before start, after stop and the
            // second of the pair add none.
            repeat(2) { camera.invokePreviewCallback(nv21) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            camera.invokePreviewCallback(nv21)
            call("stopAnalysis")
            camera.invokePreviewCallback(nv21)
        }
        assertEquals(listOf("nv21", 4, 2), frames.map { listOf(it["format"], it["width"], it["height"]) }.first())
        // chunked(2) relies on those two frames per format and keeps the later one.
        val images = frames.map { it["image"] }.chunked(2).map { it[1] }
        // NV21 interleaves V then U, so bytes 9..12 split into a U plane (10, 12) and a V plane
        // (9, 11); gray keeps just the 8 luma bytes, and the JPEG must decode to width 4.
        assertEquals(listOf(nv21.toList(), listOf(listOf<Byte>(1, 2, 3, 4, 5, 6, 7, 8), listOf<Byte>(10, 12), listOf<Byte>(9, 11)), 4, nv21.take(8)),
            listOf(images[0].bytes(), (images[1] as List<*>).map { it.bytes() }, (images[2] as ByteArray).run { BitmapFactory.decodeByteArray(this, 0, size).width }, images[3].bytes()))
    }

    private fun Any?.bytes() = (this as ByteArray).toList()

    @Test
    fun convertsImages() {
        val nv21 = red(16, 16)
        val planes = convert("nv21ToYuv420", nv21, 16, 16)[0] as List<*>
        // A 16x16 frame has 256 luma bytes and a quarter of that, 64, in each chroma plane.
        assertEquals(listOf(256, 64, 64), planes.map { (it as ByteArray).size })
        assertEquals(nv21.toList(), convert("yuv420ToNv21", planes, 16, 16)[0].bytes())
        assertRed(convert("nv21ToJpeg", nv21, 16, 16, 90)[0], 16, 16)
        assertRed(convert("yuv420ToJpeg", planes, 16, 16, 90)[0], 16, 16)
    }

    @Test
    fun answersFailuresWithTheErrorList() {
        assertEquals(listOf("IllegalStateException", "No camera is set up", null), call("start"))
        assertEquals(listOf("IllegalArgumentException", "No camera faces side", null), call("setupCamera", "side"))
        call("setupCamera", "back")
        assertEquals("IllegalArgumentException", call("setupAnalysis", "rgb", 30.0)[0])
    }

    @Test
    fun routesDefaultIndexesToTheirOwnCalls() {
        val called = mutableListOf<String>()
        // The proxy records each invoked method's name and returns null, so only the routing is
        // observed.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CameraInterface::class.java)) { _, method, _ -> called += method.name; null } as CameraInterface
        // Both index 29 and index 99 are expected to reach cancelAutoFocus.
        CameraMethodHandler(api, 29).onMessage(emptyList<Any>()) {}
        CameraMethodHandler(api, 99).onMessage(emptyList<Any>()) {}
        CameraTaskHandler(api, 0).onMessage(listOf("back")) {}
        CameraTaskHandler(api, 7).onMessage(listOf(1, 2)) {}
        assertEquals(listOf("cancelAutoFocus", "cancelAutoFocus", "setupCamera", "focusOnPoint"), called)
    }
}
