package org.brinorel.qms.ui.widget;

import org.brinorel.qms.ui.widget.border.Border;
import org.eclipse.swt.widgets.Control;

/**
 * The look that a form gives to the controls it makes.
 */
public interface IWidgetSettings {

	/**
	 * Gives the control the common look of these settings.
	 * 
	 * @param control
	 */
	void setupControl(Control control);

	/**
	 * @param key the kind of control, e.g. "Button.Style"
	 * @return the SWT style kept under the key, SWT.NONE when none is kept
	 */
	int getStyle(String key);

	/**
	 * @param key the kind of control, e.g. "Text.Border"
	 * @return the border kept under the key, or null
	 */
	Border getBorder(String key);
}
