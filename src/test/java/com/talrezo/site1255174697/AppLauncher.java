/*
 * Drives the app from its launcher entry to the main screen under Robolectric and records what
 * that screen shows. launch starts the backend replacement first, so it is listening before any
 * activity starts. It then resolves the launcher activity through the package manager and follows
 * each activity's next started intent until MainActivity. Host.await pumps the main looper between
 * these steps. homeLoaded is the readiness test polled on the main screen, and dump walks the
 * decor view tree before that same tree is drawn into a PNG.
 */
package com.talrezo.site1255174697;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talrezo.site1255174697.fragment.main.IndexFragment;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would, under Robolectric (the host here): the backend
 * replacement, then the manifest's launcher activity; the splash hands over to MainActivity, and
 * once the home tab's data arrived the visible screen is printed as text and drawn into a PNG
 * (target/screen.png, or -Dscreen=FILE). Run: see README.md. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Host.backend();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first matching activity; get(0) throws if the package declares no launcher
        // activity.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Makes the intent explicit, so the activity receives the same intent the resolved
        // component would get from a launcher.
        launcher.setClassName(app, info.activityInfo.name);
        // setup() moves the activity through its lifecycle to resumed and visible, so its views
        // are attached before any waiting starts.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("started " + activity.getClass().getName());

        // Each screen the app starts comes up in turn, until the main screen.
        while (!(activity instanceof com.talrezo.site1255174697.activity.MainActivity)) {
            final Activity current = activity;
            // A one-element array lets the lambda, which can only capture effectively final
            // locals, hand the found intent back out.
            final Intent[] next = new Intent[1];
            // getNextStartedActivity removes the intent it returns; polling while the looper runs
            // lets delayed starts, such as a timed hand-over, fire.
            Host.await("the next screen", () -> (next[0] = shadowOf(current).getNextStartedActivity()) != null);
            // Relies on the started intent naming an explicit component, since getComponent() is
            // read without a null check.
            activity = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
            System.out.println("started " + activity.getClass().getName());
        }

        final Activity main = activity;
        Host.await("the home tab's data", () -> homeLoaded(main));
        // Runs posted work that may follow the data, such as further layout or image callbacks,
        // before the screen is captured.
        Host.settle(500);
        View decor = main.getWindow().getDecorView();
        System.out.println("---- screen ----");
        dump(decor, 0);
        // The bitmap takes the decor's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String file = System.getProperty("screen", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- " + file + " (" + decor.getWidth() + "x" + decor.getHeight() + ") ----");
    }

    /** The goods list and every part of the header are shown. */
    static boolean homeLoaded(Activity main) {
        // Only framework fragments are seen here, because the lookup goes through
        // getFragmentManager.
        for (android.app.Fragment fragment : main.getFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment && fragment.getView() != null) {
                YRecyclerView list = (YRecyclerView) fragment.getView().findViewById(R.id.mRecyclerView);
                // Child 0 of the inner list is read as the header, so an item count above 1 means
                // at least one row beyond it.
                View header = list.getRecyclerView().getChildAt(0);
                return list.getAdapter().getItemCount() > 1 && header != null
                        && hasText(header, R.id.tv_jx) && hasText(header, R.id.tv_kinds_name) && hasText(header, R.id.tv_kinds_pp)
                        && ((ViewGroup) header.findViewById(R.id.gridView)).getChildCount() > 0
                        && ((ViewGroup) ((ViewGroup) header.findViewById(R.id.xSlidingPlayView)).getChildAt(0)).getChildCount() > 0
                        && ((ViewGroup) ((ViewGroup) header.findViewById(R.id.tSlidingPlayView)).getChildAt(0)).getChildCount() > 0;
            }
        }
        // No IndexFragment with a view yet, so await keeps polling.
        return false;
    }

    private static boolean hasText(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().length() > 0;
    }

    /** Each view on the screen, with its id and text. */
    private static void dump(View view, int depth) {
        Rect rect = new Rect();
        // Hidden or fully clipped views are skipped together with their whole subtree; rect also
        // receives the on-screen bounds printed below.
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        // Only ids with a nonzero top byte are named, because ids without one, as generateViewId
        // gives, have no resource entry and the lookup would throw.
        if (view.getId() != View.NO_ID && (view.getId() & 0xff000000) != 0) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText prints its hint instead, and a null hint prints as empty quotes.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            // Newlines are escaped so each view stays on one output line.
            line.append(" \"").append(text == null ? "" : text.toString().replace("\n", "\\n")).append('"');
        }
        line.append(" ").append(rect.toShortString());
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }
}
