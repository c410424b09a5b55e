package app.di.bindings;

import app.domain.login.LoginUseCase;

/**
 * Binding for LoginUseCase; the empty body means the superclass does everything.
 */
public final class ListBinding extends org.kodein.type.TypeReference<LoginUseCase> {
}
