package host;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.QueuedWork;
import android.content.Context;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.CookieSyncManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start: launches the manifest's launcher activity in the application that
 * Robolectric creates from the manifest, then acts as the user with commands read from standard
 * input (see README.md, "The start"). The main looper's clock follows real time, a step at a time,
 * so what the app posts for later runs when its time comes. When the app restarts its process, the
 * run ends with the intents it restarts into and its stored data kept aside, and Start runs the
 * session again: a new process on that data. A task stack's activities are started as the app's
 * startActivities starts them (linknavigation's shadow), so the host opens them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Session.HostApplication.class, shadows = {linknavigation.TaskStackShadow.class, flagsandexperiments.DeepLinkTesterTest.DeviceSpinner.class},
        qualifiers = "w411dp-h914dp-xxhdpi")
public class Session {
    /** From one run to the next (Start): the intents the app restarts its process into, one URI a line. */
    static final String RESTART = "host.restart";
    /** From one run to the next: the folder that keeps what the ended process stored (preferences, databases, files). */
    private static final String STORED = "host.stored";
    /** From one run to the next: the accounts that AccountManager kept (name, type, password, user data, auth tokens), as a device keeps them. */
    private static final String ACCOUNTS = "host.accounts";
    /** The lines read from standard input, for every run (a BlockingQueue of String, "quit" at the end). */
    private static final String INPUT = "host.input";
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PHOENIX = "com.jakewharton.processphoenix.ProcessPhoenix";
    /** After a command the app runs this long before the host answers; the clock moves a step at a time, at most a second behind. */
    private static final long SETTLE_MS = 1000, STEP_MS = 50, MOST_BEHIND_MS = 1000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The intents that started activities for a result. */
    private final Map<ActivityController<? extends Activity>, Intent> requests = new HashMap<>();
    /** Whether the stack's top activity is resumed (the others are stopped). */
    private boolean resumed;
    /**
     * The window that has window focus: as a device's window manager does, the host gives it to the
     * topmost focusable window of the resumed top activity (its own, a dialog's, a modal popup's) and
     * takes it from the one before (an AutoCompleteTextView shows its drop-down only in a focused window).
     */
    private View focused;
    /** The toasts and snackbars shown since the last command. */
    private final List<String> notes = new ArrayList<>();
    private final Set<View> snackbars = Collections.newSetFromMap(new WeakHashMap<>());
    private int toasts;
    /** What the host draws the windows on. */
    private Bitmap screen;
    /** The real time (System.nanoTime) that the main looper's clock has followed up to. */
    private long followed;
    /** The activity whose permission request waits for grant or deny. */
    private Activity asking;
    /** The intents the app restarts its process into. */
    private List<Intent> restart;
    /** The last web link that left the app (for the browser). */
    private Uri browsed;

    /** The app's application (LocalApplication) on the data that the process before it stored, when the app restarted its process. */
    public static class HostApplication extends LocalApplication {
        @Override
        protected void attachBaseContext(Context base) {
            String stored = System.getProperty(STORED);
            if (stored != null) copy(Paths.get(stored), base.getDataDir().toPath());
            // the SDK fetches the experiment datafile from the stand-in backend, as the LOCAL environment's hosts go there
            com.optimizely.ab.android.shared.DatafileConfig.defaultHost = "http://" + base.getString(com.renvalio.configuration.api.R.string.debug_local_host);
            super.attachBaseContext(base);
            carryAccounts(base);
        }

        /** The accounts the process before kept in AccountManager, which a device keeps across a process restart. */
        @SuppressWarnings("unchecked")
        private static void carryAccounts(Context base) {
            List<Object[]> kept = (List<Object[]>) System.getProperties().remove(ACCOUNTS);
            AccountManager accounts = AccountManager.get(base);
            for (Object[] one : kept != null ? kept : List.<Object[]>of()) {
                Account account = new Account((String) one[0], (String) one[1]);
                Bundle data = new Bundle();
                ((Map<String, String>) one[3]).forEach(data::putString);
                accounts.addAccountExplicitly(account, (String) one[2], data);
                ((Map<String, String>) one[4]).forEach((type, token) -> accounts.setAuthToken(account, type, token));
            }
        }
    }

    @Test
    public void run() throws Exception {
        // the PubNub stand-in (the LOCAL PubNub origin), started in the app's sandbox as the tests start it
        backend.PubNubServer.shared();
        // a frame comes when the clock reaches the next vsync, not with each frame callback posted
        // (which moves the clock itself, so a per-frame loop never lets idle() return)
        ShadowChoreographer.setPaused(true);
        followed = System.nanoTime();
        List<Intent> first = new ArrayList<>();
        String into = System.getProperty(RESTART);
        if (into == null) {
            first.add(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
        } else {
            for (String uri : into.split("\n")) first.add(Intent.parseUri(uri, Intent.URI_INTENT_SCHEME));
        }
        System.clearProperty(RESTART);
        System.clearProperty(STORED);
        device();
        open(first, Set.of());
        pass(SETTLE_MS);
        System.out.println("> ready: " + describe());
        BlockingQueue<String> input = input();
        while (restart == null) {
            String line = input.poll(STEP_MS, TimeUnit.MILLISECONDS);
            if (line == null) {
                follow();
                continue;
            }
            String[] words = line.trim().split("\\s+", 2);
            if (words[0].isEmpty()) continue;
            try {
                if (!command(words[0], words.length > 1 ? words[1] : "")) return;
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            if (restart == null) System.out.println("> " + describe());
        }
        endProcess();
    }

    private boolean command(String command, String text) throws Exception {
        if (!command.equals("show")) notes.clear();
        switch (command) {
            case "show": show(); return true;
            case "shot": shot(text); return true;
            case "click": tap(reveal(text), text); break;
            case "type": type(text); break;
            case "scroll": reveal(text); break;
            case "back": back(); break;
            case "open": open(List.of(new Intent(Intent.ACTION_VIEW, Uri.parse(text))), Set.of()); break;
            case "browse": browse(text); break;
            case "grant": answer(true); break;
            case "deny": answer(false); break;
            case "wait": pass((long) (Double.parseDouble(text) * 1000)); return true;
            case "quit": return false;
            default:
                System.out.println("? show | click <id|text> | type <id|text> <text> | scroll <id|text> | back | open <uri>"
                        + " | browse [link text] | grant | deny | wait <seconds> | shot <file.png> | quit");
                return true;
        }
        pass(SETTLE_MS);
        return true;
    }

    /** The lines of standard input, read once for all runs of the session. */
    @SuppressWarnings("unchecked")
    private static synchronized BlockingQueue<String> input() {
        Object given = System.getProperties().get(INPUT);
        if (given != null) return (BlockingQueue<String>) given;
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException e) {
                System.out.println("! " + e);
            }
            lines.add("quit");
        }, "host input");
        reader.setDaemon(true);
        reader.start();
        System.getProperties().put(INPUT, lines);
        return lines;
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private String describe() {
        if (top() == null) return "no activity";
        int over = windows().size() - 1;
        return top().getClass().getName() + (over > 0 ? " + " + over + " window" + (over > 1 ? "s" : "") : "");
    }

    /** Lets the app run for this long, in real time and on its clock (which falls behind while the host is slow). */
    private void pass(long millis) throws Exception {
        long end = System.nanoTime() + millis * 1_000_000, clockEnd = SystemClock.uptimeMillis() + millis;
        while (restart == null && (System.nanoTime() < end || SystemClock.uptimeMillis() < clockEnd)) {
            Thread.sleep(5);
            follow();
        }
    }

    /** Moves the main looper's clock up to the real time, a step at a time, and takes in what the app did meanwhile. */
    private void follow() throws Exception {
        long now = System.nanoTime();
        long behind = Math.min((now - followed) / 1_000_000, MOST_BEHIND_MS);
        followed = now;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idle();
        take();
        for (long step; behind > 0 && restart == null; behind -= step) {
            step = Math.min(behind, STEP_MS);
            main.idleFor(Duration.ofMillis(step));
            draw();
            take();
        }
    }

    /**
     * Draws the windows that changed, as a device's screen does each frame: Robolectric's windows have
     * no surface to draw on, and what moves as it is drawn (a drawer sliding open, a scroller) would not.
     */
    private void draw() {
        for (View window : windows()) {
            if (!window.isDirty() || window.getWidth() == 0 || window.getHeight() == 0) continue;
            if (screen == null || screen.getWidth() < window.getWidth() || screen.getHeight() < window.getHeight()) {
                screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            }
            drawNow(window, new Canvas(screen));
        }
    }

    /** Draws the window at the clock's time, as a device's frame does: animations that run reach it, not the time of the last drawing. */
    private static void drawNow(View window, Canvas canvas) {
        ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        window.draw(canvas);
    }

    /** Notes new toasts and snackbars, drops the activities that finished and opens the ones that were started. */
    private void take() throws Exception {
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text");
            notes.add("toast: " + (text != null ? text : texts(shown.get(toasts).getView())));
        }
        for (View window : windows()) noteSnackbars(window);
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, next);
        Set<Intent.FilterComparison> forResult = new HashSet<>();
        for (IntentForResult next; top() != null && (next = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
            if (next.requestCode >= 0) forResult.add(new Intent.FilterComparison(next.intent));
        }
        // finished activities end; one started for a result hands it to the activity under it
        List<ActivityController<? extends Activity>> activities = new ArrayList<>(stack);
        for (int i = 0; i < activities.size(); i++) {
            ActivityController<? extends Activity> activity = activities.get(i);
            if (!activity.get().isFinishing()) continue;
            stack.remove(activity);
            end(activity, i == 0 && resumed);
            Intent request = requests.remove(activity);
            if (request != null && i + 1 < activities.size()) {
                ShadowActivity ended = shadowOf(activity.get());
                shadowOf(activities.get(i + 1).get()).receiveResult(request, ended.getResultCode(), ended.getResultIntent());
            }
            if (i == 0) resumed = false;
        }
        if (!resumed && started.isEmpty() && !stack.isEmpty()) {
            stack.peek().restart().resume();
            resumed = true;
        }
        open(started, forResult);
        View focus = resumed ? windows().stream().filter(Session::focusable).findFirst().orElse(null) : null;
        if (focus != focused) {
            if (focused != null && focused.getViewRootImpl() != null) focus(focused, false);
            if (focus != null) focus(focus, true);
            focused = focus;
        }
    }

    private static boolean focusable(View window) {
        return window.getViewRootImpl() != null && window.getLayoutParams() instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
    }

    private static void focus(View window, boolean hasFocus) {
        ((ShadowViewRootImpl) Shadow.extract(window.getViewRootImpl())).callWindowFocusChanged(hasFocus);
    }

    private static void end(ActivityController<? extends Activity> activity, boolean resumed) {
        if (resumed) activity.pause().stop();
        activity.destroy();
    }

    /**
     * Opens what the app started, in the order it started it (a task stack's last intent on top): an
     * activity of the app, a permission request (answered by grant or deny), the app's restart, or
     * what leaves the app.
     */
    private void open(List<Intent> intents, Set<Intent.FilterComparison> forResult) throws Exception {
        for (Intent intent : intents) {
            if (restart != null) return;
            if (PERMISSIONS.equals(intent.getAction()) && top() != null) {
                asking = top();
                System.out.println("> asks for " + Arrays.toString(shadowOf(asking).getLastRequestedPermission().requestedPermissions) + ": grant | deny");
                continue;
            }
            String name = activityFor(intent);
            if (name == null) {
                Intent chosen = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : null;
                Intent left = chosen != null ? chosen : intent;
                System.out.println("> leaves the app: " + left.toInsecureString());
                if (left.getData() != null && left.getData().getScheme() != null && left.getData().getScheme().startsWith("http")) browsed = left.getData();
                continue;
            }
            if (name.equals(PHOENIX)) {
                // a new process on a device (ProcessPhoenix would end this JVM): Start runs the session again
                restart = intent.getParcelableArrayListExtra("phoenix_restart_intents");
                System.out.println("> the app restarts its process into " + restart);
                return;
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (boolean isTop = true; !stack.isEmpty(); isTop = false) end(stack.pop(), isTop && resumed);
                resumed = false;
            }
            if (reuse(intent, name)) continue;
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            if (resumed) stack.peek().pause().stop();
            // a copy: the app's intent stays as it was started (the key its result is found by)
            stack.push(Robolectric.buildActivity(type, new Intent(intent)).setup());
            resumed = true;
            if (forResult.contains(new Intent.FilterComparison(intent))) requests.put(stack.peek(), intent);
        }
    }

    /** The app's activity for the intent, or null where it leaves the app. */
    private String activityFor(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getPackageName().equals(app.getPackageName()) ? intent.getComponent().getClassName() : null;
        }
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        // the app's own link goes to the app (a verified link), not to the browser
        return found.stream().filter(r -> r.activityInfo.packageName.equals(app.getPackageName())).map(r -> r.activityInfo.name).findFirst().orElse(null);
    }

    /**
     * As a device does with SINGLE_TOP, CLEAR_TOP and the manifest's launchMode: the activities over
     * the one already there (CLEAR_TOP, singleTask, singleInstance) end, and the one there takes the
     * intent (onNewIntent) where it is single-top (the flag or a launchMode other than standard), or
     * ends too and a new one starts. Answers whether the intent went to the activity already there.
     */
    private boolean reuse(Intent intent, String name) throws Exception {
        int mode = app.getPackageManager().getActivityInfo(new ComponentName(app.getPackageName(), name), 0).launchMode;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TASK
                || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode != ActivityInfo.LAUNCH_MULTIPLE;
        ActivityController<? extends Activity> there = stack.stream().filter(a -> a.get().getClass().getName().equals(name))
                .findFirst().filter(a -> clearTop || a == stack.peek()).orElse(null);
        if (there == null || !singleTop && !clearTop) return false;
        while (stack.peek() != there) {
            requests.remove(stack.peek());
            end(stack.pop(), resumed);
            resumed = false;
        }
        if (!singleTop) {
            requests.remove(there);
            end(stack.pop(), resumed);
            resumed = false;
            return false;
        }
        if (!resumed) there.restart();
        there.newIntent(new Intent(intent));
        if (!resumed) there.resume();
        resumed = true;
        return true;
    }

    private void answer(boolean grant) {
        if (asking == null) throw new IllegalStateException("no permission request");
        PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
        else shadowOf(app).denyPermissions(request.requestedPermissions);
        Activity asked = asking;
        asking = null;
        asked.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** What a device has besides the app: a browser for web links, and WebView's cookie sync (a device's is there once a WebView exists). */
    private void device() {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        CookieSyncManager.createInstance(app);
    }

    /**
     * The browser's part: loads the last web link that left the app from the stand-in and prints the
     * page's text; a page with a form is sent as its user would (PayPal's approval page by data.json's
     * first PayPal buyer, who fills its empty fields), or with a link text the page's link of that text
     * is followed instead. A redirect to one of the app's links goes back to the app.
     */
    private void browse(String linkText) throws Exception {
        if (browsed == null) throw new IllegalStateException("no web link left the app");
        JsonObject buyer = backend.Store.load().get("payPalBuyers").getAsJsonArray().get(0).getAsJsonObject();
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
        Request request = new Request.Builder().url(browsed.toString()).build();
        boolean sent = false;
        String location = null;
        for (int page = 0; page < 10; page++) {
            String html = "";
            if (location == null) {
                try (Response response = client.newCall(request).execute()) {
                    location = response.header("Location");
                    html = response.body().string();
                }
            }
            // a redirect or a followed link: the app's links go back to the app, web links load
            if (location != null) {
                HttpUrl next = request.url().resolve(location);
                Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(next != null ? next.toString() : location)).addCategory(Intent.CATEGORY_BROWSABLE);
                if (next == null || activityFor(back) != null) {
                    System.out.println("> the browser opens " + back.getData());
                    open(List.of(back), Set.of());
                    return;
                }
                request = new Request.Builder().url(next).build();
                location = null;
                continue;
            }
            System.out.println("> browser: " + request.url() + ": " + html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
            Matcher link = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(linkText) + "</a>").matcher(html);
            Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\">(.*?)</form>", Pattern.DOTALL).matcher(html);
            if (!linkText.isEmpty()) {
                if (!link.find()) throw new IllegalArgumentException("no link " + linkText);
                location = link.group(1).replace("&amp;", "&");
                linkText = "";
            } else if (linkText.isEmpty() && !sent && form.find()) {
                FormBody.Builder fields = new FormBody.Builder();
                Matcher input = Pattern.compile("<input[^>]*name=\"([^\"]*)\"(?:[^>]*value=\"([^\"]*)\")?").matcher(form.group(2));
                while (input.find()) {
                    fields.add(input.group(1), input.group(2) != null ? input.group(2) : buyer.has(input.group(1)) ? buyer.get(input.group(1)).getAsString() : "");
                }
                request = new Request.Builder().url(request.url().resolve(form.group(1))).post(fields.build()).build();
                sent = true;
            } else {
                return;
            }
        }
    }

    /** The app restarts its process: its activities end, and what it stored waits for the next process (the next run). */
    private void endProcess() throws IOException {
        for (boolean isTop = true; !stack.isEmpty(); isTop = false) end(stack.pop(), isTop && resumed);
        AccountManager accounts = AccountManager.get(app);
        Map<Account, Map<String, String>> data = ReflectionHelpers.getField(Shadow.extract(accounts), "userData");
        Map<Account, Map<String, String>> tokens = ReflectionHelpers.getField(Shadow.extract(accounts), "authTokens");
        List<Object[]> kept = new ArrayList<>();
        for (Account account : accounts.getAccounts()) {
            kept.add(new Object[] {account.name, account.type, accounts.getPassword(account),
                    new HashMap<>(data.getOrDefault(account, Map.of())), new HashMap<>(tokens.getOrDefault(account, Map.of()))});
        }
        System.getProperties().put(ACCOUNTS, kept);
        shadowOf(Looper.getMainLooper()).idle();
        QueuedWork.waitToFinish(); // the preferences' pending writes
        Path stored = Files.createTempDirectory("host-stored");
        copy(app.getDataDir().toPath(), stored);
        System.setProperty(STORED, stored.toString());
        System.setProperty(RESTART, restart.stream().map(i -> i.toUri(Intent.URI_INTENT_SCHEME)).collect(Collectors.joining("\n")));
    }

    private static void copy(Path from, Path to) {
        try (Stream<Path> files = Files.walk(from)) {
            for (Iterator<Path> walk = files.iterator(); ; ) {
                Path file;
                try {
                    if (!walk.hasNext()) break;
                    file = walk.next();
                } catch (UncheckedIOException e) { // the walk met a file the app removed meanwhile: it goes on after it
                    if (e.getCause() instanceof NoSuchFileException) continue;
                    throw e;
                }
                Path target = to.resolve(from.relativize(file).toString());
                try {
                    if (Files.isDirectory(file)) Files.createDirectories(target);
                    else Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                } catch (NoSuchFileException gone) { // a file the app removed meanwhile
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The top activity's windows, the topmost first: the dialogs, sheets and popups it shows over its own. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        if (top() == null) return windows;
        View decor = top().getWindow().getDecorView();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root != decor && root.getVisibility() == View.VISIBLE && activityOf(root.getContext()) == top()) windows.add(0, root);
        }
        windows.add(decor);
        return windows;
    }

    private static Activity activityOf(Context context) {
        for (; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) return (Activity) context;
        }
        return null;
    }

    private void noteSnackbars(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof Snackbar.SnackbarLayout) {
            if (snackbars.add(view)) notes.add("snackbar: " + texts(view));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) noteSnackbars(group.getChildAt(i));
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        List<String> texts = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) texts.add(text);
            }
        }
        return String.join(" | ", texts);
    }

    private void show() {
        for (String note : notes) System.out.println(note);
        notes.clear();
        for (View window : windows()) show(window, 0);
    }

    private void show(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) line.append(" #").append(id);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        if (view.getWidth() > 0 && view.getHeight() > 0 && !view.getGlobalVisibleRect(new Rect())) line.append(" (off screen)");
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

    /** The view with this id name, text or description in the top activity's windows, the topmost first; one on the screen before one off it. */
    private View find(String key) {
        View offScreen = null;
        for (View window : windows()) {
            List<View> found = new ArrayList<>();
            find(window, key, found);
            for (View view : found) {
                if (view.getGlobalVisibleRect(new Rect())) return view;
                if (offScreen == null) offScreen = view;
            }
        }
        return offScreen;
    }

    private static void find(View view, String key, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (key.equals(idName(view)) || key.contentEquals(view.getContentDescription() != null ? view.getContentDescription() : "")
                || view instanceof TextView && key.contentEquals(((TextView) view).getText()) || link(view, key) != null) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) find(group.getChildAt(i), key, found);
        }
    }

    /** Finds the view and brings it into view: pages the lists (sideways ones to their end, then down) until it is there, then scrolls its list or scroll view to it. */
    private View reveal(String key) throws Exception {
        View view = find(key);
        for (int page = 0; view == null && page < 60 && pageDown(); page++) {
            pass(STEP_MS * 4);
            view = find(key);
        }
        if (view == null) throw new IllegalArgumentException("no view " + key);
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen) || seen.height() < view.getHeight() || seen.width() < view.getWidth()) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            pass(STEP_MS * 4);
            View again = find(key);
            if (again != null) view = again;
        }
        // under a view drawn over it (a header scrolled under the pinned toolbar), a finger drags the screen down to uncover it
        for (int drag = 0; drag < 3 && covered(view); drag++) {
            Rect seenNow = new Rect();
            view.getGlobalVisibleRect(seenNow);
            dragDown(view.getRootView(), seenNow.exactCenterX(), seenNow.exactCenterY());
            pass(STEP_MS * 4);
            View again = find(key);
            if (again != null) view = again;
        }
        return view;
    }

    /** Whether a clickable view or a toolbar (which takes every touch) is drawn over the middle of the view's part on the screen. */
    private static boolean covered(View view) {
        Rect seen = new Rect(), other = new Rect();
        if (!view.getGlobalVisibleRect(seen)) return false;
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View over = parent.getChildAt(i);
                boolean above = over.getZ() > child.getZ() || over.getZ() == child.getZ() && i > parent.indexOfChild(child);
                if (above && over.getVisibility() == View.VISIBLE && (over.isClickable() || over instanceof androidx.appcompat.widget.Toolbar
                        || over instanceof android.widget.Toolbar) && over.getGlobalVisibleRect(other) && other.contains(seen.centerX(), seen.centerY())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger put down at the point and drawn down a quarter of the screen. */
    private static void dragDown(View root, float x, float y) {
        long down = SystemClock.uptimeMillis();
        float by = root.getHeight() / 4f;
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + step * 16L, action, x, y + by * Math.min(step, 10) / 10, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Scrolls the first list or scroll view on the screen (topmost window first) that can go further sideways (a carousel;
     * not a pager's pages) by most of its width, else the first that can go further down by most of its height.
     */
    private boolean pageDown() {
        for (View window : windows()) {
            View sideways = first(window, v -> v instanceof ViewGroup && v.canScrollHorizontally(1) && !(v instanceof androidx.viewpager.widget.ViewPager)
                    && !(v instanceof androidx.viewpager2.widget.ViewPager2) && !(v.getParent() instanceof androidx.viewpager2.widget.ViewPager2));
            if (sideways != null) {
                sideways.scrollBy(sideways.getWidth() * 3 / 4, 0);
                return true;
            }
            View list = first(window, v -> v.canScrollVertically(1));
            if (list == null) continue;
            int by = list.getHeight() * 3 / 4;
            if (list instanceof AbsListView) ((AbsListView) list).scrollListBy(by);
            else list.scrollBy(0, by);
            return true;
        }
        return false;
    }

    /** The first view on the screen, depth first, that passes the test. */
    private static View first(View view, Predicate<View> test) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return null;
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The link (a ClickableSpan) with this text in the view's text, or null. */
    private static ClickableSpan link(View view, String key) {
        if (!(view instanceof TextView) || !(((TextView) view).getText() instanceof Spanned)) return null;
        Spanned text = (Spanned) ((TextView) view).getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (key.contentEquals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)))) return span;
        }
        return null;
    }

    /**
     * A finger on the middle of the view's part on the screen, or on the link of that text in its text:
     * its window takes the touch as it takes a finger's (the nearest clickable view there clicks, a link
     * in a text responds).
     */
    private static void tap(View view, String key) {
        Rect seen = new Rect();
        Point origin = new Point();
        if (!view.getGlobalVisibleRect(seen, origin)) throw new IllegalStateException("off the screen: " + view);
        float x = seen.exactCenterX(), y = seen.exactCenterY();
        ClickableSpan link = link(view, key);
        Layout layout = view instanceof TextView ? ((TextView) view).getLayout() : null;
        if (link != null && layout != null) {
            TextView text = (TextView) view;
            int start = ((Spanned) text.getText()).getSpanStart(link), line = layout.getLineForOffset(start);
            int middle = (start + Math.min(((Spanned) text.getText()).getSpanEnd(link), layout.getLineEnd(line))) / 2;
            x = origin.x + text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(middle);
            y = origin.y + text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        }
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Types the text into the text field that is, or is inside, the named view. */
    private void type(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        View view = reveal(words[0]);
        EditText field = (EditText) first(view, v -> v instanceof EditText);
        if (field == null) throw new IllegalArgumentException("no text field at " + words[0]);
        field.requestFocus();
        field.setText(words.length > 1 ? words[1] : "");
        field.setSelection(field.length());
    }

    /** Back goes to the topmost window: a dialog, sheet or popup closes as it would, else the activity takes it. */
    private void back() {
        View window = windows().get(0);
        if (window == top().getWindow().getDecorView()) {
            top().onBackPressed();
            return;
        }
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The screen as it shows: the activity's window with its dialogs, sheets and popups drawn over it where they are. */
    private void shot(String file) throws Exception {
        View base = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = windows();
        Collections.reverse(windows);
        int[] at = new int[2];
        for (View window : windows) {
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            drawNow(window, canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
