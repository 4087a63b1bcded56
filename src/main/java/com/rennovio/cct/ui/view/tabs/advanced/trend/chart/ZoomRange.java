/*
 * Keeps four independent doubles for the part of a trend chart that is zoomed in, set together
 * through the constructor or one at a time through the setters. Nothing here checks that a minimum
 * lies below its maximum or that values stay within 0 to 1, so any such rule rests with the code
 * that sets them.
 */
package com.rennovio.cct.ui.view.tabs.advanced.trend.chart;

/**
 * Holds the zoomed view of a trend chart: the shown part of the X and Y axes as fractions of
 * their whole range, so 0 to 1 on both axes shows everything.
 */
public class ZoomRange {

	private double minX;
	private double maxX;
	private double minY;
	private double maxY;

	/**
	 * Creates a range with all four values 0, to be filled through the setters.
	 */
	public ZoomRange() {
	}

	/**
	 * Creates a range from the four values.
	 * @param minX start of the shown X part
	 * @param maxX end of the shown X part
	 * @param minY start of the shown Y part
	 * @param maxY end of the shown Y part
	 */
	public ZoomRange(double minX, double maxX, double minY, double maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	public double getMinX() {
		return minX;
	}

	public void setMinX(double minX) {
		this.minX = minX;
	}

	public double getMaxX() {
		return maxX;
	}

	public void setMaxX(double maxX) {
		this.maxX = maxX;
	}

	public double getMinY() {
		return minY;
	}

	public void setMinY(double minY) {
		this.minY = minY;
	}

	public double getMaxY() {
		return maxY;
	}

	public void setMaxY(double maxY) {
		this.maxY = maxY;
	}
}
