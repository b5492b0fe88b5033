/*
 * Stand-in for the app's outside back-ends, so the app and its tests run offline against this machine:
 * - Supabase PostgREST (tables `movies`, `tvshows` at /rest/v1/{table}) and Supabase Realtime
 *   (Phoenix websocket at /realtime/v1/websocket, postgres_changes pushed on insert/update/delete),
 * - the DramaCool-style REST catalog (/catalog/...) the app reads through Retrofit,
 * - the maintenance status JSON (/status.json),
 * - the host of posters, videos and downloads (/files/<name>, with HEAD and Range; /redirect/<name>
 *   redirects there).
 * Rows and catalog entries come from the JSON files in stubs/server/data, files from stubs/server/files
 * (the folder is read relative to the working directory; -Dstandin.dir=<folder> overrides it).
 * Start: StandInServer.start(port) in tests, or `java -cp ... standin.StandInServerKt [port]`.
 */
package standin

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.http.defaultForFileExtension
import io.ktor.server.application.ApplicationCall
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.header
import io.ktor.server.response.header
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytesWriter
import io.ktor.server.response.respondRedirect
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.head
import io.ktor.server.routing.routing
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.writeFully
import io.ktor.websocket.DefaultWebSocketSession
import io.ktor.websocket.Frame
import io.ktor.websocket.RawWebSocket
import io.ktor.websocket.readText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File
import java.security.MessageDigest
import java.time.Instant
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random

/**
 * Serves in-memory copies of the JSON tables and catalog over HTTP from one Ktor CIO engine; the
 * routes that use the public volatile switches read them as each request arrives, so a test can
 * make answers slow or failing while the server runs. The companion start binds the port before
 * load reads the data files, because readJson rewrites the addresses in them with baseUrl, which
 * holds the real port only once a requested port of 0 has been resolved. Rows live in mutable
 * lists guarded by the instance lock, and PostgREST queries work on a copy taken under that lock.
 * insert, update and delete change the lists under the lock, then push each change as a
 * postgres_changes frame to every websocket Connection with a joined topic whose subscriptions
 * match it.
 */
class StandInServer private constructor(root: File, private val requestedPort: Int) {

    /** What /status.json reports. */
    @Volatile var maintenance: Boolean = false

    /** Bytes per second for /files/ bodies (0 = full speed), so a download can be paused midway. */
    @Volatile var fileBytesPerSecond: Int = System.getProperty("standin.rate")?.toIntOrNull() ?: 0

    /** When true the REST catalog lists and episode sources answer 500 (a load fails until it is set back). */
    @Volatile var catalogFails: Boolean = false

    /** Milliseconds the REST catalog lists and episode sources wait before answering, so a loading state can be seen. */
    @Volatile var catalogDelayMillis: Long = 0

    /** When true /files/ bodies answer 503 (playback or a download fails until it is set back). */
    @Volatile var filesFail: Boolean = false

    /** Milliseconds PostgREST (/rest/v1) waits before answering, so a loading state can be seen. */
    @Volatile var restDelayMillis: Long = 0

    /** When true PostgREST answers 503 (a query fails until it is set back). */
    @Volatile var restFails: Boolean = false

    /** When true /files/ ignores Range headers and sends the whole file with 200, as some servers do. */
    @Volatile var rangesIgnored: Boolean = false

    /** The bound port (differs from the requested one when that was 0). */
    var port: Int = requestedPort
        private set

    val baseUrl: String get() = "http://localhost:$port"

    private val dataDir = File(root, "data")
    private val filesDir = File(root, "files")
    private lateinit var tables: Map<String, MutableList<JsonObject>>
    private lateinit var catalog: List<JsonObject>
    private lateinit var episodeSources: JsonObject
    private lateinit var bigFile: File
    private val connections = CopyOnWriteArrayList<Connection>()
    private val changeIds = AtomicLong(1)
    private lateinit var server: EmbeddedServer<*, *>

    /** Adds [row] to [table] (an id is given when it has none), pushes INSERT and returns the stored row. */
    fun insert(table: String, row: JsonObject): JsonObject {
        val stored = synchronized(this) {
            val rows = rowsOf(table)
            val id = row["id"]?.jsonPrimitive?.intOrNull ?: ((rows.maxOfOrNull { it.id() ?: 0 } ?: 0) + 1)
            JsonObject(mapOf("id" to JsonPrimitive(id)) + row).also { rows.add(it) }
        }
        push(table, "INSERT", stored, null)
        return stored
    }

    /** [insert] with the row given as JSON text. */
    fun insert(table: String, json: String): JsonObject = insert(table, Json.parseToJsonElement(json).jsonObject)

    /** Merges [changes] into the row of [table] with [id], pushes UPDATE and returns the new row. */
    fun update(table: String, id: Int, changes: JsonObject): JsonObject {
        val (old, new) = synchronized(this) {
            val rows = rowsOf(table)
            val index = rows.indexOfFirst { it.id() == id }.also { require(it >= 0) { "no $table row $id" } }
            rows[index] to JsonObject(rows[index] + changes).also { rows[index] = it }
        }
        push(table, "UPDATE", new, old)
        return new
    }

    /** Removes the row of [table] with [id] and pushes DELETE with the removed row as old_record. */
    fun delete(table: String, id: Int) {
        val old = synchronized(this) {
            val rows = rowsOf(table)
            rows.firstOrNull { it.id() == id }?.also { rows.remove(it) } ?: error("no $table row $id")
        }
        push(table, "DELETE", null, old)
    }

    fun stop() {
        connections.forEach { it.job?.cancel() }
        server.stop(100, 1000)
        if (::bigFile.isInitialized) bigFile.delete()
    }

    private fun rowsOf(table: String) = tables[table] ?: error("unknown table $table")

    private fun JsonObject.id() = this["id"]?.jsonPrimitive?.intOrNull

    // Data files name http://localhost:8787; a server on another port serves them under its own address.
    private fun readJson(name: String): JsonElement =
        Json.parseToJsonElement(File(dataDir, name).readText().replace("http://localhost:8787", baseUrl))

    private fun load() {
        tables = listOf("movies", "tvshows").associateWith { t -> readJson("$t.json").jsonArray.map { it.jsonObject }.toMutableList() }
        catalog = readJson("catalog.json").jsonArray.map { it.jsonObject }
        episodeSources = readJson("episode-sources.json").jsonObject
        // /files/big.bin (300 KB to pause and resume downloads on) is made here rather than kept in the repository.
        bigFile = File.createTempFile("standin-big", ".bin").apply { deleteOnExit(); writeBytes(Random(7).nextBytes(300 * 1024)) }
    }

    private fun startServer() {
        server = embeddedServer(CIO, port = requestedPort, host = "localhost") {
            routing {
                get("/rest/v1/{table}") { postgrest(call) }
                get("/realtime/v1/websocket") { realtime(call) }
                get("/catalog/{list}") { catalogList(call) }
                get("/catalog/media-info/{id}") {
                    val item = catalog.firstOrNull { it.str("id") == call.parameters["id"] }
                    if (item == null) call.json(errorJson("media ${call.parameters["id"]} not found"), HttpStatusCode.NotFound)
                    else call.json(JsonObject(item - "type" - "popularity"))
                }
                get("/catalog/episode-sources/{id}") {
                    delay(catalogDelayMillis)
                    if (catalogFails) return@get call.json(errorJson("catalog unavailable"), HttpStatusCode.InternalServerError)
                    val sources = episodeSources[call.parameters["id"]]
                    if (sources == null) call.json(errorJson("episode ${call.parameters["id"]} not found"), HttpStatusCode.NotFound)
                    else call.json(sources)
                }
                get("/status.json") { call.json(buildJsonObject { put("maintenance", maintenance) }) }
                get("/files/{name}") { serveFile(call, head = false) }
                head("/files/{name}") { serveFile(call, head = true) }
                get("/redirect/{name}") { call.respondRedirect("/files/${call.parameters["name"]}") }
            }
        }.start(wait = false)
        if (requestedPort == 0) port = runBlocking { server.engine.resolvedConnectors().first().port }
    }

    // ---- PostgREST ----

    private class QueryError(val status: HttpStatusCode, message: String, val code: String) : Exception(message)

    private suspend fun postgrest(call: ApplicationCall) {
        /**
         * Any non-blank apikey is accepted here, from the header or the query, and no role or
         * row-level security policy limits the rows returned. Supabase instead answers 401 for a
         * key that is not valid for the project.
         */
        if (call.request.header("apikey").isNullOrBlank() && call.request.queryParameters["apikey"].isNullOrBlank()) {
            return call.json(errorJson("No API key found in request", "PGRST301"), HttpStatusCode.Unauthorized)
        }
        delay(restDelayMillis)
        if (restFails) return call.json(errorJson("database unavailable", "PGRST000"), HttpStatusCode.ServiceUnavailable)
        val table = call.parameters["table"]!!
        val all = synchronized(this) { tables[table]?.toList() }
            ?: return call.json(errorJson("relation \"public.$table\" does not exist", "42P01"), HttpStatusCode.NotFound)
        val columns = all.flatMap { it.keys }.toSet()
        try {
            val params = call.request.queryParameters
            var rows = all
            for (name in params.names() - setOf("select", "order", "offset", "limit", "apikey")) {
                if (name !in columns) throw QueryError(HttpStatusCode.BadRequest, "column $table.$name does not exist", "42703")
                for (condition in params.getAll(name)!!) rows = rows.filter { matches(it[name], condition) }
            }
            params["order"]?.let { order -> rows = rows.sortedWith(comparatorFor(order, columns, table)) }
            val total = rows.size
            val range = call.request.header(HttpHeaders.Range)?.let { Regex("""(\d+)-(\d*)""").find(it) }
            var offset = params["offset"]?.toIntOrNull() ?: range?.groupValues?.get(1)?.toInt() ?: 0
            val limit = params["limit"]?.toIntOrNull()
                ?: range?.groupValues?.get(2)?.toIntOrNull()?.let { it - (range.groupValues[1].toInt()) + 1 }
            offset = offset.coerceAtMost(total)
            rows = rows.drop(offset).let { if (limit != null) it.take(limit.coerceAtLeast(0)) else it }
            val selected = select(rows, params["select"] ?: "*", columns, table)
            val counted = call.request.header("Prefer")?.contains("count=") == true
            val shown = if (rows.isEmpty()) "*" else "$offset-${offset + rows.size - 1}"
            call.response.header(HttpHeaders.ContentRange, "$shown/${if (counted) total else "*"}")
            call.json(JsonArray(selected))
        } catch (e: QueryError) {
            call.json(errorJson(e.message!!, e.code), e.status)
        }
    }

    private fun select(rows: List<JsonObject>, select: String, columns: Set<String>, table: String): List<JsonObject> {
        if (select.trim() == "*") return rows
        // Each item may only be a column or alias:column. PostgREST also accepts casts such as
        // col::text and embedded resources such as other(*); here these fail with 42703 as unknown
        // columns, because the second colon or the parentheses stay in the column name.
        val picks = select.split(',').map { it.trim() }.filter { it.isNotEmpty() }.map { item ->
            val (alias, column) = item.split(':', limit = 2).let { if (it.size == 2) it[0] to it[1] else it[0] to it[0] }
            if (column != "*" && column !in columns) throw QueryError(HttpStatusCode.BadRequest, "column $table.$column does not exist", "42703")
            alias to column
        }
        return rows.map { row ->
            JsonObject(buildMap {
                for ((alias, column) in picks) if (column == "*") putAll(row) else put(alias, row[column] ?: JsonNull)
            })
        }
    }

    /** Whether [value] passes a PostgREST condition such as `eq.5`, `ilike.*ab*`, `ov.{a,b}`, `not.is.null`. */
    private fun matches(value: JsonElement?, condition: String): Boolean {
        if (condition.startsWith("not.")) return !matches(value, condition.removePrefix("not."))
        val op = condition.substringBefore('.')
        val arg = condition.substringAfter('.', "").let { if (it.length >= 2 && it.startsWith('"') && it.endsWith('"')) it.substring(1, it.length - 1) else it }
        val primitive = value as? JsonPrimitive
        // is takes only null, true and false here, so is.unknown, which PostgREST accepts, is
        // answered with 400 PGRST100. Strings are compared with Kotlin's compareTo by UTF-16 code
        // units, not by the database collation that PostgreSQL uses for text.
        return when (op) {
            "eq" -> primitive != null && primitive !is JsonNull && compare(primitive, arg) == 0
            "neq" -> primitive != null && primitive !is JsonNull && compare(primitive, arg) != 0
            "gt" -> primitive != null && primitive !is JsonNull && compare(primitive, arg) > 0
            "gte" -> primitive != null && primitive !is JsonNull && compare(primitive, arg) >= 0
            "lt" -> primitive != null && primitive !is JsonNull && compare(primitive, arg) < 0
            "lte" -> primitive != null && primitive !is JsonNull && compare(primitive, arg) <= 0
            "like", "ilike" -> primitive != null && primitive !is JsonNull &&
                patternRegex(arg, ignoreCase = op == "ilike").matches(primitive.content)
            "is" -> when (arg.lowercase()) {
                "null" -> value == null || value is JsonNull
                "true", "false" -> primitive?.booleanOrNull == arg.toBoolean()
                else -> throw QueryError(HttpStatusCode.BadRequest, "unknown value for is: $arg", "PGRST100")
            }
            "in" -> primitive != null && primitive !is JsonNull && listItems(arg, '(', ')').any { compare(primitive, it) == 0 }
            "ov" -> (value as? JsonArray)?.let { array -> listItems(arg, '{', '}').any { wanted -> array.any { it.text() == wanted } } } == true
            "cs" -> (value as? JsonArray)?.let { array -> listItems(arg, '{', '}').all { wanted -> array.any { it.text() == wanted } } } == true
            else -> throw QueryError(HttpStatusCode.BadRequest, "unknown operator \"$op\" in $condition", "PGRST100")
        }
    }

    /** Items of a PostgREST list literal like `{a,"b c"}` or `(1,2)`. */
    private fun listItems(literal: String, open: Char, close: Char): List<String> {
        val body = literal.trim().removePrefix(open.toString()).removeSuffix(close.toString())
        if (body.isBlank()) return emptyList()
        return Regex("""\s*(?:"((?:[^"\\]|\\.)*)"|([^,]*))\s*(?:,|$)""").findAll(body)
            .filter { it.value.isNotEmpty() }.map { it.groupValues[1].ifEmpty { it.groupValues[2].trim() } }.toList()
    }

    private fun patternRegex(pattern: String, ignoreCase: Boolean): Regex {
        val regex = pattern.map { c ->
            when (c) {
                '*', '%' -> ".*"
                '_' -> "."
                else -> Regex.escape(c.toString())
            }
        }.joinToString("")
        return if (ignoreCase) Regex(regex, setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)) else Regex(regex, RegexOption.DOT_MATCHES_ALL)
    }

    private fun JsonElement.text() = (this as? JsonPrimitive)?.content ?: toString()

    private fun compare(value: JsonPrimitive, arg: String): Int {
        val number = value.doubleOrNull
        val argNumber = arg.toDoubleOrNull()
        return when {
            !value.isString && number != null && argNumber != null -> number.compareTo(argNumber)
            !value.isString && value.booleanOrNull != null -> value.booleanOrNull!!.compareTo(arg.toBoolean())
            else -> value.content.compareTo(arg)
        }
    }

    /** `order=col.desc.nullslast,other.asc`; nulls come last for asc and first for desc unless told. */
    private fun comparatorFor(order: String, columns: Set<String>, table: String): Comparator<JsonObject> =
        order.split(',').map { part ->
            val pieces = part.trim().split('.')
            val column = pieces[0]
            if (column !in columns) throw QueryError(HttpStatusCode.BadRequest, "column $table.$column does not exist", "42703")
            val descending = "desc" in pieces
            val nullsFirst = if ("nullsfirst" in pieces) true else if ("nullslast" in pieces) false else descending
            Comparator<JsonObject> { a, b ->
                val x = a[column]?.takeUnless { it is JsonNull } as? JsonPrimitive
                val y = b[column]?.takeUnless { it is JsonNull } as? JsonPrimitive
                when {
                    x == null && y == null -> 0
                    x == null -> if (nullsFirst) -1 else 1
                    y == null -> if (nullsFirst) 1 else -1
                    else -> compare(x, y.content).let { if (descending) -it else it }
                }
            }
        }.reduce { first, next -> first.then(next) }

    // ---- Realtime (Phoenix protocol, vsn 1.0.0) ----

    /** One websocket client: its joined topics with the postgres_changes subscriptions of each. */
    private class Connection(val session: DefaultWebSocketSession) {
        val topics = ConcurrentHashMap<String, List<JsonObject>>()
        var job: Job? = null
    }

    private suspend fun realtime(call: ApplicationCall) {
        val key = call.request.header("Sec-WebSocket-Key")
        if (key == null || call.request.header(HttpHeaders.Upgrade)?.lowercase() != "websocket") {
            return call.json(errorJson("websocket upgrade expected"), HttpStatusCode.BadRequest)
        }
        // Any non-blank apikey opens the socket, and no access token in a join payload is ever
        // read. Supabase Realtime rejects a key that is not valid for the project.
        if (call.request.queryParameters["apikey"].isNullOrBlank() && call.request.header("apikey").isNullOrBlank()) {
            return call.json(errorJson("No API key found in request"), HttpStatusCode.Unauthorized)
        }
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key.trim() + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
        )
        call.respond(object : OutgoingContent.ProtocolUpgrade() {
            override val headers = Headers.build {
                append(HttpHeaders.Upgrade, "websocket")
                append(HttpHeaders.Connection, "Upgrade")
                append(HttpHeaders.SecWebSocketAccept, accept)
            }

            override suspend fun upgrade(
                input: ByteReadChannel, output: ByteWriteChannel, engineContext: CoroutineContext, userContext: CoroutineContext
            ): Job {
                val session = DefaultWebSocketSession(RawWebSocket(input, output, masking = false, coroutineContext = engineContext + userContext), 0L, 15_000L)
                @OptIn(InternalAPI::class) session.start(emptyList())
                val connection = Connection(session)
                connections.add(connection)
                return CoroutineScope(engineContext + userContext).launch {
                    try {
                        for (frame in session.incoming) if (frame is Frame.Text) onMessage(connection, frame.readText())
                    } finally {
                        connections.remove(connection)
                    }
                }.also { connection.job = it }
            }
        })
    }

    private suspend fun onMessage(connection: Connection, text: String) {
        val message = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull() ?: return
        val topic = message.str("topic") ?: return
        val ref = message["ref"] ?: JsonNull
        fun reply(status: String, response: JsonObject) = buildJsonObject {
            put("topic", topic); put("event", "phx_reply"); put("ref", ref)
            put("payload", buildJsonObject { put("status", status); put("response", response) })
        }
        when (message.str("event")) {
            "heartbeat" -> connection.send(reply("ok", JsonObject(emptyMap())))
            "phx_join" -> {
                val wanted = message["payload"]?.jsonObject?.get("config")?.jsonObject?.get("postgres_changes") as? JsonArray
                val changes = wanted.orEmpty().map { JsonObject(it.jsonObject + ("id" to JsonPrimitive(changeIds.getAndIncrement()))) }
                connection.topics[topic] = changes
                connection.send(reply("ok", buildJsonObject { put("postgres_changes", JsonArray(changes)) }))
                connection.send(buildJsonObject {
                    put("topic", topic); put("event", "system"); put("ref", JsonNull)
                    put("payload", buildJsonObject {
                        put("channel", topic.removePrefix("realtime:")); put("extension", "postgres_changes")
                        put("message", "Subscribed to PostgreSQL"); put("status", "ok")
                    })
                })
            }
            "phx_leave" -> {
                connection.topics.remove(topic)
                connection.send(reply("ok", JsonObject(emptyMap())))
            }
            else -> if (!connection.topics.containsKey(topic) && topic != "phoenix") {
                connection.send(reply("error", buildJsonObject { put("reason", "unmatched topic") }))
            }
        }
    }

    private suspend fun Connection.send(message: JsonObject) = session.send(Frame.Text(message.toString()))

    /** Sends a postgres_changes event to every joined channel whose subscriptions match the change. */
    private fun push(table: String, type: String, record: JsonObject?, oldRecord: JsonObject?) {
        val row = record ?: oldRecord!!
        val columns = JsonArray(row.map { (name, value) ->
            val kind = when {
                value is JsonArray && value.all { it is JsonPrimitive } -> "_text"
                value is JsonArray || value is JsonObject -> "jsonb"
                value is JsonPrimitive && !value.isString && value.intOrNull != null -> "int8"
                value is JsonPrimitive && !value.isString && value.booleanOrNull != null -> "bool"
                else -> "text"
            }
            buildJsonObject { put("name", name); put("type", kind) }
        })
        // Here every old_record is the whole row. For a delete, Supabase sends only the primary
        // key in old_record unless the table uses REPLICA IDENTITY FULL.
        val data = buildJsonObject {
            put("schema", "public"); put("table", table); put("type", type)
            put("commit_timestamp", Instant.now().toString()); put("columns", columns); put("errors", JsonNull)
            record?.let { put("record", it) }
            oldRecord?.let { put("old_record", it) }
        }
        for (connection in connections) for ((topic, changes) in connection.topics) {
            // A subscription filter goes through the PostgREST matcher, so like, is, ov and its
            // other operators work here, whereas Supabase Realtime filters accept only eq, neq,
            // lt, lte, gt, gte and in. A filter whose check throws matches nothing.
            val ids = changes.filter { change ->
                change.str("schema").let { it == "public" || it == "*" } &&
                    change.str("table").let { it == null || it == "*" || it == table } &&
                    change.str("event").let { it == "*" || it == type } &&
                    change.str("filter").let { filter ->
                        filter.isNullOrBlank() || filter.substringBefore('=').let { column -> runCatching { matches(row[column], filter.substringAfter('=')) }.getOrDefault(false) }
                    }
            }.map { it["id"]!! }
            if (ids.isEmpty()) continue
            runCatching {
                runBlocking {
                    connection.send(buildJsonObject {
                        put("topic", topic); put("event", "postgres_changes"); put("ref", JsonNull)
                        put("payload", buildJsonObject { put("data", data); put("ids", JsonArray(ids)) })
                    })
                }
            }
        }
    }

    // ---- REST catalog ----

    private suspend fun catalogList(call: ApplicationCall) {
        delay(catalogDelayMillis)
        if (catalogFails) return call.json(errorJson("catalog unavailable"), HttpStatusCode.InternalServerError)
        val items = when (call.parameters["list"]) {
            "popular" -> catalog.sortedByDescending { it["popularity"]?.jsonPrimitive?.intOrNull ?: 0 }
            "recent-movies" -> catalog.filter { it.str("type") == "Movie" }.sortedByDescending { it.str("releaseDate") }
            "recent-tv-shows" -> catalog.filter { it.str("type") != "Movie" }.sortedByDescending { it.str("releaseDate") }
            "search" -> {
                val query = call.request.queryParameters["q"]?.trim()
                if (query.isNullOrEmpty()) return call.json(errorJson("q is required"), HttpStatusCode.BadRequest)
                catalog.filter { it.str("title")!!.contains(query, ignoreCase = true) }
                    .sortedByDescending { it["popularity"]?.jsonPrimitive?.intOrNull ?: 0 }
            }
            else -> return call.json(errorJson("not found"), HttpStatusCode.NotFound)
        }
        val page = call.request.queryParameters["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val totalPages = (items.size + PAGE_SIZE - 1) / PAGE_SIZE
        call.json(buildJsonObject {
            put("currentPage", page)
            put("totalPages", totalPages)
            put("hasNextPage", page < totalPages)
            put("results", JsonArray(items.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { item ->
                buildJsonObject {
                    put("id", item.str("id")); put("title", item.str("title")); put("image", item.str("image"))
                    put("url", "$baseUrl/catalog/media-info/${item.str("id")}")
                }
            }))
        })
    }

    // ---- files ----

    private suspend fun serveFile(call: ApplicationCall, head: Boolean) {
        val name = call.parameters["name"]!!
        if (filesFail) return call.json(errorJson("files unavailable"), HttpStatusCode.ServiceUnavailable)
        val file = if (name == "big.bin") bigFile else File(filesDir, name)
        if ((file != bigFile && file.parentFile != filesDir) || !file.isFile) return call.json(errorJson("file not found"), HttpStatusCode.NotFound)
        val size = file.length()
        val type = if (file.extension == "bin") ContentType.Application.OctetStream else ContentType.defaultForFileExtension(file.extension)
        call.response.header(HttpHeaders.AcceptRanges, "bytes")
        call.response.header(HttpHeaders.ETag, "\"${size}-${file.lastModified()}\"")
        call.response.header(HttpHeaders.LastModified, java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
            .format(java.time.ZonedDateTime.ofInstant(Instant.ofEpochMilli(file.lastModified()), java.time.ZoneOffset.UTC)))
        var start = 0L
        var end = size - 1
        var httpStatus = HttpStatusCode.OK
        call.request.header(HttpHeaders.Range)?.takeUnless { rangesIgnored }?.let { range ->
            val match = Regex("""bytes=(\d*)-(\d*)""").matchEntire(range.trim()) ?: return@let
            val (from, to) = match.destructured
            if (from.isEmpty()) start = (size - (to.toLongOrNull() ?: 0)).coerceAtLeast(0)
            else { start = from.toLong(); if (to.isNotEmpty()) end = minOf(to.toLong(), size - 1) }
            if (start >= size || start > end) {
                call.response.header(HttpHeaders.ContentRange, "bytes */$size")
                return call.respond(HttpStatusCode.RequestedRangeNotSatisfiable, "")
            }
            httpStatus = HttpStatusCode.PartialContent
            call.response.header(HttpHeaders.ContentRange, "bytes $start-$end/$size")
        }
        val length = end - start + 1
        if (head) {
            return call.respond(object : OutgoingContent.NoContent() {
                override val contentLength = length
                override val contentType = type
                override val status = httpStatus
            })
        }
        call.respondBytesWriter(type, httpStatus, length) {
            file.inputStream().use { stream ->
                stream.skip(start)
                val buffer = ByteArray(8192)
                var left = length
                while (left > 0) {
                    // Slowed bodies go out in tenths of the rate, so even a small file arrives over time.
                    val chunk = fileBytesPerSecond.let { if (it > 0) (it / 10).coerceIn(1, buffer.size) else buffer.size }
                    val read = stream.read(buffer, 0, minOf(chunk.toLong(), left).toInt())
                    if (read <= 0) break
                    writeFully(buffer, 0, read)
                    flush()
                    left -= read
                    fileBytesPerSecond.takeIf { it > 0 }?.let { delay(read * 1000L / it) }
                }
            }
        }
    }

    // ---- helpers ----

    private fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

    private fun errorJson(message: String, code: String? = null) = buildJsonObject {
        put("message", message); put("code", code); put("details", JsonNull); put("hint", JsonNull)
    }

    private suspend fun ApplicationCall.json(body: JsonElement, status: HttpStatusCode = HttpStatusCode.OK) =
        respondText(body.toString(), ContentType.Application.Json, status)

    companion object {
        /** Catalog page size. */
        const val PAGE_SIZE = 6

        /** Loads the data and listens on localhost:[port] (0 picks a free port, see [StandInServer.port]). */
        fun start(port: Int = 8787): StandInServer {
            val root = File(System.getProperty("standin.dir") ?: "stubs/server")
            return StandInServer(root, port).apply {
                startServer()
                runCatching { load() }.onFailure { stop(); throw it }
            }
        }
    }
}

fun main(args: Array<String>) {
    val server = StandInServer.start(args.firstOrNull()?.toIntOrNull() ?: 8787)
    println("Stand-in server on ${server.baseUrl}")
    Thread.currentThread().join()
}
