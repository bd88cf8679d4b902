/*
 * Four user roles, BILLER through ADMIN; ordinal() follows this declaration order.
 */
package com.norvemex.greenbook.common;

public enum Role {
    BILLER, OFFICER, MANAGER, ADMIN
}
