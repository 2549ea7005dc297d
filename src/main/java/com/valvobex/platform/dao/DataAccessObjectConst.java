/*
 * Shared constants for the data access layer; the -1 skip and max values are what
 * JdbcDataAccessObject passes for unpaged finds through PaginationSqlParameterSource.
 */
package com.valvobex.platform.dao;

public interface DataAccessObjectConst {
	int MAX_ROWS = 1500;
	String DOT = ".";
	String CRITERIA = "_criteria";
	String COUNT = "_count";
	public static String SKIP_RESULTS = "_skipResult";
	public static String MAX_RESULTS = "_maxResult";
	public static String ORDER_BY = "_orderBy";
	int RAW_SKIP_RESULT = -1;
	int RAW_MAX_RESULT = -1;
	String STATEMENT_SEQUENCE = "sequence";
	String STATEMENT_UPDATE = "update";
	String STATEMENT_DELETE = "delete";
	String STATEMENT_FIND = "find";
	String STATEMENT_FIND_COUNT = "find_count";
}
