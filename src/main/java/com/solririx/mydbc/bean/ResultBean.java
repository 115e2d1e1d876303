/*
 * Holds query results as lists keyed by each statement's list attribute.
 */
package com.solririx.mydbc.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultBean {
	private Map<String,List> lists=new HashMap<String,List>();

	public List getListResult(String name) {
		return lists.get(name);
	}

	public Object getListFirstResult(String name) {
		List list=lists.get(name);
		// Null both when no list has this name and when the list is empty.
		return list==null||list.isEmpty()?null:list.get(0);
	}

	public void setListResult(String name,List list) {
		lists.put(name,list);
	}
}
