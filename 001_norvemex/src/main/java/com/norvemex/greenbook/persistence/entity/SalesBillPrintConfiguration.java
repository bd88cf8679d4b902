/*
 * JPA entity for one placed element of the sales bill print layout, with a generated id and only
 * plain getters and setters. Whatever draws the bill reads its type, label, flags, font size and
 * position.
 */
package com.norvemex.greenbook.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One element of the sales bill print layout: a fixed label or, with expressionFlag, the name of
 * a getter whose value is printed, at a position and font size within its section (configType).
 */
@Entity
@Table(name = "SLSBILPRTCFG")
public class SalesBillPrintConfiguration {

	/**
	 * Generated on save; 0 until then.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "CFGIDR")
	private long id;

	/**
	 * Free text that groups elements by section; no values are checked here.
	 */
	@Column(name = "CFGTYP")
	private String configType;

	@Column(name = "LBL")
	private String label;

	@Column(name = "EXPFLG")
	private boolean expressionFlag;

	@Column(name = "RGTALNFLG")
	private boolean rightAlignFlag;

	/**
	 * Plain int; no size range is enforced.
	 */
	@Column(name = "FNTSIZ")
	private int fontSize;

	/**
	 * left and top are plain ints; no unit is set or converted here.
	 */
	@Column(name = "LFTPOS")
	private int left;

	@Column(name = "TOPPOS")
	private int top;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getConfigType() {
		return configType;
	}

	public void setConfigType(String configType) {
		this.configType = configType;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isExpressionFlag() {
		return expressionFlag;
	}

	public void setExpressionFlag(boolean expressionFlag) {
		this.expressionFlag = expressionFlag;
	}

	public boolean isRightAlignFlag() {
		return rightAlignFlag;
	}

	public void setRightAlignFlag(boolean rightAlignFlag) {
		this.rightAlignFlag = rightAlignFlag;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}
}
