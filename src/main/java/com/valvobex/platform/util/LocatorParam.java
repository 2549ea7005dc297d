/*
 * Holds a chain of key segments as a singly linked list and derives lookup keys from it. add fills
 * the head first, then appends each further segment at the tail by walking next recursively.
 * buildPossibleEntryKey yields one cumulative key per non-empty segment, from shortest to longest.
 * Because the class is Serializable and each node holds its next, the whole chain is serialized
 * along with the head.
 */
package com.valvobex.platform.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocatorParam implements Serializable {
	
	private static final long serialVersionUID = 1916709457943860000L;

	public static final String ENTRY_KEY_SEPERATOR = ".";

	private String entryKey;

	private LocatorParam next;

	public LocatorParam() {

	}

	public LocatorParam(String _entryKey) {
		setEntryKey(_entryKey);
	}

	/**
	 * 添加定位参数
	 * 
	 * @param _entryKey
	 */
	public LocatorParam add(String _entryKey) {
		// An empty head takes the key itself, so new LocatorParam().add("100") and new
		// LocatorParam("100") give the same one-node chain.
		if (null == entryKey) {
			setEntryKey(_entryKey);
		} else {
			if (null != next) {
				next.add(_entryKey);
			} else {
				setNext(new LocatorParam(_entryKey));
			}
		}
		return this;
	}
	
	/**
	 * 添加定位参数
	 * 
	 * @param _entryKey
	 */
	public LocatorParam add(long _entryKey) {
		return add(String.valueOf(_entryKey));
	}

	/**
	 * 沿链表逐级拼接各节点的entryKey(以separator分隔),生成所有可能的键. <br>
	 * 如链表为 100 -> *Log, 则得到 100 与 100.*Log.
	 * 
	 * @param suffix
	 *            附加在每个键之后的后缀,允许传入null
	 * @param separator
	 *            分隔符,为空时使用.
	 * @return
	 */
	public List<String> buildPossibleEntryKey(String suffix, String separator) {
		String sp = Detect.notEmpty(separator) ? separator : ENTRY_KEY_SEPERATOR;
		List<String> entryKeys = new ArrayList<String>();

		String entryKey = null;
		String entryKeyPrefix = "";
		// Each non-empty segment extends the running prefix. With chain 100 -> *Log and suffix
		// "tpl" the result is [100.tpl, 100.*Log.tpl], because the suffix is added to each output
		// key but never to the prefix.
		for (LocatorParam tmpLocatorParam = this; null != tmpLocatorParam; tmpLocatorParam = tmpLocatorParam.getNext()) {
			entryKey = tmpLocatorParam.getEntryKey();
			if (Detect.notEmpty(entryKey)) {
				if (Detect.notEmpty(entryKeyPrefix)) {
					entryKey = entryKeyPrefix + sp + entryKey;
				}

				if (Detect.notEmpty(suffix)) {
					entryKeys.add(entryKey + sp + suffix);
				} else {
					entryKeys.add(entryKey);
				}

				entryKeyPrefix = entryKey;
			}
		}

		return entryKeys;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (LocatorParam temp = this; null != temp; temp = temp.getNext()) {
			if (Detect.notEmpty(temp.getEntryKey())) {
				buffer.append(temp.getEntryKey());
			}
			// The separator here is always ".", and it goes after every node that has a successor,
			// even when that node's key is empty.
			if (null != temp.getNext()) {
				buffer.append(ENTRY_KEY_SEPERATOR);
			}
		}
		return buffer.toString();
	}

	public String getEntryKey() {
		return entryKey;
	}

	public void setEntryKey(String entryKey) {
		this.entryKey = entryKey;
	}

	public LocatorParam getNext() {
		return next;
	}

	public void setNext(LocatorParam next) {
		this.next = next;
	}

	public static void main(String[] args) {
		LocatorParam param = new LocatorParam();
		param.add("100");
		param.add("*Log");

		List<String> possibleTemplatePath = param.buildPossibleEntryKey(null, null);
		if (Detect.notEmpty(possibleTemplatePath)) {
			// Printing in reverse lists the most specific key first.
			for (int i = possibleTemplatePath.size() - 1; i >= 0; i--) {
				System.out.println(possibleTemplatePath.get(i));
			}
		}
	}

}
