package com.norvemex.greenbook.common;

/**
 * Three-letter codes that record which flow created a row.
 */
public enum RecordSource {
	MIG, // Migration, 
	PUR, // Purchase, 
	SAL, // Sales, 
	MST, // Master creation
	TRI // Trigger
}
