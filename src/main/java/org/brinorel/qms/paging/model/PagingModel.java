package org.brinorel.qms.paging.model;

/**
 * Paging state for a result list; recordsPerPage starts at 0, so until it is set the end position
 * equals the start position.
 */
public class PagingModel {

    /**
     * the starting row of the current page
     */
    private int startPosition = 0;

    /**
     * number of rows to display on each page
     */
    private int recordsPerPage;

    /**
     * total number of records
     */
    private int totalRecords = 0;

    /**
     * 
     * Find the ending row of the current page
     * @return the end row
     */
    public int getEndPosition() {
        // The last page may be short: start 20, 10 per page and 25 records give 30, capped to 25.
        int endPosition = startPosition + recordsPerPage;
        if (endPosition > totalRecords) {
            return totalRecords;
        }
        return endPosition;
    }

    /**
     * @return the recordsPerPage
     */
    public int getRecordsPerPage() {
        return recordsPerPage;
    }

    /**
     * @param recordsPerPage the recordsPerPage to set
     */
    public void setRecordsPerPage(int recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    /**
     * @return the startPosition
     */
    public int getStartPosition() {
        return startPosition;
    }

    /**
     * @param startPosition the startPosition to set
     */
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * @return the totalRecords
     */
    public int getTotalRecords() {
        return totalRecords;
    }

    /**
     * @param totalRecords the totalRecords to set
     */
    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

}
