/*
 * Compose building blocks for a titled surface. ProgressBar draws a Surface whose content shows
 * title, text and buttons. TitleAndText puts optional title and text slots into one layout node
 * with padded child nodes. LabeledContent lays out a block with a policy built from two spacings.
 * Each function follows the restart-group pattern: it builds a mask of change bits for its
 * parameters, skips when nothing changed, and registers a restart block that calls it again with
 * the same arguments.
 */
package com.alteren;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class PulseComponents {
    /**
     * Both paddings use 24 as their first and third values. They differ in the fourth value, 0
     * versus 28, and in the trailing ints, 10 versus 2.
     */
    public static final UiModifier titlePadding = ModifierUtils.paddingWithDefaults(ModifierRoot.EMPTY, 24.0F, 0.0F, 24.0F, 0.0F, 10);
    public static final UiModifier textPadding = ModifierUtils.paddingWithDefaults(ModifierRoot.EMPTY, 24.0F, 0.0F, 24.0F, 28.0F, 2);
    public static final long titleHeight = TextUnits.toSp(40);
    public static final long textHeight = TextUnits.toSp(36);
    public static final long spacerHeight = TextUnits.toSp(38);

    public static final void ProgressBar(ComposableBlock buttons, UiModifier modifier, Function2 title, Function2 text, ShapeSpec shape, long color, long contentColor, Composer composer, int i) {
        ComposerState composer2 = (ComposerState) composer;
        composer2.startRestartGroup(-453679601);
        int i2;
        // Parameter n owns the three bits of 14 shifted left by 3n. When the caller left those
        // bits zero, this call marks the parameter changed or unchanged itself. Example: buttons
        // gets 4 or 2, modifier 32 or 16, and contentColor 1048576 or 524288.
        if ((i & 14) == 0) {
            i2 = (composer2.changedInstance(buttons) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 112) == 0) {
            i2 |= composer2.changed(modifier) ? 32 : 16;
        }
        if ((i & 896) == 0) {
            i2 |= composer2.changedInstance(title) ? 256 : 128;
        }
        if ((i & 7168) == 0) {
            i2 |= composer2.changedInstance(text) ? 2048 : 1024;
        }
        if ((57344 & i) == 0) {
            i2 |= composer2.changed(shape) ? 16384 : 8192;
        }
        if ((458752 & i) == 0) {
            i2 |= composer2.changedLong(color) ? 131072 : 65536;
        }
        if ((3670016 & i) == 0) {
            i2 |= composer2.changedLong(contentColor) ? 1048576 : 524288;
        }
        // 2995931 keeps bit 0 plus the lowest and highest bit of each of the seven slots. 599186
        // is 2+16+128+1024+8192+65536+524288, so skipping needs every slot to read unchanged, no
        // slot's top bit set, and bit 0 clear.
        if ((2995931 & i2) == 599186 && composer2.isSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            composer2.startDefaults();
            // Nothing runs between startDefaults and endDefaults, so this branch only skips an
            // empty defaults group.
            if ((i & 1) != 0 && !composer2.defaultsInvalid()) {
                composer2.skipToGroupEnd();
            }
            composer2.endDefaults();
            // The Surface content is created with key 629950291 and holds title, text, buttons and
            // the full mask i2.
            ComposableBlock content = ModifierUtils.composableLambda(composer2, 629950291, new TitledContentLambda(title, text, buttons, i2, 1));
            int i4 = i2 >> 9;
            // Moves each slot to the Surface parameter it feeds. Modifier's bits 4-6 move to 1-3,
            // and after the shift by 9, shape moves to 4-6, color to 7-9 and contentColor to
            // 10-12. 1572864 sets both low bits of the seventh slot, the content slot.
            SurfaceComposables.Surface(modifier, shape, color, contentColor, null, 0.0f, content, composer2, ((i2 >> 3) & 14) | 1572864 | (i4 & 112) | (i4 & 896) | (i4 & 7168), 48);
        }
        RestartScope scope = composer2.endRestartGroup();
        if (scope != null) {
            scope.block = new ProgressBarRestart(buttons, modifier, title, text, shape, color, contentColor, i, 0);
        }
    }

    public static final void TitleAndText(ComposableBlock title, ComposableBlock text, Composer composer, int i) {
        BoxLayoutScope boxScope = BoxLayoutScope.INSTANCE;
        ComposerState composer2 = (ComposerState) composer;
        composer2.startRestartGroup(-555573207);
        int i2;
        if ((i & 14) == 0) {
            // Slot 0 tracks the shared BoxLayoutScope object rather than a parameter.
            i2 = (composer2.changed(boxScope) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 112) == 0) {
            i2 |= composer2.changedInstance(title) ? 32 : 16;
        }
        if ((i & 896) == 0) {
            i2 |= composer2.changedInstance(text) ? 256 : 128;
        }
        // The same skip test as in ProgressBar for three slots: 731 keeps bits 0, 1, 3, 4, 6, 7
        // and 9, and 146 is 2+16+128.
        if ((i2 & 731) == 146 && composer2.isSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            // The outer node fills its parent and gets TitleTextLayout as its policy. Density,
            // layout direction and view configuration are read once here and read again for each
            // child before being set on its node.
            UiModifier boxModifier = boxScope.matchParent(ModifierRoot.EMPTY, false);
            TitleTextLayout measurePolicy = TitleTextLayout.INSTANCE;
            composer2.startReplaceableGroup(-1323940314);
            LocalKey densityKey = CompositionLocals.density;
            ScreenDensity density = (ScreenDensity) composer2.consume(densityKey);
            LocalKey layoutDirectionKey = CompositionLocals.layoutDirection;
            LayoutDir layoutDirection = (LayoutDir) composer2.consume(layoutDirectionKey);
            LocalKey viewConfigurationKey = CompositionLocals.viewConfiguration;
            ViewConfig viewConfiguration = (ViewConfig) composer2.consume(viewConfigurationKey);
            NodeFactory factory = NodeProperties.defaultStyle;
            ComposableBlock boxContent = Helpers.materializerOf(boxModifier);
            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode(factory);
            } else {
                composer2.useNode();
            }
            NodeSetter setPolicy = NodeProperties.xlargeStyle;
            NodeUpdater.set(composer2, setPolicy, measurePolicy);
            NodeSetter setDensity = NodeProperties.mediumStyle;
            NodeUpdater.set(composer2, setDensity, density);
            NodeSetter setLayoutDirection = NodeProperties.headingStyle;
            NodeUpdater.set(composer2, setLayoutDirection, layoutDirection);
            NodeSetter setViewConfiguration = NodeProperties.captionStyle;
            NodeUpdater.set(composer2, setViewConfiguration, viewConfiguration);
            ComposeInline.materialize(0, boxContent, new NodeUpdateScope(composer2), composer2, 2058660585);
            composer2.startReplaceableGroup(-1160646206);
            BoxAlignment boxAlignment = Alignments.boxAlignment;
            ContentAlignment contentAlignment = Alignments.contentAlignment;
            if (title != null) {
                // The padding is applied before alignment. The text child uses textPadding and the
                // string "text" in the same way.
                UiModifier titleModifier = boxScope.align(androidx.compose.ui.layout.a.c(titlePadding, "title"), contentAlignment);
                composer2.startReplaceableGroup(733328855);
                LayoutPolicy titlePolicy = BoxPolicies.remember(boxAlignment, false, composer2);
                composer2.startReplaceableGroup(-1323940314);
                ScreenDensity titleDensity = (ScreenDensity) composer2.consume(densityKey);
                LayoutDir titleLayoutDirection = (LayoutDir) composer2.consume(layoutDirectionKey);
                ViewConfig titleViewConfiguration = (ViewConfig) composer2.consume(viewConfigurationKey);
                ComposableBlock titleContent = Helpers.materializerOf(titleModifier);
                composer2.startReusableNode();
                if (composer2.inserting) {
                    composer2.createNode(factory);
                } else {
                    composer2.useNode();
                }
                composer2.reusing = false;
                NodeUpdater.set(composer2, setPolicy, titlePolicy);
                NodeUpdater.set(composer2, setDensity, titleDensity);
                NodeUpdater.set(composer2, setLayoutDirection, titleLayoutDirection);
                ComposeInline.materialize(0, titleContent, ComposeInline.updateViewConfiguration(composer2, titleViewConfiguration, setViewConfiguration, composer2), composer2, 2058660585);
                // title is rendered with flags 0 inside its own child node.
                title.render(composer2, 0);
                // These four end calls close what this child opened, in reverse order, and must
                // stay matched with the starts above.
                composer2.end(false);
                composer2.end(true);
                composer2.end(false);
                composer2.end(false);
            }
            // Closes the -1160646206 group around the title, so that group is opened and closed
            // whether title is null or not.
            composer2.end(false);
            // The group for the optional text is opened here and closed by endGroups below,
            // whether text is null or not.
            composer2.startReplaceableGroup(-1735756597);
            if (text != null) {
                UiModifier textModifier = boxScope.align(androidx.compose.ui.layout.a.c(textPadding, "text"), contentAlignment);
                composer2.startReplaceableGroup(733328855);
                LayoutPolicy textPolicy = BoxPolicies.remember(boxAlignment, false, composer2);
                composer2.startReplaceableGroup(-1323940314);
                ScreenDensity textDensity = (ScreenDensity) composer2.consume(densityKey);
                LayoutDir textLayoutDirection = (LayoutDir) composer2.consume(layoutDirectionKey);
                ViewConfig textViewConfiguration = (ViewConfig) composer2.consume(viewConfigurationKey);
                ComposableBlock textContent = Helpers.materializerOf(textModifier);
                composer2.startReusableNode();
                if (composer2.inserting) {
                    composer2.createNode(factory);
                } else {
                    composer2.useNode();
                }
                composer2.reusing = false;
                NodeUpdater.set(composer2, setPolicy, textPolicy);
                NodeUpdater.set(composer2, setDensity, textDensity);
                NodeUpdater.set(composer2, setLayoutDirection, textLayoutDirection);
                ComposeInline.materialize(0, textContent, ComposeInline.updateViewConfiguration(composer2, textViewConfiguration, setViewConfiguration, composer2), composer2, 2058660585);
                text.render(composer2, 0);
                composer2.end(false);
                composer2.end(true);
                composer2.end(false);
                composer2.end(false);
            }
            ComposeInline.endGroups(composer2, false, false, true, false);
        }
        RestartScope scope = composer2.endRestartGroup();
        if (scope != null) {
            // The restart block calls again with the caller's original flags i, not the computed
            // mask.
            scope.block = new TitleAndTextRestart(title, text, i, 0);
        }
    }

    public static final void LabeledContent(float mainAxisSpacing, float crossAxisSpacing, ComposableBlock labeledContent, Composer composer, int i) {
        ComposerState composer2 = (ComposerState) composer;
        composer2.startRestartGroup(73434452);
        int i2;
        if ((i & 14) == 0) {
            i2 = (composer2.changedFloat(mainAxisSpacing) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 112) == 0) {
            i2 |= composer2.changedFloat(crossAxisSpacing) ? 32 : 16;
        }
        if ((i & 896) == 0) {
            i2 |= composer2.changedInstance(labeledContent) ? 256 : 128;
        }
        if ((i2 & 731) == 146 && composer2.isSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            // A new policy object is built on every run from the two spacings.
            LabeledContentPolicy policy = new LabeledContentPolicy(mainAxisSpacing, crossAxisSpacing);
            composer2.startReplaceableGroup(-1323940314);
            ModifierRoot root = ModifierRoot.EMPTY;
            ScreenDensity density = (ScreenDensity) composer2.consume(CompositionLocals.density);
            LayoutDir layoutDirection = (LayoutDir) composer2.consume(CompositionLocals.layoutDirection);
            ViewConfig viewConfiguration = (ViewConfig) composer2.consume(CompositionLocals.viewConfiguration);
            NodeFactory factory = NodeProperties.defaultStyle;
            ComposableBlock content = Helpers.materializerOf(root);
            // Moves labeledContent's slot, bits 7-9 of i2, to bits 10-12 and adds 6. The render
            // call then shifts back by 9. Example: a slot value of 256 gives i3 = 2048|6 = 2054,
            // and the render flags are 4, so the 6 is dropped.
            int i3 = ((((i2 >> 6) & 14) << 9) & 7168) | 6;
            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode(factory);
            } else {
                composer2.useNode();
            }
            NodeUpdater.set(composer2, NodeProperties.xlargeStyle, policy);
            NodeUpdater.set(composer2, NodeProperties.mediumStyle, density);
            NodeUpdater.set(composer2, NodeProperties.headingStyle, layoutDirection);
            NodeUpdater.set(composer2, NodeProperties.captionStyle, viewConfiguration);
            ComposeInline.materialize(0, content, new NodeUpdateScope(composer2), composer2, 2058660585);
            labeledContent.render(composer2, (i3 >> 9) & 14);
            composer2.end(false);
            composer2.end(true);
            composer2.end(false);
        }
        RestartScope scope = composer2.endRestartGroup();
        if (scope != null) {
            // As in the other two functions, the restart block receives the original flags i.
            scope.block = new LabeledContentRestart(mainAxisSpacing, crossAxisSpacing, labeledContent, i);
        }
    }
}
