package io.lorvobex.movies.utils

/**
 * "Name (2023)" gives ("Name", "2023"); "Name (23)" does not match and stays whole.
 */
private val titleWithYear = Regex("""^(.*?)\s*\((\d{4})\)\s*$""")

/**
 * Splits a catalog title such as "Name (2023)" into its name and year; without a year the year is
 * empty.
 */
fun parseTitle(title: String?): Pair<String, String> {
    val text = title?.trim().orEmpty()
    val match = titleWithYear.find(text) ?: return Pair(text, "")
    return Pair(match.groupValues[1], match.groupValues[2])
}

/**
 * Both functions would compile to a static parseTitle(String), so this one needs another JVM name.
 */
@JvmName("parseTitleOf")
fun String?.parseTitle(): Pair<String, String> = parseTitle(this)
