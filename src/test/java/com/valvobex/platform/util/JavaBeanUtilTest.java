/*
 * Checks JavaBeanUtil's conversions between beans and maps, lists of each, and rows of values
 * paired with property names, using the City bean.
 */
package com.valvobex.platform.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class JavaBeanUtilTest {

	public static class City {
		private Integer id;
		private String name;

		public City() {
		}

		City(Integer id, String name) {
			this.id = id;
			this.name = name;
		}

		public Integer getId() {
			return id;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	@Test
	public void beanToMapAndBack() throws Exception {
		Map map = JavaBeanUtil.convert2Map(new City(1, null));
		assertEquals(2, map.size());
		assertEquals(1, map.get("id"));
		// A null property becomes an empty string in the map.
		assertEquals("", map.get("name"));
		map.put("name", "Oslo");
		map.put("id", "not a number");
		City city = JavaBeanUtil.convert2Bean(map, City.class);
		// A value that cannot become an Integer leaves id null rather than failing the conversion.
		assertNull(city.getId());
		assertEquals("Oslo", city.getName());
	}

	@Test
	public void listsOfBeansAndMaps() throws Exception {
		List<City> cities = Arrays.asList(new City(1, "Oslo"), new City(2, "Lima"));
		List<Map> maps = JavaBeanUtil.convert2Maps(cities);
		assertEquals("Lima", maps.get(1).get("name"));
		// Passing the class explicitly gives the same maps.
		assertEquals(maps, JavaBeanUtil.convert2Maps(cities, City.class));
		List<City> back = JavaBeanUtil.convert2Beans(maps, City.class);
		assertEquals(Integer.valueOf(2), back.get(1).getId());
		// An empty list gives null rather than an empty list, and a null class also gives null.
		assertNull(JavaBeanUtil.convert2Maps(new ArrayList()));
		assertNull(JavaBeanUtil.convert2Beans(maps, null));
	}

	@Test
	public void rowsToMapsByPropertyName() {
		String[] properties = { "id", "name" };
		List<HashMap<String, Object>> maps = JavaBeanUtil.convert2Map(properties,
				Arrays.asList(new Object[] { 1, "Oslo" }, new Object[] { 2, "Lima" }));
		assertEquals("Lima", maps.get(1).get("name"));
		// One row shorter than the property names makes the whole result null.
		assertNull(JavaBeanUtil.convert2Map(properties, Arrays.asList(new Object[] { 1, "Oslo" }, new Object[] { 2 })));
	}
}
