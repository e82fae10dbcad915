/*
 * Builds the rows, then a shell holding a list and a paging bar. The form's search override copies
 * the model's current slice of rows into the list. Once the model is set, one search and one
 * refresh fill the first page before the event loop starts.
 */
package org.brinorel.qms.paging.example;

import org.brinorel.qms.paging.forms.PagingForm;
import org.brinorel.qms.paging.model.PagingModel;
import org.brinorel.qms.ui.widget.WidgetSettings;
import org.brinorel.qms.ui.widget.border.Border;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * Example caller of the paging bar: a window with a list of numbered rows, paged by a PagingForm.
 * Arguments: the number of rows (45 when none is given) and the rows a page (20).
 */
public class PagingExample {

	public static void main(String[] args) {
		// Integer.parseInt throws NumberFormatException when an argument is not a number.
		int total = (args.length > 0) ? Integer.parseInt(args[0]) : 45;
		int perPage = (args.length > 1) ? Integer.parseInt(args[1]) : 20;
		String[] rows = new String[total];
		for (int i = 0; i < total; i++) {
			rows[i] = "Row " + (i + 1);
		}

		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("Paging example");
		shell.setLayout(new GridLayout());
		final List list = new List(shell, SWT.BORDER | SWT.V_SCROLL);
		GridData listData = new GridData(SWT.FILL, SWT.FILL, true, true);
		listData.heightHint = 300;
		list.setLayoutData(listData);

		PagingForm form = new PagingForm() {
			public void search() {
				PagingModel model = getPagingModel();
				list.removeAll();
				// Start is inclusive and end exclusive, so with 45 rows and 20 a page the first
				// page copies indices 0 to 19. PagingModelTest shows the end is capped at the
				// total, which keeps the last page inside the rows array.
				for (int i = model.getStartPosition(); i < model.getEndPosition(); i++) {
					list.add(rows[i]);
				}
			}
		};
		WidgetSettings settings = new WidgetSettings();
		settings.setStyle("Button.Style", SWT.PUSH);
		settings.setBorder("Text.Border", new Border(1, display.getSystemColor(SWT.COLOR_DARK_GRAY)));
		form.createControl(shell, settings);

		PagingModel model = new PagingModel();
		model.setTotalRecords(total);
		model.setRecordsPerPage(perPage);
		form.setPagingModel(model);
		// The first page is filled by calling search directly; the bar's label and buttons are
		// then refreshed to match the model.
		form.search();
		form.refreshPagingForm(true);
		form.refreshButtonsOnActions();

		shell.pack();
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// Closing the window has already disposed the shell's children; the form is still disposed
		// before the display that its controls belong to.
		form.dispose();
		display.dispose();
	}
}
