/*
 * Robolectric tests for AdCallbackTask and SettingsPanel built from hand-made inputs rather than a
 * running app. Each test sets public fields directly, calls one method and checks the fields or
 * maps it yields, so results depend on those inputs alone. Only the create test runs work on an
 * executor and must wait for it before checking anything.
 */
package app;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;
import app.adapter.callback.AdCallbackTask;
import app.camera.ui.SettingsPanel;
import com.google.android.gms.internal.ads.*;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    @Test
    public void nativeAdIsStoredAndHandedToItsListener() {
        LevelPlayNativeAd ad = new LevelPlayNativeAd();
        AdapterNativeAdData data = new AdapterNativeAdData();
        AdapterNativeAdViewBinder binder = new AdapterNativeAdViewBinder();
        AdInfo info = new AdInfo();
        List<Object> seen = new ArrayList<>();
        // Records the listener's arguments so the order, ad then info, can be checked.
        ad.c = (a, i) -> { seen.add(a); seen.add(i); };
        // run is called on this thread, so its effects can be checked straight after.
        new AdCallbackTask(ad, data, binder, info, 1).run();
        assertSame(data, ad.e);
        assertSame(binder, ad.f);
        assertEquals(Arrays.asList(ad, info), seen);
    }

    @Test
    public void nativeAdNullArgumentsAreNamed() {
        Object ad = new LevelPlayNativeAd(), data = new AdapterNativeAdData(), binder = new AdapterNativeAdViewBinder();
        assertNullNamed("this$0", null, data, binder);
        assertNullNamed("$adapterNativeAdData", ad, null, binder);
        assertNullNamed("$nativeAdViewBinder", ad, data, null);
    }

    /**
     * Builds a task with one null argument and checks that run throws a NullPointerException whose
     * message holds the given name.
     */
    private static void assertNullNamed(String name, Object ad, Object data, Object binder) {
        Runnable task = new AdCallbackTask(ad, data, binder, null, 1);
        assertTrue(assertThrows(NullPointerException.class, task::run).getMessage().contains(name));
    }

    @Test
    public void headersAndStatsComeFromTheirInputs() {
        a8 fallback = new a8("dev-f", 5, false, "int-f");
        a8 loaded = new a8("dev-1", 7, true, "int-1");
        // One task never completes and the other already holds loaded, so the results show which
        // values come from a finished task and which from the fallback lambdas.
        SettingsPanel source = new SettingsPanel(null, null, null, null, (iz0) () -> fallback, (iz0) () -> fallback,
                new TaskCompletionSource<a8>().getTask(), Tasks.forResult(loaded));
        cz0 config = new cz0();
        config.a = "v1"; config.b = true; config.c = "g2";
        l9 up = new l9();
        up.a = 42;
        v9 timing = new v9();
        timing.a = 10; timing.b = 25; timing.c = 3; timing.d = true;
        SettingsPanel panel = new SettingsPanel(config, source, null, up, new f9(6), timing, null, null);

        // int comes from the completed task's value, t holds a Throwable, and tcq stays absent
        // until label is set below.
        HashMap<String, Object> headers = panel.buildHeaders();
        assertEquals("v1", headers.get("v"));
        assertEquals("g2", headers.get("gms"));
        assertEquals("int-1", headers.get("int"));
        assertEquals(42L, headers.get("up"));
        assertTrue(headers.get("t") instanceof Throwable);
        assertFalse(headers.containsKey("tcq"));

        // did comes from fallback because the pending task has no result; vs is 25 minus 10,
        // giving 15; nt comes back as the 6 passed in.
        HashMap<String, Object> stats = panel.buildStats();
        assertEquals(true, stats.get("gai"));
        assertEquals("dev-f", stats.get("did"));
        assertEquals(4, stats.get("dst"));
        assertEquals(false, stats.get("doo"));
        assertEquals(6, stats.get("nt"));
        assertEquals(15L, stats.get("vs"));
        assertEquals(3L, stats.get("vf"));
        // A second call gives vf as -1, so the 3 appears on the first call and not the next.
        assertEquals(-1L, panel.buildStats().get("vf"));

        h_2 counts = new h_2();
        counts.b = 1;
        counts.i = 8;
        // With label set, the headers gain tcq and tpc from its fields and tphv comes out as 0.
        panel.label = counts;
        headers = panel.buildHeaders();
        assertEquals(1L, headers.get("tcq"));
        assertEquals(8L, headers.get("tpc"));
        assertEquals(0L, headers.get("tphv"));
    }

    @Test
    public void createRunsItsTasksOnTheExecutor() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        cz0 config = new cz0();
        config.b = true;
        SettingsPanel panel = SettingsPanel.create(context, executor, new bz0(), config);
        // Shutdown lets queued tasks finish and awaitTermination returns true only once they have,
        // so both tasks can be checked below without racing them.
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertSame(context, panel.bean);
        assertTrue(((Task<?>) panel.label).isSuccessful() && ((Task<?>) panel.layoutMetrics).isSuccessful());
        assertTrue(panel.previewSpinner instanceof gz0);
        assertTrue(panel.textField instanceof hz0);
        // A panel built on the created one, with config.a now set, reports dst as -1 instead of a
        // count.
        config.a = "v";
        SettingsPanel stats = new SettingsPanel(config, panel, null, new l9(), null, null, null, null);
        assertEquals(-1, stats.buildStats().get("dst"));
    }

    @Test
    public void componentConstructorAndRequestUseTheirInputs() {
        Context context = RuntimeEnvironment.getApplication();
        zz component = new zz();
        component.z = rk1.a("z");
        SettingsPanel panel = new SettingsPanel(component, context, "value");
        // The three-argument constructor stores the panel itself, the context and the string, and
        // links them into its other fields as the checks below show.
        assertSame(panel, panel.resolutionSpinner);
        assertSame(context, ((rk1) panel.formatSpinner).a);
        assertEquals("value", ((rk1) panel.qualitySpinner).a);
        assertSame(panel.formatSpinner, ((ut0) panel.previewSpinner).a);
        assertSame(panel.label, ((o10) panel.layoutMetrics).a[3]);
        assertSame(component.z, ((o10) panel.layoutMetrics).a[0]);

        Uri uri = Uri.parse("http://127.0.0.1/clip");
        m31 extras = new m31();
        rn request = new SettingsPanel(uri, null, null, List.of("t"), extras, null, "id", ml.a).buildRequest();
        assertEquals("id", request.a);
        assertSame(uri, request.c.a);
        assertEquals(List.of("t"), request.c.b);
        assertSame(extras, request.c.c);
        assertSame(ml.a, request.f);
        // With every input null, buildRequest still returns a request, with an empty id and no
        // nested part.
        rn empty = new SettingsPanel(null, null, null, null, null, null, null, null).buildRequest();
        assertEquals("", empty.a);
        assertNull(empty.c);
    }
}
