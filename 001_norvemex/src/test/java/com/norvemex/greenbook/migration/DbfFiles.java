package com.norvemex.greenbook.migration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

/**
 * Writes small DBF files of the old shop system for the import tests.
 */
public class DbfFiles {

	/**
	 * Writes rows into dir/name. fields is e.g. "ORDERNO:C,DATE:D,BILLAMT:N" (C text, N number, D
	 * date); a null value is a blank field. The rows at the indexes in deleted are marked deleted.
	 */
	public static File write(File dir, String name, String fields, Object[][] rows, int... deleted) throws Exception {
		String[] specs = fields.split(",");
		DBFField[] dbfFields = new DBFField[specs.length];
		for (int i = 0; i < specs.length; i++) {
			String[] spec = specs[i].split(":");
			DBFField field = new DBFField();
			field.setName(spec[0]);
			if ("C".equals(spec[1])) {
				field.setType(DBFDataType.CHARACTER);
				field.setLength(40);
			} else if ("N".equals(spec[1])) {
				field.setType(DBFDataType.NUMERIC);
				field.setLength(15);
				field.setDecimalCount(2);
			} else {
				field.setType(DBFDataType.DATE);
			}
			dbfFields[i] = field;
		}
		File file = new File(dir, name);
		DBFWriter writer = new DBFWriter(new FileOutputStream(file));
		writer.setFields(dbfFields);
		for (Object[] row : rows) {
			writer.addRecord(row);
		}
		writer.close();
		// The first byte of a record is its deletion flag: '*' marks it deleted.
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			raf.seek(8);
			int headerLength = Short.reverseBytes(raf.readShort());
			int recordLength = Short.reverseBytes(raf.readShort());
			for (int index : deleted) {
				raf.seek(headerLength + (long) index * recordLength);
				raf.write('*');
			}
		}
		return file;
	}
}
