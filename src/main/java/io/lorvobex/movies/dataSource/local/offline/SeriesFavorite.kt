package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * A TV show the user marked as favourite; its seasons are stored as their episodes (each knows its season_number).
 */
class SeriesFavorite : RealmObject {
    /**
     * id is the primary key, so a show saved again with the same id replaces the row.
     */
    @PrimaryKey
    var id: Int? = null
    var vj: String? = null
    var title: String? = null
    var genres: String? = null
    var status: String? = null
    var overview: String? = null
    var logo_url: String? = null
    var created_at: String? = null
    var poster_url: String? = null
    var backdrop_url: String? = null
    var type: String? = null
    var no_of_episodes: Int? = null
    var no_of_seasons: Int? = null
    var tmdb_id: Int? = null
    /**
     * Holds every episode of every season in one list; group by season_number to rebuild seasons.
     */
    var seasons: RealmList<Episode> = realmListOf()
}
