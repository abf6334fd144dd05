// Stands in for the host app's base fragment: a support Fragment that shares its activity's page context, with a tag
// of its own for its listeners, dropped when it is destroyed.
package com.baidu.tbadk.core;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.MessageListener;
import com.baidu.tbadk.TbPageContext;

public class BaseFragment extends Fragment {
    private final BdUniqueId uniqueId = BdUniqueId.gen();

    public TbPageContext<BaseFragmentActivity> getPageContext() {
        return ((BaseFragmentActivity) getActivity()).getPageContext();
    }

    public BdUniqueId getUniqueId() {
        return uniqueId;
    }

    public void registerListener(MessageListener<?> listener) {
        if (listener.getTag() == null) {
            listener.setTag(uniqueId);
        }
        MessageManager.getInstance().registerListener(listener);
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int id) {
        Toast.makeText(getActivity(), id, Toast.LENGTH_SHORT).show();
    }

    public void onPrimary() {
    }

    public void onChangeSkinType(int skinType) {
    }

    @Override
    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(uniqueId);
        super.onDestroy();
    }
}
