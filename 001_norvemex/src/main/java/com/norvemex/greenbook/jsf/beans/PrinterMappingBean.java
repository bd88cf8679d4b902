/*
 * Edits printer settings: per-machine billing printer mappings and a single barcode printer,
 * stored as system parameters through ConfigurationService. The printer list is read once per bean
 * instance from the print services, init copies the current settings into editable fields, and
 * each save writes one parameter type and then re-runs init on the shared SystemParameter.
 */
package com.norvemex.greenbook.jsf.beans;

import com.norvemex.greenbook.business.ConfigurationService;
import com.norvemex.greenbook.common.SystemParameter;
import com.norvemex.greenbook.common.SystemParameterMapping;
import com.norvemex.greenbook.common.SystemParameterType;

import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.print.PrintService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("view")
public class PrinterMappingBean extends GreenBookAbstractBean {

	private static final long serialVersionUID = 544156601871891461L;

	@Autowired
	private SystemParameter systemParameter;

	@Autowired
	private ConfigurationService service;

	private List<SystemParameterMapping> sales;
	private String barcodeService;

	private PrintService[] printers;

	public PrinterMappingBean() {
		// Looked up in the constructor, so printers added to the server later show only in a new
		// view.
		this.printers = PrinterJob.lookupPrintServices();
	}

	@Override
	@PostConstruct
	public void init() {
		// A new list receives the mappings, so rows added on the page stay out of
		// SystemParameter's own list until saved; a null result leaves it empty.
		this.sales = new ArrayList<SystemParameterMapping>();
		List<SystemParameterMapping> list = systemParameter
				.getParameterMappings(SystemParameterType.PRINTER_BILLING);
		this.barcodeService = systemParameter.getParameter(SystemParameterType.PRINTER_BARCODE);
		if (list != null) {
			this.sales.addAll(list);
		}
	}

	public void addSalesMapping() {
		// Appends a blank row for the page to fill; nothing is stored until saveSalesMapping runs.
		this.sales.add(new SystemParameterMapping());
	}

	public void saveSalesMapping() {
		Map<SystemParameterType, List<SystemParameterMapping>> map = new HashMap<SystemParameterType, List<SystemParameterMapping>>();
		// The whole list is written under PRINTER_BILLING, including any rows still left blank.
		map.put(SystemParameterType.PRINTER_BILLING, this.sales);
		this.service.saveSystemParameters(map);
		this.systemParameter.init();
	}
	
	public void saveBarcoderService() {
		Map<SystemParameterType, List<SystemParameterMapping>> map = new HashMap<SystemParameterType, List<SystemParameterMapping>>();
		List<SystemParameterMapping> list = new ArrayList<SystemParameterMapping>();
		SystemParameterMapping mapping = new SystemParameterMapping();
		mapping.setValue(this.barcodeService);
		// The barcode printer is stored as one mapping whose parameter is "DEFAULT" and whose
		// value is the selected service name.
		mapping.setParameter("DEFAULT");
		list.add(mapping);
		map.put(SystemParameterType.PRINTER_BARCODE, list);
		this.service.saveSystemParameters(map);
		// init on the shared SystemParameter runs only after the save has returned.
		this.systemParameter.init();
	}

	public List<SystemParameterMapping> getSales() {
		return sales;
	}

	public void setSales(List<SystemParameterMapping> sales) {
		this.sales = sales;
	}

	public PrintService[] getPrinters() {
		return printers;
	}

	public void setPrinters(PrintService[] printers) {
		this.printers = printers;
	}

	public SystemParameter getSystemParameter() {
		return systemParameter;
	}

	public void setSystemParameter(SystemParameter systemParameter) {
		this.systemParameter = systemParameter;
	}

	public ConfigurationService getService() {
		return service;
	}

	public void setService(ConfigurationService service) {
		this.service = service;
	}

	public String getBarcodeService() {
		return barcodeService;
	}

	public void setBarcodeService(String barcodeService) {
		this.barcodeService = barcodeService;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
