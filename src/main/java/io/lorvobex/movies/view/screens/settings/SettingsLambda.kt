/*
 * Implements a one-argument function whose body is picked by arity, reusing four captured fields
 * with different types per branch. Arity 0 forwards them and a Boolean argument to
 * onSwitchToggled; any other arity inserts the argument into target's collection through
 * realm_set_insert and returns the inserted flag. The suppression lets the file reach Realm's
 * internal interop classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.lorvobex.movies.view.screens.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import io.realm.kotlin.internal.interop.F_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import w7.E_2
import w7.J_2
import w7.n0_2
import kotlinx.coroutines.CoroutineScope

class SettingsLambda(
    val target: Any?,
    val state: Any?,
    val settingsStore: Any?,
    val context: Any?,
    val arity: Int
): Function1<Any?, Any?> {

    // arity picks which of the merged lambda bodies runs
    override fun invoke(p1: Any?): Any? =
        when(arity) {
            // If the field types do not match these casts, a ClassCastException is thrown here.
            0 -> onSwitchToggled(
                this.target as CoroutineScope,
                this.state as MutableState<Boolean>,
                this.settingsStore as SettingsDataStore,
                this.context as Context,
                p1 as Boolean
            )
            else -> {
                val realmList = this.target as J_2<*>
                val realmObject = p1 as I7.d_2
                // realmList.I picks which class k receives.
                var obj: I7.a_2 =
                    when (realmList.I) {
                        true -> (realmObject as E_2).k(u7.a_2::class)
                        false -> (realmObject as E_2).k(I7.h::class)
                    }
                val found = R4.c_2.y(obj)
                val expectedReference = realmList.y
                if (found != null) {
                    // A found object whose H differs from the collection's y is rejected.
                    if (found.H != expectedReference)
                        throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                } else {
                    // Only when y finds nothing is obj replaced, with state and settingsStore as
                    // extra arguments.
                    obj = n0_2.a(
                        realmList.x,
                        expectedReference.s(),
                        obj,
                        this.state as t7.c_2,
                        this.settingsStore as Map<*, *>
                    )
                }
                // y runs again so that a replaced obj is used.
                val value = R4.c_2.y(obj)
                val insertedValue = (this.context as h9.a_2).i0(value)
                val collectionPointer =
                    realmList.H
                // One-element arrays serve as out-parameters that the native call fills.
                val outKeys = LongArray(1)
                val outInserted = BooleanArray(1)
                val pointerAddress = (collectionPointer as LongPointerWrapper).ptr
                F_2.a
                realmcJNI.realm_set_insert(
                    pointerAddress,
                    insertedValue.a,
                    insertedValue,
                    outKeys,
                    outInserted
                )
                // The result is the inserted flag that the native call wrote.
                outInserted[0]
            }
        }
}
