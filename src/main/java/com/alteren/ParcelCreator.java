/*
 * One creator class serves thirty types, and the kind fixed at construction picks which type both
 * methods produce. createFromParcel reads values in the exact order and encoding the writer used.
 * Nullable nested objects and boxed values are preceded by an int flag where 0 means null, most
 * booleans travel as ints, and some enums travel as their name strings. newArray uses the same
 * numbering: kinds 0 to 28 map to one type each, and any other kind falls to the last type in both
 * methods.
 */
package com.alteren;

import android.os.Parcel;
import android.os.Parcelable;

import java.security.interfaces.ECPublicKey;
import java.util.LinkedHashSet;

import kotlin.jvm.internal.Intrinsics;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Chooses the target type. The case numbers in createFromParcel and newArray have to stay in
     * step.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads the nested amount first, then an int, then an enum name that valueOf turns
                // back into a PaymentStatus. A name the enum lacks throws
                // IllegalArgumentException.
                return new PaymentResult(PaymentAmount.CREATOR.createFromParcel(parcel), parcel.readInt(), PaymentStatus.valueOf(parcel.readString()), parcel.readString());
            case 1:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Both keys come back through Java serialization and are cast, so any other stored
                // type fails with ClassCastException.
                return new EcKeyPair(parcel.readString(), (ECPublicKey) parcel.readSerializable(), (ECPublicKey) parcel.readSerializable());
            case 2:
                IntHolder intHolder = new IntHolder();
                intHolder.value = parcel.readInt();
                return intHolder;
            case 3:
                return new ParcelReader(parcel);
            case 4:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                PaymentIntentStatus valueOf = PaymentIntentStatus.valueOf(parcel.readString());
                boolean canceled = false;
                // Each boolean is an int where any nonzero value means true. The confirmed value
                // is read before the canceled one.
                boolean confirmed = parcel.readInt() != 0;
                if (parcel.readInt() != 0) {
                    canceled = true;
                }
                // After the nested payment method type, a flag decides whether shipping details
                // follow. The trailing Integer also has a flag: flag 0 gives null with no further
                // read, and flag 1 followed by 5 gives Integer 5.
                return new PaymentIntentState(valueOf, confirmed, canceled, PaymentMethodType.CREATOR.createFromParcel(parcel), (ShippingDetails) (parcel.readInt() == 0 ? null : ShippingDetails.CREATOR.createFromParcel(parcel)), parcel.readInt(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
            case 5:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The int is read only to step past it. Its value is ignored and the shared
                // instance is returned.
                parcel.readInt();
                return EmptyResult.INSTANCE;
            case 6:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The throwable comes back through Java serialization. If null was written, the
                // ErrorResult holds null.
                return new ErrorResult((Throwable) parcel.readSerializable());
            case 7:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new PaymentMethodResult(PaymentMethod.CREATOR.createFromParcel(parcel));
            case 8:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new ConfirmParams(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
            case 9:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The trailing Boolean takes up to two ints. Flag 0 gives null, flag 1 then 0
                // gives false, and flag 1 then any other value gives true.
                return new PaymentOptions(parcel.readString(), (PaymentOption) (parcel.readInt() == 0 ? null : PaymentOption.CREATOR.createFromParcel(parcel)), parcel.readString(), parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null);
            case 10:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Same shape as kind 9, with an optional nested SetupIntentState in the middle and
                // a trailing nullable Integer instead of a Boolean.
                return new SetupParams(parcel.readString(), (SetupIntentState) (parcel.readInt() == 0 ? null : SetupIntentState.CREATOR.createFromParcel(parcel)), parcel.readString(), parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null);
            case 11:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // readParcelable resolves the written SetupRequestBase subclass using this class's
                // loader.
                return new ConfirmedResult((SetupRequestBase) parcel.readParcelable(ConfirmedResult.class.getClassLoader()));
            case 12:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new NextAction(NextActionType.CREATOR.createFromParcel(parcel), parcel.readString());
            case 13:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Only the enum name is stored. A null or unknown name makes valueOf throw.
                return NextActionType.valueOf(parcel.readString());
            case 14: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                AmountDetails amount = AmountDetails.CREATOR.createFromParcel(parcel);
                PaymentOptions options = (PaymentOptions) (parcel.readInt() == 0 ? null : PaymentOptions.CREATOR.createFromParcel(parcel));
                int typeCount = parcel.readInt();
                // LinkedHashSet keeps the read order. A repeated element is kept once, so the set
                // can end up smaller than typeCount.
                LinkedHashSet paymentMethodTypes = new LinkedHashSet(typeCount);
                // The loop body is empty. The update clause passes the set and the current index
                // to CollectionReader.readInto, and the loop ends when the index it returns equals
                // typeCount. A count of 0 reads nothing.
                for (int i = 0; i != typeCount; i = CollectionReader.readInto(parcel, paymentMethodTypes, i, 1)) {
                }
                String id = parcel.readString();
                NextAction nextAction = (NextAction) (parcel.readInt() == 0 ? null : NextAction.CREATOR.createFromParcel(parcel));
                String status = parcel.readString();
                String usage = parcel.readString();
                int unactivatedCount = parcel.readInt();
                LinkedHashSet unactivatedTypes = new LinkedHashSet(unactivatedCount);
                // The second set is read the same way, after the id, the optional next action, and
                // the status and usage strings. Moving any of these reads shifts what every later
                // field receives.
                for (int i = 0; i != unactivatedCount; i = CollectionReader.readInto(parcel, unactivatedTypes, i, 1)) {
                }
                return new SetupIntentState(amount, options, paymentMethodTypes, id, nextAction, status, usage, unactivatedTypes);
            }
            case 15:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return CancelledResult.INSTANCE;
            case 16:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new WrapperResult(PaymentOptions.CREATOR.createFromParcel(parcel));
            case 17:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new TimedValue(parcel.readLong(), parcel.readString());
            case 18:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new TripleString(parcel.readString(), parcel.readString(), parcel.readString());
            case 19:
                FlagHolder flagHolder = new FlagHolder(parcel);
                // The flag is a single byte read after construction, and any nonzero byte means
                // enabled.
                flagHolder.enabled = parcel.readByte() != 0;
                return flagHolder;
            case 20:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new NamedCount(parcel.readString(), parcel.readInt());
            case 21:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new QuadString(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
            case 22:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // As in kinds 5 and 15, an int is consumed and discarded, but here a fresh
                // EmptyHolder is returned.
                parcel.readInt();
                return new EmptyHolder();
            case 23:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new FloatHolder(parcel.readFloat());
            case 24:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new IntValueHolder(parcel.readInt());
            case 25:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new StringHolder(parcel.readString());
            case 26:
                return new ParcelCarrier(parcel);
            case 27:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new CompositeInfo(parcel.readString(), PaymentSource.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
            case 28:
                return new ParcelReaderTwo(parcel);
            default:
                // Kinds from 29 up, and any negative kind, end here.
                return new ParcelReaderThree(parcel);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns an array of size i whose element type matches what createFromParcel builds for
        // the same kind.
        switch (this.kind) {
            case 0:
                return new PaymentResult[i];
            case 1:
                return new EcKeyPair[i];
            case 2:
                return new IntHolder[i];
            case 3:
                return new ParcelReader[i];
            case 4:
                return new PaymentIntentState[i];
            case 5:
                return new EmptyResult[i];
            case 6:
                return new ErrorResult[i];
            case 7:
                return new PaymentMethodResult[i];
            case 8:
                return new ConfirmParams[i];
            case 9:
                return new PaymentOptions[i];
            case 10:
                return new SetupParams[i];
            case 11:
                return new ConfirmedResult[i];
            case 12:
                return new NextAction[i];
            case 13:
                return new NextActionType[i];
            case 14:
                return new SetupIntentState[i];
            case 15:
                return new CancelledResult[i];
            case 16:
                return new WrapperResult[i];
            case 17:
                return new TimedValue[i];
            case 18:
                return new TripleString[i];
            case 19:
                return new FlagHolder[i];
            case 20:
                return new NamedCount[i];
            case 21:
                return new QuadString[i];
            case 22:
                return new EmptyHolder[i];
            case 23:
                return new FloatHolder[i];
            case 24:
                return new IntValueHolder[i];
            case 25:
                return new StringHolder[i];
            case 26:
                return new ParcelCarrier[i];
            case 27:
                return new CompositeInfo[i];
            case 28:
                return new ParcelReaderTwo[i];
            default:
                // Uses the same fallback as createFromParcel, so unknown kinds resolve to the same
                // type in both methods.
                return new ParcelReaderThree[i];
        }
    }
}
