/*
 * Lays its one child out inside margins as wide as the border, and paints a rectangle of the
 * border's width and colour around it.
 */
package org.brinorel.qms.ui.widget;

import org.brinorel.qms.ui.widget.border.Border;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * A composite that lays its one child out inside the border and paints the border around it.
 */
public class BorderedControl extends Composite {

	public BorderedControl(Composite parent, int style, final Border border) {
		super(parent, style);
		GridLayout layout = new GridLayout();
		layout.marginWidth = border.getWidth();
		layout.marginHeight = border.getWidth();
		setLayout(layout);
		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				Rectangle area = getClientArea();
				int width = border.getWidth();
				e.gc.setForeground(border.getColor());
				e.gc.setLineWidth(width);
				// A stroke is centred on its path, so the path is inset by half the width and
				// shrunk by the whole width to keep the line inside the client area.
				e.gc.drawRectangle(area.x + width / 2, area.y + width / 2,
						area.width - width, area.height - width);
			}
		});
	}
}
