// Stand-in for the Eclipse workbench, a host program that cannot run outside its platform.
package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

public interface IWorkbenchWindow {

	Shell getShell();
}
