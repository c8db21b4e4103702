/*
 * Checks value equality, text form and Parcel round trips for the payment model classes under the
 * Robolectric runner. roundTrip writes a value, rewinds, reads it back with a given creator and
 * requires the reader to consume exactly the bytes the writer produced. A field that is written
 * but not read, or read twice, therefore fails even when equality would pass. The first test
 * covers PaymentMethod with no nested details, some of them and most of them set. The second test
 * feeds one sample for each ParcelCreator kind, indexed 0 to 29, through the same helper.
 */
package com.alteren;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.os.Parcelable;

import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentParcelTest {
    private static Object roundTrip(Parcelable value, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Records where writing ended before rewinding to the start for the read.
        int written = parcel.dataPosition();
        parcel.setDataPosition(0);
        Object read = creator.createFromParcel(parcel);
        // The reader must stop exactly where the writer did.
        assertEquals("all read", written, parcel.dataPosition());
        // Returns the parcel to the shared pool once reading is done.
        parcel.recycle();
        return read;
    }

    /**
     * Builds a card-type method with fixed billing, mandate and sofort details; only id, created,
     * card and bank account vary per call.
     */
    private static PaymentMethod method(String id, Long created, CardDetails card, UsBankAccountDetails bank) {
        return new PaymentMethod(id, created, true, "c1", PaymentMethodType.Card, new BillingDetails("Ann", null, "555"), null, card,
                null, new MandateData("m1"), null, null, null, null, new SofortDetails("DE"), null, null, bank);
    }

    @Test
    public void paymentMethodComparesPrintsAndTravels() {
        CardDetails card = new CardDetails("visa", "4242", 12, 2030);
        PaymentMethod a = method("pm_1", 1700L, card, null);
        // A separately built but equal card keeps the two methods equal, so equality compares
        // values, not identity.
        PaymentMethod b = method("pm_1", 1700L, new CardDetails("visa", "4242", 12, 2030), null);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Only created differs here, yet that is enough to make the methods unequal.
        assertNotEquals(a, method("pm_1", null, card, null));
        // The text form is pinned in three exact pieces, so changing the field order or formatting
        // in toString breaks these checks.
        assertTrue(a.toString().startsWith("PaymentMethod(id=pm_1, created=1700, liveMode=true, code=c1, type=Card, billingDetails="));
        assertTrue(a.toString().contains(", cardPresent=nullMandateData[mandateId=m1], ideal=null"));
        assertTrue(a.toString().endsWith(", sofort=SofortDetails[country=DE]null, netbanking=null, usBankAccount=null)"));

        // Sets most nested details, so most nested fields take their non-null path through the
        // parcel.
        PaymentMethod full = new PaymentMethod("pm_2", null, false, null, PaymentMethodType.Upi, null, "cus_1", card,
                new CardPresentDetails("chip"), null, new IdealDetails("ing", "INGBNL2A"), new SepaDebitDetails("370400", "DE", "3000"),
                new AuBecsDebitDetails("000000", "3456"), new BacsDebitDetails("108800", "2345"), null,
                new PaymentMethodExtraDetails("ann@upi"), new NetbankingDetails("hdfc"), new UsBankAccountDetails("Bank", "110000000", "6789"));
        // The last method has null id, created, card and bank account, which covers the null
        // branches.
        for (PaymentMethod m : List.of(a, full, method(null, null, null, null))) {
            assertEquals(m, roundTrip(m, PaymentMethod.CREATOR));
        }
        // newArray must produce a PaymentMethod array, not an Object array.
        assertEquals(PaymentMethod[].class, PaymentMethod.CREATOR.newArray(2).getClass());
    }

    @Test
    public void everyParcelCreatorKindReadsWhatItsClassWrites() throws Exception {
        // Any EC public key will do; the pair below holds the same key twice.
        KeyPairGenerator keys = KeyPairGenerator.getInstance("EC");
        ECPublicKey key = (ECPublicKey) keys.generateKeyPair().getPublic();
        PaymentOptions options = new PaymentOptions("cus_1", new PaymentOption("Visa 4242", "pm_1"), "Gym", true);
        PaymentOptions bare = new PaymentOptions(null, null, "Gym", null);
        SetupIntentState setup = new SetupIntentState(new AmountDetails(1200, "eur"), options, new LinkedHashSet<>(List.of("card", "sepa_debit")),
                "seti_1", new NextAction(NextActionType.UseStripeSdk, "https://pay/3ds"), "requires_action", "off_session", new LinkedHashSet<>());
        IntHolder count = new IntHolder();
        count.value = 7;
        FlagHolder flag = new FlagHolder("save");
        flag.enabled = true;
        // Entry k must be an instance of the class that ParcelCreator kind k builds, so reordering
        // the array breaks the pairing.
        Object[] values = {
            new PaymentResult(new PaymentAmount(990, "eur"), 2, PaymentStatus.Failed, "declined"),
            new EcKeyPair("kid", key, key), count, new ParcelReader("text"),
            new PaymentIntentState(PaymentIntentStatus.RequiresAction, true, false, PaymentMethodType.Ideal, new ShippingDetails("Ann", "Main 1"), 500, 3),
            EmptyResult.INSTANCE, new ErrorResult(new IllegalStateException("boom")),
            new PaymentMethodResult(method("pm_1", 5L, null, null)), new ConfirmParams("secret", "pm_1", "app://back", null, "off_session", "a@b.c"),
            options, new SetupParams("secret", setup, null, 30), new ConfirmedResult(new SetupParams("s", null, "app://r", null)),
            new NextAction(NextActionType.RedirectToUrl, "https://bank"), NextActionType.VerifyWithMicrodeposits, setup,
            CancelledResult.INSTANCE, new WrapperResult(bare), new TimedValue(99L, "v"), new TripleString("a", null, "c"), flag,
            new NamedCount("visits", 4), new QuadString("a", "b", "c", "d"), new EmptyHolder(), new FloatHolder(1.5f),
            new IntValueHolder(-3), new StringHolder(null), new ParcelCarrier("id", 12L),
            new CompositeInfo("id", new PaymentSource("card", "src_1"), "Ann", "a@b.c", "555", "NL"), new ParcelReaderTwo(5, "t"),
            new ParcelReaderThree("t", true),
        };
        // Keeps the array in step with the kinds 0 to 29 that the loop walks.
        assertEquals(30, values.length);
        for (int kind = 0; kind < values.length; kind++) {
            ParcelCreator creator = new ParcelCreator(kind);
            Object read = roundTrip((Parcelable) values[kind], creator);
            // The creator for kind k must rebuild exactly the written class, not a subclass or a
            // sibling.
            assertSame(values[kind].getClass(), read.getClass());
            // newArray for the same kind must be typed for that class.
            assertEquals(values[kind].getClass(), creator.newArray(1).getClass().getComponentType());
            // These four types are checked field by field instead of through equals.
            if (read instanceof IntHolder) {
                assertEquals(7, ((IntHolder) read).value);
            } else if (read instanceof FloatHolder) {
                assertEquals(1.5f, ((FloatHolder) read).value, 0f);
            } else if (read instanceof FlagHolder) {
                assertEquals("save", ((FlagHolder) read).name);
                assertTrue(((FlagHolder) read).enabled);
            } else if (read instanceof ErrorResult) {
                // The exception read back is a different object, so only its message is compared.
                assertEquals("boom", ((ErrorResult) read).error().getMessage());
            } else {
                assertEquals(values[kind], read);
            }
        }
    }
}
