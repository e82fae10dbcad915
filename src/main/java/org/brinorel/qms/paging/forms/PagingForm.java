package org.brinorel.qms.paging.forms;

import com.bcssi.qutf.paging.ui.util.Messages;

import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.text.StrBuilder;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.brinorel.qms.paging.model.PagingModel;
import org.brinorel.qms.paging.util.ImageUtil;
import org.brinorel.qms.ui.forms.DefaultForm;
import org.brinorel.qms.ui.util.WidgetToolkit;
import org.brinorel.qms.ui.widget.BorderedControl;
import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.brinorel.qms.ui.widget.border.Border;

/**
 * This class is used to create controls that hold Next, Last, Previous and
 * First Buttons. It works with any paging mechanism, holds the Paging Model
 * properties and calls the abstract search method on every button click
 * event. The clients of this class will need to implement the abstract
 * search method.
 *  
 */
public abstract class PagingForm extends DefaultForm {

	/**
	 * All widget fields stay null until createButtons runs and return to null in dispose.
	 */
	private Button firstButton = null; // Button to execute first paging action
	private Button prevButton = null;  // Button to execute prev paging action
	private Label resultText = null;  // Label to show the displayed record range and the total number of records
	private BorderedControl borderedControl = null; // Bordered control that holds the resultText
	private Button nextButton = null; // Button to execute next paging action
	private Button lastButton = null; // Button to execute last paging action
	private Button searchAllButton = null; // Button to execute return all paging action.
	
	private PagingModel pagingModel; // Paging model interface that holds paging model properties
	
	
	@Override
    public void dispose() {
		// Each control is checked for null and for prior disposal, so calling dispose twice does
		// nothing extra. Fields are cleared before super.dispose runs.
		if ((firstButton != null) && (!firstButton.isDisposed())) {
			firstButton.dispose();
		}
		firstButton = null;
		if ((prevButton != null) && (!prevButton.isDisposed())) {
			prevButton.dispose();
		}
		prevButton = null;
		if ((nextButton != null) && (!nextButton.isDisposed())) {
			nextButton.dispose();
		}
		nextButton = null;
		if ((lastButton != null) && (!lastButton.isDisposed())) {
			lastButton.dispose();
		}
		lastButton = null;
		if ((searchAllButton != null) && (!searchAllButton.isDisposed())) {
			searchAllButton.dispose();
		}
		searchAllButton = null;
		// Only the reference to the model is dropped. The model itself has no dispose call here.
		pagingModel = null;
		if ((resultText != null) && (!resultText.isDisposed())) {
			resultText.dispose();
		}
		resultText = null;
		if ((borderedControl != null) && (!borderedControl.isDisposed())) {
			borderedControl.dispose();
		}
		borderedControl = null;
		super.dispose();
	}

	protected Control createClientArea(Composite parent,
			IWidgetSettings settings) {
		Composite main = WidgetToolkit.createComposite(parent, SWT.NONE, 1);
		settings.setupControl(main);
		
		
		createButtons(main, settings);
		
		// Buttons start disabled. The caller enables them through refreshPagingForm or
		// refreshButtonsOnActions once a model has data.
		refreshButtons(false);
		
		return main;
	}

	/**
	 * Build out the buttons for the paging form.
	 * 
	 * @param parent
	 * @param settings
	 */
	private void createButtons(Composite parent, IWidgetSettings settings) {

		// Seven columns hold the six controls in one row. The order of the get calls below fixes
		// their left-to-right order.
		Composite main = WidgetToolkit.createComposite(parent, SWT.NONE, 7);

		GridLayout gl = (GridLayout) main.getLayout();
		gl.horizontalSpacing = 2;
		main.setLayout(gl);

		GridData data = (GridData) main.getLayoutData();
		// The bar keeps its natural width instead of stretching across the parent.
		data.grabExcessHorizontalSpace = false;

		settings.setupControl(main);

		firstButton = getFirstButton(main, settings);
		prevButton = getPrevButton(main, settings);
		resultText = getResultText(main, settings);
		nextButton = getNextButton(main, settings);
		lastButton = getLastButton(main, settings);
		searchAllButton = getSearchAllButton(main, settings);
	}

	/**
	 * This method initializes firstButton, when the button is widget selected
	 * it will call the executeFirstPage method.
	 * 
	 * @return org.eclipse.swt.widgets.Button
	 */
	private Button getFirstButton(Composite parent, IWidgetSettings settings) {
		if (firstButton == null) {
			firstButton = new Button(parent, settings.getStyle("Button.Style"));
			settings.setupControl(firstButton);
			firstButton.setText(Messages.getString("PagingForm.firstButton.Button.label")); //$NON-NLS-1$
			GridData layoutData = new GridData(SWT.FILL, SWT.FILL, false, true);
			layoutData.widthHint = 30;
			firstButton.setLayoutData(layoutData);
			firstButton.setToolTipText(Messages.getString("PagingForm.firstButton.Button.toolTipText")); //$NON-NLS-1$
			firstButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					Shell activeShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
					// The wait cursor is set before the search, and the finally block restores the
					// arrow even if the search throws. The arrow is skipped when the shell was
					// disposed meanwhile.
					activeShell.setCursor(activeShell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
					try {
						executeFirstPage();
						// The label is set after the page action so it shows the model as left by
						// the search.
						setResultText();
					}
					finally {
						if (!activeShell.isDisposed())
							activeShell.setCursor(activeShell.getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
					
					}
				}
			});
			firstButton.getAccessible().addAccessibleListener(
					new AccessibleAdapter() {
						// The accessible name puts the current range text before the button
						// message so position is announced with the button. A missing, disposed or
						// blank label leaves only the two spaces and the message.
						public void getName(AccessibleEvent e) {
							String msg = "";
							if (resultText != null
									&& (!resultText.isDisposed()) 
									&& StringUtils.isNotBlank(resultText.getText())) {
								msg = resultText.getText();
							}
							e.result = new StrBuilder().append(msg)
									.append("  ").append(
												Messages.getString("PagingForm.firstButton.accessible.Button.message")
											).toString(); 
						}
					});
		}
		return firstButton;
	}

	/**
	 * This method initializes prevButton, when the button is widget selected
	 * it will call the executePrevPage method.
	 * 
	 * @return org.eclipse.swt.widgets.Button
	 */
	private Button getPrevButton(Composite parent, IWidgetSettings settings) {
		if (prevButton == null) {
			prevButton = new Button(parent, settings.getStyle("Button.Style"));
			settings.setupControl(prevButton);
			prevButton.setText(Messages.getString("PagingForm.prevButton.Button.label")); //$NON-NLS-1$
			GridData layoutData = new GridData(SWT.FILL, SWT.FILL, false, true);
			layoutData.widthHint = 30;
			prevButton.setLayoutData(layoutData);
			prevButton.setToolTipText(Messages.getString("PagingForm.prevButton.Button.toolTipText")); //$NON-NLS-1$
			prevButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					Shell activeShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
					activeShell.setCursor(activeShell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
					try {
						executePrevPage();
						setResultText();
					}
					finally {
						if (!activeShell.isDisposed())
							activeShell.setCursor(activeShell.getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
					
					}
					
				}
			});
			
			prevButton.getAccessible().addAccessibleListener(
					new AccessibleAdapter() {
						public void getName(AccessibleEvent e) {
							String msg = "";
							if (resultText != null
									&& (!resultText.isDisposed()) 
									&& StringUtils.isNotBlank(resultText.getText())) {
								msg = resultText.getText();
							}
							e.result = new StrBuilder().append(msg)
									.append("  ").append(
												Messages.getString("PagingForm.prevButton.accessible.Button.message")
											).toString(); }
					});
		}
		return prevButton;
	}

	/**
	 * This method initializes Label, this label will display the range of
	 * records currently shown as well as the total number of records
	 * returned by the search.
	 * 
	 * @return org.eclipse.swt.widgets.Label
	 */
	private Label getResultText(Composite parent, IWidgetSettings settings) {
		if (resultText == null) {
			Border border = settings.getBorder("Text.Border"); //$NON-NLS-1$
			if (border != null) {
				// When a border is configured, the label lives inside borderedControl, and that
				// control takes the grid cell instead of the label.
				borderedControl = new BorderedControl(parent, SWT.NONE,
						border);
				settings.setupControl(borderedControl);
				resultText = new Label(
						borderedControl,
						settings.getStyle("Label.Style") | SWT.CENTER); //$NON-NLS-1$
			} else {
				resultText = new Label(parent,
						settings.getStyle("Label.Style") | SWT.CENTER); //$NON-NLS-1$
			}

			settings.setupControl(resultText);
			GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
			layoutData.horizontalIndent = 1;
			layoutData.widthHint = 150;
			resultText.setLayoutData(layoutData);
		}
		// This runs even when the label already exists. With no model yet it shows the no-records
		// text.
		setResultText();
		return resultText;
	}

	/**
	 * This method initializes nextButton, when the button is widget selected
	 * it will call the executeNextPage method.
	 * 
	 * @return org.eclipse.swt.widgets.Button
	 */
	private Button getNextButton(Composite parent, IWidgetSettings settings) {
		if (nextButton == null) {
			nextButton = new Button(parent, settings.getStyle("Button.Style"));
			settings.setupControl(nextButton);
			nextButton.setText(Messages.getString("PagingForm.nextButton.Button.label")); //$NON-NLS-1$
			GridData layoutData = new GridData(SWT.FILL, SWT.FILL, false, true);
			layoutData.widthHint = 30;
			layoutData.horizontalIndent = 2;
			nextButton.setLayoutData(layoutData);
			nextButton.setToolTipText(Messages.getString("PagingForm.nextButton.Button.toolTipText")); //$NON-NLS-1$
			nextButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					Shell activeShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
					activeShell.setCursor(activeShell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
					try {
						executeNextPage();
						setResultText();
					}
					finally {
						if (!activeShell.isDisposed())
							activeShell.setCursor(activeShell.getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
					
					}
				}
			});
			nextButton.getAccessible().addAccessibleListener(
					new AccessibleAdapter() {
						public void getName(AccessibleEvent e) {
							String msg = "";
							if (resultText != null
									&& (!resultText.isDisposed()) 
									&& StringUtils.isNotBlank(resultText.getText())) {
								msg = resultText.getText();
							}
							e.result = new StrBuilder().append(msg)
									.append("  ").append(
												Messages.getString("PagingForm.nextButton.accessible.Button.message")
											).toString(); }
					});
		}
		return nextButton;
	}

	/**
	 * This method initializes lastButton, when the button is widget selected
	 * it will call the executeLastPage method.
	 * 
	 * @return org.eclipse.swt.widgets.Button
	 */
	private Button getLastButton(Composite parent, IWidgetSettings settings) {
		if (lastButton == null) {
			lastButton = new Button(parent, settings.getStyle("Button.Style"));
			settings.setupControl(lastButton);
			lastButton.setText(Messages.getString("PagingForm.lastButton.Button.label")); //$NON-NLS-1$
			GridData layoutData = new GridData(SWT.FILL, SWT.FILL, false, true);
			layoutData.widthHint = 30;
			lastButton.setLayoutData(layoutData);
			lastButton.setToolTipText(Messages.getString("PagingForm.lastButton.Button.toolTipText")); //$NON-NLS-1$
			lastButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					Shell activeShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
					activeShell.setCursor(activeShell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
					try {
						executeLastPage();
						setResultText();
					}
					finally {
						if (!activeShell.isDisposed())
							activeShell.setCursor(activeShell.getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
					
					}
				}
			});
			lastButton.getAccessible().addAccessibleListener(
					new AccessibleAdapter() {
						public void getName(AccessibleEvent e) {
							String msg = "";
							if (resultText != null
									&& (!resultText.isDisposed()) 
									&& StringUtils.isNotBlank(resultText.getText())) {
								msg = resultText.getText();
							}
							e.result = new StrBuilder().append(msg)
									.append("  ").append(
												Messages.getString("PagingForm.lastButton.accessible.Button.message")
											).toString(); }
					});
		}
		return lastButton;
	}
	
	/**
	 * This method initializes searchAllButton, when the button is widget 
	 * selected it will call the executeSearchAllPage method.
	 * 
	 * @return org.eclipse.swt.widgets.Button
	 */
	private Button getSearchAllButton(Composite parent, IWidgetSettings settings) {
		if (searchAllButton == null) {
			searchAllButton = new Button(parent, settings.getStyle("Button.Style"));
			settings.setupControl(searchAllButton);
			GridData layoutData = new GridData(SWT.FILL, SWT.FILL, false, true);
			layoutData.widthHint = 30;
			searchAllButton.setLayoutData(layoutData);
			searchAllButton.setToolTipText(Messages.getString("PagingForm.searchAllButton.Button.toolTipText")); //$NON-NLS-1$
			searchAllButton.setImage(ImageUtil.getImage("down.gif"));									
			searchAllButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					
					// This handler has no wait cursor and sets no label text, because
					// executeSearchAllPage updates the label itself.
					executeSearchAllPage();
	
				}
			});
			searchAllButton.getAccessible().addAccessibleListener(
					new AccessibleAdapter() {
						public void getName(AccessibleEvent e) {
							// Unlike the other buttons, this name does not include the range text.
							e.result = Messages.getString("PagingForm.searchAllButton.accessible.Button.message"); }
					});
		}
		return searchAllButton;
	}
	
	/**
	 * Sets the resultText text using the information held by the pagingModel 
	 * object. Sets the no records found text and disables the label if no
	 * records found.
	 * 
	 */
	public void setResultText() {
		String stringValue = null;
		
		
		// A null model or a zero total shows the no-records text and greys out the label.
		// resultText must already exist, so this may only run after the client area is built.
		if ((pagingModel != null) && ( pagingModel.getTotalRecords() != 0)) {
			resultText.setEnabled(true);
			int start_pos = 0;
			int end_pos = 0;
			
			int total_rec = pagingModel.getTotalRecords();
			// A negative total passes the check above but leaves both positions at 0 in the
			// message.
			if(total_rec > 0){
				
				// The start position is zero-based and the end position is one past the last row,
				// so only the start needs 1 added. Start 20 and end 40 are shown as 21 and 40.
				start_pos = pagingModel.getStartPosition() + 1;
				end_pos = pagingModel.getEndPosition();
			}
			
			// Arguments 0, 1 and 2 of the pattern are the first shown row, the last shown row and
			// the total.
			stringValue = MessageFormat.format(
					Messages.getString("PagingForm.resultText.Label.messagePattern"),
						new Integer[]{Integer.valueOf(start_pos),Integer.valueOf(end_pos), Integer.valueOf(total_rec)});
		} else {
			stringValue = Messages.getString("PagingForm.resultText.Label.NoRecordsFoundText"); //$NON-NLS-1$
			resultText.setEnabled(false);
		}
		resultText.setText(stringValue);
	}

	/**
	 * This method performs the actual first page action using the paging range properties 
	 * in the pagingModel. It resets the start position to 0, calls the search method
	 * and refreshes the button states.
	 * 
	 */
	public void executeFirstPage() {
		// This method and the other page actions require a non-null pagingModel.
		pagingModel.setStartPosition(0);
		search();
		refreshButtonsOnActions();
	}

	/**
	 * This method performs the actual prev page action using the paging range properties 
	 * in the pagingModel. It moves the start position back by one page, calls the
	 * search method and refreshes the button states.
	 * 
	 */
	public void executePrevPage() {
		int start_pos = pagingModel.getStartPosition();
		// At start 0 the position stays 0. Otherwise it moves back one page, e.g. from 40 to 20
		// with 20 per page.
		if (start_pos > 0) {
			start_pos = start_pos
					- pagingModel.getRecordsPerPage();
		}
		pagingModel.setStartPosition(start_pos);
		search();
		refreshButtonsOnActions();
	}
	
	/**
	 * This method performs the actual next page action using the paging range properties 
	 * in the pagingModel. It moves the start position to the current end position if
	 * more records remain, calls the search method and refreshes the button states.
	 * 
	 */
	public void executeNextPage() {
		// On the last page the start position is left alone, so the same page is searched again.
		if (pagingModel.getEndPosition() < pagingModel.getTotalRecords()) {
			pagingModel.setStartPosition(pagingModel.getEndPosition());
		}
		search();
		refreshButtonsOnActions();
	}

	/**
	 * This method performs the actual last page action using the paging range properties 
	 * in the pagingModel. It calculates the start position of the last page, calls the
	 * search method and refreshes the button states.
	 * 
	 */
	public void executeLastPage() {
		int end_pos = 0;
		int start_pos;
		end_pos = pagingModel.getTotalRecords();
     	// Integer division rounds the last record's zero-based index down to a whole number of
     	// pages. With 45 records at 20 per page, 44 / 20 = 2 and 2 * 20 = 40, so the last page
     	// starts at zero-based 40 and holds records 41 to 45; with 40 records it starts at 20.
     	start_pos = ((end_pos - 1) / pagingModel.getRecordsPerPage())
				* pagingModel.getRecordsPerPage();
		pagingModel.setStartPosition(start_pos);
		search();
		refreshButtonsOnActions();
	}

	/**
	 * This method performs the actual return all records action using the paging range properties 
	 * in the pagingModel. It resets the start position to 0, sets the records per page
	 * to the total number of records and calls the search method. After the search is
	 * completed all buttons are disabled and the result text is updated.
	 */
	public void executeSearchAllPage() {
		pagingModel.setStartPosition(0);
		// Setting the page size to the total puts every record on one page. The search must run
		// before setResultText so the label reads the new end position.
		pagingModel.setRecordsPerPage(pagingModel.getTotalRecords());
		search();
		// Every button is disabled, including this one, until the caller calls refreshPagingForm
		// again.
		refreshButtons(false);
		setResultText();
	}

	/**
	 * This method is used to implement method to call the search implementation
	 * in the implemented class.
	 */
	public abstract void search();

	/**
	 * This method enables or disables all the paging buttons. The enabled
	 * parameter is used to determine if buttons need to be in enable or disable.
	 * 
	 * @param enabled --> make buttons active or inactive at load time
	 */
	public void refreshButtons(boolean enabled){
		// All five buttons must exist, so this is only valid after createClientArea has run.
		firstButton.setEnabled(enabled);
		prevButton.setEnabled(enabled);
		nextButton.setEnabled(enabled);
		lastButton.setEnabled(enabled);
		searchAllButton.setEnabled(enabled);
	}
	
	/**
	 * This method refreshes the states of all buttons on the paging bar. 
	 * It checks to see which buttons should be enabled or disabled and then 
	 * sets their states.
	 * 
	 */
	public void refreshButtonsOnActions() {
		
		// Next and Last stay enabled until the end position reaches the total. With 45 records and
		// an end position of 45, both are disabled; with an end position of 40 they stay enabled.
		boolean enabled = (!(pagingModel.getTotalRecords() == pagingModel.getEndPosition()));
		
		nextButton.setEnabled(enabled);
		lastButton.setEnabled(enabled);
		
		enabled = pagingModel.getStartPosition() > 0;

		prevButton.setEnabled(enabled);
		firstButton.setEnabled(enabled);

		// Return all is enabled only while the current page holds fewer rows than the total. For
		// example, start 20, end 40 and total 45 gives 45 > 20, so it is enabled.
		enabled = pagingModel.getTotalRecords() > (pagingModel.getEndPosition() - pagingModel.getStartPosition());
		searchAllButton.setEnabled(enabled);
	}
	/**
	 * This method refreshes the paging form after a caller executes an 
	 * action to repopulate the paging model object. This method is
	 * used to refresh the paging buttons and result text of the 
	 * paging model. The refreshPagingForm method takes in the boolean 
	 * parameter to determine if the buttons need to be enabled/disabled.
	 * 
	 * @param enabled --> Determines if the buttons need to be enabled or not.  
	 */
	public void refreshPagingForm(boolean enabled) {
		refreshButtons(enabled);
		// The label is only refreshed when a model is set. The buttons are still switched either
		// way.
		if(pagingModel != null) {
			setResultText();	
		}
	}
	/**
	 * Get the paging model object associated with the paging form.
	 * 
	 * @return Returns the pagingModel.
	 */
	public PagingModel getPagingModel() {
		return pagingModel;
	}
	/**
	 * Sets the paging model object that is associated with this form. This method 
	 * needs to be called if the calling class changes its paging model object.
	 * 
	 * @param pagingModel The pagingModel to set.
	 */
	public void setPagingModel(PagingModel pagingModel) {
		// Setting the model updates neither the label nor the buttons. Call refreshPagingForm
		// afterwards.
		this.pagingModel = pagingModel;
	}
}
