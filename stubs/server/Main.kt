// Starts the backend stand-in (StubServer) for local runs: port from args[0], else any free port.
package server

fun main(args: Array<String>) {
    val port = StubServer().start(args.getOrNull(0)?.toInt() ?: 0)
    println("Stand-in backend: http://127.0.0.1:$port/api/v1 (and /api/v2, /mobile/map/{token}); Ctrl-C stops it")
}
