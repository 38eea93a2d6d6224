package com.prireren.camerawesome.cameraX;

import io.flutter.plugin.common.BasicMessageChannel;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

/**
 * Adapts one of twelve reply handlers to Function1. The constructor fixes caseIndex, which picks
 * the handler; each result is cast to kotlin.Result.
 */
public final class ReplyInvoker implements Function1 {
    public final int caseIndex;

    public final BasicMessageChannel.Reply reply;

    public ReplyInvoker(BasicMessageChannel.Reply reply, int caseIndex) {
        this.caseIndex = caseIndex;
        this.reply = reply;
    }

    @Override
    public final Object invoke(Object result) {
        switch (caseIndex) {
            case 0:
                return AnalysisImageUtils.Companion.a(reply, (Result) result);
            case 1:
                return AnalysisImageUtils.Companion.d(reply, (Result) result);
            case 2:
                return AnalysisImageUtils.Companion.h(reply, (Result) result);
            case 3:
                return AnalysisImageUtils.Companion.g(reply, (Result) result);
            case 4:
                return CameraInterface.Companion.E(reply, (Result) result);
            case 5:
                return CameraInterface.Companion.A(reply, (Result) result);
            case 6:
                return CameraInterface.Companion.b(reply, (Result) result);
            case 7:
                return CameraInterface.Companion.c(reply, (Result) result);
            case 8:
                return CameraInterface.Companion.P(reply, (Result) result);
            case 9:
                return CameraInterface.Companion.i(reply, (Result) result);
            case 10:
                return CameraInterface.Companion.y(reply, (Result) result);
        }
        return CameraInterface.Companion.d(reply, (Result) result);
    }
}
