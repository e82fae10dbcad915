package org.brinorel.qms.ui.forms;

import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Base class of the library's forms. A subclass builds its controls in createClientArea;
 * createControl puts them into the caller's parent and dispose removes them again.
 */
public abstract class DefaultForm {

	private Control control = null; // The control made by createClientArea

	/**
	 * Makes the form's control in the parent with the given settings.
	 * 
	 * @param parent
	 * @param settings
	 * @return the form's control
	 */
	public Control createControl(Composite parent, IWidgetSettings settings) {
		control = createClientArea(parent, settings);
		return control;
	}

	/**
	 * Builds the form's controls in the parent.
	 * 
	 * @param parent
	 * @param settings
	 * @return the control that holds the form
	 */
	protected abstract Control createClientArea(Composite parent, IWidgetSettings settings);

	/**
	 * Disposes the form's control.
	 */
	public void dispose() {
		if ((control != null) && (!control.isDisposed())) {
			control.dispose();
		}
		control = null;
	}
}
