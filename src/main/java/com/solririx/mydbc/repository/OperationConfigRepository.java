/*
 * Loads every operation element of /operations.xml from the classpath once, when the class is
 * initialized, and serves the elements by their name attribute.
 */
package com.solririx.mydbc.repository;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OperationConfigRepository {
	private static Map<String,Element> operations=new HashMap<String,Element>();
	static{
		try{
			NodeList list=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(OperationConfigRepository.class.getResourceAsStream("/operations.xml")).getElementsByTagName("operation");
			for(int i=0;i<list.getLength();i++){
				Element operation=(Element)list.item(i);
				// When a name repeats, the last element wins.
				operations.put(operation.getAttribute("name"),operation);
			}
		}catch(Exception e){
			// A missing or malformed file fails class initialization; later uses of the class then
			// throw NoClassDefFoundError.
			throw new ExceptionInInitializerError(e);
		}
	}

	public static Element getOperationConfig(String name){
		return operations.get(name);
	}
}
