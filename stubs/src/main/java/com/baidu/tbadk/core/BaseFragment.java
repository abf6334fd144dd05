// Stands in for the host app's base fragment: a support Fragment that shares its activity's page context.
package com.baidu.tbadk.core;

import android.support.v4.app.Fragment;

import com.baidu.tbadk.TbPageContext;

public class BaseFragment extends Fragment {
    public TbPageContext<BaseFragmentActivity> getPageContext() {
        return ((BaseFragmentActivity) getActivity()).getPageContext();
    }

    public void onPrimary() {
    }

    public void onChangeSkinType(int skinType) {
    }
}
