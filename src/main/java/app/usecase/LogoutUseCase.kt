/*
 * One suspending logout call, taking no arguments and returning nothing.
 */
package app.usecase

interface LogoutUseCase {
    suspend fun logout()
}
