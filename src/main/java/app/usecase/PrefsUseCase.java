/*
 * Empty interface with no methods; PrefsUseCaseImpl implements it.
 */
package app.usecase;

public interface PrefsUseCase {
}
