package org.dorvorix.either

/**
 * A value of one of two types: [Left] (by convention the failure) or [Right] (the success).
 *
 * Both sides are covariant, so `Either<Failure<*>, Nothing>` can be returned where
 * `Either<Failure<*>, Foo>` is expected.
 */
sealed class Either<out L, out R> {

    /** The left (failure) side, holding [a]. */
    data class Left<out L>(val a: L) : Either<L, Nothing>()

    /** The right (success) side, holding [b]. */
    data class Right<out R>(val b: R) : Either<Nothing, R>()

    /** True for a [Right]. */
    @get:JvmName("isRightValue")
    val isRight: Boolean
        get() = this is Right<*>

    /** Same as the [isRight] property, in call form. */
    fun isRight(): Boolean = this is Right<*>

    /**
     * Exactly one branch runs: [ifLeft] with the left value or [ifRight] with the right value.
     */
    inline fun <C> fold(ifLeft: (L) -> C, ifRight: (R) -> C): C =
        when (this) {
            is Left -> ifLeft(a)
            is Right -> ifRight(b)
        }
}

/** Wraps [value] in [Either.Right]. */
fun <R> success(value: R): Either<Nothing, R> = Either.Right(value)

/** Wraps the receiver in [Either.Right]. */
@JvmName("toSuccess")
fun <R> R.success(): Either<Nothing, R> = Either.Right(this)

/** Wraps [value] in [Either.Left]. */
fun <L> failure(value: L): Either<L, Nothing> = Either.Left(value)

/** Wraps the receiver in [Either.Left]. */
@JvmName("toFailure")
fun <L> L.failure(): Either<L, Nothing> = Either.Left(this)

/** Maps the right value; a Left is returned as is. */
inline infix fun <L, R, T> Either<L, R>.map(fn: (R) -> T): Either<L, T> =
    when (this) {
        is Either.Left -> this
        is Either.Right -> Either.Right(fn(b))
    }

/** Maps every element of a right list; a Left is returned as is. */
inline infix fun <L, T, U> Either<L, List<T>>.mapList(fn: (T) -> U): Either<L, List<U>> =
    map { list -> list.map(fn) }

/** Maps the left value; a Right is returned as is. */
inline fun <L, R, T> Either<L, R>.mapLeft(fn: (L) -> T): Either<T, R> =
    when (this) {
        is Either.Left -> Either.Left(fn(a))
        is Either.Right -> this
    }

/** Only a Right reaches [fn]; a Left is returned as is. */
inline fun <L, R, T> Either<L, R>.flatMap(fn: (R) -> Either<L, T>): Either<L, T> =
    when (this) {
        is Either.Left -> this
        is Either.Right -> fn(b)
    }

/** Only a Left reaches [fn]; a Right is returned as is. */
inline fun <L, R, T> Either<L, R>.flatMapLeft(fn: (L) -> Either<T, R>): Either<T, R> =
    when (this) {
        is Either.Left -> fn(a)
        is Either.Right -> this
    }

/** [map] with a suspending [fn]. */
suspend fun <L, R, T> Either<L, R>.awaitMap(fn: suspend (R) -> T): Either<L, T> =
    when (this) {
        is Either.Left -> this
        is Either.Right -> Either.Right(fn(b))
    }

/** [flatMap] with a suspending [fn]. */
suspend fun <L, R, T> Either<L, R>.awaitFlatMap(fn: suspend (R) -> Either<L, T>): Either<L, T> =
    when (this) {
        is Either.Left -> this
        is Either.Right -> fn(b)
    }

/** [flatMapLeft] with a suspending [fn]. */
suspend fun <L, R, T> Either<L, R>.awaitFlatMapLeft(fn: suspend (L) -> Either<T, R>): Either<T, R> =
    when (this) {
        is Either.Left -> fn(a)
        is Either.Right -> this
    }

/** Runs [fn] with the right value, if any, and returns the receiver unchanged. */
inline fun <L, R> Either<L, R>.onRight(fn: (R) -> Unit): Either<L, R> =
    also { if (it is Either.Right) fn(it.b) }

/** Same as [onRight]. */
inline fun <L, R> Either<L, R>.onSuccess(fn: (R) -> Unit): Either<L, R> = onRight(fn)

/** Runs [fn] with the left value, if any, and returns the receiver unchanged. */
inline fun <L, R> Either<L, R>.onLeft(fn: (L) -> Unit): Either<L, R> =
    also { if (it is Either.Left) fn(it.a) }

/**
 * The right value; on a Left, [fn] gets the left value and the result is null.
 */
inline fun <L, R> Either<L, R>.getOr(fn: (L) -> Unit): R? =
    when (this) {
        is Either.Left -> {
            fn(a)
            null
        }
        is Either.Right -> b
    }

/** Same as [getOr]; [fn] may be left out. */
inline fun <L, R> Either<L, R>.getOrNull(fn: (L) -> Unit = {}): R? = getOr(fn)

/** The Right value, or [default] on a Left. */
fun <L, R> Either<L, R>.rightOr(default: R): R = when (this) {
    is Either.Left -> default
    is Either.Right -> b
}
