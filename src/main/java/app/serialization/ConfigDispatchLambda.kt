/*
 * Gathers twenty-four stateless one-argument callbacks, chosen by kind, for serialization and
 * network setup. They look up serializers by class, add descriptor elements, adjust JSON builder
 * flags and register a JSON converter for content negotiation. Others forward to UI helpers for ad
 * banners, navigation bar items, list keys and settings semantics. With no captured state, each
 * branch works only on its argument. A few branches merely cast and return Unit, and two always
 * throw.
 */
package app.serialization

import android.content.Context
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import builtins.PrimitiveDescriptors
import builtins.TypeChecks
import converters.JsonConverter
import descriptors.SerialDescriptorBuilder
import engine.EngineConfig
import http.ContentTypeMatcher
import http.ContentTypes
import io.lorvobex.movies.dataSource.remote.data.supabase
import io.lorvobex.movies.view.components.ads.createAdmobBanner
import io.lorvobex.movies.view.components.ads.createMediumAdmobBanner
import io.lorvobex.movies.view.components.ads.formatQueryEntry
import io.lorvobex.movies.view.components.navbar.bottomBarItem
import io.lorvobex.movies.view.components.navbar.bottomBarLabel
import io.lorvobex.movies.view.screens.search.components.itemKey
import io.lorvobex.movies.view.screens.settings.settingsItemSemantics
import json.JsonBuilder
import json.JsonNode
import json.LazyDescriptor
import json.PresenceState
import jsontree.JsonEscaper
import lookup.Lookup
import matchers.EqualityMatcher
import names.ClassNames
import negotiation.ConverterRegistration
import negotiation.ExactMatcher
import negotiation.NegotiationConfig
import network.JsonProvider
import nullability.NullableSerializers
import realmtypes.RealmValue
import request.RequestBuilder
import settings.ClientDefaults
import suppliers.ElementDescriptorLambda
import kotlin.reflect.KClass

@Suppress(
  "RESTRICTED",
  "SYNTHETIC_ACCESSOR",
  "FunctionName",
  "LocalVariableName",
  "UNCHECKED_CAST",
  "USELESS_CAST",
  "RemoveExplicitTypeArguments",
  "RemoveRedundantQualifierName",
  "kotlin"
)
/**
 * kind is the only field and selects the branch that invoke runs.
 */
class ConfigDispatchLambda(
  @JvmField val kind: Int,
) :
  Function1<Any?, Any?> {
  public override operator fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val value: KClass<*> = p1 as KClass<*>
        // Prefers a serializer found by Lookup; otherwise a class passing isSerializable is
        // wrapped in MovieClickLambda, else the result is null.
        return Lookup.find(value) ?: if (TypeChecks.isSerializable(value)) {
          MovieClickLambda(value)
        } else {
          null
        }
      }

      1 -> {
        val value: KClass<*> = p1 as KClass<*>
        // Kind 1 repeats kind 0's lookup but wraps a found serializer as nullable; a missing
        // serializer stays null.
        val serializer: LazyRowContentLambda? = Lookup.find(value) ?: if (TypeChecks.isSerializable(value)) {
          MovieClickLambda(value)
        } else {
          null
        }
        return if (serializer != null) NullableSerializers.nullable(serializer) else null
      }

      2 -> {
        // Only checks the argument's type; nothing on the builder changes.
        p1 as SerialDescriptorBuilder
        return Unit
      }

      3 -> {
        val builder: SerialDescriptorBuilder = p1 as SerialDescriptorBuilder
        // Adds five elements whose descriptors are ElementDescriptorLambda kinds 6 to 10 wrapped
        // in LazyDescriptor; their order fixes element indices 0 to 4.
        SerialDescriptorBuilder.element(builder, "JsonPrimitive", LazyDescriptor(ElementDescriptorLambda(6)))
        SerialDescriptorBuilder.element(builder, "JsonNull", LazyDescriptor(ElementDescriptorLambda(7)))
        SerialDescriptorBuilder.element(builder, "JsonLiteral", LazyDescriptor(ElementDescriptorLambda(8)))
        SerialDescriptorBuilder.element(builder, "JsonObject", LazyDescriptor(ElementDescriptorLambda(9)))
        SerialDescriptorBuilder.element(builder, "JsonArray", LazyDescriptor(ElementDescriptorLambda(10)))
        return Unit
      }

      4 -> {
        val entry = p1 as Map.Entry<*, *>
        val key: String = entry.key as String
        val value: JsonNode = entry.value as JsonNode
        val builder = StringBuilder()
        // Formats a map entry as the escaped, quoted key, a colon and the value's string form, so
        // key a with a value printing as 1 gives "a":1.
        JsonEscaper.printQuoted(builder, key)
        return builder.append(':').append(value).toString()
      }

      5 -> {
        val `$this$Json`: JsonBuilder = p1 as JsonBuilder
        // Kinds 5 and 7 make decoding skip unknown keys instead of failing on them.
        `$this$Json`.ignoreUnknownKeys = true
        return Unit
      }

      6 -> {
        // Kind 6 does nothing and returns Unit.
        return Unit
      }

      7 -> {
        val `$this$Json`: JsonBuilder = p1 as JsonBuilder
        `$this$Json`.ignoreUnknownKeys = true
        // Kind 7 also turns encodeDefaults off, whereas kind 8 turns it on.
        `$this$Json`.encodeDefaults = false
        return Unit
      }

      8 -> {
        val `$this$Json`: JsonBuilder = p1 as JsonBuilder
        `$this$Json`.encodeDefaults = true
        return Unit
      }

      9 -> {
        // Kinds 9 to 15 each cast the argument and return the result of one UI helper.
        return createAdmobBanner(p1 as Context)
      }

      10 -> {
        return createMediumAdmobBanner(p1 as Context)
      }

      11 -> {
        return formatQueryEntry(p1 as Map.Entry<String, String>)
      }

      12 -> {
        return bottomBarItem(p1 as Int)
      }

      13 -> {
        return bottomBarLabel(p1 as Int)
      }

      14 -> {
        return itemKey(p1)
      }

      15 -> {
        return settingsItemSemantics(p1 as SemanticsPropertyReceiver)
      }

      16 -> {
        val `$this$install`: NegotiationConfig = p1 as NegotiationConfig
        // Kind 16 adds one converter registration for the JSON content type to the negotiation
        // config; each call appends another registration.
        val json = JsonProvider.json
        val defaultValue = ClientDefaults.value
        val contentType = ContentTypes.JSON
        val converter = JsonConverter(json)
        val matcher: ContentTypeMatcher =
          if (contentType.equals(contentType)) ExactMatcher.INSTANCE else EqualityMatcher(contentType, 24)
        val registration = ConverterRegistration(converter, contentType, matcher)
        `$this$install`.registrations.add(registration)
        return Unit
      }

      17 -> {
        p1 as RequestBuilder
        return Unit
      }

      18 -> {
        // Kind 18 returns the class name that ClassNames.fullName produces for the given class.
        return ClassNames.fullName(p1 as KClass<*>)
      }

      19 -> {
        val builder: SerialDescriptorBuilder = p1 as SerialDescriptorBuilder
        // Kind 19 describes two elements, a string phx_ref and a state using PresenceState's
        // descriptor, at indices 0 and 1.
        SerialDescriptorBuilder.element(builder, "phx_ref", PrimitiveDescriptors.STRING)
        SerialDescriptorBuilder.element(builder, "state", PresenceState.serializer().descriptor)
        return Unit
      }

      20 -> {
        // Only checks that the argument is an EngineConfig.
        p1 as EngineConfig
        return Unit
      }

      21 -> {
        p1 as RealmValue
        // Kinds 21 and 22 always throw IllegalArgumentException; the cast only decides whether a
        // ClassCastException is thrown first.
        throw IllegalArgumentException("Sets cannot contain other collections ")
      }

      22 -> {
        p1 as RealmValue
        throw IllegalArgumentException("Sets cannot contain other collections ")
      }

      else -> {
        // Every kind not matched above goes to configureJson with the builder.
        return supabase.configureJson(p1 as JsonBuilder)
      }
    }
  }
}
