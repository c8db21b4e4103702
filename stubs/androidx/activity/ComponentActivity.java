// Stand-in for AndroidX's ComponentActivity: a plain framework Activity.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    public static int I;
}
