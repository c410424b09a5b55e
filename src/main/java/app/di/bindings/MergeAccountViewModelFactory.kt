package app.di.bindings

import app.logging.TaggedLogger
import app.usecase.FirstLoadUserUseCase
import app.domain.login.LoginUseCase
import com.lorlatec.x.vm.presentation.MergeAccountViewModel
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

/**
 * Builds MergeAccountViewModel. LoginUseCase is resolved by its interface type, so the bound
 * implementation decides its behaviour.
 */
internal object MergeAccountViewModelFactory : (DirectDIAware) -> MergeAccountViewModel {
    override fun invoke(p1: DirectDIAware): MergeAccountViewModel {
        val authApi: LoginUseCase = p1.instance(tag = null)
        val firstLoadUserUseCase: FirstLoadUserUseCase = p1.instance(tag = null)
        val taggedLogger: TaggedLogger = p1.instance(tag = null)
        return MergeAccountViewModel(authApi, firstLoadUserUseCase, taggedLogger)
    }
}
