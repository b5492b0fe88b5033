/*
 * Finds a serializer for a generic class from its type arguments' serializers. Kind 0 returns the
 * match as found, and any other kind wraps a found serializer as nullable.
 */
package app.serialization

import lookup.Lookup
import modules.TypeMapper
import nullability.NullableSerializers
import kotlin.reflect.KClass

class TypeArgsFunction(@JvmField val kind: Int) : Function2<KClass<*>, List<*>, Any?> {
  override fun invoke(clazz: KClass<*>, types: List<*>): Any? {
    when (kind) {
      0 -> {
        // The !! throws if findAll returns null; the supplier gives the class of the first type
        // argument on demand.
        val serializers = Lookup.findAll(TypeMapper.DEFAULT, types, true)!!
        return Lookup.findParametrized(clazz, serializers, TypeArgumentSupplier(types, 0))
      }
      else -> {
        val serializers = Lookup.findAll(TypeMapper.DEFAULT, types, true)!!
        val serializer: LazyRowContentLambda? = Lookup.findParametrized(clazz, serializers, TypeArgumentSupplier(types, 1))
        return if (serializer != null) NullableSerializers.nullable(serializer) else null
      }
    }
  }
}
