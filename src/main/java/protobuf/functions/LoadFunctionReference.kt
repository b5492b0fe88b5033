package protobuf.functions

import M8.y
import e9.s_2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity 2 matches invoke's receiver plus argument; name, owner and signature let reflection report
 * this as loadFunction.
 */
object LoadFunctionReference : FunctionReference(2), Function2<s_2, y, Any?> {
  override fun getName(): String = "loadFunction"

  override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(s_2::class.java)

  override fun getSignature(): String = "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

  override fun invoke(p1: s_2, p2: y): Any? = p1.e(p2)
}
