/*
 * Holds one barcode label printer setup: the program and printer it serves, label size and row
 * layout, print density, font name and two lists of PrintTemplateConfigData entries. Values are
 * only stored and read through accessors, with no checks. The int fields read 0 until set, and
 * only fontType starts with a value.
 */
package com.norvemex.greenbook.data;

import com.norvemex.greenbook.common.Literals;

import java.util.List;

public class BarcodePrintConfigData extends GreenBookAbstractData {
    private String programCode;
    private String printerName;
    /**
     * Width, height, labels per row, gap and density are stored as given; no field here checks
     * that they are positive or fit together.
     */
    private int labelWidth;
    private int labelHeight;
    private int labelsPerRow;
    private int verticalGap;
    private int dotsPerMm;
    /**
     * Starts as Literals.BARCODE_PRINTER_FONT, so a config built without setFontType still carries
     * that font name; passing null to the setter clears it.
     */
    private String fontType = Literals.BARCODE_PRINTER_FONT;

    /**
     * Both lists start null, not empty, so code iterating them must check for null first.
     */
    private List<PrintTemplateConfigData> templates;
    private List<PrintTemplateConfigData> labelBox;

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

    public int getLabelWidth() {
        return labelWidth;
    }

    public void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
    }

    public int getLabelHeight() {
        return labelHeight;
    }

    public void setLabelHeight(int labelHeight) {
        this.labelHeight = labelHeight;
    }

    public int getLabelsPerRow() {
        return labelsPerRow;
    }

    public void setLabelsPerRow(int labelsPerRow) {
        this.labelsPerRow = labelsPerRow;
    }

    public int getVerticalGap() {
        return verticalGap;
    }

    public void setVerticalGap(int verticalGap) {
        this.verticalGap = verticalGap;
    }

    public int getDotsPerMm() {
        return dotsPerMm;
    }

    public void setDotsPerMm(int dotsPerMm) {
        this.dotsPerMm = dotsPerMm;
    }

    public List<PrintTemplateConfigData> getTemplates() {
        return templates;
    }

    public void setTemplates(List<PrintTemplateConfigData> templates) {
        this.templates = templates;
    }

    public String getFontType() {
        return fontType;
    }

    public void setFontType(String fontType) {
        this.fontType = fontType;
    }

    public List<PrintTemplateConfigData> getLabelBox() {
        return labelBox;
    }

    public void setLabelBox(List<PrintTemplateConfigData> labelBox) {
        this.labelBox = labelBox;
    }
}
