/*
 * Sets the expected outcomes of calls on c for fixed urls. Each test builds its own instance with
 * 0 and null and reads d only after a call to h.
 */
package com.alibaba.baichuan.android.trade.c.a.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the trade SDK's url model c that the stand-in opens every page through.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlModelTest {

    @Test
    public void parametersAreSetAddedAndRemovedAndTheUrlRebuiltOnlyAfterAChange() {
        // The query repeats a and carries an escaped b and a fragment, so the first expectation is
        // the same string back when no change came before h.
        c url = new c(0, "https://s.example/p?a=1&a=2&b=x%7e#frag", null);
        url.h();
        assertEquals("https://s.example/p?a=1&a=2&b=x%7e#frag", url.d());

        assertEquals("1", url.b("a", "1"));
        url.c("a", "2");
        url.h();
        assertEquals("https://s.example/p?a=1&a=2&b=x%7e#frag", url.d());

        // The expected returns are the earlier value, 1, and null for ttid, which was absent.
        // Below, the space in ttid stays raw, while the one added through c comes out as %20.
        assertEquals("1", url.b("a", "9"));
        assertNull(url.b("ttid", "a b"));
        url.c("c", "y z");
        url.h();
        assertEquals("https://s.example/p?a=9&a=2&b=x~&ttid=a b&c=y%20z#frag", url.d());

        // Both values of a come back in query order, and the next expected string has every a gone
        // and nothing else changed.
        assertArrayEquals(new String[]{"9", "2"}, url.e("a"));
        assertNull(url.e("missing"));
        url.h();
        assertEquals("https://s.example/p?b=x~&ttid=a b&c=y%20z#frag", url.d());
    }

    @Test
    public void anOverlongUrlLeavesOutTheDroppableKeys() {
        StringBuilder longValue = new StringBuilder();
        // One value of 10300 characters. The short url below keeps ybhpss, so only the length
        // decides whether it is left out.
        for (int i = 0; i < 10300; i++) {
            longValue.append('v');
        }
        c url = new c(0, "https://s.example/p", null);
        url.b("ybhpss", longValue.toString());
        url.b("id", "1");
        url.h();
        assertEquals("https://s.example/p?id=1", url.d());

        c shortUrl = new c(0, "https://s.example/p#f", null);
        shortUrl.b("ybhpss", "1");
        shortUrl.h();
        assertTrue(shortUrl.d().contains("ybhpss=1"));
    }
}
