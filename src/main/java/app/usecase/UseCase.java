/*
 * Empty interface with no methods; AccountUseCase implements it.
 */
package app.usecase;

public interface UseCase {
}
