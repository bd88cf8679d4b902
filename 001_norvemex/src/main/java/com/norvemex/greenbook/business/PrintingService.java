/*
 * Prints sales bills on a local printer and sends barcode label text to a remote print service,
 * with settings read from SystemParameter. printSalesBill first groups the bill's taxes by rate,
 * which also writes the rounded total tax back onto the bill. It then finds a printer whose name
 * contains the configured text and prints one page, one copy, on a narrow paper size.
 * generateAndPrintBarcodeLabels builds one label per packing unit, renders it with a self-packing
 * or supplier-packing template, and posts the text over HTTP.
 */
package com.norvemex.greenbook.business;

import com.norvemex.greenbook.InventeonLogFactory;
import com.norvemex.greenbook.common.SystemParameter;
import com.norvemex.greenbook.common.SystemParameterType;
import com.norvemex.greenbook.data.BarcodeLabelData;
import com.norvemex.greenbook.data.BillPrintConfigData;
import com.norvemex.greenbook.data.ItemPackingData;
import com.norvemex.greenbook.data.ItemPackingUnitData;
import com.norvemex.greenbook.data.PrintRequestData;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillItemData;
import com.norvemex.greenbook.data.SalesBillTaxData;
import com.norvemex.greenbook.data.SalesBillTaxDetailData;
import com.norvemex.greenbook.data.utils.SalesBillTaxSorter;
import com.norvemex.greenbook.exceptions.ConfigException;
import com.norvemex.greenbook.exceptions.UnhandledException;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.PageRanges;

import org.apache.commons.math3.util.Precision;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service("printingService")
public class PrintingService {

	private static final Logger log = InventeonLogFactory.getLogger();

	/**
	 * Supplies the bill paper length, the billing printer name for each system, and the barcode
	 * service base URL.
	 */
	@Autowired
	private SystemParameter systemParameter;

	/**
	 * Buckets items by tax percentage and splits each bucket's total evenly between central and
	 * state tax. For example, two 5% items with tax 1.2 and 2.4 give one entry with total 3.6, and
	 * 1.8 for each half.
	 */
	private SalesBillTaxData groupTaxInfo(SalesBillData salesBillData) {
		double totalTax = 0;
		SalesBillTaxData taxData = new SalesBillTaxData();

		Map<Double, SalesBillTaxDetailData> map = new HashMap<Double, SalesBillTaxDetailData>();

		for (SalesBillItemData item : salesBillData.getSaleItemsList()) {
			if (map.containsKey(item.getTaxPercentage())) {
				SalesBillTaxDetailData ref = map.get(item.getTaxPercentage());
				ref.setTotalTaxAmount(ref.getTotalTaxAmount() + item.getTaxAmount());
				// Both halves are recomputed from the running total on every merge, so they always
				// match the bucket total before rounding.
				ref.setCentralTaxAmount(ref.getTotalTaxAmount() / 2);
				ref.setStateTaxAmount(ref.getTotalTaxAmount() / 2);
			} else {
				SalesBillTaxDetailData ref = new SalesBillTaxDetailData();
				ref.setTotalTaxAmount(item.getTaxAmount());
				ref.setCentralTaxAmount(ref.getTotalTaxAmount() / 2);
				ref.setStateTaxAmount(ref.getTotalTaxAmount() / 2);
				ref.setTaxPercentage(item.getTaxPercentage());
				map.put(item.getTaxPercentage(), ref);
			}
			totalTax += item.getTaxAmount();
		}
		List<SalesBillTaxDetailData> taxList = new ArrayList<SalesBillTaxDetailData>(map.values());
		if (taxList != null) {
			Collections.sort(taxList, new SalesBillTaxSorter());
		}
		// Rounding happens only after all items are summed, so per-item rounding errors do not
		// build up.
		for (SalesBillTaxDetailData t : taxList) {
			t.setCentralTaxAmount(Precision.round(t.getCentralTaxAmount(), 2));
			t.setStateTaxAmount(Precision.round(t.getStateTaxAmount(), 2));
			t.setTotalTaxAmount(Precision.round(t.getTotalTaxAmount(), 2));
		}
		taxData.setTaxDetails(taxList);
		// The bill itself is changed here, so callers see the rounded overall tax once grouping
		// has run.
		salesBillData.setTotalTaxAmount(Precision.round(totalTax, 2));
		log.debug(taxData);

		return taxData;

	}

	/**
	 * Tax grouping runs before any printer work, so the bill's total tax is updated even if
	 * printing later fails.
	 */
	public void printSalesBill(PrintRequestData data, SalesBillData salesBillData, List<BillPrintConfigData> configData) {

		SalesBillTaxData taxData = groupTaxInfo(salesBillData);

		PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		// Restricts the job to its first page and a single copy.
		aset.add(new PageRanges(1, 1));
		aset.add(new Copies(1));

		try {
			PrinterJob printJob = PrinterJob.getPrinterJob();

			// Paper units are 1/72 inch, so the width is 3 inches and the default length is about
			// 9.7 inches.
			double paperWidth = 216.0;
			double paperHeight = 700.0;

			String paperHeightVal = systemParameter.getParameter(SystemParameterType.SALES_BILL_LENGTH);
			if (paperHeightVal != null) {
				// A value that is not numeric throws NumberFormatException, which the
				// PrinterException handler below does not catch.
				paperHeight = Double.valueOf(paperHeightVal);
			}

			// A ConfigException from the lookup propagates to the caller; a PrinterException is
			// logged here and passed on as an UnhandledException with its message.
			PrintService service = lookupPrintService(SystemParameterType.PRINTER_BILLING, data.getSystemName());

			printJob.setPrintService(service);
			PageFormat pageFormat = printJob.defaultPage();

			Paper paper = new Paper();
			paper.setSize(paperWidth, paperHeight);
			// The imageable area covers the whole sheet, so the painter draws with no margins.
			paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
			pageFormat.setPaper(paper);

			printJob.setPrintable(new CopyOfSalesBillPrintPainter(salesBillData, taxData, configData), pageFormat);

			printJob.print(aset);
		} catch (PrinterException err) {
			log.error(err);
			throw new UnhandledException(err);
		}
	}

	/**
	 * Fails with PRINTER_NOT_CONFIGURED when no name is set for this system, and with
	 * PRINTER_NOT_FOUND when no installed service matches.
	 */
	private PrintService lookupPrintService(SystemParameterType type, String systemName) {

		log.info("SystemIdentity -> " + systemName);
		PrintService[] services = PrinterJob.lookupPrintServices();

		String printerName = systemParameter.getParameter(type, systemName);
		if (printerName == null) {
			throw new ConfigException(ConfigException.PRINTER_NOT_CONFIGURED);
		}

		for (PrintService service : services) {
			// The match ignores case and needs only a substring, so a configured "bill" matches
			// "Bill-Printer-2". The first match in lookup order wins.
			if (service.getName().toUpperCase().indexOf(printerName.toUpperCase()) >= 0) {
				return service;
			}
		}
		throw new ConfigException(ConfigException.PRINTER_NOT_FOUND);
	}

	public void generateAndPrintBarcodeLabels(List<ItemPackingData> packingList) {

		// The service address is read once and used for every label in the loop.
		String barcodePrinterService = systemParameter.getParameter(SystemParameterType.PRINTER_BARCODE);
		for (ItemPackingData d : packingList) {
			for (ItemPackingUnitData u : d.getPackingUnits()) {

				BarcodeLabelData label = new BarcodeLabelData();
				label.setCode(d.getCode());
				label.setName(d.getName());
				label.setMrp(d.getMrp());
				// Gram quantities are divided by 1000 before pricing, so 250 gm at a selling price
				// of 80 gives 20.0. Other units multiply directly. The unit check ignores case.
				if (u.getUnit().toLowerCase().equals("gm")) {
					label.setPrice(u.getQuantity() / 1000.0 * d.getSellingPrice());
				} else {
					label.setPrice(u.getQuantity() * d.getSellingPrice());
				}
				label.setUnit(u.getUnit());
				label.setQuantity(u.getQuantity());

				// three labels are printed per sheet
				if (u.getPackets() % 3 == 0) {
					// The sheet count rounds up, so 6 packets give 2 sheets and 7 packets give 3.
					label.setCount(u.getPackets() / 3);
				} else {
					label.setCount((u.getPackets() / 3) + 1);
				}

				String fileText;
				if (d.isSelfPacking()) {
					fileText = new Barcode3LabelSelfPackingFileTemplate(label).generate();
				} else {
					fileText = new Barcode3LabelSupplierPackingFileTemplate(label).generate();
				}
				// Each packing unit results in its own HTTP request.
				invokeBarcodePrintingService(barcodePrinterService, fileText);
			}
		}
	}

	private void invokeBarcodePrintingService(String barcodePrinterService, String fileText) {
		// An unset parameter becomes the text "null" rather than throwing here.
		String url = barcodePrinterService + "/websvc/printBarcodeLabel";
		RestTemplate restTemplate = new RestTemplate();
		// The label text is sent as the POST body, and the response is read as a String.
		restTemplate.postForObject(url, fileText, String.class, fileText);

	}

}
