/*
 * Turns a chapter and article number into a link for the book given at construction. It appends
 * three query parameters to a base address read from resources on each call.
 */
package app.ui;

import android.app.Activity;
import android.net.Uri;

import app.res.ResString;

/**
 * Builds the web address of a chapter text: the base address of the string resource
 * chapterBaseUrl with the book, chapter and article as query parameters.
 */
public class ChapterLinkBuilder {
    private Activity activity;
    private Integer bookId;

    public ChapterLinkBuilder(Activity activity, Integer bookId, AppSettings settings) {
        this.activity = activity;
        this.bookId = bookId;
    }

    /**
     * For example book 3, chapter 2, article 14 gives base?book=3&chapter=2&article=14.
     */
    public String buildUrl(int chapter, int article) {
        // Uri.Builder encodes the values and appends them after any query the base address already
        // has.
        return Uri.parse(activity.getString(ResString.chapterBaseUrl)).buildUpon()
                .appendQueryParameter("book", String.valueOf(bookId))
                .appendQueryParameter("chapter", String.valueOf(chapter))
                .appendQueryParameter("article", String.valueOf(article))
                .build().toString();
    }
}
