/*
 * Holds query page bounds, the rows to skip and the page size, which default to 0 and MAX_ROWS.
 */
package com.valvobex.platform.dao;

/**
 * 分页参数: 起始行与每页行数,默认为从0开始的一页MAX_ROWS行
 */
public class Pagination<T> {

	private int start = 0;

	private int size = DataAccessObjectConst.MAX_ROWS;

	public Pagination() {
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

}
