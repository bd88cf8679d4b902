/*
 * Search criteria for barcode print configs, adding program code, printer name and labels per row
 * to FilterData. The strings read null and labelsPerRow reads 0 until set.
 */
package com.norvemex.greenbook.data;

public class BarcodePrintConfigFilterData extends FilterData {
    private String programCode;
    private String printerName;
    private int labelsPerRow;

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public int getLabelsPerRow() {
        return labelsPerRow;
    }

    public void setLabelsPerRow(int labelsPerRow) {
        this.labelsPerRow = labelsPerRow;
    }
}
