/*
 * Tests the share text NewsDetailsFragment.shareArticle builds. link makes an article with only a
 * headline and a websiteUrl, then captures the chooser the fragment starts. It checks the subject
 * and returns the second blank-line-separated block of the text.
 */
package com.galvimex.andbein.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.galvimex.andbein.bo.fr.articles.Articles;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The text an article is shared with: headline, the site's link to it, the app's store link. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsFragmentTest {

    @Test
    public void shareLinksTheArticlePageOrTheSiteWhenItHasNone() throws Exception {
        // A relative websiteUrl is appended to the site root.
        assertEquals("https://www.sportstv.example/en/article/7", link("en/article/7"));
        assertEquals("https://www.sportstv.example/", link(""));
        // The literal string "null" is treated like an empty value and falls back to the site
        // root.
        assertEquals("https://www.sportstv.example/", link("null"));
    }

    private static String link(final String websiteUrl) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Articles article = new Articles(activity, new JSONObject().put("headline", "Title").put("websiteUrl", websiteUrl));
        NewsDetailsFragment.shareArticle(article, activity);
        // The started intent is a chooser, and the share intent it wraps is in EXTRA_INTENT.
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Title", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Blocks are separated by a blank line: index 0 is the first block and index 1 is the
        // article link.
        return share.getStringExtra(Intent.EXTRA_TEXT).split("\n\n")[1];
    }
}
