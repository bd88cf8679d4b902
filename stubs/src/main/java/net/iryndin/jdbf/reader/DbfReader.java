// Stand-in for the jdbf DBF reader library (net.iryndin.jdbf), which the Maven registry does not
// serve; it hands on to com.github.albfernandez:javadbf. Only the members this project calls.
package net.iryndin.jdbf.reader;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFRow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import net.iryndin.jdbf.core.DbfRecord;

/**
 * Reads a DBF file record by record. Deleted records are returned too, flagged through
 * {@link DbfRecord#isDeleted()}.
 */
public class DbfReader {

	private final DBFReader reader;

	public DbfReader(File file) throws IOException {
		this.reader = new RawTextReader(new FileInputStream(file));
	}

	/**
	 * Returns the next record, or null after the last one.
	 */
	public DbfRecord read() throws IOException {
		DBFRow row = reader.nextRow();
		if (row == null) {
			return null;
		}
		return new DbfRecord(row);
	}

	public void close() {
		reader.close();
	}

	/**
	 * Keeps text fields as their raw bytes (ISO-8859-1 maps each byte to one char) so that each
	 * record decodes them later with the charset given to DbfRecord.setStringCharset. Numeric
	 * fields are kept as their stored text too and parsed only when a value is asked for, so one bad
	 * number fails that field alone and not the whole record.
	 */
	private static class RawTextReader extends DBFReader {

		RawTextReader(InputStream in) {
			super(in, StandardCharsets.ISO_8859_1, true);
		}

		@Override
		protected Object getFieldValue(DBFField field) throws IOException {
			if (field.getType() == DBFDataType.NUMERIC || field.getType() == DBFDataType.FLOATING_POINT) {
				byte[] data = new byte[field.getLength()];
				dataInputStream.readFully(data);
				return new String(data, StandardCharsets.ISO_8859_1);
			}
			return super.getFieldValue(field);
		}
	}
}
