package com.norvemex.greenbook.business;

import com.norvemex.greenbook.common.Literals;
import com.norvemex.greenbook.data.BarcodeLabelData;
import com.norvemex.greenbook.exceptions.BarcodePrintingException;

import org.apache.commons.lang3.StringUtils;

public class Barcode3LabelSelfPackingFileTemplate {

    private StringBuilder sb = new StringBuilder();
    private static final String NEW_LINE = "\n";
    private BarcodeLabelData data;
    
    public Barcode3LabelSelfPackingFileTemplate(BarcodeLabelData data) {
    	this.data = data;
    }
    
    public String generate() {
        appendHeader();
        insert("C0010");
        appendLabelData();
        insert("C0340");
        appendLabelData();
        insert("C0675");
        appendLabelData();  
        appendRepeater();
        insert("E");
        insert("\u001A");
        return sb.toString();
    }

    private void appendRepeater() {
        sb.append("Q");
        if(data.getCount()<10) {
            sb.append("000");
        } else if(data.getCount()>99) {
        	throw new BarcodePrintingException(BarcodePrintingException.EXCEEDS_MAX_LIMIT);
        } else {
            sb.append("00");
        }
        sb.append(data.getCount());
        sb.append(NEW_LINE);
    }

    private void appendLabelData() {
    	String barcode = getWeightedBarcodeOrCode(); 
        insert("191100101350030", data.getName());
        insert("1W1j2204500930035", barcode);
        insert("191100100700200", barcode);
        insert("191100200500030QTY: ", String.format("%.0f", data.getQuantity())," " , data.getUnit());
        insert("191100200250030SS Price Rs. ", String.format("%.2f", data.getPrice()));
        insert("191100100000030", "Sample Store,Townsville");
    }

    // for gm/kg units the weight in kilograms is appended to the code
    private String getWeightedBarcodeOrCode() {
    	String code = getBarcodeOrCode();
    	String qty = null;
    	if(data.getUnit().toLowerCase().equals("gm")) {
    		qty = String.valueOf(data.getQuantity()/1000D);
    		if(qty.startsWith("0.")) {
    			qty = qty.replaceFirst("0.", ".");
    		}
    	} else if(data.getUnit().toLowerCase().equals("kg")) {
    		qty = String.valueOf(data.getQuantity());
    		if(qty.endsWith(".0")) {
    			qty = qty.substring(0, qty.indexOf(".0"));
    		}
    	}
    	if(qty==null) {
    		return code;
    	} else {
    		return code + Literals.BARCODE_SPLITTER + qty;
    	}
	}

	private String getBarcodeOrCode() {
		return StringUtils.isNotEmpty(data.getBarcode()) ? data.getBarcode() : data.getCode();
	}

	private void appendHeader() {
        insert("\u0002m");
        insert("\u0002L");
        insert("D11");
        insert("H15");
        insert("FB+");
    }

    private void insert(String... parts) {
    	for(String part : parts) sb.append(part);
        sb.append(NEW_LINE);
    }
    
    private void insert(String label, double value, String suffix) {
        sb.append(label).append(value).append(suffix).append(NEW_LINE);
    }
}
