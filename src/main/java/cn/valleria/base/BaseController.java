package cn.valleria.base;

import android.app.Fragment;

/**
 * Base of every list controller. The controllers are the platform's fragments, shown as tabs.
 */
public class BaseController extends Fragment {
}
