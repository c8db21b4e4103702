// Stand-in for kotlin-stdlib names the code uses under com.alteren names: lambda bases of an arity and the Unit the Java lambdas return.
package com.alteren

abstract class ArityLambda(arity: Int) : kotlin.jvm.internal.Lambda<Any?>(arity)

abstract class LambdaBase(arity: Int) : ArityLambda(arity)

object UnitResult
