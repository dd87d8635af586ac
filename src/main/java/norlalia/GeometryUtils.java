/*
 * Computes the four corners of a box rotated about its top-left corner, and the axis-aligned
 * rectangle that encloses a list of points.
 */
package norlalia;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import logging.IdConfig;

/**
 * 根据 rotation 与边框尺寸计算 corner，并求出 corner 的外接矩形
 */
abstract class GeometryUtils {
    /**
     * Tracks the smallest and largest x and y over every point. With an empty list the starting
     * values remain, so left and top stay at Integer.MAX_VALUE and right and bottom at
     * Integer.MIN_VALUE.
     */
    static Rect boundingRect(List corners) {
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        Iterator iterator = ((List<Point>) corners).iterator();
        while (iterator.hasNext()) {
            Point point = (Point) iterator.next();
            left = Math.min(left, point.x);
            top = Math.min(top, point.y);
            right = Math.max(right, point.x);
            bottom = Math.max(bottom, point.y);
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * Corner 0 is (x, y). Corner 1 steps width along the angle, corner 2 steps height along the
     * perpendicular, and corner 3 closes the parallelogram. Example: x=0, y=0, width 10, height 5,
     * angle 0 gives (0,0), (10,0), (10,5), (0,5). Each int cast truncates toward zero.
     */
    static List cornerPoints(IdConfig idConfig) {
        Point[] corners = new Point[4];

        double radians = Math.toRadians(idConfig.angle);
        double sin = Math.sin(radians);
        double cos = Math.cos(radians);

        corners[0] = new Point(idConfig.x, idConfig.y);
        corners[1] = new Point((int)((double)idConfig.x + (double)idConfig.width * cos), (int)((double)idConfig.y + (double)idConfig.width * sin));
        corners[2] = new Point((int)((double)corners[1].x - (double)idConfig.height * sin), (int)((double)corners[1].y + (double)idConfig.height * cos));
        corners[3] = new Point(corners[0].x + (corners[2].x - corners[1].x), corners[0].y + (corners[2].y - corners[1].y));

        return Arrays.asList(corners);
    }
}
