package com.norvemex.greenbook.common;

/**
 * Plain constants without labels, so name() is the only text form.
 */
public enum Status {
    MIGRATED,
    HSNCODED, // HSN code edited (and IGST percentage)
    BARCODED,
    EDITED,
    ENTRY,
    UNRESOLVED
}
