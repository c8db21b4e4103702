/*
 * A one-argument function whose kind selects its role; both roles share a density and a size
 * state. Kind 0 is a size-change callback: it takes a packed pixel size, converts width and height
 * to dp with the density and stores the result in the size state. Any other kind takes a
 * center-position function and builds a magnifier modifier. That modifier's size-change slot is a
 * new kind-0 instance over the same density and state.
 */
package com.alteren;

import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MagnifierBuilder extends Lambda implements Function1 {
    public final int kind;
    public final DensityScale density;
    public final StateValue sizeState;

    public MagnifierBuilder(final DensityScale density, final StateValue sizeState, final int kind) {
        super(1);
        this.kind = kind;
        this.density = density;
        this.sizeState = sizeState;
    }

    @Override
    public final Object invoke(final Object o) {
        final StateValue sizeState = this.sizeState;
        final DensityScale density = this.density;
        switch (this.kind) {
            case 0: {
                final long packed = ((PackedSize) o).packed;
                // Width and height are unpacked and converted to dp separately, then packed again
                // into one dp size.
                final long size = DpSizes.pack(density.toDpValue(PackedSize.widthOf(packed)), density.toDpValue(PackedSize.heightOf(packed)));
                sizeState.setValue(new DpSizeValue(size));
                return Unit.INSTANCE;
            }
            default: {
                final Function0 center = (Function0) o;
                Intrinsics.checkNotNullParameter(center, "center");
                final ModifierRoot modifier = ModifierRoot.EMPTY;
                final MagnifierStyleSpec style = MagnifierStyleSpec.DEFAULT;
                final CenterProvider sourceCenter = new CenterProvider(center, 1);
                final MagnifierBuilder onSizeChanged = new MagnifierBuilder(density, sizeState, 0);
                final SemanticsKey positionKey = MagnifierKeys.POSITION;
                final OffsetLambdas magnifierCenter = OffsetLambdas.UNSPECIFIED;
                Intrinsics.checkNotNullParameter(style, "style");
                final int sdk = Build.VERSION.SDK_INT;
                ModifierChain result;
                // Below API 28 the empty root modifier is used as the result, so no magnifier is
                // added.
                if (sdk >= 28) {
                    if (sdk < 28) {
                        throw new UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.");
                    }
                    // API 28 gets its own factory; 29 and above share the other one.
                    final MagnifierFactory factory = sdk == 28 ? MagnifierFactoryApi28.INSTANCE : MagnifierFactoryApi29.INSTANCE;
                    result = Modifiers.chain(modifier, new MagnifierElementSpec(sourceCenter, magnifierCenter, Float.NaN, onSizeChanged, factory, style));
                } else {
                    result = modifier;
                }
                // Both branches go through ModifierUtils.wrap with the empty root modifier.
                return ModifierUtils.wrap(modifier, result);
            }
        }
    }
}
