package com.prireren.camerawesome.cameraX;

import java.util.Map;

/**
 * Runnable that hands builder and options to one of four static helpers chosen by caseIndex. The
 * map reference is kept as given and read only when run executes.
 */
public final class ImageAnalysisTask implements Runnable {
    public final int caseIndex;

    public final ImageAnalysisBuilder builder;

    public final Map options;

    public ImageAnalysisTask(ImageAnalysisBuilder builder, Map options, int caseIndex) {
        this.caseIndex = caseIndex;
        this.builder = builder;
        this.options = options;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                ImageAnalysisBuilder.e(this.builder, this.options);
                break;
            case 1:
                ImageAnalysisBuilder.b(this.builder, this.options);
                break;
            case 2:
                ImageAnalysisBuilder.a(this.builder, this.options);
                break;
            default:
                ImageAnalysisBuilder.c(this.builder, this.options);
                break;
        }
    }
}
