/*
 * Turns a flat, sorted list of sale items into bill item data one bill at a time. The index field
 * is kept between calls, so bills must be asked for in ascending number order on the same
 * instance.
 */
package com.norvemex.dummy;

import com.norvemex.greenbook.data.SalesBillItemData;

import java.util.ArrayList;
import java.util.List;

public class DummyBillItemMerger {

    /**
     * Position of the next unread item; it only moves forward, so an instance serves one pass over
     * one list.
     */
    private int index = 0;

    /**
     * Assume both list are sorted in ascending order and items are just
     * indented under bills
     */
    public List<SalesBillItemData> getBillNumberItems(long billNumber, List<DummySaleItemVO> billItems) {
	List<SalesBillItemData> list = new ArrayList<>();
	while (index < billItems.size()) {
	    DummySaleItemVO vo = billItems.get(index);
	    if (vo.getBillNumber() == billNumber) {
		SalesBillItemData data = new SalesBillItemData();
		data.setMrp(vo.getMrp());
		data.setNetAmount(vo.getNetAmount());
		data.setSalesPrice(vo.getPrice());
		data.setSalesQty(vo.getQuantity());
		data.setSalesItemCode(vo.getItemCode());
		data.setSalesItemName(vo.getItemName());
		list.add(data);
		index++;
	    } else if (vo.getBillNumber() >= billNumber) {
		break;
	    } else {
		System.out.printf("------------------ Lower bill number %d found at %d \n", vo.getBillNumber(), index);
		index++;
	    }
	}
	return list;
    }

}
