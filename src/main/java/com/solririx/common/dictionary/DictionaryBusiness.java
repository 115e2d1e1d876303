/*
 * Exposes a reload of the shared dictionary cache as a business action; it rebuilds
 * DicRepository's maps and returns null.
 */
package com.solririx.common.dictionary;

import com.abcer.log.Logger;
import com.solririx.business.AbstractBusinessExecutor;

public class DictionaryBusiness extends AbstractBusinessExecutor {
	private static Logger log=Logger.getLogger();
	
	public String reloadDicrectory(){	
		DicRepository dicRep=new DicRepository();
		dicRep.reload();
		return null;
		
	}

}
