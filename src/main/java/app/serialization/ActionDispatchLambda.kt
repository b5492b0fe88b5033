/*
 * Packs fifteen unrelated one-argument callbacks into one Function1 class. The constructor's kind
 * picks a branch of invoke, and owner carries the captured value that branch needs, cast to the
 * type that branch expects. The branches build serial descriptors, format element labels, write
 * JSON tree nodes, register a context singleton in a module and configure an HTTP request. Others
 * forward to favorites, episode and search helpers. A mismatched owner or argument fails with
 * ClassCastException, and any kind above 13 falls through to the last branch.
 */
package app.serialization

import android.app.Application
import android.content.Context
import android.support.v4.media.session.ParameterAppender
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import app.signal.ConfigHolder
import beans.Definition
import beans.Kind
import builders.DescriptorBuilders
import builtins.ClassAnnotations
import builtins.GeneratedDescriptor
import builtins.PrimitiveDescriptors
import builtins.TripleDescriptor
import client.RequestConfig
import definitions.ContextDefinition
import descriptors.Descriptor
import descriptors.DescriptorKind
import descriptors.PluginDescriptor
import descriptors.SerialDescriptorBuilder
import di.ModuleDefinition
import headers.HeadersBuilder
import http.ContentTypes
import http.HeaderNames
import http.HeaderSet
import http.HeaderSink
import http.ParameterValues
import http.Profile
import io.lorvobex.movies.dataSource.local.offline.MoviesFavorite
import io.lorvobex.movies.dataSource.local.realm.copyFavorite
import io.lorvobex.movies.dataSource.remote.data.MediaInfo
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.lorvobex.movies.repository.saveMoviesToFavorites
import io.lorvobex.movies.repository.saveTvShowToFavorites
import io.lorvobex.movies.view.screens.details.addEpisodes
import io.lorvobex.movies.view.screens.search.components.handleSearchAction
import json.JsonNode
import jsontree.TreeWriter
import names.ClassNames
import parameters.ParameterLists
import request.RequestBuilder
import scopes.ScopeRegistry
import storage.Transaction
import support.RequestHeaders
import support.SingletonFactory
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass

/**
 * owner is untyped and each branch casts it to its own type, so whoever constructs an instance
 * must pair each kind with a matching owner.
 */
class ActionDispatchLambda(@JvmField val owner: Any?, @JvmField val kind: Int) :
  Function1<Any?, Any?> {
  /**
   * The result depends on kind: builder branches return Unit, and forwarding branches return
   * whatever the called helper returns.
   */
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        // Kind 0 builds a two-element descriptor: a string "type" and an open polymorphic "value"
        // whose serial name embeds the class's simple name, so a class named Movie yields
        // kotlinx.serialization.Polymorphic<Movie>.
        val builder: SerialDescriptorBuilder = p1 as SerialDescriptorBuilder
        val type: KClass<*> = (owner as MovieClickLambda).type
        SerialDescriptorBuilder.element(builder, "type", PrimitiveDescriptors.STRING)
        SerialDescriptorBuilder.element(
          builder,
          "value",
          DescriptorBuilders.buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + type.simpleName + ">", DescriptorKind.OPEN, emptyArray<Descriptor>()),
        )
        // Replaces any annotations on the builder with an empty list.
        builder.annotations = emptyList()
        return Unit
      }
      1 -> {
        // Kinds 1 and 3 label an element as "name: serialName", so index 0 named id with serial
        // name kotlin.Int gives "id: kotlin.Int"; an index out of range throws.
        val idx: Int = p1 as Int
        val descriptor: PluginDescriptor = owner as PluginDescriptor
        return descriptor.elementNames[idx] + ": " + descriptor.elementDescriptors[idx].serialName
      }
      2 -> {
        val builder: SerialDescriptorBuilder = p1 as SerialDescriptorBuilder
        // Kind 2 copies the owner's annotations onto the builder being configured.
        builder.annotations = (owner as ClassAnnotations).annotations
        return Unit
      }
      3 -> {
        val idx: Int = p1 as Int
        val descriptor: GeneratedDescriptor = owner as GeneratedDescriptor
        return descriptor.elementNames[idx] + ": " + descriptor.getElementDescriptor(idx).serialName
      }
      4 -> {
        val builder: SerialDescriptorBuilder = p1 as SerialDescriptorBuilder
        val triple: TripleDescriptor = owner as TripleDescriptor
        // Elements are added in order first, second, third, which fixes their indices at 0, 1 and
        // 2.
        SerialDescriptorBuilder.element(builder, "first", triple.firstSerializer.descriptor)
        SerialDescriptorBuilder.element(builder, "second", triple.secondSerializer.descriptor)
        SerialDescriptorBuilder.element(builder, "third", triple.thirdSerializer.descriptor)
        return Unit
      }
      5 -> {
        (owner as Function1<Boolean, Unit>).invoke(p1 as Boolean)
        return Unit
      }
      6 -> {
        val node: JsonNode = p1 as JsonNode
        val writer: TreeWriter = owner as TreeWriter
        // Writes the node under the last tag pushed on the writer; an empty tag list makes last()
        // throw NoSuchElementException.
        writer.write(node, writer.tags.last() as String)
        return Unit
      }
      7 -> {
        (owner as Ref.ObjectRef<JsonNode>).element = p1 as JsonNode
        return Unit
      }
      8 -> {
        // Kinds 8, 13 and the final branch hand the transaction to a favorites helper and return
        // its result.
        return (owner as MoviesFavorite).copyFavorite(p1 as Transaction)
      }
      9 -> {
        return addEpisodes(
          /* mediaInfo = */ (owner as MediaInfo),
          /* $this$LazyColumn = */ (p1 as LazyListScope),
        )
      }
      10 -> {
        return handleSearchAction(
          owner as FocusManager,
          p1 as KeyboardActionScope,
        )
      }
      11 -> {
        val module: ModuleDefinition = p1 as ModuleDefinition
        val context: Context = owner as Context
        // Kind 11 registers the context as a singleton under the root qualifier. An Application is
        // registered as Application and also mapped under Context, while any other context is
        // registered only as Context.
        val isApplication: Boolean = context is Application
        val qualifier = ScopeRegistry.rootQualifier
        val createdAtStart: Boolean = module.createdAtStart
        if (isApplication) {
          val creator = ContextDefinition(context, 0)
          val kind = Kind.Singleton
          val definition = Definition(qualifier, Application::class, creator, kind)
          val factory = SingletonFactory(definition)
          module.register(factory)
          if (createdAtStart) {
            // Factories are queued for eager creation only when the module is marked
            // createdAtStart.
            module.eagerFactories.add(factory)
          }
          val contextClass: KClass<*> = Context::class
          // Adds Context as an extra type and maps the key "<Context class name>::<qualifier>" to
          // the same factory, so lookups by Context resolve to this Application singleton.
          definition.extraTypes = definition.extraTypes + contextClass
          val key: String = ClassNames.fullName(contextClass) + "::" + qualifier
          module.mappings.put(key, factory)
        } else {
          val creator = ContextDefinition(context, 1)
          val kind = Kind.Singleton
          val definition = Definition(qualifier, Context::class, creator, kind)
          val factory = SingletonFactory(definition)
          module.register(factory)
          if (createdAtStart) {
            module.eagerFactories.add(factory)
          }
        }
        return Unit
      }
      12 -> {
        val builder: RequestBuilder = p1 as RequestBuilder
        val request: ConfigHolder = owner as ConfigHolder
        // Kind 12 takes the request method from callback, sets a JSON Content-Type, appends the
        // extra headers and fills the URL parameters from target.
        builder.profile = request.callback as Profile
        val jsonType = ContentTypes.JSON
        val headerBuilder: HeadersBuilder = builder.headersBuilder()
        val headerNames = HeaderNames.all
        headerBuilder.append("Content-Type", jsonType.toString())
        val headers: HeadersBuilder = builder.headers
        headers.appendAll(request.extra as HeaderSet)
        // The state list is joined with commas, so the items a and b become the header value
        // "a,b".
        headers.append("Prefer", (request.state as List<*>).joinToString(","))
        val config: RequestConfig = builder.url.config
        // Each parameter value is wrapped by ParameterLists.of before being appended to the URL's
        // parameter sink.
        val values = (request.target as Map<*, *>).mapValues { entry -> ParameterLists.of(entry.value as String) }
        ParameterAppender.appendAll(config.sink as HeaderSink, ParameterValues(values, 0))
        val schema: String = request.payload as String
        // A blank or empty payload schema adds neither profile header.
        if (!schema.isBlank()) {
          val method = builder.profile
          // reads use Accept-Profile, everything else Content-Profile
          if (method != Profile.Get && method != Profile.Head) {
            RequestHeaders.header(builder, "Content-Profile", schema)
          } else {
            RequestHeaders.header(builder, "Accept-Profile", schema)
          }
        }
        return Unit
      }
      13 -> {
        return (owner as MovieDataNew).saveMoviesToFavorites(p1 as Transaction)
      }
      else -> {
        // Reached for kind 14 and any other kind not matched above.
        return saveTvShowToFavorites(owner as TvShowData, p1 as Transaction)
      }
    }
  }
}
