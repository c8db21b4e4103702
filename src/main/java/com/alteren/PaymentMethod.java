/*
 * An immutable value holding a payment method's identifiers, creation time, mode flag, type,
 * billing and customer data, plus one optional details object per method family. Every reference
 * field may be null. equals and hashCode cover all eighteen fields in the same order, and toString
 * prints them in that order. writeToParcel lays the fields out one after another and gives the
 * Long and each nullable object an int presence flag before its data, so any reader has to follow
 * exactly this sequence.
 */
package com.alteren;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentMethod implements PaymentModel {
    public static final Parcelable.Creator<PaymentMethod> CREATOR = new ParcelCreatorFactory(23);
    public final BillingDetails billingDetails;
    public final CardDetails card;
    public final CardPresentDetails cardPresent;
    public final String code;
    /**
     * Primitive, so unlike the other fields it is never null. It is written as the int 1 or 0.
     */
    public final boolean liveMode;
    public final String customerId;
    /**
     * Boxed, so a missing creation time is null. In the parcel it is a presence int, followed by a
     * long only when present.
     */
    public final Long created;
    public final MandateData mandateData;
    public final AuBecsDebitDetails auBecsDebit;
    public final BacsDebitDetails bacsDebit;
    public final SofortDetails sofort;
    public final PaymentMethodExtraDetails paymentMethodExtra;
    public final NetbankingDetails netbanking;
    /**
     * Printed under the label id in toString, and the first value written to the parcel.
     */
    public final String paymentId;
    public final SepaDebitDetails sepaDebit;
    public final UsBankAccountDetails usBankAccount;
    public final IdealDetails ideal;
    /**
     * Nullable like the other objects. It is written with a presence flag and compared by
     * reference in equals.
     */
    public final PaymentMethodType type;

    /**
     * Stores every argument as given, without null checks or copying, so any mix of the detail
     * objects may be present.
     */
    public PaymentMethod(String paymentId, Long created, boolean liveMode, String code, PaymentMethodType type, BillingDetails billingDetails, String customerId, CardDetails card, CardPresentDetails cardPresent, MandateData mandateData, IdealDetails ideal, SepaDebitDetails sepaDebit, AuBecsDebitDetails auBecsDebit, BacsDebitDetails bacsDebit, SofortDetails sofort, PaymentMethodExtraDetails paymentMethodExtra, NetbankingDetails netbanking, UsBankAccountDetails usBankAccount) {
        this.paymentId = paymentId;
        this.created = created;
        this.liveMode = liveMode;
        this.code = code;
        this.type = type;
        this.billingDetails = billingDetails;
        this.customerId = customerId;
        this.card = card;
        this.cardPresent = cardPresent;
        this.mandateData = mandateData;
        this.ideal = ideal;
        this.sepaDebit = sepaDebit;
        this.auBecsDebit = auBecsDebit;
        this.bacsDebit = bacsDebit;
        this.sofort = sofort;
        this.paymentMethodExtra = paymentMethodExtra;
        this.netbanking = netbanking;
        this.usBankAccount = usBankAccount;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        // 0 means the parcel written here carries no file descriptors needing special handling.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true before any field is compared. Anything that is not a
        // PaymentMethod, including null, is unequal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentMethod)) {
            return false;
        }
        PaymentMethod paymentMethod = (PaymentMethod) obj;
        // Fields are compared in constructor order with null-aware Intrinsics.areEqual, except
        // liveMode, which is compared by value, and type, which uses ==. So type matches only when
        // both objects hold the same instance.
        return Intrinsics.areEqual(this.paymentId, paymentMethod.paymentId) && Intrinsics.areEqual(this.created, paymentMethod.created) && this.liveMode == paymentMethod.liveMode && Intrinsics.areEqual(this.code, paymentMethod.code) && this.type == paymentMethod.type && Intrinsics.areEqual(this.billingDetails, paymentMethod.billingDetails) && Intrinsics.areEqual(this.customerId, paymentMethod.customerId) && Intrinsics.areEqual(this.card, paymentMethod.card) && Intrinsics.areEqual(this.cardPresent, paymentMethod.cardPresent) && Intrinsics.areEqual(this.mandateData, paymentMethod.mandateData) && Intrinsics.areEqual(this.ideal, paymentMethod.ideal) && Intrinsics.areEqual(this.sepaDebit, paymentMethod.sepaDebit) && Intrinsics.areEqual(this.auBecsDebit, paymentMethod.auBecsDebit) && Intrinsics.areEqual(this.bacsDebit, paymentMethod.bacsDebit) && Intrinsics.areEqual(this.sofort, paymentMethod.sofort) && Intrinsics.areEqual(this.paymentMethodExtra, paymentMethod.paymentMethodExtra) && Intrinsics.areEqual(this.netbanking, paymentMethod.netbanking) && Intrinsics.areEqual(this.usBankAccount, paymentMethod.usBankAccount);
    }

    @Override
    public final int hashCode() {
        String paymentId = this.paymentId;
        // Each step multiplies the running total by 31 and adds the next field's hash, with null
        // counting as 0. The fields folded in are the same ones equals compares.
        int hashCode = (paymentId == null ? 0 : paymentId.hashCode()) * 31;
        Long created = this.created;
        int hashCode2 = (hashCode + (created == null ? 0 : created.hashCode())) * 31;
        // liveMode contributes 1 or 0. As the third of eighteen fields, its value ends up
        // multiplied by 31 fifteen times, with the int wrapping silently on overflow.
        int liveMode = this.liveMode ? 1 : 0;
        String code = this.code;
        // Folds two fields in one expression, liveMode then code, each followed by a multiply by
        // 31.
        int m2 = (((hashCode2 + liveMode) * 31) + (code == null ? 0 : code.hashCode())) * 31;
        PaymentMethodType paymentMethodType = this.type;
        int hashCode3 = (m2 + (paymentMethodType == null ? 0 : paymentMethodType.hashCode())) * 31;
        BillingDetails billingDetails = this.billingDetails;
        String customerId = this.customerId;
        // billingDetails and customerId are folded together in the same way.
        int m3 = (((hashCode3 + (billingDetails == null ? 0 : billingDetails.hashCode())) * 31) + (customerId == null ? 0 : customerId.hashCode())) * 31;
        CardDetails cardDetails = this.card;
        int hashCode4 = (m3 + (cardDetails == null ? 0 : cardDetails.hashCode())) * 31;
        CardPresentDetails cardPresentDetails = this.cardPresent;
        int hashCode5 = (hashCode4 + (cardPresentDetails == null ? 0 : cardPresentDetails.hashCode())) * 31;
        MandateData mandateData = this.mandateData;
        int hashCode6 = (hashCode5 + (mandateData == null ? 0 : mandateData.hashCode())) * 31;
        IdealDetails idealDetails = this.ideal;
        int hashCode7 = (hashCode6 + (idealDetails == null ? 0 : idealDetails.hashCode())) * 31;
        SepaDebitDetails sepaDebitDetails = this.sepaDebit;
        int hashCode8 = (hashCode7 + (sepaDebitDetails == null ? 0 : sepaDebitDetails.hashCode())) * 31;
        AuBecsDebitDetails auBecsDebitDetails = this.auBecsDebit;
        int hashCode9 = (hashCode8 + (auBecsDebitDetails == null ? 0 : auBecsDebitDetails.hashCode())) * 31;
        BacsDebitDetails bacsDebitDetails = this.bacsDebit;
        int hashCode10 = (hashCode9 + (bacsDebitDetails == null ? 0 : bacsDebitDetails.hashCode())) * 31;
        SofortDetails sofortDetails = this.sofort;
        int hashCode11 = (hashCode10 + (sofortDetails == null ? 0 : sofortDetails.hashCode())) * 31;
        PaymentMethodExtraDetails paymentMethodExtraDetails = this.paymentMethodExtra;
        int hashCode12 = (hashCode11 + (paymentMethodExtraDetails == null ? 0 : paymentMethodExtraDetails.hashCode())) * 31;
        NetbankingDetails netbankingDetails = this.netbanking;
        int hashCode13 = (hashCode12 + (netbankingDetails == null ? 0 : netbankingDetails.hashCode())) * 31;
        UsBankAccountDetails usBankAccountDetails = this.usBankAccount;
        // The last field is added without a final multiply. An object with every reference null
        // and liveMode false therefore hashes to 0.
        return hashCode13 + (usBankAccountDetails != null ? usBankAccountDetails.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String paymentId = this.paymentId;
        Long created = this.created;
        boolean liveMode = this.liveMode;
        String code = this.code;
        PaymentMethodType paymentMethodType = this.type;
        BillingDetails billingDetails = this.billingDetails;
        String customerId = this.customerId;
        CardDetails cardDetails = this.card;
        CardPresentDetails cardPresentDetails = this.cardPresent;
        MandateData mandateData = this.mandateData;
        IdealDetails idealDetails = this.ideal;
        SepaDebitDetails sepaDebitDetails = this.sepaDebit;
        AuBecsDebitDetails auBecsDebitDetails = this.auBecsDebit;
        BacsDebitDetails bacsDebitDetails = this.bacsDebit;
        SofortDetails sofortDetails = this.sofort;
        PaymentMethodExtraDetails paymentMethodExtraDetails = this.paymentMethodExtra;
        NetbankingDetails netbankingDetails = this.netbanking;
        UsBankAccountDetails usBankAccountDetails = this.usBankAccount;
        // Null fields print as the text null, because StringBuilder.append(Object) writes that for
        // a null reference.
        StringBuilder m = new StringBuilder("PaymentMethod(id=");
        m.append(paymentId);
        m.append(", created=");
        m.append(created);
        m.append(", liveMode=");
        m.append(liveMode);
        m.append(", code=");
        m.append(code);
        m.append(", type=");
        m.append(paymentMethodType);
        m.append(", billingDetails=");
        m.append(billingDetails);
        m.append(", customerId=");
        m.append(customerId);
        m.append(", card=");
        m.append(cardDetails);
        m.append(", cardPresent=");
        m.append(cardPresentDetails);
        m.append("");
        m.append(mandateData);
        m.append(", ideal=");
        m.append(idealDetails);
        m.append(", sepaDebit=");
        m.append(sepaDebitDetails);
        m.append(", auBecsDebit=");
        m.append(auBecsDebitDetails);
        m.append(", bacsDebit=");
        m.append(bacsDebitDetails);
        m.append(", sofort=");
        m.append(sofortDetails);
        m.append("");
        m.append(paymentMethodExtraDetails);
        m.append(", netbanking=");
        m.append(netbankingDetails);
        m.append(", usBankAccount=");
        m.append(usBankAccountDetails);
        // Closes the text, giving the form PaymentMethod(id=..., ..., usBankAccount=...).
        m.append(")");
        return m.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Fails fast on a null parcel before anything is written.
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Strings are written as they are, because Parcel.writeString accepts null itself. So
        // paymentId, code and customerId get no presence flag.
        parcel.writeString(this.paymentId);
        Long created = this.created;
        // Flag 0 on its own stands for null, while flag 1 is followed by the long. Reading a long
        // without checking the flag would misalign every later field.
        if (created == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(created);
        }
        // Written as a full int, not a byte, so reading it back needs an int.
        parcel.writeInt(this.liveMode ? 1 : 0);
        parcel.writeString(this.code);
        PaymentMethodType paymentMethodType = this.type;
        // Every nested object from here on follows the same pattern: int 0 for null, or int 1
        // followed by the object's own writeToParcel.
        if (paymentMethodType == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // The write flags i are passed through unchanged to each nested object.
            paymentMethodType.writeToParcel(parcel, i);
        }
        BillingDetails billingDetails = this.billingDetails;
        if (billingDetails == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            billingDetails.writeToParcel(parcel, i);
        }
        // customerId sits between billingDetails and the card details, which fixes its place in
        // the sequence.
        parcel.writeString(this.customerId);
        CardDetails cardDetails = this.card;
        if (cardDetails == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            cardDetails.writeToParcel(parcel, i);
        }
        CardPresentDetails cardPresentDetails = this.cardPresent;
        if (cardPresentDetails == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            cardPresentDetails.writeToParcel(parcel, i);
        }
        MandateData mandateData = this.mandateData;
        if (mandateData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            mandateData.writeToParcel(parcel, i);
        }
        IdealDetails idealDetails = this.ideal;
        if (idealDetails == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            idealDetails.writeToParcel(parcel, i);
        }
        SepaDebitDetails sepaDebitDetails = this.sepaDebit;
        if (sepaDebitDetails == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            sepaDebitDetails.writeToParcel(parcel, i);
        }
        AuBecsDebitDetails auBecsDebitDetails = this.auBecsDebit;
        if (auBecsDebitDetails == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            auBecsDebitDetails.writeToParcel(parcel, i);
        }
        BacsDebitDetails bacsDebitDetails = this.bacsDebit;
        if (bacsDebitDetails == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            bacsDebitDetails.writeToParcel(parcel, i);
        }
        SofortDetails sofortDetails = this.sofort;
        if (sofortDetails == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            sofortDetails.writeToParcel(parcel, i);
        }
        PaymentMethodExtraDetails paymentMethodExtraDetails = this.paymentMethodExtra;
        if (paymentMethodExtraDetails == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            paymentMethodExtraDetails.writeToParcel(parcel, i);
        }
        NetbankingDetails netbankingDetails = this.netbanking;
        if (netbankingDetails == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            netbankingDetails.writeToParcel(parcel, i);
        }
        UsBankAccountDetails usBankAccountDetails = this.usBankAccount;
        // The last field returns early when null, so nothing follows its 0 flag.
        if (usBankAccountDetails == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        usBankAccountDetails.writeToParcel(parcel, i);
    }
}
