/*
 * REST endpoints that read purchase bills and stock items through reader objects created fresh on
 * each request. Their checked IOException and ParseException are wrapped in UnhandledException.
 * Two further endpoints write test log lines and change the log level.
 */
package com.norvemex.greenbook.websvc.endpoint;

import com.norvemex.dummy.DummyItemVO;
import com.norvemex.dummy.DummyPurchaseItemReader;
import com.norvemex.dummy.DummyPurchaseReader;
import com.norvemex.dummy.DummyStockReader;
import com.norvemex.greenbook.InventeonLogFactory;
import com.norvemex.greenbook.data.BillFilterData;
import com.norvemex.greenbook.data.PurchaseBillData;
import com.norvemex.greenbook.exceptions.UnhandledException;
import com.nmdm.soware.vo.ItemFilterVO;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SowareController {
	public static final Logger LOG = InventeonLogFactory.getLogger();

	/**
	 * The bill header is read first, and its item list is loaded with the same bill number only if
	 * a header was found. An unknown bill number gives a null response body.
	 */
	@RequestMapping(value = "/findPurchaseBillDetailsSoware", method = RequestMethod.POST, headers = "Accept=application/json")
	public PurchaseBillData findPurchaseBillDetails(@RequestBody BillFilterData filter) {
		LOG.info(filter.getBillNumber());
		PurchaseBillData data = null;
		try {
			data = new DummyPurchaseReader().read(filter.getBillNumber());
			if(data!=null){
				data.setPurchaseItemsList(new DummyPurchaseItemReader().read(filter.getBillNumber()));
			}
		} catch (IOException | ParseException e) {
			LOG.error(e);
			throw new UnhandledException(e);
		}
		return data;
	}

	/**
	 * An empty ItemFilterVO is passed to the reader. The resulting list is wrapped in
	 * SResponseData, so the JSON is an object with a data field rather than a bare array.
	 */
	@RequestMapping(value = "/findAllItemsSlimDataSoware", method = RequestMethod.GET, headers = "Accept=application/json")
	public SResponseData findAllItemsSlimDataSoware() {
		List<DummyItemVO> items = null;
		SResponseData response = new SResponseData();
		ItemFilterVO filter = new ItemFilterVO();
		try {
			items = new DummyStockReader().read(filter);

		} catch (IOException | ParseException e) {
			LOG.error(e);
			throw new UnhandledException(e);
		}
		response.setData(items);
		return response;
	}

	/**
	 * Logs one line at each of info, debug, error and warn, so the log shows which of these levels
	 * the current threshold lets through.
	 */
	@RequestMapping(value = "/testlog", method = RequestMethod.GET, headers = "Accept=application/json")
	public void testlog() {
		Logger.getRootLogger();
		LOG.info("hello");
		LOG.debug("hello");
		LOG.error("hello");
		LOG.warn("hello");

	}
	
	/**
	 * Like changeLogLevel in MasterController, the level comes from a request parameter named
	 * level. Here the requested value is logged at info before the change, so that line is still
	 * filtered by the old threshold.
	 */
	@RequestMapping(value = "/changelog", method = RequestMethod.GET, headers = "Accept=application/json")
	public void changelog(String level) {
		LOG.info(level);
		InventeonLogFactory.change(level);

	}

	/**
	 * Non-static inner holder whose only field is exposed through its getter. That getter is what
	 * makes the list appear as the data property when the object is serialized.
	 */
	class SResponseData {
		private List<DummyItemVO> data;

		public List<DummyItemVO> getData() {
			return data;
		}

		public void setData(List<DummyItemVO> data) {
			this.data = data;
		}
	}

}
