package com.norvemex.greenbook.data;

/**
 * One packing of an item: the quantity in a packet, its unit, and how many packets to label.
 */
public class ItemPackingUnitData {

	private double quantity;
	private String unit;
	private int packets;

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getPackets() {
		return packets;
	}

	public void setPackets(int packets) {
		this.packets = packets;
	}

}
