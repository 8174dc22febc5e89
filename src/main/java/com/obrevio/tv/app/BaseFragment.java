package com.obrevio.tv.app;

/**
 * The same base fragment under the name the top-level tab fragments import; it adds nothing to
 * com.obrevio.tv.base.BaseFragment.
 */
public class BaseFragment extends com.obrevio.tv.base.BaseFragment {

}
