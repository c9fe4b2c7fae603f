/*
 * Starts a Python server process, polls its port until it accepts connections, and drives it
 * through POST requests to admin paths. start must run before merge, because merge posts to the
 * port without checking that anything listens there.
 */
package org.dorvorix.test

import java.io.File
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL

/**
 * Runs the bank's stand-in server (stubs/bank_server.py) on the port that the app's
 * api_base_url setting names, once per test JVM, and resets its state for each test.
 */
object StandInServer {

    const val PORT = 8089

    private var process: Process? = null

    @Synchronized
    fun start() {
        // A server already on the port, started earlier in this JVM or by anything else, is reused
        // as it is; only the reset below runs.
        if (!isListening()) {
            process = ProcessBuilder("python3", "stubs/bank_server.py", "--port", "$PORT")
                .redirectOutput(File("build/app/target/stand-in-server.log"))
                .redirectErrorStream(true)
                .start()
            // A hook is added for each launch, so the process is destroyed when the JVM exits.
            Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
            // With a 15 000 ms deadline and a 100 ms sleep, the port is checked about 150 times
            // before start gives up.
            val deadline = System.currentTimeMillis() + 15_000
            while (!isListening()) {
                check(System.currentTimeMillis() < deadline) { "the stand-in server did not start" }
                Thread.sleep(100)
            }
        }
        // This runs on every call, so each test that calls start begins from the server's reset
        // state.
        post("/__admin/reset", "{}")
    }

    /** Deep-merges [json] into the server's state. */
    fun merge(json: String) = post("/__admin/state", json)

    /**
     * Any exception from opening the connection, such as a refused connection, counts as not
     * listening.
     */
    private fun isListening() = runCatching { Socket("127.0.0.1", PORT).close() }.isSuccess

    private fun post(path: String, body: String): String {
        val connection = URL("http://127.0.0.1:$PORT$path").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        // Any status other than 200 throws IllegalStateException with the path and the status,
        // before the body is read.
        check(connection.responseCode == 200) { "$path answered ${connection.responseCode}" }
        return connection.inputStream.bufferedReader().readText()
    }
}
