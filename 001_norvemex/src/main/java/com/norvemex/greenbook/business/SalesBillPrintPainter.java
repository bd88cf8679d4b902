package com.norvemex.greenbook.business;

import com.norvemex.greenbook.InventeonLogFactory;
import com.norvemex.greenbook.data.BillPrintConfigData;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillItemData;
import com.norvemex.greenbook.data.SalesBillTaxData;
import com.norvemex.greenbook.data.SalesBillTaxDetailData;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Objects;

import org.apache.log4j.Logger;

/**
 * Draws a bill from configuration entries. Each entry carries a type, label, font size, position
 * and flags.
 */
public class SalesBillPrintPainter implements Printable {

	private static final Logger log = InventeonLogFactory.getLogger();
	
	private Graphics2D g;
	private int x = 10;
	private int y = 1;
	
	/**
	 * Holds the deepest scaled top seen across all static sections. Each call to print starts it
	 * again at 0.
	 */
	private float cursor = 0;
	private float delta = 20;

	private Font bold20 = new Font("Arial", Font.BOLD, 20);
	private Font bold10 = new Font("Arial", Font.BOLD, 10);
	private Font plain10 = new Font("Arial", Font.PLAIN, 10);
	private Font plain7 = new Font("Arial", Font.PLAIN, 7);

	private static final int NAME_LENGTH = 25;
	private static final int RECORD_HEIGHT = 10;
	/**
	 * Configured left and top values are divided by 4, so a left of 400 draws at 100.
	 */
	private static final float REDUCTION_CONSTANT = 4f;
	private static final String FONT_FAMILY = "Tahoma";
	
	private SalesBillData salesBillData;
	private List<BillPrintConfigData> configData;
	private SalesBillTaxData taxData;
	
	public SalesBillPrintPainter(SalesBillData salesBillData, SalesBillTaxData taxData,List<BillPrintConfigData> configData){
		this.salesBillData = salesBillData;
		this.configData = configData;
		this.taxData = taxData;
	}

	
	/**
	 * Draws every entry of the given type at localDelta plus its scaled top. It returns cursor,
	 * not a position relative to localDelta.
	 */
	private float createStaticData(String type,float localDelta){

		for (BillPrintConfigData data : configData) {
			if (data.getType().equals(type)) {

				g.setFont(new Font(FONT_FAMILY,Font.PLAIN,data.getFontSize()));
				String val = data.getLabel();
				
				// for expressions the label is the name of a getter to call
				if(data.isExpressionFlag()){
					try {
						// The label names a no-argument getter. If the call fails, the error is
						// logged and the label itself is printed. A null result prints nothing.
						val = Objects.toString(salesBillData.getClass().getMethod(data.getLabel()).invoke(salesBillData), "");
					} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
							| NoSuchMethodException | SecurityException e) {
						log.error(e);
					}
				}			
					
				g.drawString(val, data.getLeft() / REDUCTION_CONSTANT, localDelta + data.getTop()/ REDUCTION_CONSTANT);
				cursor  = Math.max(cursor, data.getTop()/ REDUCTION_CONSTANT);
			}
		}
		return cursor;		
	}
	

	/**
	 * Draws one row per bill item for every "items" entry. It returns the y of the lowest drawn
	 * entry, or cursor plus delta when nothing is drawn.
	 */
	private float createData(){

		int i= 1;
		float ypos = 0;
		float yposMax = cursor + delta;
		for (SalesBillItemData item : salesBillData.getSaleItemsList()) {

			for (BillPrintConfigData data : configData) {
				if (data.getType().equals("items")) {
					g.setFont(new Font(FONT_FAMILY,Font.PLAIN,data.getFontSize()));
					String val = data.getLabel();
		
					if(data.isExpressionFlag()){
						try {
							val = Objects.toString(item.getClass().getMethod(data.getLabel()).invoke(item), "");
						} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
								| NoSuchMethodException | SecurityException e) {
							log.error(e);
						}
						// Only getter values are cut to 25 characters; literal labels are printed
						// in full.
						if(val.length() > NAME_LENGTH){
							val = val.substring(0, NAME_LENGTH);
						}
					}
					// Each item row sits RECORD_HEIGHT below the previous one. With cursor 30,
					// delta 20, the second item and a top of 8, the row is at 30+20+20+2=72.
					ypos = cursor +delta + i*RECORD_HEIGHT + data.getTop()/ REDUCTION_CONSTANT;
					float xpos;
					if(data.isRightAlignFlag()){
						// For right-aligned entries the scaled left is the right edge, measured
						// with the font just set.
						xpos = data.getLeft()/ REDUCTION_CONSTANT - g.getFontMetrics().stringWidth(val);
					}
					else{
						xpos = data.getLeft()/ REDUCTION_CONSTANT;
					}
					g.drawString(val, xpos, ypos);
					yposMax = Math.max(yposMax, ypos);
				}
			}
			i++;
		}
		return yposMax;
		
	}

	
	/**
	 * The delta parameter shadows the field. Tax rows are placed like item rows, and getter values
	 * are not truncated.
	 */
	private float createTaxRows(float delta){

		int i= 1;
		float ypos = 0;
		float yposMax = cursor + delta;
		for (SalesBillTaxDetailData item : taxData.getTaxDetails()) {

			for (BillPrintConfigData data : configData) {
				if (data.getType().equals("taxdata")) {
					g.setFont(new Font(FONT_FAMILY,Font.PLAIN,data.getFontSize()));
					String val = data.getLabel();
		
					if(data.isExpressionFlag()){
						try {
							val = Objects.toString(item.getClass().getMethod(data.getLabel()).invoke(item), "");
						} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
								| NoSuchMethodException | SecurityException e) {
							log.error(e);
						}
					}
					ypos = cursor +delta + i*RECORD_HEIGHT + data.getTop()/ REDUCTION_CONSTANT;
					float xpos;
					if(data.isRightAlignFlag()){
						xpos = data.getLeft()/ REDUCTION_CONSTANT - g.getFontMetrics().stringWidth(val);
					}
					else{
						xpos = data.getLeft()/ REDUCTION_CONSTANT;
					}
					g.drawString(val, xpos, ypos);
					yposMax = Math.max(yposMax, ypos);
				}
			}
			i++;
		}
		return yposMax;
	}	
	
	private float createSaleSummary(float ypos){
		return createStaticData("saleSummary",ypos);
	}
	

	private float createFooter(float ypos){
		return createStaticData("footer",ypos);
	}
	
	private float createDataRows(){
		return createData();
	}

	private float createHeader(){
		return createStaticData("header",delta);
	}

	
	@Override
	public int print(Graphics graphics, PageFormat pageFormat,
			int pageIndex) throws PrinterException {
		// The bill is one page: later indexes end the job.
		if (pageIndex > 0) {
			return NO_SUCH_PAGE;
		}
		this.g = (Graphics2D) graphics;
		cursor = 0;
		
		// The header must run first, because item rows are placed below the cursor it sets. Tax
		// rows are placed from the bottom of the item rows; the cursor they add covers the
		// summary's tops, so they land below the summary.
		float ypos = createHeader();
		ypos = createDataRows();
		createSaleSummary(ypos);
		ypos = createTaxRows(ypos+delta);
		createFooter(ypos);
		
		g.dispose();
		
		return PAGE_EXISTS;
	}

	
}
