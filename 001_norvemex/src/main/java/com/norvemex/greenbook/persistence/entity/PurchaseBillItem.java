/*
 * JPA entity for one purchase bill line, which also keeps the item master in step with it.
 * insertNew, update and delete first change the line and then call updateMaster. When asked,
 * updateMaster adds a signed quantity to the item's stock and copies this line's rates onto the
 * item; insertNewCascade saves a line without that step. populateValues is the one copy from data
 * to entity and convert the copy back, while popOut finds and removes the incoming data whose id
 * matches a saved line.
 */
package com.norvemex.greenbook.persistence.entity;

import com.norvemex.greenbook.data.PurchaseBillItemData;

import java.util.Iterator;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.Session;

/**
 * Line of a purchase bill, pointing back to its PurchaseBill through purchaseId. The purchased
 * quantity (PURQTY) counts in the item's stock.
 */
@Entity
@Table(name = "PURBILITM")
public class PurchaseBillItem extends GreenBookAbstractEntity {

	/**
	 * Generated on save; popOut matches incoming data against it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "PURITMIDR")
	private long purchaseItemId;

	/**
	 * Plain id with no mapped relation; the line stores whatever bill id the caller supplies.
	 */
	@Column(name = "PURIDR")
	private long purchaseId;

	@Column(name = "ITMCOD")
	private String itemCode;

	@Column(name = "ITMNAM")
	private String itemName;

	@Column(name = "HSNCOD")
	private String hsncode;

	/**
	 * Only this quantity moves stock; freeCount below is stored but never added to the item.
	 */
	@Column(name = "PURQTY")
	private double quantity;

	@Column(name = "FREQTY")
	private double freeCount;

	@Column(name = "MRP")
	private double mrp;

	@Column(name = "PURPRC")
	private double purchasePrice;

	/**
	 * Stored only; updateMaster copies neither this nor the branch price and the percentages other
	 * than the selling one to the item.
	 */
	@Column(name = "PURRAT")
	private double purchaseRate;

	@Column(name = "SLGPRC")
	private double sellingPrice;

	@Column(name = "SLGPRCPER")
	private double sellingPricePercentage;

	@Column(name = "WHLPRC")
	private double wholeSalePrice;

	@Column(name = "WHLPRCPER")
	private double wholeSalePricePercentage;

	@Column(name = "BRNPRC")
	private double branchPrice;

	@Column(name = "BRNPRCPER")
	private double branchPricePercentage;

	@Column(name = "TAXPER")
	private double taxPercentage;

	@Column(name = "TAXAMT")
	private double taxAmount;

	@Column(name = "DSCPER")
	private double discountPercentage;

	@Column(name = "DSCAMT")
	private double discountAmount;

	@Column(name = "WSTPER")
	private double wastagePercentage;

	/**
	 * Gross, net, total, tax and discount amounts are stored as given; nothing here derives one
	 * from another.
	 */
	@Column(name = "GRSVAL")
	private double grossValue;

	@Column(name = "NETVAL")
	private double netValue;

	@Column(name = "TOTAMT")
	private double total;

	/**
	 * Inserts a line of a bill. The bill id comes from the parent data (a bill being inserted sets
	 * its id on the line afterwards).
	 */
	public static PurchaseBillItem insertNew(PurchaseBillItemData data, boolean updateStock, boolean updateRates,
			Session session) {
		PurchaseBillItem item = new PurchaseBillItem();
		// Bill id, creator, last updater and record source all come from the parent bill data, not
		// from the line data.
		item.setPurchaseId(data.getParent().getPurchaseId());
		item.setCreatedUserCode(data.getParent().getUserCode());
		item.setLastUpdatedUserCode(data.getParent().getUserCode());
		item.setRecordSource(data.getParent().getRecordSource());
		// Values are filled before save and updateMaster, since updateMaster reads the item code
		// and rates from this entity.
		item.populateValues(data);
		session.save(item);
		// A new line adds its full quantity: 12 bought with updateStock true raises the item's
		// stock by 12.
		item.updateMaster(data.getQuantity(), updateStock, updateRates, session);
		return item;
	}

	/**
	 * Inserts a line as it stands, under the bill id the data carries, touching neither stock nor
	 * rates (bulk migration).
	 */
	public static PurchaseBillItem insertNewCascade(PurchaseBillItemData data, Session session) {
		// Unlike insertNew, this sets no user codes or record source and calls no updateMaster.
		PurchaseBillItem item = new PurchaseBillItem();
		item.setPurchaseId(data.getPurchaseId());
		item.populateValues(data);
		session.save(item);
		return item;
	}

	/**
	 * Updates the line from the data; the stock changes by the difference in quantity.
	 */
	public void update(PurchaseBillItemData data, boolean updateStock, boolean updateRates, Session session) {
		// Taken before populateValues overwrites the quantity. A change from 10 to 7 gives -3, so
		// stock drops by 3; computed afterwards it would always be 0.
		double difference = data.getQuantity() - this.getQuantity();
		this.populateValues(data);
		session.save(this);
		// The rates copied to the item are the new ones just stored on this line.
		this.updateMaster(difference, updateStock, updateRates, session);
	}

	/**
	 * Deletes the line, taking its quantity back out of the stock.
	 */
	public void delete(boolean updateStock, Session session) {
		// Stock is reduced before the delete and rates are never copied. A line of 5 lowers the
		// item's stock by 5 when updateStock is true.
		this.updateMaster(0 - this.getQuantity(), updateStock, false, session);
		session.delete(this);
	}

	/**
	 * Removes from the list, and returns, the data of this line (same purchase item id); null when
	 * none is there.
	 */
	public PurchaseBillItemData popOut(List<PurchaseBillItemData> items) {
		// The iterator's remove lets the list shrink during the loop without a
		// ConcurrentModificationException. Only the first match is taken, so a duplicate id stays
		// in the list.
		Iterator<PurchaseBillItemData> it = items.iterator();
		while (it.hasNext()) {
			PurchaseBillItemData data = it.next();
			// Both ids are primitive longs, so == compares values.
			if (data.getPurchaseItemId() == this.getPurchaseItemId()) {
				it.remove();
				return data;
			}
		}
		return null;
	}

	/**
	 * Copies every column, including both ids, into new data; the parent link and user codes are
	 * not set.
	 */
	public PurchaseBillItemData convert() {
		PurchaseBillItemData data = new PurchaseBillItemData();
		data.setPurchaseItemId(purchaseItemId);
		data.setPurchaseId(purchaseId);
		data.setItemCode(itemCode);
		data.setItemName(itemName);
		data.setHsncode(hsncode);
		data.setQuantity(quantity);
		data.setFreeCount(freeCount);
		data.setMrp(mrp);
		data.setPurchasePrice(purchasePrice);
		data.setPurchaseRate(purchaseRate);
		data.setSellingPrice(sellingPrice);
		data.setSellingPricePercentage(sellingPricePercentage);
		data.setWholeSalePrice(wholeSalePrice);
		data.setWholeSalePricePercentage(wholeSalePricePercentage);
		data.setBranchPrice(branchPrice);
		data.setBranchPricePercentage(branchPricePercentage);
		data.setTaxPercentage(taxPercentage);
		data.setTaxAmount(taxAmount);
		data.setDiscountPercentage(discountPercentage);
		data.setDiscountAmount(discountAmount);
		data.setWastagePercentage(wastagePercentage);
		data.setGrossValue(grossValue);
		data.setNetValue(netValue);
		data.setTotal(total);
		return data;
	}

	/**
	 * Copies the line values only; ids, bill id, user codes and record source are left for the
	 * callers to set.
	 */
	private void populateValues(PurchaseBillItemData data) {
		this.setItemCode(data.getItemCode());
		this.setItemName(data.getItemName());
		this.setHsncode(data.getHsncode());
		this.setQuantity(data.getQuantity());
		this.setFreeCount(data.getFreeCount());
		this.setMrp(data.getMrp());
		this.setPurchasePrice(data.getPurchasePrice());
		this.setPurchaseRate(data.getPurchaseRate());
		this.setSellingPrice(data.getSellingPrice());
		this.setSellingPricePercentage(data.getSellingPricePercentage());
		this.setWholeSalePrice(data.getWholeSalePrice());
		this.setWholeSalePricePercentage(data.getWholeSalePricePercentage());
		this.setBranchPrice(data.getBranchPrice());
		this.setBranchPricePercentage(data.getBranchPricePercentage());
		this.setTaxPercentage(data.getTaxPercentage());
		this.setTaxAmount(data.getTaxAmount());
		this.setDiscountPercentage(data.getDiscountPercentage());
		this.setDiscountAmount(data.getDiscountAmount());
		this.setWastagePercentage(data.getWastagePercentage());
		this.setGrossValue(data.getGrossValue());
		this.setNetValue(data.getNetValue());
		this.setTotal(data.getTotal());
	}

	private void updateMaster(double quantity, boolean updateStock, boolean updateRates, Session session) {
		// With nothing to change, the item row is not even loaded.
		if (!updateStock && !updateRates) {
			return;
		}
		// The item code must match an ItemMaster row: session.get returns null otherwise, and the
		// next dereference throws NullPointerException.
		ItemMaster master = (ItemMaster) session.get(ItemMaster.class, this.getItemCode());
		if (updateStock) {
			// Adds a signed amount: positive on insert or a raised quantity, negative on delete or
			// a lowered one.
			master.setStockQuantity(master.getStockQuantity() + quantity);
		}
		if (updateRates) {
			// Overwrites the item's mrp, purchase, selling and wholesale prices, selling
			// percentage and tax rate with this line's values.
			master.setMrp(this.getMrp());
			master.setPurchasePrice(this.getPurchasePrice());
			master.setSellingPrice(this.getSellingPrice());
			master.setSellingPricePercentage(this.getSellingPricePercentage());
			master.setWholesalePrice(this.getWholeSalePrice());
			master.setTaxPercentage(this.getTaxPercentage());
		}
		session.save(master);
	}

	public long getPurchaseItemId() {
		return purchaseItemId;
	}

	public void setPurchaseItemId(long purchaseItemId) {
		this.purchaseItemId = purchaseItemId;
	}

	public long getPurchaseId() {
		return purchaseId;
	}

	public void setPurchaseId(long purchaseId) {
		this.purchaseId = purchaseId;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getHsncode() {
		return hsncode;
	}

	public void setHsncode(String hsncode) {
		this.hsncode = hsncode;
	}

	public double getQuantity() {
		return quantity;
	}

	/**
	 * setQuantity alone does not move stock; only insertNew, update and delete pass a change to
	 * updateMaster.
	 */
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public double getFreeCount() {
		return freeCount;
	}

	public void setFreeCount(double freeCount) {
		this.freeCount = freeCount;
	}

	public double getMrp() {
		return mrp;
	}

	public void setMrp(double mrp) {
		this.mrp = mrp;
	}

	public double getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public double getPurchaseRate() {
		return purchaseRate;
	}

	public void setPurchaseRate(double purchaseRate) {
		this.purchaseRate = purchaseRate;
	}

	public double getSellingPrice() {
		return sellingPrice;
	}

	public void setSellingPrice(double sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public double getSellingPricePercentage() {
		return sellingPricePercentage;
	}

	public void setSellingPricePercentage(double sellingPricePercentage) {
		this.sellingPricePercentage = sellingPricePercentage;
	}

	public double getWholeSalePrice() {
		return wholeSalePrice;
	}

	public void setWholeSalePrice(double wholeSalePrice) {
		this.wholeSalePrice = wholeSalePrice;
	}

	public double getWholeSalePricePercentage() {
		return wholeSalePricePercentage;
	}

	public void setWholeSalePricePercentage(double wholeSalePricePercentage) {
		this.wholeSalePricePercentage = wholeSalePricePercentage;
	}

	public double getBranchPrice() {
		return branchPrice;
	}

	public void setBranchPrice(double branchPrice) {
		this.branchPrice = branchPrice;
	}

	public double getBranchPricePercentage() {
		return branchPricePercentage;
	}

	public void setBranchPricePercentage(double branchPricePercentage) {
		this.branchPricePercentage = branchPricePercentage;
	}

	public double getTaxPercentage() {
		return taxPercentage;
	}

	public void setTaxPercentage(double taxPercentage) {
		this.taxPercentage = taxPercentage;
	}

	public double getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}

	public double getDiscountPercentage() {
		return discountPercentage;
	}

	public void setDiscountPercentage(double discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public double getWastagePercentage() {
		return wastagePercentage;
	}

	public void setWastagePercentage(double wastagePercentage) {
		this.wastagePercentage = wastagePercentage;
	}

	public double getGrossValue() {
		return grossValue;
	}

	public void setGrossValue(double grossValue) {
		this.grossValue = grossValue;
	}

	public double getNetValue() {
		return netValue;
	}

	public void setNetValue(double netValue) {
		this.netValue = netValue;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}
}
