/*
 * Draws a one-page sales bill directly onto the printer's graphics. The page has a fixed store
 * header, an invoice line with the bill's id, and one row per sale item. The y field is the shared
 * baseline, and each drawing step adds to it before drawing, so the order of calls sets the
 * vertical layout.
 */
package com.norvemex.greenbook.business;

import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillItemData;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

public class SalesBillPrintMaker implements Printable {

	/**
	 * Assigned in print. The helper methods must only run after that assignment.
	 */
	private Graphics2D g;
	private int x = 10;
	/**
	 * y is set back to 1 by each call to print, so every call draws the page from its top.
	 */
	private int y = 1;

	private Font bold20 = new Font("Arial", Font.BOLD, 20);
	private Font bold10 = new Font("Arial", Font.BOLD, 10);
	private Font plain10 = new Font("Arial", Font.PLAIN, 10);
	private Font plain7 = new Font("Arial", Font.PLAIN, 7);

	/**
	 * Item names longer than this are cut to their first 20 characters.
	 */
	private static final int NAME_LENGTH = 20;
	
	private SalesBillData salesBillData;
	
	public SalesBillPrintMaker(SalesBillData salesBillData){
		this.salesBillData = salesBillData;
	}

	private void createHeader(){
		// ------------------ Bill Header ---------------------
		g.setFont(bold20);
		// drawString uses y as the text baseline, so y is advanced before each string to leave
		// room for the glyphs above it.
		g.drawString("SAMPLE STORE", x, y+=20);

		g.setFont(plain10);
		g.drawString("1 Sample Road, Sampletown-000000", x, y+=10);
		g.drawString("Phone : 0000000000", x, y+=10);
		g.drawString("GSTIN : 00AAAAA0000A0Z0", x, y+=10);

		// Java evaluates arguments left to right, so y+=5 updates y before the fourth argument is
		// read. Both ends share one y, which makes the rule horizontal.
		g.drawLine(x, y+=5, x + 220, y);
	}
	
	private void createFooter(){
		
		g.drawString("Please check your bill before", x, y);
		g.drawString("Thank you .... Visit Again !!!", x, y);
		
	}
	
	private void createBillHeader(){
		g.drawString("Invoice No:", x, y+=10);
		g.setFont(bold10);
		// Drawn on the same baseline as its label, offset 52 points to the right.
		g.drawString(String.valueOf(salesBillData.getSalesId()), x + 52, y);

		g.setFont(plain10);
		g.drawString("Date : 12/08/2017 14:20:04", x + 100, y);	
		g.drawString("Cash Sale", x + 225, y);		
	}
	
	private void createBillFooter(){
		g.drawString("Billed By ABC from Counter 1 @ 10/2/17 11:00 AM", x, y);
		g.drawString("Printed By XYZ from Counter 2  @ 11/2/17 01:34 PM", x, y);

	}
	
	private void createDataRows(){
		createDataHeader();
		createData();
		createDataFooter();
	}

	private void createData(){
		g.setFont(plain7);
		for (SalesBillItemData item : salesBillData.getSaleItemsList()) {

			String text = item.getSalesItemName();
			if (text.length() > NAME_LENGTH) {
				text = item.getSalesItemName().substring(0, NAME_LENGTH);
			}
			g.drawString(text, x, y+=10);
			text = String.format("%.2f", item.getMrp());
			// Right-aligned by subtracting the text width, so the price ends at x+120 whatever its
			// length. For example, "12.50" ends at 130.
			g.drawString(text, x + 120 - g.getFontMetrics().stringWidth(text), y);
			// Three decimals, so a quantity of 1.5 prints as "1.500", right-aligned to end at
			// x+150.
			text = String.format("%.3f", item.getSalesQty());
			g.drawString(text, x + 150 - g.getFontMetrics().stringWidth(text), y);
		}	
		
	}
	
	private void createDataHeader(){
		
	}

	private void createDataFooter(){
		
	}
	
	@Override
	public int print(Graphics graphics, PageFormat pageFormat,
			int pageIndex) throws PrinterException {
		// The bill is one page: later indexes end the job.
		if (pageIndex > 0) {
			return NO_SUCH_PAGE;
		}
		this.g = (Graphics2D) graphics;
		y = 1;
		
		createHeader();
		createBillHeader();
		createDataRows();
		
		g.dispose();
		
		return PAGE_EXISTS;
	}



}
