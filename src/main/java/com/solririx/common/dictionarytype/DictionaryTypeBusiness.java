/*
 * Business action that reloads the same shared DicRepository cache as DictionaryBusiness and
 * returns null, plus an empty main method.
 */
package com.solririx.common.dictionarytype;

import com.solririx.business.AbstractBusinessExecutor;
import com.solririx.common.dictionary.DicRepository;

public class DictionaryTypeBusiness extends AbstractBusinessExecutor {
	
	public String reloadDicrectory(){
		DicRepository dicRep=new DicRepository();
		dicRep.reload();
		return null;
	}
	public static void main(String[] args) {
		
	}

}
