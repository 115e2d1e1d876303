/*
 * Sorts bean lists by a named property and formats the current time.
 */
package tools;

import java.beans.PropertyDescriptor;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class tool {

	public static void sortList(List list,String property,boolean desc){
		if(list==null)return;
		// Each comparison builds a new PropertyDescriptor, which needs both a getter and a setter;
		// a property lacking either makes the sort throw IllegalArgumentException.
		Comparator<Object> c=Comparator.comparing(bean->(Comparable)getProperty(bean,property));
		list.sort(desc?c.reversed():c);
	}

	private static Object getProperty(Object bean,String property){
		try{
			return new PropertyDescriptor(property,bean.getClass()).getReadMethod().invoke(bean);
		}catch(Exception e){
			throw new IllegalArgumentException(property,e);
		}
	}

	public static class DateUtil {
		public static String getFormatDate(String pattern){
			// A new formatter on each call, using the default time zone and locale.
			return new SimpleDateFormat(pattern).format(new Date());
		}
	}
}
