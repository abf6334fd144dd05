// Stands in for the host app's main tab description (com.baidu.tbadk.mainTab): the fragment, type, text and icons of a
// tab of the main screen.
package com.baidu.tbadk.mainTab;

import android.support.v4.app.Fragment;

public class MainTabData {
    public static final int ICON_SHOW_DYNAMIC = 1;
    public Fragment fragment;
    public int type;
    public int textResId;
    public int iconResId;
    public int animationResId;
    public int showIconType;
}
