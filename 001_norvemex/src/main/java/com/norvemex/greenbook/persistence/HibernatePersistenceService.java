/*
 * Implements the persistence layer on top of a Hibernate SessionFactory. Every method works on the
 * session bound to the caller's current transaction: it reads entities through Criteria, HQL or
 * native SQL and turns them into data objects, or copies data objects onto entities. Entities
 * loaded through the session are managed, so many update paths only change fields and leave the
 * write to the surrounding transaction's flush. Saving sales, purchases, payments and receipts
 * also writes matching account transactions. Stock is kept as a running field on the item master
 * and can also be recomputed from purchase, sales and transfer rows. findNextItemCode marks the
 * caller's transaction for rollback.
 */
package com.norvemex.greenbook.persistence;

import com.norvemex.greenbook.InventeonLogFactory;
import com.norvemex.greenbook.common.BillType;
import com.norvemex.greenbook.common.Status;
import com.norvemex.greenbook.common.SystemParameterMapping;
import com.norvemex.greenbook.common.SystemParameterType;
import com.norvemex.greenbook.common.TransactionType;
import com.norvemex.greenbook.data.AccountFilterData;
import com.norvemex.greenbook.data.AccountMasterData;
import com.norvemex.greenbook.data.AccountPaymentData;
import com.norvemex.greenbook.data.AccountReceiptData;
import com.norvemex.greenbook.data.AccountTxnData;
import com.norvemex.greenbook.data.BillFilterData;
import com.norvemex.greenbook.data.BillPrintConfigData;
import com.norvemex.greenbook.data.BulkItemModifyData;
import com.norvemex.greenbook.data.ChequeData;
import com.norvemex.greenbook.data.FilterData;
import com.norvemex.greenbook.data.ItemBarcodeData;
import com.norvemex.greenbook.data.ItemFilterData;
import com.norvemex.greenbook.data.ItemMasterData;
import com.norvemex.greenbook.data.ItemPackingData;
import com.norvemex.greenbook.data.ItemPackingUnitData;
import com.norvemex.greenbook.data.ItemSlimData;
import com.norvemex.greenbook.data.PurchaseBillData;
import com.norvemex.greenbook.data.PurchaseBillItemData;
import com.norvemex.greenbook.data.PurchaseFilterData;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillItemData;
import com.norvemex.greenbook.data.SalesBillPrintConfigData;
import com.norvemex.greenbook.data.SalesFilterData;
import com.norvemex.greenbook.data.SalesSummaryData;
import com.norvemex.greenbook.data.SpecialPriceData;
import com.norvemex.greenbook.data.TempBillingData;
import com.norvemex.greenbook.data.TempBillingDetailsData;
import com.norvemex.greenbook.data.UserData;
import com.norvemex.greenbook.exceptions.AuthenticationException;
import com.norvemex.greenbook.exceptions.DataManipulationException;
import com.norvemex.greenbook.exceptions.MaxRecordsExceededException;
import com.norvemex.greenbook.persistence.entity.AccountMaster;
import com.norvemex.greenbook.persistence.entity.AccountTransaction;
import com.norvemex.greenbook.persistence.entity.Cheque;
import com.norvemex.greenbook.persistence.entity.ItemCodeSequence;
import com.norvemex.greenbook.persistence.entity.ItemMaster;
import com.norvemex.greenbook.persistence.entity.PackingDetail;
import com.norvemex.greenbook.persistence.entity.PurchaseBill;
import com.norvemex.greenbook.persistence.entity.PurchaseBillItem;
import com.norvemex.greenbook.persistence.entity.SalesBill;
import com.norvemex.greenbook.persistence.entity.SalesBillItem;
import com.norvemex.greenbook.persistence.entity.SalesBillPrintConfiguration;
import com.norvemex.greenbook.persistence.entity.SpecialPrice;
import com.norvemex.greenbook.persistence.entity.SystemParameterMaster;
import com.norvemex.greenbook.persistence.entity.TempBilling;
import com.norvemex.greenbook.persistence.entity.TempBillingRows;
import com.norvemex.greenbook.persistence.entity.TransferOperation;
import com.norvemex.greenbook.persistence.entity.TransferOperationItem;
import com.norvemex.greenbook.persistence.entity.UserMaster;
import com.inventeon.framework.utils.InventeonDateUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Registered as a Spring repository. No method opens a transaction of its own; each one uses the
 * Hibernate session that the caller's transaction has bound.
 */
@Repository
public class HibernatePersistenceService implements PersistenceService{
	
	private static final Logger log = InventeonLogFactory.getLogger();
	
	/**
	 * Source of the current session for every query and write below.
	 */
	@Autowired
	private SessionFactory sessionFactory;
	
	/**
	 * Converts entities to data objects for the sales bill, print configuration and slim item
	 * paths; the other paths call convert on the entity itself.
	 */
	@Autowired
	private ConversionUtil conversion;
	
	/**
	 * Loads every parameter row and hands the same map to each row's group method, which files the
	 * row into it. An empty table yields an empty map.
	 */
	public Map<SystemParameterType, List<SystemParameterMapping>> findAllSystemParameters(){
		Map<SystemParameterType, List<SystemParameterMapping>> map = new HashMap<>();
		Criteria crit = getCriteria(SystemParameterMaster.class);
		for(Object obj: crit.list()){
			((SystemParameterMaster)obj).group(map);
		}
		return map;
	}
	
	/**
	 * Replaces stored parameters type by type. Only the types present as keys in the map are
	 * cleared, so types missing from the map keep their rows. Each new row stores the type's enum
	 * name as code and the parameter name upper-cased as key.
	 */
	public void saveSystemParameters( Map<SystemParameterType, List<SystemParameterMapping>> map){
		
		//Delete all records with type given
		for(SystemParameterType type: map.keySet()){
			Criteria crit = getCriteria(SystemParameterMaster.class);
			crit.add(Restrictions.eq("code", type.name()));
			for(Object obj: crit.list()){
				sessionFactory.getCurrentSession().delete(obj);
			}
		}
		// When Hibernate flushes it normally runs inserts before deletes, so this flush forces the
		// deletes out first. Without it, a re-inserted code and key pair could meet the old row
		// that is still present.
		sessionFactory.getCurrentSession().flush();
		//Now insert
		for(SystemParameterType type: map.keySet()){
			for(SystemParameterMapping mapping: map.get(type)){
				SystemParameterMaster master = new SystemParameterMaster();
				master.setCode(type.name());
				master.setKey(mapping.getParameter().toUpperCase());
				master.setValue(mapping.getValue());
				sessionFactory.getCurrentSession().save(master);
			}
		}
	}

	/**
	 * Finds items whose item code equals the filter code or whose barcode equals the code
	 * upper-cased, lowest MRP first. The filter code is required, because it is upper-cased before
	 * the query.
	 */
	@Override
	public List<ItemMasterData> findItemDetails(ItemFilterData filter) {
		String code = filter.getCode();
		List<ItemMasterData> list = new ArrayList<>();
		Criteria crit = getCriteria(ItemMaster.class);
		crit.add(Restrictions.or(Restrictions.eq("itemCode", code), Restrictions.eq("barcode", code.toUpperCase())));
		if(filter.isAvoidInactive()){
			crit.add(Restrictions.eq("activeFlag", "Y"));
		}
		crit.addOrder(Order.asc("mrp"));
		List<Object> items = crit.list();
		
		// Runs only when the exact search found nothing. The item code test stays exact and only
		// the barcode becomes a suffix match, so code 1234 can match a stored barcode 8901234.
		if(items.isEmpty()){
			crit = getCriteria(ItemMaster.class);
			crit.add(Restrictions.or(Restrictions.eq("itemCode", code), 
				Restrictions.like("barcode", "%"+code.toUpperCase())));
			if(filter.isAvoidInactive()){
				crit.add(Restrictions.eq("activeFlag", "Y"));
			}
			crit.addOrder(Order.asc("mrp"));
			items = crit.list();
		}
		
		for(Object obj: items){
			list.add(((ItemMaster)obj).convert());
		}
		return list;
	}

	/**
	 * Returns the distinct item names whose barcode starts with the first level characters of the
	 * given barcode, most recently updated first. A level of 0 means 9, and a barcode no longer
	 * than level is used whole. Example: barcode 890123456789 with level 0 searches for barcode
	 * like 890123456%.
	 */
	@Override
	public List<String> findBarcodeBaseName(String barcode, int level) {
		String subBarcode = barcode;
		if(level == 0)
			level = 9;
		if(barcode.length() > level) {
			subBarcode = barcode.substring(0, level);
		}
		Criteria crit = getCriteria(ItemMaster.class);
		crit.setProjection(Projections.distinct(Projections.projectionList().add(Projections.property("itemName"),"itemName")));
		crit.add(Restrictions.like("barcode", subBarcode+"%"));
		crit.addOrder(Order.desc("lastUpdatedTime"));
		List<String> list = crit.list();
		log.debug(list);
		return list;
	}

	/**
	 * Records a draft bill. It finds the header by tempBillingId or creates it, then appends one
	 * row per detail under the header's traceId. A second call for the same tempBillingId adds a
	 * fresh set of rows rather than replacing the earlier ones. Each set carries that call's
	 * billing time, which findFailedBillDetails uses to pick the latest set.
	 */
	@Override
	public void insertTempBillSequence(TempBillingData data) {
		Criteria crit = getCriteria(TempBilling.class);
		crit.add(Restrictions.eq("tempBillingId", data.getTempBillingId()));
		TempBilling tempBilling = (TempBilling)crit.uniqueResult();
		
		long traceId = 0l;

		// Only a new header takes billing time, total, user and remarks; an existing header keeps
		// the values from the first call.
		if(tempBilling == null) {
			 tempBilling = new TempBilling();
		tempBilling.setBillingTime(data.getBillingTime());
		tempBilling.setTempBillingId(data.getTempBillingId());
		tempBilling.setTotalAmount(data.getTotalAmount());
		tempBilling.setUserCode(data.getUserCode());
		tempBilling.setBillingRows(new HashSet<>());
		tempBilling.setRemarks(data.getRemarks());
		sessionFactory.getCurrentSession().save(tempBilling);
		}
		// A supplied bill number is set on a new or an existing header. Headers that still have
		// none are the ones findFailedBills lists.
		if(data.getBillNumber() != null)
			tempBilling.setBillNumber(data.getBillNumber());
		
		// Read only after save, so that for a new header any identifier assigned at save is
		// available to the rows.
		traceId = tempBilling.getTraceId();
			
		for(TempBillingDetailsData dtlData: data.getTempBillingDetails()){
			TempBillingRows rows = new TempBillingRows();
			rows.setTraceId(traceId);
			rows.setBillingTime(data.getBillingTime());
			rows.setAmount(dtlData.getAmount());
			rows.setItemCode(dtlData.getItemCode());
			rows.setItemName(dtlData.getItemName());
			rows.setMrp(dtlData.getMrp());
			rows.setQuantity(dtlData.getQuantity());
			rows.setRate(dtlData.getPrice());
			
			sessionFactory.getCurrentSession().save(rows);
			
		}
		
	}

	/**
	 * Fetches the account by upper-cased code. It returns the account only if the active flag is
	 * anything but N (a null flag counts as active) and, when the filter names a type, the stored
	 * type equals that enum name. Otherwise it returns null.
	 */
	@Override
	public AccountMasterData findAccountDetails(AccountFilterData filter) {

		AccountMasterData data=null;
		AccountMaster cust=(AccountMaster) sessionFactory.getCurrentSession().get(AccountMaster.class,filter.getCode().toUpperCase());
		if(cust!=null && !"N".equals(cust.getActiveFlag()) &&
				(filter.getType()==null || filter.getType().name().equals(cust.getType()))){
		data=cust.convert();
		}
		return data;
	}

	/**
	 * Lists all accounts, optionally limited to one type. Inactive accounts are included and no
	 * order is set.
	 */
	@Override
	public List<AccountMasterData> findAccountList(AccountFilterData filter) {
		List<AccountMasterData> list=new ArrayList<>();
		Criteria crit = getCriteria(AccountMaster.class);
		if(filter.getType()!=null) {
			crit.add(Restrictions.eq("type", filter.getType().name()));
		}
		for(Object obj:crit.list()) {
			AccountMaster acc = (AccountMaster) obj;
			list.add(acc.convert());
		}
		return list;
	}

	/**
	 * Builds one Criteria from whichever filter fields are non-empty, all joined with AND. Text
	 * containing * becomes a LIKE pattern with each * turned into %, so AB*C matches ABXC. Exact
	 * name and code matches compare against the upper-cased input, but wildcard patterns pass the
	 * input as typed. Range fields are parsed with Double.valueOf, so non-numeric text throws
	 * NumberFormatException before the query runs.
	 */
	@Override
	public List<ItemMasterData >findAllItems(ItemFilterData filterdata) {
		log.info(filterdata);
		List<ItemMasterData> list=new ArrayList<>();
		Criteria crit = getCriteria(ItemMaster.class);
	// The start-string and substring searches use ilike, so letter case does not matter there.
	if(StringUtils.isNotEmpty(filterdata.getStartString()))	{
		crit.add(Restrictions.ilike("itemName",filterdata.getStartString().toUpperCase()+"%"));
	}
		
		if(StringUtils.isNotEmpty(filterdata.getSubString())) {
			crit.add(Restrictions.ilike("itemName", "%"+filterdata.getSubString().toUpperCase()+"%"));
		}
		if(StringUtils.isNotEmpty(filterdata.getBarcode())) {
			// isNotEmpty accepts a blank string such as a single space, which trims to empty. A
			// blank barcode therefore selects items that have no barcode.
			if(filterdata.getBarcode().trim().isEmpty()) {
				crit.add(Restrictions.isNull("barcode"));
			}else if(filterdata.getBarcode().contains("*")) {
				crit.add(Restrictions.like("barcode", filterdata.getBarcode().trim().replace("*", "%")));
			}else {
				crit.add(Restrictions.eq("barcode", filterdata.getBarcode().trim()));
			}
		}if(StringUtils.isNotEmpty(filterdata.getName())) {
			if(filterdata.getName().contains("*")) {
				crit.add(Restrictions.like("itemName", filterdata.getName().trim().replace("*", "%")));
			}else{
				crit.add(Restrictions.eq("itemName",filterdata.getName().trim().toUpperCase()));
			}
		}
		if(StringUtils.isNotEmpty(filterdata.getCode())) {
			if(filterdata.getCode().contains("*")) {
				crit.add(Restrictions.like("itemCode", filterdata.getCode().trim().replace("*", "%")));
			}else {
				crit.add(Restrictions.eq("itemCode", filterdata.getCode().trim().toUpperCase()));
			}
		}
		if(StringUtils.isNotEmpty(filterdata.getSupplier())) {
			// As with barcode, a blank supplier selects items with no distributor code.
			if(filterdata.getSupplier().trim().isEmpty()) {
				crit.add(Restrictions.isNull("distributorCode"));
			}else if(filterdata.getSupplier().contains("*")) {
				// The alias joins the related distributor so that its name can be matched. It is
				// created only inside these exclusive branches, so it is added at most once.
				crit.createAlias("distributor","distributor");
				crit.add(Restrictions.like("distributor.name", filterdata.getSupplier().trim().replace("*", "%")));
			}else {
				crit.createAlias("distributor","distributor");
				crit.add(Restrictions.eq("distributor.name", filterdata.getSupplier().trim()));
			}
		}
		if(StringUtils.isNotEmpty(filterdata.getMrpFrom())) {
			crit.add(Restrictions.ge("mrp", Double.valueOf(filterdata.getMrpFrom())));
		}
		if(StringUtils.isNotEmpty(filterdata.getMrpTo())) {
			crit.add(Restrictions.le("mrp", Double.valueOf(filterdata.getMrpTo())));
		}
		if(StringUtils.isNotEmpty(filterdata.getSellingPriceFrom())) {
			crit.add(Restrictions.ge("sellingPrice", Double.valueOf(filterdata.getSellingPriceFrom())));
		}
		if(StringUtils.isNotEmpty(filterdata.getSellingPriceTo())) {
			crit.add(Restrictions.le("sellingPrice", Double.valueOf(filterdata.getSellingPriceTo())));
		}
		if(StringUtils.isNotEmpty(filterdata.getPurchasePriceFrom())) {
			crit.add(Restrictions.ge("purchasePrice", Double.valueOf(filterdata.getPurchasePriceFrom())));
		}
		if(StringUtils.isNotEmpty(filterdata.getPurchasePriceTo())) {
			crit.add(Restrictions.le("purchasePrice", Double.valueOf(filterdata.getPurchasePriceTo())));
		}
		if(StringUtils.isNotEmpty(filterdata.getStockFrom())) {
			crit.add(Restrictions.ge("stockQuantity", Double.valueOf(filterdata.getStockFrom())));
		}
		if(StringUtils.isNotEmpty(filterdata.getStockTo())) {
			crit.add(Restrictions.le("stockQuantity", Double.valueOf(filterdata.getStockTo())));
		}
		if(StringUtils.isNotEmpty(filterdata.getTaxPercentage())) {
			crit.add(Restrictions.eq("taxPercentage", Double.valueOf(filterdata.getTaxPercentage())));
		}
		if(filterdata.isAvoidInactive()) {
			crit.add(Restrictions.eq("activeFlag", "Y"));
		}
		if(filterdata.isAvoidBarcoded()) {
			crit.add(Restrictions.eq("barcodeFlag", "Y"));
		}
		// orderBy is passed straight in as a property name, so it must name a mapped ItemMaster
		// property.
		if(StringUtils.isNotEmpty(filterdata.getOrderBy())){
			if(filterdata.isAscending()) {
				crit.addOrder(Order.asc(filterdata.getOrderBy()));
			}else {
				crit.addOrder(Order.desc(filterdata.getOrderBy()));
			}
		}
		for(Object obj:crit.list()) {
			ItemMasterData itemdata=((ItemMaster) obj).convert();
			list.add(itemdata);
		}
		return list;
	}
	
	/**
	 * Applies the same active and barcoded switches as findAllItems but no other filters. Each row
	 * goes through convertSlim instead of the entity's full convert.
	 */
	@Override
	public List<ItemMasterData >findAllItemsSlimData(ItemFilterData filterdata) {
		List<ItemMasterData> list=new ArrayList<>();
		Criteria crit = getCriteria(ItemMaster.class);
		if(filterdata.isAvoidInactive()) {
			crit.add(Restrictions.eq("activeFlag", "Y"));
		}
		if(filterdata.isAvoidBarcoded()) {
			crit.add(Restrictions.eq("barcodeFlag", "Y"));
		}
		for(Object obj:crit.list()) {
			ItemMasterData itemdata=conversion.convertSlim(((ItemMaster) obj));
			list.add(itemdata);
		}
		return list;
	}

	/**
	 * Case-insensitive prefix search on the account name; the filter's start string is required.
	 * Each result carries only address, code, name, phone and active flag.
	 */
	@Override
	public List<AccountMasterData> findAccountsStartingWith(AccountFilterData filter) {
		List<AccountMasterData> list=new ArrayList<>();
		Criteria crit = getCriteria(AccountMaster.class);
		crit.add(Restrictions.ilike("name", filter.getStartString().toUpperCase()+"%"));
		if(filter.isAvoidInactive()) {
			crit.add(Restrictions.eq("activeFlag", "Y"));
		}
		if(filter.getType()!=null) {
			crit.add(Restrictions.eq("type",filter.getType().name()));
		}
		for(Object obj:crit.list()) {
			AccountMaster cust=(AccountMaster)obj;
			AccountMasterData data=new AccountMasterData();
			data.setAddress(cust.getAddress());
			data.setCode(cust.getCode());
			data.setName(cust.getName());
			data.setPhone(cust.getPhone());
			data.setActiveFlag(cust.getActiveFlag());
			list.add(data);
		}
		return list;
	}

	/**
	 * Case-insensitive prefix search on the item name, lowest MRP first. It returns slim records
	 * with only barcode, code, name, MRP and stock; the start string is required.
	 */
	@Override
	public List<ItemSlimData> findItemsStartingWith(ItemFilterData filter) {
		log.debug(filter);
		List<ItemSlimData> list=new ArrayList<>();
		Criteria crit = getCriteria(ItemMaster.class);
		crit.add(Restrictions.ilike("itemName", filter.getStartString().toUpperCase()+"%"));
		if(filter.isAvoidInactive()) {
			crit.add(Restrictions.eq("activeFlag", "Y"));
		}
		if(filter.isAvoidBarcoded()) {
			crit.add(Restrictions.eq("barcodeFlag", "Y"));
		}
		crit.addOrder(Order.asc("mrp"));
		for(Object obj:crit.list()) {
			ItemMaster item=(ItemMaster)obj;
			ItemSlimData data=new ItemSlimData();
			data.setBarcode(item.getBarcode());
			data.setItemCode(item.getItemCode());
			data.setItemName(item.getItemName());
			data.setMrp(item.getMrp());
			data.setStock(item.getStockQuantity());
			list.add(data);
		}
		return list;
	}
	

	/**
	 * Delegates to insertNewSalesBill and returns the new sales id.
	 */
	@Override
	public long saveNewSalesBill(SalesBillData billData){
		return insertNewSalesBill(billData);
	}
	
	/**
	 * Writes the header through SalesBill.insert. It posts an account entry only for bill type R
	 * with a customer code. It then writes one item row per line and lowers each item's stock by
	 * the sold quantity. The stock change is made on the managed ItemMaster, so it is written when
	 * the session flushes.
	 */
	private long insertNewSalesBill(SalesBillData billData) {
		Session session = sessionFactory.getCurrentSession();
		SalesBill salesBill = SalesBill.insert(billData, session);
		// Copied onto billData before the account entry is written from that same object.
		billData.setSalesId(salesBill.getSalesId());
		//Account transaction
		if(StringUtils.isNotEmpty(billData.getCustomerCode()) && BillType.R.name().equals(billData.getBillType())) {
			AccountTransaction.insert(billData, session);
		}
		salesBill.setSalesBillItems(new HashSet<SalesBillItem>());
		long salesId = salesBill.getSalesId();
		for (SalesBillItemData itemdata : billData.getSaleItemsList()) {
			// Each line must name an existing item code. The master's barcode, current stock,
			// purchase price, default selling price and tax rate are copied onto the line as they
			// stand at sale time.
			ItemMaster master = (ItemMaster) session.get(ItemMaster.class, itemdata.getSalesItemCode());
			SalesBillItem item = new SalesBillItem();
			item.setBarcode(master.getBarcode());
			item.setCurrentStock(master.getStockQuantity());
			item.setItemCodeDefault(master.getItemCode());
			item.setItemNameDefault(master.getItemName());
			item.setMrp(master.getMrp());
			item.setNetAmount(itemdata.getNetAmount());
			item.setPurchasePrice(master.getPurchasePrice());
			item.setSalesId(salesId);
			item.setSalesItemCode(itemdata.getSalesItemCode());
			item.setSalesItemName(itemdata.getSalesItemName());
			item.setSalesPrice(itemdata.getSalesPrice());
			// Strips tax out of the tax-inclusive net amount. With net amount 118 and tax 18
			// percent, the net rate is 118*100/118 = 100, and the tax amount on the next lines is
			// 118 - 100 = 18.
			item.setNetRate(itemdata.getNetAmount()*100/(100.0+master.getTaxPercentage()));
			item.setSalesQty(itemdata.getSalesQty());
			item.setSellingPriceDefault(master.getSellingPrice());
			item.setTaxPercentage(master.getTaxPercentage());
			item.setTaxAmount(item.getNetAmount() - item.getNetRate());
			item.setSalesDate(salesBill.getSalesTime());
			item.setRecordSource(salesBill.getRecordSource());
			session.save(item);
			// No floor is applied, so selling more than is in stock leaves a negative quantity.
			master.setStockQuantity(master.getStockQuantity() - itemdata.getSalesQty());
			salesBill.getSalesBillItems().add(item);
			
		}
		
		return salesBill.getSalesId();
	}

	/**
	 * Hard-deletes the items matching source and/or code. A null filter returns quietly. A filter
	 * with neither field throws before any query runs, so the call cannot empty the whole table. A
	 * filter that matches nothing also throws.
	 */
	@Override
	public void forceDeleteMasterItems(ItemFilterData filter) {
		Criteria criteria = getCriteria(ItemMaster.class);
		boolean hasFilter = false;
		boolean hasRecords= false;
		if(filter == null){
			return;
		}
		
		if(filter.getSource() != null){
			criteria.add(Restrictions.eq("recordSource", filter.getSource()));
			hasFilter =true;
		}
		if(filter.getCode() != null) {
			criteria.add(Restrictions.eq("itemCode", filter.getCode()));
			hasFilter = true;
		}
		
		//Check if any filter exists to avoid deleting everything
		if(hasFilter){
			for(Object obj: criteria.list()) {
				sessionFactory.getCurrentSession().delete(obj);
				hasRecords = true;
			}
		}
		else{
			throw new DataManipulationException("Filter data not found for selecting records.");
		}
		
		if(!hasRecords){
			throw new DataManipulationException("Record not found with the provided filter data.");
		}
		
	}

	/**
	 * Soft-deletes one item by code. It is refused while stock is positive; zero or negative stock
	 * passes, and the name gets a -D- prefix while the flag becomes N. A second call on the same
	 * item prefixes again, giving -D--D-NAME. A null filter returns quietly.
	 */
	@Override
	public void bulkInactivateMasterItems(ItemFilterData filter) {
		Session sess = sessionFactory.getCurrentSession();
		
		if(filter == null){
			return;
		}
		
		ItemMaster master = (ItemMaster) sess.get(ItemMaster.class, filter.getCode());
		
		//If there is no stock, prefix the name with -D- and inactivate the record
		
		if(master.getStockQuantity() > 0){
			throw new DataManipulationException("Stock exist for the item. Item can be deleted if the stock is zero.");
		}
		else{
			master.setItemName("-D-"+master.getItemName());
			master.setActiveFlag("N");
			sess.save(master);
		}
		
	}

	/**
	 * Only sets the active flag to N and records the user; the name is left unchanged. A missing
	 * item or positive stock throws DataManipulationException.
	 */
	@Override
	public void deleteItemMaster(ItemMasterData data) {
		ItemMaster master = (ItemMaster) sessionFactory.getCurrentSession().get(ItemMaster.class,data.getItemCode());

		if(master == null){
			throw new DataManipulationException("Record not found with the provided filter data.");
		}
		if(master.getStockQuantity() > 0){
			throw new DataManipulationException("Stock exist for the item. Item can be deleted if the stock is zero.");
		}

		master.setActiveFlag("N");
		master.setLastUpdatedUserCode(data.getUserCode());
		sessionFactory.getCurrentSession().save(master);

	}
	
	/**
	 * A purchaseId of 0 means a new bill. The header and items are inserted, the id is copied back
	 * onto data, and an account entry is posted only when a distributor code is set. Any other id
	 * updates the stored bill and its account transaction. updateStock and updateRates are passed
	 * through to the entity methods, which decide the stock and rate effects.
	 */
	@Override
	public long savePurchaseBill(PurchaseBillData data, boolean updateStock, boolean updateRates) {
		log.debug(data);
		Session session = sessionFactory.getCurrentSession();
		long purchaseId = data.getPurchaseId();
		if(purchaseId == 0){ //New record
			PurchaseBill bill = PurchaseBill.insertNew(data, updateStock, updateRates, session);
			purchaseId = bill.getPurchaseId();
			
			// Runs after insertNew has produced the header and its id; the header is saved again
			// once its items are attached.
			bill.insertPurchaseItems(data, updateStock, updateRates, session); 
			session.save(bill);
			
			data.setPurchaseId(purchaseId);
			
			//Account
			if(StringUtils.isNotEmpty(data.getDistributorCode())){
				AccountTransaction.insert(data, session);
			}
		}
		else{
			//Update
			PurchaseBill pbill = (PurchaseBill)session.get(PurchaseBill.class, data.getPurchaseId());
			// Looks up the account entry by type P and the bill id as text. A bill first saved
			// with no distributor code posted no such entry.
			AccountTransaction txn = AccountTransaction.findByReference(TransactionType.P.name(), 
				String.valueOf(data.getPurchaseId()), session);
			txn.update(data, session);
			
			pbill.populateValues(data);
			
			pbill.updatePurchaseBillItems(data, updateStock, updateRates, session);
			session.save(pbill);
		}
		return purchaseId;
	}

	/**
	 * Finds a bill by invoice number and distributor within one financial year: the year of the
	 * invoice date when one is given, otherwise the current year. setMaxResults(1) stops
	 * uniqueResult from throwing when several rows match. Returns null when nothing matches.
	 */
	@Override
	public PurchaseBillData findInvoiceBill(PurchaseFilterData filter) {
		log.debug(filter);
		Criteria crit = getCriteria(PurchaseBill.class);
		crit.add(Restrictions.eq("invoiceNumber", filter.getInvoiceNumber()));
		crit.add(Restrictions.eq("distributorCode", filter.getDistributorCode()));
		if(filter.getInvoiceDate() == null){
			crit.add(Restrictions.eq("financialYear", InventeonDateUtils.getFinancialYear()));
		}
		else{
			crit.add(Restrictions.eq("financialYear", InventeonDateUtils.getFinancialYear(filter.getInvoiceDate())));
		}
		crit.setMaxResults(1);
		PurchaseBill bill = (PurchaseBill)crit.uniqueResult();
		if(bill == null){
			return null;
		}
		return bill.convert();
	}

	/**
	 * Loads the bill by primary key; returns null when it is absent.
	 */
	@Override
	public PurchaseBillData findPurchaseBillDetails(PurchaseFilterData filter) {
		log.debug(filter);
		PurchaseBill purchase = (PurchaseBill) sessionFactory.getCurrentSession().get(PurchaseBill.class, filter.getPurchaseId());
		if(purchase != null){
			return purchase.convert();
		}
		return null;
	}

	/**
	 * Lists bills in a date window whose status is not HSNCODED, converted with convert(false). At
	 * least one date bound is required, otherwise it throws before the query runs.
	 */
	@Override
	public List<PurchaseBillData> findPurchaseBillsForHSNUpdation(PurchaseFilterData filter) {
		boolean filterFound =false;
		List<PurchaseBillData> list = new ArrayList<>();
		Criteria crit = getCriteria(PurchaseBill.class);
		if(filter.getDateFrom() != null){
			filterFound = true;
			crit.add(Restrictions.ge("invoiceDate", filter.getDateFrom()));
		}
		if(filter.getDateTo() != null){
			filterFound = true;
			crit.add(Restrictions.le("invoiceDate", filter.getDateTo()));
		}
		
		// In SQL a null status does not satisfy a not-equal test, so bills with no status are left
		// out as well.
		crit.add(Restrictions.ne("status", Status.HSNCODED.name()));
		
		if(filterFound){
			for(Object obj: crit.list()){
				PurchaseBill bill = (PurchaseBill)obj;
				list.add(bill.convert(false));
			}
		}
		else{
			throw new DataManipulationException("Filter data not found for selecting records.");
		}
		
		return list;
	}

	/**
	 * Loads the bill, and for each line with no HSN code fills in a code used for the same item on
	 * any purchase line. The code taken is the first one the unordered query returns, and the
	 * count of distinct codes is stored alongside. Example: an item bought under codes 1001 and
	 * 1002 gets one of them and a count of 2.
	 */
	@Override
	public PurchaseBillData findPurchaseBillDetailsForHSNUpdation(PurchaseFilterData filter) {
		log.debug(filter);
		PurchaseBillData data = findPurchaseBillDetails(filter);
		for(PurchaseBillItemData d : data.getPurchaseItemsList()){
			log.debug("hsncode" + d.getHsncode());
			if(d.getHsncode() == null){
				List<String> list = findPurchaseHsnCodes(d.getItemCode());
				log.debug(list);
				if(list != null && list.size() > 0){
					d.setHsncode(list.get(0));
					d.setDistinctHsnCount(list.size());
				}
			}
		}
		return data;
	}
	
	/**
	 * Returns the distinct HSN codes across all purchase lines for the item.
	 */
	private List<String> findPurchaseHsnCodes(String itemCode){
		Criteria crit = getCriteria(PurchaseBillItem.class);
		crit.setProjection(Projections.distinct(Projections.property("hsncode")));
		crit.add(Restrictions.eq("itemCode", itemCode));
		List<String> list = crit.list();
		// The distinct projection can include a null entry; it is removed so that callers see only
		// real codes and a true count.
		list.removeAll(Collections.singleton(null));
		return list;
	}

	/**
	 * Copies HSN codes onto the stored lines by matching purchaseItemId. Every stored line must
	 * then hold a non-empty code, and the first line without one throws. A stored line missing
	 * from data keeps its stored code. The status becomes HSNCODED only if the bill has at least
	 * one line, because it is set inside the loop.
	 */
	@Override
	public void updatePurchaseHsnCodes(PurchaseBillData data) {
		log.debug(data.getPurchaseId());
		PurchaseBill purchase = (PurchaseBill) sessionFactory.getCurrentSession().get(PurchaseBill.class, data.getPurchaseId());
		
		//Items
		for(PurchaseBillItem pitem : purchase.getPurchaseBillItems()){
			for(PurchaseBillItemData itm : data.getPurchaseItemsList()){
				if(pitem.getPurchaseItemId() == itm.getPurchaseItemId()){
					pitem.setHsncode(itm.getHsncode());
					break;
				}
			}
			if(StringUtils.isEmpty(pitem.getHsncode())){
				throw new DataManipulationException("HSN Code cannot be empty");
			}
			
			purchase.setStatus(Status.HSNCODED.name());
		}
		sessionFactory.getCurrentSession().save(purchase);
	}

	/**
	 * All Criteria queries in this class start here, so they run on the transaction-bound session.
	 */
	private Criteria getCriteria(Class<?> clazz) {
		return sessionFactory.getCurrentSession().createCriteria(clazz);
	}

	/**
	 * Lists sales bills in an optional time window and for an optional biller, highest sales id
	 * first.
	 */
	@Override
	public List<SalesBillData> findSalesBillwise(SalesFilterData filterData) {
		Criteria crit=getCriteria(SalesBill.class);
		if(filterData.getDateFrom()!=null) {
			crit.add(Restrictions.ge("salesTime", filterData.getDateFrom()));
		}
		if(filterData.getDateTo()!=null){
			crit.add(Restrictions.le("salesTime", filterData.getDateTo()));
		}
		if(StringUtils.isNotEmpty(filterData.getBiller())) {
			crit.add(Restrictions.eq("userCode", filterData.getBiller()));
		}
		crit.addOrder(Order.desc("salesId"));
		List<SalesBillData> list=new ArrayList<SalesBillData>();
		List<Object> objList=crit.list();
		// The whole result is loaded before this check. A positive maxRecords throws when exceeded
		// rather than truncating; maxRecords 500 with 501 matches throws. A value of 0 means no
		// limit.
		if(filterData.getMaxRecords()!=0 && objList.size()>filterData.getMaxRecords()) {
			throw new MaxRecordsExceededException();
		}
		for(Object obj:objList) {
			SalesBill bill=(SalesBill)obj;
			list.add(conversion.convert(bill));	
		}
		return list;
	}

	/**
	 * Uses the filter's bill number as the SalesBill primary key; returns null when the bill is
	 * absent.
	 */
	@Override
	public SalesBillData findBillDetails(BillFilterData filterData) {
		SalesBillData data=null;
		SalesBill bill= (SalesBill) sessionFactory.getCurrentSession().get(SalesBill.class,filterData.getBillNumber());
		if(bill!=null){
			data=conversion.convert(bill);
		}
		log.debug(data);
		return data;
	}

	/**
	 * Keeps the account entry in step with the bill type by comparing the stored type with the
	 * incoming one. Stored R with incoming C deletes the entry. Stored R with any other incoming
	 * type updates the entry found by type S and the sales id. A non-R bill becoming R gets a new
	 * entry. The bill itself is then updated through SalesBill.update.
	 */
	@Override
	public long updateSalesBill(SalesBillData billData){
		Session session=sessionFactory.getCurrentSession();
		SalesBill salesBill= (SalesBill)session.get(SalesBill.class,billData.getSalesId());
		if(BillType.R.name().equals(salesBill.getBillType())) {
			if(BillType.C.name().equals(billData.getBillType())) {
				AccountTransaction.delete(billData, session);
			}else {
				String ref=String.valueOf(billData.getSalesId());
				AccountTransaction actTxn=AccountTransaction.findByReference(TransactionType.S.name(), ref, session);
				actTxn.update(billData, session);
			}
		}else if(BillType.R.name().equals(billData.getBillType())) {
			AccountTransaction.insert(billData, session);
		}
		salesBill.update(billData, session);
		return salesBill.getSalesId();
	}

	@Override
	public void saveItemMaster(ItemMasterData data) {
		Session session = sessionFactory.getCurrentSession();
		checkAmbiguity(data.getItemCode(), data.getBarcode());
		try{
			ItemMaster master = null;
			// The update lookup uses the code exactly as given, while inserts store it
			// upper-cased, so updates need the stored upper-case form.
			if("U".equals(data.getOperationFlag())) {
				master = (ItemMaster) session.get(ItemMaster.class, data.getItemCode());
			}
			else if("I".equals(data.getOperationFlag())) {
				master = new ItemMaster();
				master.setItemCode(data.getItemCode().toUpperCase());
				master.setActiveFlag("Y");
				master.setRecordSource(data.getRecordSource());
				master.setCreatedUserCode(data.getUserCode());
			}
			else {
				throw new DataManipulationException("Save type : Adding or Updation, Not specified");
			}
			master.setItemName(data.getItemName().toUpperCase());
			master.setHsncode(data.getHsncode());
			master.setBarcode(data.getBarcode());
			master.setBarcodeFlag(data.isBarcoded()?"Y":"N");
			master.setMrp(data.getMrp());
			master.setPurchasePrice(data.getPurchasePrice());
			master.setSellingPrice(data.getSellingPrice());
			master.setSellingPricePercentage(data.getSellingPricePercentage());
			master.setTaxPercentage(data.getTaxPercentage());
			master.setCessPercentage(data.getCessPercentage());
			master.setUnit(data.getUnit());
			master.setDistributorCode(data.getDistributorCode());
			master.setRemarks(data.getRemarks());
			master.setLastUpdatedUserCode(data.getUserCode());
			session.save(master);
		}
		catch(Exception e){
			throw new DataManipulationException(e.getMessage());
		}
	}
	
	/**
	 * Rejects a save when the item code already appears as some item's barcode or, if a barcode is
	 * given, when that barcode already appears as some item's code. The item's own row counts too,
	 * so an item whose barcode equals its own code is refused. Example: saving code 500 fails if
	 * any item has barcode 500.
	 */
	private void checkAmbiguity(String itemCode, String barcode){
		Criteria crit = getCriteria(ItemMaster.class);
		if(StringUtils.isEmpty(barcode)){
			crit.add(Restrictions.eq("barcode", itemCode));
		}
		else{
			crit.add(Restrictions.or(Restrictions.eq("barcode", itemCode),
				Restrictions.eq("itemCode", barcode)));
		}
		if(!crit.list().isEmpty()){
			throw new DataManipulationException("Barcode exists as item code for some item (vice-versa)");
		}
	}

	@Override
	public void saveAccountTxnDetails(AccountTxnData data) {
		Session session = sessionFactory.getCurrentSession();
		if("I".equals(data.getOperationFlag())){
			AccountTransaction.insert(data, session);
		}
		else if("U".equals(data.getOperationFlag())){
			AccountTransaction account = null;
			if(data.getId() == 0){
				account = AccountTransaction.findByReference(data.getTxnType().name(),
					data.getTxnReference(), session);
			}
			else{
				account = (AccountTransaction)session.get(AccountTransaction.class, data.getId());
			}
			account.update(data, session);
		}
	}

	/**
	 * Returns active transactions in date order, optionally for one account code and date range.
	 * When both a code and a start date are given, an opening row from findPreviousBalance goes
	 * first, ahead of the query rows, so the list opens with the balance carried in.
	 */
	@Override
	public List<AccountTxnData> findAccountTxns(AccountFilterData filter) {
		List<AccountTxnData> list =new ArrayList<>();
		Criteria crit = getCriteria(AccountTransaction.class);
		if(StringUtils.isNotEmpty(filter.getCode())){
			crit.add(Restrictions.eq("code", filter.getCode()));
		}
		if(filter.getDateFrom() != null){
			crit.add(Restrictions.ge("txnDate", filter.getDateFrom()));
			if(StringUtils.isNotEmpty(filter.getCode())){
				list.add(findPreviousBalance(filter));
			}
		}
		if(filter.getDateTo() != null){
			crit.add(Restrictions.le("txnDate", filter.getDateTo()));
		}
		
		crit.add(Restrictions.eq("activeFlag", "Y"));
		crit.addOrder(Order.asc("txnDate"));
		for(Object obj: crit.list()){
			list.add(((AccountTransaction)obj).convert());
		}
		return list;
	}
	
	/**
	 * Returns the active transactions among the given ids, in no set order. Ids of inactive rows
	 * are dropped without notice.
	 */
	@Override
	public List<AccountTxnData> findAccountTxns(List<Long> transactionIds){
		List<AccountTxnData> list =new ArrayList<>();
		Criteria crit = getCriteria(AccountTransaction.class);
		crit.add(Restrictions.in("id", transactionIds));
		crit.add(Restrictions.eq("activeFlag", "Y"));
		for(Object obj: crit.list()){
			list.add(((AccountTransaction)obj).convert());
		}
		return list;
	}
	

	/**
	 * Sums credits and debits of active transactions for the code strictly before the start date
	 * and returns one row holding the difference. A positive difference goes on the credit side,
	 * anything else on the debit side. Example: credits 1500 and debits 2000 give -500, stored as
	 * debit 500; equal sums give debit 0. Null sums, as when no earlier rows exist, count as 0.
	 */
	@SuppressWarnings("deprecation")
	private AccountTxnData findPreviousBalance(AccountFilterData filter) {
		AccountTxnData data = new AccountTxnData();
		 data.setTxnDetail("By previous balance ... : ");
		String hql = "select sum(creditAmount), sum(debitAmount)"
				+ " from AccountTransaction where code = :code and txnDate < :txnDate and activeFlag = :activeFlag";
		Query qry = sessionFactory.getCurrentSession().createQuery(hql);
		qry.setParameter("code", filter.getCode());
		qry.setParameter("txnDate", filter.getDateFrom());
		qry.setParameter("activeFlag", "Y");
		
		List<Object[]> listResult=qry.list();

		double balance = 0.0;
		double credit = 0.0;
		double debit = 0.0;
		for(Object[] aRow : listResult) {
			if(aRow[0] != null){
				credit = (Double)aRow[0];
			}
			if(aRow[1] != null){
				debit = (Double)aRow[1];
			}
			balance = credit - debit;
		}
		if(balance > 0){
			data.setCreditAmount(balance);
		}
		else{
			data.setDebitAmount(0 - balance);
		}
		return data;
	}

	/**
	 * Replaces the whole print layout. A bulk HQL delete removes every configuration row, then one
	 * row is saved per entry in the data.
	 */
	@Override
	public void saveSalesBillPrintConfig(SalesBillPrintConfigData data) {
		Query query = sessionFactory.getCurrentSession().createQuery("delete SalesBillPrintConfiguration ");
		query.executeUpdate();
		
		for (BillPrintConfigData d : data.getBillPrintConigData()){
			SalesBillPrintConfiguration config = new SalesBillPrintConfiguration();
			config.setConfigType(d.getType());
			config.setExpressionFlag(d.isExpressionFlag());
			config.setRightAlignFlag(d.isRightAlignFlag());
			config.setFontSize(d.getFontSize());
			config.setLabel(d.getLabel());
			config.setLeft(d.getLeft());
			config.setTop(d.getTop());
			
			sessionFactory.getCurrentSession().save(config);
		}
	}

	/**
	 * Wraps all configuration rows, unordered, in one data object. An empty table gives an empty
	 * list rather than null.
	 */
	@Override
	public SalesBillPrintConfigData findSalesBillPrintConfig() {
		Criteria crit = getCriteria(SalesBillPrintConfiguration.class);
		List<BillPrintConfigData> list = new ArrayList<>();
		
		List<Object> objList=crit.list();
		
		for(Object obj:objList) {
			SalesBillPrintConfiguration config=(SalesBillPrintConfiguration)obj;
			list.add(conversion.convert(config));	
		}
		
		SalesBillPrintConfigData configData = new SalesBillPrintConfigData();
		configData.setBillPrintConigData(list);
		return configData;
	}

	@Override
	public void saveBarcodeMigration(List<ItemBarcodeData> list) {
		for(ItemBarcodeData d: list){
			if("I".equals(d.getOperationFlag())){//Clone and save
				cloneAndSaveItem(d);
			}
			else{
				updateItemForBarcode(d);
			}
		}
	}

	/**
	 * Rewrites the name, MRP and barcode of the item loaded by code and marks it barcoded. Setting
	 * itemCode to the code it was loaded by leaves the key unchanged.
	 */
	private void updateItemForBarcode(ItemBarcodeData d) {
		
		checkAmbiguity(d.getCode(), d.getBarcode());
		ItemMaster item = (ItemMaster) sessionFactory.getCurrentSession().get(ItemMaster.class,
			d.getCode());
		item.setItemCode(d.getCode());
		item.setItemName(d.getName());
		item.setMrp(d.getMrp());
		item.setBarcode(d.getBarcode());
		item.setBarcodeFlag("Y");
		item.setLastUpdatedUserCode(d.getUserCode());
		sessionFactory.getCurrentSession().update(item);
	}

	/**
	 * Copies every field of the clone source through findItemDetails, which may match by code or
	 * barcode and takes the lowest-MRP match. It then overrides code, name, MRP and barcode and
	 * saves the result as a new item through saveItemMaster. If nothing matches, get(0) throws
	 * IndexOutOfBoundsException.
	 */
	private void cloneAndSaveItem(ItemBarcodeData d) {
		ItemFilterData filter = new ItemFilterData();
		filter.setCode(d.getCloneCode());
		ItemMasterData ref = findItemDetails(filter).get(0);
		ref.setItemCode(d.getCode());
		ref.setItemName(d.getName());
		ref.setMrp(d.getMrp());
		ref.setBarcode(d.getBarcode());
		ref.setBarcoded(true);
		ref.setOperationFlag("I");
		ref.setUserCode(d.getUserCode());
		saveItemMaster(ref);
	}
	
	/**
	 * Marks the caller's Spring transaction rollback-only before reading the next value, so
	 * whatever the sequence lookup writes is undone and the returned code is only a preview.
	 * Anything else written in the same transaction is rolled back too. It needs an active
	 * Spring-managed transaction, otherwise currentTransactionStatus throws.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public String findNextItemCode() {
		TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
		return ItemCodeSequence.nextValue(sessionFactory.getCurrentSession());
	}

	@Override
	public AccountMasterData saveAccountMaster(AccountMasterData data) {
		try {
		AccountMaster account = null;
		Session session = sessionFactory.getCurrentSession();
		if("I".equals(data.getOperationFlag())){
			account = AccountMaster.insert(data, session);
		}
		else if("U".equals(data.getOperationFlag())){
			account = (AccountMaster) session.get(AccountMaster.class, data.getCode());
			log.debug(data);
			account.update(data, session);
		}
		log.info("account Code : "+account.getCode());
		return account.convert();
		}catch(Exception e) {
			log.error("Exception message "+e.getMessage());
			log.error(e);
			log.info(data);
		}
		return null;
	}

	/**
	 * Without a customer, it returns the item's rows whose customer code is an empty string. With
	 * a customer, it also returns that customer's rows for the item and the customer's rows whose
	 * item code is an empty string. Only rows valid until at least the end of today are kept.
	 */
	@Override
	public List<SpecialPriceData> findSpecialPrice(ItemFilterData filter) {
		List<SpecialPriceData> list = new ArrayList<>();
		Criteria crit = getCriteria(SpecialPrice.class);
		if(StringUtils.isEmpty(filter.getCustomer())) {
			//List all item special prices
			Criterion c1 = Restrictions.and(Restrictions.eq("itemCode", filter.getCode()),
				Restrictions.eq("customerCode", ""));
			crit.add(c1);
		}
		else{
			//List both item and customer and ALL
			Criterion c1 = Restrictions.and(Restrictions.eq("itemCode", filter.getCode()),
				Restrictions.eq("customerCode", ""));
			Criterion c2 = Restrictions.and(Restrictions.eq("itemCode", filter.getCode()),
				Restrictions.eq("customerCode", filter.getCustomer()));
			Criterion c3 = Restrictions.and(Restrictions.eq("itemCode", ""), 
				Restrictions.eq("customerCode", filter.getCustomer()));
			crit.add(Restrictions.or(c1, c2, c3));
		}
		crit.add(Restrictions.ge("validTillDate", InventeonDateUtils.getEndOfDay()));
		crit.add(Restrictions.ge("activeFlag", "Y"));
		for(Object obj: crit.list()){
			list.add(((SpecialPrice)obj).convert());
		}
		return list;
	}

	/**
	 * Returns all users, unfiltered and unordered.
	 */
	@Override
	public List<UserData> findUserList() {
		List<UserData> list = new ArrayList<>();
		Criteria crit = getCriteria(UserMaster.class);
		for(Object obj: crit.list()) {
			list.add(((UserMaster)obj).convert());
		}

		return list;
	}

	/**
	 * Works in three steps. First it saves or updates the cheque, copying a new cheque's id onto
	 * the data before the payment is written from it. Then it updates the payment transaction when
	 * an id and flag U are given, otherwise inserts one through doPayment. Finally it sets payment
	 * flag Y on every referenced transaction.
	 */
	@Override
	public void savePayment(AccountPaymentData data) {
		log.log(Level.INFO, data.toString());
		Session session = sessionFactory.getCurrentSession();
		
		//Save the Cheque
		if(data.getCheque() != null){
			// An id above 0 means an existing cheque; 0 or less inserts a new one.
			if(data.getCheque().getId() > 0){
				//Update
				Cheque cheque = (Cheque)session.get(Cheque.class, data.getCheque().getId());
				cheque.update(data.getCheque());
			}
			else{
				Cheque cheque = Cheque.insert(data.getCheque(), session);
				data.getCheque().setId(cheque.getId());
			}
		}
		
		//Save the payment
		if(data.getId() > 0 && "U".equals(data.getOperationFlag())){
			AccountTransaction actTxn = (AccountTransaction)session.get(AccountTransaction.class, data.getId());
			actTxn.updatePayment(data, session);
		}
		else{
			AccountTransaction.doPayment(data, session); //Insert
		}
		
		//Save all transactions
		if(data.getTransactionReferences() != null){
			for(Long txnId: data.getTransactionReferences()){
				AccountTransaction txn = (AccountTransaction)session.get(AccountTransaction.class, txnId);
				txn.setPaymentFlag("Y");
				session.save(txn);
			}
		}
	}

	/**
	 * Uses the same rule as the payment step: an id above 0 with flag U updates, anything else
	 * inserts through doReceive. No cheque or reference handling happens here.
	 */
	@Override
	public void saveReceipt(AccountReceiptData data) {
		Session session = sessionFactory.getCurrentSession();
		if(data.getId() > 0 && "U".equals(data.getOperationFlag())) {
			AccountTransaction actTxn = (AccountTransaction)session.get(AccountTransaction.class, data.getId());
			actTxn.updateReceive(data, session);
		}
		else{
			AccountTransaction.doReceive(data, session); //INSERT
		}
	}

	/**
	 * Replaces all packing rows for the code with a bulk delete by code, then saves one row per
	 * unit. An empty unit list leaves the code with no packings.
	 */
	@Override
	public void savePackingDetails(ItemPackingData pack) {
		//First delete all existing record
		Session session = sessionFactory.getCurrentSession();
		Query query = session.createQuery("delete PackingDetail where code = :code ");
		query.setParameter("code", pack.getCode());
		query.executeUpdate();
		
		//Now insert the packings for selected code
		for(ItemPackingUnitData unit : pack.getPackingUnits()){
			PackingDetail packDetail = new PackingDetail();
			packDetail.setCode(pack.getCode());
			// The cast truncates, so a quantity of 2.5 is stored as 2.
			packDetail.setQuantity((int)unit.getQuantity());
			packDetail.setUnit(unit.getUnit());
			session.save(packDetail);
		}
	}

	/**
	 * Starts the result at the first packing row that has a linked master, taking name, MRP and
	 * selling price from that master. Rows before it are skipped, and later rows are added whether
	 * or not they have a master. Returns null when no row has a master, including when there are
	 * no rows.
	 */
	@Override
	public ItemPackingData findPackingDetails(String code) {
		Criteria crit = getCriteria(PackingDetail.class);
		crit.add(Restrictions.eq("code", code));
		
		ItemPackingData data = null;
		
		for(Object obj : crit.list()){
			PackingDetail pack = (PackingDetail)obj;
			if(data == null && pack.getMaster() != null){
				data = new ItemPackingData();
				data.setCode(pack.getCode());
				data.setMrp(pack.getMaster().getMrp());
				data.setName(pack.getMaster().getItemName());
				data.setSellingPrice(pack.getMaster().getSellingPrice());
				data.setPackingUnits(new ArrayList<>());
			}
			if(data == null){
				continue;
			}
			ItemPackingUnitData unit = new ItemPackingUnitData();
			unit.setQuantity(pack.getQuantity());
			unit.setUnit(pack.getUnit());
			data.getPackingUnits().add(unit);
		}
		
		return data;
	}

	/**
	 * Sets the same tax percentage on each listed item code; a null list does nothing.
	 */
	@Override
	public void bulkModifyTaxPercentage(BulkItemModifyData data) {
		Session sess = sessionFactory.getCurrentSession();
		
		if(data.getItemCodesToModify() != null){
			for(String code: data.getItemCodesToModify()){
				ItemMaster item = (ItemMaster) sess.get(ItemMaster.class, code);
				item.setTaxPercentage(data.getTaxPercentage());
				sess.save(item);
			}
		}
	}

	/**
	 * Flag U updates the user by code; any other flag, including null, inserts a new user.
	 */
	@Override
	public void saveUser(UserData data) {
		Session session = sessionFactory.getCurrentSession();
		if("U".equals(data.getOperationFlag())){ //Update
			UserMaster mst = (UserMaster)session.get(UserMaster.class, data.getUserCode());
			mst.update(data);
		}
		else{
			UserMaster.insert(data, session);
		}
	}

	/**
	 * Stores the new password through the entity. It then sets the last login time to null when
	 * resetting, or to now otherwise, and blanks the password on the passed data. After a reset
	 * the time stays null through later logins, because validateUserCredentials refreshes only a
	 * non-null time, until a non-reset password change sets it.
	 */
	@Override
	public void updatePassword(UserData data, boolean isResetting) {
		UserMaster user = (UserMaster)sessionFactory.getCurrentSession().get(UserMaster.class, data.getUserCode());
		user.updatePassword(data.getPassword());
		if(isResetting){
			user.updateLastLoginTime(null);
		}
		else{
			user.updateLastLoginTime(new Date());
		}
		data.setPassword("");
	}

	/**
	 * Looks up the user by the upper-cased code and checks the password after upper-casing it. An
	 * unknown user throws, a wrong password throws, and an inactive account throws only after the
	 * password has matched.
	 */
	@Override
	public UserData validateUserCredentials(String userCode, String password) {
		UserData userData = null;
		UserMaster user = (UserMaster)sessionFactory.getCurrentSession().get(UserMaster.class, userCode.toUpperCase());
		if(user == null){
			throw new AuthenticationException("Username does not exist.");
		}
		if(user.validatePassword(password.toUpperCase())){
			if(!user.getActiveStatus()){
				throw new AuthenticationException("Account is not active.");
			}
			else{
				userData = user.convert();
				//Update last login time
				if(userData.getLastLoginDate() != null){
					user.updateLastLoginTime(new Date());
				}
				
				return userData;
			}
		}
		else{
			throw new AuthenticationException("Username password does not match.");
		}
	}

	/**
	 * Activates the user through the entity and always returns 1.
	 */
	@Override
	public int activateUser(UserData data) {
		Session sess = sessionFactory.getCurrentSession();
		UserMaster user = (UserMaster)sess.get(UserMaster.class, data.getUserCode());
		user.activate();
		return 1;
	}
	
	/**
	 * Checks three tables for any row that names the user in the listed columns. If one is found,
	 * the user is only inactivated and 1 is returned; otherwise the user row is deleted and 0 is
	 * returned. The || short-circuits, so later tables are not queried once a reference is found.
	 */
	@Override
	public int deleteUser(UserData delUser) {
		Session sess = sessionFactory.getCurrentSession();
		
		boolean hasUserEntry =false;
		hasUserEntry = hasUserEntry || hasUserEntry(delUser.getUserCode(), "SLSBIL", sess, "USRCOD", "CRTUSRCOD", "LSTUPDUSRCOD");
		hasUserEntry = hasUserEntry || hasUserEntry(delUser.getUserCode(), "PURBIL", sess, "USRCOD", "CRTUSRCOD", "LSTUPDUSRCOD");
		hasUserEntry = hasUserEntry || hasUserEntry(delUser.getUserCode(), "ACTMST", sess, "CRTUSRCOD", "LSTUPDUSRCOD");
		
		UserMaster user = (UserMaster)sess.get(UserMaster.class, delUser.getUserCode());
		
		if(hasUserEntry){
			user.inactivate();
			return 1; //inactivate call
		}
		else{
			sess.delete(user);
			return 0; //Deleted
		}
	}

	/**
	 * Builds native SQL that counts rows where any given column equals the user code. Table T with
	 * columns A and B gives SELECT COUNT(*) FROM T WHERE A = :userCode OR B = :userCode. Table and
	 * column names go into the SQL text as is and only the user code is bound, so only fixed names
	 * may be passed. With no columns the text ends at WHERE. The count must come back as
	 * BigInteger or the cast throws.
	 */
	private boolean hasUserEntry(String userCode, String table, Session sess, String... cols) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT COUNT(*) FROM ");
		sb.append(table);
		sb.append(" WHERE ");
		
		int i = 0;
		for(String c: cols){
			if(i > 0){
				sb.append(" OR ");
			}
			sb.append(c).append(" = :userCode");
			i++;
		}
		
		Query qry = sess.createSQLQuery(sb.toString());
		qry.setParameter("userCode", userCode);
		BigInteger count = (BigInteger)qry.uniqueResult();
		log.info("Count of existance " + count);
		if(count != null && count.intValue() != 0){
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * Lists draft headers in the time window that never got a bill number, newest first,
	 * optionally for one biller. Total amount and rows are left out; findFailedBillDetails loads
	 * the rows by traceId.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List<TempBillingData> findFailedBills(SalesFilterData filter) {
		List<TempBillingData> list = new ArrayList<>();
		Criteria crit = getCriteria(TempBilling.class);
		
		crit.add(Restrictions.ge("billingTime", filter.getDateFrom()));
		crit.add(Restrictions.le("billingTime", filter.getDateTo()));
		crit.add(Restrictions.isNull("billNumber"));
		if(StringUtils.isNotEmpty(filter.getBiller())) {
			crit.add(Restrictions.eq("userCode", filter.getBiller()));
		}
		crit.addOrder(Order.desc("billingTime"));
		for(Object obj : crit.list()){
			TempBilling bill = (TempBilling)obj;
			TempBillingData data = new TempBillingData();
			data.setBillingTime(bill.getBillingTime());
			data.setRemarks(bill.getRemarks());
			data.setTempBillingId(bill.getTempBillingId());
			data.setUserCode(bill.getUserCode());
			data.setTraceId(bill.getTraceId());
			
			list.add(data);

		}
		return list;
	}

	/**
	 * Uses the filter's bill number as the traceId. Rows are sorted newest billing time first, and
	 * the loop keeps only the rows sharing the first row's time, stopping at the first older row.
	 * Because insertTempBillSequence adds a full set per call, only the latest set is returned.
	 * Example: sets saved at 10:00 and 10:05 return only the 10:05 rows, in traceDetailsId order.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List<TempBillingDetailsData> findFailedBillDetails(BillFilterData filter) {
		
		log.debug("filter bill "+filter.getBillNumber());
		List<TempBillingDetailsData> list = new ArrayList<>();
		Criteria crit = getCriteria(TempBillingRows.class);
		
		crit.add(Restrictions.eq("traceId", filter.getBillNumber()));
		crit.addOrder(Order.desc("billingTime"));
		crit.addOrder(Order.asc("traceDetailsId"));
		Date maxDate = null;
		Date time = null;
		for(Object obj : crit.list()){
			TempBillingRows row = (TempBillingRows)obj;
			time = row.getBillingTime();
			log.debug("maxdat "+maxDate);
			log.debug("time "+time);
			if(maxDate ==null || maxDate.equals(time)) {
				TempBillingDetailsData data = new TempBillingDetailsData();
				data.setItemCode(row.getItemCode());
				data.setItemName(row.getItemName());
				data.setMrp(row.getMrp());
				data.setPrice(row.getRate());
				data.setQuantity(row.getQuantity());
				list.add(data);
				maxDate = time;
			}else{
				break;
			}
		}
		return list;
	}

	/**
	 * Overwrites the stored stock with the total that calculateStock derives from purchase, sales
	 * and transfer rows. Any change to the field that has no matching row is lost.
	 */
	@Override
	public void recalculateStock(String itemCode) {
		
		Session sess = sessionFactory.getCurrentSession();
		
		double stock = calculateStock(itemCode, sess);
		ItemMaster master = (ItemMaster)sess.get(ItemMaster.class, itemCode);
		master.setStockQuantity(stock);
		sess.save(master);
	}

	/**
	 * Writes a transfer that cancels the derived stock, then recalculates. A derived stock of 7
	 * becomes a transfer out of 7 and one of -3 a transfer in of 3, so the recalculation lands on
	 * 0. When the derived stock is already 0, no transfer is written, but the stored field is
	 * still recalculated.
	 */
	@Override
	public void resetStockToZero(String itemCode) {
		
		Session sess = sessionFactory.getCurrentSession();
		
		double stock = calculateStock(itemCode, sess);
		ItemMaster master = (ItemMaster)sess.get(ItemMaster.class, itemCode);
		
		if(stock != 0){
			//Insert TRFOPR
			TransferOperation trf = new TransferOperation();
			trf.setTransferTime(new Date());
			trf.setRemarks("RESET_ZERO");
			sess.save(trf);
			
			// Read after save so that the item row can carry the header's id.
			long id = trf.getId();
			
			//Insert TRFOPRITM
			TransferOperationItem item = new TransferOperationItem();
			item.setTransferId(id);
			item.setItemCode(itemCode);
			item.setItemName(master.getItemName());
			item.setSellingPrice(master.getSellingPrice());
			item.setPurchasePrice(master.getPurchasePrice());
			item.setTaxPercentage(master.getTaxPercentage());
			if(stock < 0){
				item.setTransferInQty(0 - stock);
			}
			else{
				item.setTransferOutQty(stock);
			}
			sess.save(item);
		}
		
		recalculateStock(itemCode);
	}

	/**
	 * Native SQL that sums purchased quantity, sold quantity as a negative and net transfers (in
	 * minus out) for the item, then adds the three subtotals joined with UNION ALL. Example:
	 * purchases 50, sales 30, transfers in 5 and out 2 give 50 - 30 + 3 = 23. The outer SUM
	 * ignores a null subtotal; if every source is empty the total is null and 0.0 is returned. The
	 * result must come back as BigDecimal or the cast throws.
	 */
	private double calculateStock(String itemCode, Session sess) {
		
		//Stock is the sum of purchases, sales and transfers for the item
				String pq = "select sum(p.purqty) as stock from purbilitm p where p.itmcod = :itemCode ";
				// Subtracting from 0 turns the sales subtotal into an outflow that the outer sum
				// simply adds.
				String sq = "select 0 - sum(s.slsqty) as stock from slsbilitm s where s.itmcod = :itemCode ";
				String tq = "select sum(t.trfinsqty - t.trfoutqty) as stock from trfopritm t where t.itmcod = :itemCode ";
				
				String qry = "select sum(stock) from ( %s UNION ALL %s UNION ALL %s ) as tmp";
				
				qry = String.format(qry, pq, sq,tq);
				
				Query query = sess.createSQLQuery(qry);
				query.setParameter("itemCode", itemCode);
				BigDecimal stock = (BigDecimal)query.uniqueResult();
				if(stock != null) {
					log.info("Calculated stock : " + stock.doubleValue());
					return stock.doubleValue();
				}
		return 0.0;
	}

	/**
	 * Writes an outgoing transfer for the given stock quantity, then recalculates.
	 */
	@Override
	public void reduceFromStockValue(ItemSlimData data) {
		transferStock(data, "REDUCING STOCK", false);
	}

	/**
	 * Writes an incoming transfer for the given stock quantity, then recalculates.
	 */
	@Override
	public void addToStockValue(ItemSlimData data) {
		transferStock(data, "ADDING STOCK", true);
	}

	/**
	 * Writes a transfer of the given stock quantity, in or out, then recalculates the stock.
	 */
	private void transferStock(ItemSlimData data, String remarks, boolean transferIn) {
		
		Session sess = sessionFactory.getCurrentSession();
		ItemMaster master = (ItemMaster)sess.get(ItemMaster.class, data.getItemCode());
		//Insert TRFOPR
		TransferOperation trf = new TransferOperation();
		trf.setTransferTime(new Date());
		trf.setRemarks(remarks);
		sess.save(trf);
		
		long id = trf.getId();
		
		//Insert TRFOPRITM
		TransferOperationItem item = new TransferOperationItem();
		item.setTransferId(id);
		item.setItemCode(data.getItemCode());
		item.setItemName(master.getItemName());
		item.setSellingPrice(master.getSellingPrice());
		item.setPurchasePrice(master.getPurchasePrice());
		item.setTaxPercentage(master.getTaxPercentage());
		// The quantity is used as given in either direction, so a negative value reverses the
		// effect.
		if(transferIn){
			item.setTransferInQty(data.getStock());
		}
		else{
			item.setTransferOutQty(data.getStock());
		}
		sess.save(item);
		
		// The remark is set on the managed master. recalculateStock then gets the same instance
		// from the session, so the remark and the new stock are written together.
		master.setRemarks("STOCK CORRECTED");
		
		recalculateStock(data.getItemCode());
	}

	/**
	 * Loads the cheque by the filter's id and converts it; the id must exist.
	 */
	@Override
	public ChequeData findChequeDetails(FilterData filter) {
		log.log(Level.INFO, filter.toString());
		Cheque cheque = (Cheque)sessionFactory.getCurrentSession().get(Cheque.class, filter.getId());
		return cheque.convert();
	}

	/**
	 * Cancels by setting the active flag to N. findAccountTxns and findPreviousBalance read only
	 * active rows, so the row drops out of both.
	 */
	@Override
	public void cancelAccountTransaction(FilterData filter) {
		Session sess = sessionFactory.getCurrentSession();
		AccountTransaction txn = (AccountTransaction)sess.get(AccountTransaction.class, filter.getId());
		txn.setActiveFlag("N");
		sess.save(txn);
	}

	/**
	 * For each listed item, replaces MRP, selling price and purchase price. It adds the given
	 * stock quantity to the stored one instead of replacing it, so stored 10 plus 4 gives 14. No
	 * transfer row is written, so a later recalculateStock does not count this addition.
	 */
	@Override
	public void updateVegPrice(List<ItemMasterData> list){
		Session sess = sessionFactory.getCurrentSession();
		
		for(ItemMasterData veg : list){
			ItemMaster master = (ItemMaster) sess.get(ItemMaster.class, veg.getItemCode());
			master.setMrp(veg.getMrp());
			master.setSellingPrice(veg.getSellingPrice());
			master.setPurchasePrice(veg.getPurchasePrice());
			master.setStockQuantity(master.getStockQuantity() + veg.getStockQuantity());
			sess.save(master);
		}
	}

	/**
	 * Takes bills from the start of the first day to the end of the last day, groups them by
	 * calendar date, and sums cash, card, credit and sales amounts per day. aliasToBean fills
	 * SalesSummaryData by matching each alias to a property, so alias names and types must match
	 * it. Days without bills produce no row, and no order is requested.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List<SalesSummaryData> findSalesPerDay(SalesFilterData filter) {
	
		List<SalesSummaryData> list = new ArrayList<>();
		String hql = "select date(salesTime) as salesDate, sum(cashPaidAmount) as cashAmount, "
			+ "sum(cardPaidAmount) as cardAmount, sum(creditAmount) as creditAmount, "
			+ "sum(salesAmount) as salesAmount from SalesBill where salesTime >= :fromDate and "
			+ "salesTime <= :toDate group by date(salesTime)";
		Query qry = sessionFactory.getCurrentSession().createQuery(hql);
		qry.setParameter("fromDate", InventeonDateUtils.getStartOfDay(filter.getDateFrom()));
		qry.setParameter("toDate", InventeonDateUtils.getEndOfDay(filter.getDateTo()));
		qry.setResultTransformer(Transformers.aliasToBean(SalesSummaryData.class));
		list = qry.list();

		return list;
	}
}
