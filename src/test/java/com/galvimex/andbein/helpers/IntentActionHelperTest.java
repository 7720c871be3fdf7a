/*
 * Tests getNewsDetailsIntent on 30 items, where every id divisible by 3 is a video. It checks the
 * intent's action, and the window around the tapped item filtered to the tapped item's kind. It
 * also checks the tapped item's position in that window and the ID passed through.
 */
package com.galvimex.andbein.helpers;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.galvimex.andbein.bo.fr.articles.Articles;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A tap in a news list opens the articles (or the videos) around the tapped one, at the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class IntentActionHelperTest {

    @Test
    public void detailsGetTheArticlesOrVideosWithinTenOfTheTappedOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Articles> list = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            list.add(item(context, i, i % 3 == 0)); // every third one a video
        }
        // Index 13 is an article (13 % 3 = 1). Its window of 20 items holds 7 videos, which leaves
        // the 13 articles below.
        Intent news = IntentActionHelper.getNewsDetailsIntent(context, list, 13, 42);
        assertEquals(context.getPackageName() + ".phone.NEWS_DETAILS", news.getAction());
        ArrayList<Articles> pages = news.getParcelableArrayListExtra("result");
        // indices 3..22 without the videos 3, 6, ... 21
        assertEquals("4 5 7 8 10 11 13 14 16 17 19 20 22", ids(pages));
        // position indexes the filtered list, where item 13 sits at index 6.
        assertEquals("13", pages.get(news.getIntExtra("position", -1)).headline);
        assertEquals(42, news.getIntExtra("ID", 0));

        // Index 3 is a video, so the details open as videos. The window is clamped at the list
        // start (3 - 10 gives 0) and still ends at 12.
        Intent videos = IntentActionHelper.getNewsDetailsIntent(context, list, 3, 42);
        assertEquals(context.getPackageName() + ".phone.VIDEO_DETAILS", videos.getAction());
        pages = videos.getParcelableArrayListExtra("result");
        assertEquals("0 3 6 9 12", ids(pages));
        assertEquals("3", pages.get(videos.getIntExtra("position", -1)).headline);
    }

    private static Articles item(final Context context, final int id, final boolean video) throws Exception {
        // Type 2 marks a video and 1 an article; the media id differs per item.
        JSONObject media = new JSONObject().put("@id", "/medias/" + (9000 + id)).put("type", video ? 2 : 1)
                .put("uri", "https://video.example/video/v" + id);
        return new Articles(context, new JSONObject().put("id", String.valueOf(id)).put("headline", String.valueOf(id))
                .put("media", new JSONArray().put(new JSONObject().put("media", media))));
    }

    private static String ids(final ArrayList<Articles> list) {
        StringBuilder out = new StringBuilder();
        for (Articles article : list) {
            // No separator is added before the first headline, so the result has no leading space.
            out.append(out.length() == 0 ? "" : " ").append(article.headline);
        }
        return out.toString();
    }
}
