/*
 * Holds one dictionary type: its id, which entries carry as typeId, and its code.
 */
package com.solririx.common.dictionarytype;

public class DictionaryTypeBean {
	private String typeId;
	private String typeCode;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
}
