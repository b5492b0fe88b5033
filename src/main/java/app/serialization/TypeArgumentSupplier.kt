/*
 * When invoked, returns the classifier of the first entry in types; an empty list throws, and a
 * non-KType entry fails the cast.
 */
package app.serialization

import kotlin.reflect.KType

class TypeArgumentSupplier(@JvmField val types: List<*>, @JvmField val kind: Int) :
  Function0<Any?> {
  public override operator fun invoke(): Any? {
    when (kind) {
      0 -> {
        return (types.get(0) as KType).classifier
      }
      1 -> {
        return (types.get(0) as KType).classifier
      }
      else -> {
        return (types.get(0) as KType).classifier
      }
    }
  }
}
