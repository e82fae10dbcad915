/*
 * Checks that the end position is the start plus the page size, capped at the total: 20 + 20 gives
 * 40, while 40 + 20 is capped at 45.
 */
package org.brinorel.qms.paging.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PagingModelTest {

	@Test
	public void endPositionIsStartPlusPageCappedAtTotal() {
		PagingModel model = new PagingModel();
		model.setTotalRecords(45);
		model.setRecordsPerPage(20);
		model.setStartPosition(20);
		assertEquals(40, model.getEndPosition());
		model.setStartPosition(40);
		assertEquals(45, model.getEndPosition());
	}
}
