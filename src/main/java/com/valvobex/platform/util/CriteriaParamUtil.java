package com.valvobex.platform.util;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: 条件参数Map构建工具类
 */
public class CriteriaParamUtil extends Detect {
	
	/**
	 * 大于
	 */
	public static final String great_than = " >";
	
	/**
	 * 小于
	 */
	public static final String less_than = " < ";
	
	/**
	 * 大于等于
	 */
	public static final String great_or_equal_than = " >= ";
	
	/**
	 * 小于等于
	 */
	public static final String less_or_equal__than = " <=";
	
	/**
	 * 不等于
	 */
	public static final String not_equal = " <> ";
	
	/**
	 * IN
	 */
	public static final String in = " IN ";
	
	/**
	 * NOT IN
	 */
	public static final String nin = " NOT IN ";
	
	private static Map<String, Object> parameters(Map<String, Object> parameters) {
		if (null == parameters) {
			parameters = new HashMap<String, Object>();
		}
		return parameters;
	}
	
	/**
	 * 添加查询参数.<br>
	 * 向Map中添加键值对,该键值对中的值必须为正长整型才能添加进Map,否则将被略过
	 * @param value 查询条件的值
	 * @param attributeName 查询条件键名
	 * @param parameters 查询条件Map
	 * @return 最终的查询参数Map.该MAP对象中包括先前旧有的查询条件以及本次方法添加的查询条件
	 */
	public static Map<String, Object> appendCriteriaPositive(
			long value, String attributeName, Map<String, Object> parameters) {
		if (isPositive(value)) {
			parameters = parameters(parameters);
			parameters.put(attributeName, value);
		}
		return parameters;
	}
	
	/**
	 * 添加查询参数.<br>
	 * 向Map中添加键值对,该键值对中的值必须为正整型才能添加进Map,否则将被略过
	 * @param value 查询条件的值
	 * @param attributeName 查询条件键名
	 * @param parameters 查询条件Map
	 * @return 最终的查询参数Map.该Map对象中包括先前旧有的查询条件以及本次方法添加的查询条件
	 */
	public static Map<String, Object> appendCriteriaPositive(
			int value, String attributeName, Map<String, Object> parameters) {
		if (isPositive(value)) {
			parameters = parameters(parameters);
			parameters.put(attributeName, value);
		}
		return parameters;
	}
	
	/**
	 * 添加查询参数.<br>
	 * 向Map中添加键值对,值为字节.
	 * @param value 查询条件的值
	 * @param attributeName 查询条件键名
	 * @param parameters 查询条件Map
	 * @return 最终的查询参数Map.该Map对象中包括先前旧有的查询条件以及本次方法添加的查询条件
	 */
	public static Map<String, Object> appendCriteria(
			byte value, String attributeName, Map<String, Object> parameters) {
		parameters = parameters(parameters);
		parameters.put(attributeName, value);
		return parameters;
	}
	
	/**
	 * 添加查询参数.<br>
	 * 向Map中添加键值对,值为长整型.
	 * @param value 查询条件的值
	 * @param attributeName 查询条件键名
	 * @param parameters 查询条件Map
	 * @return 最终的查询参数Map.该Map对象中包括先前旧有的查询条件以及本次方法添加的查询条件
	 */
	public static Map<String, Object> appendCriteria(
			long value, String attributeName, Map<String, Object> parameters) {
		parameters = parameters(parameters);
		parameters.put(attributeName, new Long(value));
		return parameters;
	}

	/**
	 * 添加查询参数.<br>
	 * 向Map中添加键值对,该键值对中的值必须为非空字符串才能添加进Map,否则将被略过.
	 * @param value 查询条件的值
	 * @param attributeName 查询条件键名
	 * @param parameters 查询条件Map
	 * @return 最终的查询参数Map.该Map对象中包括先前旧有的查询条件以及本次方法添加的查询条件
	 */
	public static Map<String, Object> appendCriteria(String value,
			String attributeName, Map<String, Object> parameters) {
		if (notEmpty(value)) {
			parameters = parameters(parameters);
			parameters.put(attributeName, value);
		}
		return parameters;
	}
	
	/**
	 * 添加查询参数.<br>
	 * 向Map中添加键值对,该键值对中的值不能为空.否则将被略过.
	 * @param value 查询条件的值
	 * @param attributeName 查询条件键名
	 * @param parameters 查询条件Map
	 * @return 最终的查询参数Map.该Map对象中包括先前旧有的查询条件以及本次方法添加的查询条件
	 */
	public static Map<String, Object> appendCriteria(
			Object value, String attributeName, Map<String, Object> parameters) {
		if (null != value) {
			parameters = parameters(parameters);
			parameters.put(attributeName, value);
		}
		return parameters;
	}
	
	/**
	 * 添加查询参数.<br>
	 * 向Map中添加键值对,该键值对中的值不能为空.否则将被略过
	 * @param value 查询条件的值
	 * @param attributeName 查询条件键名
	 * @param parameters 查询条件Map
	 * @return 最终的查询参数Map.该Map对象中包括先前旧有的查询条件以及本次方法添加的查询条件
	 */
	public static Map<String, Object> appendCriteria(
			Boolean value, String attributeName, Map<String, Object> parameters) {
		if (null != value) {
			parameters = parameters(parameters);
			parameters.put(attributeName, value);
		}
		return parameters;
	}
	
	/**
	 * 添加查询参数.<br>
	 * 向Map中添加键值对,该键值对中的值不能为空.否则将被略过
	 * @param value 查询条件的值
	 * @param attributeName 查询条件键名
	 * @param parameters 查询条件Map
	 * @return 最终的查询参数Map.该Map对象中包括先前旧有的查询条件以及本次方法添加的查询条件
	 */
	public static Map<String, Object> appendCriteria(
			Date value, String attributeName, Map<String, Object> parameters) {
		if (null != value) {
			parameters = parameters(parameters);
			parameters.put(attributeName, value);
		}
		return parameters;
	}
	
	public static Map<String, Object> appendCriteria(
			List value, String attributeName, Map<String, Object> parameters) {
		if (notEmpty(value)) {
			parameters = parameters(parameters);
			parameters.put(attributeName, value);
		}
		return parameters;
	}
	
	/**
	 * 为查询属性添加大于查询条件
	 * @param value 正在构建的查询条件及其值
	 * @param attributeName 正在构建的查询条件名
	 * @param parameters 当前查询条件Map对象
	 * @return 构建好后的查询条件Map对象
	 */
	public static Map<String, Object> appendGreatThan(
			Object value, String attributeName, Map<String, Object> parameters) {
		if (null != value) {
			parameters = parameters(parameters);
			Object valueObject = parameters.get(attributeName);
			if (null == valueObject) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put(CriteriaParamUtil.great_than, value);
				appendCriteria(item, attributeName, parameters);
			} else if (valueObject instanceof Map) {
				((Map)valueObject).put(CriteriaParamUtil.great_than, value);
			}
		}
		return parameters;
	}
	
	/**
	 * 为查询属性添加大于等于查询条件
	 * @param value 正在构建的查询条件及其值
	 * @param attributeName 正在构建的查询条件名
	 * @param parameters 当前查询条件Map对象
	 * @return 构建好后的查询条件Map对象
	 */
	public static Map<String, Object> appendGreatOrEqualThan(
			Object value, String attributeName, Map<String, Object> parameters) {
		if (null != value) {
			parameters = parameters(parameters);
			Object valueObject = parameters.get(attributeName);
			if (null == valueObject) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put(CriteriaParamUtil.great_or_equal_than, value);
				appendCriteria(item, attributeName, parameters);
			} else if (valueObject instanceof Map) {
				((Map)valueObject).put(CriteriaParamUtil.great_or_equal_than, value);
			}
		}
		return parameters;
	}
	
	/**
	 * 为查询属性添加小于等于查询条件
	 * @param value 正在构建的查询条件及其值
	 * @param attributeName 正在构建的查询条件名
	 * @param parameters 当前查询条件Map对象
	 * @return 构建好后的查询条件Map对象
	 */
	public static Map<String, Object> appendLessOrEqualThan(
			Object value, String attributeName, Map<String, Object> parameters) {
		if (null != value) {
			parameters = parameters(parameters);
			Object valueObject = parameters.get(attributeName);
			if (null == valueObject) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put(CriteriaParamUtil.less_or_equal__than, value);
				appendCriteria(item, attributeName, parameters);
			} else if (valueObject instanceof Map) {
				((Map)valueObject).put(CriteriaParamUtil.less_or_equal__than, value);
			}
		}
		return parameters;
	}
	
	/**
	 * 为查询属性添加小于查询条件
	 * @param value 正在构建的查询条件及其值
	 * @param attributeName 正在构建的查询条件名
	 * @param parameters 当前查询条件Map对象
	 * @return 构建好后的查询条件Map对象
	 */
	public static Map<String, Object> appendLess(
			Object value, String attributeName, Map<String, Object> parameters) {
		if (null != value) {
			parameters = parameters(parameters);
			Object valueObject = parameters.get(attributeName);
			if (null == valueObject) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put(CriteriaParamUtil.less_than, value);
				appendCriteria(item, attributeName, parameters);
			} else if (valueObject instanceof Map) {
				((Map)valueObject).put(CriteriaParamUtil.less_than, value);
			}
		}
		return parameters;
	}
	
	/**
	 * 为查询属性添加不等于查询条件
	 * @param value 正在构建的查询条件及其值
	 * @param attributeName 正在构建的查询条件名
	 * @param parameters 当前查询条件Map对象
	 * @return 构建好后的查询条件Map对象
	 */
	public static Map<String, Object> appendNotEqual(
			Object value, String attributeName, Map<String, Object> parameters) {
		if (null != value) {
			parameters = parameters(parameters);
			Object valueObject = parameters.get(attributeName);
			if (null == valueObject) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put(CriteriaParamUtil.not_equal, value);
				appendCriteria(item, attributeName, parameters);
			} else if (valueObject instanceof Map) {
				((Map)valueObject).put(CriteriaParamUtil.not_equal, value);
			}
		}
		return parameters;
	}
	
	/**
	 * 为查询属性添加IN查询条件
	 * @param value 正在构建的查询条件及其值
	 * @param attributeName 正在构建的查询条件名
	 * @param parameters 当前查询条件Map对象
	 * @return 构建好后的查询条件Map对象
	 */
	public static Map<String, Object> appendIn(
			Object value, String attributeName, Map<String, Object> parameters) {
		if (null != value) {
			parameters = parameters(parameters);
			Object valueObject = parameters.get(attributeName);
			if (null == valueObject) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put(CriteriaParamUtil.in, value);
				appendCriteria(item, attributeName, parameters);
			} else if (valueObject instanceof Map) {
				((Map)valueObject).put(CriteriaParamUtil.in, value);
			}
		}
		return parameters;
	}
	
	/**
	 * 为查询属性添加NOT IN查询条件
	 * @param value 正在构建的查询条件及其值
	 * @param attributeName 正在构建的查询条件名 
	 * @param parameters 当前查询条件Map对象
	 * @return 构建好后的查询条件Map对象
	 */
	public static Map<String, Object> appendNotIn(
			Object value, String attributeName, Map<String, Object> parameters) {
		if (null != value) {
			parameters = parameters(parameters);
			Object valueObject = parameters.get(attributeName);
			if (null == valueObject) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put(CriteriaParamUtil.nin, value);
				appendCriteria(item, attributeName, parameters);
			} else if (valueObject instanceof Map) {
				((Map)valueObject).put(CriteriaParamUtil.nin, value);
			}
		}
		return parameters;
	}
	
	/**
	 * 添加IS NULL条件
	 * @param attributeName 需要添加IS NULL的字段名
	 * @param parameters 查询条件Map
	 * @return 附加完IS NULL的查询条件Map
	 */
	public static Map<String, Object> appendNull(
			String attributeName, Map<String, Object> parameters) {
		parameters = parameters(parameters);
		parameters.put(attributeName, null);
		return parameters;
	}
	
}
