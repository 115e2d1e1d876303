/*
 * Business executor that holds only a logger and an empty main method, adding no operations of its
 * own.
 */
package com.solririx.common.datasource;

import com.abcer.log.Logger;
import com.solririx.business.AbstractBusinessExecutor;

public class DatasourceBusiness extends AbstractBusinessExecutor {
	private static Logger log=Logger.getLogger();

	public static void main(String[] args) {
	}

}
