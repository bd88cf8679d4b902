/*
 * REST endpoints that start data migration and cleanup jobs in MigrationService. Most handlers
 * pass the file path from the request body; others pass the whole filter object, an item filter, a
 * raw query string or nothing at all. One endpoint flips an output flag held in a process-wide
 * singleton. Failures in any handler are reported as the message of the exception's root cause.
 */
package com.norvemex.greenbook.websvc.endpoint;

import com.norvemex.dummy.DummySingleton;
import com.norvemex.greenbook.InventeonLogFactory;
import com.norvemex.greenbook.business.MigrationService;
import com.norvemex.greenbook.data.ItemFilterData;
import com.norvemex.greenbook.data.ItemMasterData;
import com.norvemex.greenbook.data.MigrationFilterData;
import com.norvemex.greenbook.data.PurchaseBillData;
import com.norvemex.greenbook.data.PurchaseFilterData;

import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MigrationController {
	/**
	 * Static logger from the same factory the other controllers use, so a runtime level change
	 * also applies here.
	 */
	private static final Logger log = InventeonLogFactory.getLogger();

	@Autowired
	private MigrationService service;

	@RequestMapping(value = "/migrateSowareMasterItems", method = RequestMethod.POST, headers = "Accept=application/json")
	public void migrateSowareMasterItems(@RequestBody MigrationFilterData data) {
		service.migrateAllSowareMasterItems(data.getFilePath());
	}

	/**
	 * The service's list of ItemMasterData arrays is returned unchanged and serialized as nested
	 * JSON arrays.
	 */
	@RequestMapping(value = "/compareItems4Change", method = RequestMethod.POST, headers = "Accept=application/json")
	public List<ItemMasterData[]> compareItems4Change(@RequestBody MigrationFilterData data) {
		return service.compareItems4Change(data.getFilePath());
	}

	@RequestMapping(value = "/migrateNewlyAddedSowareItems", method = RequestMethod.POST, headers = "Accept=application/json")
	public void migrateNewlyAddedSowareItems(@RequestBody MigrationFilterData data) {
		log.info("Entered migration controller .. newly added");
		service.migrateNewlyAddedSowareItems(data.getFilePath());
	}

	@RequestMapping(value = "/migrateAllPurchaseBills", method = RequestMethod.POST, headers = "Accept=application/json")
	public void migrateAllPurchaseBills(@RequestBody MigrationFilterData data) {
		service.migrateAllPurchaseBills(data.getFilePath());
	}

	@RequestMapping(value = "/migrateAllPurchaseBillItems", method = RequestMethod.POST, headers = "Accept=application/json")
	public void migrateAllPurchaseBillItems(@RequestBody MigrationFilterData data) {
		service.migrateAllPurchaseBillItems(data.getFilePath());
	}

	@RequestMapping(value = "/updatePurchaseHsnCodes", method = RequestMethod.POST, headers = "Accept=application/json")
	public void updatePurchaseHsnCodes(@RequestBody PurchaseBillData billData) {
		log.info("data " + billData);
		service.updatePurchaseHsnCodes(billData);
	}

	@RequestMapping(value = "/findPurchaseBillDetailsForHSNUpdation", method = RequestMethod.POST, headers = "Accept=application/json")
	public PurchaseBillData findPurchaseBillDetailsForHSNUpdation(@RequestBody PurchaseFilterData filter) {
		return service.findPurchaseBillDetailsForHSNUpdation(filter);
	}

	/**
	 * Unlike the file-path endpoints, the whole MigrationFilterData is handed to the service, so
	 * it can use any of the filter's fields.
	 */
	@RequestMapping(value = "/migrateSalesBills", method = RequestMethod.POST, headers = "Accept=application/json")
	public void migrateSalesBills(@RequestBody MigrationFilterData filter) {
		service.migrateSalesBills(filter);
	}

	@RequestMapping(value = "/migrateSalesBillItems", method = RequestMethod.POST, headers = "Accept=application/json")
	public void migrateSalesBillItems(@RequestBody MigrationFilterData filter) {
		service.migrateSalesBillItems(filter);
	}

	@RequestMapping(value = "/migrateAllAccountHeads", method = RequestMethod.POST, headers = "Accept=application/json")
	public void migrateAllAccountHeads(@RequestBody MigrationFilterData filter) {
		service.migrateAllAccountHeads(filter.getFilePath());
	}

	@RequestMapping(value = "/migrateSowareAccountTransactions", method = RequestMethod.POST, headers = "Accept=application/json")
	public void migrateSowareAccountTransactions(@RequestBody MigrationFilterData filter) {
		service.migrateSowareAccountTransactions(filter);
	}

	@RequestMapping(value = "/deleteSowareSourcedMasterItems", method = RequestMethod.POST, headers = "Accept=application/json")
	public void deleteSowareSourcedMasterItems() {
		service.deleteSowareSourcedMasterItems();
	}

	@RequestMapping(value = "/forceDeleteSowareSourcedItem", method = RequestMethod.POST, headers = "Accept=application/json")
	public void forceDeleteSowareSourcedItem(@RequestBody ItemFilterData filter) {
		service.forceDeleteSowareSourcedItem(filter);
	}

	/**
	 * The raw request body is logged at info level and then passed to the service unchanged, with
	 * no parsing in this layer.
	 */
	@RequestMapping(value = "/executeCustomQuery", method = RequestMethod.POST, headers = "Accept=application/json")
	public void executeCustomQuery(@RequestBody String query) {
		log.info(query);
		service.executeCustomQuery(query);
	}

	/**
	 * Reads the current flag and writes back its negation, so each call alternates the setting.
	 * The singleton is shared by the whole process, so the new value applies to every later
	 * migration until toggled again. This mapping is GET and, unlike the others, has no Accept
	 * header condition.
	 */
	@RequestMapping(value = "/toggleMigrationLogging", method = RequestMethod.GET)
	public void toggleMigrationLogging() {
		boolean showOutput = DummySingleton.get().isShowOutput();
		log.info("Changing migration logging to " + !showOutput);
		DummySingleton.get().setShowOutput(!showOutput);
	}

	@ExceptionHandler(Exception.class)
	public String exceptionHandler(Exception ex) {
		// getRootCauseMessage follows the cause chain to its innermost exception and formats it as
		// its short class name and message. A wrapped failure is therefore reported by its
		// underlying reason rather than by the wrapper.
		log.error(ex);
		return ExceptionUtils.getRootCauseMessage(ex);
	}

}
