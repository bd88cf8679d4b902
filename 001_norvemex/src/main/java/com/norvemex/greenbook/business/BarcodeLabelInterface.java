/*
 * Declares a single void operation that receives an item master record for self-packed barcode
 * generation.
 */
package com.norvemex.greenbook.business;

import com.norvemex.greenbook.data.ItemMasterData;

public interface BarcodeLabelInterface {

	public void generateSelfPackedBarcodeData(ItemMasterData masterData);
	
}
