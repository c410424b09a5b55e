/*
 * Creates the Ktor Android HTTP engine on the first getEngine call and returns that same instance
 * afterwards.
 */
package app.coroutines

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.android.Android

public object HttpEngineHolder {

  private val engineLazy = lazy(LazyThreadSafetyMode.NONE) {
    Android.create()
  }

  @JvmStatic
  public fun getEngine(): HttpClientEngine {
    return engineLazy.value
  }
}
