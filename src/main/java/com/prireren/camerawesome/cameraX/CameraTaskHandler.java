package com.prireren.camerawesome.cameraX;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * Routes a channel message to one of eight further CameraInterface handlers. The constructor fixes
 * caseIndex.
 */
public final class CameraTaskHandler implements BasicMessageChannel.MessageHandler {
    public final int caseIndex;

    public final CameraInterface cameraInterface;

    public CameraTaskHandler(CameraInterface cameraInterface, int caseIndex) {
        this.caseIndex = caseIndex;
        this.cameraInterface = cameraInterface;
    }

    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
        switch (caseIndex) {
            default:
                CameraInterface.Companion.C(cameraInterface, message, reply);
                break;
            case 1:
                CameraInterface.Companion.s(cameraInterface, message, reply);
                break;
            case 2:
                CameraInterface.Companion.e(cameraInterface, message, reply);
                break;
            case 3:
                CameraInterface.Companion.r(cameraInterface, message, reply);
                break;
            case 4:
                CameraInterface.Companion.U(cameraInterface, message, reply);
                break;
            case 5:
                CameraInterface.Companion.M(cameraInterface, message, reply);
                break;
            case 6:
                CameraInterface.Companion.z(cameraInterface, message, reply);
                break;
            case 0:
                CameraInterface.Companion.B(cameraInterface, message, reply);
                break;
        }
    }
}
