/*
 * Kodein type token that captures SettingsViewModel as its generic argument.
 */
package app.di.bindings;

import com.lorlatec.x.vm.presentation.SettingsViewModel;

public final class SettingsViewModelTypeReference extends org.kodein.type.TypeReference<SettingsViewModel> {
}
