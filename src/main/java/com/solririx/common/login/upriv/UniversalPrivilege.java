/*
 * Reports whether the universal privilege feature is switched on: true only when the configured
 * flag, trimmed, equals ComConsts.TRUE ignoring case, and false otherwise, including when the flag
 * is null.
 */
package com.solririx.common.login.upriv;

import consts.ComConsts;
import consts.PropKey;

public class UniversalPrivilege {

	public static boolean isUseUniversalPrivilege() {
		String value= PropKey.IS_USE_UNIVERAL_PRIVILEGE;
		if(value!=null && !ComConsts.FALSE.equalsIgnoreCase(value.trim())) {
			return ComConsts.TRUE.equalsIgnoreCase(value.trim());
		}
		return false;
	}
	
	public void beforeLogin() {
		
	}
	public void afterLogin() {
		
	}
	public static void main(String args[]){
		
	}
}
