/*
 * A Kotlin Function1 callback that returns an asynchronous kotlin.Result to a Flutter reply.
 * invoke casts its argument to Result and passes it, with the stored reply, to one of twelve
 * static reply helpers chosen by caseIndex. Indices 0–3 cover the AnalysisImageUtils format
 * conversions and 4–10 cover CameraInterface operations. invoke returns whatever the chosen helper
 * returns.
 */
package com.prireren.camerawesome.cameraX;

import io.flutter.plugin.common.BasicMessageChannel;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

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
                // The cast throws ClassCastException if invoke receives anything other than a
                // Result.
                return AnalysisImageUtils.Companion.replyNv21ToJpeg(reply, (Result) result);
            case 1:
                return AnalysisImageUtils.Companion.replyYuv420ToJpeg(reply, (Result) result);
            case 2:
                return AnalysisImageUtils.Companion.replyYuv420ToNv21(reply, (Result) result);
            case 3:
                return AnalysisImageUtils.Companion.replyNv21ToYuv420(reply, (Result) result);
            case 4:
                return CameraInterface.Companion.replySetupCamera(reply, (Result) result);
            case 5:
                return CameraInterface.Companion.replyRelease(reply, (Result) result);
            case 6:
                return CameraInterface.Companion.replyTakePhoto(reply, (Result) result);
            case 7:
                return CameraInterface.Companion.replyAutoFocus(reply, (Result) result);
            case 8:
                return CameraInterface.Companion.replyStartRecording(reply, (Result) result);
            case 9:
                return CameraInterface.Companion.replyStopRecording(reply, (Result) result);
            case 10:
                return CameraInterface.Companion.replySnapshot(reply, (Result) result);
        }
        // Every case returns, so control reaches this line only when caseIndex is outside 0–10,
        // for example 11 or -1.
        return CameraInterface.Companion.replyFocusOnPoint(reply, (Result) result);
    }
}
