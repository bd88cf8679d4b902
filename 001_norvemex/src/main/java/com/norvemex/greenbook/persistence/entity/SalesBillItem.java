/*
 * Persists one line of a sales bill in table SLSBILITM and keeps the item master's stock in step
 * with it. insert looks up the ItemMaster by the line's sales item code and copies the master's
 * price, tax and stock values next to the caller's sale values. It then derives the pre-tax rate
 * and the tax, saves the line, and lowers the master's stock by the sold quantity. delete reverses
 * that stock change through the mapped itemMaster before it removes the row. Both calls write the
 * line and the master through the one Session the caller passes in.
 */
package com.norvemex.greenbook.persistence.entity;

import com.norvemex.greenbook.data.SalesBillItemData;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.Session;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * Lines are keyed by a generated id, and salesId ties each line to its bill. The item-related
 * columns are copies taken from the item master at insert time, so later edits to the master leave
 * saved lines unchanged.
 */
@Entity
@Table(name = "SLSBILITM")
public class SalesBillItem extends GreenBookAbstractEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "SLSITMIDR")
	private long salesItemId;

	@Column(name = "SLSIDR")
	private long salesId;

	@Column(name = "SLSITMCOD")
	private String salesItemCode;

	@Column(name = "SLSITMNAM")
	private String salesItemName;

	@Column(name = "ITMCOD")
	private String itemCodeDefault;

	@Column(name = "ITMNAM")
	private String itemNameDefault;

	@Column(name = "BARCOD")
	private String barcode;

	@Column(name = "MRP")
	private double mrp;

	@Column(name = "SLSDAT")
	private Date salesDate;

	@Column(name = "SLSQTY")
	private double salesQty;

	@Column(name = "PURPRC")
	private double purchasePrice;

	@Column(name = "SLSPRC")
	private double salesPrice;

	@Column(name = "NETRAT")
	private double netRate;

	@Column(name = "SLGPRCDFT")
	private double sellingPriceDefault;

	@Column(name = "TAXPER")
	private double taxPercentage;

	@Column(name = "NETAMT")
	private double netAmount;

	/**
	 * Stock level of the item as read before this sale was deducted; for example, 40 when 40 were
	 * on hand and 3 are sold.
	 */
	@Column(name = "CURSTK")
	private double currentStock;
	
	@Column(name = "TAXAMT")
	private double taxAmount;

	/**
	 * Read-only link to the item master through ITMCOD. That column is written only through
	 * itemCodeDefault, which is why insertable and updatable are false. With NotFound IGNORE, a
	 * missing master row leaves this field null instead of failing the load.
	 */
	@OneToOne
	@JoinColumn(name = "ITMCOD", referencedColumnName = "ITMCOD", insertable = false, updatable = false)
	@NotFound(action=NotFoundAction.IGNORE)
	private ItemMaster itemMaster;

	/**
	 * The sales item code must match an existing ItemMaster key. Session.get returns null
	 * otherwise, and the first read of the master throws before anything is saved.
	 */
	public static SalesBillItem insert(SalesBillItemData itemdata, Session hibernateSession) {

		ItemMaster itemMaster = (ItemMaster) hibernateSession.get(ItemMaster.class, itemdata.getSalesItemCode());
		SalesBillItem itemNew = new SalesBillItem();
		itemNew.setBarcode(itemMaster.getBarcode());
		itemNew.setCurrentStock(itemMaster.getStockQuantity());
		itemNew.setItemCodeDefault(itemMaster.getItemCode());
		itemNew.setItemNameDefault(itemMaster.getItemName());
		itemNew.setMrp(itemMaster.getMrp());
		itemNew.setNetAmount(itemdata.getNetAmount());
		itemNew.setPurchasePrice(itemMaster.getPurchasePrice());
		itemNew.setSalesItemCode(itemdata.getSalesItemCode());
		itemNew.setSalesItemName(itemdata.getSalesItemName());
		itemNew.setSalesPrice(itemdata.getSalesPrice());
		// Backs the tax out of the tax-inclusive net amount: with a netAmount of 118 and a tax of
		// 18 percent, 118*100/118 gives a net rate of 100.
		itemNew.setNetRate((itemdata.getNetAmount()*100)/(100+itemMaster.getTaxPercentage()));
		itemNew.setSalesQty(itemdata.getSalesQty());
		itemNew.setSellingPriceDefault(itemMaster.getSellingPrice());
		itemNew.setTaxPercentage(itemMaster.getTaxPercentage());
		// Reads the net amount and net rate already set on the new line, so both setters must run
		// first; in the example above the tax amount is 118 - 100 = 18.
		itemNew.setTaxAmount(itemNew.getNetAmount()-itemNew.getNetRate());
		itemNew.setSalesId(itemdata.getSalesId());
		itemNew.setSalesDate(itemdata.getSalesDate());
		itemNew.setRecordSource(itemdata.getRecordSource());
		// The line is saved before the stock is lowered, and currentStock was captured from the
		// master before the deduction.
		hibernateSession.save(itemNew);

		// Nothing limits the result, so selling 5 from a stock of 3 leaves -2.
		itemMaster.setStockQuantity(itemMaster.getStockQuantity() - itemdata.getSalesQty());
		hibernateSession.save(itemMaster);
		return itemNew;
	}

	/**
	 * Adds this line's quantity back to the item master, undoing the deduction made in insert, and
	 * then deletes the line. It depends on itemMaster having been loaded; when the master row is
	 * missing that field is null and the call throws before the delete.
	 */
	public void delete(Session hibernateSession) {
		itemMaster.setStockQuantity(itemMaster.getStockQuantity() + this.salesQty);

		hibernateSession.save(itemMaster);
		hibernateSession.delete(this);
	}

	public long getSalesItemId() {
		return salesItemId;
	}

	public void setSalesItemId(long salesItemId) {
		this.salesItemId = salesItemId;
	}

	public long getSalesId() {
		return salesId;
	}

	public void setSalesId(long salesId) {
		this.salesId = salesId;
	}

	public String getSalesItemCode() {
		return salesItemCode;
	}

	public void setSalesItemCode(String salesItemCode) {
		this.salesItemCode = salesItemCode;
	}

	public String getSalesItemName() {
		return salesItemName;
	}

	public void setSalesItemName(String salesItemName) {
		this.salesItemName = salesItemName;
	}

	public String getItemCodeDefault() {
		return itemCodeDefault;
	}

	public void setItemCodeDefault(String itemCodeDefault) {
		this.itemCodeDefault = itemCodeDefault;
	}

	public String getItemNameDefault() {
		return itemNameDefault;
	}

	public void setItemNameDefault(String itemNameDefault) {
		this.itemNameDefault = itemNameDefault;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public double getMrp() {
		return mrp;
	}

	public void setMrp(double mrp) {
		this.mrp = mrp;
	}

	public double getSalesQty() {
		return salesQty;
	}

	public void setSalesQty(double salesQty) {
		this.salesQty = salesQty;
	}

	public double getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public double getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(double salesPrice) {
		this.salesPrice = salesPrice;
	}

	public double getSellingPriceDefault() {
		return sellingPriceDefault;
	}

	public void setSellingPriceDefault(double sellingPriceDefault) {
		this.sellingPriceDefault = sellingPriceDefault;
	}

	public double getTaxPercentage() {
		return taxPercentage;
	}

	public void setTaxPercentage(double taxPercentage) {
		this.taxPercentage = taxPercentage;
	}

	public double getNetAmount() {
		return netAmount;
	}

	public void setNetAmount(double netAmount) {
		this.netAmount = netAmount;
	}

	public double getCurrentStock() {
		return currentStock;
	}

	public void setCurrentStock(double currentStock) {
		this.currentStock = currentStock;
	}

	public Date getSalesDate() {
		return salesDate;
	}

	public void setSalesDate(Date salesDate) {
		this.salesDate = salesDate;
	}

	public ItemMaster getItemMaster() {
		return itemMaster;
	}

	public void setItemMaster(ItemMaster itemMaster) {
		this.itemMaster = itemMaster;
	}

	public double getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}

	public double getNetRate() {
		return netRate;
	}

	public void setNetRate(double netRate) {
		this.netRate = netRate;
	}
	
	

}
