/*
 * Maps a special selling price rule from table SPLPRCMST. Each rule ties an item code and a
 * customer code to a minimum quantity, a special price, reduction and addition percentages, a
 * valid-till date and an active flag. convert copies the rule into a SpecialPriceData. Nothing in
 * this class applies the date, the flag or the quantity; it only stores and copies them.
 */
package com.norvemex.greenbook.persistence.entity;

import com.norvemex.greenbook.data.SpecialPriceData;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "SPLPRCMST")
public class SpecialPrice extends GreenBookAbstractEntity {

	/**
	 * The generated key has no accessor and convert does not copy it, so a converted rule carries
	 * nothing that leads back to its row.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "SPLPRCIDR")
	private long specialPriceId;

	@Column(name = "ITMCOD")
	private String itemCode;

	@Column(name = "CSTCOD")
	private String customerCode;

	@Column(name = "MINQTY")
	private double minQuantity;

	@Column(name = "SPLSLGPRC")
	private double specialSellingPrice;

	@Column(name = "SLGRDNPER")
	private double reductionPercentage;

	@Column(name = "PURADNPER")
	private double additionPercentage;

	@Column(name = "VLDDAT")
	private Date validTillDate;

	/**
	 * Stored as a plain string, and no value is checked here.
	 */
	@Column(name = "ACTFLG")
	private String activeFlag;

	/**
	 * Field names differ between the two sides: reductionPercentage becomes
	 * salesReductionPercentage and additionPercentage becomes purchaseAdditionPercentage. Every
	 * mapped field except the key is copied.
	 */
	public SpecialPriceData convert() {

		SpecialPriceData specData = new SpecialPriceData();
		specData.setSpecialSellingPrice(this.specialSellingPrice);
		specData.setSalesReductionPercentage(this.reductionPercentage);
		specData.setItemCode(this.itemCode);
		specData.setCustomerCode(this.customerCode);
		specData.setMinQuantity(this.minQuantity);
		specData.setValidTillDate(this.validTillDate);
		specData.setActiveFlag(this.activeFlag);
		specData.setPurchaseAdditionPercentage(this.additionPercentage);
		return specData;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public double getMinQuantity() {
		return minQuantity;
	}

	public void setMinQuantity(double minQuantity) {
		this.minQuantity = minQuantity;
	}

	public double getSpecialSellingPrice() {
		return specialSellingPrice;
	}

	public void setSpecialSellingPrice(double specialSellingPrice) {
		this.specialSellingPrice = specialSellingPrice;
	}

	public double getReductionPercentage() {
		return reductionPercentage;
	}

	public void setReductionPercentage(double reductionPercentage) {
		this.reductionPercentage = reductionPercentage;
	}

	public double getAdditionPercentage() {
		return additionPercentage;
	}

	public void setAdditionPercentage(double additionPercentage) {
		this.additionPercentage = additionPercentage;
	}

	public Date getValidTillDate() {
		return validTillDate;
	}

	public void setValidTillDate(Date validTillDate) {
		this.validTillDate = validTillDate;
	}

	public String getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}

}
