/*
 * Item service where most public methods run in one transaction each and delegate to
 * PersistenceService. findItemDetails adds special prices to a single-item result, and saving an
 * item also stores its packing units. Bulk tax changes are checked against MasterService's
 * configured taxes. Bulk packing, delete and inactivate calls loop over the selected item codes.
 */
package com.norvemex.greenbook.business;

import com.norvemex.greenbook.data.BulkItemModifyData;
import com.norvemex.greenbook.data.ItemBarcodeData;
import com.norvemex.greenbook.data.ItemFilterData;
import com.norvemex.greenbook.data.ItemMasterData;
import com.norvemex.greenbook.data.ItemPackingData;
import com.norvemex.greenbook.data.ItemSlimData;
import com.norvemex.greenbook.data.SpecialPriceData;
import com.norvemex.greenbook.exceptions.DataManipulationException;
import com.norvemex.greenbook.persistence.PersistenceService;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class ItemService {

    @Autowired
    private PersistenceService dao;

    @Autowired
    private MasterService masterService;

    @Transactional
    public List<ItemMasterData> findItemDetails(ItemFilterData filter) {
        List<ItemMasterData> items = dao.findItemDetails(filter);
        // The filter passed in may be changed here, since its code is overwritten with the found
        // item's code.
        modifyWithSpecialPrice(items, filter);
        return items;
    }

    @Transactional
    public List<ItemMasterData> findAllItems(ItemFilterData filterdata) {
    	return dao.findAllItems(filterdata);
	}
    
    @Transactional
    public List<ItemMasterData> findAllItemsSlimData(ItemFilterData data) {
    	return dao.findAllItemsSlimData(data);
    }

	@Transactional
    public List<ItemSlimData> findItemsStartingWith(ItemFilterData filter) {
        return dao.findItemsStartingWith(filter);
    }

    @Transactional
    public void saveItemMaster(ItemMasterData data) {
        dao.saveItemMaster(data);
        // The item is saved first; a packing record is written only when packing units are given.
        if(data.getPackingUnits()!=null) {
            ItemPackingData pack = new ItemPackingData();
            pack.setCode(data.getItemCode());
            pack.setPackingUnits(data.getPackingUnits());
            dao.savePackingDetails(pack);
        }
    }

    @Transactional
    public void deleteItemMaster(ItemMasterData data) {
        dao.deleteItemMaster(data);
    }

    @Transactional
    public void saveBarcodeMigration(List<ItemBarcodeData> itemList) {
        dao.saveBarcodeMigration(itemList);
    }

    @Transactional
    public String findNextItemCode() {
        return dao.findNextItemCode();
    }

    @Transactional
	public List<String> findBarcodeBaseName(String barcode, int level) {
		return dao.findBarcodeBaseName(barcode,level);
	}
    
    /**
     * Only a result of exactly one item is enriched. Each special price gets the item's purchase
     * and selling price before the sort. The first sorted entry sets the minimum-quantity price
     * and its threshold. The first entry with minimum quantity 0 sets the default special price
     * and ends the scan. Example: sorted (min 5, price 95) then (min 0, price 98) gives 95 at 5
     * and default 98. With no zero entry, no default is set.
     */
    private void modifyWithSpecialPrice(List<ItemMasterData> items, ItemFilterData filter) {
        if(CollectionUtils.isEmpty(items) || items.size()!=1) return;
        ItemMasterData data = items.get(0);
        filter.setCode(data.getItemCode());
        List<SpecialPriceData> splPrices = dao.findSpecialPrice(filter);
        for(SpecialPriceData spl : splPrices) {
        	spl.setPurchasePrice(data.getPurchasePrice());
        	spl.setSellingPrice(data.getSellingPrice());
        }
        Collections.sort(splPrices);
        boolean first = true;
        for(SpecialPriceData spl : splPrices) {
            if(first) {
                first = false;
                data.setSpecialPriceOnMinQty(spl.getPrice());
                data.setMinQty4SpecialPrice(spl.getMinQuantity());
            }
            if(spl.getMinQuantity() == 0.0) {
                data.setDefaultSpecialPrice(spl.getPrice());
                break;
            }
        }
    }
    
    @Transactional
    public ItemPackingData findPackingDetails(String code) {
    	return dao.findPackingDetails(code);
    }
    
	@Transactional
	public void bulkModifyTaxPercentage(BulkItemModifyData data) {
		// The percentage must be one of the configured taxes.
		if(!masterService.findConfiguredTaxes().contains(data.getTaxPercentage())) {
			throw new DataManipulationException("Tax percentage is not one of the configured taxes");
		}
		dao.bulkModifyTaxPercentage(data);
	}

	@Transactional
	public void bulkModifyPackingDetails(BulkItemModifyData data) {
		// A missing code list or missing units makes this a no-op; otherwise every code gets its
		// own packing record with the same units.
		if(data.getItemCodesToModify()==null || data.getPackingUnits() == null) return;
        for(String code : data.getItemCodesToModify()) {
            ItemPackingData pack = new ItemPackingData();
            pack.setCode(code);
            pack.setPackingUnits(data.getPackingUnits());
            dao.savePackingDetails(pack);
        }
    }

	@Transactional
	public void bulkDeleteMasterItems(BulkItemModifyData data) {
		// Each code gets a fresh filter that carries only that code.
		for (String code : data.getItemCodesToModify()) {
			ItemFilterData filter = new ItemFilterData();
			filter.setCode(code);
			dao.forceDeleteMasterItems(filter);
		}
	}

	@Transactional
	public void recalculateStock(String itemCode) {
		dao.recalculateStock(itemCode);
	}

	@Transactional
	public void resetStockToZero(String itemCode) {
		dao.resetStockToZero(itemCode);
	}

	@Transactional
	public void resetStockWithValue(ItemSlimData data) {
		// Stock is reset before the given value is added, both in the same transaction, so the
		// order matters.
		dao.resetStockToZero(data.getItemCode());
		dao.addToStockValue(data);
	}

	@Transactional
	public void reduceFromStockValue(ItemSlimData data) {
		dao.reduceFromStockValue(data);
	}

	@Transactional
	public void addToStockValue(ItemSlimData data) {
		dao.addToStockValue(data);
	}

	@Transactional
	public void updateVegPrice(List<ItemMasterData> list) {
		dao.updateVegPrice(list);
	}

	@Transactional
	public void bulkInactivateMasterItems(BulkItemModifyData data) {
		for (String code : data.getItemCodesToModify()) {
			ItemFilterData filter = new ItemFilterData();
			filter.setCode(code);
			dao.bulkInactivateMasterItems(filter);
		}
	}

}
