/*
 * Realm-persisted episode record whose fields default to empty strings or zero.
 */
package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.types.RealmObject

class Episode : RealmObject {
    var name: String = ""

    var overview: String = ""

    /**
     * Nullable but starts at 0, so null appears only when explicitly assigned.
     */
    var runtime: Int? = 0

    var still_path: String = ""

    var video_url: String = ""

    var episode_number: Int? = 0

    var season_number: Int? = 0
}
