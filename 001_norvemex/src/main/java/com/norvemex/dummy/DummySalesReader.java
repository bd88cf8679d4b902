/*
 * Turns sales records from a dBase file, read with jdbf and decoded as Cp866, into bill objects
 * for the rest of the program. Three read overloads scan the whole file and return lists: all live
 * bills as DummySaleVO, bills inside an exclusive bill-number window, and bills inside an
 * inclusive date range as SalesBillData with counter, time and a cash or card split. readAndSave
 * instead hands each qualifying bill to MigrationDao. Each method opens its own DbfReader on the
 * shared file field and closes it in finally, so the calls need no order, while recordCount is
 * shared and keeps growing.
 */
package com.norvemex.dummy;

import com.norvemex.greenbook.common.BillType;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.persistence.MigrationDao;
import com.norvemex.greenbook.persistence.SqlPersistenceService;
import com.inventeon.framework.utils.InventeonDateUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DummySalesReader {
  @Autowired
  private SqlPersistenceService dao;
  
  @Autowired
  private MigrationDao hibernate;
  
  private static final String FILE_NAME="SALES.DAT";
  
  private static final String FIELD_USER="USERID";
  private static final String FIELD_AMOUNT="BILLAMT";
  private static final String FIELD_BILL_TYPE="BILLTYPE";
  private static final String FIELD_CUST_CODE="CUSTCODE";
  private static final String FIELD_CC_NUMBER="CREDCARD";
  private static final String FIELD_DATE="DATE";
  private static final String FIELD_FINANCIAL_YEAR="F_YEAR_CD";

  /**
   * Default source used by the no-argument constructor; the String constructor replaces it only
   * when given a non-null path.
   */
  File file = new File("D:/SOWARE/12-13/1/SALES.DAT");
  
  /**
   * Counts every raw record seen by read() and readAndSave(), skipped ones included; it is never
   * reset, so repeated calls on one instance keep adding to the total reported at the end of
   * readAndSave.
   */
  private long recordCount = 0;

  
  public DummySalesReader(){
    
  }
  public DummySalesReader(String filePath){
    if(filePath!=null)
      file= new File(filePath);
  }
  
  
  
  /**
   * Returns one DummySaleVO per record that has an ORDERNO, is not deleted, is not marked CANCEL
   * in CUSTCODE and has both a DATE and a BILLTYPE, in file order.
   */
  public List<DummySaleVO> read() throws IOException, ParseException{
    Charset stringCharset = Charset.forName("Cp866");
    DbfReader reader = new DbfReader(file);
    DbfRecord rec = null;
    String user=null;
    
    List<DummySaleVO> list = new ArrayList<DummySaleVO>();
    DummySaleVO vo= null;
    try {
      while((rec=reader.read())!=null){
         this.recordCount++;
         final String bill = rec.getString("ORDERNO");
         rec.setStringCharset(stringCharset);
         if(bill==null){
           System.out.println("Bill found NULL >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
           continue;
         }
         String customerCode = rec.getString(FIELD_CUST_CODE);
         user=rec.getString(FIELD_USER);
         String billType = rec.getString(FIELD_BILL_TYPE);
     
         // A customer code of exactly CANCEL marks a cancelled bill, which is dropped together
         // with records flagged deleted in the file.
         if(rec.isDeleted() || "CANCEL".equals(customerCode))
           continue;
         Date rDate = rec.getDate(FIELD_DATE);
         if((rDate==null) || (billType==null))
           continue;
              vo= new DummySaleVO();
            
               vo.setSaleDate(rDate);
               // Keeps only the text after the last space, so "C1 0930 U7" becomes "U7"; with no
               // space lastIndexOf gives -1 and the whole string is kept.
               vo.setUserCode(user==null?null:user.substring(user.lastIndexOf(" ")+1));
               vo.setBillAmount(rec.getDouble(FIELD_AMOUNT));
               // Long.valueOf throws NumberFormatException for a non-numeric ORDERNO, which ends
               // the whole read rather than skipping the record.
               vo.setBillNumber(Long.valueOf(bill));
               // BILLTYPE is parsed as an integer here, so a non-numeric value also aborts the
               // read; it was already checked for null above.
               vo.setBillType(Integer.valueOf(rec.getString(FIELD_BILL_TYPE)));
               vo.setCardNumber(rec.getString(FIELD_CC_NUMBER));
               vo.setCustomerCode(customerCode);
               vo.setCustomerName(rec.getString("CUSTNAME"));
               vo.setTenderCash(rec.getDouble("PAID"));
        
         list.add(vo);
       }
    
    } finally {
      reader.close();
    }
     
    return list;
  }
  
  /**
   * Same mapping as read() for bills whose number lies strictly between the two bounds, e.g.
   * bounds 100 and 105 yield bills 101 to 104; unlike read() it neither counts records nor drops
   * CANCEL customers.
   */
  public List<DummySaleVO> read(long startBillNumber,long endBillNumber) throws IOException, ParseException{
    Charset stringCharset = Charset.forName("Cp866");
    DbfReader reader = new DbfReader(file);
    DbfRecord rec = null;
    String user=null;
    
    List<DummySaleVO> list = new ArrayList<DummySaleVO>();
    DummySaleVO vo= null;
    try {
      while((rec=reader.read())!=null){
         final String bill = rec.getString("ORDERNO");
         rec.setStringCharset(stringCharset);
         if(bill==null){
           System.out.println("Bill found NULL >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
           continue;
         }
         long billnumber = Long.valueOf(bill);
         if(billnumber<=startBillNumber)
           continue;
         if(billnumber>=endBillNumber)
           continue;
         user=rec.getString(FIELD_USER);
         String billType = rec.getString(FIELD_BILL_TYPE);
          if(rec.isDeleted())
           continue;
         Date rDate = rec.getDate(FIELD_DATE);
         if((rDate==null) || (billType==null))
           continue;
              vo= new DummySaleVO();
            
               vo.setSaleDate(rDate);
               vo.setUserCode(user==null?null:user.substring(user.lastIndexOf(" ")+1));
               vo.setBillAmount(rec.getDouble(FIELD_AMOUNT));
               vo.setBillNumber(billnumber);
               vo.setBillType(Integer.valueOf(rec.getString(FIELD_BILL_TYPE)));
               vo.setCardNumber(rec.getString(FIELD_CC_NUMBER));
               vo.setCustomerCode(rec.getString(FIELD_CUST_CODE));
               vo.setCustomerName(rec.getString("CUSTNAME"));
               vo.setTenderCash(rec.getDouble("PAID"));
        
         list.add(vo);
       }
    } finally {
      reader.close();
    }
    return list;
  }
  
  /**
   * Builds SalesBillData for bills dated within fromDate to toDate; both dates must be non-null
   * because getTime() is called on them for every record that reaches the range check.
   */
  public List<SalesBillData> read(Date fromDate,Date toDate)throws IOException,ParseException{
    Charset stringCharset = Charset.forName("Cp866");
    DbfReader reader = new DbfReader(file);
    DbfRecord rec = null;
    String user=null;
    
    List<SalesBillData> list = new ArrayList<SalesBillData>();
    SalesBillData vo= null;
    try {
      while((rec=reader.read())!=null){
         final String bill = rec.getString("ORDERNO");
         rec.setStringCharset(stringCharset);
         if(bill==null){
           System.out.println("Bill found NULL >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
           continue;
         }
         long billnumber = Long.valueOf(bill);
         Date rDate = rec.getDate(FIELD_DATE);
         String billType = rec.getString(FIELD_BILL_TYPE);
         if((rDate==null) || (billType==null))
             continue;
         // Compares millisecond instants with both ends inclusive; a record equal to fromDate or
         // toDate is kept, anything a millisecond outside is skipped.
         if(rDate.getTime()<fromDate.getTime() || rDate.getTime() > toDate.getTime())
           continue;
           user=rec.getString(FIELD_USER);
           String counterId = null;
           String userId = null;
           String timeString = null;
           // USERID must split into at least three space-separated parts; with fewer, indexing
           // throws, the raw value is printed and the record is skipped, while a null USERID
           // leaves counter, time and user null.
           try{
             if(user!=null){
               // USERID holds counter, time and user separated by spaces
               String[] split = user.split(" ");
               counterId = split[0];
               timeString = split[1];
               userId = split[2];
             }
           }catch(Exception e){
             System.out.println(user);
             continue;
           }
           String custCode=rec.getString(FIELD_CUST_CODE);
           if(rec.isDeleted() || "CANCEL".equals(custCode))
           continue;
        
              vo= new SalesBillData();
              vo.setSalesTime(rDate);
              // The second part of USERID is applied to the bare sale date through
              // InventeonDateUtils; without it the sales time stays as the DATE field value.
              if(timeString!=null){
                vo.setSalesTime(InventeonDateUtils.setHoursMinutesDigitalClock(vo.getSalesTime(), timeString));
              }
              vo.setUserCode(userId);
              vo.setCounterId(counterId);
              vo.setSalesAmount(rec.getDouble(FIELD_AMOUNT));
              vo.setSalesId(billnumber);
              vo.setBillNumber(billnumber);
              // A BILLTYPE of "1" is stored as the name of BillType.C and every other value as the
              // name of BillType.R.
              vo.setBillType(rec.getString(FIELD_BILL_TYPE).equals("1")?BillType.C.name():BillType.R.name());
              vo.setCreditCardNumber(rec.getString(FIELD_CC_NUMBER));
              // The whole bill amount goes to one tender: an empty or null card number makes it
              // cash, any card number makes it card; the other amount is left unset.
              if(StringUtils.isEmpty(vo.getCreditCardNumber())){
                vo.setCashPaidAmount(vo.getSalesAmount());
              }else{
                vo.setCardPaidAmount(vo.getSalesAmount());
              }
              vo.setCustomerCode(custCode);
              vo.setCustomerName(rec.getString("CUSTNAME"));
              vo.setTenderCash(rec.getDouble("PAID"));
        
         list.add(vo);
       }
    } finally {
      reader.close();
    }
    
    return list;
  }
  
  /**
   * Inserts each qualifying bill through MigrationDao one at a time, printing progress and pausing
   * periodically; a bill is kept only if ORDERNO is present, USERID is not CANCEL, the record is
   * not deleted, DATE and BILLTYPE exist and the financial year field is "13".
   */
  public void readAndSave() throws IOException, ParseException, SQLException, InterruptedException{
    Charset stringCharset = Charset.forName("Cp866");
    DbfReader reader = new DbfReader(file);
    DbfRecord rec = null;
    String user=null;
    
    SalesBillData vo= null;
    int batchInserts=0;
    int batchCount=0;
    DateTime start = DateTime.now();
    String finyear = null;
    try {
      while((rec=reader.read())!=null){
         this.recordCount++;
         rec.setStringCharset(stringCharset);
         final String bill = rec.getString("ORDERNO");
         user=rec.getString(FIELD_USER);
       
         // Unlike the read methods, the CANCEL marker is checked against USERID here, and both
         // cases print the same null-bill message.
         if(bill==null || "CANCEL".equals(user)){
           System.out.println("Bill found NULL >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
           continue;
         }
       
         long billnumber = Long.valueOf(bill);
         String billType = rec.getString(FIELD_BILL_TYPE);
        
         if(rec.isDeleted()){
           System.out.println("\t\t\tDeleted item found .... "+bill);
           continue;
         }
         Date rDate = rec.getDate(FIELD_DATE);
         if((rDate==null) || (billType==null)){
           System.out.println("\t\t\teither date is nulll or billtype is null ...."+bill);
           continue;
         }
         finyear = rec.getString(FIELD_FINANCIAL_YEAR);
         if(!"13".equals(finyear)){
           System.out.println("\t\t\t Financial year not 13. Skipping "+bill);
           continue;
         }
              vo= new SalesBillData();
            
               vo.setSalesTime(rDate);
               vo.setUserCode(user==null?null:user.substring(user.lastIndexOf(" ")+1));
               vo.setSalesAmount(rec.getDouble(FIELD_AMOUNT));
               vo.setSalesId(billnumber);
               vo.setBillType(rec.getString(FIELD_BILL_TYPE).equals("1")?BillType.C.name():BillType.R.name());
               vo.setCreditCardNumber(rec.getString(FIELD_CC_NUMBER));
               vo.setCustomerCode(rec.getString(FIELD_CUST_CODE));
               vo.setCustomerName(rec.getString("CUSTNAME"));
               vo.setTenderCash(rec.getDouble("PAID"));
        
               // Each bill is inserted as it is read, so an exception from the insert or a bad
               // ORDERNO stops the loop after earlier bills were already written; the reader is
               // still closed by finally.
               hibernate.insertSowareBill(vo);
               batchInserts++;
               // batchInserts passes 7000 on the 7001st insert, so a progress line is printed every 7001
               // bills.
               if(batchInserts>7000){
                 batchInserts=0;
                 batchCount++;
                 System.out.printf("completed inserting batch bills. Time elapsed %s \n", Minutes.minutesBetween(start, DateTime.now()).getMinutes());
                 // Every ninth progress line, that is after each 63,009 inserts, requests a
                 // garbage collection and sleeps five seconds before continuing.
                 if(batchCount%9==0){
                   Runtime.getRuntime().gc();
                   Thread.sleep(5000);
                 }
               }
              // The shared DummySingleton flag switches per-bill logging on for every caller in
              // the JVM.
              if(DummySingleton.get().isShowOutput()){
                System.out.printf(" saving bill item %s \n",billnumber);
              }
       }
     
    } finally {
      reader.close();
    }
     System.out.println("************************************************************************************");
     System.out.println("Completed reading "+recordCount+" records");
     System.out.println("************************************************************************************");
  }

}
