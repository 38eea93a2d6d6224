/*
 * Sets up the Android side for each test: two shadow cameras, the plug-in attached to an
 * in-process messenger, and a listener that collects analysis frames. Messages are sent as Dart
 * would send them, and `await` pumps the main looper until the reply arrives.
 */
package com.prireren.camerawesome.cameraX

import android.hardware.Camera
import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import java.io.File

/** The Flutter app's part and the device's: two cameras, the plug-in attached, calls sent as Dart sends them. */
open class Host {
    val app = RuntimeEnvironment.getApplication()!!
    val messenger = BinaryMessenger()
    val plugin = CameraAwesomeX()
    val frames = mutableListOf<Map<*, *>>()
    /**
     * Shadows whichever camera the plug-in holds now, so it changes after each setupCamera.
     */
    val camera get() = shadowOf(plugin.camera)
    fun path(name: String) = File(app.cacheDir, name).path

    init {
        for (facing in listOf(Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            // Each camera's id equals its facing constant; canDisableShutterSound lets the
            // shutter-sound setting take effect.
            ShadowCamera.addCameraInfo(facing, Camera.CameraInfo().also { it.facing = facing; it.canDisableShutterSound = true })
        }
        plugin.onAttachedToEngine(FlutterPluginBinding(app, messenger))
        messenger.setMessageHandler("ImageAnalysisBuilder.frames") { frame, _ -> frames += frame as Map<*, *> }
    }

    /**
     * Returns at once; the reply is appended later, from whichever thread answers.
     */
    fun send(channel: String, vararg args: Any?) = mutableListOf<Any?>().also { messenger.send(channel, args.toList()) { reply -> it += reply } }

    /** The reply, once the main looper and the worker have run the call. */
    fun await(replies: List<Any?>): List<*> {
        // At most 500 passes of 10 ms, about 5 s; each pass runs the main looper's pending tasks.
        for (tries in 1..500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (replies.isNotEmpty()) break
            Thread.sleep(10)
        }
        // single() throws when no reply, or more than one, has arrived.
        return replies.single() as List<*>
    }

    fun call(call: String, vararg args: Any?) = await(send("CameraInterface.$call", *args))
    fun convert(call: String, vararg args: Any?) = await(send("AnalysisImageUtils.$call", *args))
}
