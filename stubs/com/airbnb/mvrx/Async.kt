// Stand-in for Airbnb Mavericks' Async: a value that is not asked for yet, loading, loaded or failed.
package com.airbnb.mvrx

sealed class Async<out T> {
    /** The value once loaded, else null. */
    operator fun invoke(): T? = (this as? Success)?.value
}

object Uninitialized : Async<Nothing>()

class Loading<out T> : Async<T>()

data class Success<out T>(val value: T) : Async<T>()

data class Fail<out T>(val error: Throwable) : Async<T>()
