package com.prireren.camerawesome.cameraX;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * Routes a channel message to one of thirty CameraInterface handlers. The constructor fixes
 * caseIndex, so one class can back many channels.
 */
public final class CameraMethodHandler implements BasicMessageChannel.MessageHandler {
    public final int caseIndex;

    public final CameraInterface cameraInterface;

    public CameraMethodHandler(CameraInterface cameraInterface, int caseIndex) {
        this.caseIndex = caseIndex;
        this.cameraInterface = cameraInterface;
    }

    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
        switch (caseIndex) {
            case 0:
                CameraInterface.Companion.u(cameraInterface, message, reply);
                break;
            default:
                CameraInterface.Companion.t(cameraInterface, message, reply);
                break;
            case 1:
                CameraInterface.Companion.m(cameraInterface, message, reply);
                break;
            case 2:
                CameraInterface.Companion.D(cameraInterface, message, reply);
                break;
            case 3:
                CameraInterface.Companion.h(cameraInterface, message, reply);
                break;
            case 4:
                CameraInterface.Companion.w(cameraInterface, message, reply);
                break;
            case 5:
                CameraInterface.Companion.S(cameraInterface, message, reply);
                break;
            case 6:
                CameraInterface.Companion.K(cameraInterface, message, reply);
                break;
            case 7:
                CameraInterface.Companion.l(cameraInterface, message, reply);
                break;
            case 8:
                CameraInterface.Companion.I(cameraInterface, message, reply);
                break;
            case 9:
                CameraInterface.Companion.H(cameraInterface, message, reply);
                break;
            case 10:
                CameraInterface.Companion.j(cameraInterface, message, reply);
                break;
            case 11:
                CameraInterface.Companion.F(cameraInterface, message, reply);
                break;
            case 12:
                CameraInterface.Companion.Q(cameraInterface, message, reply);
                break;
            case 13:
                CameraInterface.Companion.J(cameraInterface, message, reply);
                break;
            case 14:
                CameraInterface.Companion.x(cameraInterface, message, reply);
                break;
            case 15:
                CameraInterface.Companion.N(cameraInterface, message, reply);
                break;
            case 16:
                CameraInterface.Companion.f(cameraInterface, message, reply);
                break;
            case 17:
                CameraInterface.Companion.o(cameraInterface, message, reply);
                break;
            case 18:
                CameraInterface.Companion.p(cameraInterface, message, reply);
                break;
            case 19:
                CameraInterface.Companion.v(cameraInterface, message, reply);
                break;
            case 20:
                CameraInterface.Companion.R(cameraInterface, message, reply);
                break;
            case 21:
                CameraInterface.Companion.k(cameraInterface, message, reply);
                break;
            case 22:
                CameraInterface.Companion.T(cameraInterface, message, reply);
                break;
            case 23:
                CameraInterface.Companion.n(cameraInterface, message, reply);
                break;
            case 24:
                CameraInterface.Companion.L(cameraInterface, message, reply);
                break;
            case 25:
                CameraInterface.Companion.G(cameraInterface, message, reply);
                break;
            case 26:
                CameraInterface.Companion.g(cameraInterface, message, reply);
                break;
            case 27:
                CameraInterface.Companion.O(cameraInterface, message, reply);
                break;
            case 28:
                CameraInterface.Companion.a(cameraInterface, message, reply);
                break;
        }
    }
}
