/*
 * Spring REST endpoints for billing. Each handler takes a JSON body or the servlet request, fills
 * in defaults or the client's host name, and hands the work to BillingService. PrintingService and
 * ConfigurationService are used only to print a sales bill. The three save endpoints are
 * synchronized, so on this controller instance only one of them runs at a time. Any exception
 * leaving a handler reaches exceptionHandler, which logs it and returns its message as the
 * response body.
 */
package com.norvemex.greenbook.websvc.endpoint;

import com.norvemex.greenbook.InventeonLogFactory;
import com.norvemex.greenbook.business.BillingService;
import com.norvemex.greenbook.business.ConfigurationService;
import com.norvemex.greenbook.business.PrintingService;
import com.norvemex.greenbook.data.BillFilterData;
import com.norvemex.greenbook.data.GreenBookAbstractData;
import com.norvemex.greenbook.data.PrintRequestData;
import com.norvemex.greenbook.data.PurchaseBillData;
import com.norvemex.greenbook.data.PurchaseFilterData;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillPrintConfigData;
import com.norvemex.greenbook.data.SalesFilterData;
import com.norvemex.greenbook.data.SalesSummaryData;
import com.norvemex.greenbook.data.TempBillingData;
import com.norvemex.greenbook.data.TempBillingDetailsData;
import com.norvemex.greenbook.exceptions.DataNotFoundException;
import com.inventeon.framework.utils.InventeonDateUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class BillingController {
	private static final Logger log = InventeonLogFactory.getLogger();
	
	@Autowired
	private BillingService service;
	
	@Autowired
	private PrintingService printService;

	@Autowired
	private ConfigurationService configService;

	@RequestMapping(value="/insertTempBillSequence",method=RequestMethod.POST,headers="Accept=application/json")
	public void insertTempBillSequence(@RequestBody TempBillingData data) {
		try{
		service.insertTempBillSequence(data);
		}
		catch(Exception e) {
			// exceptionHandler logs it and answers with its message
			throw e;
		}
	}
	
	/**
	 * Missing dates are filled in on the filter object itself before the query. With neither date
	 * given, the range runs from the start of today to the end of today; a given dateFrom with no
	 * dateTo runs up to the end of today.
	 */
	@RequestMapping(value="/findFailedBills",method=RequestMethod.POST,headers="Accept=application/json")
	public List<TempBillingData> findFailedBills(@RequestBody SalesFilterData filter) {
		try{
			if(filter.getDateFrom()==null)
			filter.setDateFrom(InventeonDateUtils.getStartOfDay());
			if(filter.getDateTo() == null)
			filter.setDateTo(InventeonDateUtils.getEndOfDay());
		return service.findFailedBills(filter);
		}
		catch(Exception e) {
			// exceptionHandler logs it and answers with its message
			throw e;
		}
	}
	
	@RequestMapping(value="/findFailedBillDetails",method=RequestMethod.POST,headers="Accept=application/json")
	public List<TempBillingDetailsData> findFailedBillDetails(@RequestBody BillFilterData filter) {
		try{
		return service.findFailedBillDetails(filter);
		}
		catch(Exception e) {
			// exceptionHandler logs it and answers with its message
			throw e;
		}
	}

	/**
	 * Synchronized on this controller, so it also waits for any purchase-bill save in progress.
	 */
	@RequestMapping(value = "/saveSalesBill", method = RequestMethod.POST, headers = "Accept=application/json")
	public synchronized long saveSalesBill(@RequestBody SalesBillData data, HttpServletRequest request) {
		try {
			// getByName on the numeric remote address only parses it; the reverse lookup happens
			// in getHostName, which returns the address text itself when no name is found. The
			// counter id is therefore the client's host name or its IP.
			InetAddress address = InetAddress.getByName(request.getRemoteAddr());
			data.setCounterId(address.getHostName());
		} catch (Exception e) {
			log.error(e);
		}
	    return service.saveSalesBill(data);
	}

	/**
	 * Reloads the stored bill by salesId instead of using the client's copy, reads the current
	 * print configuration, and stamps the caller's host name as systemName. It then sends all
	 * three to PrintingService and returns nothing on success.
	 */
	@RequestMapping(value = "/printSalesBill", method = RequestMethod.POST, headers = "Accept=application/json")
	public void printSalesBill(@RequestBody PrintRequestData data, HttpServletRequest request) throws Exception {
		log.debug(data);
		BillFilterData filter = new BillFilterData();
		filter.setBillNumber(data.getSalesId());
		SalesBillData salesBillData = service.findBillDetails(filter);
		// An unknown salesId ends here, and exceptionHandler answers with the text Bill Not Found.
		if(salesBillData == null)
			throw new DataNotFoundException("Bill Not Found.");

		log.info(salesBillData.toString());
		SalesBillPrintConfigData configData = configService.findSalesBillPrintConfig();
		// Unlike in saveSalesBill, a failure resolving the address is not caught here, so it stops
		// the print.
		InetAddress address = InetAddress.getByName(request.getRemoteAddr());
		log.info("remotehoset: "+request.getRemoteHost());
		log.info("hostaddres"+address.getHostAddress());
		data.setSystemName(address.getHostName());
		printService.printSalesBill(data, salesBillData, configData.getBillPrintConigData());
	}

	/**
	 * The lookup endpoints below pass the filter body straight to BillingService and return its
	 * result unchanged.
	 */
	@RequestMapping(value = "/findSalesBillwise", method = RequestMethod.POST, headers = "Accept=application/json")
	public List<SalesBillData> findSalesBillwise(@RequestBody SalesFilterData filterData) {
		return service.findSalesBillwise(filterData);
	}

	@RequestMapping(value = "/findBillDetails", method = RequestMethod.POST, headers = "Accept=application/json")
	public SalesBillData findBillDetails(@RequestBody BillFilterData filterData) {
		return service.findBillDetails(filterData);
	}
	
	@RequestMapping(value = "/findPurchaseBillDetails", method = RequestMethod.POST, headers = "Accept=application/json")
	public PurchaseBillData findPurchaseBillDetails(@RequestBody PurchaseFilterData filter) {
		return service.findPurchaseBillDetails(filter);
	}
	@RequestMapping(value = "/findPurchaseBillsForHSNUpdation", method = RequestMethod.POST, headers = "Accept=application/json")
	public List<PurchaseBillData> findPurchaseBillsForHSNUpdation(@RequestBody PurchaseFilterData filter) {
		log.debug(filter);
		return service.findPurchaseBillsForHSNUpdation(filter);
	}
	

	@RequestMapping(value = "/findSalesPerDay", method = RequestMethod.POST, headers = "Accept=application/json")
	public List<SalesSummaryData> findSalesPerDay(@RequestBody SalesFilterData filter) {
		return service.findSalesPerDay(filter);
	}
	
	@RequestMapping(value = "/findInvoiceBill", method = RequestMethod.POST, headers = "Accept=application/json")
	public PurchaseBillData findInvoiceBill(@RequestBody PurchaseFilterData filter) {
		return service.findInvoiceBill(filter);
	}

	/**
	 * Both purchase save endpoints call savePurchaseBillOnly with true as the second argument.
	 * This one passes false as the third, while savePurchaseBillAndRate passes true.
	 */
	@RequestMapping(value = "/savePurchaseBillOnly", method = RequestMethod.POST, headers = "Accept=application/json")
	public synchronized Long savePurchaseBillOnly(@RequestBody PurchaseBillData data) {
	    return service.savePurchaseBillOnly(data,true,false);
	}
		
	@RequestMapping(value = "/savePurchaseBillAndRate", method = RequestMethod.POST, headers = "Accept=application/json")
	public synchronized Long savePurchaseBillAndRate(@RequestBody PurchaseBillData data) {
	return service.savePurchaseBillOnly(data,true,true);
	}

	/**
	 * Diagnostic GET endpoint that logs the caller's address, host names, and the User-Agent, VIA
	 * and X-FORWARDED-FOR headers, then every header name and value. It returns nothing to the
	 * client.
	 */
	@RequestMapping(value="/test",method = RequestMethod.GET)
	public void test(HttpServletRequest request) {
		try {
			InetAddress address = InetAddress.getByName(request.getRemoteAddr());
			log.info(GreenBookAbstractData.toStringFormat(address));
			log.info(address.getHostName());
			log.info(address.getCanonicalHostName());

			log.info(request.getHeader("User-Agent"));
			log.info("VIA"+request.getHeader("VIA"));
			log.info("FORWARDED"+request.getHeader("X-FORWARDED-FOR"));
			Map<String,String> result = new HashMap<>();

			Enumeration<String> headerNames =request.getHeaderNames();
			while(headerNames.hasMoreElements()) {
				String key = headerNames.nextElement();
				String value = request.getHeader(key);
				log.info(key+" ------------- "+value);

				result.put(key,value);
			}

			return ;
		} catch (UnknownHostException e) {
			log.error(e);
		}
	}
	/**
	 * Serves only this controller's handlers. When the exception has no message, the client gets
	 * Unknown error ! instead of null.
	 */
	@ExceptionHandler({Exception.class})
	public String exceptionHandler(Exception ex) {
		log.error(ex);
		if(ex.getMessage() == null)
			return "Unknown error !";
		return ex.getMessage();
	}
}
