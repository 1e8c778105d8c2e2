/*
 * Static helpers the Robolectric tests share: polling the main looper until a condition set from
 * other threads holds, making a bound service reachable, adding fake packages with sizes, laying
 * out a view at phone size, and checking which activity was started next. None keep state of their
 * own; each works on the test's application and main looper.
 */
package com.monitor.sweet.meme.monitorcleaner;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the tests: waiting on the app's worker threads, services, packages. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, while worker threads post to it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idle plus a 10 ms sleep, about 5 s, before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle and check, so a condition reached during the final sleep still passes, and
        // a timeout fails the assertion with its message.
        shadowOf(getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Robolectric creates no bound service itself: hand bindService the real service's binder. */
    public static <T extends Service> T bindable(Class<T> serviceClass) {
        // Creates the service and runs its onCreate.
        T service = Robolectric.setupService(serviceClass);
        Application app = RuntimeEnvironment.getApplication();
        // From here on, bindService for this component receives the binder this one instance's
        // onBind(null) returned.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceClass), service.onBind(null));
        return service;
    }

    public static void addPackage(String packageName, boolean system, long cacheSize, long codeSize) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Fixed version, and the label equals the package name, so tests find apps by package
        // name.
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName;
        // system adds FLAG_SYSTEM to FLAG_INSTALLED; SoftWareManagerTest relies on this to split
        // user and system apps.
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : 0);
        // Only cache and code sizes are set, so an app's total is cache + code.
        PackageStats stats = new PackageStats(packageName);
        stats.cacheSize = cacheSize;
        stats.codeSize = codeSize;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
    }

    public static void layout(View view) {
        // Exactly 1080 × 1920, so a RecyclerView binds its visible rows and
        // findViewHolderForAdapterPosition can return them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The latest activity started and not yet checked, checked to be of the given class. */
    public static Intent assertStarted(Activity from, Class<?> expected) {
        // Consumes that intent; when none was started it is null and the next line throws a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
