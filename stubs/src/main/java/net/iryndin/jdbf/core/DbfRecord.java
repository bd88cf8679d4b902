// Stand-in for the jdbf DBF reader library (net.iryndin.jdbf), which the Maven registry does not
// serve; it hands on to com.github.albfernandez:javadbf. Only the members this project calls.
package net.iryndin.jdbf.core;

import com.linuxense.javadbf.DBFRow;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * One record of a DBF file. Field names are matched ignoring case.
 */
public class DbfRecord {

	private final DBFRow row;
	private Charset stringCharset = StandardCharsets.ISO_8859_1;

	public DbfRecord(DBFRow row) {
		this.row = row;
	}

	/**
	 * Charset used by later getString calls to decode text fields.
	 */
	public void setStringCharset(Charset stringCharset) {
		this.stringCharset = stringCharset;
	}

	public boolean isDeleted() {
		return row.isDeleted();
	}

	/**
	 * The field's text, trimmed; null when the field is blank.
	 */
	public String getString(String fieldName) {
		Object value = row.getObject(fieldName);
		if (value == null) {
			return null;
		}
		String s;
		if (value instanceof String) {
			// The reader kept the raw bytes as ISO-8859-1 text; decode them with this record's charset.
			s = new String(((String) value).getBytes(StandardCharsets.ISO_8859_1), stringCharset);
		} else {
			s = value.toString();
		}
		s = s.trim();
		return s.isEmpty() ? null : s;
	}

	/**
	 * The field as a number; 0 when blank. Text that is not a number throws NumberFormatException.
	 */
	public double getDouble(String fieldName) {
		Object value = row.getObject(fieldName);
		if (value == null) {
			return 0;
		}
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		String s = value.toString().trim();
		if (s.isEmpty()) {
			return 0;
		}
		return Double.parseDouble(s);
	}

	/**
	 * The date field's value; null when blank.
	 */
	public Date getDate(String fieldName) {
		return (Date) row.getObject(fieldName);
	}
}
