/*
 * Copies persistence entities into the data objects used above this layer: a sales bill with its
 * items, a reduced view of an item master row, and one bill print configuration entry. Each method
 * builds a new data object field by field. The sales bill conversion also derives two values the
 * entity does not hold: a display string for the sales time and the total amount saved on the
 * bill.
 */
package com.norvemex.greenbook.persistence;

import com.norvemex.greenbook.common.Constants;
import com.norvemex.greenbook.data.BillPrintConfigData;
import com.norvemex.greenbook.data.ItemMasterData;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillItemData;
import com.norvemex.greenbook.persistence.entity.ItemMaster;
import com.norvemex.greenbook.persistence.entity.SalesBill;
import com.norvemex.greenbook.persistence.entity.SalesBillItem;
import com.norvemex.greenbook.persistence.entity.SalesBillPrintConfiguration;

import java.util.ArrayList;

import org.springframework.stereotype.Component;

/**
 * 
 * Conversion Util to convert one data to other type
 * 
 *
 */
@Component
public class ConversionUtil {

	/**
	 * Returns null for a null bill. The item list and amountSaved are set only when the bill's
	 * item collection is non-null; otherwise both are left unset on the new object.
	 */
	public SalesBillData convert(SalesBill bill) {
		double amountSaved = 0.0;
		if (bill == null) {
			return null;
		}
		SalesBillData data = new SalesBillData();
		data.setBillType(bill.getBillType());
		data.setUserCode(bill.getUserCode());
		data.setSalesId(bill.getSalesId());
		data.setSalesTime(bill.getSalesTime());
		// Formats the sales time with the shared display format, while the raw value is still kept
		// in salesTime.
		data.setSalesTimeDisplay(Constants.TIME_FORMAT_DISPLAY.format(bill.getSalesTime()));
		data.setCustomerCode(bill.getCustomerCode());
		data.setCustomerName(bill.getCustomerName());
		data.setCustomerAddress(bill.getCustomerAddress());
		data.setSalesAmount(bill.getSalesAmount());
		data.setCounterId(bill.getCounterId());
		data.setBillNumber(bill.getBillNumber());
		data.setTenderCash(bill.getTenderCash());
		data.setCreditCardNumber(bill.getCreditCardNumber());
		data.setCashPaidAmount(bill.getCashPaidAmount());
		data.setCardPaidAmount(bill.getCardPaidAmount());
		if (bill.getSalesBillItems() != null) {
			data.setSaleItemsList(new ArrayList<SalesBillItemData>());
			for (SalesBillItem item : bill.getSalesBillItems()) {
				SalesBillItemData idata = new SalesBillItemData();
				idata.setSalesItemCode(item.getSalesItemCode());
				idata.setSalesItemName(item.getSalesItemName());
				idata.setSalesPrice(item.getSalesPrice());
				idata.setPurchasePrice(item.getPurchasePrice());
				idata.setMrp(item.getMrp());
				idata.setTaxPercentage(item.getTaxPercentage());
				idata.setTaxAmount(item.getTaxAmount());
				idata.setNetAmount(item.getNetAmount());
				idata.setSalesQty(item.getSalesQty());
				data.getSaleItemsList().add(idata);
				// The saving is the gap between MRP and selling price, times quantity, summed over
				// every item. For example, MRP 50, price 45 and quantity 2 add 10.
				amountSaved += (idata.getMrp() - idata.getSalesPrice()) * idata.getSalesQty();
			}
			data.setAmountSaved(amountSaved);
		}
		return data;
	}

	/**
	 * Copies only prices, stock and the barcode flag. Other master fields such as tax, unit or
	 * barcode text are not carried over. Returns null for a null master.
	 */
	public ItemMasterData convertSlim(ItemMaster master) {
		if (master == null) {
			return null;
		}
		ItemMasterData data = new ItemMasterData();
		data.setItemCode(master.getItemCode());
		data.setItemName(master.getItemName());
		data.setMrp(master.getMrp());
		data.setOwnersPrice(master.getOwnersPrice());
		data.setSellingPrice(master.getSellingPrice());
		data.setStockQuantity(master.getStockQuantity());
		data.setWholesalePrice(master.getWholesalePrice());
		// The result is true only for exactly "Y". A null, "y" or any other value gives false.
		data.setBarcoded("Y".equals(master.getBarcodeFlag()));
		return data;
	}

	/**
	 * 
	 * Entity to data
	 * 
	 */
	public BillPrintConfigData convert(SalesBillPrintConfiguration config) {
		BillPrintConfigData data=new BillPrintConfigData();
		data.setLabel(config.getLabel());
		data.setFontSize(config.getFontSize());
		data.setExpressionFlag(config.isExpressionFlag());
		data.setRightAlignFlag(config.isRightAlignFlag());
		data.setLeft(config.getLeft());
		data.setTop(config.getTop());
		// The entity's configType goes to the data object's type field.
		data.setType(config.getConfigType());
		return data;
	}

}
