/*
 * JPA entity for one packing unit row: an item code, a whole-number piece count and a unit name.
 * It has a generated id and a lazy read-only link to the item row on the same code; only plain
 * getters and setters are shown.
 */
package com.norvemex.greenbook.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * A packing unit of an item: the item code, the number of pieces and the unit name.
 */
@Entity
@Table(name = "PCKDTL")
public class PackingDetail {

	/**
	 * Generated by the JPA provider on save; a new object holds 0 until then.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "PCKIDR")
	private long id;

	/**
	 * Writable item code; master maps the same column read-only, so setMaster does not change it.
	 */
	@Column(name = "ITMCOD")
	private String code;

	/**
	 * An int, so fractional piece counts cannot be stored.
	 */
	@Column(name = "PCKQTY")
	private int quantity;

	@Column(name = "UNT")
	private String unit;

	/**
	 * Read-only join on ITMCOD. A code with no item row leaves it null.
	 */
	@ManyToOne(fetch = FetchType.LAZY, optional = true)
	@JoinColumn(name = "ITMCOD", referencedColumnName = "ITMCOD", insertable = false, updatable = false)
	@NotFound(action = NotFoundAction.IGNORE)
	private ItemMaster master;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public ItemMaster getMaster() {
		return master;
	}

	public void setMaster(ItemMaster master) {
		this.master = master;
	}
}
