package core.mobile.app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvitro.mymap.application.LorlaTecApplication
import com.lorlatec.x.vm.XViewModelFactory

class MapViewModelFactory(
    private val application: Application
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // View models are looked up by simple class name. The application must be a
        // LorlaTecApplication, or the cast throws.
        return XViewModelFactory.create(
            modelClass.simpleName,
            (application as LorlaTecApplication).getComponent()
        ) as T
    }
}
