package io.lorvobex.movies.utils

/**
 * A display text for a video quality such as "1080p" or "1280x720": the height with its common
 * name, e.g. "1080p (Full HD)". Text without a number is returned as it is.
 */
fun getQualityDescription(quality: String): String {
    // The last number in the text is the height, so "1280x720" gives 720 and "720p (HD)". Text
    // with no digits comes back unchanged.
    val height = Regex("""\d+""").findAll(quality).map { it.value.toInt() }.lastOrNull()
        ?: return quality
    val name = when {
        height >= 2160 -> "4K Ultra HD"
        height >= 1440 -> "Quad HD"
        height >= 1080 -> "Full HD"
        height >= 720 -> "HD"
        else -> "SD"
    }
    return "${height}p ($name)"
}
