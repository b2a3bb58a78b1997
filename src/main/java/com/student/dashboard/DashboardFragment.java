/*
 * Shows the student dashboard: it reads the student's details from the "StudentPref" shared
 * preferences, fills the profile header and builds a grid of menu entries from a menu JSON
 * response. fetchMenu shows Volley's cached copy of that response first and then asks the network
 * for a fresh one. Each response goes through populateMenu, which rebuilds the parallel lists
 * menuEntries and menuCodes and then calls openRedirectTarget. That method may open the screen
 * named by the fragment's arguments. A grid tap maps the entry's menu code either to a child
 * fragment that replaces R.id.container on the back stack, or to an external view intent.
 */
package com.student.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dcis.student.R;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.student.AppController;
import com.student.MainActivity;
import com.student.ProfileActivity;
import com.student.ModuleAccess;
import com.student.adapters.MenuAdapter;
import com.student.utils.AppConstants;
import com.student.utils.NetworkUtils;
import com.student.models.MenuCategory;
import com.student.models.MenuItem;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends android.support.v4.app.Fragment {
    View rootView;
    SharedPreferences prefs;
    Context context;
    TextView nameView, standardTitleView, standardView, mobileView, mobileTitleView, poweredByView;
    CircularImageView profileImage;
    LinearLayout profileLayout, attendanceLayout;
    GridView menuGrid;
    ArrayList<MenuCategory> menuCategories;
    /**
     * Read from preferences in onCreateView; each holds "" when its key is absent.
     */
    String collegeId = "", academicTransId = "", termId = "", userId = "";
    Typeface regularTypeface, boldTypeface;
    private int year;
    private int month;
    private int day;
    /**
     * Set in onCreateView to the device's current date as year-month-day with two-digit month and
     * day.
     */
    String todayDate = "";
    /**
     * Holds the most recently queued menu request so that onDestroyView can cancel it.
     */
    JsonObjectRequest menuRequest;
    /**
     * Kept parallel to menuEntries: populateMenu appends to both lists together, so index i names
     * the same entry in each, which titleFor relies on.
     */
    ArrayList<String> menuCodes = new ArrayList<>();
    /**
     * Static, so every instance shares it; it becomes true whenever this fragment writes a menu or
     * redirect title into MainActivity.titleView.
     */
    public static Boolean titleSet = false;
    /**
     * Backs the grid adapter; a tapped grid position indexes this list directly.
     */
    ArrayList<MenuItem> menuEntries;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_dashboard_fragment, container, false);

        // Both typefaces are loaded from the assets again each time the view is created.
        regularTypeface = Typeface.createFromAsset(getActivity().getAssets(),
                AppConstants.FONT_REGULAR);
        boldTypeface = Typeface.createFromAsset(getActivity().getAssets(),
                AppConstants.FONT_BOLD);

        context = getActivity();
        prefs = context.getSharedPreferences("StudentPref", Context.MODE_PRIVATE);

        collegeId = prefs.getString("CollegeId", "");
        academicTransId = prefs.getString("AcademicTransId", "");
        userId = prefs.getString("UserId", "");
        termId = prefs.getString("TermId", "");

        menuEntries = new ArrayList<>();


        // MainActivity.titleView is static and is reset to the dashboard title on every view
        // creation, including after Back returns here.
        MainActivity.titleView.setText("My Dashboard");

        nameView = rootView.findViewById(R.id.textViewName);
        standardTitleView = rootView.findViewById(R.id.textViewDepartmentTitle);
        standardView = rootView.findViewById(R.id.textViewDepartment);
        mobileTitleView = rootView.findViewById(R.id.textViewSemesterTitle);
        mobileView = rootView.findViewById(R.id.textViewSemester);
        poweredByView = rootView.findViewById(R.id.textViewPoweredBy);
        profileImage = rootView.findViewById(R.id.imageViewProfile);
        profileLayout = rootView.findViewById(R.id.layoutProfile);
        attendanceLayout = rootView.findViewById(R.id.layoutAttendance);

        nameView.setTypeface(regularTypeface);
        standardTitleView.setTypeface(regularTypeface);
        standardView.setTypeface(boldTypeface);
        mobileTitleView.setTypeface(regularTypeface);
        mobileView.setTypeface(boldTypeface);
        poweredByView.setTypeface(regularTypeface);

        menuGrid = rootView.findViewById(R.id.gridViewMenu);
        menuCategories = AppConstants.getMenuCategories();
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                android.support.v4.app.Fragment childFragment = null;
                // Position i matches menuEntries because populateMenu builds the adapter from this
                // same list object.
                MenuItem menuItem = menuEntries.get(i);
                String title = menuItem.getTitle();
                String target = menuItem.getMenuCode();

                // link entries open outside the app and leave the title unchanged
                if (target.equals("15") || target.equals("16") || target.equals("17") || target.equals("18")) {

                } else {
                    titleSet = true;
                    MainActivity.titleView.setText(title);
                }
                // Codes 15 to 18 start an external activity and leave childFragment null, so no
                // transaction follows. A code missing from this switch also leaves it null:
                // nothing opens, although the title above was already changed.
                switch (target) {
                    case "1":
                        childFragment = new MenuCode1Fragment();
                        break;
                    case "2":
                        childFragment = new AttendanceFragment();
                        break;
                    case "3":
                        childFragment = new NoticeFragment();
                        break;
                    case "4":
                        childFragment = new HomeworkFragment();
                        break;
                    case "5":
                        childFragment = new MenuCode5Fragment();
                        break;
                    case "6":
                        childFragment = new MenuCode6Fragment();
                        break;
                    case "7":
                        childFragment = new MenuCode7Fragment();
                        break;
                    case "8":
                        childFragment = new AlbumFragment();
                        break;
                    case "9":
                        childFragment = new MealMenuFragment();
                        break;
                    case "10":
                        childFragment = new SyllabusFragment();
                        break;
                    case "11":
                        childFragment = new AssignmentFragment();
                        break;
                    case "12":
                        childFragment = new MenuCode12Fragment();
                        break;
                    case "13":
                        childFragment = new TimeTableFragment();
                        break;
                    case "14":
                        childFragment = new HolidayHomeworkFragment();
                        break;
                    case "15":
                        // The entry's detail field is taken as the URI to view, and the chooser
                        // lets the user pick the app that handles it.
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(menuItem.getDetail()
                        ));
                        Intent webChooser = Intent.createChooser(webIntent, "Open with");
                        startActivity(webChooser);
                        break;
                    case "16":
                        Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(menuItem.getDetail()));
                        Intent linkChooser = Intent.createChooser(linkIntent, "Open with");
                        startActivity(linkChooser);
                        break;
                    case "17":
                        // The detail is encoded into the destination parameter; for example "Main
                        // Street 5" becomes "Main%20Street%205" after daddr=, with the start point
                        // given as "My Location".
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr=My Location&daddr=" + Uri.encode(menuItem.getDetail())));
                        Intent mapChooser = Intent.createChooser(intent, "Open with");
                        startActivity(mapChooser);
                        break;
                    case "18":
                        Intent detailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(menuItem.getDetail()));
                        Intent detailChooser = Intent.createChooser(detailIntent, "Open with");
                        startActivity(detailChooser);
                        break;
                    case "19":
                        childFragment = new MenuCode19Fragment();
                        break;
                    case "20":
                        childFragment = new PtmFragment();
                        break;
                    case "21":
                        childFragment = new MenuCode21Fragment();
                        break;
                    case "22":
                        childFragment = new MenuCode22Fragment();
                        break;
                    case "23":
                        // the screen used for this entry depends on the configured ids
                        if (ModuleAccess.ids.equals("1,7,8")) {
                            childFragment = new MenuCode23VariantFragment();
                        } else if (ModuleAccess.ids.equals("50,51,74")) {
                            childFragment = new MenuCode23Fragment();
                        } else if (ModuleAccess.ids.equals("41")) {
                            childFragment = new MenuCode23VariantFragment();
                        } else if (ModuleAccess.ids.equals("109,110,115,116")) {
                            childFragment = new MenuCode23VariantFragment();
                        } else if (ModuleAccess.ids.equals("99")) {
                            childFragment = new MenuCode23Fragment();
                        } else if (ModuleAccess.ids.equals("111")) {
                            childFragment = new MenuCode23Fragment();
                        } else if (ModuleAccess.ids.equals("10,11")) {
                            childFragment = new MenuCode23VariantFragment();
                        } else {
                            childFragment = new MenuCode23Fragment();
                        }
                        break;
                    case "24":
                        childFragment = new MenuCode24Fragment();
                        break;
                    case "25":
                        childFragment = new MenuCode25Fragment();
                        break;
                    case "26":
                        childFragment = new MenuCode26Fragment();
                        break;
                    case "27":
                        childFragment = new MenuCode27Fragment();
                        break;
                    case "28":
                        childFragment = new MenuCode28Fragment();
                        break;
                    case "29":
                        childFragment = new MenuCode29Fragment();
                        break;
                    case "30":
                        childFragment = new SubjectHomeworkFragment();
                        break;
                    case "100":
                        childFragment = new MenuCode100Fragment();
                        break;
                }
                // replace swaps out whatever the container holds, and addToBackStack("") lets Back
                // bring the dashboard back.
                if (childFragment != null) {
                    getFragmentManager().beginTransaction().replace(R.id.container,
                            childFragment).addToBackStack("")
                            .commit();
                }
            }
        });

        // The photo is fetched only when a non-empty URL is stored, which keeps Picasso from
        // loading an empty path.
        if (!prefs.getString("photo", "").equals("")) {
            Picasso.with(context).load(prefs.getString("photo", "")).into(profileImage);

        }

        nameView.setText(prefs.getString("studentName", ""));
        // For example, standard "5" and division "A" give "5-A"; when both are missing the text is
        // just "-".
        standardView.setText(prefs.getString("standard", "") + "-" + prefs.getString("division", ""));
        // An empty mobile number is shown as "-" instead of a blank field.
        if (prefs.getString("mobile", "").equals("")) {
            mobileView.setText("-");
        } else {
            mobileView.setText(prefs.getString("mobile", ""));
        }

        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                startActivity(intent);
            }
        });

        attendanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Calendar.MONTH counts from zero, so the format below adds one; month 0 with day 7 gives
        // "-01-07" after the year.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        todayDate = year + "-" + new DecimalFormat("00").format(month + 1)
                + "-" + new DecimalFormat("00").format(day);


        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        poweredByView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.example/"));
                startActivity(browserIntent);
            }
        });

        // When a cached menu exists, fetchMenu calls populateMenu, and through it
        // openRedirectTarget, before onCreateView returns, so a redirect can be committed while
        // the view is still being built.
        fetchMenu();
        LinearLayout llAds = rootView.findViewById(R.id.llAds);

        return rootView;
    }

    /**
     * Rebuilds both lists from the response. It keeps only entries whose status is true and whose
     * lowercased id is found in AppConstants.MENU_IDS, and it takes each entry's icon from
     * MENU_ICONS at the same index. When Success is false the grid gets an adapter over the
     * emptied lists. A JSONException stops the loop, leaves whatever entries were already added
     * and skips the adapter, but openRedirectTarget still runs.
     */
    void populateMenu(JSONObject menuResponse) {
        menuEntries.clear();
        menuCodes.clear();
        try {
            JSONObject menuObject = menuResponse.getJSONObject("getMenuForAndroidResult");
            if (menuObject.getBoolean("Success")) {
                JSONArray entriesArray = menuObject.getJSONArray("Result");
                for (int i = 0; i < entriesArray.length(); i++) {
                    JSONObject entryObject = entriesArray.getJSONObject(i);
                    MenuItem menuItem = new MenuItem();
                    if (entryObject.getBoolean("status")) {
                        // The id is lowercased only for this lookup, so MENU_IDS must hold
                        // lowercase ids; the id stored on the item keeps its original case.
                        int position = AppConstants.MENU_IDS.indexOf(entryObject.getString("id").toLowerCase());
                        if (position != -1) {
                            menuItem.setIcon(AppConstants.MENU_ICONS.get(position));
                            menuItem.setDetail(entryObject.getString("detail"));
                            menuItem.setId(entryObject.getString("id"));
                            menuItem.setOrderNo(entryObject.getString("orderNo"));
                            menuItem.setTitle(entryObject.getString("title"));
                            menuEntries.add(menuItem);
                            menuCodes.add(menuItem.getMenuCode());
                        }
                    }
                }
                // A fresh adapter is set after every population, so a network refresh replaces
                // what the cached copy showed.
                menuGrid.setAdapter(new MenuAdapter(getActivity(), menuEntries));
            } else {
                menuGrid.setAdapter(new MenuAdapter(getActivity(), menuEntries));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called after every population, from the cache and from the network alike; the
        // "redirected" flag in the arguments keeps it from opening a screen twice.
        openRedirectTarget();
    }

    // shows the cached menu first and refreshes it when the network is available
    private void fetchMenu() {
        // The menu URL is built from the MENU_URL format and the stored SchoolId, and the same
        // string serves as the Volley cache key below.
        String url = String.format(AppConstants.MENU_URL,
                prefs.getString("SchoolId", ""));
        // Volley returns the entry it cached under this URL, which may be stale; null means the
        // menu was never cached.
        Cache.Entry entry = AppController.getInstance().getRequestQueue().getCache().get(url);
        if (entry != null) {
            try {
                // The cached body bytes are decoded as UTF-8 before being parsed as JSON.
                String data = new String(entry.data, "UTF-8");
                try {
                    // The cached menu is shown at once, and a refresh is queued only when
                    // NetworkUtils reports connectivity; its response calls populateMenu again.
                    populateMenu(new JSONObject(data));
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        menuRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                                new Response.Listener<JSONObject>() {

                                    @Override
                                    public void onResponse(JSONObject menuResponse) {
                                        VolleyLog.d("Volley", "Response: "
                                                + menuResponse.toString());
                                        if (menuResponse != null) {
                                            populateMenu(menuResponse);
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            // Errors are ignored, so the menu drawn from the cache stays on
                            // screen.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                        AppController.getInstance().addToRequestQueue(menuRequest);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // With no cached copy the request is queued whatever the connectivity is, and the grid
            // stays without an adapter until a response arrives; on error it never gets one.
            menuRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject menuResponse) {
                            VolleyLog.d("Volley", "Response: "
                                    + menuResponse.toString());
                            if (menuResponse != null) {
                                populateMenu(menuResponse);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            AppController.getInstance().addToRequestQueue(menuRequest);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view fetches the menu again.
        if (menuRequest != null) {
            // Cancelling a Volley request stops delivery of its response, so populateMenu does not
            // run against a view that has been torn down.
            menuRequest.cancel();
        }
    }

    /** The title of the loaded menu entry with this code, or "" when the menu has none. */
    String titleFor(String code) {
        // indexOf returns the first match, so when two entries share a menu code, the first one's
        // title is used.
        int index = menuCodes.indexOf(code);
        return index == -1 ? "" : menuEntries.get(index).getTitle();
    }

    void openRedirectTarget() {
        // getArguments returns the same Bundle on every call, so the "redirected" flag written
        // here is still set when later menu responses arrive.
        Bundle args = getArguments();
        String title = "";
        // With no arguments nothing changes. With any arguments the title is set, to an empty
        // string when the type matches none. It runs once; later menus and Back leave it.
        if (args != null && !args.getBoolean("redirected")) {
            args.putBoolean("redirected", true);
            android.support.v4.app.Fragment fragment = null;
            // A missing type defaults to "", which matches no branch; the fragment stays null and
            // the title becomes "".
            String notiType = args.getString("notiTypeForRedirect", "");
            if(notiType.equals("homework")) {
                fragment = new HomeworkFragment();
                // Each lookup finds the entry through its menu code in menuCodes, then reads the
                // title at the same index in menuEntries; a code the menu lacks gives "".
                title = titleFor("4");
            } else if(notiType.equals("subject homework")) {
                fragment = new SubjectHomeworkFragment();
                title = titleFor("30");
            } else if(notiType.equals("notice")) {
                fragment =  new NoticeFragment();
                title = titleFor("3");
            } else if(notiType.equals("album")) {
                fragment = new AlbumFragment();
                title = titleFor("8");
            } else if(notiType.equals("assignment")) {
                fragment = new AssignmentFragment();
                title = titleFor("11");
            } else if(notiType.equals("syllabus")) {
                fragment = new SyllabusFragment();
                title = titleFor("10");
            } else if(notiType.equals("time table")) {
                fragment = new TimeTableFragment();
                title = titleFor("13");
            } else if(notiType.equals("holiday homework")) {
                fragment = new HolidayHomeworkFragment();
                title = titleFor("14");
            } else if(notiType.equals("attendance")) {
                fragment = new AttendanceFragment();
                title = titleFor("2");
            } else if(notiType.equals("ptm")) {
                fragment = new PtmFragment();
                title = titleFor("20");
            } else if(notiType.equals("mealmenu")) {
                fragment = new MealMenuFragment();
                title = titleFor("9");
            }
            // The title is written even when no fragment was chosen, which replaces "My Dashboard"
            // with the empty string.
            MainActivity.titleView.setText(title);
            titleSet = true;
            // The redirect uses the same replace-and-back-stack transaction as a grid tap, so Back
            // returns to the dashboard from here too.
            if (fragment != null) {
                getFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("")
                        .commit();
            }
        }
    }
}
