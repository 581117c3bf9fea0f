package com.drarono.fastautoeasy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.fastautoeasy.util.ScheduledTaskRunner;
import com.drarono.stub.DataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the stand-in data server as the JVM's HTTP proxy, and the app's start.
 */
public abstract class AppTest {
    public static final DataServer SERVER = DataServer.start();

    /**
     * Runs before the test's Application starts, so its start-up requests reach the stand-in.
     * It runs once per class and sandbox, each sandbox with its own stand-in: a class keeps to
     * one graphics mode.
     */
    @BeforeClass
    public static void useStandIn() {
        SERVER.useAsProxy();
    }

    /** Each test has a new Application: the preferences' shared editor must follow it. */
    @Before
    public void resetStatics() throws Exception {
        java.lang.reflect.Field editor = com.drarono.fastautoeasy.util.PrefsUtil.class.getDeclaredField("editor");
        editor.setAccessible(true);
        editor.set(null, null);
        // A ButterKnife click turns all such clicks off until the main looper runs its posted
        // re-enable; a test that ends right after a click leaves that runnable unrun.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    /** Activities this test started, ended as the system would when the test is over. */
    private static final java.util.List<ActivityController<?>> STARTED = new java.util.ArrayList<>();

    /** Tasks of the app's io scheduler that were handed on and have not ended yet. */
    private static final AtomicInteger IO_TASKS = new AtomicInteger();

    static {
        final Executor pool = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "test-io");
            thread.setDaemon(true);
            return thread;
        });
        final Scheduler io = Schedulers.from(command -> {
            IO_TASKS.incrementAndGet();
            pool.execute(() -> {
                try {
                    command.run();
                } finally {
                    IO_TASKS.decrementAndGet();
                }
            });
        });
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    }

    /**
     * Finishes this test's screens as the system does when a user leaves them, lets the requests
     * and background work they started end and deliver their results here, then destroys them:
     * nothing of this test is left to run in the next one.
     */
    @After
    public void serverBackUp() {
        SERVER.setFailing(false);
        for (ActivityController<?> controller : STARTED) {
            controller.get().finish();
        }
        waitForQuiet();
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = STARTED.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
    }

    /** Waits until the app's background work (requests, local loads) has ended and delivered. */
    public static void waitForQuiet() {
        final ThreadPoolExecutor local;
        try {
            java.lang.reflect.Field field = ScheduledTaskRunner.class.getDeclaredField("executor");
            field.setAccessible(true);
            local = (ThreadPoolExecutor) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        final Callable<Boolean> ended = () -> IO_TASKS.get() == 0 && local.getActiveCount() == 0
                && local.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
        // on two checks in a row: a task may be between the pool's queue and its thread
        final int[] quiet = {0};
        waitFor(() -> (quiet[0] = ended.call() ? quiet[0] + 1 : 0) >= 2);
    }

    /** Runs main-looper work until the condition holds (background requests post their results). */
    public static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the next activity that the given one started, as the system would. */
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return AppTest.<T>launch(next).get();
    }

    /** Starts the activity that the intent names, visible; it is ended after the test. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) {
        try {
            return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        STARTED.add(controller);
        return controller.setup().visible();
    }

    /** The program's start: the manifest's launcher, followed to the screen it opens. */
    public static MainActivity startApp() {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class);
        STARTED.add(controller);
        GuideActivity guide = controller.setup().get();
        return follow(guide);
    }

    /** Taps the clickable view that holds the given text. */
    public static void tap(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no text " + text);
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** How many requests since the given index of SERVER.requests() contain the text. */
    public static int count(int start, String text) {
        java.util.List<String> all = SERVER.requests();
        int n = 0;
        for (String r : all.subList(Math.min(start, all.size()), all.size())) {
            if (r.contains(text)) {
                n++;
            }
        }
        return n;
    }

    /** The text of the TextView with the given id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
