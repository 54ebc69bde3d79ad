/*
 * Covers a normal amount, zero, and a negative amount, which is expected to give an empty string.
 */
package com.talravan.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumToTextTest {

    @Test
    public void amountsInChineseUpperCase() {
        assertEquals("壹仟贰佰叁拾肆元伍角陆分整", NumToText.getUpperCase(1234.56));
        assertEquals("零元零角零分整", NumToText.getUpperCase(0));
        assertEquals("", NumToText.getUpperCase(-5.2));
    }
}
