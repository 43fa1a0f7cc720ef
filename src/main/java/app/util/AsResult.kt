package app.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/** The flow's results, with an exception thrown upstream turned into one failed result. */
fun <T> Flow<Result<T>>.asResult(): Flow<Result<T>> = catch { emit(Result.failure(it)) }
