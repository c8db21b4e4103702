package com.alteren

/** A one-value action, such as a screen's handler of a picked item or an API answer. */
interface ViewConsumer : (Any?) -> Any?

/** Kotlin's Unit under the name the code reads it by. */
object UnitValue {
    @JvmField val INSTANCE: Unit = Unit
}
