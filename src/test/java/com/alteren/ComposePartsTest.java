/*
 * Robolectric tests of Compose pieces. They check what CompositionDefaults gives for each index
 * and that typography keys write node properties. They also cover ComposerApplyBlock applying
 * queued changes and ComposableCallWrapper restarting content with new flags. The last tests cover
 * ToggleHandler semantics and MagnifierBuilder, which converts sizes to dp and picks a magnifier
 * factory by API level.
 */
package com.alteren;

import static org.junit.Assert.*;

import android.os.Build;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ComposePartsTest {
    /**
     * Every provider in these tests is built with 0 as the first argument; only the index varies.
     */
    static Object provide(int index) {
        return new CompositionDefaults(0, index).invoke();
    }

    @Test
    public void providersGiveTheirDefaults() {
        // The array is indexed by provider number; 10 to 12 and 15 are checked apart below,
        // because those throw or return the clock.
        Object[] expected = {Unit.INSTANCE, null, ProviderTwoDefault.VALUE, ProviderThreeDefault.VALUE, ProviderFourDefault.VALUE,
                ProviderFiveDefault.VALUE, ProviderSixDefault.VALUE, ProviderSevenDefault.VALUE, ProviderEightDefault.VALUE,
                ProviderNineDefault.VALUE, null, null, null, null, null, null, Unit.INSTANCE, ProviderSeventeenDefault.VALUE, false, null,
                true, ProviderTwentyOneDefault.VALUE, ProviderSharedDefaults.VALUE_TWENTY_TWO, ProviderTwentyThreeDefault.VALUE,
                ProviderTwentyFourDefault.VALUE, ProviderTwentyFiveDefault.VALUE, ProviderSharedDefaults.VALUE_TWENTY_SIX};
        // The message names the index, so a failure reads e.g. provider 18 when 18 does not give
        // false.
        for (int i : new int[]{0, 2, 3, 4, 5, 6, 7, 8, 9, 13, 14, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26}) {
            assertEquals("provider " + i, expected[i], provide(i));
        }
        // 90 boxes to an Integer, so provider 29 must give an Integer, not a Long.
        assertEquals(90, provide(29));
        long before = System.currentTimeMillis();
        // Provider 15 must give the current time in milliseconds as a Long, bracketed by two clock
        // reads.
        long now = (Long) provide(15);
        assertTrue(now >= before && now <= System.currentTimeMillis());
        assertTrue(provide(28) instanceof a);
        // Providers 10 to 12 must throw IllegalStateException naming what is missing, e.g. index
        // 11 gives No NavHostController provided.
        String[] missing = {"ImageLoader", "NavHostController", "ReducedBranding"};
        for (int i = 0; i < 3; i++) {
            try {
                provide(10 + i);
                fail();
            } catch (IllegalStateException e) {
                assertEquals("No " + missing[i] + " provided", e.getMessage());
            }
        }
        // The descriptor's element names must follow the enum's ordinals, here PostalCode's
        // ordinal naming postalCode; provider 27 is checked the same way for keyboard types.
        SerialDescriptor fields = ((KSerializer) CompositionDefaults.ADDRESS_FIELD_TYPES_PROVIDER.invoke()).getDescriptor();
        assertEquals("com.stripe.android.uicore.address.FieldType", fields.getSerialName());
        assertEquals("postalCode", fields.getElementName(AddressFieldType.PostalCode.ordinal()));
        SerialDescriptor keyboard = ((KSerializer) provide(27)).getDescriptor();
        assertEquals("com.stripe.android.ui.core.elements.KeyboardType", keyboard.getSerialName());
        assertEquals("number_password", keyboard.getElementName(KeyboardInputType.NumberPassword.ordinal()));
    }

    @Test
    public void typographyKeysSetTheirNodeProperties() {
        a node = (a) TypographyDefaults.getDefaultStyle().invoke();
        TypographyDefaults.getBodyStyle().invoke(node, "body");
        TypographyDefaults.getButtonStyle().invoke(node, "button");
        TypographyDefaults.getLabelStyle().invoke(node, "label");
        TypographyDefaults.getHeadlineStyle().invoke(node, "headline");
        NodeProperties.captionStyle.invoke(node, "config");
        // The five values must come back from props in the order the keys were applied, and
        // captionStyle's value is also expected under viewConfiguration.
        assertEquals(Arrays.asList("body", "button", "label", "headline", "config"), new ArrayList<>(node.props.values()));
        assertEquals("config", node.get("viewConfiguration"));
    }

    @Test
    public void applyBlockAppliesChangesAndFinishes() {
        ComposerImpl c = PulseComponentsTest.host();
        a node = new a(false, 3, 0);
        // The change goes down into the root, inserts node at index 0 and comes back up, keeping
        // down and up paired.
        c.changes.add(applier -> {
            applier.down(c.root);
            applier.insertTopDown(0, node);
            applier.up();
            return Unit.INSTANCE;
        });
        // The DEFAULT block must apply every queued change and then empty the list.
        ComposerApplyBlock.Companion.getDEFAULT().execute(new Group(0, 0, null), new NodeApplier(c.root), c, c.changes);
        assertSame(node, c.root.children.get(0));
        assertTrue(c.changes.isEmpty());
        try {
            // Starting a replaceable group without ending it must fail with its key, 5, in the
            // message.
            c.compose((comp, changed) -> {
                ((ComposerState) comp).startReplaceableGroup(5);
                return Unit.INSTANCE;
            });
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Unpaired start of group 5", e.getMessage());
        }
    }

    @Test
    public void callWrapperRestartsContentWithUpdatedFlags() {
        List<Object> seen = new ArrayList<>();
        ComposableBlock content = new ComposableBlock(1, (Function2) (comp, changed) -> seen.add(changed), true);
        ComposerImpl c = PulseComponentsTest.host();
        c.compose((comp, changed) -> {
            // Composed once with flags 2048; the restart below must call content again, so seen
            // ends as 4 then 2.
            ContentComposables.Content(5, true, 9L, content, (Composer) comp, 2048);
            return Unit.INSTANCE;
        });
        // The scope under this key must hold a ComposableCallWrapper, whose restart adds the
        // second entry to seen.
        RestartScope scope = c.scope(-1019436458);
        assertTrue(scope.block instanceof ComposableCallWrapper);
        scope.invalidate();
        c.recompose();
        assertEquals(Arrays.asList(4, 2), seen);
        a node = c.root.children.get(0);
        // Content's first three arguments must land on the first root child as maximumSize,
        // enabled and initialCapacity.
        assertEquals(Arrays.asList(5, true, 9L), Arrays.asList(node.get("maximumSize"), node.get("enabled"), node.get("initialCapacity")));
    }

    @Test
    public void toggleHandlerMergesByFlagAndAppliesItsCallback() {
        ToggleHandler handler = new ToggleHandler();
        SemanticsReceiver receiver = new SemanticsReceiver();
        // Before onChanged is set, applySemantics must throw NullPointerException.
        try {
            handler.applySemantics(receiver);
            fail();
        } catch (NullPointerException expected) {
        }
        SemanticsKey state = new SemanticsKey("ToggleableState");
        handler.mergeDescendants = true;
        // onChanged gets the receiver, so what it sets lands in receiver.props; with
        // mergeDescendants true the handler merges descendants but does not clear them.
        handler.onChanged = r -> {
            ((SemanticsReceiver) r).set(state, "On");
            return Unit.INSTANCE;
        };
        handler.applySemantics(receiver);
        assertEquals("On", receiver.props.get(state));
        assertTrue(handler.shouldMergeDescendantSemantics());
        assertFalse(handler.shouldClearDescendantSemantics());
    }

    @Test
    public void magnifierStoresDpSizeAndPicksFactoryByApiLevel() {
        // Density 2 halves pixels into dp: 100 by 50 px, with the width packed in the high 32
        // bits, becomes 50 by 25 dp.
        ScreenDensity density = new ScreenDensity(2f, 1f);
        StateValue size = new StateValue(null);
        new MagnifierBuilder(density, size, 0).invoke(new PackedSize(100L << 32 | 50));
        assertEquals(new DpSizeValue(DpSizes.pack(50f, 25f)), size.getValue());
        Function0<Object> center = () -> 7L;
        // SDK_INT is changed through reflection for each case and restored in finally, so later
        // tests see the real level.
        int sdk = Build.VERSION.SDK_INT;
        try {
            // API 29 and 28 each pick their own factory; 27 gets no magnifier, only
            // ModifierRoot.EMPTY.
            Object[][] cases = {{29, MagnifierFactoryApi29.INSTANCE}, {28, MagnifierFactoryApi28.INSTANCE}, {27, null}};
            for (Object[] each : cases) {
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", each[0]);
                UiModifier modifier = (UiModifier) new MagnifierBuilder(density, size, 1).invoke(center);
                if (each[1] == null) {
                    assertEquals(ModifierRoot.EMPTY, modifier);
                    continue;
                }
                MagnifierElementSpec magnifier = (MagnifierElementSpec) modifier.elements.get(0);
                assertSame(each[1], magnifier.factory);
                assertEquals(7L, magnifier.sourceCenter.invoke());
                ((MagnifierBuilder) magnifier.onSizeChanged).invoke(new PackedSize(40L << 32 | 20));
                assertEquals(new DpSizeValue(DpSizes.pack(20f, 10f)), size.getValue());
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
