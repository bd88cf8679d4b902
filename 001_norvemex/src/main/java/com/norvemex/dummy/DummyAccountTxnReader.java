/*
 * Reads account transactions from a DBF file with the Cp866 charset and skips deleted records. The
 * first read lists one account's rows within a date range, headed by an opening-balance row built
 * from earlier rows. The second read folds the rows of several accounts into one totals object per
 * account. The third read opens this reader's own file and maps every row of the given accounts
 * into data for migration. The first two reads open a file under the configured local path, not
 * the one chosen by the constructor.
 */
package com.norvemex.dummy;

import com.norvemex.greenbook.common.RecordSource;
import com.norvemex.greenbook.common.TransactionType;
import com.norvemex.greenbook.data.AccountTxnData;
import com.inventeon.framework.utils.InventeonDateUtils;
import com.nmdm.framework.constants.Literals;
import com.nmdm.framework.pool.SystemParameter;
import com.nmdm.soware.helper.DateHelper;
import com.nmdm.soware.vo.AccountTxnVO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

import org.apache.commons.lang3.StringUtils;

public class DummyAccountTxnReader {

    private static final String FILE_NAME = "ACC_TRAN.DAT";
    private static final String FIELD_ACCOUNT_CODE = "ACCCODE";
    private static final String FIELD_TXN_NUMBER = "TRANSNO";
    private static final String FIELD_NARRATION = "NARRATION";
    private static final String FIELD_CREDIT = "CR";
    private static final String FIELD_DEBIT = "DB";
    private static final String FIELD_DATE = "DATE";
    File file = new File("D:/SOWARE/12-13/1/" + FILE_NAME);

    public DummyAccountTxnReader() {
    }

    public DummyAccountTxnReader(String filePath) {
	if (filePath != null) {
	    file = new File(filePath);
	}
    }

    public List<AccountTxnVO> read(String customer, Date dateFrom, Date dateTo) throws IOException, ParseException {
	Charset stringCharset = Charset.forName("Cp866");
	// The file comes from the local path parameter and hides the field, so a constructor path is
	// ignored here.
	File file = new File(SystemParameter.getParameter(Literals.SOWARE_LOCAL_PATH.toString()) + FILE_NAME);
	DbfReader reader = new DbfReader(file);
	DbfRecord rec = null;
	String recCustomer = null;
	List<AccountTxnVO> list = new ArrayList<>();
	AccountTxnVO vo = null;
	String cancelledCode = SystemParameter.getParameter(Literals.CANCELLED_BILL_CODE.toString());
	Date sdate = DateHelper.getStartOfDay(dateFrom);
	Date edate = DateHelper.getEndOfDay(dateTo);
	double prevBalance = 0, credAmt = 0;
	try {
	    while ((rec = reader.read()) != null) {
		rec.setStringCharset(stringCharset);
		recCustomer = rec.getString(FIELD_ACCOUNT_CODE);
		if (!rec.isDeleted()) {
		    Date rDate = rec.getDate(FIELD_DATE);
		    // Rows with no date or no account code are skipped, whether or not they fall in range.
		    if (rDate == null || recCustomer == null) {
			continue;
		    }
		    // Rows before the start day only change the opening balance. A nonzero credit is
		    // added; otherwise the debit is subtracted. A row with credit 0 and debit 50 gives
		    // -50, and a later row with credit 100 gives 50.
		    if (rDate.before(sdate)) {
			if (recCustomer.equals(customer)) {
			    credAmt = rec.getDouble(FIELD_CREDIT);
			    if (credAmt == 0) {
				prevBalance -= rec.getDouble(FIELD_DEBIT);
			    } else {
				prevBalance += credAmt;
			    }
			}
			continue;
		    } else {
			if (rDate.after(edate)) {
			    continue;
			}
			// With a null customer every row in range is listed, and no opening balance builds up,
			// because no code equals null.
			if (customer != null) {
			    if (recCustomer.equals(customer)) {
				vo = new AccountTxnVO();
				vo.setCreditAmt(rec.getDouble(FIELD_CREDIT));
				vo.setDebitAmt(rec.getDouble(FIELD_DEBIT));
				vo.setNarration(rec.getString(FIELD_NARRATION));
				vo.setTxnDate(rDate);
				vo.setTxnNumber(rec.getString(FIELD_TXN_NUMBER));

				list.add(vo);
			    }
			} else {
			    vo = new AccountTxnVO();
			    vo.setCreditAmt(rec.getDouble(FIELD_CREDIT));
			    vo.setDebitAmt(rec.getDouble(FIELD_DEBIT));
			    vo.setNarration(rec.getString(FIELD_NARRATION));
			    vo.setTxnDate(rDate);
			    vo.setTxnNumber(rec.getString(FIELD_TXN_NUMBER));

			    list.add(vo);
			}
		    }
		}
	    }
	    // A nonzero opening balance is put first. A positive balance becomes a credit, and a
	    // negative one a debit of its size, so -30 gives a debit of 30. A zero balance adds no
	    // row.
	    if (prevBalance != 0) {
		vo = new AccountTxnVO();
		if (prevBalance > 0) {
		    vo.setCreditAmt(prevBalance);
		} else {
		    vo.setDebitAmt(0 - prevBalance);
		}

		vo.setNarration("Previous Balance ...");
		list.add(0, vo);
	    }
	} finally {
	    reader.close();
	}
	return list;
    }

    public List<AccountTxnVO> read(List<String> customers, Date dateFrom, Date dateTo) throws IOException, ParseException {
	Charset stringCharset = Charset.forName("Cp866");
	File file = new File(SystemParameter.getParameter(Literals.SOWARE_LOCAL_PATH.toString()) + FILE_NAME);
	DbfReader reader = new DbfReader(file);
	DbfRecord rec = null;
	String recCustomer = null;
	List<AccountTxnVO> list = new ArrayList<>();
	AccountTxnVO vo = null;
	Date sdate = DateHelper.getStartOfDay(dateFrom);
	Date edate = DateHelper.getEndOfDay(dateTo);
	double prevBalance = 0, credAmt = 0;
	Map<String, AccountTxnVO> map = new HashMap<>();
	AccountTxnVO actVo = null;
	// One totals object per account code, keyed by code, so a repeated code in the input yields a
	// single entry.
	for (String customer : customers) {
	    actVo = new AccountTxnVO();
	    actVo.setUser(customer);
	    map.put(customer, actVo);
	}
	try {
	    while ((rec = reader.read()) != null) {
		rec.setStringCharset(stringCharset);
		recCustomer = rec.getString(FIELD_ACCOUNT_CODE);
		if (!rec.isDeleted()) {
		    Date rDate = rec.getDate(FIELD_DATE);
		    // There is no lower date bound here: earlier rows feed the opening part of the totals,
		    // and rows after the end day are dropped.
		    if (rDate == null || recCustomer == null || rDate.after(edate)) {
			continue;
		    }
		    if (customers.contains(recCustomer)) {
			vo = map.get(recCustomer);
		    } else {
			continue;
		    }
		    vo.setCreditAmt(vo.getCreditAmt() + rec.getDouble(FIELD_CREDIT));
		    // Before the start day a debit lowers the credit total; inside the range it adds to
		    // the debit total. Credit 100 and debit 40 before the start, then credit 10 and debit
		    // 5 in range, give credit 70 and debit 5.
		    if (rDate.before(sdate)) {
			vo.setCreditAmt(vo.getCreditAmt() - rec.getDouble(FIELD_DEBIT));
			continue;
		    } else {
			vo.setDebitAmt(vo.getDebitAmt() + rec.getDouble(FIELD_DEBIT));
		    }
		}
	    }
	} finally {
	    reader.close();
	}
	// The order follows the HashMap, not the order of the given codes.
	return new ArrayList<>(map.values());
    }

    /**
     * Reads this reader's own file, with no date filter.
     */
    public List<AccountTxnData> read(List<String> accountHeads) throws IOException, ParseException {
	Charset stringCharset = Charset.forName("Cp866");
	// Uses the file chosen by the constructor.
	DbfReader reader = new DbfReader(file);
	DbfRecord rec = null;
	String recCustomer = null;
	List<AccountTxnData> list = new ArrayList<>();
	AccountTxnData vo = null;
	try {
	    while ((rec = reader.read()) != null) {
		// USERID holds three space-separated parts: counter, time and user. A blank USERID or one
		// with fewer parts leaves all three null.
		String user = rec.getString("USERID");
		String counterId = null, userId = null, timeString = null;
		if (user != null && user.split(" ").length > 2) {
		    String[] split = user.split(" ");
		    // For "C1 10:30 U7" the counter is "C1", the time "10:30" and the user "U7".
		    counterId = split[0];
		    timeString = split[1];
		    userId = split[2];
		}
		rec.setStringCharset(stringCharset);
		recCustomer = rec.getString(FIELD_ACCOUNT_CODE);
		Date rDate = rec.getDate(FIELD_DATE);
		if (!rec.isDeleted() && accountHeads.contains(recCustomer) && rDate != null) {
		    try {
			vo = new AccountTxnData();
			// The row's DB value becomes the credit amount and its CR value the debit amount.
			vo.setCreditAmount(rec.getDouble(FIELD_DEBIT));
			vo.setDebitAmount(rec.getDouble(FIELD_CREDIT));
			vo.setTxnDetail(StringUtils.upperCase(rec.getString(FIELD_NARRATION)));
			// When USERID held a time, it is applied to the row's date; otherwise the bare date is
			// kept.
			vo.setTxnDate(timeString == null ? rDate : InventeonDateUtils.setHoursMinutesDigitalClock(rDate, timeString));
			vo.setCode(recCustomer);
			vo.setOperationFlag("I");
			// TRANSTYPE "I" and "T" rows are left out, and "Y" maps to type V. Any other value is
			// looked up by name, so a null or unknown value throws and goes to the catch below.
			if ("I".equals(rec.getString("TRANSTYPE")) || "T".equals(rec.getString("TRANSTYPE"))) {
			    continue;
			} else if ("Y".equals(rec.getString("TRANSTYPE"))) {
			    vo.setTxnType(TransactionType.V);
			} else {
			    vo.setTxnType(TransactionType.valueOf(rec.getString("TRANSTYPE")));
			}
			String ref = rec.getString(FIELD_TXN_NUMBER);
			// A missing transaction number is stored as the reference "0".
			if (ref == null) {
			    vo.setTxnReference("0");
			} else {
			    vo.setTxnReference(ref);
			}
			vo.setCounterId(counterId);
			vo.setUserCode(userId);
			vo.setRecordSource(RecordSource.MIG.name());
			list.add(vo);
		    } catch (Exception e) {
			System.out.println(vo);
			e.printStackTrace();
		    }
		}
	    }
	} finally {
	    reader.close();
	}
	return list;
    }
}
