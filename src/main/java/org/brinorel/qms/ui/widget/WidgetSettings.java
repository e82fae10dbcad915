package org.brinorel.qms.ui.widget;

import java.util.HashMap;
import java.util.Map;

import org.brinorel.qms.ui.widget.border.Border;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Control;

/**
 * Widget settings that the caller creates and fills: styles and borders kept by key, and a
 * background colour and font given to every control set up with them.
 */
public class WidgetSettings implements IWidgetSettings {

	private final Map<String, Integer> styles = new HashMap<String, Integer>();
	private final Map<String, Border> borders = new HashMap<String, Border>();
	private Color background = null;
	private Font font = null;

	public void setupControl(Control control) {
		if (background != null) {
			control.setBackground(background);
		}
		if (font != null) {
			control.setFont(font);
		}
	}

	public int getStyle(String key) {
		Integer style = styles.get(key);
		return (style == null) ? SWT.NONE : style.intValue();
	}

	public Border getBorder(String key) {
		return borders.get(key);
	}

	public void setStyle(String key, int style) {
		styles.put(key, Integer.valueOf(style));
	}

	public void setBorder(String key, Border border) {
		borders.put(key, border);
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	public void setFont(Font font) {
		this.font = font;
	}
}
