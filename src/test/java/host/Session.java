package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start: launches the manifest's launcher activity in the application that
 * Robolectric creates from the manifest, then acts as the user with commands read from standard
 * input (see README.md, "The start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LocalApplication.class)
public class Session {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        // the PubNub stand-in (the LOCAL PubNub origin), started in the app's sandbox as the tests start it
        backend.PubNubServer.shared();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(main);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("> ready: " + describe(top()));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty()) continue;
            try {
                if (!command(words)) break;
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            follow();
            System.out.println("> " + describe(top()));
        }
    }

    private boolean command(String[] w) throws Exception {
        switch (w[0]) {
            case "show": show(top().getWindow().getDecorView(), 0); break;
            case "click": find(w[1]).performClick(); break;
            case "type": ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "back": top().onBackPressed(); break;
            case "open": start(new Intent(Intent.ACTION_VIEW, Uri.parse(w[1]))); break;
            case "shot": shot(w[1]); break;
            case "quit": return false;
            default: System.out.println("? show | click <id|text> | type <id> <text> | back | open <uri> | shot <file.png> | quit");
        }
        return true;
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private void start(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new IllegalArgumentException("no activity for " + intent);
            name = found.get(0).activityInfo.name;
        }
        if (name.equals("com.jakewharton.processphoenix.ProcessPhoenix")) {
            // the app's restart: a new process on a device (ProcessPhoenix would end this JVM)
            System.out.println("! the app restarts its process into " + intent.getParcelableArrayListExtra("phoenix_restart_intents") + ": start the host again");
            return;
        }
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(type, intent).setup());
        follow();
    }

    /** Opens what the app started, drops what it finished, and lets queued work run. */
    private void follow() throws ClassNotFoundException {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!stack.isEmpty() && top().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty() && next == null) stack.peek().restart().resume();
        }
        if (next != null) start(next);
    }

    private static String describe(Activity activity) {
        return activity == null ? "no activity" : activity.getClass().getName();
    }

    private void show(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) line.append(" #").append(id);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) show(group.getChildAt(i), depth + 1);
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private View find(String key) {
        View found = find(top().getWindow().getDecorView(), key);
        if (found == null) throw new IllegalArgumentException("no view " + key);
        return found;
    }

    private static View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (key.equals(idName(view))
                || view instanceof TextView && key.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = find(group.getChildAt(i), key);
                if (child != null) return child;
            }
        }
        return null;
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
