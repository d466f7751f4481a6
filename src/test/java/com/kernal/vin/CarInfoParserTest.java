/*
 * Checks that a CarInfoParser whose licence check is refused yields no VIN result: checkAuth with
 * the given key and service id returns -1, and parseCarInfo then returns null even for a
 * well-formed 17-character VIN.
 */
package com.kernal.vin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarInfoParserTest {

    @Test
    public void refusedLicenceParsesNoVin() {
        CarInfoParser parser = new CarInfoParser(RuntimeEnvironment.getApplication());
        assertEquals(-1, parser.checkAuth(RuntimeEnvironment.getApplication(), "key", "SV_ID_VIN_CARWINDOW"));
        assertNull(parser.parseCarInfo("key", "LFV2A21K6B3000001"));
    }
}
