/*
 * Builds an SQL ORDER BY list from one primary column with a direction, plus any columns added
 * through addAsc and addDesc, with or without a table alias. The primary column is upper-cased
 * unless useAttrCodeFlag is 1; added columns are written exactly as given.
 */
package com.valvobex.platform.dao;

import com.valvobex.platform.util.Detect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Ordering extends Detect implements Serializable {
	private static final long serialVersionUID = -2598741343117668277L;

	public static final String ASC = "asc";
	public static final String DESC = "desc";

	private String name;
	private int useAttrCodeFlag;
	/**
	 * Applies only to name; defaults to asc and is not checked against ASC or DESC.
	 */
	private String type = ASC;
	private List<String> orders;

	public Ordering() {
	}

	public Ordering(String _name) {
		setName(_name);
	}

	public Ordering(String _name, String _type) {
		setName(_name);
		setType(_type);
	}

	public Ordering addAsc(String _name) {
		add(_name, ASC);
		return this;
	}

	public Ordering addDesc(String _name) {
		add(_name, DESC);
		return this;
	}

	private Ordering add(String _name, String _type) {
		if (null == orders) {
			orders = new ArrayList<String>();
		}

		// Stored already joined as "column direction", so orderClause appends it verbatim.
		orders.add(_name + " " + _type);
		return this;
	}

	/**
	 * Null when there is no name and nothing was added. Example: name createTime with
	 * addDesc("id") gives "CREATETIME asc,id desc".
	 */
	public String orderClause() {
		if (!notEmpty(name) && null == orders) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		if (notEmpty(name)) {
			if (1 == useAttrCodeFlag) {
				sb.append(name).append(" ").append(type);
			} else {
				sb.append(name.toUpperCase()).append(" ").append(type);
			}
		}
		if (null != orders) {
			// A comma is needed only when the primary column was written first.
			if (notEmpty(name)) {
				sb.append(",");
			}
			for (int i = 0; i < orders.size(); i++) {
				if (i > 0) {
					sb.append(",");
				}
				sb.append(orders.get(i));
			}
		}
		return sb.toString();
	}

	/**
	 * Same as orderClause() but puts prefix and a dot before every column: prefix t gives
	 * "t.CREATETIME asc,t.id desc".
	 */
	public String orderClause(String prefix) {
		if (!notEmpty(name) && null == orders) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		if (notEmpty(name)) {
			if (1 == useAttrCodeFlag) {
				sb.append(prefix).append(".").append(name).append(" ").append(type);
			} else {
				sb.append(prefix).append(".").append(name.toUpperCase()).append(" ").append(type);
			}
		}
		if (null != orders) {
			if (notEmpty(name)) {
				sb.append(",");
			}
			for (int i = 0; i < orders.size(); i++) {
				if (i > 0) {
					sb.append(",");
				}
				sb.append(prefix).append(".").append(orders.get(i));
			}
		}
		return sb.toString();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getUseAttrCodeFlag() {
		return useAttrCodeFlag;
	}

	public void setUseAttrCodeFlag(int useAttrCodeFlag) {
		this.useAttrCodeFlag = useAttrCodeFlag;
	}

}
