/*
 * Robolectric tests of start-up. They cover the main activity's fragment stack and back handling,
 * and the default crash handler writing reports unless a native crash marker exists. They also
 * check MatrixEvaluator blending two matrices.
 */
package com.alteren;

import static org.junit.Assert.*;

import android.graphics.Matrix;
import android.widget.TextView;

import com.alteren.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void mainActivityShowsRootFragmentAndGoesBack() {
        // setup() takes the activity through create, start and resume, so RootFragment is already
        // shown.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Alteren", ((TextView) activity.findViewById(R.id.rootTitle)).getText().toString());
        Fragment root = activity.getSupportFragmentManager().mFragmentStore.getFragments().get(0);
        assertTrue(root instanceof RootFragment);

        RootFragment second = new RootFragment();
        activity.showFragment(second);
        assertEquals(2, activity.getSupportFragmentManager().mFragmentStore.getFragments().size());
        assertSame(activity, second.w());
        // The first back pops the second fragment and brings root's view back into the container;
        // the second has nothing left to pop, so the activity finishes.
        activity.handleBack();
        assertSame(root.getView(), ((android.view.ViewGroup) activity.findViewById(R.id.fragmentContainer)).getChildAt(0));
        assertFalse(activity.isFinishing());
        activity.handleBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void crashHandlerIsInstalledAndReports() throws Exception {
        // Set-up of the test application must already have made CrashHandler the default handler.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof CrashHandler);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash_reports");
        final Throwable[] forwarded = new Throwable[1];
        ReportSettings settings = new ReportSettings(dir);
        // The lambda records each exception the handler passes on, so the test can see that
        // reporting does not swallow it.
        CrashHandler handler = new CrashHandler(CrashReporter.getInstance(), settings, (t, e) -> forwarded[0] = e, new NativeCrashPolicy(settings));
        RuntimeException boom = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), boom);
        assertSame(boom, forwarded[0]);
        assertTrue(new String(Files.readAllBytes(new File(dir, "crashes.txt").toPath())).contains("boom"));

        // Once a native_crash file exists in dir, the report is no longer written, yet the
        // exception is still passed on.
        new File(dir, "native_crash").createNewFile();
        handler.uncaughtException(Thread.currentThread(), new RuntimeException("second"));
        assertFalse(new String(Files.readAllBytes(new File(dir, "crashes.txt").toPath())).contains("second"));
        assertEquals("second", forwarded[0].getMessage());
    }

    @Test
    public void matrixEvaluatorBlends() {
        Matrix start = new Matrix();
        Matrix end = new Matrix();
        end.setTranslate(10f, 20f);
        // Halfway from identity to a (10, 20) translation gives a translation of (5, 10).
        Matrix half = (Matrix) new MatrixEvaluator().evaluate(0.5f, start, end);
        float[] values = new float[9];
        half.getValues(values);
        assertEquals(5f, values[Matrix.MTRANS_X], 0.001f);
        assertEquals(10f, values[Matrix.MTRANS_Y], 0.001f);
    }
}
