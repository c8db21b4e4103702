/*
 * Robolectric tests for the view-level helpers in ConnectionsUiUtils. They cover image loading
 * into an ImageView with a completion callback, layout and display utilities under a fixed screen
 * configuration, a main-thread check, and conversions of entity and map data into JSON value
 * types. load collects every callback result in a list, so an empty list means the callback never
 * fired.
 */
package com.alteren;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.*;

import javax.imageio.ImageIO;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ConnectionsUiUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Records every value the completion callback receives, in call order.
     */
    private List<Boolean> load(ImageView view, String url) {
        List<Boolean> results = new ArrayList<>();
        ConnectionsUiUtils.loadImage(new ImageLoadRequest(view, url, R.drawable.stripe_ic_check_circle, R.drawable.stripe_ic_warning, null,
                ok -> { results.add(ok); return Unit.INSTANCE; }));
        return results;
    }

    @Test
    public void loadImageShowsTheFileOrTheErrorDrawable() throws Exception {
        File png = File.createTempFile("img", ".png");
        png.deleteOnExit();
        // A real 4x4 PNG on disk gives the loader a readable file path.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        ImageView view = new ImageView(app);
        assertEquals(List.of(true), load(view, png.getPath()));
        // A successful load reports true and puts a TransitionDrawable on the view.
        assertTrue(view.getDrawable() instanceof TransitionDrawable);

        ImageView missing = new ImageView(app);
        // A path that does not exist reports false and leaves a GradientDrawable.
        assertEquals(List.of(false), load(missing, png.getPath() + ".gone"));
        assertTrue(missing.getDrawable() instanceof GradientDrawable);

        ImageView none = new ImageView(app);
        // The empty-url constant and an empty string start no load: there is no callback and no
        // drawable.
        assertEquals(List.of(), load(none, ImageDefaults.EMPTY_URL));
        assertEquals(List.of(), load(none, ""));
        assertNull(none.getDrawable());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-420dpi")
    public void viewAndDisplayHelpers() throws Exception {
        int[] runs = {0};
        View view = new View(app);
        // The action runs on the first global layout only, so the second dispatch leaves the count
        // at 1.
        ConnectionsUiUtils.runOnNextLayout(view, () -> runs[0]++);
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1, runs[0]);

        // 420dpi is a density of 2.625, so 3 dp is 7.875 px, returned as 7. The screen sizes
        // follow the same way: 360 × 2.625 = 945 and 640 × 2.625 = 1680.
        assertEquals(7, ConnectionsUiUtils.dpToPx(3));
        // The checked state takes the red color and the pressed state takes the spinner background
        // color.
        ColorStateList colors = ConnectionsUiUtils.createSpinnerColorStateList(app);
        assertEquals(app.getColor(R.color.red), colors.getColorForState(new int[]{android.R.attr.state_checked}, 0));
        assertEquals(app.getColor(R.color.spinnerBackgroundColor), colors.getColorForState(new int[]{android.R.attr.state_pressed}, 0));
        assertEquals(945, ConnectionsUiUtils.getScreenWidth(app));
        assertEquals(1680, ConnectionsUiUtils.getScreenHeight(app));

        assertFalse(ConnectionsUiUtils.isDarkModeEnabled(app));
        ContextThemeWrapper dark = new ContextThemeWrapper(app, R.style.DarkTheme);
        // After rebasing the dark theme, the dark-mode check on that context is true, while the
        // plain application reports false.
        ConnectionsUiUtils.rebaseTheme(dark.getTheme());
        assertTrue(ConnectionsUiUtils.isDarkModeEnabled(dark));

        // Passes on the test thread; from a new thread it throws IllegalStateException, which is
        // caught and stored so the check after join can see it.
        ConnectionsUiUtils.checkMainThread();
        Throwable[] thrown = {null};
        Thread other = new Thread(() -> {
            try {
                ConnectionsUiUtils.checkMainThread();
            } catch (IllegalStateException e) {
                thrown[0] = e;
            }
        });
        other.start();
        other.join();
        assertNotNull(thrown[0]);
    }

    @Test
    public void valueHelpers() {
        // With the flag true, the first value becomes the primary value.
        EntityPayload primary = ConnectionsUiUtils.createFromFields(new EntityRequest("Email", "a@b.c", "Phone", "1", true));
        assertEquals("a@b.c", primary.primaryValue);
        // An empty primary value with the flag false falls back to the second label and leaves the
        // primary label null.
        EntityPayload fallback = ConnectionsUiUtils.createFromFields(new EntityRequest("Email", "", "Phone", "1", false));
        assertEquals("Phone", fallback.fallbackLabel);
        assertNull(fallback.primaryLabel);
        // A null primary value with no fallback label is rejected.
        assertThrows(IllegalArgumentException.class, () -> ConnectionsUiUtils.createFromFields(new EntityRequest("Email", null, null, "1", false)));

        // Type 5 becomes an object named k. Children of type 2 with and without text give a string
        // and the undefined value, type 3 gives a number with no value, and a null child gives the
        // empty value.
        JsonEntity list = new JsonEntity(5, null, "k", Arrays.asList(new JsonEntity(2, "s"), new JsonEntity(3), new JsonEntity(2), null));
        assertEquals(new JsonEntityObject("k", List.of(new JsonString("s"), new JsonNumber(null), JsonValue.undefinedValue, JsonValue.emptyValue)),
                ConnectionsUiUtils.convertJsonEntity(list));
        // Type 1 is not convertible and throws.
        assertThrows(IllegalArgumentException.class, () -> ConnectionsUiUtils.convertJsonEntity(new JsonEntity(1)));

        Map<Object, Object> map = new LinkedHashMap<>();
        // 9007199254740993 is 2^53 + 1, which a double cannot hold, so the number comes out as
        // 9007199254740992; the integer key 7 becomes the string key "7".
        map.put(7, List.of(9007199254740993L, true));
        // The entry with a null key is left out of the result.
        map.put(null, "dropped");
        JsonMap expected = new JsonMap();
        JsonList items = new JsonList();
        items.insert(0, new JsonNumber(9007199254740992d));
        items.insert(1, new JsonBoolean(true));
        expected.put("7", items);
        assertEquals(expected, ConnectionsUiUtils.convertObject(map));
        assertSame(JsonValue.nullValue, ConnectionsUiUtils.convertObject(null));
        // A float value under a null key is rejected rather than dropped.
        assertThrows(IllegalArgumentException.class, () -> ConnectionsUiUtils.convertObject(Collections.singletonMap(null, 1f)));

        // A missing argument leaves the extra %s as written, and surplus arguments are appended in
        // brackets.
        assertEquals("1 + %s", ConnectionsUiUtils.lenientFormat("%s + %s", 1));
        assertEquals("x=1 [2, 3]", ConnectionsUiUtils.lenientFormat("x=%s", 1, 2, 3));
    }
}
