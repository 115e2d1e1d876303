<%@ page contentType="text/html;charset=UTF-8" import="java.util.List,com.solririx.common.dictionary.DictionaryBean"%>
<%@ taglib prefix="d" uri="/WEB-INF/dic.tld"%>
<p>${sessionScope.user_name}</p>
<p><a href="dispatch?operation=DictionaryReloadAction_of_commonSystem">Reload dictionaries</a>
<a href="dispatch?operation=DictionaryTypeReloadAction_of_commonSystem">Reload dictionary types</a></p>
<p><d:dic dicId="${param.dicId}"/></p>
<d:dic typeCode="${param.typeCode}" cacheName="dics"/>
<ul>
<% List<DictionaryBean> dics=(List<DictionaryBean>)request.getAttribute("dics");
if(dics!=null)for(DictionaryBean dic:dics){ %>
	<li><%=dic.getDicCode()%> <%=dic.getDicName()%></li>
<% } %>
</ul>
