package com.uq.utils.core.http;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ServerAddressTest {

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
    }

    @Test
    public void replacesOriginOfHttpUrlsOnlyWhenSet() {
        String url = "https://api.shop.example:8443/diyapi/goods/detail?goodsId=3";
        assertEquals(url, ServerAddress.map(url));
        System.setProperty(ServerAddress.PROPERTY, "");
        assertEquals(url, ServerAddress.map(url));

        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:8090/");
        assertEquals("http://127.0.0.1:8090/diyapi/goods/detail?goodsId=3", ServerAddress.map(url));
        assertEquals("http://127.0.0.1:8090?a=1", ServerAddress.map("HTTP://files.example?a=1"));
        assertEquals("assets/fonts/a.ttf", ServerAddress.map("assets/fonts/a.ttf"));
        assertEquals("/sdcard/a.zip", ServerAddress.map("/sdcard/a.zip"));
    }
}
