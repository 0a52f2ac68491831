/*
 * Writes plist XML to temporary files and checks PlistHandler.xmlToMap. A root dict becomes a map
 * of Java values: string gives String, integer gives Integer, real gives Double, true and false
 * give Boolean, array gives List and a nested dict gives Map. A root that is not a dict gives
 * null.
 */
package com.taltarex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlistHandlerTest {
    /**
     * Files from newFile are removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String write(String body) throws Exception {
        File file = tmp.newFile();
        FileOutputStream os = new FileOutputStream(file);
        // The body is wrapped in an XML header, a DOCTYPE and the plist root, so the parser must
        // accept the DOCTYPE line.
        os.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
                + "<plist version=\"1.0\">" + body + "</plist>").getBytes("UTF-8"));
        os.close();
        return file.getPath();
    }

    @Test
    public void parsesNestedValues() throws Exception {
        Map<String, Object> map = PlistHandler.xmlToMap(write("<dict>"
                + "<key>name</key><string>模板 1</string>"
                + "<key>count</key><integer>3</integer>"
                + "<key>scale</key><real>0.5</real>"
                + "<key>on</key><true/><key>off</key><false/>"
                + "<key>temps</key><array><dict><key>rect</key><string>{{0,0},{10,20}}</string></dict>"
                + "<integer>7</integer></array>"
                + "</dict>"));
        assertEquals("模板 1", map.get("name"));
        // The expected 3 is boxed as an Integer, so the value must be parsed as an Integer, not a
        // Long.
        assertEquals(3, map.get("count"));
        // Likewise, 0.5 is boxed as a Double, which the real value must match.
        assertEquals(0.5, map.get("scale"));
        assertEquals(true, map.get("on"));
        assertEquals(false, map.get("off"));
        List<?> temps = (List<?>) map.get("temps");
        assertEquals("{{0,0},{10,20}}", ((Map<?, ?>) temps.get(0)).get("rect"));
        assertEquals(7, temps.get(1));
        // Keys must come out in document order, so the returned map keeps insertion order.
        assertEquals(Arrays.asList("name", "count", "scale", "on", "off", "temps"), Arrays.asList(map.keySet().toArray()));
    }

    @Test
    public void rootThatIsNotADictGivesNull() throws Exception {
        assertNull(PlistHandler.xmlToMap(write("<array><string>a</string></array>")));
    }
}
