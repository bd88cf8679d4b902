/*
 * Hands out item codes by saving an empty row whose id Hibernate draws from the IDRGENMST
 * generator table, one value per save, then turns that id into a short code string.
 */
package com.norvemex.greenbook.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

import org.hibernate.Session;

@Entity
@Table(name = "ITMCOD")
public class ItemCodeSequence
{

	@Id
	@Column(name = "ITMCOD")
	@TableGenerator(name = "ITMCOD", table = "IDRGENMST", pkColumnName = "IDRNAM", valueColumnName = "IDRVAL",
			allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "ITMCOD")
	private Integer id;

	public static String nextValue(Session sess)
	{
		ItemCodeSequence seq = new ItemCodeSequence();
		sess.save(seq);
		// The id exists only after save, so save must come first; id 1 gives "65001", which splits
		// into prefix digits "65" and suffix "001".
		String digits = String.valueOf(65000 + seq.id);
		// The first two digits become a character prefix (e.g. 65 -> 'A').
		int prefixCode = Integer.valueOf(digits.substring(0, 2));
		char prefix = (char) prefixCode;
		return prefix + digits.substring(2);
	}
}
