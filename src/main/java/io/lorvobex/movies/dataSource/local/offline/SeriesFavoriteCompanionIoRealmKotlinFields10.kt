/*
 * Mutable property reference to the nullable String `backdrop_url` of SeriesFavorite. Its get
 * reads the field from a receiver and its set writes it, so the field can be handled generically.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesFavoriteCompanionIoRealmKotlinFields10: MutablePropertyReference1Impl(
    SeriesFavorite::class.java,
    "backdrop_url",
    "getBackdrop_url()Ljava/lang/String;",
    0
) {
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    @Override
    public override fun get(`receiver`: Any?): String? = (`receiver` as SeriesFavorite).`backdrop_url`
    
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    /**
     * A non-null value that is not a String throws ClassCastException, as does a receiver of
     * another type.
     */
    @Override
    public override fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as SeriesFavorite).`backdrop_url` = `value` as String?
    }
}
