/*
 * Checks how CriteriaParamUtil builds criteria maps for queries, and how DataAccessObjectUtil
 * turns maps and beans into SqlParameterSources. Each append method takes a value, a name and a
 * map that may be null. It returns the map it wrote into, or null when the value is skipped and no
 * map was given.
 */
package com.valvobex.platform.util;

import static org.junit.Assert.*;

import com.valvobex.platform.dao.DataAccessObjectUtil;
import com.valvobex.platform.dao.Ordering;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class CriteriaParamUtilTest {

	@Test
	public void buildsCriteria() {
		Map<String, Object> criteria = CriteriaParamUtil.appendCriteria("Oslo", "name",
				CriteriaParamUtil.appendCriteriaPositive(7L, "id", null));
		// Comparisons put a nested map under the name, keyed by operator constants, so both bounds
		// on age share one nested map.
		CriteriaParamUtil.appendGreatThan(10, "age", criteria);
		CriteriaParamUtil.appendLessOrEqualThan(20, "age", criteria);
		CriteriaParamUtil.appendNotIn(Arrays.asList(1, 2), "code", criteria);
		// The key is stored with a null value, so containsKey, not get, shows it is there.
		CriteriaParamUtil.appendNull("deleted", criteria);
		assertEquals(7L, criteria.get("id"));
		assertEquals("Oslo", criteria.get("name"));
		Map<?, ?> age = (Map<?, ?>) criteria.get("age");
		assertEquals(10, age.get(CriteriaParamUtil.great_than));
		assertEquals(20, age.get(CriteriaParamUtil.less_or_equal__than));
		assertEquals(Arrays.asList(1, 2), ((Map<?, ?>) criteria.get("code")).get(CriteriaParamUtil.nin));
		assertTrue(criteria.containsKey("deleted"));
		assertNull(criteria.get("deleted"));
	}

	@Test
	public void skipsValuesThatAreNotPositiveOrEmpty() {
		// Zero and negative values are skipped.
		assertNull(CriteriaParamUtil.appendCriteriaPositive(0, "id", null));
		assertNull(CriteriaParamUtil.appendCriteriaPositive(-3L, "id", null));
		assertNull(CriteriaParamUtil.appendCriteria("", "name", null));
		assertNull(CriteriaParamUtil.appendCriteria(new ArrayList<Object>(), "ids", null));
		// The cast selects the Object overload.
		assertNull(CriteriaParamUtil.appendCriteria((Object) null, "any", null));
		assertNull(CriteriaParamUtil.appendGreatThan(null, "age", null));
		Map<String, Object> criteria = new HashMap<String, Object>();
		criteria.put("age", 5);
		// appendLess leaves a plain value already stored under the name untouched.
		CriteriaParamUtil.appendLess(9, "age", criteria);
		assertEquals(5, criteria.get("age"));
		// Only the Positive variant checks the sign, so 0L is kept.
		assertEquals(0L, CriteriaParamUtil.appendCriteria(0L, "n", null).get("n"));
	}

	@Test
	public void parameterSourcesForMapsBeansAndNull() {
		assertNull(DataAccessObjectUtil.safeSqlParameterSource(null));
		SqlParameterSource map = DataAccessObjectUtil.safeSqlParameterSource(DataAccessObjectUtil.onlyParameter("id", 4));
		assertEquals(4, map.getValue("id"));
		// A bean is read through its properties.
		SqlParameterSource bean = DataAccessObjectUtil.safeSqlParameterSource(new Ordering("name"));
		assertEquals("name", bean.getValue("name"));
		// An object that is already a SqlParameterSource comes back unchanged.
		assertSame(bean, DataAccessObjectUtil.safeSqlParameterSource(bean));
		// A null map gives an empty map rather than null.
		assertTrue(DataAccessObjectUtil.safeParameters(null).isEmpty());
	}
}
