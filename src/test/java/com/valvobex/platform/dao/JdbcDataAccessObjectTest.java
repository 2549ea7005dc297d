/*
 * Exercises JdbcDataAccessObject against a fresh in-memory H2 database for each test. Before each
 * test a five-row city table is created and batch-loaded. The tests then check updates, an int
 * count, a long sum, single-row and list finds, a paged find and the rethrowing of SQL errors.
 * NAME maps each row to its name column.
 */
package com.valvobex.platform.dao;

import static org.junit.Assert.*;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class JdbcDataAccessObjectTest {
	private static final RowMapper<String> NAME = new RowMapper<String>() {
		public String mapRow(ResultSet rs, int rowNum) throws SQLException {
			return rs.getString("name");
		}
	};

	private JdbcDataAccessObject dao;

	@Before
	public void createTable() {
		dao = new JdbcDataAccessObject();
		dao.setNamedParameterJdbcTemplate(new NamedParameterJdbcTemplate(new DriverManagerDataSource(
				"jdbc:h2:mem:dao" + System.nanoTime() + ";DB_CLOSE_DELAY=-1", "sa", "")));
		dao.create("CREATE TABLE city (id INT PRIMARY KEY, name VARCHAR(40), people BIGINT)", null);
		String[] names = { "Oslo", "Lima", "Cairo", "Quito", "Hanoi" };
		SqlParameterSource[] rows = new SqlParameterSource[names.length];
		for (int i = 0; i < names.length; i++) {
			rows[i] = new MapSqlParameterSource("id", i + 1).addValue("name", names[i]).addValue("people",
					(i + 1) * 1000000000L);
		}
		// batchUpdate returns one update count per parameter source.
		assertEquals(5, dao.batchUpdate("INSERT INTO city (id, name, people) VALUES (:id, :name, :people)", rows).length);
	}

	@Test
	public void updateCountAndFindRows() {
		Map<String, Object> oslo = DataAccessObjectUtil.onlyParameter("id", 1);
		oslo.put("name", "Bergen");
		// create also runs DML and returns the number of affected rows.
		assertEquals(1, dao.create("UPDATE city SET name = :name WHERE id = :id", oslo));
		assertEquals(5, dao.findInt("SELECT COUNT(*) FROM city", null));
		assertEquals(15000000000L, dao.findLong("SELECT SUM(people) FROM city", null));
		assertEquals("Bergen", dao.findOne("SELECT name FROM city WHERE id = :id", oslo, NAME));
		Map<String, Object> row = dao.findOne("SELECT id, name FROM city WHERE name = :name",
				DataAccessObjectUtil.onlyParameter("name", "Lima"));
		assertEquals(2, row.get("id"));
		// A query with no rows gives null rather than an exception.
		assertNull(dao.findOne("SELECT id FROM city WHERE id = :id", DataAccessObjectUtil.onlyParameter("id", 9)));
		assertEquals(Arrays.asList("Cairo", "Quito"),
				dao.find("SELECT name FROM city WHERE id IN (:ids) ORDER BY id",
						DataAccessObjectUtil.onlyParameter("ids", Arrays.asList(3, 4)), NAME));
	}

	@Test
	public void findOnePage() {
		// The two numbers bind as _skipResult=1 and _maxResult=3. Cities with id > 1, ranked by
		// name, are Cairo, Hanoi, Lima and Quito, so ranks 2 and 3 come back.
		List<String> page = dao.find("SELECT name FROM (SELECT name, ROW_NUMBER() OVER (ORDER BY name) rn FROM city"
				+ " WHERE id > :id) WHERE rn > :_skipResult AND rn <= :_maxResult ORDER BY rn",
				DataAccessObjectUtil.onlyParameter("id", 1), 1, 3, new Ordering("name"), NAME);
		assertEquals(Arrays.asList("Hanoi", "Lima"), page);
	}

	@Test(expected = DataAccessException.class)
	public void sqlErrorIsRethrown() {
		// The table town does not exist, and the failure must reach the caller as a
		// DataAccessException.
		dao.findInt("SELECT COUNT(*) FROM town", null);
	}
}
