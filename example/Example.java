/*
 * Runs the library's main pieces one after another and prints each result: a two-tier cache over
 * memcached, a JDBC data access object over an in-memory H2 database, a paged query whose bounds
 * and order are bound by a parameter source, and an exception turned into an HTTP response. The
 * memcached client is shut down in a finally block, so the connection is released even when a
 * cache call throws. If a cache call does throw, the exception still propagates and the database
 * part does not run.
 */
import com.valvobex.platform.cache.impl.CacheServiceImpl;
import com.valvobex.platform.dao.JdbcDataAccessObject;
import com.valvobex.platform.dao.Ordering;
import com.valvobex.platform.dao.Pagination;
import com.valvobex.platform.dao.PaginationSqlParameterSource;
import com.valvobex.platform.exception.ApplicationExceptionEntity;
import com.valvobex.platform.exception.ValidateException;
import com.valvobex.platform.exception.handler.ApplicationExceptionMapper;
import com.valvobex.platform.util.CriteriaParamUtil;

import java.net.InetSocketAddress;
import java.util.Map;

import javax.ws.rs.core.Response;

import net.spy.memcached.MemcachedClient;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * A caller's part of the library: the two-tier cache, JDBC access with paging, and an error
 * response. Memcached is read from -Dmemcached.host and -Dmemcached.port (127.0.0.1:11211).
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// Integer.getInteger falls back to 11211 when the property is absent or not a number.
		MemcachedClient client = new MemcachedClient(new InetSocketAddress(
				System.getProperty("memcached.host", "127.0.0.1"), Integer.getInteger("memcached.port", 11211)));
		try {
			CacheServiceImpl cache = new CacheServiceImpl();
			cache.setMemcachedClient(client);
			cache.setNameSpace("EXAMPLE");
			// Expiry is passed as text; the cache tests also pass a time of day here.
			cache.setExpiredTime("600");
			// Called after every setter, the same order the cache tests' helper uses.
			cache.initialize();
			System.out.println("cache put: " + cache.put("greeting", "hello"));
			System.out.println("cache get: " + cache.get("greeting"));
			System.out.println("cache remove: " + cache.remove("greeting"));
			// The tests expect null here, since remove clears both tiers.
			System.out.println("cache get after remove: " + cache.get("greeting"));
		} finally {
			client.shutdown();
		}

		JdbcDataAccessObject dao = new JdbcDataAccessObject();
		dao.setNamedParameterJdbcTemplate(new NamedParameterJdbcTemplate(
				new DriverManagerDataSource("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1", "sa", "")));
		dao.create("CREATE TABLE city (id INT PRIMARY KEY, name VARCHAR(40))", null);
		String[] names = { "Oslo", "Lima", "Cairo", "Quito", "Hanoi" };
		SqlParameterSource[] rows = new SqlParameterSource[names.length];
		for (int i = 0; i < names.length; i++) {
			// Ids follow array order: Oslo 1, Lima 2, Cairo 3, Quito 4, Hanoi 5.
			rows[i] = new MapSqlParameterSource("id", i + 1).addValue("name", names[i]);
		}
		dao.batchUpdate("INSERT INTO city (id, name) VALUES (:id, :name)", rows);
		System.out.println("rows: " + dao.findInt("SELECT COUNT(*) FROM city", null));
		// A positive value with a null map yields a new map holding id=2, so this finds Lima.
		System.out.println("row 2: " + dao.findOne("SELECT id, name FROM city WHERE id = :id",
				CriteriaParamUtil.appendCriteriaPositive(2, "id", null)));

		Ordering ordering = new Ordering("name");
		Pagination<Map<String, Object>> page = new Pagination<Map<String, Object>>();
		// The parameter source binds _skipResult as start and _maxResult as start plus size, so
		// here 1 and 3.
		page.setStart(1);
		page.setSize(2);
		Map<String, Object> criteria = CriteriaParamUtil.appendCriteriaPositive(1, "minId", null);
		// Ordering("name") renders as "NAME asc". Rows with id > 1, ranked by name, are Cairo 1,
		// Hanoi 2, Lima 3 and Quito 4. The bounds rn > 1 and rn <= 3 keep Hanoi and Lima. The
		// order clause is concatenated into the SQL rather than bound as a parameter.
		System.out.println("page by " + ordering.orderClause() + ": " + dao.getNamedParameterJdbcTemplate().queryForList(
				"SELECT id, name FROM (SELECT id, name, ROW_NUMBER() OVER (ORDER BY " + ordering.orderClause()
						+ ") rn FROM city WHERE id > :minId) WHERE rn > :_skipResult AND rn <= :_maxResult ORDER BY rn",
				new PaginationSqlParameterSource(criteria, ordering, page)));

		// The handler tests expect status 500, code E001, the VALIDATE type, and the bundle's E001
		// text formatted with "name".
		Response response = new ApplicationExceptionMapper().toResponse(new ValidateException("E001",
				new Object[] { "name" }));
		ApplicationExceptionEntity entity = (ApplicationExceptionEntity) response.getEntity();
		System.out.println("error response: " + response.getStatus() + " " + entity.getErrorCode() + " "
				+ entity.getErrorType() + " " + entity.getMessage());
	}

}
