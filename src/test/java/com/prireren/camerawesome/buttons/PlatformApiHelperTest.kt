/*
 * Checks PlatformApiHelper's wrappers of newer Android APIs under Robolectric, with one test per
 * group, each compared against the platform constants or objects it should produce or return.
 */
package com.prireren.camerawesome.buttons

import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.HardwareBuffer
import android.hardware.SyncFence
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.view.SurfaceControl
import android.view.View
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PlatformApiHelperTest {
    /**
     * Application context for the View test.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun buildsAGpuOnlyImageReader() {
        val builder = PlatformApiHelper.createImageReaderBuilder(64, 48)
        PlatformApiHelper.configureImageFormat(builder)
        PlatformApiHelper.configureUsage(builder)
        PlatformApiHelper.setMaxImagesToFour(builder)
        // All three settings are compared as one list so a failure shows each of them; maxImages
        // is widened to Long to sit beside the Long usage value.
        builder.build().run { assertEquals(listOf(ImageFormat.PRIVATE, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE, 4L), listOf(imageFormat, usage, maxImages.toLong())) }
        // The same builder is reused, so the later setting replaces four.
        PlatformApiHelper.setMaxImagesToSeven(builder)
        assertEquals(7, builder.build().maxImages)
    }

    @Test
    fun asksForMetaDataAndDefaultActivities() {
        // The flag objects' values are compared as Long to the int PackageManager constants.
        assertEquals(PackageManager.GET_META_DATA.toLong(), PlatformApiHelper.getApplicationInfoFlags().value)
        assertEquals(PackageManager.MATCH_DEFAULT_ONLY.toLong(), PlatformApiHelper.getResolveInfoFlags().value)
    }

    @Test
    fun findsTheVolumeButtonsMessenger() {
        val messenger = Messenger(Handler(Looper.getMainLooper()))
        assertSame(messenger, PlatformApiHelper.getVolumeButtonsMessenger(Bundle().apply { putParcelable("BROADCAST_VOLUME_BUTTONS", messenger) }))
        // A value of another type under the same key gives null rather than throwing.
        assertNull(PlatformApiHelper.getVolumeButtonsMessenger(Bundle().apply { putString("BROADCAST_VOLUME_BUTTONS", "messenger") }))
    }

    /**
     * There is no assertion: the test passes when the wait returns and would hang if the fence
     * were never signalled.
     */
    @Test
    fun returnsFromASignalledFence() = PlatformApiHelper.awaitFenceForever(SyncFence.createEmpty())

    /**
     * showSurface is applied to the builder before build, and only the validity of the result is
     * checked.
     */
    @Test
    fun buildsAShownSurface() = assertTrue(SurfaceControl.Builder().setName("shown").also(PlatformApiHelper::showSurface).build().isValid)

    @Test
    fun turnsAutoHandwritingOff() {
        // Starting enabled lets the false assertion show the helper's change.
        val view = View(app).apply { isAutoHandwritingEnabled = true }
        PlatformApiHelper.disableAutoHandwriting(view)
        assertFalse(view.isAutoHandwritingEnabled)
    }

    @Test
    fun registersABackCallbackAtTheDefaultPriority() {
        val registered = mutableListOf<Any>()
        // Records the arguments of every call on the dispatcher, so any extra call or a different
        // argument order fails the equality.
        val dispatcher = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OnBackInvokedDispatcher::class.java)) { _, _, args -> registered.addAll(args); null }
        val callback = OnBackInvokedCallback {}
        PlatformApiHelper.registerBackCallback(dispatcher as OnBackInvokedDispatcher, callback)
        assertEquals(listOf(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback), registered)
    }
}
