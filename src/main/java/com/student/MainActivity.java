/*
 * Sets up the title bar. On a fresh start only, it puts a DashboardFragment into R.id.container,
 * handing it the launch intent's extras as its arguments.
 */
package com.student;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.dcis.student.R;
import com.student.dashboard.DashboardFragment;

/** The start: a title bar over R.id.container, which shows the dashboard and its child screens. */
public class MainActivity extends FragmentActivity {
    /**
     * Static, so the screens shown in the container can retitle the bar; it points at the
     * MainActivity created last.
     */
    public static TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        titleView = findViewById(R.id.textViewTitleBar);
        // On recreation the fragment manager restores the dashboard by itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            DashboardFragment dashboard = new DashboardFragment();
            // A notification's extras (notiTypeForRedirect) tell the dashboard which screen to open.
            dashboard.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, dashboard).commit();
        }
    }
}
