/*
 * Value object for one path segment: its verb type, its control points and a conic weight.
 * Equality and hashing compare the points array by content, so segments with the same coordinates
 * are equal.
 */
package graphics.path.segments

import android.graphics.PointF

class PathSegment(
  val type: androidx.graphics.path.PathSegment.Type,
  val points: Array<PointF>,
  val weight: Float
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PathSegment

    if (type != other.type) return false
    // contentEquals compares the PointF elements pairwise with their own equals, not the array
    // references.
    if (!points.contentEquals(other.points)) return false
    if (weight != other.weight) return false

    return true
  }

  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + points.contentHashCode()
    result = 31 * result + weight.hashCode()
    return result
  }

  override fun toString(): String {
    return "PathSegment(type=$type, points=${points.contentToString()}, weight=$weight)"
  }
}
