/*
 * Delays the delivery of a frame. The builder and the frame map are captured when the task is
 * built, so run() can later pass them to an ImageAnalysisBuilder send method on whatever thread
 * executes the Runnable.
 */
package com.prireren.camerawesome.cameraX;

import java.util.Map;

/**
 * Runnable that hands builder and frame to one of four static helpers chosen by caseIndex.
 */
public final class ImageAnalysisTask implements Runnable {
    public final int caseIndex;

    public final ImageAnalysisBuilder builder;

    /**
     * The map is stored by reference, so any changes made to it before run() executes are what
     * gets sent.
     */
    public final Map frame;

    public ImageAnalysisTask(ImageAnalysisBuilder builder, Map frame, int caseIndex) {
        this.caseIndex = caseIndex;
        this.builder = builder;
        this.frame = frame;
    }

    @Override
    public final void run() {
        // 0 sends NV21, 1 sends YUV420, 2 sends JPEG, and any other value sends gray.
        switch (caseIndex) {
            case 0:
                ImageAnalysisBuilder.sendNv21(this.builder, this.frame);
                break;
            case 1:
                ImageAnalysisBuilder.sendYuv420(this.builder, this.frame);
                break;
            case 2:
                ImageAnalysisBuilder.sendJpeg(this.builder, this.frame);
                break;
            default:
                ImageAnalysisBuilder.sendGray(this.builder, this.frame);
                break;
        }
    }
}
