package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * A movie the user marked as favourite; genres are stored joined into one string.
 */
class MoviesFavorite : RealmObject {
    /**
     * id is the primary key, so saving a movie with an existing id replaces that row.
     */
    @PrimaryKey
    var id: Int? = null
    var vj: String? = null
    var title: String? = null
    var poster_url: String? = null
    var backdrop_url: String? = null
    var logo_url: String? = null
    /**
     * Joined with ", " when saved; split on that separator to get the list back.
     */
    var genres: String? = null
    var video_url: String? = null
    var overview: String? = null
    var status: String? = null
    var release_date: String? = null
    var type: String? = null
}
