/*
 * An adapter that holds one target object and a case number and serves as both a Play services
 * task completion listener and a Flutter message handler. onComplete ignores caseIndex: it casts
 * the target to Function1 and passes it to CameraAwesomeX.deliverResult together with the finished
 * task. onMessage casts the target to AnalysisImageUtils and uses caseIndex to pick one of its
 * conversions. The target's type must match the role the instance is used in, or the cast throws
 * ClassCastException.
 */
package com.prireren.camerawesome.cameraX;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.flutter.plugin.common.BasicMessageChannel;

import kotlin.jvm.functions.Function1;

public final class CallbackDispatcher implements OnCompleteListener, BasicMessageChannel.MessageHandler {
    public final int caseIndex;

    public final Object target;

    public CallbackDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public void onComplete(Task task) {
        CameraAwesomeX.deliverResult((Function1) this.target, task);
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply reply) {
        switch (caseIndex) {
            case 0:
                AnalysisImageUtils.Companion.nv21ToJpeg((AnalysisImageUtils) this.target, message, reply);
                break;
            case 1:
                AnalysisImageUtils.Companion.yuv420ToJpeg((AnalysisImageUtils) this.target, message, reply);
                break;
            case 2:
                AnalysisImageUtils.Companion.yuv420ToNv21((AnalysisImageUtils) this.target, message, reply);
                break;
            default:
                // Any value other than 0, 1 or 2, including negative ones, ends up at
                // nv21ToYuv420.
                AnalysisImageUtils.Companion.nv21ToYuv420((AnalysisImageUtils) this.target, message, reply);
                break;
        }
    }
}
