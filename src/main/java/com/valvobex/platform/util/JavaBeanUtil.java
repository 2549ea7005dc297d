/*
 * Copies JavaBean properties into maps keyed by property name and back again, using java.beans
 * introspection to find getters and setters. It also zips rows of Object[] with an array of names
 * into maps. Bean-to-map methods read every property that has a getter, except class, and store
 * null values as empty strings, so a round trip does not restore nulls. Map-to-bean methods create
 * each bean through its no-argument constructor and set only the properties present as map keys.
 */
package com.valvobex.platform.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * bean与map的转换   bean与list<map>的转换
 */
@SuppressWarnings({"rawtypes","unchecked"})
public class JavaBeanUtil extends Detect{
	
	private static Logger LOGGER=LoggerFactory.getLogger(JavaBeanUtil.class);
	
	/**
	 *单个实体转换成Map对象 
	 */
	public static <T> Map convert2Map(T bean) throws IntrospectionException,
			IllegalAccessException, InvocationTargetException {

		// getBeanInfo includes inherited properties, and getClass() comes from Object, which is
		// why the property named class is skipped below.
		BeanInfo beanInfo = Introspector.getBeanInfo(bean.getClass());
		PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();

		if (descriptors == null) {
			return null;
		}

		Map map = new HashMap();
		int len = descriptors.length;
		PropertyDescriptor descriptor = null;
		String fieldName = null;
		Object fieldValue = null;
		for (int i = 0; i < len; i++) {
			descriptor = descriptors[i];
			fieldName = descriptor.getName();
			if (!"class".equals(fieldName) && null != descriptor.getReadMethod()) {
				fieldValue = descriptor.getReadMethod().invoke(bean);
				// Null property values are stored as "", so these maps never hold null values.
				// Properties without a getter are left out.
				map.put(fieldName, fieldValue == null ? ""
						: fieldValue);
			}
		}
		return map;
	}

	/**
	 * 实体集合转换成list<Map>对象
	 */
	public static List<Map> convert2Maps(List beans) throws IntrospectionException {

		if(notEmpty(beans)){
			// Property descriptors are taken from the first bean's class and applied to every
			// element, so all elements are expected to share that class.
			Class<?> claze = beans.get(0).getClass();
			return convert2Maps(beans, claze);
		}
		return null;
	}
	/**
	 * 实体集合转换成list<Map>对象
	 */
	public static <T> List<Map> convert2Maps(List<T> beans, Class<T> claze) throws IntrospectionException {
		
		if(notEmpty(beans) && (claze != null)){
			
			BeanInfo beanInfo = Introspector.getBeanInfo(claze);
			PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();
			if (descriptors == null) {
				return null;
			}

			List<Map> maps = new ArrayList<Map>(beans.size());
			Map map = null;
			// A failure while reading any property of any bean makes the whole call log the
			// message and return null, discarding maps already built.
			try {
				int len = beans.size();
				int field_len = descriptors.length;
				PropertyDescriptor descriptor = null;
				String fieldName = null;
				Object fieldValue = null;
				Object bean = null;
				for (int i = 0; i < len; i++) {
					bean = beans.get(i);
					map = new HashMap();
					for (int j = 0; j < field_len; j++) {
						descriptor = descriptors[j];
						fieldName = descriptor.getName();
						if (!"class".equals(fieldName) && null != descriptor.getReadMethod()) {
							fieldValue = descriptor.getReadMethod().invoke(bean);
							map.put(fieldName, fieldValue == null ? "" : fieldValue);
						}
					}
					maps.add(map);
				}
				return maps;
			} catch (Exception e) {
				LOGGER.error("JavaBeanUtil.convert2Maps failed, the message is " + e.getMessage());
				return null;
			}
		}
		return null;
	}
	
	/**
	 * map集合转换成泛型实体对象
	 * @param map
	 * @param claze
	 * @return
	 * @throws IntrospectionException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws InvocationTargetException
	 */
	public static <T> T convert2Bean(Map map, Class<T> claze) throws IntrospectionException,  
        IllegalAccessException, InstantiationException, InvocationTargetException { 
		
		if(claze == null){
			return null;
		}
		
		BeanInfo beanInfo = Introspector.getBeanInfo(claze);
		// The class needs an accessible no-argument constructor; otherwise newInstance throws
		// before any property is set.
		T entity = claze.newInstance();
		PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();
		
		PropertyDescriptor descriptor = null;
		String fieldName = null;
		Object fieldValue = null;
		int len = descriptors.length;
		for (int i = 0; i < len; i++) {
			descriptor = descriptors[i];
			fieldName = descriptor.getName();
			// Only keys that match a property name are copied, and the map value is passed to the
			// setter as is. A value of the wrong type, or a property with no setter, fails inside
			// the try and is logged. That property keeps its constructed value while the rest are
			// still set.
			if(map.containsKey(fieldName)){
			    try {
			        fieldValue = map.get(fieldName);
			        descriptor.getWriteMethod().invoke(entity, fieldValue);
			    } catch (Exception e) {
			    	LOGGER.error("JavaBeanUtil.convert2Bean failed,the message is " + e.getMessage());
			    }
			}
		}
		return entity;
    }
	 
	/**
	 * 从List<map>中转换为实体对象集合
	 * @param maps
	 * @param claze
	 * @return
	 * @throws IntrospectionException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws InvocationTargetException
	 */
	public static <T> List<T> convert2Beans(List<Map> maps, Class<T> claze) 
		throws IntrospectionException, IllegalAccessException, InstantiationException, InvocationTargetException{
		// Descriptors are looked up once and reused for every map. Each map gets its own fresh
		// instance, and failures on single properties are handled as in convert2Bean.
		if(notEmpty(maps) && claze != null) {
			int len = maps.size();
			List<T> entities = new ArrayList<T>(len);
			BeanInfo beanInfo = Introspector.getBeanInfo(claze);
			T entity = null;
			PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();
			PropertyDescriptor descriptor = null;
			String fieldName = null;
			Object fieldValue = null;
			Map map = null;
			int field_len = descriptors.length;
			for (int i = 0; i < len; i++) {
				entity = claze.newInstance();
				map = maps.get(i);
				for (int j = 0; j < field_len; j++) {
					descriptor = descriptors[j];
					fieldName = descriptor.getName();
					if(map.containsKey(fieldName)){
					    try {
					        fieldValue = map.get(fieldName);
					        descriptor.getWriteMethod().invoke(entity, fieldValue);
					    } catch (Exception e) {
					    	LOGGER.error("JavaBeanUtil.convert2Bean failed,the message is " + e.getMessage());
					    }
					}
				}
				entities.add(entity);
			}
			return entities;
		}
		return null;
	}

	/**
	 * 将List<Object[]>按要求转换成 List<map>
	 * @param properties  字段名
	 * @param beans List<Object[]>
	 * @return
	 */
	public static List<HashMap<String,Object>> convert2Map(String[] properties, List<Object[]> beans) {
		List<HashMap<String,Object>> maps = new ArrayList<HashMap<String, Object>>();
		int length = properties.length;
		for(int i=0;i<beans.size();i++){
			// Rows are matched to names by position: names {"id","name"} and row {7,"Tom"} give
			// {id=7, name=Tom}. A single row of the wrong length makes the whole call return null,
			// dropping rows already converted.
			if(beans.get(i).length != length){
				LOGGER.error("JavaBeanUtil.convert2Map failed."
						+ "  At least one bean does not match the dimension of keys.");	
				return null;
			}
			HashMap<String,Object> map = new HashMap<String, Object>();
			Object[] bean = beans.get(i);
			for(int j=0;j<length;j++){
				map.put(properties[j], bean[j]);
			}
			maps.add(map);
		}
		return maps;
	}	
}
