// Stand-in for the Eclipse workbench, a host program that cannot run outside its platform.
// It offers only what the paging form calls: the active window's shell, taken from SWT.
package org.eclipse.ui;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class PlatformUI {

	// The window's shell is the current display's active shell, else its first open shell.
	private static final IWorkbenchWindow WINDOW = () -> {
		Display display = Display.getCurrent();
		Shell shell = display.getActiveShell();
		return (shell != null) ? shell : display.getShells()[0];
	};

	private static final IWorkbench WORKBENCH = () -> WINDOW;

	private PlatformUI() {
	}

	public static IWorkbench getWorkbench() {
		return WORKBENCH;
	}
}
