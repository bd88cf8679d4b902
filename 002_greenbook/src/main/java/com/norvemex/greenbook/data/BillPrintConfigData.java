package com.norvemex.greenbook.data;

/**
 * The name the server uses for a print layout entry; the entry itself is PrintTemplateConfigData.
 */
public class BillPrintConfigData extends PrintTemplateConfigData {

}
