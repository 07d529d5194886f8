/*
 * Checks AliPayDealedUrl's URL splitting and query parsing as plain static calls under
 * Robolectric. dealUrl separates the address before the query from a params string, and
 * getMapFromString turns a query string into a sorted map.
 */
package com.example.jdddlife.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliPayDealedUrlTest {

    @Test
    public void dealUrlKeepsOnlyWellFormedPairs() {
        // Only pairs with exactly one = and a non-empty value are kept, so b=, c=2=3 and flag are
        // dropped, which leaves a=1&d=4.
        AliPayDealedUrl.DealedUrl dealed = AliPayDealedUrl.dealUrl("https://pay.example/go?a=1&b=&c=2=3&flag&d=4");
        assertEquals("https://pay.example/go", dealed.url);
        assertEquals("a=1&d=4", dealed.params);

        AliPayDealedUrl.DealedUrl none = AliPayDealedUrl.dealUrl("https://pay.example/go?b=&c");
        assertEquals("https://pay.example/go", none.url);
        assertEquals("", none.params);
    }

    @Test
    public void dealUrlWithoutQueryKeepsTheWholeUrl() {
        AliPayDealedUrl.DealedUrl dealed = AliPayDealedUrl.dealUrl("https://pay.example/go");
        assertEquals("https://pay.example/go", dealed.url);
        assertEquals("", dealed.params);
    }

    @Test
    public void getMapFromStringReadsPairsAndSkipsTheRest() {
        // a=b=c keeps b as the value of a, k without = is skipped, and the later x=2 replaces x=1,
        // which gives two entries.
        TreeMap<String, String> map = AliPayDealedUrl.getMapFromString("a=b=c&k&x=1&x=2");
        assertEquals(2, map.size());
        assertEquals("b", map.get("a"));
        assertEquals("2", map.get("x"));

        assertTrue(AliPayDealedUrl.getMapFromString("").isEmpty());
        assertTrue(AliPayDealedUrl.getMapFromString(null).isEmpty());
    }
}
