/*
 * Holds shared constants: asset font paths, the menu service address, and the table that turns a
 * menu code into its grid icon. MENU_URL is built from BASE_URL once, when the class loads.
 * Assigning BASE_URL afterwards therefore leaves MENU_URL unchanged, which is why DashboardTest
 * points MENU_URL itself at its local server.
 */
package com.student.utils;

import com.dcis.student.R;
import com.student.models.MenuCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppConstants {
    public static final String FONT_REGULAR = "fonts/Regular.ttf";
    public static final String FONT_BOLD = "fonts/Bold.ttf";

    /** The school's server: a setting that points at this machine, where stubs/MenuServer.java answers. */
    public static String BASE_URL = "http://localhost:8080/";
    /** The menu service; %s is the "SchoolId" preference. */
    public static String MENU_URL = BASE_URL + "getMenuForAndroid/%s";

    /** The menu codes that the app knows, lower-case; MENU_ICONS holds each one's icon at the same index. */
    public static final List<String> MENU_IDS = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8",
            "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23",
            "24", "25", "26", "27", "28", "29", "30", "100");
    /**
     * Holds 31 icons for the 31 codes. For example, "23" sits at index 22 of MENU_IDS, so its icon
     * is menu_23 here. A new code needs its icon inserted at the same index.
     */
    public static final List<Integer> MENU_ICONS = Arrays.asList(R.drawable.menu_1,
            R.drawable.menu_2, R.drawable.menu_3, R.drawable.menu_4, R.drawable.menu_5,
            R.drawable.menu_6, R.drawable.menu_7, R.drawable.menu_8, R.drawable.menu_9,
            R.drawable.menu_10, R.drawable.menu_11, R.drawable.menu_12, R.drawable.menu_13,
            R.drawable.menu_14, R.drawable.menu_15, R.drawable.menu_16, R.drawable.menu_17,
            R.drawable.menu_18, R.drawable.menu_19, R.drawable.menu_20, R.drawable.menu_21,
            R.drawable.menu_22, R.drawable.menu_23, R.drawable.menu_24, R.drawable.menu_25,
            R.drawable.menu_26, R.drawable.menu_27, R.drawable.menu_28, R.drawable.menu_29,
            R.drawable.menu_30, R.drawable.menu_100);

    /**
     * Returns a new, empty list on every call.
     */
    public static ArrayList<MenuCategory> getMenuCategories() {
        return new ArrayList<>();
    }
}
