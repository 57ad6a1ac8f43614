/*
 * Ranks camera preview sizes against a viewfinder size. Subclasses supply a score for each preview
 * and the rectangle to draw it in, and getBestPreviewOrder sorts by that score, highest first.
 * getBestPreviewSize depends on that sort to take the head of the list.
 */
package com.journeyapps.barcodescanner.camera;

import android.graphics.Rect;
import android.util.Log;

import com.journeyapps.barcodescanner.Size;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class PreviewScalingStrategy {
    private static final String TAG = PreviewScalingStrategy.class.getSimpleName();

    public PreviewScalingStrategy() {
    }

    protected abstract float getScore(Size rawPreview, Size viewfinder);

    public abstract Rect scalePreview(Size rawSizePreview, Size viewfinder);

    /**
     * Sorts the caller's list in place and returns that same list; a null viewfinder leaves the
     * caller's order untouched.
     */
    public List<Size> getBestPreviewOrder(List<Size> previews, final Size viewfinder) {
        if (viewfinder == null) {
            return previews;
        }

        Collections.sort(previews, new Comparator<Size>() {
            @Override
            public int compare(Size preview1, Size preview2) {

                float score1 = getScore(preview1, viewfinder);
                float score2 = getScore(preview2, viewfinder);

                // Highest score first
                return Float.compare(score2, score1);
            }
        });
        return previews;
    }

    public Size getBestPreviewSize(List<Size> previews, Size viewfinder) {
        getBestPreviewOrder(previews, viewfinder);
        Log.i(TAG, "Viewfinder size: " + viewfinder);
        Log.i(TAG, "Preview in order of preference: " + previews);
        // An empty list throws IndexOutOfBoundsException here; with a null viewfinder the caller's
        // first entry is returned unsorted.
        return previews.get(0);
    }
}
