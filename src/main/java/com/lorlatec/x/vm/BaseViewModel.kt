package com.lorlatec.x.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

open class BaseViewModel : ViewModel() {

    /**
     * This scope is cancelled when the ViewModel is cleared, so launched work stops with it.
     */
    val clientScope: CoroutineScope = viewModelScope

    override fun onCleared() {
    }
}
