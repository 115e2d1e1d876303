package com.solririx.common.dictionary;

import static org.junit.Assert.*;

import com.solririx.common.Db;
import com.solririx.common.dictionarytype.DictionaryTypeBusiness;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class DictionaryTest {
	@Before
	public void setUp() throws Exception{
		Db.exec("delete from sys_dictionary");
		Db.exec("delete from sys_dictionary_type");
		Db.exec("insert into sys_dictionary_type values(?,?,?),(?,?,?)","t1","sex","Sex","t2","color","Color");
		Db.exec("insert into sys_dictionary values(?,?,?,?,?),(?,?,?,?,?),(?,?,?,?,?)","d1","t1","m","Male",2,"d2","t1","f","Female",1,"d3","t2","r","Red",1);
		new DicRepository().reload();
	}

	@Test
	public void lookups(){
		List<DictionaryBean> sex=DicRepository.getDictionarysByTypeCode("sex");
		assertEquals(2,sex.size());
		assertEquals("Female",sex.get(0).getDicName());
		assertEquals("Male",sex.get(1).getDicName());
		assertEquals("d3",DicRepository.getDictionary("color","r").getDicId());
		assertEquals("Male",DicRepository.getDictionaryName("d1"));
		assertEquals("Male",DicRepository.getDictionaryName("sex","d1"));
		assertEquals("color",DicRepository.getDictionaryTypeCode("t2"));
		assertNull(DicRepository.getDictionary("color","m"));
		assertNull(DicRepository.getDictionaryName("color","d1"));
		assertNull(DicRepository.getDictionaryName("none"));
		assertNull(DicRepository.getDictionarysByTypeCode("none"));
	}

	@Test
	public void reloadPicksUpNewRows() throws Exception{
		Db.exec("insert into sys_dictionary values(?,?,?,?,?)","d4","t2","g","Green",2);
		assertNull(DicRepository.getDictionaryName("d4"));
		new DictionaryBusiness().reloadDicrectory();
		assertEquals("Green",DicRepository.getDictionaryName("d4"));
		Db.exec("insert into sys_dictionary values(?,?,?,?,?)","d5","t2","b","Blue",3);
		new DictionaryTypeBusiness().reloadDicrectory();
		assertEquals("Blue",DicRepository.getDictionaryName("d5"));
	}
}
