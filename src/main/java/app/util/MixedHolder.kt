/*
 * Bundles unrelated jobs into one class whose behaviour depends on which constructor filled tag,
 * value and counter. value holds the working object: a map of weak bitmap entries, a char array, a
 * byte scratch buffer, a compress format, request params, or a V2_2 built from an HMAC name.
 * counter is reused as an access count, write position, consumed-byte total, JPEG quality, queue
 * capacity or mode. Most methods cast value to the type they need, so each method works only on an
 * instance built by the matching constructor. The bitmap cache methods share one map and one
 * counter, and every eleventh get or put sweeps out cleared references.
 */
package app.util

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import android.util.Base64
import android.util.Base64OutputStream
import android.util.JsonWriter

import buffer.ScratchBuffer

import bytes.ByteArrayResource

import com.google.android.gms.common.internal.G_2
import com.google.android.gms.internal.ads.A_2
import com.google.android.gms.internal.ads.J3_2
import com.google.android.gms.internal.ads.Ks
import com.google.android.gms.internal.ads.Nu
import com.google.android.gms.internal.ads.Qo
import com.google.android.gms.internal.ads.Zx
import com.google.android.gms.internal.ads.cv
import com.google.android.gms.internal.ads.q2_2
import com.google.android.gms.internal.ads.uy
import com.google.android.gms.internal.ads.w5_2
import com.google.android.gms.internal.ads.x5_2
import com.google.android.gms.internal.pal.E3_2
import com.google.android.gms.internal.pal.F3_2
import com.google.android.gms.internal.pal.V2_2
import com.google.android.gms.internal.pal.X5
import com.google.android.gms.internal.pal.b_2

import crypto.SecretHolder

import extractor.ByteInput

import handle.DataHandle

import json.JsonWritable

import memory.CacheKey
import memory.CachedBitmap
import memory.WeakBitmapCache
import memory.WeakEntry

import options.DecodeOptions

import pool.CharPoolLimits
import pool.CharPools

import report.PingTask

import request.Request
import request.RequestParams
import request.RequestSettings

import resource.ResourceHandle

import runtime.AdsRuntime

import support.JsonHelper
import support.Logger
import support.ResourceConverter

import tasks.TaskContinuation
import tasks.TaskResult

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECParameterSpec
import java.util.Locale
import java.util.PriorityQueue
import java.util.regex.Pattern

import javax.crypto.Mac

class MixedHolder : WeakBitmapCache, ResourceConverter, Zx, TaskContinuation, E3_2, JsonWritable {
	@JvmField
	var tag: Int = 0
	@JvmField
	var value: Any? = null
	@JvmField
	var counter: Int = 0

	companion object {
		@JvmStatic
		fun createHmac(version: Int): MixedHolder = when (version) {
			1 -> MixedHolder(V2_2("HmacSha256", 2), 1, 15)
			2 -> MixedHolder(V2_2("HmacSha384", 2), 2, 15)
			3 -> MixedHolder(V2_2("HmacSha512", 2), 3, 15)
			else -> MixedHolder(V2_2("HmacSha512", 2), 3, 15)
		}
	}

	@Suppress("UNCHECKED_CAST")
	constructor(counter: Int, value: Any?, tag: Int) {
		this.tag = tag
		this.counter = counter
		this.value = value
	}

	@Throws(GeneralSecurityException::class)
	override fun a(publicKeyPeer: ByteArray): SecretHolder {
		val salt: ByteArray
		val derivedKey: ByteArray
		val keyAgreement: ByteArray

		val spec: ECParameterSpec = b_2.H(counter)
		val kpg: KeyPairGenerator = X5.h.a("EC") as KeyPairGenerator
		kpg.initialize(spec)

		val keyPair: KeyPair = kpg.generateKeyPair()

		val publicKey: ECPublicKey = b_2.G(b_2.H(counter), publicKeyPeer)
		keyAgreement = b_2.E(keyPair.private as ECPrivateKey, publicKey)
		val publicKeyOwn: ECPublicKey = keyPair.public as ECPublicKey
		val publicKeyOwnMarshalled = b_2.I(
			b_2.H(counter).curve,
			1,
			publicKeyOwn.w
		)
		derivedKey = b_2.v(publicKeyOwnMarshalled, publicKeyPeer)
		// The salt combines F3_2.m with the version-specific bytes from zzb and feeds both
		// derivation steps.
		salt = b_2.v(F3_2.m, zzb())

		val v2 = value as V2_2

		val mac = Mac.getInstance(v2.b)

		val pseudorandomKey = v2.c(
			b_2.v(
				F3_2.o,
				salt,
				"eae_prk".toByteArray(StandardCharsets.UTF_8),
				keyAgreement
			), null
		)

		// mac.macLength, taken from the algorithm named by v2.b, is the requested output length
		// and is also passed to F3_2.b inside the last input.
		val sharedSecret = v2.b(
			mac.macLength,
			pseudorandomKey,
			b_2.v(
				F3_2.b(2, mac.macLength),
				F3_2.o,
				salt,
				"shared_secret".toByteArray(StandardCharsets.UTF_8),
				derivedKey
			)
		)

		return SecretHolder(23, sharedSecret, publicKeyOwnMarshalled)
	}

	/**
	 * counter 1 maps to F3_2.c, 2 to F3_2.d, and anything else, including 3, to F3_2.e.
	 */
	override fun zzb(): ByteArray = when (counter - 1) {
			0 -> F3_2.c
			1 -> F3_2.d
			else -> F3_2.e
		}


	/** BitmapCache implementation **/
	@Synchronized
	override fun onTrimLevel(trimLevel: Int) {
		// Sweeps only at TRIM_MEMORY_RUNNING_LOW and above, skipping TRIM_MEMORY_UI_HIDDEN, which
		// sits inside that range.
		if (trimLevel >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW && trimLevel != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
			evictCollected()
		}
	}

	@Synchronized
	override fun getBitmap(key: CacheKey): CachedBitmap? {
		// putBitmap keeps each list ordered from the largest size down, so the first entry whose
		// bitmap is still reachable is the largest live one.
		val entries = (value as LinkedHashMap<CacheKey, ArrayList<WeakEntry>>)[key] ?: return null
		var ref: CachedBitmap? = null
		for (i in 0 until entries.size) {
			val e = entries[i]
			val refBitmap = e.bitmapRef.get() as Bitmap?
			val extracted = when {
				refBitmap != null -> CachedBitmap(refBitmap, e.extras)
				else -> null
			}
			if (extracted != null) {
				ref = extracted
				break
			}
		}

		// The post-increment compares the old value: starting from 0, the eleventh get or put sees
		// 10 and sweeps, and evictCollected resets counter to 0.
		if (counter++ >= 10) evictCollected()

		return ref
	}

	override fun compressBitmap(inResource: ResourceHandle, options: DecodeOptions): ResourceHandle {
		val stream = ByteArrayOutputStream()
		val bitmap = inResource.get() as Bitmap

		val format: Bitmap.CompressFormat = value as Bitmap.CompressFormat

		// counter is the quality argument; the tag-18 constructor sets JPEG with 100.
		bitmap.compress(format, counter, stream)
		// Release follows compress, so the source is handed back only after its bytes are in the
		// stream.
		inResource.release()

		return ByteArrayResource(stream.toByteArray())
	}

	/**
	 * Drops every cleared weak reference and any key whose list ends up empty. It is not
	 * synchronized itself and is called from the synchronized members.
	 */
	fun evictCollected() {
		counter = 0
		val itValues = (value as LinkedHashMap<CacheKey, ArrayList<WeakEntry>>).values.iterator()
		while (itValues.hasNext()) {
			val entries = itValues.next()
			when {
				// A list of zero or one entry is dropped as a whole when it has no live bitmap.
				entries.size <= 1 -> {
					val ref: Bitmap? = when (val first = entries.firstOrNull()) {
						null -> null
						else -> first.bitmapRef?.get() as Bitmap?
					}
					if (ref == null) itValues.remove()
				}
				else -> {
					var removed = 0
					for (i in 0 until entries.size) {
						// Each removal shifts later entries left, so ix subtracts the removals so
						// far while the loop bound stays at the starting size. Example: three
						// entries with the first two cleared: i=0 removes index 0, i=1 has ix 0
						// and removes again, i=2 checks ix 0, the survivor.
						val ix = i - removed

						val refBitmap = entries[ix].bitmapRef.get()
						if (refBitmap == null) {
							entries.removeAt(ix)
							removed++
						}
					}
					if (entries.isEmpty()) itValues.remove()
				}
			}
		}
	}

	@Synchronized
	override fun putBitmap(key: CacheKey, bitmap: Bitmap, type: MutableMap<*, *>, value: Int) {
		// The parameter named value shadows the field, so the map is reached through this.value
		// and the Int is the entry's size.
		val entries = (this.value as LinkedHashMap<CacheKey, ArrayList<WeakEntry>>).getOrPut(key) { ArrayList() }

		val r = WeakEntry(
			System.identityHashCode(bitmap), WeakReference(bitmap), type, value
		)

		var index = entries.size
		var replace = false
		for (i in 0 until entries.size) {
			val e: WeakEntry = entries[i]

			// Skips entries larger than the new one, so it goes in front of the first entry of
			// equal or smaller size. Example: sizes 300, 200, 100 and a new 200 give index 1,
			// ahead of the old 200, unless that slot holds the same bitmap, which is then
			// overwritten.
			if (value < e.size) continue
			index = i
			// same bitmap already stored in position i
			replace = e.identityHash == r.identityHash && e.bitmapRef.get() === bitmap
			break
		}

		if (replace) entries[index] = r else entries.add(index, r)

		if (counter++ >= 10) evictCollected()
	}

	/** Reads a variable-length integer and advances the consumed byte count. **/
	fun readVarLong(input: ByteInput): Long {
		val buffer = value as ScratchBuffer
		input.readFully(buffer.data, 0, 1, false)
		val firstByte = buffer.data[0].toInt() and 0xff
		// A zero first byte returns Long.MIN_VALUE and leaves counter unchanged.
		if (firstByte == 0) return Long.MIN_VALUE

		var mask = 0x00000080
		var i = 0

		// Leading zero bits before the first 1 give the number of additional bytes
		while ((firstByte and mask) == 0) {
			mask = mask shr 1
			i++
		}

		// Clearing the marker bit keeps the first byte's low bits as the top of the value.
		// Example: 0x41 has one leading zero, so i is 1 and the first byte gives 0x01. One more
		// byte, 0x2C, follows, the result is 0x12C, and counter grows by 2.
		var result = (firstByte and mask.inv()).toLong()

		// A non-zero first byte has at most seven leading zeros, so at most seven more bytes are
		// read, into indexes 1 onward.
		input.readFully(buffer.data, 1, i, false)
		for (j in 0 until i) {
			result = (buffer.data[j + 1].toLong() and 0xff) + (result shl 8)
		}

		counter += i + 1

		return result
	}

	override fun then(task: TaskResult): Any? {
		// A failed task returns false and starts nothing. Success starts a PingTask carrying
		// counter as its mode and returns true.
		if (!task.isSuccessful()) return false

		val callback = task.getResult() as cv
		val outputStream = (value as com.google.android.gms.internal.ads.F3_2).b() as J3_2

		val wrapped = PingTask(callback, outputStream.d(), 7)
		wrapped.mode = counter

		wrapped.start()
		return true
	}

	fun createRequest(): Request {
		// counter, 2 from the RequestParams constructor, becomes the RequestSettings argument.
		val headers_ = (value as RequestParams).toMap()
		val builder_ = RequestSettings(counter)
		val request = Request(headers_)
		request.settings = builder_
		return request
	}

	/** Character buffer: returns the array to the shared pool **/
	fun releaseBuffer() {
		val pool = CharPools.DEFAULT
		val buffer = value as CharArray
		// Locks the shared pool so the size check and the append happen together. A buffer that
		// would bring the total to MAX_CHARS or beyond is not pooled.
		synchronized(pool) {
			val total = pool.totalChars
			if (buffer.size + total < CharPoolLimits.MAX_CHARS) {
				pool.totalChars = total + buffer.size
				(pool.buffers as ArrayDeque<CharArray>).addLast(buffer)
			}
		}
	}

	fun appendText(text: String) {
		val length = text.length
		if (length == 0) return

		// Grows value before copying, since toCharArray writes at offset counter straight into the
		// array.
		this.ensureCapacity(counter, length)

		text.toCharArray(value as CharArray, counter, 0, text.length)
		counter += length
	}

	fun ensureCapacity(tokenCount: Int, length: Int) {
		val target = tokenCount + length
		val temp = value as CharArray
		// Returns only when there is strictly more room than needed, so an exact fit still grows.
		// Example: with size 16 and counter 10, appending 8 gives target 18 and doubled 20, so the
		// array becomes 20 chars. Appending 30 instead gives target 40 and size 40.
		if (temp.size > target) return

		val doubled = tokenCount * 2
		val updated = temp.copyOf(
			when {
				target < doubled -> doubled
				else -> target
			}
		)
		value = updated
	}

	/** Writes the params object with the first-line code and the stored map. **/
	@Throws(IOException::class)
	override fun writeJson(writer: JsonWriter) {
		writer.apply {
			name("params").beginObject()

			name("firstline")
				.beginObject()

			name("code")
				.value(counter)

			endObject()

			// The map is written after firstline closes but while params is still open, so its
			// output lands beside firstline inside params.
			JsonHelper.writeMap(writer, value as MutableMap<String, String>)

			endObject()
		}
	}

	fun computeHashes(urls: ArrayList<String>): String {
		var toFlush: String

		// lowercase every URL and join them line by line
		val lcUrls = StringBuilder()
		// URLs are appended to a string
		for (i in 0 until urls.size) {
			lcUrls.append(urls[i].lowercase(Locale.US))
			lcUrls.append('\n')
		}
		// split to array by newline, trailing empty entries are dropped
		val hashList = Pattern.compile("\n").split(lcUrls.toString())

		// return empty string
		if (hashList.isEmpty()) {
			return ""
		}

		val dataStream = ByteArrayOutputStream(4096)
		val base64Stream = Base64OutputStream(dataStream, Base64.URL_SAFE or Base64.NO_WRAP)

		// counter is the initial capacity and the q2_2 instance the ordering; PriorityQueue
		// rejects a capacity below 1.
		val hashQueue = PriorityQueue<x5_2>(counter, q2_2(3))

		// check each URL
		for (line in hashList) {
			var hash: Long
			val characters = Nu.K(line, false)
			if (characters.isEmpty()) continue
			val windowSize = 6

			// lines shorter than the window are hashed as a whole
			if (characters.size < windowSize) {
				// Lines shorter than six characters add a single entry with their full length.
				hash = uy.O(characters.size, characters)
				uy.K(
					counter,
					hash,
					uy.u(characters, 0, characters.size),
					characters.size,
					hashQueue
				)
				continue
			}

			// compute initial rolling hash
			hash = uy.O(windowSize, characters)
			uy.K(counter, hash, uy.u(characters, 0, windowSize), windowSize, hashQueue)

			// iterate through list of characters and calculate hash for every 6 characters
			// using an O(1) rolling hash algorithm
			var k = 1
			// Windows start at k from 1 through size minus 6, so an 8-character line adds windows
			// at 1 and 2 after the initial one at 0.
			while (k < characters.size - windowSize + 1) {
				val outgoing = Nu.d(characters[k - 1])
				val incoming = Nu.d(characters[k + windowSize - 1])
				val segment = uy.u(characters, k, windowSize)
				val power = uy.c(windowSize - 1, 16785407L)

				// Removes the outgoing character's term scaled by power, multiplies by the
				// constant and reduces by the same modulus. Adding the modulus first keeps the
				// subtraction non-negative, as Kotlin's % keeps the dividend's sign.
				val shifted =
					(hash + 1073807359L - (outgoing + 2147483647L) % 1073807359L * power % 1073807359L) %
							1073807359L * 16785407L % 1073807359L
				hash = ((incoming + 2147483647L) % 1073807359L + shifted) % 1073807359L
				uy.K(
					counter,
					hash,
					segment,
					characters.size,
					hashQueue
				)
				k++
			}
		}

		// Iterating a PriorityQueue follows its internal heap array, not priority order. A failed
		// write stops the loop, so the output holds only the entries written so far.
		for (entry in hashQueue) {
			try {
				base64Stream.write((value as w5_2).g1(entry.b))
			} catch (e: IOException) {
				Logger.error("Error while writing hash to byteStream", e)
				break
			}
		}

		try {
			// Closing the Base64 stream flushes its last partial group into dataStream, so this
			// must come before dataStream is read.
			base64Stream.close()
		} catch (e: IOException) {
			Logger.error("HashManager: Unable to convert to Base64.", e)
		}

		try {
			dataStream.close()
			toFlush = dataStream.toString()
		} catch (e: IOException) {
			toFlush = ""
			Logger.error("HashManager: Unable to convert to Base64.", e)
		}
		return toFlush
	}

	/**
	 * Same decoding as readVarLong, over an A_2 input and the Qo buffer from the tag-9
	 * constructor; counter again totals the bytes consumed.
	 */
	fun readVarLongFrom(input: A_2): Long {
		val buffer = value as Qo
		input.q(buffer.a, 0, 1, false)
		val firstByte = buffer.a[0].toInt() and 0xff
		if (firstByte == 0) return Long.MIN_VALUE

		var mask = 0x00000080
		var i = 0

		while ((firstByte and mask) == 0) {
			mask = mask shr 1
			i++
		}

		var result = (firstByte and mask.inv()).toLong()

		input.q(buffer.a, 1, i, false)
		for (j in 0 until i) {
			result = (buffer.a[j + 1].toLong() and 0xff) + (result shl 8)
		}

		counter += i + 1

		return result
	}

	/**
	 * Only tag 4 is treated as a text buffer, returning the first counter chars written by
	 * appendText.
	 */
	override fun toString(): String = if (tag == 4) {
		String(value as CharArray, 0, counter)
	} else {
		super.toString()
	}

	override fun zza(throwable: Throwable) {
		AdsRuntime.instance.errorReporter.report("BufferingUrlPinger.attributionReportingManager", throwable)
	}

	override fun zzb(result: Any?) {
		val text = result as String
		((value as Ks)).b(counter, text)
	}

	/**
	 * Tag 6 wraps request params for createRequest, with counter fixed at 2.
	 */
	constructor(source: RequestParams) {
		this.tag = 6
		value = source
		counter = 2
	}

	constructor(value: Any?, counter: Int, tag: Int) {
		this.tag = tag
		this.value = value
		this.counter = counter
	}

	/**
	 * Tag 10 sets up computeHashes: value is a fresh w5_2 and counter the hash queue capacity.
	 */
	constructor(counter: Int) {
		this.tag = 10
		value = w5_2()
		this.counter = counter
	}

	constructor(text: DataHandle, attestationType: Int) {
		this.tag = 19
		G_2.i(text)
		value = text
		counter = attestationType
	}

	/**
	 * When bit 2 of type is set, the count passed on is 0. The delegate gets false, so regexRaw is
	 * stored unwrapped: ("a+", 3, 2) stores "a+" with counter 0.
	 */
	constructor(regexRaw: String, tokenCount: Int, type: Int) : this(
		regexRaw,
		if ((type and 2) != 0) 0 else tokenCount,
		false
	) {
		this.tag = 5
	}

	/**
	 * With initialized true, the pattern is wrapped in parentheses and the count rises by one:
	 * "a+" with 2 becomes "(a+)" with 3.
	 */
	constructor(regexRaw: String, tokenCount: Int, initialized: Boolean) {
		this.tag = 5
		value = if (initialized) {
			"($regexRaw)"
		} else {
			regexRaw
		}
		counter = if (initialized) {
			tokenCount + 1
		} else {
			tokenCount
		}
	}

	/**
	 * Chooses value by tag. 9 and 17 give the size-8 buffers the two varint readers use, and 18
	 * sets JPEG at quality 100 for compressBitmap. Any other tag except 4 gets the empty map used
	 * by the bitmap cache methods. marker is not read.
	 */
	constructor(tag: Int, marker: Byte) {
		this.tag = tag
		when (tag) {
			4 -> {
				// no initial value
			}
			9 -> {
				value = Qo(8)
			}
			17 -> {
				value = ScratchBuffer(8)
			}
			18 -> {
				value = Bitmap.CompressFormat.JPEG

				counter = 100
			}
			else -> {
				value = LinkedHashMap<Any, Any>()
			}
		}
	}
}
