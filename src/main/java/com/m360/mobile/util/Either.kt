package com.m360.mobile.util

/**
 * A value of one of two types; by convention the second holds the failure.
 */
sealed class Either<out A, out B> {
    /**
     * First holds the success and Second the failure, as the Success and Failure helpers below
     * build them.
     */
    data class First<out A>(val value: A) : Either<A, Nothing>()
    data class Second<out B>(val value: B) : Either<Nothing, B>()

    companion object {
        fun <A> first(value: A): Either<A, Nothing> = First(value)
        fun <B> second(value: B): Either<Nothing, B> = Second(value)
    }
}

@Suppress("FunctionName")
fun <A> Success(value: A): Either<A, Nothing> = Either.First(value)

@Suppress("FunctionName")
fun <B> Failure(value: B): Either<Nothing, B> = Either.Second(value)

/**
 * Throws the stored Throwable itself, so callers see the original exception type.
 */
fun <A> Either<A, Throwable>.getOrThrow(): A = when (this) {
    is Either.First -> value
    is Either.Second -> throw value
}
