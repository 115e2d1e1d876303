/*
 * Caches dictionary entries in memory, grouped by type code, and answers lookups from that cache.
 * reload runs one database operation that returns both type rows and entry rows. It fills a
 * type-id to type-code map first, then files each entry under the code of its type id. Each static
 * lookup that misses its key calls reload, so a miss costs a full reload from the database. Both
 * maps are static and shared, and every lookup synchronizes on the class, the same lock reload
 * takes.
 */
package com.solririx.common.dictionary;

import com.abcer.log.Logger;
import com.solririx.business.AbstractBusinessExecutor;
import com.solririx.common.dictionarytype.DictionaryTypeBean;
import com.solririx.mydbc.bean.ResultBean;
import com.solririx.mydbc.repository.OperationConfigRepository;

import consts.PropKey;
import consts.SysConsts;
import consts.SysLogInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tools.tool;

public class DicRepository extends AbstractBusinessExecutor {
	private static Logger log=Logger.getLogger();
	/**
	 * Keyed by type code, not type id; lists are created only inside reload.
	 */
	private static Map<String,List<DictionaryBean>> dictionarMaps=new HashMap<String,List<DictionaryBean>>();
	/**
	 * Type id to type code, filled before entries so reload can resolve each entry's type id.
	 */
	private static Map<String,String> dictionarTypeMaps=new HashMap<String,String>();
	
	/**
	 * Returns null when the id is still absent after a reload.
	 */
	public static synchronized String getDictionaryTypeCode(String typeId){
		String code=dictionarTypeMaps.get(typeId);
		if(code==null){
			DicRepository p=new DicRepository();
			p.reload();
			code=dictionarTypeMaps.get(typeId);
		}
		return code;
	}
	
	
	public static synchronized List<DictionaryBean> getDictionarysByTypeCode(String typeCode){
		List<DictionaryBean> dictionarys=dictionarMaps.get(typeCode);
		if(dictionarys==null){
			DicRepository p=new DicRepository();
			p.reload();
			dictionarys=dictionarMaps.get(typeCode);
		}
		// Sorts the cached list in place by its order property before copying, so later readers of
		// the cache see the sorted order too.
		tool.sortList(dictionarys, "order", false);
		
		// The copy lets callers add or remove items without changing the cache, but the beans in
		// it are the cached instances.
		return dictionarys==null?null:new ArrayList<DictionaryBean>(dictionarys);
	}
	
	public static synchronized DictionaryBean getDictionary(String typeCode,String dicCode){
		List<DictionaryBean> dictionarys=dictionarMaps.get(typeCode);
		if(dictionarys==null){
			DicRepository p=new DicRepository();
			p.reload();
			dictionarys=dictionarMaps.get(typeCode);
		}
		if(dictionarys==null)return null;
		DictionaryBean bean=null;
		int size=dictionarys.size();
		// Linear scan by dicCode; if codes repeat within a type, the first one in list order wins.
		for(int i=0;i<size;i++){
			bean=dictionarys.get(i);
			if(bean.getDicCode().equals(dicCode)){
				return bean;
			}
		}
		return null;
	}
	
	public static synchronized DictionaryBean getDictionaryBean(String dicId){
		// Unlike the other lookups, this reloads only when the whole cache is empty; an unknown id
		// then costs a scan of every type's list but no reload.
		if(dictionarMaps.isEmpty()){
			DicRepository p=new DicRepository();
			p.reload();
		}
		List<DictionaryBean> dictionarys=null;	
		DictionaryBean bean=null;
		Iterator<String> it=dictionarMaps.keySet().iterator();
		String key=null;
		int size=0;
		while(it.hasNext()){
			key=it.next();
			dictionarys=dictionarMaps.get(key);
			size=dictionarys.size();
			for(int i=0;i<size;i++){
				bean=dictionarys.get(i);
				if(bean.getDicId().equals(dicId)){
					return bean;
				}
			}
		}
		return null;
	}
	
	public static synchronized DictionaryBean getDictionaryBean(String typeCode,String dicId){
		// Reloads when the type code is absent, then reads the map again; a type still absent
		// after that yields null.
		if(dictionarMaps.get(typeCode)==null){
			DicRepository p=new DicRepository();
			p.reload();
		}
		List<DictionaryBean> dictionarys=dictionarMaps.get(typeCode);
		if(dictionarys==null)return null;
		DictionaryBean bean=null;
		int size=dictionarys.size();
		for(int i=0;i<size;i++){
			bean=dictionarys.get(i);
			if(bean.getDicId().equals(dicId)){
				return bean;
			}
		}
		return null;
	}
	
	/**
	 * Not synchronized itself; the class lock is taken inside getDictionaryBean.
	 */
	public static String getDictionaryName(String dicId){
		DictionaryBean bean=getDictionaryBean(dicId);
		return bean==null?null:bean.getDicName();
	}
	public static String getDictionaryName(String typeCode,String dicId){
		DictionaryBean bean=getDictionaryBean(typeCode,dicId);
		return bean==null?null:bean.getDicName();
	}
	
	public void clear(){
		// Empties each cached list before dropping the maps, so any list reference still held from
		// the map is emptied too; copies returned by getDictionarysByTypeCode are unaffected.
		if(!dictionarMaps.isEmpty()){
			List<DictionaryBean> dictionarys=null;
			Iterator<String> it=dictionarMaps.keySet().iterator();
			String key=null;
			while(it.hasNext()){
				key=it.next();
				dictionarys=dictionarMaps.get(key);
				dictionarys.clear();
			}
			dictionarMaps.clear();
			dictionarMaps=new HashMap<String,List<DictionaryBean>>();
		}	
		dictionarTypeMaps.clear();
		dictionarTypeMaps=new HashMap<String,String>();
	}
	
	public void reload(){
		// Holds the same class lock as the static lookups, so no lookup reads the maps while they
		// are being rebuilt. Lookups call reload while already holding this lock, which works
		// because Java monitors are reentrant.
		synchronized(DicRepository.class){
			clear();
			// Runs the configured load operation with empty parameters; its result carries the
			// type list and the entry list.
			ResultBean resultBean=dbOperator(OperationConfigRepository.getOperationConfig(PropKey.DICTIONARY_LOAD_OPERATION), new HashMap(), false);
			List<DictionaryTypeBean> dictionaryTypes=(List<DictionaryTypeBean>)resultBean.getListResult(PropKey.DICTIONARY_TYPE_LIST);
			DictionaryTypeBean dictionaryType=null;
			if(dictionaryTypes!=null){
				int size=dictionaryTypes.size();
				for(int i=0;i<size;i++){
					dictionaryType=dictionaryTypes.get(i);
					// A repeated type id keeps the last code read.
					dictionarTypeMaps.put(dictionaryType.getTypeId(), dictionaryType.getTypeCode());
				}
			}else{
				// With no type list the type map stays empty, so every entry below is skipped.
				log.info(SysLogInfo.DICTIONARY_LOAD_FAILURE_OR_NULL);
			}
		
			List<DictionaryBean> dictionarys=(List<DictionaryBean>)resultBean.getListResult(SysConsts.LIST);
			if(dictionarys!=null){
				DictionaryBean dictionary=null;
				String typeCode=null;
				List<DictionaryBean> dictionars=null;
				int size=dictionarys.size();
				for(int i=0;i<size;i++){
					dictionary=dictionarys.get(i);
					String typeId=dictionary.getTypeId();
					typeCode=dictionarTypeMaps.get(typeId);
					// An entry whose type id has no loaded type is logged and skipped, so no
					// lookup can reach it.
					if(typeCode==null){
						log.info(SysLogInfo.DICTIONARY_LOAD_NOT_FIND_DIC);
						continue;
					}
					// The first entry of a type creates its list; entries keep database order
					// until getDictionarysByTypeCode sorts them.
					dictionars=dictionarMaps.get(typeCode);
					if(dictionars==null){
						dictionars=new ArrayList<DictionaryBean>();
						dictionars.add(dictionary);
						dictionarMaps.put(typeCode, dictionars);
					}else{
						dictionars.add(dictionary);
					}
				}
			}else{
				log.info(SysLogInfo.DICTIONARY_LOAD_FAILURE_OR_NULL);
			}

		}
	}

	public static void main(String[] args) {
		// Prints the name for a fixed id, or null when no entry has it; an empty cache is loaded
		// from the database first.
		System.out.println(getDictionaryName("ANAKNNMAJKECKMKLOLGPKNHLKNGJHJNGPOKJAKPKEGFIAMKGCKAPMOBFCACLEHCB"));
	}
	
	

}
