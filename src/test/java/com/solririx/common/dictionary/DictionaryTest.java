/*
 * Checks dictionary lookups, the dictionary tag and the reload operations against seeded tables.
 * setUp clears both tables, inserts two types and three entries, then reloads the repository, so
 * each test starts from the same data.
 */
package com.solririx.common.dictionary;

import static org.junit.Assert.*;

import com.solririx.common.Db;
import com.solririx.common.Web;
import com.solririx.privilege.user.UserBean;

import consts.SysConsts;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

public class DictionaryTest {
	@Before
	public void setUp() throws Exception{
		Db.exec("delete from sys_dictionary");
		Db.exec("delete from sys_dictionary_type");
		Db.exec("insert into sys_dictionary_type values(?,?,?),(?,?,?)","t1","sex","Sex","t2","color","Color");
		Db.exec("insert into sys_dictionary values(?,?,?,?,?),(?,?,?,?,?),(?,?,?,?,?)","d1","t1","m","Male",2,"d2","t1","f","Female",1,"d3","t2","r","Red",1);
		// The reload makes the repository see the new rows; the last test shows that rows inserted
		// later stay unknown until a reload.
		new DicRepository().reload();
	}

	@Test
	public void lookups(){
		List<DictionaryBean> sex=DicRepository.getDictionarysByTypeCode("sex");
		assertEquals(2,sex.size());
		// Male is inserted first, with order 2, and Female with order 1, yet the test expects
		// Female first.
		assertEquals("Female",sex.get(0).getDicName());
		assertEquals("Male",sex.get(1).getDicName());
		new DicRepository().reload();
		// The list fetched before the reload keeps two entries, so a reload must not add into a
		// list already handed out; appending would give four.
		assertEquals(2,sex.size());
		assertEquals("d3",DicRepository.getDictionary("color","r").getDicId());
		assertEquals("Male",DicRepository.getDictionaryName("d1"));
		assertEquals("Male",DicRepository.getDictionaryName("sex","d1"));
		assertEquals("color",DicRepository.getDictionaryTypeCode("t2"));
		// Code m and entry d1 both belong to type sex, so these lookups under color give null.
		assertNull(DicRepository.getDictionary("color","m"));
		assertNull(DicRepository.getDictionaryName("color","d1"));
		assertNull(DicRepository.getDictionaryName("none"));
		assertNull(DicRepository.getDictionarysByTypeCode("none"));
	}

	@Test
	public void tagPrintsNameAndCaches() throws Exception{
		MockPageContext page=new MockPageContext();
		DicTag tag=new DicTag();
		tag.setPageContext(page);
		tag.setDicId("d1");
		// With a dicId, the tag prints that entry's name to the page output.
		tag.doStartTag();
		assertEquals("Male",((MockHttpServletResponse)page.getResponse()).getContentAsString());
		// dicId is cleared so the next call takes the typeCode path and stores the type's list in
		// session scope under the type code.
		tag.setDicId(null);
		tag.setTypeCode("sex");
		tag.setScope("session");
		tag.doStartTag();
		assertEquals(DicRepository.getDictionarysByTypeCode("sex"),page.getSession().getAttribute("sex"));
		tag.setDicCode("m");
		tag.setScope(null);
		// With a dicCode and no scope, the single entry is stored under its code in request scope.
		tag.doStartTag();
		assertEquals("d1",((DictionaryBean)page.getRequest().getAttribute("m")).getDicId());
	}

	@Test
	public void reloadOperationsPickUpNewRows() throws Exception{
		String[] operations={"DictionaryReloadAction_of_commonSystem","DictionaryTypeReloadAction_of_commonSystem"};
		for(int i=0;i<operations.length;i++){
			// The row goes straight into the table, so its name stays unknown until the operation
			// runs.
			Db.exec("insert into sys_dictionary values(?,?,?,?,?)","n"+i,"t2","n"+i,"New"+i,5);
			assertNull(DicRepository.getDictionaryName("n"+i));
			MockHttpServletRequest request=new MockHttpServletRequest("GET","/dispatch");
			request.addParameter(SysConsts.OPERATION,operations[i]);
			// A USER_BEAN in the session gets the request past the auth filter.
			request.getSession().setAttribute(SysConsts.USER_BEAN,new UserBean());
			assertEquals("/list.jsp",Web.run(request).getForwardedUrl());
			assertEquals("New"+i,DicRepository.getDictionaryName("n"+i));
		}
	}
}
