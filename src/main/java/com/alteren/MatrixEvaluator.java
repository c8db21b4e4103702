package com.alteren;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

/**
 * The two arrays and the Matrix are reused on every call. Each result overwrites the last, so
 * callers must copy a matrix they keep, and one evaluator must not be shared across threads.
 */
public final class MatrixEvaluator implements TypeEvaluator {
    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];
    public final Matrix currentMatrix = new Matrix();

    @Override
    public final Object evaluate(float fraction, Object from, Object to) {
        Matrix startMatrix = (Matrix) from;
        Matrix endMatrix = (Matrix) to;
        float[] start = this.startValues;
        startMatrix.getValues(start);
        float[] end = this.endValues;
        endMatrix.getValues(end);
        for (int i = 0; i < 9; i++) {
            float endValue = end[i];
            float startValue = start[i];
            // Each of the nine values is blended by the given fraction. The result is written back into
            // end, so no extra array is allocated.
            end[i] = (endValue - startValue) * fraction + startValue;
        }
        Matrix current = this.currentMatrix;
        current.setValues(end);
        return current;
    }
}
