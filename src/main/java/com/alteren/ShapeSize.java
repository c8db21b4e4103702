package com.alteren;

import android.graphics.RectF;

/** A size measured from the bounds of a shape. */
public interface ShapeSize {
    /**
     * Only the signature is fixed; each implementation decides what it takes from bounds.
     */
    float measure(RectF bounds);
}
