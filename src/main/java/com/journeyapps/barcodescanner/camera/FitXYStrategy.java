package com.journeyapps.barcodescanner.camera;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

/**
 * Stretches the preview over the whole viewfinder, preferring preview sizes
 * close to it in scale and aspect ratio.
 */
public class FitXYStrategy extends PreviewScalingStrategy {
    /**
     * Folds a ratio and its inverse to the same value of at least 1, so 0.5 and 2 both give 2.
     */
    private static float absRatio(float ratio) {
        if (ratio < 1) {
            return 1 / ratio;
        }
        return ratio;
    }

    @Override
    protected float getScore(Size preview, Size viewfinder) {
        // A preview with no area scores 0, which sorts it after every real size.
        if (preview.width <= 0 || preview.height <= 0) {
            return 0;
        }
        float widthRatio = 1.0F * preview.width / viewfinder.width;
        widthRatio = absRatio(widthRatio);
        float heightRatio = 1.0F * preview.height / viewfinder.height;
        heightRatio = absRatio(heightRatio);

        // Each factor is 1 only when that side matches the viewfinder. A 1280x720 preview on a
        // 640x360 viewfinder gives 0.5 * 0.5 = 0.25.
        float scoreWidth = 1 / widthRatio;
        float scoreHeight = 1 / heightRatio;
        float scorePartial = scoreHeight * scoreWidth;

        float dim = 1.0F * preview.width / preview.height;
        float viewfinderDim = 1.0F * viewfinder.width / viewfinder.height;

        // Aspect ratio distortion is penalised with the third power
        float dimScore = absRatio(dim / viewfinderDim);
        // A preview twice as wide in aspect as the viewfinder gets 1/8.
        dimScore = 1 / dimScore / dimScore / dimScore;

        float score = scorePartial * dimScore;
        return score;
    }

    @Override
    public Rect scalePreview(Size preview, Size frame) {
        // The preview covers the whole viewfinder
        return new Rect(0, 0, frame.width, frame.height);
    }
}
