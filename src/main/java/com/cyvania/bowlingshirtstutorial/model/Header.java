/*
 * Wraps one boolean flag that starts false and is read through isHeader.
 */
package com.cyvania.bowlingshirtstutorial.model;

public class Header {

    boolean isHeader = false;

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }
}
