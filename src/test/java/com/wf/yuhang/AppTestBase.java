package com.wf.yuhang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import journalstub.JournalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the app's screens against the journal stand-in, reached through the proxy setting as the README says. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
  protected static JournalServer server;
  /** What an observer threw in the test, such as an onNext on an empty list: on a device, each would crash the app. */
  protected static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

  @BeforeClass
  public static void startServer() {
    if (server == null) server = JournalServer.start();
    server.useFromThisJvm();
  }

  /** Runs what reaches RxJava's error handler through the app's own (MyApplication's), keeping what it lets through. */
  @Before
  public void catchCrashes() {
    crashes.clear();
    Consumer<? super Throwable> app = RxJavaPlugins.getErrorHandler();
    RxJavaPlugins.setErrorHandler(e -> {
      try {
        app.accept(e);
      } catch (Throwable crash) {
        crashes.add(crash);
      }
    });
  }

  /**
   * Lets the requests and image loads that the test left running finish, and runs what the test left posted, such as
   * ButterKnife's re-enabling of clicks, before Robolectric drops it. An answer that came later could reach the main
   * looper while the next test's set-up runs it with no ActivityThread, and the layout it asks for would fail there.
   */
  @After
  public void runPosted() throws Exception {
    waitForRequests();
    server.clearAnswers();
    RxJavaPlugins.reset();
    // Screens a test left open stay registered on the default EventBus: the next test starts with a new one.
    java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
    bus.setAccessible(true);
    bus.set(null, null);
  }

  /** Waits until every request and image load under way has answered, then runs what they posted. */
  protected static void waitForRequests() {
    waitUntil(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(AppTestBase::working));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** An io or image-loading thread of the app that is not waiting in its pool for a next task. */
  private static boolean working(Map.Entry<Thread, StackTraceElement[]> thread) {
    return thread.getKey().getName().matches("RxCachedThreadScheduler.*|glide-(source|disk).*")
        && Arrays.stream(thread.getValue()).noneMatch(frame -> frame.getMethodName().equals("getTask"));
  }

  /** Lets the io threads and the main looper run until the condition holds (at most 15 s). */
  protected static void waitUntil(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 15000;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) return;
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    fail("condition not met in time");
  }

  /** The text of every shown TextView under the view, one per line. */
  public static String visibleText(View view) {
    StringBuilder out = new StringBuilder();
    collect(view, out);
    return out.toString();
  }

  private static void collect(View view, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
  }

  /** Scrolls a short window of the list to its end, so that its last rows are bound to views recycled from its first. */
  protected static void scrollToEnd(RecyclerView rv) {
    rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
    rv.layout(0, 0, 1080, 400);
    while (rv.canScrollVertically(1)) rv.scrollBy(0, 100);
  }

  protected static String screenText(Activity activity) {
    return visibleText(activity.getWindow().getDecorView());
  }

  protected static Intent nextStarted(Activity activity) {
    return shadowOf(activity).getNextStartedActivity();
  }
}
