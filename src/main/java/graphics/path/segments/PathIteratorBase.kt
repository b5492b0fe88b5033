/*
 * Base contract for walking a Path segment by segment; loading the class loads the native library
 * once.
 */
package graphics.path.segments

import android.graphics.Path

abstract class PathIteratorBase(
  val path: Path,
  val conicEvaluation: Int,
  val tolerance: Float
) {
  /**
   * Eight floats hold up to four points, the most any segment needs; subclasses overwrite this
   * buffer on each step.
   */
  val points: FloatArray = FloatArray(8)

  abstract fun verbFor(isClosed: Boolean): Int

  abstract fun hasMore(): Boolean

  abstract fun nextVerb(points: FloatArray, offset: Int): androidx.graphics.path.PathSegment.Type

  private companion object {
    init {
      System.loadLibrary("androidx.graphics.path")
    }
  }
}
