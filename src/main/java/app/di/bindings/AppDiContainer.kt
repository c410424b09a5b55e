/*
 * Builds the app's Kodein container from nine named modules, one binding the supplied
 * ContextHolder and eight taken from ModuleBindings. The container itself stays private and is
 * reached only through diAware.
 */
package app.di.bindings

import org.kodein.di.DI
import org.kodein.di.DIAware

class AppDiContainer(
    appDependencyProvider: ContextHolder
) {
    private val appDependencyModule = DI.Module("appDependency", init = AppDependencyBindings(appDependencyProvider))

    private val authModule = DI.Module("auth", init = ModuleBindings.AuthBindings)

    private val utilsModule = DI.Module("utils", init = ModuleBindings.UtilsBindings)

    private val databaseModule = DI.Module("database", init = ModuleBindings.DatabaseBindings)

    private val networkingV1Module = DI.Module("networkingV1", init = ModuleBindings.V1Bindings)
    private val networkingV2Module = DI.Module("networkingV2", init = ModuleBindings.V2Bindings)
    private val networkingGenericModule = DI.Module("networkingGeneric", init = ModuleBindings.GenericServiceBindings)

    private val useCasesModule = DI.Module("useCases", init = ModuleBindings.UseCasesBindings)

    private val viewModelModule = DI.Module(name = "viewModel", init = ModuleBindings.ViewModelBindings)

    /**
     * Import order does not matter here, because bindings are resolved at lookup. A type bound in
     * two of these modules would make container creation fail, since Kodein does not allow
     * overriding by default.
     */
    private val di = DI {
        import(appDependencyModule)
        import(utilsModule)
        import(networkingV1Module)
        import(networkingV2Module)
        import(networkingGenericModule)
        import(databaseModule)
        import(authModule)
        import(useCasesModule)
        import(viewModelModule)
    }
    val diAware = DiAwareHolder(di)

    /**
     * Lets callers use DIAware delegates such as by instance() against this container.
     */
    class DiAwareHolder(private val diInstance: DI) : DIAware {
        override val di: DI
            get() = diInstance
    }
}
