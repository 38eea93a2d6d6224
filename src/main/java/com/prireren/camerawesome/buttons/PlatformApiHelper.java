/*
 * Static wrappers that each make a single platform call and share no state, so they can be called
 * in any order. They set up an ImageReader.Builder (private GPU-sampled format and a cap of four
 * or seven images), build PackageManager query flags, read a Messenger out of a Bundle, wait on a
 * SyncFence, unhide a SurfaceControl, turn off auto handwriting on a view and register a back
 * callback. Three of them carry @RequiresApi for API 33.
 */
package com.prireren.camerawesome.buttons;

import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.HardwareBuffer;
import android.hardware.SyncFence;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Messenger;
import android.view.SurfaceControl;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public abstract class PlatformApiHelper {
    public static void configureImageFormat(ImageReader.Builder builder) {
        // With PRIVATE the device picks the buffer layout, and the CPU cannot read the image
        // planes.
        builder.setImageFormat(ImageFormat.PRIVATE);
    }

    public static void configureUsage(ImageReader.Builder builder) {
        // Flags the buffers to be sampled as GPU textures.
        builder.setUsage(HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    public static void setMaxImagesToFour(ImageReader.Builder builder) {
        // Caps how many images can be acquired from the reader at the same time.
        builder.setMaxImages(4);
    }

    public static @NonNull PackageManager.ApplicationInfoFlags getApplicationInfoFlags() {
        // GET_META_DATA makes the returned ApplicationInfo include its metaData bundle.
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    public static @NonNull PackageManager.ResolveInfoFlags getResolveInfoFlags() {
        // MATCH_DEFAULT_ONLY limits the results to activities in the default category.
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static @NonNull ImageReader.Builder createImageReaderBuilder(int width, int height) {
        return new ImageReader.Builder(width, height);
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    public static @Nullable Object getVolumeButtonsMessenger(@NonNull Bundle bundle) {
        // The typed getParcelable returns null when the key is missing or its value is not a
        // Messenger.
        return bundle.getParcelable("BROADCAST_VOLUME_BUTTONS", Messenger.class);
    }

    public static void doNothing() {}

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    public static void awaitFenceForever(@NonNull SyncFence fence) {
        // Blocks the calling thread with no timeout until the fence signals.
        fence.awaitForever();
    }

    public static void setMaxImagesToSeven(@NonNull ImageReader.Builder builder) {
        builder.setMaxImages(7);
    }

    public static void showSurface(@NonNull SurfaceControl.Builder builder) {
        // setHidden(false) makes the built surface visible as soon as it is created.
        builder.setHidden(false);
    }

    public static void disableAutoHandwriting(@NonNull View root) {
        root.setAutoHandwritingEnabled(false);
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    public static void registerBackCallback(@NonNull OnBackInvokedDispatcher dispatcher, @NonNull OnBackInvokedCallback callback) {
        // Registers at default priority, so callbacks registered at a higher priority get back
        // events first.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }
}
