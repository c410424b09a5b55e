/*
 * Exposes viewModelScope, which is cancelled when the view model is cleared, to subclasses and
 * callers.
 */
package com.lorlatec.x.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

open class BaseViewModel : ViewModel() {

    /**
     * The renamed JVM getter keeps it from clashing with getClientScope.
     */
    @get:JvmName("clientScope")
    val clientScope: CoroutineScope = viewModelScope

    fun getClientScope(): CoroutineScope = clientScope

    override fun onCleared() {
    }
}
