/*
 * Checks that PreferencesTools round-trips objects as JSON in the uq_preferences file, in plain or
 * encoded form. It also checks that saving null removes the value and that booleans read with a
 * default. Plain storage is verified by reading the raw string straight from SharedPreferences.
 */
package com.uq.utils.tools;

import android.content.Context;

import com.uq.utils.core.http.BaseResq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PreferencesToolsTest {

    @Test
    public void storesObjectsAsJson_plainOrEncoded_andBooleans() {
        Context context = RuntimeEnvironment.getApplication();
        // A key that was never written reads back as null.
        assertNull(PreferencesTools.getObj(context, "userInf", BaseResq.class, false));
        BaseResq info = new BaseResq();
        info.setCode(200);
        info.setMessage("张三");

        PreferencesTools.saveObj(context, "userInf", info, false);
        // The plain form is the object's JSON, with the fields in the order code then message.
        assertEquals("{\"code\":200,\"message\":\"张三\"}",
                context.getSharedPreferences("uq_preferences", Context.MODE_PRIVATE).getString("userInf", null));
        assertEquals("张三", PreferencesTools.getObj(context, "userInf", BaseResq.class, false).getMessage());

        PreferencesTools.saveObj(context, "secret", info, true);
        // With the encode flag set, the stored string no longer shows the message text, yet getObj
        // with the flag set still restores the object.
        assertFalse(context.getSharedPreferences("uq_preferences", Context.MODE_PRIVATE).getString("secret", "").contains("张三"));
        assertEquals(200, PreferencesTools.getObj(context, "secret", BaseResq.class, true).getCode());

        // Saving null makes the key read back as null again.
        PreferencesTools.saveObj(context, "userInf", null, false);
        assertNull(PreferencesTools.getObj(context, "userInf", BaseResq.class, false));

        // Until the key is set, the default passed in is returned.
        assertEquals(true, PreferencesTools.getBoolean(context, "isguider_type_1", true));
        PreferencesTools.setBoolean(context, "isguider_type_1", false);
        assertEquals(false, PreferencesTools.getBoolean(context, "isguider_type_1", true));
    }
}
