/*
 * Hands out rising sequence numbers from a static counter that restarts at 1 with each JVM, one
 * increment at a time under the class lock.
 */
package com.norvemex.greenbook.common;

import org.springframework.stereotype.Component;

@Component
public class GlobalVariables {
    private static long sequenceCounter = 0;

    public long getNextSequence() {
        synchronized (GlobalVariables.class) {
            return ++sequenceCounter;
        }
    }

}
