package com.student;

import android.app.Activity;

/** The profile screen that the dashboard's profile card opens. */
public class ProfileActivity extends Activity {
}
