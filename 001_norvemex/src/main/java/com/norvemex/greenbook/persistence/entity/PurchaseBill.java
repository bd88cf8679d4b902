package com.norvemex.greenbook.persistence.entity;

import com.norvemex.greenbook.InventeonLogFactory;
import com.norvemex.greenbook.common.Status;
import com.norvemex.greenbook.data.PurchaseBillData;
import com.norvemex.greenbook.data.PurchaseBillItemData;
import com.norvemex.greenbook.exceptions.DataManipulationException;
import com.inventeon.framework.utils.InventeonDateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;

/**
 * Purchase bill header. Its items live in PurchaseBillItem rows that point back through
 * purchaseId.
 */
@Entity
@Table(name = "PURBIL")
public class PurchaseBill extends GreenBookAbstractEntity {

	private final static Logger log = InventeonLogFactory.getLogger();

	@Id
	@Column(name = "PURIDR")
	private long purchaseId;

	@Column(name = "PURDAT")
	private Date purchaseDate;

	@Column(name = "DSRCOD")
	private String distributorCode;

	@Column(name = "DSRNAM")
	private String distributorName;

	@Column(name = "INVNUM")
	private String invoiceNumber;

	@Column(name = "INVDAT")
	private Date invoiceDate;

	@Column(name = "INVAMT")
	private double invoiceAmount;

	@Column(name = "GSTNUM")
	private String gstNumber;

	@Column(name = "USRCOD")
	private String userCode;

	@Column(name = "FINYER")
	private String financialYear;

	@Column(name = "STA")
	private String status;

	/**
	 * The item side holds the link. The list loads only on first access, so it must be read while
	 * the session is open.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "purchaseId")
	private List<PurchaseBillItem> purchaseBillItems;

	/**
	 * Converts to Purchase Bill data, including the child items.
	 * 
	 * @return converted data.
	 */
	public PurchaseBillData convert() {
		return convert(true);
	}

	/**
	 * Converts to Purchase Bill data.
	 * 
	 * @param includeChildren
	 *            indicates whether to return all the child items also.
	 * @return converted data.
	 */
	public PurchaseBillData convert(boolean includeChildren) {
		PurchaseBillData data = new PurchaseBillData();
		data.setPurchaseId(purchaseId);
		data.setDistributorCode(distributorCode);
		data.setDistributorName(distributorName);
		data.setPurchaseDate(purchaseDate);
		data.setInvoiceNumber(invoiceNumber);
		data.setInvoiceDate(invoiceDate);
		data.setInvoiceAmount(invoiceAmount);
		data.setGstNumber(gstNumber);
		data.setFinancialYear(financialYear);
		data.setRecordSource(recordSource);
		data.setUserId(userCode);
		// The list is always set, so convert(false) returns an empty list rather than null.
		data.setPurchaseItemsList(new ArrayList<>());
		if (includeChildren) {
			// With includeChildren, purchaseBillItems must be non-null.
			for (PurchaseBillItem item : purchaseBillItems) {
				data.getPurchaseItemsList().add(item.convert());
			}
		}
		return data;
	}

	/**
	 * Insert a purchase bill.
	 * 
	 * @param data
	 *            purchase bill object.
	 * @param updateStock
	 *            flag to stock update method.
	 * @param updateRates
	 *            flag to update rate method.
	 * @param session
	 *            hibernate open session.
	 * @return created purchase bill.
	 */
	public static PurchaseBill insertNew(PurchaseBillData data, boolean updateStock, boolean updateRates,
			Session session) {
		// Determine next purchase id.
		Criteria crit = session.createCriteria(PurchaseBill.class);
		// The next id is the highest stored purchaseId plus one. An empty table gives 1; for
		// example, a maximum of 57 gives 58.
		crit.addOrder(Order.desc("purchaseId"));
		crit.setMaxResults(1);
		PurchaseBill maxPurchase = (PurchaseBill) crit.uniqueResult();
		long nextId = 1;
		if (maxPurchase != null) {
			nextId = maxPurchase.getPurchaseId() + 1;
		}

		PurchaseBill pbill = new PurchaseBill();
		pbill.setPurchaseId(nextId);
		pbill.populateValues(data);
		// Only the header is saved here. Items are added separately through insertPurchaseItems.
		session.save(pbill);
		return pbill;
	}

	/**
	 * Populates the values from the Purchase bill data.
	 * 
	 * @param data
	 *            Purchase bill data.
	 */
	public void populateValues(PurchaseBillData data) {
		this.setPurchaseDate(data.getPurchaseDate());
		this.setInvoiceNumber(data.getInvoiceNumber());
		this.setInvoiceDate(data.getInvoiceDate());
		this.setInvoiceAmount(data.getInvoiceAmount());
		this.setGstNumber(data.getGstNumber());
		// The financial year is derived from the invoice date, not the purchase date.
		this.setFinancialYear(InventeonDateUtils.getFinancialYear(data.getInvoiceDate()));
		this.setRecordSource(data.getRecordSource());
		this.setUserCode(data.getUserId());
		// Every call resets the status to ENTRY, including calls made on an existing bill.
		this.setStatus(Status.ENTRY.name());
		this.setDistributorCode(data.getDistributorCode());
		this.setDistributorName(data.getDistributorName());
	}

	/**
	 * Inserts the purchase items into the purchase.
	 * 
	 * @param parent
	 *            purchase bill data which consists of all the purchase items.
	 * @param updateStock
	 *            flag to stock update method.
	 * @param updateRates
	 *            flag to update rate method.
	 * @param session
	 *            hibernate open session.
	 */
	public void insertPurchaseItems(PurchaseBillData parent, boolean updateStock, boolean updateRates, Session session) {
		// A bill built in this session has no loaded list yet, so one is created before appending.
		if (this.getPurchaseBillItems() == null) {
			this.setPurchaseBillItems(new ArrayList<>());
		}
		for (PurchaseBillItemData data : parent.getPurchaseItemsList()) {
			// Each item data is linked to its parent bill data before the item is inserted.
			data.setParent(parent);
			try {
				PurchaseBillItem item = PurchaseBillItem.insertNew(data, updateStock, updateRates, session);
				item.setPurchaseId(this.getPurchaseId());
				this.getPurchaseBillItems().add(item);
			}
			catch (Exception e) {
				StringBuilder sb = new StringBuilder().append(e.getMessage());
				sb.append(" Reference: OrderNum:").append(data.getPurchaseId());
				sb.append("  ItemCode:").append(data.getItemCode());
				log.error(data);
				log.error(sb);
				log.error(e);
				throw new DataManipulationException(sb.toString());
			}
		}
	}

	/**
	 * Update the existing purchase bill items.
	 * 
	 * @param parent
	 *            purchase bill data which consists of all the purchase items.
	 * @param updateStock
	 *            flag to stock update method.
	 * @param updateRates
	 *            flag to update rate method.
	 * @param session
	 *            hibernate open session.
	 */
	public void updatePurchaseBillItems(PurchaseBillData parent, boolean updateStock, boolean updateRates,
			Session session) {
		List<PurchaseBillItemData> items = parent.getPurchaseItemsList();
		ArrayList<PurchaseBillItem> itemsToRemove = new ArrayList<>();

		for (PurchaseBillItem item : this.getPurchaseBillItems()) {
			log.debug("item purchase item id " + item.getPurchaseItemId());
			// Find exactly matching item.
			PurchaseBillItemData data = item.popOut(items);
			// Every stored item must find a counterpart in the submitted data, or the whole update
			// aborts.
			if (data == null) {
				throw new DataManipulationException("Some problem occured while saving purchase item.");
			}
			// Match based on item code, if not remove.
			if (item.getItemCode().equals(data.getItemCode())) {
				item.update(data, updateStock, updateRates, session);
			}
			else {
				item.delete(updateStock, session);
				// Removal is deferred because removing from the list inside this for-each would
				// throw ConcurrentModificationException.
				itemsToRemove.add(item);
				// The changed line goes back to the leftovers, to be inserted as a new item below.
				data.setPurchaseItemId(0);
				items.add(data);
			}
		}
		// if any item left, add it.
		if (items.size() > 0) {
			for (PurchaseBillItemData idata : items) {
				idata.setParent(parent);
				// A leftover entry that already has an id claims an existing item that was not
				// matched, so it is rejected.
				if (idata.getPurchaseItemId() > 0) {
					throw new DataManipulationException("Some problem occured while saving purchase item.");
				}
				PurchaseBillItem newitem = PurchaseBillItem.insertNew(idata, updateStock, updateRates, session);
				this.getPurchaseBillItems().add(newitem);
			}
		}
		// finally remove any.
		if (itemsToRemove.size() > 0) {
			// removeAll matches by equals, so only the deleted entities leave the list; new items
			// appended above stay.
			this.getPurchaseBillItems().removeAll(itemsToRemove);
		}
	}

	public long getPurchaseId() {
		return purchaseId;
	}

	public void setPurchaseId(long purchaseId) {
		this.purchaseId = purchaseId;
	}

	public Date getPurchaseDate() {
		return purchaseDate;
	}

	public void setPurchaseDate(Date purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public String getDistributorCode() {
		return distributorCode;
	}

	public void setDistributorCode(String distributorCode) {
		this.distributorCode = distributorCode;
	}

	public String getDistributorName() {
		return distributorName;
	}

	public void setDistributorName(String distributorName) {
		this.distributorName = distributorName;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public Date getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public double getInvoiceAmount() {
		return invoiceAmount;
	}

	public void setInvoiceAmount(double invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}

	public String getGstNumber() {
		return gstNumber;
	}

	public void setGstNumber(String gstNumber) {
		this.gstNumber = gstNumber;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getFinancialYear() {
		return financialYear;
	}

	public void setFinancialYear(String financialYear) {
		this.financialYear = financialYear;
	}

	public List<PurchaseBillItem> getPurchaseBillItems() {
		return purchaseBillItems;
	}

	public void setPurchaseBillItems(List<PurchaseBillItem> purchaseBillItems) {
		this.purchaseBillItems = purchaseBillItems;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
