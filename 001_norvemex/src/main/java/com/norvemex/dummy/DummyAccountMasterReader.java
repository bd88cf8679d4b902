/*
 * Reads account master records from a DBF file with the Cp866 charset for strings, skipping
 * records flagged as deleted. The constructors choose the file that readAllAccountHeads and
 * readAccountHeads open. readForTax opens a file under the configured local path instead.
 * readAllAccountHeads builds full customer and supplier records, while readAccountHeads returns
 * only the codes of those same two groups. Each method opens its own reader and closes it after
 * the last record.
 */
package com.norvemex.dummy;

import com.norvemex.greenbook.common.AccountType;
import com.norvemex.greenbook.data.AccountMasterData;
import com.nmdm.framework.constants.Literals;
import com.nmdm.framework.pool.SystemParameter;
import com.nmdm.soware.vo.AccountMasterVO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

public class DummyAccountMasterReader {

    private static final String FILE_NAME = "ACC_MAS.DAT";
    private static final String FIELD_ACCOUNT_CODE = "ACCCODE";
    private static final String FIELD_ACCOUNT_NAME = "HEAD";
    private static final String FIELD_TIN_NUM = "KGST";
    /**
     * Default path, kept when a constructor gets a null path; readForTax never uses it.
     */
    File file = new File("D:/SOWARE/12-13/1/" + FILE_NAME);

    public DummyAccountMasterReader() {
    }

    public DummyAccountMasterReader(String filePath) {
	if (filePath != null) {
	    file = new File(filePath);
	}
    }

    /**
     * Takes the path of a transaction file and points at the master file in the same folder by
     * swapping the file name, so "X/ACC_TRAN.DAT" becomes "X/ACC_MAS.DAT". A null path or a false
     * flag keeps the default.
     */
    public DummyAccountMasterReader(String filePath, boolean changeFile) {
	if (filePath != null && changeFile) {
	    filePath = filePath.replace("ACC_TRAN.DAT", "ACC_MAS.DAT");
	    file = new File(filePath);
	}
    }

    public List<AccountMasterVO> readForTax() throws IOException, ParseException {
	Charset stringCharset = Charset.forName("Cp866");
	// This local variable hides the field, so a path given to a constructor has no effect on this
	// method.
	File file = new File(SystemParameter.getParameter(Literals.SOWARE_LOCAL_PATH.toString()) + FILE_NAME);
	DbfReader reader = new DbfReader(file);
	DbfRecord rec = null;
	List<AccountMasterVO> list = new ArrayList<>();
	AccountMasterVO vo = null;
	while ((rec = reader.read()) != null) {
	    rec.setStringCharset(stringCharset);
	    if (!rec.isDeleted()) {
		vo = new AccountMasterVO();
		vo.setAccountCode(rec.getString(FIELD_ACCOUNT_CODE));
		vo.setAccountName(rec.getString(FIELD_ACCOUNT_NAME));
		vo.setTinNum(rec.getString(FIELD_TIN_NUM));
		list.add(vo);
	    }
	}
	reader.close();
	return list;
    }

    public List<AccountMasterData> readAllAccountHeads() throws IOException, ParseException {
	Charset stringCharset = Charset.forName("Cp866");
	DbfReader reader = new DbfReader(file);
	DbfRecord rec = null;
	List<AccountMasterData> list = new ArrayList<>();
	AccountMasterData vo = null;
	while ((rec = reader.read()) != null) {
	    rec.setStringCharset(stringCharset);
	    String type = rec.getString("AGCODE");
	    if (!rec.isDeleted()) {
		vo = new AccountMasterData();
		// AGCODE "SD" marks a customer and "SC" a supplier; a record with any other group is
		// skipped.
		if ("SD".equals(type)) {
		    vo.setType(AccountType.CUSTOMER);
		} else if ("SC".equals(type)) {
		    vo.setType(AccountType.SUPPLIER);
		} else {
		    continue;
		}
		String code = rec.getString("ACCCODE");
		// Keeps only codes with no lowercase letters: "AB12" is kept and "ab12" is dropped.
		if (!code.equals(code.toUpperCase())) {
		    continue;
		}
		vo.setCode(rec.getString("ACCCODE"));
		vo.setName(rec.getString("HEAD"));
		vo.setGstNumber(rec.getString("KGST"));
		vo.setActiveFlag("Y");

		vo.setAddress(rec.getString("ADDRESS1"));
		vo.setPlace(rec.getString("ADDRESS2"));
		vo.setPhone(rec.getString("PHONE"));
		vo.setGstNumber(rec.getString("KGST"));

		// Every record is marked as an insert and active, so callers can load the list as new
		// rows.
		vo.setOperationFlag("I");
		vo.setUserCode(rec.getString("USERID"));
		list.add(vo);
	    }
	}
	reader.close();
	return list;
    }

    public List<String> readAccountHeads() throws IOException, ParseException {
	Charset stringCharset = Charset.forName("Cp866");
	DbfReader reader = new DbfReader(file);
	DbfRecord rec = null;
	List<String> list = new ArrayList<>();
	while ((rec = reader.read()) != null) {
	    rec.setStringCharset(stringCharset);
	    if (!rec.isDeleted()) {
		String type = rec.getString("AGCODE");
		// Same group filter as readAllAccountHeads but without the uppercase check, so codes with
		// lowercase letters are listed here.
		if ("SD".equals(type) || "SC".equals(type)) {
		    list.add(rec.getString("ACCCODE"));
		}
	    }
	}
	reader.close();
	return list;
    }
}
