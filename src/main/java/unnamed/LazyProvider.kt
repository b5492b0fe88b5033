@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package unnamed

import androidx.navigation.NavController
import com.bumptech.glide.f_2
import io.lorvobex.movies.view.components.cards.phone.navigateToMoreMovies
import io.lorvobex.movies.view.components.cards.phone.selectCategory
import io.lorvobex.movies.view.components.cards.phone.selectMoreMoviesCategory
import io.lorvobex.movies.view.components.cards.phone.selectSearchCategory
import io.lorvobex.movies.view.components.data.Category
import io.lorvobex.movies.view.screens.moremovies.MoreMoviesCategory
import io.lorvobex.movies.view.screens.search.SearchCategory
import io.lorvobex.movies.viewmodel.paging.SearchPagingSource
import io.realm.kotlin.internal.interop.F_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.k_2
import io.realm.kotlin.internal.interop.realmcJNI
import jsonnames.JsonNameMaps
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import realm.OpenedRealm
import realm.RealmOwner
import serialization.SerializerBlock
import java.util.Locale

/**
 * The tag selects which action invoke runs; first and second are cast per tag, so a mismatched
 * pair fails with ClassCastException.
 */
class LazyProvider(private val tag: Int, private val first: Any?, private val second: Any?): Function0<Any> {

    /**
     * Tag 2 expects the serializer in first and the serial name in second, so the argument order
     * is swapped here.
     */
    constructor(serialName: String, serializer: ObjectSerializer<*>): this(2, serializer, serialName)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any {
        return when (tag) {
            0 -> SearchPagingSource((first as ShowsViewModel).api, second as String)
            1 -> {
                val values = (first as EnumSerializer<*>).values
                // Element names are the enum constant names, added in declaration order, so an
                // element index equals the ordinal.
                val descriptor: PluginGeneratedSerialDescriptor = EnumDescriptor(second as String, values.size)
                for (e in values) {
                    descriptor.addElement(e.name, false)
                }
                descriptor
            }
            2 -> buildSerialDescriptor(second as String, StructureKind.OBJECT, builder = SerializerBlock(first as ObjectSerializer<*>, 2))
            3 -> {
                // Maps every accepted element name to its element index
                val descriptor = first as SerialDescriptor
                val json = second as Json
                val map = LinkedHashMap<String,Int>()

                // Lowercasing applies only to enum descriptors when the Json configuration asks
                // for case-insensitive enum decoding.
                val caseInsensitive =
                    json.configuration.decodeEnumsCaseInsensitive && descriptor.kind == SerialKind.ENUM
                JsonNameMaps.checkDescriptorNames(descriptor, json)
                for (propertyIndex in 0 until descriptor.elementsCount) {
                    // -- Alternative names declared with a JsonNames annotation
                    val fieldAnnotation = descriptor.getElementAnnotations(propertyIndex).filterIsInstance<JsonNames>().firstOrNull()
                    // Only the first JsonNames annotation on an element is read.
                    fieldAnnotation?.let { fieldIndex ->
                        for (name in fieldIndex.names) {
                            // With case-insensitive enums, alternative names are stored lowercased
                            // with Locale.ROOT, so the key is independent of the device locale.
                            JsonNameMaps.putName(map, descriptor, if (caseInsensitive) name.lowercase(Locale.ROOT) else name, propertyIndex)
                        }
                    }

                    // Declared names are added only in case-insensitive mode; otherwise the map
                    // holds only JsonNames alternatives.
                    val propertyName = if (caseInsensitive) descriptor.getElementName(propertyIndex)
                        .lowercase(Locale.ROOT) else null
                    if (propertyName != null) {
                        JsonNameMaps.putName(map, descriptor, propertyName, propertyIndex)
                    }

                }

                // An empty result is replaced by the shared empty map so an unused LinkedHashMap
                // is not kept.
                if (map.isEmpty()) emptyMap<String, Int>() else map

            }
            4 -> selectMoreMoviesCategory(first as (MoreMoviesCategory) -> kotlin.Unit, second as MoreMoviesCategory)
            5 -> selectCategory(first as (Category) -> kotlin.Unit, second as Category)
            6 -> selectSearchCategory(first as (SearchCategory) -> kotlin.Unit, second as SearchCategory)
            7 -> navigateToMoreMovies(first as NavController, second as String)
            else -> {
                val configuration = first as f_2
                F_2.a
                // -- Native configuration prepared by the stored callback
                val configPointer = (configuration.j as Function1<Any?, Any?>).invoke(
                    LongPointerWrapper<Nothing>(realmcJNI.realm_config_new())
                ) as NativePointer<*>
                val owner = second as RealmOwner
                // Only the first element of the returned pair is used as the realm pointer.
                val realmPointer =
                    k_2.n(
                        configPointer,
                        owner.nativeContext.pointer as NativePointer<*>).first as NativePointer<*>
                OpenedRealm(
                    owner,
                    realmPointer
                )
            }
        }
    }
}
