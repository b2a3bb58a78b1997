/*
 * Drives the dashboard under Robolectric. Each test starts a local HttpServer that answers the
 * menu for school 101 with the volatile menu string, and points MENU_URL at it. It then launches
 * MainActivity through Start.launch and taps cells, presses back and checks the title bar, the
 * shown fragment or the started intent. A test may swap menu partway through to watch a new answer
 * arrive.
 */
package com.student;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dcis.student.R;
import com.student.dashboard.DashboardFragment;
import com.student.dashboard.HomeworkFragment;
import com.student.dashboard.MenuCode23Fragment;
import com.student.dashboard.MenuCode23VariantFragment;
import com.student.dashboard.NoticeFragment;
import com.student.models.MenuItem;
import com.student.utils.AppConstants;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The dashboard's jobs, started from MainActivity against a local menu service. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Of these six entries, code 9 has status false and code 77 is not in MENU_IDS. The grid
     * therefore holds Notice Board, Report Card, Website and Location, in cells 0 to 3.
     */
    static final String ENTRIES = "{'id':'3','title':'Notice Board','detail':'','orderNo':'1','status':true},"
            + "{'id':'23','title':'Report Card','detail':'','orderNo':'2','status':true},"
            + "{'id':'15','title':'Website','detail':'http://school.example/','orderNo':'3','status':true},"
            + "{'id':'17','title':'Location','detail':'Park Road','orderNo':'4','status':true},"
            + "{'id':'9','title':'Meal Menu','detail':'','orderNo':'5','status':false},"
            + "{'id':'77','title':'Transport','detail':'','orderNo':'6','status':true}";
    HttpServer server;
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile.
     */
    volatile String menu = answer(true, ENTRIES);

    /**
     * Wraps entries in the service's envelope and turns single quotes into double ones. For
     * example, answer(false, "") gives Success false with an empty Result.
     */
    static String answer(boolean success, String entries) {
        return ("{'getMenuForAndroidResult':{'Success':" + success + ",'Result':[" + entries + "]}}")
                .replace('\'', '"');
    }

    @Before
    public void serveMenu() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Only school 101 is served, matching the SchoolId that launch stores.
        server.createContext("/getMenuForAndroid/101", exchange -> {
            byte[] body = menu.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppConstants.MENU_URL = "http://localhost:" + server.getAddress().getPort() + "/getMenuForAndroid/%s";
        // ModuleAccess.ids is static, so it is reset here for the test that changes it.
        ModuleAccess.ids = "";
    }

    @After
    public void stopMenu() {
        server.stop(0);
    }

    /**
     * Stores a fixed student with school 101 and the given mobile, then starts MainActivity,
     * adding the notification type when it is not null.
     */
    static MainActivity launch(String mobile, String notiType) {
        return Start.launch(Map.of("studentName", "Asha Verma", "standard", "8", "division", "B",
                "mobile", mobile, "SchoolId", "101"), notiType);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> titles(MainActivity activity) {
        ListAdapter adapter = ((GridView) activity.findViewById(R.id.gridViewMenu)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((MenuItem) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * A done check that is always true makes idleUntil just run the main looper's queued work,
     * with no waiting.
     */
    static void tap(MainActivity activity, int position) {
        ((GridView) activity.findViewById(R.id.gridViewMenu)).performItemClick(null, position, position);
        Start.idleUntil(() -> true);
    }

    static Class<?> shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass();
    }

    /**
     * Link entries start a chooser; this checks that and returns the intent the chooser wraps.
     */
    static Intent chosen(MainActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void profileCardShowsTheStudent() {
        MainActivity activity = launch("9876543210", null);
        assertEquals("My Dashboard", text(activity, R.id.textViewTitleBar));
        assertEquals("Asha Verma", text(activity, R.id.textViewName));
        // Standard "8" and division "B" are joined by a dash.
        assertEquals("8-B", text(activity, R.id.textViewDepartment));
        assertEquals("9876543210", text(activity, R.id.textViewSemester));
        // An empty mobile shows as "-".
        assertEquals("-", text(launch("", null), R.id.textViewSemester));
    }

    @Test
    public void menuShowsKnownEntriesWithStatusTrueAndNothingWhenTheSchoolHasNone() {
        MainActivity activity = launch("", null);
        assertEquals(List.of("Notice Board", "Report Card", "Website", "Location"), titles(activity));
        ListAdapter adapter = ((GridView) activity.findViewById(R.id.gridViewMenu)).getAdapter();
        // Report Card, code 23, gets menu_23 through the matching index in MENU_ICONS.
        assertEquals(R.drawable.menu_23, ((MenuItem) adapter.getItem(1)).getIcon());
        // A Success false answer leaves the grid with no entries.
        menu = answer(false, "");
        assertEquals(List.of(), titles(launch("", null)));
    }

    @Test
    public void cachedMenuShowsAgainAtOnceThenTheAnswerReplacesIt() {
        MainActivity activity = launch("", null);
        // From here on the server answers only Homework, while the first answer stays cached.
        menu = answer(true, "{'id':'4','title':'Homework','detail':'','orderNo':'1','status':true}");
        tap(activity, 0);
        activity.onBackPressed();
        // Right after back, the grid shows the earlier menu again before the new answer arrives.
        assertEquals("Notice Board", titles(activity).get(0));
        // Waits up to 5 s for the new answer to replace the earlier menu.
        Start.idleUntil(() -> titles(activity).size() == 1);
        assertEquals(List.of("Homework"), titles(activity));
    }

    @Test
    public void inAppEntryOpensItsScreenUntilBack() {
        MainActivity activity = launch("", null);
        tap(activity, 0);
        assertEquals(NoticeFragment.class, shown(activity));
        // A tapped entry's title goes into the title bar.
        assertEquals("Notice Board", text(activity, R.id.textViewTitleBar));
        activity.onBackPressed();
        // Back pops the screen, and the dashboard puts back its own title.
        assertEquals(DashboardFragment.class, shown(activity));
        assertEquals("My Dashboard", text(activity, R.id.textViewTitleBar));
    }

    @Test
    public void entry23OpensTheScreenOfTheConfiguredModules() {
        MainActivity activity = launch("", null);
        // Set after launch, since the value is read when entry 23 is tapped.
        ModuleAccess.ids = "109,110,115,116";
        tap(activity, 1);
        assertEquals(MenuCode23VariantFragment.class, shown(activity));
        activity.onBackPressed();
        ModuleAccess.ids = "99";
        tap(activity, 1);
        assertEquals(MenuCode23Fragment.class, shown(activity));
    }

    @Test
    public void linkEntriesOfferAppsForTheDetailAndLeaveTheDashboard() {
        MainActivity activity = launch("", null);
        // Website offers apps for its detail as the link.
        tap(activity, 2);
        assertEquals("http://school.example/", chosen(activity).getDataString());
        tap(activity, 3);
        // Location builds a maps link with the detail as destination, its space encoded as %20.
        assertEquals("http://maps.google.com/maps?saddr=My Location&daddr=Park%20Road",
                chosen(activity).getDataString());
        // Neither link changes the shown fragment or the title bar.
        assertEquals(DashboardFragment.class, shown(activity));
        assertEquals("My Dashboard", text(activity, R.id.textViewTitleBar));
    }

    @Test
    public void profileCardAndPoweredByLineOpenTheirTargets() {
        MainActivity activity = launch("", null);
        activity.findViewById(R.id.layoutProfile).performClick();
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The powered-by line opens its link with a plain view intent, not a chooser.
        activity.findViewById(R.id.textViewPoweredBy).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://developer.example/", browser.getDataString());
    }

    @Test
    public void notificationOpensItsScreenOnceTheMenuIsIn() {
        // Launch waits until the menu's answer is in, and by then the notice screen has replaced
        // the dashboard.
        MainActivity activity = launch("", "notice");
        assertEquals(NoticeFragment.class, shown(activity));
        assertEquals("Notice Board", text(activity, R.id.textViewTitleBar));
        activity.onBackPressed();
        // Lets queued work run before the dashboard is checked.
        Start.idleUntil(() -> true);
        assertEquals(DashboardFragment.class, shown(activity));
        assertEquals("My Dashboard", text(activity, R.id.textViewTitleBar));
        activity = launch("", "homework");
        assertEquals(HomeworkFragment.class, shown(activity));
        // A homework notification leaves the title bar empty.
        assertEquals("", text(activity, R.id.textViewTitleBar));
        activity = launch("", "unknown");
        // An unknown type keeps the dashboard, with the title bar still empty.
        assertEquals(DashboardFragment.class, shown(activity));
        assertEquals("", text(activity, R.id.textViewTitleBar));
    }
}
