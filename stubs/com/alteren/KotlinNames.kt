// Stand-in for kotlin-stdlib names the code uses under com.alteren names: lambda bases of an arity and the Unit the Java lambdas return.
package com.alteren

abstract class ArityLambda(arity: Int) : kotlin.jvm.internal.Lambda<Any?>(arity)

abstract class LambdaBase(arity: Int) : ArityLambda(arity)

object UnitResult

interface QuaternaryFunction : Function4<Any?, Any?, Any?, Any?, Any?>

interface ValueCallback : ViewConsumer

/** A () -> Unit callback. */
interface ActionCallback : Function0<Any?>

object NullChecks {
    @JvmStatic fun checkParameter(value: Any?, name: String) = kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name)

    @JvmStatic fun throwUninitialized(name: String) = kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name)
}

object ArrayCollections {
    @JvmStatic fun asList(array: Array<*>) = array.asList()
}

object IterableCollections {
    @JvmStatic fun containsItem(items: Iterable<*>, item: Any?) = item in items
}
