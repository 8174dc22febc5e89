package com.obrevio.tv.base;

import android.support.v4.app.Fragment;

/**
 * Base of the app's support fragments, the pages held by the pager adapters.
 */
public class BaseFragment extends Fragment {

}
