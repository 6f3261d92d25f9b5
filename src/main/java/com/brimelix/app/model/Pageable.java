/*
 * Describes a page of results by its size, number and item list.
 */
package com.brimelix.app.model;

import java.util.List;

public interface Pageable {
	int getPageSize();
	int getPageNumber();
	@SuppressWarnings("rawtypes")
	List getItems();
}
