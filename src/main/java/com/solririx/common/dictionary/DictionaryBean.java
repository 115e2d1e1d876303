/*
 * Holds one dictionary entry: its id, the id of its type, its code, its display name and its
 * order.
 */
package com.solririx.common.dictionary;

public class DictionaryBean {
	private String dicId;
	private String typeId;
	private String dicCode;
	private String dicName;
	/**
	 * A primitive int, so a null column value cannot be set through setOrder by reflection.
	 */
	private int order;

	public String getDicId() {
		return dicId;
	}

	public void setDicId(String dicId) {
		this.dicId = dicId;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getDicCode() {
		return dicCode;
	}

	public void setDicCode(String dicCode) {
		this.dicCode = dicCode;
	}

	public String getDicName() {
		return dicName;
	}

	public void setDicName(String dicName) {
		this.dicName = dicName;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
