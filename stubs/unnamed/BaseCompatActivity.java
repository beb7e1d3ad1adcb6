package unnamed;

import android.app.Activity;

/** Stand-in for the support library's compatibility activity: the platform's Activity does its work. */
public class BaseCompatActivity extends Activity {
}
