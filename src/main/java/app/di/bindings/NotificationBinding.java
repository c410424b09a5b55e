package app.di.bindings;

import app.usecase.ItemActionUseCase;

/**
 * Binding for ItemActionUseCase; it adds nothing beyond the superclass.
 */
public final class NotificationBinding extends org.kodein.type.TypeReference<ItemActionUseCase> {
}
