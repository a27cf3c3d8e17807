/*
 * Runs under Robolectric and checks the packaged app's manifest identity, its resource ids, its
 * theme window attributes and its launcher activity against the constants in BuildConfig and R.
 * The four tests share one application context, and each one builds its own themes or activity, so
 * they can run in any order. The helpers at the bottom resolve theme attributes and fail at once
 * when an attribute is missing.
 */
package cn.uv.cws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  /**
   * Every test reads the package manager, the resources and strings from this context.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  /** Job 2: the host reports the manifest's identity, which BuildConfig states. */
  @Test
  public void packageManagerReportsBuildConfigIdentity() throws Exception {
    PackageManager pm = context.getPackageManager();
    PackageInfo info = pm.getPackageInfo(BuildConfig.APPLICATION_ID, 0);
    assertEquals(BuildConfig.VERSION_NAME, info.versionName);
    // getLongVersionCode is compared with BuildConfig.VERSION_CODE, so both must hold the same
    // number.
    assertEquals(BuildConfig.VERSION_CODE, info.getLongVersionCode());
    ApplicationInfo app = pm.getApplicationInfo(BuildConfig.APPLICATION_ID, 0);
    assertEquals(R.string.app_name, app.labelRes);
    assertEquals(R.drawable.icon, app.icon);
    // The label must resolve from labelRes to the literal text "cws", not just point at the right
    // id.
    assertEquals("cws", app.loadLabel(pm).toString());
  }

  /** Job 3: each id of R.java names, in the packaged app, the resource of that very name. */
  @Test
  public void rIdsResolveToResourcesOfTheirOwnName() throws Exception {
    Resources res = context.getResources();
    // Reflection visits every public static id in R.drawable and R.style, so any resource added
    // there is checked automatically.
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.style.class}) {
      for (Field field : type.getFields()) {
        // getSimpleName yields "drawable" or "style", which match the type segment in Android
        // resource names.
        assertResource(res, type.getSimpleName(), field.getName(), field.getInt(null));
      }
    }
    assertResource(res, "string", "app_name", R.string.app_name);
  }

  private static void assertResource(Resources res, String type, String name, int id) {
    // For example, R.drawable.splash must resolve to "cn.uv.cws:drawable/splash".
    assertEquals("cn.uv.cws:" + type + "/" + name, res.getResourceName(id));
  }

  /** Job 4: the splash themes show the splash; the translucent theme is translucent. */
  @Test
  public void themesCarryTheirWindowAttributes() {
    assertEquals(R.drawable.splash, windowBackground(theme(R.style.DCloudActivityWithSPlashTheme)));
    assertEquals(R.drawable.splash, windowBackground(theme(R.style.DCloudSplashTheme)));
    assertNotEquals(R.drawable.splash, windowBackground(theme(R.style.DCloudActivityTheme)));
    Resources.Theme translucent = theme(R.style.DCloudTranslucentTheme);
    // For a boolean attribute, a nonzero data field means true.
    assertTrue(resolve(translucent, android.R.attr.windowIsTranslucent).data != 0);
  }

  private Resources.Theme theme(int style) {
    Resources.Theme theme = context.getResources().newTheme();
    theme.applyStyle(style, true);
    return theme;
  }

  private static int windowBackground(Resources.Theme theme) {
    return resolve(theme, android.R.attr.windowBackground).resourceId;
  }

  private static TypedValue resolve(Resources.Theme theme, int attr) {
    TypedValue value = new TypedValue();
    // Passing true follows references, so resourceId names the final drawable rather than an
    // attribute reference.
    assertTrue(theme.resolveAttribute(attr, value, true));
    return value;
  }

  /** Job 5: the launcher intent starts the splash activity under the app's name. */
  @Test
  public void launcherIntentStartsSplashActivity() throws Exception {
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
    Class<? extends Activity> type =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() takes the activity through create, start and resume, so the theme and title are the
    // ones the activity actually shows.
    Activity activity = Robolectric.buildActivity(type, launch).setup().get();
    assertEquals(R.drawable.splash, windowBackground(activity.getTheme()));
    assertEquals(context.getString(R.string.app_name), activity.getTitle().toString());
  }
}
