package com.norvemex.greenbook.common;

/**
 * Three-letter source codes; AccountTxnData keeps its source as a String, not this enum.
 */
public enum RecordSource {
    MIG,    // From !@ Migration
    PUR,    // From Purchase Bill
    SAL,    // From Sales Bill
    CSL,    // From Consolidated Sales Bill
    MST,    // Manually Stock Added
    TRI,    // Transfer In
    ACT,    // Account Transaction !@ Sundry Customer/Supplier - Transactions
    PPP,    // Payment, Pending Segment
    NPT     // Node Prev. Segment Total
    ;
}
