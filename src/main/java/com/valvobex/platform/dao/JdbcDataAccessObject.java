/*
 * Wraps a NamedParameterJdbcTemplate for inserts, batch updates, scalar lookups and row queries.
 * Every query and update method logs the statement and its arguments on a RuntimeException and
 * rethrows it unchanged, either directly or through the overload it delegates to, so callers still
 * see Spring's exception. The shorter find overloads chain down to the paginated one with -1 skip
 * and max and, for map rows, a ColumnMapRowMapper. The template must be set before any call.
 */
package com.valvobex.platform.dao;

import com.valvobex.platform.util.Detect;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

/**
 * jdbc实现
 */
public class JdbcDataAccessObject extends Detect {
	private static Logger log = LoggerFactory.getLogger(JdbcDataAccessObject.class);

	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Assumes the template's underlying operations object is a JdbcTemplate; any other
	 * implementation fails this cast with ClassCastException.
	 */
	public JdbcTemplate getJdbcTemplate() {
		return (JdbcTemplate) getNamedParameterJdbcTemplate().getJdbcOperations();
	}

	/**
	 * Returns the affected row count from the template's update.
	 */
	public int create(String namedStatement, Map<String, Object> parameters) {
		try {
			return getNamedParameterJdbcTemplate().update(namedStatement, parameters);
		} catch (RuntimeException e) {
			log.error("namedStatement=" + namedStatement + ", parameters=" + parameters, e);
			throw e;
		}
	}

	/**
	 * Returns one update count per SqlParameterSource, in order; the log records only the batch
	 * size, not the values.
	 */
	public int[] batchUpdate(String namedStatement, SqlParameterSource[] parameters) {
		try {
			return getNamedParameterJdbcTemplate().batchUpdate(namedStatement, parameters);
		} catch (RuntimeException e) {
			log.error("namedStatement=" + namedStatement + ", batch size=" + parameters.length, e);
			throw e;
		}
	}

	/**
	 * A query that returns no row surfaces as a Spring data access exception, which is logged and
	 * rethrown like any other.
	 */
	public int findInt(String namedStatement, Map<String, Object> parameters) {
		try {
			return getNamedParameterJdbcTemplate().queryForInt(namedStatement, parameters);
		} catch (RuntimeException e) {
			log.error("namedStatement=" + namedStatement + ", parameters=" + parameters, e);
			throw e;
		}
	}

	public long findLong(String namedStatement, Map<String, Object> parameters) {
		try {
			return getNamedParameterJdbcTemplate().queryForLong(namedStatement, parameters);
		} catch (RuntimeException e) {
			log.error("namedStatement=" + namedStatement + ", parameters=" + parameters, e);
			throw e;
		}
	}

	/**
	 * Runs the full query and hands the list to firstOf, so every matching row is mapped before
	 * firstOf chooses the result.
	 */
	public <T> T findOne(String namedStatement, Map<String, Object> parameters, RowMapper<T> rowMapper) {
		try {
			List<T> items = getNamedParameterJdbcTemplate().query(namedStatement, parameters, rowMapper);
			return firstOf(items);
		} catch (RuntimeException e) {
			log.error("namedStatement=" + namedStatement + ", parameters=" + parameters + ", rowMapper=" + rowMapper,
					e);
			throw e;
		}
	}

	public Map<String, Object> findOne(String namedStatement, Map<String, Object> parameters) {
		try {
			// The map resolves to the Object overload, which wraps it in a MapSqlParameterSource;
			// the empty Ordering gives a null order clause, and the bounds are the raw -1 values.
			List<Map<String, Object>> items = find(namedStatement, parameters, new Ordering());
			return firstOf(items);
		} catch (RuntimeException e) {
			log.error("namedStatement=" + namedStatement + ", parameters=" + parameters, e);
			throw e;
		}
	}

	public <T> List<T> find(String namedStatement, Map<String, Object> parameters, RowMapper<T> rowMapper) {
		try {
			return getNamedParameterJdbcTemplate().query(namedStatement, parameters, rowMapper);
		} catch (RuntimeException e) {
			log.error("namedStatement=" + namedStatement + ", parameters=" + parameters + ", rowMapper=" + rowMapper,
					e);
			throw e;
		}
	}

	public <T> List<T> find(String namedStatement, SqlParameterSource sqlParameterSource, int skipResult, int maxResult,
			Ordering ordering, RowMapper<T> rowMapper) {
		try {
			// The caller's source is replaced by the wrapper, so once wrapping succeeds the log
			// below prints the wrapper rather than the original.
			sqlParameterSource = new PaginationSqlParameterSource(sqlParameterSource, ordering, skipResult, maxResult);
			return getNamedParameterJdbcTemplate().query(namedStatement, sqlParameterSource, rowMapper);
		} catch (RuntimeException e) {
			log.error("namedStatement=" + namedStatement + ", sqlParameterSource=" + sqlParameterSource
					+ ", skipResult=" + skipResult + ", maxResult=" + maxResult + ", ordering=" + ordering
					+ ", rowMapper=" + rowMapper, e);
			throw e;
		}
	}

	public <T> List<T> find(String namedStatement, Map<String, Object> parameters, int skipResult, int maxResult,
			Ordering ordering, RowMapper<T> rowMapper) {
		try {
			// Same as the overload above, but wraps a plain map.
			SqlParameterSource sqlParameterSource = new PaginationSqlParameterSource(parameters, ordering, skipResult,
					maxResult);
			return getNamedParameterJdbcTemplate().query(namedStatement, sqlParameterSource, rowMapper);
		} catch (RuntimeException e) {
			log.error("namedStatement=" + namedStatement + ", parameters=" + parameters + ", skipResult=" + skipResult
					+ ", maxResult=" + maxResult + ", ordering=" + ordering + ", rowMapper=" + rowMapper, e);
			throw e;
		}
	}

	public <T> List<T> find(String namedStatement, SqlParameterSource sqlParameterSource, Ordering ordering,
			RowMapper<T> rowMapper) {
		return find(namedStatement, sqlParameterSource, DataAccessObjectConst.RAW_SKIP_RESULT,
				DataAccessObjectConst.RAW_MAX_RESULT, ordering, rowMapper);
	}

	public List<Map<String, Object>> find(String namedStatement, SqlParameterSource sqlParameterSource,
			Ordering ordering) {
		// ColumnMapRowMapper returns each row as a map keyed by column label.
		return find(namedStatement, sqlParameterSource, ordering, new ColumnMapRowMapper());
	}

	public List<Map<String, Object>> find(String namedStatement, Object parameter, Ordering ordering) {
		// A null parameter becomes a null SqlParameterSource and is passed on as such.
		return find(namedStatement, DataAccessObjectUtil.safeSqlParameterSource(parameter), ordering);
	}

	public NamedParameterJdbcTemplate getNamedParameterJdbcTemplate() {
		return namedParameterJdbcTemplate;
	}

	public void setNamedParameterJdbcTemplate(NamedParameterJdbcTemplate namedParameterJdbcTemplate) {
		this.namedParameterJdbcTemplate = namedParameterJdbcTemplate;
	}

}
