package org.brinorel.qms.ui.widget.border;

import org.eclipse.swt.graphics.Color;

/**
 * A line of the given width and colour drawn around a control.
 */
public class Border {

	private final int width;
	private final Color color;

	public Border(int width, Color color) {
		this.width = width;
		this.color = color;
	}

	public int getWidth() {
		return width;
	}

	public Color getColor() {
		return color;
	}
}
