package com.journeyapps.barcodescanner.o;

import android.graphics.Rect;
import android.util.Log;

import com.journeyapps.barcodescanner.Size;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class l {
    private static final String a = l.class.getSimpleName();

    public l() {
    }

    protected abstract float c(Size rawPreview, Size viewfinder);

    public abstract Rect d(Size rawSizePreview, Size viewfinder);

    /**
     * Sorts the given list in place, best score first, and returns that same list. A null
     * viewfinder leaves the order untouched.
     */
    public List<Size> a(List<Size> previews, final Size viewfinder) {
        if (viewfinder == null) {
            return previews;
        }

        Collections.sort(previews, new Comparator<Size>() {
            @Override
            public int compare(Size preview1, Size preview2) {

                float score1 = c(preview1, viewfinder);
                float score2 = c(preview2, viewfinder);

                // Highest score first
                return Float.compare(score2, score1);
            }
        });
        return previews;
    }

    /**
     * Reorders the caller's list as a side effect. An empty list makes get(0) throw.
     */
    public Size b(List<Size> previews, Size viewfinder) {
        a(previews, viewfinder);
        Log.i(a, "Viewfinder size: " + viewfinder);
        Log.i(a, "Preview in order of preference: " + previews);
        return previews.get(0);
    }
}
