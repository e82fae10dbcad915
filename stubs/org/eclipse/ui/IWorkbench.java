// Stand-in for the Eclipse workbench, a host program that cannot run outside its platform.
package org.eclipse.ui;

public interface IWorkbench {

	IWorkbenchWindow getActiveWorkbenchWindow();
}
