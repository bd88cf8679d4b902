/*
 * Paints a one-page sales bill from a list of layout entries, each tagged with a section type,
 * position and font size, plus either fixed text or the name of a no-argument method. print draws
 * three rules, then header, item rows, summary, tax rows and footer. Each section is offset by the
 * lowest baseline of the section before it. Static sections read from the bill, repeated sections
 * from each list element.
 */
package com.norvemex.greenbook.business;

import com.norvemex.greenbook.InventeonLogFactory;
import com.norvemex.greenbook.data.BillPrintConfigData;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillTaxData;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.lang.reflect.Method;
import java.util.List;

import org.apache.log4j.Logger;

public class CopyOfSalesBillPrintPainter implements Printable {

	private static final Logger LOGGER = InventeonLogFactory.getLogger();
	private Graphics2D g;
	/**
	 * Top offset for the header, leaving room below the three rules drawn at y 2 to 5.
	 */
	private float delta = 20;
	private static final int NAME_LENGTH = 25;
	private static final int RECORD_HEIGHT = 10;
	/**
	 * Layout coordinates are divided by this to get page units, e.g. a left of 200 prints at x 50.
	 */
	private static final float REDUCTION_CONSTANT = 4.0F;
	private static final String FONT_FAMILY = "Tahoma";
	private SalesBillData salesBillData;
	private List<BillPrintConfigData> configData;
	private SalesBillTaxData taxData;

	public CopyOfSalesBillPrintPainter(SalesBillData salesBillData, SalesBillTaxData taxData,
			List<BillPrintConfigData> configData) {
		this.salesBillData = salesBillData;
		this.configData = configData;
		this.taxData = taxData;
	}

	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// The bill is one page: later indexes end the job.
		if (pageIndex > 0) {
			return NO_SUCH_PAGE;
		}
		this.g = (Graphics2D) graphics;
		this.g.drawLine(0, 2, 900, 2);
		this.g.drawLine(0, 3, 900, 3);
		this.g.drawLine(0, 5, 900, 5);

		float ypos = createHeader();
		ypos = createReportRows(ypos);
		ypos = createReportSummary(ypos);
		ypos = createSubReportRows(ypos);
		ypos = createFooter(ypos);

		this.g.dispose();

		return PAGE_EXISTS;
	}

	private float createSubReportRows(float ypos) {
		return createDataGeneric(ypos, "taxdata", taxData.getTaxDetails());
	}

	private float createReportSummary(float ypos) {
		return createStaticData("saleSummary", ypos);
	}

	private float createFooter(float ypos) {
		return createStaticData("footer", ypos);
	}

	private float createReportRows(float ypos) {
		return createDataGeneric(ypos + 3, "items", salesBillData.getSaleItemsList());
	}

	private float createHeader() {
		return createStaticData("header", delta);
	}

	/**
	 * Draws every entry of the given section type at a fixed place. If no entry matches, the
	 * incoming offset comes back unchanged, so the next section starts at the same height.
	 */
	private float createStaticData(String type, float topCorrection) {
		float ypos = 0;
		float yposMax = topCorrection;
		for (BillPrintConfigData data : configData) {
			if (data.getType().equals(type)) {

				this.g.setFont(new Font(FONT_FAMILY, Font.PLAIN, data.getFontSize()));
				String val = data.getLabel();

				if (data.isExpressionFlag()) {
					try {
						Method method = this.salesBillData.getClass().getMethod(data.getLabel());
						// A null result throws inside the try and, like a missing method, logs the
						// label and prints an empty string.
						val = method.invoke(salesBillData).toString();
					} catch (Exception e) {
						LOGGER.warn(data.getLabel());
						val = "";
					}
				}

				// Position is the previous section's lowest line plus the scaled top: a top of 40
				// after a header ending at 60 lands at 70.
				ypos = topCorrection + data.getTop() / REDUCTION_CONSTANT;

				this.g.drawString(val, data.getLeft() / REDUCTION_CONSTANT, ypos);
				yposMax = Math.max(yposMax, ypos);
			}
		}
		return yposMax;
	}

	@SuppressWarnings("rawtypes")
	private float createDataGeneric(float topCorrection, String type, List list) {
		int i=1;
		float ypos = 0;
		float yposMax = topCorrection;
		for (Object item : list) {
			for (BillPrintConfigData data : configData) {
				if (data.getType().equals(type)) {

					this.g.setFont(new Font(FONT_FAMILY, Font.PLAIN, data.getFontSize()));
					String val = data.getLabel();

					if (data.isExpressionFlag()) {
						try {
							Method method = item.getClass().getMethod(data.getLabel());
							val = method.invoke(item).toString();
						} catch (Exception e) {
							LOGGER.warn(data.getLabel());
							val = "";
						}
						// Only expression values are cut to 25 characters; fixed labels print
						// whole.
						if(val.length()>NAME_LENGTH) val = val.substring(0, NAME_LENGTH);
					}

					// Each element drops by RECORD_HEIGHT times its 1-based index, so with top 0
					// and offset 100 the first item sits at 110 and the third at 130.
					ypos = topCorrection + data.getTop() / REDUCTION_CONSTANT + RECORD_HEIGHT * i;
					
					float xpos;
					if (data.isRightAlignFlag()) {
						// Right-aligned values end at the scaled left edge, found by subtracting
						// the string's width in the font just set.
						xpos = data.getLeft() / REDUCTION_CONSTANT - this.g.getFontMetrics().stringWidth(val);
					} else {
						xpos = data.getLeft() / REDUCTION_CONSTANT;
					}

					this.g.drawString(val, xpos, ypos);
					yposMax = Math.max(yposMax, ypos);
				}
			}
			i++;
		}
		return yposMax;
	}

}
