/*
 * Declares one operation, drop, which DropDatabaseUseCaseImpl implements to empty database tables.
 */
package app.usecase;

public interface DropDatabaseUseCase {
    void drop();
}
