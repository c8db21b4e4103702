/*
 * A ShapeSize that adds a fixed offset to another shape's measurement and never returns less than
 * zero.
 */
package com.alteren;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetShape implements ShapeSize {
    public final float offset;
    public final ShapeSize shape;

    public OffsetShape(float f, ShapeSize shapeSize) {
        // Fold nested offsets into a single one around the innermost size
        while (shapeSize instanceof OffsetShape) {
            f += ((OffsetShape) shapeSize).offset;
            shapeSize = ((OffsetShape) shapeSize).shape;
        }
        // Example: offset 2 around an OffsetShape with offset 3 over shape S is stored as offset 5
        // over S, so equal totals over the same shape compare equal.
        this.shape = shapeSize;
        this.offset = f;
    }

    @Override
    public final float measure(RectF rectF) {
        // The clamp is applied after adding. Example: a measurement of 4 with offset -6 gives 0,
        // not -2.
        return Math.max(0.0f, this.shape.measure(rectF) + this.offset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetShape)) {
            return false;
        }
        OffsetShape offsetShape = (OffsetShape) obj;
        if (!this.shape.equals(offsetShape.shape) || this.offset != offsetShape.offset) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.shape, Float.valueOf(this.offset)});
    }
}
