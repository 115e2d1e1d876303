/*
 * Runs the SQL statements of a configured operation and maps query rows into beans. doDBOperate
 * looks up the operation element and passes it to dbOperator. dbOperator opens one connection,
 * binds each #name# placeholder to a value found by getValue and stores each query's rows, built
 * by toBeans, in a ResultBean. The request field must be set before any call that resolves values
 * from the request.
 */
package com.solririx.business;

import com.abcer.log.Logger;
import com.solririx.mydbc.bean.ResultBean;
import com.solririx.mydbc.repository.OperationConfigRepository;

import consts.PropKey;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class AbstractBusinessExecutor {
	private static Logger log=Logger.getLogger();
	/**
	 * Group 1 is the word between the hashes, e.g. #userId# yields userId.
	 */
	private static final Pattern PARAM=Pattern.compile("#(\\w+)#");
	private HttpServletRequest request;
	private ResultBean resultBean;

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public ResultBean getResultBean() {
		return resultBean;
	}

	public void setResultBean(ResultBean resultBean) {
		this.resultBean = resultBean;
	}

	public ResultBean doDBOperate(String operationName){
		// An empty map means every placeholder is resolved from request or session attributes.
		return dbOperator(OperationConfigRepository.getOperationConfig(operationName),new HashMap(),true);
	}

	public ResultBean dbOperator(Element config,Map params,boolean fromRequest){
		ResultBean result=new ResultBean();
		try(Connection conn=DriverManager.getConnection(PropKey.JDBC_URL,PropKey.JDBC_USER,PropKey.JDBC_PASSWORD)){
			NodeList sqls=config.getElementsByTagName("sql");
			for(int i=0;i<sqls.getLength();i++){
				Element sql=(Element)sqls.item(i);
				Matcher m=PARAM.matcher(sql.getTextContent());
				List<Object> values=new ArrayList<Object>();
				while(m.find()){
					values.add(getValue(m.group(1),params,fromRequest));
				}
				// replaceAll resets the matcher, so the find loop above does not disturb it; e.g.
				// a=#x# and b=#y# becomes a=? and b=? with the values of x and y bound at 1 and 2.
				PreparedStatement ps=conn.prepareStatement(m.replaceAll("?"));
				for(int j=0;j<values.size();j++){
					ps.setObject(j+1,values.get(j));
				}
				// Only statements that yield a result set are stored, under their list attribute;
				// updates leave no entry, and a later statement with the same list name replaces
				// an earlier one.
				if(ps.execute()){
					result.setListResult(sql.getAttribute("list"),toBeans(ps.getResultSet(),Class.forName(sql.getAttribute("class"))));
				}
			}
			return result;
		}catch(Exception e){
			log.info(e.toString());
			return null;
		}
	}

	/**
	 * Lookup order is the explicit map, then request attributes, then session attributes; request
	 * parameters are never read. getSession() creates a session when there is none.
	 */
	private Object getValue(String name,Map params,boolean fromRequest){
		Object value=params.get(name);
		if(value==null&&fromRequest){
			value=request.getAttribute(name);
			if(value==null){
				value=request.getSession().getAttribute(name);
			}
		}
		return value;
	}

	private List toBeans(ResultSet rs,Class type) throws Exception{
		Map<String,PropertyDescriptor> props=new HashMap<String,PropertyDescriptor>();
		for(PropertyDescriptor p:Introspector.getBeanInfo(type).getPropertyDescriptors()){
			props.put(p.getName().toLowerCase(),p);
		}
		ResultSetMetaData md=rs.getMetaData();
		List beans=new ArrayList();
		while(rs.next()){
			Object bean=type.newInstance();
			for(int i=1;i<=md.getColumnCount();i++){
				// Underscores are dropped and case ignored, so column DIC_NAME matches property
				// dicName; the class property inherited from Object has no setter and is skipped.
				PropertyDescriptor p=props.get(md.getColumnLabel(i).replace("_","").toLowerCase());
				if(p!=null&&p.getWriteMethod()!=null){
					p.getWriteMethod().invoke(bean,rs.getObject(i));
				}
			}
			beans.add(bean);
		}
		return beans;
	}
}
