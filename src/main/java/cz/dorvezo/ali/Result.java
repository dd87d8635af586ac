/*
 * Holds either an ok value or an error, with mIsOk deciding which. Accessors for the wrong side
 * throw IllegalStateException, and the map methods transform only the side that is set.
 */
package cz.dorvezo.ali;

import java.util.Objects;
import java.util.function.Function;

public final class Result<T, E> {
	private final T mOk;
	private final E mErr;
	/**
	 * Tells which side is set, since either value may be null.
	 */
	private final boolean mIsOk;

	public static <T, E> Result<T, E> ofErr(E err) {
		return new Result<>(null, err, false);
	}

	public static <T, E> Result<T, E> ofOk(T ok) {
		return new Result<>(ok, null, true);
	}

	@JNI
	private Result(T ok, E err, boolean isOk) {
		mOk = ok;
		mErr = err;
		mIsOk = isOk;
	}

	@JNI
	public E getErr() {
		if (mIsOk) {
			throw new IllegalStateException("Result is not ERR");
		}

		return mErr;
	}

	@JNI
	public T getOk() {
		if (!mIsOk) {
			throw new IllegalStateException("Result is not OK");
		}

		return mOk;
	}

	@JNI
	public boolean isErr() {
		return !mIsOk;
	}

	@JNI
	public boolean isOk() {
		return mIsOk;
	}

	/**
	 * The mapper is checked for null even when it would not run. An ok Result is rebuilt with its
	 * value unchanged and only its error type retyped.
	 */
	public <U> Result<T, U> mapErr(Function<E, U> mapper) {
		Objects.requireNonNull(mapper, "mapper cannot be null");

		if (isErr()) {
			final U mappedErr = mapper.apply(mErr);
			return new Result<>(null, mappedErr, false);
		} else {
			return new Result<>(mOk, null, true);
		}
	}

	/**
	 * Mirrors mapErr: on an error the error passes through and the mapper never runs. A mapper
	 * returning null still yields an ok Result.
	 */
	public <U> Result<U, E> mapOk(Function<T, U> mapper) {
		Objects.requireNonNull(mapper, "mapper cannot be null");

		if (isOk()) {
			final U mappedOk = mapper.apply(mOk);
			return new Result<>(mappedOk, null, true);
		} else {
			return new Result<>(null, mErr, false);
		}
	}
}
