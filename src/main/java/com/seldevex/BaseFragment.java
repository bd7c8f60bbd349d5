/*
 * Empty subclass of the framework Fragment that this app's screens, such as Add_Default_Cls,
 * extend.
 */
package com.seldevex;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
