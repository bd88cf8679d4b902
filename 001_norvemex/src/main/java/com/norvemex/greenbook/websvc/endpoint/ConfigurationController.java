/*
 * REST endpoints that store and read the sales-bill print configuration and return the sales-bill
 * expression list, each passing straight through to ConfigurationService. findSalesBillPrintConfig
 * makes the same service call that BillingController.printSalesBill makes before printing, so what
 * that call returns is what the print uses.
 */
package com.norvemex.greenbook.websvc.endpoint;

import com.norvemex.greenbook.business.ConfigurationService;
import com.norvemex.greenbook.data.SalesBillPrintConfigData;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ConfigurationController {

	@Autowired
	private ConfigurationService service;
	
	@RequestMapping(value = "/saveSalesBillPrintConfig", method = RequestMethod.POST, headers="Accept=application/json")
	public void saveSalesBillPrintConfig(@RequestBody  SalesBillPrintConfigData data) {
		service.saveSalesBillPrintConfig(data);
	}

	/**
	 * Mapped to POST even though it takes no body.
	 */
	@RequestMapping(value = "/findSalesBillPrintConfig", method = RequestMethod.POST, headers="Accept=application/json")
	public SalesBillPrintConfigData  findSalesBillPrintConfig() {
		return service.findSalesBillPrintConfig();
	}

	@RequestMapping(value = "/getSalesBillExpressions", method = RequestMethod.POST, headers="Accept=application/json")
	public List<String> getSalesBillExpressions() {
		return service.getSalesBillExpressions();
	}
	
}
