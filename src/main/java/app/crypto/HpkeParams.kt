/*
 * Holds one integer value with a variant code, and the variant decides how each interface method
 * reads that value. The key-length constructor accepts only 16 or 32. Those are the same values
 * zzb maps to an identifier and b requires as the key size, so an object built that way passes its
 * own checks. The other constructors fix the variant: 9 for a copy, 12, 13 and 14 for the XF
 * forms, and whatever the caller passes otherwise. describe, zza and zza_4 branch on variant,
 * while the remaining methods return or compare value directly.
 */
package app.crypto

import android.content.Context

import app.ads.AdEventSink
import app.delegate.ReadOnlyValue
import app.fields.FieldGroup
import app.format.FormatRule
import app.reflect.PropertyRef

import com.google.android.gms.internal.ads.Eb
import com.google.android.gms.internal.ads.Hi
import com.google.android.gms.internal.ads.Wv
import com.google.android.gms.internal.ads.XF
import com.google.android.gms.internal.ads.Xr
import com.google.android.gms.internal.ads.YF
import com.google.android.gms.internal.ads.dm
import com.google.android.gms.internal.measurement.G2_2
import com.google.android.gms.internal.pal.B3_2
import com.google.android.gms.internal.pal.F3_2
import com.google.android.gms.internal.pal.o3_2

import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException

class HpkeParams : ParamSource, FormatRule, Hi, Xr, Wv, dm, B3_2, ReadOnlyValue {

    /**
     * Set once by a constructor, and it selects what describe, zza and zza_4 do.
     */
    val variant: Int
    var value: Int = 0

    /**
     * value starts at 0, or at -1 when variant is 11; flag is not stored.
     */
    constructor(variant: Int, flag: Byte) {
        this.variant = variant
        this.value = 0
        if (variant == 11) {
            this.value = -1
        }
    }

    /**
     * Throws InvalidAlgorithmParameterException unless key.size equals value, so a 20-byte key
     * against value 16 is rejected. Only a matching key goes on with input and associatedData.
     */
    @Throws(GeneralSecurityException::class)
    override fun b(key: ByteArray, input: ByteArray, associatedData: ByteArray, extra: ByteArray): ByteArray {
        val expectedKeyLength = this.value
        if (key.size != expectedKeyLength) {
            throw InvalidAlgorithmParameterException(
                G2_2.h(
                    key.size,
                    "Unexpected key length: ",
                ),
            )
        }
        return o3_2(key, false).a(input, associatedData)
    }

    /**
     * Reads a delegated property: thisRef must be a FieldGroup, and value serves as the index into
     * its items.
     */
    override fun getValue(thisRef: Any, property: PropertyRef): Any {
        val group = thisRef as FieldGroup
        return group.items.get(this.value)
    }

    /**
     * Copies only value; the copy always gets variant 9.
     */
    constructor(other: HpkeParams) {
        this.variant = 9
        this.value = other.value
    }

    override fun describe(): String {
        return when (this.variant) {
            2 -> androidx.compose.foundation.text.b_2.r(StringBuilder("expected at least "), this.value, " digits")
            else -> androidx.compose.foundation.text.b_2.r(StringBuilder("expected at most "), this.value, " digits")
        }
    }

    override fun fallbackValue(context: Context, key: String, flag: Boolean): Int {
        return 0
    }

    override fun configuredValue(context: Context, key: String): Int {
        return this.value
    }

    /**
     * Only variant 4 remaps value: 2 becomes 10, 29 becomes 12, 22 becomes 0x40000000, and any
     * unlisted value becomes 0. Every other variant returns value unchanged.
     */
    override fun zza_4(): Int {
        val intValue = this.value
        if (this.variant != 4) {
            return intValue
        }
        if (intValue == 2) {
            return 10
        }
        if (intValue == 5) {
            return 11
        }
        if (intValue != 29) {
            return if (intValue == 42) {
                16
            } else if (intValue == 22) {
                0x40000000
            } else if (intValue != 23) {
                0
            } else {
                15
            }
        }
        return 12
    }

    /**
     * Maps value 16 to F3_2.i and 32 to F3_2.j; any other value throws GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    override fun zzb(): ByteArray {
        val selectedValue = this.value
        if (selectedValue != 16) {
            if (selectedValue == 32) {
                return F3_2.j
            }
            throw GeneralSecurityException("Could not determine HPKE AEAD ID")
        }
        return F3_2.i
    }

    @Throws(InvalidAlgorithmParameterException::class)
    constructor(keyLength: Int) {
        this.variant = 15
        if (keyLength != 16 && keyLength != 32) {
            throw InvalidAlgorithmParameterException(
                G2_2.h(
                    keyLength,
                    "Unsupported key length: ",
                ),
            )
        }
        this.value = keyLength
    }

    /**
     * The order is value first, then variant.
     */
    constructor(value: Int, variant: Int) {
        this.variant = variant
        this.value = value
    }

    override fun zza_3(): Any {
        return Integer.valueOf(this.value)
    }

    /**
     * Variants 6 and 7 need an AdEventSink target. Variants 12 and 13 need a YF and call zzh and
     * b. Every other variant calls o on a YF. A target of the wrong type fails the cast.
     */
    override fun zza(target: Any) {
        when (this.variant) {
            6 -> (target as AdEventSink).deliverCode(this.value)
            7 -> (target as AdEventSink).deliverCode(this.value)
            12 -> (target as YF).zzh(this.value)
            13 -> (target as YF).b(this.value)
            else -> (target as YF).o(this.value)
        }
    }

    /**
     * Only value is kept; variant 13 makes zza call b, while the Long form below gives 12 (zzh)
     * and the Eb form gives 14 (o).
     */
    constructor(xf: XF, value: Int) {
        this.variant = 13
        this.value = value
    }

    constructor(xf: XF, value: Int, l: Long) {
        this.variant = 12
        this.value = value
    }

    constructor(xf: XF, value: Int, eb: Eb, eb1: Eb) {
        this.variant = 14
        this.value = value
    }
}
