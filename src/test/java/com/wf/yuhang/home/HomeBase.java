/*
 * Helpers for the home-area tests. open builds an activity with at most one int extra, and list
 * waits for a RecyclerView to hold at least a given count of items. rows lays the list out tall
 * enough to bind every item, and row and tap find a row by its visible text and return what
 * tapping it started. target reduces a started Intent to its simple class name for comparison.
 */
package com.wf.yuhang.home;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wf.yuhang.AppTestBase;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the home tests: open a screen with the extra its caller puts, lay out a list, tap a row. */
abstract class HomeBase extends AppTestBase {

  static <T extends Activity> T open(Class<T> screen, String key, int id) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
    // A null key starts the screen with no extra, and id is then ignored.
    if (key != null) intent.putExtra(key, id);
    return Robolectric.buildActivity(screen, intent).setup().visible().get();
  }

  static RecyclerView list(Activity activity, int id, int atLeast) {
    RecyclerView rv = activity.findViewById(id);
    waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= atLeast);
    return rv;
  }

  static List<View> rows(RecyclerView rv) {
    // AT_MOST 50000 lets the list measure to its full content height, so every adapter position
    // gets a view holder. A row lying beyond that height would have none, and the loop would
    // throw.
    rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50000, MeasureSpec.AT_MOST));
    rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    List<View> rows = new ArrayList<>();
    for (int i = 0; i < rv.getAdapter().getItemCount(); i++) rows.add(rv.findViewHolderForAdapterPosition(i).itemView);
    return rows;
  }

  static View row(RecyclerView rv, String text) {
    // The first row whose text contains the given text wins, so a short text can match an earlier
    // row than the one meant.
    for (View row : rows(rv)) if (visibleText(row).contains(text)) return row;
    fail("no row with " + text);
    // This line is never reached after fail, but the compiler needs a return.
    return null;
  }

  /** Taps the row showing the text and returns the intent it started. */
  static Intent tap(Activity activity, RecyclerView rv, String text) {
    row(rv, text).performClick();
    return nextStarted(activity);
  }

  static void assertCoverLoaded(ImageView cover, int placeholder) {
    waitUntil(() -> cover.getDrawable() != null);
    // The drawable's source resource is compared with the placeholder, since a loaded cover is not
    // created from that resource.
    assertNotEquals(placeholder, shadowOf(cover.getDrawable()).getCreatedFromResId());
  }

  static String target(Intent intent) {
    return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
  }
}
