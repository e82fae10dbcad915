package org.brinorel.qms.ui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Makes the composites that the library's forms are built from.
 */
public class WidgetToolkit {

	/**
	 * Makes a composite that lays its children out in a grid of the given number of columns
	 * and fills its own cell in the parent's grid.
	 * 
	 * @param parent
	 * @param style
	 * @param columns
	 * @return the composite, with a GridLayout and GridData
	 */
	public static Composite createComposite(Composite parent, int style, int columns) {
		Composite composite = new Composite(parent, style);
		composite.setLayout(new GridLayout(columns, false));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		return composite;
	}
}
