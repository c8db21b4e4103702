package com.alteren

import androidx.compose.runtime.Composer

/** ComposeUiNode's constructor and setters under the name the layout code reads them by: TypographyDefaults' keys. */
class NodeProperties : TypographyDefaults()

/** ProgressBar's Surface content: the title and the text through TitleAndText, then the buttons. */
class TitledContentLambda(private val title: ((Any?, Any?) -> Any?)?, private val text: ((Any?, Any?) -> Any?)?, private val buttons: ComposableBlock,
                          private val changed: Int, kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedNow: Any?): Any? {
        val c = composer as Composer
        // A null title or text is passed on as null instead of being wrapped in a ComposableBlock.
        PulseComponents.TitleAndText(title?.let { ComposableBlock(1, it, true) }, text?.let { ComposableBlock(2, it, true) }, c, 0)
        // Mask 14 (binary 1110) passes only bits 1 to 3 of changed on to the buttons.
        buttons.render(c, changed and 14)
        return Unit
    }
}

/**
 * Holds every ProgressBar argument so that the same call can run again with identical values.
 */
class ProgressBarRestart(private val buttons: ComposableBlock, private val modifier: UiModifier, private val title: ((Any?, Any?) -> Any?)?,
                         private val text: ((Any?, Any?) -> Any?)?, private val shape: ShapeSpec?, private val color: Long,
                         private val contentColor: Long, private val changed: Int, kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedNow: Any?): Any? {
        // or 1 sets bit 0 of the captured flags before ChangedFlags.update; composer must be a
        // Composer or the cast throws.
        PulseComponents.ProgressBar(buttons, modifier, title, text, shape, color, contentColor, composer as Composer, ChangedFlags.update(changed or 1))
        return Unit
    }
}

class TitleAndTextRestart(private val title: ComposableBlock?, private val text: ComposableBlock?, private val changed: Int, kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedNow: Any?): Any? {
        // Follows the ProgressBarRestart pattern: the captured arguments, with changed bit 0 set.
        PulseComponents.TitleAndText(title, text, composer as Composer, ChangedFlags.update(changed or 1))
        return Unit
    }
}

class LabeledContentRestart(private val mainAxisSpacing: Float, private val crossAxisSpacing: Float, private val content: ComposableBlock,
                            private val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedNow: Any?): Any? {
        // Same again: the spacings and content are passed unchanged, and changed has bit 0 set.
        PulseComponents.LabeledContent(mainAxisSpacing, crossAxisSpacing, content, composer as Composer, ChangedFlags.update(changed or 1))
        return Unit
    }
}

/** Places the title and the text, found by their layout ids. */
object TitleTextLayout : LayoutPolicy

/** Lays content out with its spacing along and across the rows. */
data class LabeledContentPolicy(val mainAxisSpacing: Float, val crossAxisSpacing: Float) : LayoutPolicy
