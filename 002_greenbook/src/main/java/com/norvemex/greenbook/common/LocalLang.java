/*
 * Holds a local-language text constant, exposed under the name ITEM_NOT_FOUND.
 */
package com.norvemex.greenbook.common;

public class LocalLang {
    public static final String ITEM_NOT_FOUND = "നിലവിലില്ല";
}
