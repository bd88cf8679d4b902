package com.norvemex.greenbook.data;

/**
 * Base of the filter request objects. On its own it carries just the id of the record asked for.
 */
public class FilterData {

	/**
	 * 0 when not given, as the field is a primitive long.
	 */
	private long id;

	/**
	 * Prints every field, inherited ones included, in the same multi-line format as the other data
	 * objects.
	 */
	@Override
	public String toString() {
		return GreenBookAbstractData.toStringFormat(this);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

}
