package com.norvemex.greenbook.data;

/**
 * One entry of a print layout. The type names the section it belongs to. The label is printed as
 * it is, or, with the expression flag, names the no-argument method whose result is printed.
 * Left and top are in layout units, four to a printed point.
 */
public class PrintTemplateConfigData {

	private String type;
	private String label;
	private boolean expressionFlag;
	/**
	 * With this flag, left marks the right edge of the text.
	 */
	private boolean rightAlignFlag;
	private int fontSize;
	private int left;
	private int top;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
