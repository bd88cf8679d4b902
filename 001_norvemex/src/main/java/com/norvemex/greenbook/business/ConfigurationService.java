/*
 * Configuration service that wraps bill-print settings and system-parameter reads and writes in
 * transactions around PersistenceService. It also lists the method names that bill print layouts
 * can refer to as expressions.
 */
package com.norvemex.greenbook.business;

import com.norvemex.greenbook.common.SystemParameterMapping;
import com.norvemex.greenbook.common.SystemParameterType;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillItemData;
import com.norvemex.greenbook.data.SalesBillPrintConfigData;
import com.norvemex.greenbook.data.SalesBillTaxDetailData;
import com.norvemex.greenbook.persistence.PersistenceService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "configurationService")
public class ConfigurationService {
	
	@Autowired
	private PersistenceService dao;
	
	@Transactional
    public void saveSalesBillPrintConfig(SalesBillPrintConfigData data){
		dao.saveSalesBillPrintConfig(data);
	}

	@Transactional
    public SalesBillPrintConfigData findSalesBillPrintConfig(){
		return dao.findSalesBillPrintConfig();
	}
	
	@Transactional
	public Map<SystemParameterType, List<SystemParameterMapping>> findAllSystemParameters() {
		return dao.findAllSystemParameters();
	}
	
	@Transactional
	public void saveSystemParameters(Map<SystemParameterType, List<SystemParameterMapping>> map) {
		dao.saveSystemParameters(map);
	}
	
	/**
	 * Gathers every declared zero-argument method name of the sales bill, bill item and tax detail
	 * classes, with a row of equals signs between the groups. Private and non-getter methods are
	 * included, inherited ones are not, and the order within a group is whatever reflection
	 * returns.
	 */
	public List<String> getSalesBillExpressions(){
		List<String> list = new ArrayList<>();
		for(Method m : SalesBillData.class.getDeclaredMethods()) {
			if(m.getParameterCount()==0) list.add(m.getName());
		}
		list.add("=================");
		for(Method m : SalesBillItemData.class.getDeclaredMethods()) {
			if(m.getParameterCount()==0) list.add(m.getName());
		}
		list.add("=================");
		for(Method m : SalesBillTaxDetailData.class.getDeclaredMethods()) {
			if(m.getParameterCount()==0) list.add(m.getName());
		}
		return list;
	}
}
