package app.core.common.domain.usecase

import app.usecase.LongUseCase

/** Runs the use case without a value: the countries of the current user are reloaded. */
suspend fun LongUseCase.save() = save(null)

suspend operator fun LongUseCase.invoke() = save(null)
