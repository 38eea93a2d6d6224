/*
 * Works the same way as the other camera handler, but routes to the camera setup, focus-on-point,
 * release, photo, autofocus, recording start/stop and snapshot methods of
 * CameraInterface.Companion. caseIndex is set once at construction and chooses the method for
 * every message this instance receives.
 */
package com.prireren.camerawesome.cameraX;

import io.flutter.plugin.common.BasicMessageChannel;

public final class CameraTaskHandler implements BasicMessageChannel.MessageHandler {
    public final int caseIndex;

    public final CameraInterface cameraInterface;

    public CameraTaskHandler(CameraInterface cameraInterface, int caseIndex) {
        this.caseIndex = caseIndex;
        this.cameraInterface = cameraInterface;
    }

    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
        // The default label comes first but runs only when no case matches. Index 0 reaches
        // setupCamera through the last label, and values outside 0–6 go to focusOnPoint.
        switch (caseIndex) {
            default:
                CameraInterface.Companion.focusOnPoint(cameraInterface, message, reply);
                break;
            case 1:
                CameraInterface.Companion.release(cameraInterface, message, reply);
                break;
            case 2:
                CameraInterface.Companion.takePhoto(cameraInterface, message, reply);
                break;
            case 3:
                CameraInterface.Companion.autoFocus(cameraInterface, message, reply);
                break;
            case 4:
                CameraInterface.Companion.startRecording(cameraInterface, message, reply);
                break;
            case 5:
                CameraInterface.Companion.stopRecording(cameraInterface, message, reply);
                break;
            case 6:
                CameraInterface.Companion.snapshot(cameraInterface, message, reply);
                break;
            case 0:
                CameraInterface.Companion.setupCamera(cameraInterface, message, reply);
                break;
        }
    }
}
