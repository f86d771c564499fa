/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which only Google's repository serves.
 * It keeps the members that OfficersMainActivity calls, on the framework's own action bar.
 */
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    /** The framework calls onNavigateUp for the action bar's up arrow. */
    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }

    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }
}
