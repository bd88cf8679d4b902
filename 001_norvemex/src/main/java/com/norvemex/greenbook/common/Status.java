/*
 * Five status values; their ordinal follows declaration order, from MIGRATED to ENTRY.
 */
package com.norvemex.greenbook.common;

public enum Status {
	MIGRATED, HSNCODED, BARCODED, EDITED, ENTRY
}
