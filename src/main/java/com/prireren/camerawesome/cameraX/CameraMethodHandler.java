/*
 * A Flutter message handler that passes each message and its reply to one static
 * CameraInterface.Companion method, chosen by a caseIndex that is fixed when the handler is built.
 * The methods cover listing sensors, start and stop, permissions, flash, focus, zoom, exposure,
 * white balance, preview and picture sizes, JPEG quality, rotation, display orientation, location,
 * shutter sound, pausing and resuming recording, and setting up, starting and stopping image
 * analysis. The handler keeps no state beyond its two final fields.
 */
package com.prireren.camerawesome.cameraX;

import io.flutter.plugin.common.BasicMessageChannel;

public final class CameraMethodHandler implements BasicMessageChannel.MessageHandler {
    /**
     * Each number is tied to one method below, so renumbering a case changes which camera
     * operation a given instance runs.
     */
    public final int caseIndex;

    /**
     * Passed unchanged as the first argument to every Companion method.
     */
    public final CameraInterface cameraInterface;

    public CameraMethodHandler(CameraInterface cameraInterface, int caseIndex) {
        this.caseIndex = caseIndex;
        this.cameraInterface = cameraInterface;
    }

    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
        // The default label sits near the top of the switch, but Java tests every case label
        // first. So only values outside 0–28, such as 29 or -1, reach cancelAutoFocus. A wrong
        // index therefore cancels autofocus quietly instead of failing.
        switch (caseIndex) {
            case 0:
                // This handler never calls reply itself, so any answer sent to the caller comes
                // from the Companion method it forwards to.
                CameraInterface.Companion.sensors(cameraInterface, message, reply);
                break;
            default:
                CameraInterface.Companion.cancelAutoFocus(cameraInterface, message, reply);
                break;
            case 1:
                CameraInterface.Companion.start(cameraInterface, message, reply);
                break;
            case 2:
                CameraInterface.Companion.stop(cameraInterface, message, reply);
                break;
            case 3:
                CameraInterface.Companion.checkPermissions(cameraInterface, message, reply);
                break;
            case 4:
                CameraInterface.Companion.setFlashMode(cameraInterface, message, reply);
                break;
            case 5:
                CameraInterface.Companion.flashModes(cameraInterface, message, reply);
                break;
            case 6:
                CameraInterface.Companion.setFocusMode(cameraInterface, message, reply);
                break;
            case 7:
                CameraInterface.Companion.focusModes(cameraInterface, message, reply);
                break;
            case 8:
                CameraInterface.Companion.setZoom(cameraInterface, message, reply);
                break;
            case 9:
                CameraInterface.Companion.maxZoom(cameraInterface, message, reply);
                break;
            case 10:
                CameraInterface.Companion.setExposure(cameraInterface, message, reply);
                break;
            case 11:
                CameraInterface.Companion.exposureRange(cameraInterface, message, reply);
                break;
            case 12:
                CameraInterface.Companion.setWhiteBalance(cameraInterface, message, reply);
                break;
            case 13:
                CameraInterface.Companion.whiteBalanceModes(cameraInterface, message, reply);
                break;
            case 14:
                CameraInterface.Companion.setPreviewSize(cameraInterface, message, reply);
                break;
            case 15:
                CameraInterface.Companion.previewSize(cameraInterface, message, reply);
                break;
            case 16:
                CameraInterface.Companion.previewSizes(cameraInterface, message, reply);
                break;
            case 17:
                CameraInterface.Companion.setPictureSize(cameraInterface, message, reply);
                break;
            case 18:
                CameraInterface.Companion.pictureSizes(cameraInterface, message, reply);
                break;
            case 19:
                CameraInterface.Companion.setJpegQuality(cameraInterface, message, reply);
                break;
            case 20:
                CameraInterface.Companion.setRotation(cameraInterface, message, reply);
                break;
            case 21:
                CameraInterface.Companion.setDisplayOrientation(cameraInterface, message, reply);
                break;
            case 22:
                CameraInterface.Companion.setLocation(cameraInterface, message, reply);
                break;
            case 23:
                CameraInterface.Companion.enableShutterSound(cameraInterface, message, reply);
                break;
            case 24:
                CameraInterface.Companion.pauseRecording(cameraInterface, message, reply);
                break;
            case 25:
                CameraInterface.Companion.resumeRecording(cameraInterface, message, reply);
                break;
            case 26:
                CameraInterface.Companion.setupAnalysis(cameraInterface, message, reply);
                break;
            case 27:
                CameraInterface.Companion.startAnalysis(cameraInterface, message, reply);
                break;
            case 28:
                CameraInterface.Companion.stopAnalysis(cameraInterface, message, reply);
                break;
        }
    }
}
