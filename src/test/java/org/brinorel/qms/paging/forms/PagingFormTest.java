/*
 * Builds the paging bar in a fresh shell for each test, sets a model on it and fires Selection
 * events at its buttons. The anonymous form records each search's start position and the shell
 * cursor seen during that search. Tests can therefore check which page was asked for and that the
 * wait cursor was up. Helpers read the bar's children by fixed index, unwrap the label from its
 * bordered holder, and write the five buttons' enabled states as a string of 1s and 0s.
 */
package org.brinorel.qms.paging.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.brinorel.qms.paging.model.PagingModel;
import org.brinorel.qms.ui.UiPlugin;
import org.brinorel.qms.ui.widget.BorderedControl;
import org.brinorel.qms.ui.widget.WidgetSettings;
import org.brinorel.qms.ui.widget.border.Border;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.Accessible;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.accessibility.AccessibleListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the paging bar as a caller does, on a real SWT display. Bar children, left to right:
 * First, Prev, the range label (or its BorderedControl), Next, Last, Return all.
 */
public class PagingFormTest {

	/**
	 * Indices into the bar's children; they hold only while the bar creates its children in this
	 * order.
	 */
	private static final int FIRST = 0, PREV = 1, LABEL = 2, NEXT = 3, LAST = 4, ALL = 5;

	private final Display display = Display.getDefault();
	private final List<Integer> searched = new ArrayList<Integer>(); // start position of each search
	private Cursor searchCursor; // the shell's cursor while the last search ran
	private Shell shell;
	private Control[] bar;
	private PagingModel model;

	/**
	 * JUnit creates a new test instance for each test, so this form and the searched list start
	 * empty every time.
	 */
	private final PagingForm form = new PagingForm() {
		public void search() {
			searched.add(getPagingModel().getStartPosition());
			searchCursor = shell.getCursor();
		}
	};

	@Before
	public void setUp() {
		shell = new Shell(display);
		shell.setLayout(new GridLayout());
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	private void create(boolean border) {
		WidgetSettings settings = new WidgetSettings();
		settings.setStyle("Button.Style", SWT.PUSH);
		if (border) {
			settings.setBorder("Text.Border", new Border(1, display.getSystemColor(SWT.COLOR_BLACK)));
		}
		Composite main = (Composite) form.createControl(shell, settings);
		// The bar is the first child of the form's main composite.
		bar = ((Composite) main.getChildren()[0]).getChildren();
	}

	/** Builds the bordered bar and shows a search's result at the given start. */
	private void show(int total, int perPage, int start) {
		create(true);
		model = new PagingModel();
		model.setTotalRecords(total);
		model.setRecordsPerPage(perPage);
		// Setting the start directly stands for an earlier search, without adding an entry to
		// searched.
		model.setStartPosition(start);
		form.setPagingModel(model);
		form.refreshPagingForm(true);
	}

	private Label label() {
		Control control = bar[LABEL];
		// With a border the label is the only child of its BorderedControl; without one, the label
		// is the bar child itself.
		return (Label) ((control instanceof BorderedControl) ? ((Composite) control).getChildren()[0] : control);
	}

	private void click(int index) {
		// Firing Selection directly runs the listeners even on a disabled button, so tests can
		// also click past the ends of the range.
		bar[index].notifyListeners(SWT.Selection, new Event());
	}

	/** Enabled state of First, Prev, Next, Last and Return all, as 1 and 0. */
	private String buttons() {
		StringBuilder states = new StringBuilder();
		for (int index : new int[] { FIRST, PREV, NEXT, LAST, ALL }) {
			states.append(bar[index].isEnabled() ? '1' : '0');
		}
		return states.toString();
	}

	/** The wait cursor during the search and the arrow after it are the display's shared ones. */
	private void assertSystemCursors() {
		assertSame(display.getSystemCursor(SWT.CURSOR_WAIT), searchCursor);
		assertSame(display.getSystemCursor(SWT.CURSOR_ARROW), shell.getCursor());
	}

	private String accessibleName(int index) throws Exception {
		// Accessible keeps its listeners in a non-public field, so reflection reads them and
		// getName is called on each one with a single event.
		Field field = Accessible.class.getDeclaredField("accessibleListeners");
		field.setAccessible(true);
		Accessible accessible = bar[index].getAccessible();
		AccessibleEvent event = new AccessibleEvent(accessible);
		for (Object listener : (List<?>) field.get(accessible)) {
			((AccessibleListener) listener).getName(event);
		}
		return event.result;
	}

	@Test
	public void buildsDisabledBarWithBorderedNoRecordsLabel() {
		create(true);
		assertEquals(6, bar.length);
		assertEquals("|<", ((Button) bar[FIRST]).getText());
		assertEquals(">|", ((Button) bar[LAST]).getText());
		assertTrue(bar[LABEL] instanceof BorderedControl);
		assertEquals("No records found", label().getText());
		assertFalse(label().isEnabled());
		assertEquals("00000", buttons());
	}

	@Test
	public void labelSitsInBarWithoutBorder() {
		create(false);
		assertTrue(bar[LABEL] instanceof Label);
	}

	@Test
	public void showsSearchResult() {
		show(45, 20, 0);
		assertEquals("11111", buttons());
		assertEquals("1 - 20 of 45", label().getText());
		assertTrue(label().isEnabled());
	}

	@Test
	public void noModelOrZeroTotalShowsNoRecords() {
		create(true);
		form.refreshPagingForm(true);
		// With no model the refresh is expected to enable all five buttons and still show the
		// no-records text. An empty model shows the same text, with the label disabled.
		assertEquals("11111", buttons());
		assertEquals("No records found", label().getText());
		model = new PagingModel();
		form.setPagingModel(model);
		form.refreshPagingForm(true);
		assertEquals("No records found", label().getText());
		assertFalse(label().isEnabled());
	}

	@Test
	public void firstPageSearchesFromZeroUnderWaitCursor() {
		// A start of 40 with 20 a page is the third page of 45, records 41 to 45.
		show(45, 20, 40);
		click(FIRST);
		assertEquals("[0]", searched.toString());
		assertSystemCursors();
		assertEquals("00111", buttons());
		assertEquals("1 - 20 of 45", label().getText());
	}

	@Test
	public void prevPageGoesBackAndStaysAtZero() {
		show(45, 20, 40);
		click(PREV);
		assertEquals("21 - 40 of 45", label().getText());
		assertEquals("11111", buttons());
		click(PREV);
		click(PREV);
		// Prev from 40 goes to 20, then to 0. The third Prev reaches the disabled button's
		// listener and searches at 0 again rather than below it.
		assertEquals("[20, 0, 0]", searched.toString());
		assertSystemCursors();
		assertEquals("00111", buttons());
	}

	@Test
	public void nextPageMovesToEndAndKeepsStartOnLastPage() {
		show(45, 20, 0);
		click(NEXT);
		click(NEXT);
		assertEquals("41 - 45 of 45", label().getText());
		assertEquals("11001", buttons());
		click(NEXT);
		// A third Next, on the last page, is expected to search again at 40 rather than past the
		// end.
		assertEquals("[20, 40, 40]", searched.toString());
		assertSystemCursors();
	}

	@Test
	public void lastPageStartsAtPageHoldingLastRecord() {
		show(45, 20, 0);
		click(LAST);
		assertEquals("41 - 45 of 45", label().getText());
		assertEquals("11001", buttons());
		// The total changes without a refresh, so Last must read it when clicked. The page holding
		// record 40 starts at 20, where with 45 records it started at 40.
		model.setTotalRecords(40);
		click(LAST);
		assertEquals("[40, 20]", searched.toString());
		assertEquals("21 - 40 of 40", label().getText());
		assertSystemCursors();
	}

	@Test
	public void returnAllShowsEveryRecordOnOnePage() {
		show(45, 20, 20);
		// UiPlugin caches images by plugin id and path, so the same instance shows that the button
		// uses that icon.
		assertSame(UiPlugin.getDefault().getImage("org.brinorel.qms.paging", "icons/down.gif"),
				((Button) bar[ALL]).getImage());
		click(ALL);
		assertEquals("[0]", searched.toString());
		// Return all makes the page size equal to the total and searches from 0. With every record
		// on one page, all buttons are expected disabled.
		assertEquals(45, model.getRecordsPerPage());
		assertEquals("00000", buttons());
		assertEquals("1 - 45 of 45", label().getText());
	}

	@Test
	public void accessibleNamesLeadWithRangeText() throws Exception {
		show(45, 20, 0);
		// Two spaces separate the range text from each navigation button's own name; Return all
		// has no range in front.
		assertEquals("1 - 20 of 45  First page", accessibleName(FIRST));
		assertEquals("1 - 20 of 45  Previous page", accessibleName(PREV));
		assertEquals("1 - 20 of 45  Next page", accessibleName(NEXT));
		assertEquals("1 - 20 of 45  Last page", accessibleName(LAST));
		assertEquals("Return all records", accessibleName(ALL));
	}

	@Test
	public void disposeDisposesEveryControlOnce() {
		show(45, 20, 0);
		Control main = shell.getChildren()[0];
		Control inner = label();
		// Dispose is expected to reach the main composite, every bar child and the label inside
		// its BorderedControl, and to clear the model.
		form.dispose();
		assertTrue(main.isDisposed() && inner.isDisposed());
		for (Control control : bar) {
			assertTrue(control.isDisposed());
		}
		assertNull(form.getPagingModel());
		// A second dispose must not throw, and it leaves the shell with no children.
		form.dispose();
		assertEquals(0, shell.getChildren().length);
	}
}
