/*
 * Stand-in for the achartengine charting library: a list of (x, y) points plus text
 * annotations placed at (x, y). An empty series has min Double.MAX_VALUE and max -Double.MAX_VALUE.
 */

package org.achartengine.model;

import java.util.ArrayList;

public class XYSeries {
    private final ArrayList<double[]> points = new ArrayList<>();
    private final ArrayList<double[]> annotationPlaces = new ArrayList<>();
    private final ArrayList<String> annotations = new ArrayList<>();
    private double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;

    /** The title would name the series in a legend; no chart here draws one. */
    public XYSeries(String title) {
    }

    public void add(double x, double y) {
        points.add(new double[]{x, y});
        minX = Math.min(minX, x);
        maxX = Math.max(maxX, x);
        minY = Math.min(minY, y);
        maxY = Math.max(maxY, y);
    }

    public void addAnnotation(String text, double x, double y) {
        annotations.add(text);
        annotationPlaces.add(new double[]{x, y});
    }

    public int getItemCount() {
        return points.size();
    }

    public double getX(int index) {
        return points.get(index)[0];
    }

    public double getY(int index) {
        return points.get(index)[1];
    }

    public int getAnnotationCount() {
        return annotations.size();
    }

    public String getAnnotationAt(int index) {
        return annotations.get(index);
    }

    public double getAnnotationX(int index) {
        return annotationPlaces.get(index)[0];
    }

    public double getAnnotationY(int index) {
        return annotationPlaces.get(index)[1];
    }

    public double getMinX() {
        return minX;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxY() {
        return maxY;
    }
}
