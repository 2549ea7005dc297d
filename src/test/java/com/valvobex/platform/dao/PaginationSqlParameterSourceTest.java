/*
 * Checks how PaginationSqlParameterSource exposes paging bounds, an order clause and caller
 * criteria as named SQL parameters. It also checks how Ordering builds its clause, with and
 * without a table alias.
 */
package com.valvobex.platform.dao;

import static org.junit.Assert.*;

import org.junit.Test;

public class PaginationSqlParameterSourceTest {

	@Test
	public void pageBindsSkipAndMax() {
		Pagination<Object> pagination = new Pagination<Object>();
		pagination.setStart(10);
		pagination.setSize(5);
		PaginationSqlParameterSource source = new PaginationSqlParameterSource(
				DataAccessObjectUtil.onlyParameter("id", 3), new Ordering("name", Ordering.DESC), pagination);
		assertEquals(10, source.getValue("_skipResult"));
		// _maxResult is start plus size, 10 + 5 = 15, so rn > 10 AND rn <= 15 selects ranks 11 to
		// 15.
		assertEquals(15, source.getValue("_maxResult"));
		assertEquals("NAME desc", source.getValue("_orderBy"));
		assertEquals(3, source.getValue("id"));
		assertFalse(source.hasValue("other"));
	}

	@Test
	public void defaultPaginationIsTheFirstPageOfMaxRows() {
		PaginationSqlParameterSource source = new PaginationSqlParameterSource(new Ordering());
		assertTrue(source.hasValue("_skipResult"));
		assertEquals(0, source.getValue("_skipResult"));
		assertEquals(DataAccessObjectConst.MAX_ROWS, source.getValue("_maxResult"));
		// An Ordering with no entries yields no _orderBy.
		assertFalse(source.hasValue("_orderBy"));
		assertNull(source.getValue("_orderBy"));
		// A name not found among the criteria or paging keys is resolved on the Ordering, whose
		// type defaults to ASC.
		assertEquals(Ordering.ASC, source.getValue("type"));
	}

	@Test
	public void rawOrInvertedBoundsAreAbsent() {
		// Negative raw bounds leave both bounds out. This constructor still reports _orderBy as
		// present, with a null value.
		PaginationSqlParameterSource raw = new PaginationSqlParameterSource(null, new Ordering(), -1, -1);
		assertFalse(raw.hasValue("_skipResult"));
		assertNull(raw.getValue("_skipResult"));
		assertFalse(raw.hasValue("_maxResult"));
		assertTrue(raw.hasValue("_orderBy"));
		assertNull(raw.getValue("_orderBy"));

		// A max below the skip, 10 < 20, drops _maxResult but keeps _skipResult.
		PaginationSqlParameterSource inverted = new PaginationSqlParameterSource(null, null, 20, 10);
		assertEquals(20, inverted.getValue("_skipResult"));
		assertFalse(inverted.hasValue("_maxResult"));
		assertNull(inverted.getValue("_maxResult"));
	}

	@Test
	public void orderClauseJoinsNameAndAddedEntries() {
		Ordering ordering = new Ordering("createTime").addDesc("id").addAsc("code");
		// Only the name given to the constructor is upper-cased; entries from addDesc and addAsc
		// keep their case, and the alias prefixes every entry.
		assertEquals("CREATETIME asc,id desc,code asc", ordering.orderClause());
		assertEquals("t.CREATETIME asc,t.id desc,t.code asc", ordering.orderClause("t"));
		// With the flag set to 1, the constructor's name also keeps its case.
		ordering.setUseAttrCodeFlag(1);
		assertEquals("createTime asc,id desc,code asc", ordering.orderClause());
		assertEquals("t.createTime asc,t.id desc,t.code asc", ordering.orderClause("t"));
		assertEquals("t.id desc", new Ordering().addDesc("id").orderClause("t"));
		// No entries give null rather than an empty string, so callers that concatenate the clause
		// need a guard.
		assertNull(new Ordering().orderClause());
		assertNull(new Ordering().orderClause("t"));
	}
}
