package app.vector;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public abstract class PathShapes {

    /**
     * The horizontal moves and the vertical step down are relative, but the last vertical line
     * goes to the absolute y_up.
     */
    public static void drawStepRelative(PathBuilder c, float dx_top, float dy_down, float dx_bot, float y_up) {
        c.horizontalLineToRelative(dx_top);
        c.verticalLineToRelative(dy_down);
        c.horizontalLineToRelative(dx_bot);
        c.verticalLineTo(y_up);
    }

    /**
     * close() returns to the subpath start. The moveTo then opens a new subpath, so later commands
     * do not join the closed shape.
     */
    public static void closeAndReposition(PathBuilder c, float x_back, float x_start, float y_start, float y_line) {
        c.horizontalLineTo(x_back);
        c.close();
        c.moveTo(x_start, y_start);
        c.verticalLineTo(y_line);
    }

    /**
     * All coordinates are absolute. It traces a two-step staircase: x1, then y1, then x2, then y2.
     */
    public static void drawStepAbsolute(PathBuilder c, float x1, float y1, float x2, float y2) {
        c.horizontalLineTo(x1);
        c.verticalLineTo(y1);
        c.horizontalLineTo(x2);
        c.verticalLineTo(y2);
    }

    /**
     * Relative and absolute moves are mixed. Only xa is absolute, and ya is an offset.
     */
    public static void drawStepMixed(PathBuilder c, float dx, float dy, float xa, float ya) {
        c.horizontalLineToRelative(dx);
        c.verticalLineToRelative(dy);
        c.horizontalLineTo(xa);
        c.verticalLineToRelative(ya);
    }

    /**
     * The builder is returned open so the caller can continue the path and close it.
     */
    public static PathBuilder createHookPath(float x, float y, float x1, float y1) {
        PathBuilder p = new PathBuilder();
        p.moveTo(x, y);
        p.horizontalLineTo(x1);
        p.verticalLineTo(y1);
        return p;
    }

    public static PathBuilder createZigzagPath(float x, float y0, float y_up, float dx, float y_rel) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(x, y0);
        pb.verticalLineTo(y_up);
        pb.horizontalLineToRelative(dx);
        pb.verticalLineTo(y_rel);
        return pb;
    }

    /**
     * Closes the current subpath and returns every node the builder holds, not only the ones added
     * here.
     */
    public static List closeStepPath(PathBuilder c, float x, float y1, float dx, float y2) {
        c.horizontalLineTo(x);
        c.verticalLineToRelative(y1);
        c.horizontalLineToRelative(dx);
        c.verticalLineTo(y2);
        c.close();
        return c.getNodes();
    }

    /**
     * Builds a complete, closed subpath in a new builder, so no state is shared with other paths.
     */
    public static List createClosedStepPath(float x, float y, float x2, float y_rel, float l) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(x, y);
        pb.horizontalLineToRelative(x2);
        pb.verticalLineToRelative(y_rel);
        pb.horizontalLineTo(l);
        pb.close();
        return pb.getNodes();
    }

    public static List closeWedge(PathBuilder c, float dx2, float x4) {
        c.verticalLineToRelative(dx2);
        c.horizontalLineTo(x4);
        c.close();
        return c.getNodes();
    }

    public static List closeTriangle(PathBuilder b, float x, float dy, float dx) {
        b.horizontalLineToRelative(x);
        // Both arguments of lineToRelative are offsets from the current point, with dy used as the
        // x offset and dx as the y offset.
        b.lineToRelative(dy, dx);
        b.close();
        return b.getNodes();
    }

    public static void drawZigzagRelative(PathBuilder c, float y0, float x2, float dx) {
        c.verticalLineToRelative(y0);
        c.horizontalLineTo(x2);
        c.verticalLineToRelative(dx);
    }

    public static void closeDiagonalStep(PathBuilder c, float x, float yb, float y, float xb) {
        c.lineToRelative(x, yb);
        c.verticalLineTo(y);
        c.horizontalLineTo(xb);
        c.close();
    }

    public static PathBuilder createDiagonalPath(float x, float y, float x2, float d, float dx) {
        PathBuilder p = new PathBuilder();
        p.moveTo(x, y);
        p.horizontalLineTo(x2);
        // Unlike lineToRelative, this goes to the absolute point (d, dx).
        p.lineTo(d, dx);
        return p;
    }

    public static List closeDiagonalPath(PathBuilder c, float yb, float xh, float dy, float dx) {
        c.verticalLineToRelative(yb);
        c.horizontalLineToRelative(xh);
        // The sides before this are relative, but the diagonal ends at the absolute point before
        // close().
        c.lineTo(dy, dx);
        c.close();
        return c.getNodes();
    }

    public static void closeSlantedLine(PathBuilder com, float x0, float xf1, float xf2) {
        com.lineToRelative(x0, xf1);
        com.horizontalLineToRelative(xf2);
        com.close();
    }

    public static void drawStairsAbsolute(PathBuilder c, float x2, float yb, float x, float my) {
        c.verticalLineTo(x2);
        c.horizontalLineToRelative(yb);
        c.verticalLineTo(x);
        c.horizontalLineTo(my);
    }

    public static void closeAndMoveStairs(PathBuilder c, float y_up, float x1, float yb, float fv) {
        // Closes the previous subpath first, so the moveTo starts a separate shape.
        c.close();
        c.moveTo(y_up, x1);
        c.verticalLineToRelative(yb);
        c.horizontalLineTo(fv);
    }

    public static void drawStairsRelative(PathBuilder cp, float v, float dx, float y, float x3) {
        cp.verticalLineToRelative(v);
        cp.horizontalLineTo(dx);
        cp.verticalLineToRelative(y);
        cp.horizontalLineToRelative(x3);
    }

    public static PathBuilder createStairPath(float i, float u, float l, float ln, float dy) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(i, u);
        pb.horizontalLineToRelative(l);
        pb.verticalLineTo(ln);
        pb.horizontalLineTo(dy);
        return pb;
    }

    /**
     * All four sides are relative, so the rectangle keeps its shape wherever the pen is. Passing
     * negative values walks back.
     */
    public static List closeRectanglePath(PathBuilder c, float outerWidth, float outerHeight, float innerWidth, float innerHeight) {
        c.horizontalLineToRelative(outerWidth);
        c.verticalLineToRelative(outerHeight);
        c.horizontalLineToRelative(innerWidth);
        c.verticalLineToRelative(innerHeight);
        c.close();
        return c.getNodes();
    }

    public static void drawRectangleMixed(PathBuilder c, float dx, float dy, float xb, float yb) {
        c.horizontalLineTo(dx);
        c.verticalLineTo(dy);
        c.horizontalLineToRelative(xb);
        c.verticalLineToRelative(yb);
    }


    public static void closeLineSegment(PathBuilder stopStreamCallback, float ddx, float fx, float fy) {
        stopStreamCallback.verticalLineToRelative(ddx);
        stopStreamCallback.lineTo(fx, fy);
        stopStreamCallback.close();
    }

    /**
     * The first argument is the start x and the second the start y, despite their names.
     */
    public static PathBuilder createRectanglePath(float _y, float x, float y, float dx, float dy) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(_y, x);
        pb.verticalLineToRelative(y);
        pb.horizontalLineToRelative(dx);
        pb.verticalLineToRelative(dy);
        return pb;
    }

    /**
     * The last horizontal side is absolute, so close() draws the remaining side back to the
     * subpath start.
     */
    public static void closeRectangleAbs(PathBuilder c, float outerWidth, float innerHeight, float innerWidth) {
        c.horizontalLineToRelative(outerWidth);
        c.verticalLineToRelative(innerHeight);
        c.horizontalLineTo(innerWidth);
        c.close();
    }

    public static void drawBarRelative(PathBuilder c, float fs, float fh, float insetStart) {
        c.horizontalLineToRelative(fs);
        c.verticalLineTo(fh);
        c.horizontalLineToRelative(insetStart);
    }

    public static void drawLineSegment(PathBuilder c, float a, float b, float fl, float du) {
        c.horizontalLineToRelative(a);
        c.verticalLineTo(b);
        c.lineToRelative(fl, du);
    }

    public static void closeRectangleRelative(PathBuilder c, float outerSize, float innerSize, float width, float height) {
        c.horizontalLineToRelative(outerSize);
        c.verticalLineToRelative(innerSize);
        c.horizontalLineToRelative(width);
        c.verticalLineToRelative(height);
        c.close();
    }

    public static PathBuilder createRectangleLeftPath(float x, float y, float fb, float dy, float x3) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(x, y);
        pb.verticalLineTo(fb);
        pb.horizontalLineToRelative(dy);
        pb.verticalLineToRelative(x3);
        return pb;
    }

    /**
     * Returned without close(), so the caller finishes the triangle.
     */
    public static PathBuilder createTrianglePath(float s, float s1, float x, float a, float dx) {
        PathBuilder p = new PathBuilder();
        p.moveTo(s, s1);
        p.verticalLineTo(x);
        p.lineTo(a, dx);
        return p;
    }

    public static void drawBarAbsolute(PathBuilder c, float m, float dm, float inset, float gap) {
        c.horizontalLineTo(m);
        c.verticalLineToRelative(dm);
        c.horizontalLineToRelative(inset);
        c.verticalLineTo(gap);
    }
}
