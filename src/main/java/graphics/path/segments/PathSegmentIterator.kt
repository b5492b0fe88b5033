/*
 * Wraps a platform path iterator as a Kotlin Iterator and turns each raw verb and its buffered
 * floats into a PathSegment. The delegate is chosen once from the SDK level. On each next() call
 * the delegate overwrites its shared point buffer, and the needed coordinates are then copied into
 * new PointF objects, so a returned segment is unaffected by later calls.
 */
package graphics.path.segments

import android.graphics.Path
import android.graphics.PointF
import android.os.Build
import androidx.graphics.path.PathIteratorPreApi34Impl

class PathSegmentIterator(
  path: Path,
  conicEvaluation: Int,
  tolerance: Float
) : Iterator<PathSegment> {
  val delegate: PathIteratorBase = when {
    Build.VERSION.SDK_INT >= 34 -> PathIteratorApi34Impl(path, conicEvaluation, tolerance)
    else -> PathIteratorPreApi34Impl(path, conicEvaluation, tolerance)
  }

  override fun hasNext(): Boolean = delegate.hasMore()

  override fun next(): PathSegment {
    val verb = delegate.nextVerb(delegate.points, 0)
    return when (verb) {
      // Done and Close return shared marker segments instead of building new ones.
      PathIteratorVerb.Done -> PathSegmentMarkers.done
      PathIteratorVerb.Close -> PathSegmentMarkers.close
      else -> {
        val source = delegate.points
        // Conic segments carry their weight in the seventh slot of the point buffer
        val weight = if (verb == PathIteratorVerb.Conic) delegate.points[6] else 0.0f
        val content = when (verb) {
          PathIteratorVerb.Move -> arrayOf(PointF(source[0], source[1]))
          PathIteratorVerb.Line -> arrayOf(PointF(source[0], source[1]), PointF(source[2], source[3]))
          PathIteratorVerb.Quadratic, PathIteratorVerb.Conic -> arrayOf(
            PointF(source[0], source[1]),
            PointF(source[2], source[3]),
            PointF(source[4], source[5])
          )
          PathIteratorVerb.Cubic -> arrayOf(
            PointF(source[0], source[1]),
            PointF(source[2], source[3]),
            PointF(source[4], source[5]),
            PointF(source[6], source[7])
          )
          else -> emptyArray()
        }

        PathSegment(verb, content, weight)
      }
    }
  }
}
