package app.base.controller

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * A part of a screen that an activity shows inside one of its own containers. What it launches in
 * [scope] runs on the main thread until [dismiss].
 */
abstract class BaseController {

    val scope: CoroutineScope = MainScope()

    open fun dismiss() {
        scope.cancel()
    }
}
