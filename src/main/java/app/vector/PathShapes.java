/*
 * Static helpers that append horizontal, vertical, straight and close commands to a Compose
 * PathBuilder to assemble vector path outlines piece by piece. The create* methods start a fresh
 * builder with moveTo and return it open, so other helpers can extend it; the remaining methods
 * take a builder already positioned by earlier calls. Each *To call targets an absolute
 * coordinate, while each *ToRelative call offsets from the current point, so the result of a
 * relative step depends on where the previous helper left the pen. Every helper that returns a
 * List calls close first, then returns all nodes recorded so far.
 */
package app.vector;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public abstract class PathShapes {

    /**
     * The horizontal moves and the vertical step down are relative, but the last vertical line
     * goes to the absolute y.
     */
    public static void drawStepRelative(PathBuilder builder, float dx1, float dy, float dx2, float y) {
        // Example: from (0,0) with dx1=2, dy=3, dx2=4, y=10 the pen visits (2,0), (2,3), (6,3),
        // then (6,10).
        builder.horizontalLineToRelative(dx1);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx2);
        builder.verticalLineTo(y);
    }

    /**
     * close must come before moveTo, so the first subpath ends at its own start; the new subpath
     * then begins at (startX, startY).
     */
    public static void closeAndReposition(PathBuilder builder, float x, float startX, float startY, float y) {
        builder.horizontalLineTo(x);
        builder.close();
        builder.moveTo(startX, startY);
        builder.verticalLineTo(y);
    }

    /**
     * All four targets are absolute: from (1,1) with (5, 4, 8, 9) the pen visits (5,1), (5,4),
     * (8,4), (8,9).
     */
    public static void drawStepAbsolute(PathBuilder builder, float x1, float y1, float x2, float y2) {
        builder.horizontalLineTo(x1);
        builder.verticalLineTo(y1);
        builder.horizontalLineTo(x2);
        builder.verticalLineTo(y2);
    }

    /**
     * Relative and absolute moves are mixed. Only x is absolute, and dy2 is an offset.
     */
    public static void drawStepMixed(PathBuilder builder, float dx1, float dy1, float x, float dy2) {
        // From (1,1) with dx1=2, dy1=3, x=10, dy2=-2 the pen visits (3,1), (3,4), (10,4), then
        // (10,2).
        builder.horizontalLineToRelative(dx1);
        builder.verticalLineToRelative(dy1);
        builder.horizontalLineTo(x);
        builder.verticalLineToRelative(dy2);
    }

    /**
     * Draws an L from the start point and leaves the pen at (x, y) for the caller to continue.
     */
    public static PathBuilder createHookPath(float startX, float startY, float x, float y) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.horizontalLineTo(x);
        builder.verticalLineTo(y);
        return builder;
    }

    /**
     * From (0,0) with y1=5, dx=3, y2=1 the pen visits (0,5), (3,5), (3,1).
     */
    public static PathBuilder createZigzagPath(float startX, float startY, float y1, float dx, float y2) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.verticalLineTo(y1);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y2);
        return builder;
    }

    /**
     * The middle two moves are offsets, but the last vertical target y is absolute; close then
     * joins (x+dx, y) back to the subpath start.
     */
    public static List closeStepPath(PathBuilder builder, float x, float dy, float dx, float y) {
        builder.horizontalLineTo(x);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y);
        builder.close();
        return builder.getNodes();
    }

    /**
     * From (0,0) with dx=4, dy=2, x=1 this traces (4,0), (4,2), (1,2), and close returns to (0,0).
     */
    public static List createClosedStepPath(float startX, float startY, float dx, float dy, float x) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x);
        builder.close();
        return builder.getNodes();
    }

    public static List closeWedge(PathBuilder builder, float dy, float x) {
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x);
        builder.close();
        return builder.getNodes();
    }

    /**
     * From (0,0) with dx1=4, dx2=-2, dy=3 the pen goes to (4,0), then (2,3), and close returns to
     * (0,0).
     */
    public static List closeTriangle(PathBuilder builder, float dx1, float dx2, float dy) {
        builder.horizontalLineToRelative(dx1);
        // Both arguments of lineToRelative are offsets from the current point.
        builder.lineToRelative(dx2, dy);
        builder.close();
        return builder.getNodes();
    }

    public static void drawZigzagRelative(PathBuilder builder, float dy1, float x, float dy2) {
        builder.verticalLineToRelative(dy1);
        builder.horizontalLineTo(x);
        builder.verticalLineToRelative(dy2);
    }

    /**
     * Returns nothing, so a caller that needs the nodes reads them from the builder afterwards.
     */
    public static void closeDiagonalStep(PathBuilder builder, float dx, float dy, float y, float x) {
        builder.lineToRelative(dx, dy);
        builder.verticalLineTo(y);
        builder.horizontalLineTo(x);
        builder.close();
    }

    /**
     * Returns the builder still open at (x2, y) for further segments.
     */
    public static PathBuilder createDiagonalPath(float startX, float startY, float x1, float x2, float y) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.horizontalLineTo(x1);
        // Unlike lineToRelative, this goes to the absolute point (x2, y).
        builder.lineTo(x2, y);
        return builder;
    }

    /**
     * With the pen at (1,1) and dy=2, dx=3, x=0, y=5 the edges reach (1,3), (4,3), then (0,5)
     * before closing.
     */
    public static List closeDiagonalPath(PathBuilder builder, float dy, float dx, float x, float y) {
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
        builder.lineTo(x, y);
        builder.close();
        return builder.getNodes();
    }

    /**
     * From (0,0) with dx1=2, dy=4, dx2=3 the pen ends at (5,4) before close.
     */
    public static void closeSlantedLine(PathBuilder builder, float dx1, float dy, float dx2) {
        builder.lineToRelative(dx1, dy);
        builder.horizontalLineToRelative(dx2);
        builder.close();
    }

    /**
     * Only dx is an offset; y1, y2 and x are absolute coordinates.
     */
    public static void drawStairsAbsolute(PathBuilder builder, float y1, float dx, float y2, float x) {
        builder.verticalLineTo(y1);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y2);
        builder.horizontalLineTo(x);
    }

    /**
     * Closing first is required, because a close after moveTo would close the new subpath instead
     * of the current one.
     */
    public static void closeAndMoveStairs(PathBuilder builder, float startX, float startY, float dy, float x) {
        builder.close();
        builder.moveTo(startX, startY);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x);
    }

    /**
     * Only x is absolute; the other three moves are offsets from the current point.
     */
    public static void drawStairsRelative(PathBuilder builder, float dy1, float x, float dy2, float dx) {
        builder.verticalLineToRelative(dy1);
        builder.horizontalLineTo(x);
        builder.verticalLineToRelative(dy2);
        builder.horizontalLineToRelative(dx);
    }

    public static PathBuilder createStairPath(float startX, float startY, float dx, float y, float x) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y);
        builder.horizontalLineTo(x);
        return builder;
    }

    /**
     * When dx1+dx2 and dy1+dy2 are both zero, the fourth edge already ends at the start point, so
     * close adds no visible length.
     */
    public static List closeRectanglePath(PathBuilder builder, float dx1, float dy1, float dx2, float dy2) {
        builder.horizontalLineToRelative(dx1);
        builder.verticalLineToRelative(dy1);
        builder.horizontalLineToRelative(dx2);
        builder.verticalLineToRelative(dy2);
        builder.close();
        return builder.getNodes();
    }

    public static void drawRectangleMixed(PathBuilder builder, float x, float y, float dx, float dy) {
        builder.horizontalLineTo(x);
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
    }


    /**
     * The vertical offset is relative, but the straight line goes to the absolute point (x, y).
     */
    public static void closeLineSegment(PathBuilder builder, float dy, float x, float y) {
        builder.verticalLineToRelative(dy);
        builder.lineTo(x, y);
        builder.close();
    }

    /**
     * Leaves the pen open at (startX+dx, startY+dy1+dy2).
     */
    public static PathBuilder createRectanglePath(float startX, float startY, float dy1, float dx, float dy2) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.verticalLineToRelative(dy1);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy2);
        return builder;
    }

    public static void closeRectangleAbs(PathBuilder builder, float dx, float dy, float x) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x);
        builder.close();
    }

    public static void drawBarRelative(PathBuilder builder, float dx1, float y, float dx2) {
        builder.horizontalLineToRelative(dx1);
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx2);
    }

    public static void drawLineSegment(PathBuilder builder, float dx1, float y, float dx2, float dy) {
        builder.horizontalLineToRelative(dx1);
        builder.verticalLineTo(y);
        builder.lineToRelative(dx2, dy);
    }

    /**
     * Makes the same four moves as closeRectanglePath, but returns nothing.
     */
    public static void closeRectangleRelative(PathBuilder builder, float dx1, float dy1, float dx2, float dy2) {
        builder.horizontalLineToRelative(dx1);
        builder.verticalLineToRelative(dy1);
        builder.horizontalLineToRelative(dx2);
        builder.verticalLineToRelative(dy2);
        builder.close();
    }

    public static PathBuilder createRectangleLeftPath(float startX, float startY, float y, float dx, float dy) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        return builder;
    }

    /**
     * Leaves the pen open at (x, y2) after a vertical edge and a straight diagonal.
     */
    public static PathBuilder createTrianglePath(float startX, float startY, float y1, float x, float y2) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.verticalLineTo(y1);
        builder.lineTo(x, y2);
        return builder;
    }

    /**
     * From (0,0) with x=2, dy=3, dx=4, y=0 the pen visits (2,0), (2,3), (6,3), (6,0).
     */
    public static void drawBarAbsolute(PathBuilder builder, float x, float dy, float dx, float y) {
        builder.horizontalLineTo(x);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y);
    }
}
