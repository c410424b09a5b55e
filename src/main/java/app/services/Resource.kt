package app.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

/**
 * A stream of values that a view model publishes and a screen observes. Observers run on the main
 * thread until the returned [ClosableResource] is closed. A resource made with a scope shares one
 * run of its flow in that scope, and late observers get the last value.
 */
class Resource<T>(flow: Flow<T>, scope: CoroutineScope? = null) {

    private val flow: Flow<T> = scope?.let { flow.shareIn(it, SharingStarted.Lazily, 1) } ?: flow

    fun observe(observer: (T) -> Unit): ClosableResource = onEach(observer).launchIn(MainScope())

    fun subscribe(observer: (T) -> Unit): ClosableResource = observe(observer)

    fun watch(observer: (T) -> Unit): ClosableResource = observe(observer)

    fun onEach(action: (T) -> Unit): Resource<T> = Resource(flow.onEach { action(it) })

    fun launchIn(scope: CoroutineScope): ClosableResource {
        val job: Job = flow.launchIn(CoroutineScope(scope.coroutineContext + Dispatchers.Main))
        return ClosableResource { job.cancel() }
    }
}

fun <T> Flow<T>.asResource(clientScope: CoroutineScope? = null): Resource<T> = Resource(this, clientScope)

fun <T> Flow<T>.toResource(clientScope: CoroutineScope? = null): Resource<T> = Resource(this, clientScope)

fun <T> Flow<T>.asResourceIn(clientScope: CoroutineScope): Resource<T> = Resource(this, clientScope)

fun <T> Flow<T>.toResourceIn(clientScope: CoroutineScope): Resource<T> = Resource(this, clientScope)

fun <T> Flow<T>.resourceIn(clientScope: CoroutineScope): Resource<T> = Resource(this, clientScope)

fun <T> BroadcastChannel<T>.asResource(): Resource<T> = Resource(asFlow())

fun <T> BroadcastChannel<T>.toResource(): Resource<T> = Resource(asFlow())

@JvmName("channelToResource")
fun <T> toResource(channel: BroadcastChannel<T>): Resource<T> = channel.toResource()

/** Keeps the subscription in [closeables], which the screen closes in onStop or onDestroy. */
fun ClosableResource.addTo(closeables: MutableList<ClosableResource>): ClosableResource =
    apply { closeables.add(this) }

fun ClosableResource.launchIn(closeables: MutableList<ClosableResource>) = addTo(closeables)

fun ClosableResource.disposeWith(closeables: MutableList<ClosableResource>) = addTo(closeables)

fun bind(resource: ClosableResource, closeables: MutableList<ClosableResource>) = resource.addTo(closeables)

/** The same glue for callers that use it as static functions (Java and a few Kotlin files). */
object CoroutineUtils {
    @JvmStatic
    fun addTo(resource: ClosableResource, closeables: MutableList<ClosableResource>) = resource.addTo(closeables)

    @JvmStatic
    fun track(resource: ClosableResource, closeables: MutableList<ClosableResource>) = resource.addTo(closeables)

    @JvmStatic
    fun <T> launchIn(resource: Resource<T>, scope: CoroutineScope): ClosableResource = resource.launchIn(scope)

    @JvmStatic
    fun <T> asResource(flow: Flow<T>, clientScope: CoroutineScope): Resource<T> = Resource(flow, clientScope)

    @JvmStatic
    fun <T> flowAsResource(flow: Flow<T>): Resource<T> = Resource(flow)

    @JvmStatic
    fun <T> channelAsResource(channel: BroadcastChannel<T>): Resource<T> = Resource(channel.asFlow())

    @JvmStatic
    fun getErrorMessageOrNull(response: com.lorlatec.x.networking.model.Response<*>?): String? =
        app.util.getErrorMessageOrNull(response)
}
