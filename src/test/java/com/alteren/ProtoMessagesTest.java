/*
 * Checks the lite message classes: their field setters and getters, the answer dynamicMethod gives
 * for each call number, and how repeated fields grow and reset. Tests reach the message a builder
 * wraps through its instance field and call the static setters on it directly. That is why each
 * test first checks the message is not the shared default instance. A repeated field gets a
 * mutable list on its first add, later adds reuse that list, and clearing puts the shared EMPTY
 * list back.
 */
package com.alteren;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ProtoMessagesTest {
    @Test
    public void intensityZonesStoreLevelsAndBuild() {
        IntensityZonesBuilder builder = IntensityZones.newBuilder();
        IntensityZones zones = (IntensityZones) builder.instance;
        // The default instance is shared, so the setters below must not reach it.
        assertNotSame(IntensityZones.getDefaultInstance(), zones);
        IntensityZones.setZoneOne(zones, 6);
        IntensityZones.setZoneTwo(zones, 2);
        IntensityZones.setZoneThree(zones, 5);
        assertEquals(6, zones.getZoneOneLevel());
        assertEquals(2, zones.getZoneTwoLevel());
        assertEquals(5, zones.getZoneThreeLevel());
        // The default reports a zone one level of 2 and is untouched by the setters above.
        assertEquals(2, IntensityZones.getDefaultInstance().getZoneOneLevel());
        IntensityZones.setZoneOne(zones, 7);
        IntensityZones.setZoneTwo(zones, 6);
        IntensityZones.setZoneThree(zones, 1);
        // The getters do not echo these inputs: after 7, 6 and 1, every zone reads 1.
        assertEquals(1, zones.getZoneOneLevel());
        assertEquals(1, zones.getZoneTwoLevel());
        assertEquals(1, zones.getZoneThreeLevel());
    }

    @Test
    public void dynamicMethodAnswersEachCall() {
        // The middle default comes from dynamicMethod(6) on a fresh message, and the loop also
        // expects it to be that class's default.
        LiteMessage[] defaults = {IntensityZones.getDefaultInstance(),
                (LiteMessage) new ProtoStringFlags().dynamicMethod(6), RepeatedListsProto.getDefaultInstance()};
        // Builder classes in the same order as the defaults.
        Class<?>[] builders = {IntensityZonesBuilder.class, StringFlagsBuilder.class,
                ProtoStringFlagsPreferencesEntry.class};
        for (int k = 0; k < defaults.length; k++) {
            LiteMessage d = defaults[k];
            // The loop pins each call number's answer: 1 gives byte 1, 2 and 7 give null, 3 gives
            // message info, 4 a new instance, 5 a builder and 6 the default itself.
            assertEquals((byte) 1, d.dynamicMethod(1));
            assertNull(d.dynamicMethod(2));
            assertTrue(d.dynamicMethod(3) instanceof RawMessageInfo);
            Object fresh = d.dynamicMethod(4);
            assertSame(d.getClass(), fresh.getClass());
            assertNotSame(d, fresh);
            LiteBuilder builder = (LiteBuilder) d.dynamicMethod(5);
            assertSame(builders[k], builder.getClass());
            assertSame(d.getClass(), builder.instance.getClass());
            assertSame(d, d.dynamicMethod(6));
            assertNull(d.dynamicMethod(7));
        }
    }

    @Test
    public void stringValueSetsOnlyItsHasBitAndRefusesNull() throws Exception {
        ProtoStringFlags message = new ProtoStringFlags();
        ProtoStringFlags.setStringValue(message, "x");
        assertEquals("x", message.getStringValue());
        // bitField0_ is private, so reflection reads it; the string setter must leave it at 1, the
        // lowest bit alone.
        Field bits = ProtoStringFlags.class.getDeclaredField("bitField0_");
        bits.setAccessible(true);
        assertEquals(1, bits.getInt(message));
        assertFalse(message.hasIntValue() || message.hasFlagA() || message.hasFlagB());
        assertEquals(0, message.getIntValue());
        assertFalse(message.getFlagA() || message.getFlagB());
        // A null string is refused, and the earlier value stays.
        assertThrows(NullPointerException.class, () -> ProtoStringFlags.setStringValue(message, null));
        assertEquals("x", message.getStringValue());
    }

    @Test
    public void repeatedListsCopyEmptyBeforeAddingAndClearBack() {
        RepeatedListsProto message = (RepeatedListsProto) RepeatedListsProto.newBuilder().instance;
        assertNotSame(RepeatedListsProto.getDefaultInstance(), message);
        RepeatedListsProto.addAllListsC(message, Arrays.asList(1, 2));
        // Kept so the check below can show that the second add appends to the same list object.
        ProtoArrayList c = message.getListsC();
        RepeatedListsProto.addAllListsC(message, List.of(3));
        // After the first add the list belongs to the message, so later adds reuse it.
        assertSame(c, message.getListsC());
        assertEquals(Arrays.asList(1, 2, 3), c);
        RepeatedListsProto.addAllListsE(message, List.of(4));
        RepeatedListsProto.addAllListsF(message, new ArrayList<>(List.of("f")));
        RepeatedListsProto.addAllListsG(message, List.of("g1", "g2"));
        assertEquals(List.of(4), message.getListsE());
        assertEquals(List.of("f"), message.getListsF());
        assertEquals(2, message.getListGCount());
        assertTrue(message.getListsC() instanceof IntProtoArrayList);
        assertTrue(message.getListsG() instanceof ObjectProtoArrayList);
        // Both shared EMPTY lists hold nothing.
        assertEquals(0, IntProtoArrayList.EMPTY.size() + ObjectProtoArrayList.EMPTY.size());
        assertEquals(0, RepeatedListsProto.getDefaultInstance().getListCCount());
        RepeatedListsProto.clearListsC(message);
        RepeatedListsProto.clearListsE(message);
        RepeatedListsProto.clearListsF(message);
        RepeatedListsProto.clearListsG(message);
        // Clearing puts a shared EMPTY list back rather than emptying the old one:
        // IntProtoArrayList.EMPTY for the int fields C and E, ObjectProtoArrayList.EMPTY for the
        // string fields F and G.
        assertSame(IntProtoArrayList.EMPTY, message.getListsC());
        assertSame(IntProtoArrayList.EMPTY, message.getListsE());
        assertSame(ObjectProtoArrayList.EMPTY, message.getListsF());
        assertSame(ObjectProtoArrayList.EMPTY, message.getListsG());
        assertEquals(0, message.getListECount() + message.getListFCount());
    }

    @Test
    public void repeatedListsRefuseNullAndUndoThatCall() {
        RepeatedListsProto message = new RepeatedListsProto();
        RepeatedListsProto.addAllListsG(message, List.of("kept"));
        NullPointerException npe = assertThrows(NullPointerException.class,
                () -> RepeatedListsProto.addAllListsG(message, Arrays.asList("a", null)));
        // The message names the index of the first null element, here 1.
        assertEquals("Element at index 1 is null.", npe.getMessage());
        // The failed call leaves nothing behind, not even the a that came before the null.
        assertEquals(List.of("kept"), message.getListsG());
    }
}
