/*
 * Composes the Pulse components on a test composer and checks the node tree they build, the text
 * they show and what they run again. host supplies the density, layout direction and view
 * configuration that the components read as composition locals. texts wraps a run counter and Text
 * emits in a ComposableBlock, and shown gathers the text properties beneath a node. Each test
 * composes once and inspects the children of c.root. It then recomposes or composes again to check
 * that nodes are reused and that unchanged content is skipped.
 */
package com.alteren;

import static org.junit.Assert.*;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

public class PulseComponentsTest {
    static final ScreenDensity DENSITY = new ScreenDensity(2f, 1f);

    static ComposerImpl host() {
        return new ComposerImpl(Map.of(CompositionLocals.density, DENSITY, CompositionLocals.layoutDirection, LayoutDir.Ltr,
                CompositionLocals.viewConfiguration, new ViewConfig()));
    }

    /**
     * Each run bumps runs[0] and emits one Text per string, in order, so a test can count how
     * often the content was composed.
     */
    static ComposableBlock texts(int[] runs, String... texts) {
        return new ComposableBlock(7, (Function2) (c, changed) -> {
            runs[0]++;
            for (String t : texts) {
                ((ComposerState) c).emit("Text", null, "text", t);
            }
            return Unit.INSTANCE;
        }, true);
    }

    /**
     * Collects the non-null text values of the nodes all() yields, in that order.
     */
    static List<Object> shown(a node) {
        List<Object> texts = new ArrayList<>();
        for (a n : node.all()) {
            if (n.get("text") != null) {
                texts.add(n.get("text"));
            }
        }
        return texts;
    }

    @Test
    public void progressBarShowsSurfaceAndRecomposesAlone() {
        String[] label = {"OK"};
        int[] roots = {0};
        // The onClick only rewrites label[0]; the scope is invalidated by hand further down.
        ComposableBlock buttons = new ComposableBlock(3, (Function2) (c, changed) -> {
            ((ComposerState) c).emit("Text", null, "text", label[0], "onClick", (kotlin.jvm.functions.Function0<Object>) () -> label[0] = "Clicked");
            return Unit.INSTANCE;
        }, true);
        ComposerImpl c = host();
        c.compose((comp, changed) -> {
            roots[0]++;
            PulseComponents.ProgressBar(buttons, ModifierRoot.EMPTY, texts(new int[1], "Title"), texts(new int[1], "Body"), null,
                    0xFF0000FFL, 0xFFFFFFFFL, (Composer) comp, 0);
            return Unit.INSTANCE;
        });
        // The surface is the root's first child; its color is the first of the two color arguments
        // and it has no border.
        a surface = c.root.children.get(0);
        assertEquals("Surface", surface.get("kind"));
        assertEquals(0xFF0000FFL, surface.get("color"));
        assertNull(surface.get("border"));
        // Its first child is laid out by the shared TitleTextLayout policy.
        assertSame(TitleTextLayout.INSTANCE, surface.children.get(0).get("measurePolicy"));
        // Title and Body show before the buttons' OK, although buttons is the first argument.
        assertEquals(Arrays.asList("Title", "Body", "OK"), shown(c.root));

        c.root.find("text", "OK").click();
        // Only the scope with this key is marked invalid, so recompose reruns just that part.
        c.scope(-453679601).invalidate();
        c.recompose();
        // The root lambda did not run again, the surface node is reused and the button text now
        // reads Clicked.
        assertEquals(1, roots[0]);
        assertSame(surface, c.root.children.get(0));
        assertEquals(1, c.root.children.size());
        assertEquals(Arrays.asList("Title", "Body", "Clicked"), shown(c.root));
    }

    @Test
    public void titleAndTextShowOnlyWhatIsGiven() {
        // Title only at first; the second slot holds the text block.
        ComposableBlock[] args = {texts(new int[1], "T"), null};
        ComposerImpl c = host();
        Function2 content = (comp, changed) -> {
            PulseComponents.TitleAndText(args[0], args[1], (Composer) comp, 0);
            return Unit.INSTANCE;
        };
        c.compose(content);
        a box = c.root.children.get(0);
        assertEquals(DENSITY, box.get("density"));
        // The box is not set to match its parent.
        assertEquals(Arrays.asList(false), ((UiModifier) box.get("modifier")).values("matchParent"));
        assertEquals(1, box.children.size());
        UiModifier title = (UiModifier) box.children.get(0).get("modifier");
        assertEquals(Arrays.asList("title"), title.values("layoutId"));
        // Title padding reads 24, 0, 24, 0; the text padding below differs only in its last value,
        // 28.
        assertEquals(Arrays.asList(24f, 0f, 24f, 0f), title.values("padding"));
        assertEquals(Arrays.asList("T"), shown(box));

        args[0] = null;
        args[1] = texts(new int[1], "X");
        // Composing again with the title removed and a text given reuses the same box, which again
        // holds one child.
        c.compose(content);
        assertSame(box, c.root.children.get(0));
        assertEquals(1, box.children.size());
        UiModifier text = (UiModifier) box.children.get(0).get("modifier");
        assertEquals(Arrays.asList("text"), text.values("layoutId"));
        assertEquals(Arrays.asList(24f, 0f, 24f, 28f), text.values("padding"));
        assertEquals(Arrays.asList("X"), shown(c.root));
    }

    @Test
    public void labeledContentLaysOutWithItsSizesAndSkipsWhenUnchanged() {
        int[] runs = {0};
        ComposableBlock content = texts(runs, "A", "B");
        ComposerImpl c = host();
        Function2 root = (comp, changed) -> {
            PulseComponents.LabeledContent(8f, 12f, content, (Composer) comp, 0);
            return Unit.INSTANCE;
        };
        c.compose(root);
        a row = c.root.children.get(0);
        // LabeledContentPolicy compares by value, so a new policy built with the same 8 and 12
        // matches.
        assertEquals(new LabeledContentPolicy(8f, 12f), row.get("measurePolicy"));
        assertEquals(Arrays.asList("A", "B"), shown(row));
        // Composing again with the same content block leaves runs at 1: the block is skipped, yet
        // its texts stay.
        c.compose(root);
        assertEquals(1, runs[0]);
        assertEquals(Arrays.asList("A", "B"), shown(c.root));
    }
}
