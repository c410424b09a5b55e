package app.extensions.coroutines.flow

import app.usecase.LongUseCase

/** Runs the use case without a value: the countries of the current user are reloaded. */
suspend operator fun LongUseCase.invoke() = save()
