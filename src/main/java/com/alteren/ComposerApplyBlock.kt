/*
 * Operation that applies recorded changes through the given applier, passing 0, then finishes the
 * composer; DEFAULT is one shared instance.
 */
package com.alteren

class ComposerApplyBlock(operation: Int, location: Int, count: Int) : ComposerOperation(operation, location, count) {
    override fun execute(
        slots: SlotAccess,
        applier: Applier<*>,
        composer: ComposerWriter,
        changes: ChangeRecorder
    ) {
        @Suppress("UNCHECKED_CAST")
        ComposerOps.applyChanges(composer, applier as Applier<Any?>, 0)
        composer.finish()
    }

    companion object {

        val DEFAULT = ComposerApplyBlock(0, 0, 3)
    }
}
