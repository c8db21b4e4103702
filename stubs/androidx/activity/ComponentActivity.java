// Stand-in for AndroidX's ComponentActivity: a framework Activity owning a ViewModelStore, a SavedStateRegistry and back handlers.
package androidx.activity;

import android.app.Activity;

import com.alteren.LifecycleHost;
import com.alteren.SavedStateOwner;
import com.alteren.SavedStateRegistry;
import com.alteren.ViewModelOwner;
import com.alteren.ViewModelStore;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public class ComponentActivity extends Activity implements LifecycleHost, ViewModelOwner, SavedStateOwner {
    public static int I;
    /** The back handlers in the order added; the last one takes a back press. */
    public final ArrayList<Function0<?>> backHandlers = new ArrayList<>();
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private final SavedStateRegistry savedStateRegistry = new SavedStateRegistry();

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    public SavedStateRegistry savedStateRegistry() {
        return savedStateRegistry;
    }

    @Override
    public void onBackPressed() {
        if (backHandlers.isEmpty()) {
            super.onBackPressed();
        } else {
            // Unlike AndroidX, handlers here cannot be disabled; the last always handles the
            // press.
            backHandlers.get(backHandlers.size() - 1).invoke();
        }
    }
}
