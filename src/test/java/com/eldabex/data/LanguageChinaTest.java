package com.eldabex.data;

import static org.junit.Assert.assertEquals;

import im.delight.android.examples.pomwv.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * language keeps the first choice for the whole process, so the Chinese table is checked in a
 * sandbox of its own (its own instrumentation configuration) with the country CN.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN", instrumentedPackages = "com.eldabex.data")
public class LanguageChinaTest {
    @Test
    public void languageIsChineseForTheCountryCN() {
        Screens.main("alice");
        assertEquals("短信设置相机", language.lang()[130]);
    }
}
