/*
 * Reads item master records from a dBase stock file with jdbf, decoding strings as Cp866, into
 * DummyItemVO objects. read(ItemFilterVO) scans every live record, filters by name prefix, name
 * substring and supplier code, derives margin percentages and may sort the result by MRP;
 * read(String) scans for an item code or EAN barcode. Both open their own reader on the file field
 * and close it in finally.
 */
package com.norvemex.dummy;

import com.mysql.jdbc.StringUtils;
import com.nmdm.soware.vo.ItemFilterVO;
import com.nmdm.soware.vo.ItemMasterVO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

public class DummyStockReader {
  
  private static final String FILE_NAME="STOCK.DAT";
  
  private static final String FIELD_CODE="ITEMCODE";
  private static final String FIELD_NAME="ITEMNAME";
  private static final String FIELD_MRP="MRP";
  private static final String FIELD_SUPPLIER_CODE="SUPPCODE";
  private static final String FIELD_PURCHASE_PRICE="PPRICE";
  private static final String FIELD_SELLING_PRICE="PRICE1";
  private static final String FIELD_STOCK="QTY";
  private static final String FIELD_TYPE="TY";
  private static final String FIELD_LOCATION="LOCATION";
  private static final String FIELD_UNIT="UNIT";
  private static final String FIELD_TAX_PER="TAXPER";
  
  
  /**
   * Orders items by ascending MRP using Double.compare, so NaN values sort last.
   */
  class MrpSorter implements Comparator<ItemMasterVO>{
    @Override
    public int compare(ItemMasterVO o1, ItemMasterVO o2) {
      return Double.compare(o1.getMrp(), o2.getMrp());
    }
  }
  
  File file = new File("D:/SOWARE/12-13/1/STOCK.DAT");
  
  public DummyStockReader(){
    
  }
  public DummyStockReader(String filePath){
    if(filePath!=null)
      file= new File(filePath);
  }
  
  /**
   * Returns every non-deleted item passing the filter, or all non-deleted items when filterVO is
   * null; name matching ignores case because both the record name and the filter strings are
   * upper-cased.
   */
  public List<DummyItemVO> read(ItemFilterVO filterVO) throws IOException, ParseException{
    int i=0;
    Charset stringCharset = Charset.forName("Cp866");
    DbfReader reader = new DbfReader(file);
    DbfRecord rec = null;
    List<DummyItemVO> list = new ArrayList<DummyItemVO>();
    DummyItemVO vo= null;
    try {
      while((rec=reader.read())!=null){
         rec.setStringCharset(stringCharset);
         if(rec.isDeleted())
           continue;
         String name = rec.getString(FIELD_NAME).toUpperCase();
         String recSuppCode = rec.getString(FIELD_SUPPLIER_CODE);
         if(filterVO!=null){
           // Blank or whitespace-only start and sub strings disable their filter, so a filter of "
           // " matches every name.
           if(!StringUtils.isEmptyOrWhitespaceOnly(filterVO.getStartString()) && !name.startsWith(filterVO.getStartString().toUpperCase()) ){
             continue;
           }
           if(!StringUtils.isEmptyOrWhitespaceOnly(filterVO.getSubString()) && !name.contains(filterVO.getSubString().toUpperCase()) ){
             continue;
           }
           if(filterVO.getSupplierCode()!=null){
             // a single space selects items without a supplier
             if(" ".equals(filterVO.getSupplierCode())){
               if(!StringUtils.isEmptyOrWhitespaceOnly(recSuppCode))
                 continue;
             }else{
               // Any other supplier code must equal SUPPCODE exactly, with no trimming or case
               // folding.
               if(!filterVO.getSupplierCode().equals(recSuppCode))
                 continue;
             }
           }
         }
         vo= new DummyItemVO();
         vo.setCode(rec.getString(FIELD_CODE)); 
         vo.setName(name);
         String location = rec.getString(FIELD_LOCATION);
         if(location ==null)
           vo.setLocation("NOTDONE");
         else
           vo.setLocation(location);
         vo.setMrp(rec.getDouble(FIELD_MRP));
         vo.setPurchasePrice(rec.getDouble(FIELD_PURCHASE_PRICE));
         vo.setPrice1(rec.getDouble(FIELD_SELLING_PRICE));
         vo.setStock(rec.getDouble(FIELD_STOCK));
         vo.setUnit(rec.getString(FIELD_UNIT));
         vo.setSupplierCode(recSuppCode);
         vo.setBarcode(rec.getString("EANCODE"));
         vo.setTaxPercentage(rec.getDouble("TAXPER"));
         // Selling percentage is the margin over selling price and purchase percentage the markup
         // over cost: price 100 and cost 80 give 20 and 25; a zero price or cost gives Infinity or
         // NaN instead of an exception.
         vo.setSellingPercentage(((vo.getPrice1()-vo.getPurchasePrice())/vo.getPrice1())*100);
         vo.setPurchasePercentage(((vo.getPrice1()-vo.getPurchasePrice())/vo.getPurchasePrice())*100);
         list.add(vo);
       }
    
    } finally {
      reader.close();
    }
     // Sorting depends only on startString being non-null, so even a blank start string, which
     // filtered nothing, still orders the list by MRP.
     if(filterVO!=null && filterVO.getStartString()!=null){
       Collections.sort(list, new MrpSorter());
     }
    return list;
  }

  /**
   * Scans the whole file and returns the last non-deleted record whose ITEMCODE or EANCODE equals
   * strCode, or null when none match; unlike the filtered read it sets the barcoded flag but not
   * barcode or tax.
   */
  public DummyItemVO read(String strCode) throws IOException, ParseException{
    Charset stringCharset = Charset.forName("Cp866");
    DbfReader reader = new DbfReader(file);
    DbfRecord rec = null;
    DummyItemVO vo= null;
    try {
      while((rec=reader.read())!=null){
         rec.setStringCharset(stringCharset);
         if(rec.isDeleted())
           continue;
       
         String name = rec.getString(FIELD_NAME).toUpperCase();
         String code = rec.getString(FIELD_CODE);
         // Both ITEMCODE and strCode must be non-null here, as equals is called on each; a match
         // on either the code or the barcode keeps the record.
         if(!code.equals(strCode) && !strCode.equals(rec.getString("EANCODE"))){
             continue;
         }
         final String recSuppCode = rec.getString(FIELD_SUPPLIER_CODE);
         vo= new DummyItemVO();
         vo.setCode(rec.getString(FIELD_CODE)); 
         vo.setName(name);
         String location = rec.getString(FIELD_LOCATION);
         if(location ==null)
           vo.setLocation("NOTDONE");
         else
           vo.setLocation(location);
         vo.setMrp(rec.getDouble(FIELD_MRP));
         vo.setPurchasePrice(rec.getDouble(FIELD_PURCHASE_PRICE));
         vo.setPrice1(rec.getDouble(FIELD_SELLING_PRICE));
         vo.setStock(rec.getDouble(FIELD_STOCK));
         vo.setUnit(rec.getString(FIELD_UNIT));
         // Only a TY value of exactly "B" marks the item as barcoded; other values leave the
         // default.
         if("B".equals(rec.getString(FIELD_TYPE))){
           vo.setBarcoded(true);
         }
         vo.setSupplierCode(recSuppCode);
         vo.setSellingPercentage(((vo.getPrice1()-vo.getPurchasePrice())/vo.getPrice1())*100);
         vo.setPurchasePercentage(((vo.getPrice1()-vo.getPurchasePrice())/vo.getPurchasePrice())*100);
       }
    } finally {
      reader.close();
    }
    return vo;
  }

}
