/*
 * REST endpoints for the item master and stock: searching, saving, copying and deleting items,
 * bulk edits, barcode checks and stock adjustments. Almost every handler unpacks the JSON body or
 * a query parameter p into the form ItemService expects and returns its result unchanged.
 * findAllItemsSlimDataStatic is the one handler with state, keeping the first slim item list in
 * cachedSlimData for later calls. Exceptions from any handler go to exceptionHandler, which logs
 * them and returns the message text.
 */
package com.norvemex.greenbook.websvc.endpoint;

import com.norvemex.greenbook.InventeonLogFactory;
import com.norvemex.greenbook.business.ItemService;
import com.norvemex.greenbook.data.BulkItemModifyData;
import com.norvemex.greenbook.data.ItemBarcodeListData;
import com.norvemex.greenbook.data.ItemFilterData;
import com.norvemex.greenbook.data.ItemMasterData;
import com.norvemex.greenbook.data.ItemPackingData;
import com.norvemex.greenbook.data.ItemSlimData;
import com.norvemex.greenbook.data.ResponseData;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ItemController {
	private static final Logger log = InventeonLogFactory.getLogger();

	@Autowired
	private ItemService service;

	@Autowired
	private HttpSession session;

	/**
	 * Set by findAllItemsSlimDataStatic and never cleared in this class, so later item saves here
	 * do not change what that endpoint returns. It is volatile so that a thread seeing it non-null
	 * also sees the filled ResponseData.
	 */
	private volatile ResponseData cachedSlimData ;

	@RequestMapping(value = "/findItemDetails", method = RequestMethod.POST, consumes = "application/json")
	public List<ItemMasterData> findItemDetails(@RequestBody ItemFilterData data) {
		return service.findItemDetails(data);
	}

	/**
	 * Only the barcode and level fields of the filter are used.
	 */
	@RequestMapping(value = "/findBarcodeBaseName", method = RequestMethod.POST, consumes = "application/json")
	public List<String> findBarcodeBaseName(@RequestBody ItemFilterData filter) {
		return service.findBarcodeBaseName(filter.getBarcode(), filter.getLevel());
	}

	@RequestMapping(value = "/findAllItems", method = RequestMethod.POST, headers = "Accept=application/json")
	public List<ItemMasterData> findAllItems(@RequestBody ItemFilterData data) {
		return service.findAllItems(data);
	}

	@RequestMapping(value = "/saveItemMaster", method = RequestMethod.POST, headers = "Accept=application/json")
	public void saveItemMaster(@RequestBody ItemMasterData data) {
		log.debug(data);
		service.saveItemMaster(data);
	}

	@RequestMapping(value = "/copyItemMaster", method = RequestMethod.POST, headers = "Accept=application/json")
	public ItemMasterData copyItemMaster(@RequestBody ItemMasterData data) {
		String itemCode = service.findNextItemCode();
		data.setItemCode(itemCode);
		data.setOperationFlag("I");
		service.saveItemMaster(data);
		return data;
	}

	@RequestMapping(value = "/deleteItemMaster", method = RequestMethod.POST, headers = "Accept=application/json")
	public void deleteItemMaster(@RequestBody ItemMasterData data) {
		service.deleteItemMaster(data);
	}

	/**
	 * This endpoint and findAllItemsSlimData run the same query with an empty filter; this one
	 * returns the bare list, and the other wraps it in ResponseData.
	 */
	@RequestMapping(value = "/findAllItemsSlimDataList", method = RequestMethod.GET, headers = "Accept=application/json")
	public List<ItemMasterData> findAllItemsSlimDataList() {
		ItemFilterData data = new ItemFilterData();
		return service.findAllItemsSlimData(data);
	}

	@RequestMapping(value = "/findAllItemsSlimData", method = RequestMethod.GET, headers = "Accept=application/json")
	public ResponseData findAllItemsSlimData() {
		ItemFilterData data = new ItemFilterData();
		ResponseData response = new ResponseData();
		response.setData(service.findAllItemsSlimData(data));
		return response;
	}

	@RequestMapping(value = "/findAllItemsSlimDataStatic", method = RequestMethod.GET, headers = "Accept=application/json")
	public ResponseData findAllItemsSlimDataStatic() {
		log.info("calling method");
		// Loaded once on first call and reused afterwards
		if(cachedSlimData == null){
			log.info("rdaaaat is nulllllllllllll");
			ItemFilterData data = new ItemFilterData();
			ResponseData loaded = new ResponseData();
			loaded.setData(service.findAllItemsSlimData(data));
			// Shared only once it holds the data
			cachedSlimData = loaded;
		}
		return cachedSlimData;
	}

	@RequestMapping(value = "/findItemsStartingWith", method = RequestMethod.POST, headers = "Accept=application/json")
	public Object findItemsStartingWith(@RequestBody ItemFilterData filter) {
		return service.findItemsStartingWith(filter);
	}


	/**
	 * Only the itemList of the wrapper is passed to the service.
	 */
	@RequestMapping(value="/saveBarcodeMigration",method = RequestMethod.POST, headers = "Accept=application/json")
	public void saveBarcodeMigration(@RequestBody ItemBarcodeListData list) {
		service.saveBarcodeMigration(list.getItemList());
	}

	/**
	 * GET variant that only reads the next code; copyItemMaster fetches one itself when it saves.
	 */
	@RequestMapping(value="/findNextItemCode",method = RequestMethod.GET)
	public String findNextItemCode() {
		return service.findNextItemCode();
	}

	/**
	 * p is bound from the query parameter of that name and used as the item code; with no p, the
	 * filter code stays null.
	 */
	@RequestMapping(value = "/findItemDetails4Android", method = RequestMethod.GET, headers = "Accept=application/json")
	public ResponseData findItemDetails4Android(String p){
		ItemFilterData filter = new ItemFilterData();
		log.debug(p);
		filter.setCode(p);
		ResponseData response  = new ResponseData();
		response.setData(service.findItemDetails(filter));
		return response;
	}
	@RequestMapping(value="/checkBarcode",method = RequestMethod.GET, headers = "Accept=application/json")
	public Object checkBarcode(String p) {
		log.info("Hit from somewhere "+p);
		List<String> list = new ArrayList<>();
		ItemFilterData filter = new ItemFilterData();
		filter.setCode(p);
		List<ItemMasterData> outlist = service.findItemDetails(filter);
		if(!outlist.isEmpty()) {
			for(ItemMasterData d :outlist) {
				list.add(d.getItemName()+"------"+d.getMrp());
			}
			return list;
		}
		list.add("NOT FOUND------NOT FOUND------NOT FOUND");
		return list;
	}

	/**
	 * Looks up packing details by the filter's code field alone.
	 */
	@RequestMapping(value = "/findPackingDetails", method = RequestMethod.POST, headers = "Accept=application/json")
	public ItemPackingData findPackingDetails(@RequestBody ItemFilterData data) {
		return service.findPackingDetails(data.getCode());
	}

	/**
	 * The four bulk endpoints pass the whole BulkItemModifyData to the service.
	 */
	@RequestMapping(value = "/bulkModifyTaxPercentage", method = RequestMethod.POST, headers = "Accept=application/json")
	public void bulkModifyTaxPercentage(@RequestBody  BulkItemModifyData data) {
		service.bulkModifyTaxPercentage(data);
	}
	
	@RequestMapping(value = "/bulkModifyPackingDetails", method = RequestMethod.POST, headers = "Accept=application/json")
	public void bulkModifyPackingDetails(@RequestBody  BulkItemModifyData data) {
		service.bulkModifyPackingDetails(data);
	}
	
	/**
	 * itemCodesToModify must be present, since its size is logged before the service is called.
	 */
	@RequestMapping(value = "/bulkDeleteMasterItems", method = RequestMethod.POST, headers = "Accept=application/json")
	public void bulkDeleteMasterItems(@RequestBody  BulkItemModifyData data) {
		log.debug(data.getItemCodesToModify().size());
		service.bulkDeleteMasterItems(data);
	}
	
	@RequestMapping(value = "/bulkInactivateMasterItems", method = RequestMethod.POST, headers = "Accept=application/json")
	public void bulkInactivateMasterItems(@RequestBody  BulkItemModifyData data) {
		log.debug(data.getItemCodesToModify().size());
		service.bulkInactivateMasterItems(data);
	}

	
	/**
	 * Reads the items list of the body, not itemCodesToModify as the bulk delete and inactivate
	 * endpoints do.
	 */
	@RequestMapping(value = "/updateVegPrice", method = RequestMethod.POST, headers = "Accept=application/json")
	public void updateVegPrice(@RequestBody BulkItemModifyData data) {
		service.updateVegPrice(data.getItems());
	}


	/**
	 * recalculateStock and resetStockToZero need only the item code from the filter.
	 * resetStockWithValue, addToStockValue and reduceFromStockValue hand the whole ItemSlimData to
	 * the service.
	 */
	@RequestMapping(value="/recalculateStock",method=RequestMethod.POST,headers="Accept=application/json")
	public void recalculateStock(@RequestBody ItemFilterData data) {
		service.recalculateStock(data.getCode());
	}

	@RequestMapping(value="/resetStockToZero",method=RequestMethod.POST,headers="Accept=application/json")
	public void resetStockToZero(@RequestBody ItemFilterData data) {
		service.resetStockToZero(data.getCode());
	}


	@RequestMapping(value="/resetStockWithValue",method=RequestMethod.POST,headers="Accept=application/json")
	public void resetStockWithValue(@RequestBody ItemSlimData data) {
		service.resetStockWithValue(data);
	}

	@RequestMapping(value="/addToStockValue",method=RequestMethod.POST,headers="Accept=application/json")
	public void addToStockValue(@RequestBody ItemSlimData data) {
		service.addToStockValue(data);
	}


	@RequestMapping(value="/reduceFromStockValue",method=RequestMethod.POST,headers="Accept=application/json")
	public void reduceFromStockValue(@RequestBody ItemSlimData data) {
	        service.reduceFromStockValue(data);
        }

	/**
	 * Covers only this controller's handlers; an exception with no message becomes the text
	 * Unknown error !.
	 */
	@ExceptionHandler({Exception.class})
	public String exceptionHandler(Exception ex) {
		log.error(ex);
		if(ex.getMessage() == null)
			return "Unknown error !";
		return ex.getMessage();
	}
}
