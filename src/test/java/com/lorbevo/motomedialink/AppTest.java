/*
 * A Robolectric test that starts the app on a configured screen of 640dp smallest width. It checks
 * that the first line logged under MML-Dimens names the values-sw600dp dimens file for that width.
 */
package com.lorbevo.motomedialink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    @Config(qualifiers = "sw640dp-w640dp-h1000dp")
    public void appStartsAndLogsTheDimensBucketOfTheScreen() {
        assertNotNull(App.instance);
        String line = ShadowLog.getLogsForTag("MML-Dimens").get(0).msg;
        assertEquals("smallestScreenWidthDp=640dp  →  values-sw600dp/dimens.xml", line);
    }
}
