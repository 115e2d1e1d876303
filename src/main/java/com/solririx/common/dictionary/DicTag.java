/*
 * JSP tag that prints a dictionary name and caches dictionary data for the page. With dicId set it
 * prints the name of that entry, or the raw value when no name is found. With typeCode alone it
 * stores that type's entry list. With both typeCode and dicCode it stores the single matching
 * entry. Either is stored under cacheName or a default key, in the given scope or request scope.
 */
package com.solririx.common.dictionary;

import com.solririx.taglibs.html.BaseHtmlTag;

import java.util.List;

import javax.servlet.jsp.JspException;

public class DicTag extends BaseHtmlTag {
	private String dicId;
	private String dicCode ;
	private String typeCode ;
	private String cacheName ;
	private String scope ;
	
	public int doStartTag() throws JspException {
		if(!isNull(getDicId())){
			// dicId is first used as a key; when that key resolves to null, the literal dicId is
			// taken as the id.
			Object obj=getValueByKey(getDicId());
			if(obj==null){
				obj=getDicId();
			}
			String dicName=DicRepository.getDictionaryName((String)obj);
			// An empty or missing name leaves the id itself to be printed, so an unknown id still
			// renders.
			if(dicName!=null&&!"".equals(dicName)){
				obj=dicName;
			}
			print(obj.toString());
		}
		// Only typeCode set caches the list; only dicCode set caches nothing.
		if(isNull(getDicCode())||isNull(getTypeCode())){
			if(!isNull(getTypeCode())){
				List<DictionaryBean> dictionarys=DicRepository.getDictionarysByTypeCode(getTypeCode());
				if(dictionarys!=null){
					String cacheName=this.getCacheName(); 
					if(isNull(cacheName))cacheName=getTypeCode();
					String scope=this.getScope(); 
					if(isNull(scope))scope="request";
					else scope=scope.trim();
					cacheParameter(cacheName,dictionarys,scope);		
					}
			}
		}else{
			DictionaryBean dictionary=DicRepository.getDictionary(getTypeCode(),getDicCode());
			if(dictionary==null){
			}else{
				String cacheName=this.getCacheName(); 
				// Here the default key is the dicCode, not the type code.
				if(isNull(cacheName))cacheName=getDicCode();
				String scope=this.getScope(); 
				if(isNull(scope))scope="request";
				else scope=scope.trim();
				cacheParameter(cacheName,dictionary,scope);
				}
		}		
			
		return EVAL_BODY_INCLUDE;
	}
	
	
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	public String getDicId() {
		return dicId;
	}

	public void setDicId(String dicId) {
		this.dicId = dicId;
	}
	
	public String getDicCode() {
		return dicCode;
	}

	public void setDicCode(String dicCode) {
		this.dicCode = dicCode;
	}




	public String getScope() {
		return scope;
	}


	public void setScope(String scope) {
		this.scope = scope;
	}
	
	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getCacheName() {
		return cacheName;
	}

	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}
	
}
