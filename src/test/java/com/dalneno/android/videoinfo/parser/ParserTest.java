package com.dalneno.android.videoinfo.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dalneno.android.videoinfo.model.VideoSiteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {
    private static void assertRefused(Runnable parse) {
        try {
            parse.run();
            fail("the answer must be refused");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void theCloudConfigNeedsItsAdvertIds() {
        final ConfigParser parser = new ConfigParser();
        parser.parserJson(("{\"code\":0,\"result\":{\"privacy\":\"p\",\"ad\":{\"key\":\"k\",\"loading\":\"l\"}}}").getBytes());
        assertEquals("p", parser.getConfig().getPrivacyUrl());
        assertEquals("k", parser.getConfig().getParams().get("key"));

        assertRefused(new Runnable() {
            public void run() {
                new ConfigParser().parserJson("{\"code\":0,\"result\":{\"privacy\":\"p\"}}".getBytes());
            }
        });
    }

    @Test
    public void aSiteListNeedsItsListAndKeepsEachSitesFields() {
        SiteListParser parser = new SiteListParser();
        parser.parserJson(("{\"code\":0,\"result\":{\"sitelist\":[{\"name\":\"A\",\"siteId\":7,\"url\":\"http://a\","
                + "\"matchers\":\"a.com,b.com\",\"icon\":\"http://a/i.png\"}]}}").getBytes());
        VideoSiteItem site = (VideoSiteItem) parser.getSites().get(0);
        assertEquals("A", site.getName());
        assertEquals(7, site.getSiteId());
        assertEquals(2, site.getMatcherList().size());
        assertEquals("http://a/i.png", site.getImages().getImage("media_icon", "level1").getIconUrl());

        assertRefused(new Runnable() {
            public void run() {
                new SiteListParser().parserJson("{\"code\":0,\"result\":{}}".getBytes());
            }
        });
        assertRefused(new Runnable() {
            public void run() {
                new SiteListParser().parserJson("{\"code\":3,\"msg\":\"no\"}".getBytes());
            }
        });
    }
}
