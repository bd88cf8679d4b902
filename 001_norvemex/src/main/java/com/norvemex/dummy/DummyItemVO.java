/*
 * Extends the item master value with a barcode flag, a barcode and a tax percentage. It also
 * exposes the inherited name and code under item-prefixed getter names.
 */
package com.norvemex.dummy;

import com.nmdm.soware.vo.ItemMasterVO;

public class DummyItemVO extends ItemMasterVO {
    private boolean barcoded;
    private String barcode;
    private double taxPercentage;

    /**
     * Returns the inherited name, so code that reads getItemName sees the same value.
     */
    public String getItemName() {
	return getName();
    }

    public String getItemCode() {
	return getCode();
    }

    public double getTaxPercentage() {
	return taxPercentage;
    }

    public void setTaxPercentage(double taxPercentage) {
	this.taxPercentage = taxPercentage;
    }

    public boolean isBarcoded() {
	return barcoded;
    }

    public void setBarcoded(boolean barcoded) {
	this.barcoded = barcoded;
    }

    public String getBarcode() {
	return barcode;
    }

    public void setBarcode(String barcode) {
	this.barcode = barcode;
    }
}
