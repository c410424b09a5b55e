package app.extensions.coroutines.flow

import app.usecase.LoadCountriesUseCase

/** Runs the use case without a value: the countries of the current user are reloaded. */
suspend operator fun LoadCountriesUseCase.invoke() = loadCountries()
