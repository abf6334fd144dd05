/*
 * Shows one entry effect's details over the current screen, loops its animation, and lets the user
 * start or stop using it. The caller launches it with start for a result. onCreate reads the
 * effect from the intent, builds an EffectDetailView inside a full-screen layout, and hands that
 * same layout to EnterEffectManager so the animation plays on top of the details. Confirming sends
 * an edit request through EffectEditManager. Its success callback returns RESULT_OK and closes,
 * and tapping outside the details returns RESULT_CANCELED. onResume restarts the animation and
 * onDestroy releases both managers.
 */
package com.baidu.tieba.ala.personcenter.privilege.entereffect.effectDetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tieba.ala.personcenter.privilege.entereffect.AlaEnterEffectData;
import com.baidu.tieba.ala.personcenter.privilege.entereffect.EnterEffectManager;
import com.baidu.tieba.pluginAla.R;

import java.io.Serializable;

/**
 * 我的特权（进场特效）详情界面
 */
public class AlaEnterEffectDetailActivity extends BaseActivity {

    /**
     * Does nothing if either argument is null. The result comes back in onActivityResult under the
     * given requestCode.
     */
    public static void start(Activity activity, AlaEnterEffectData detailData, String selectedEffectId, int requestCode) {
        if (activity != null && detailData != null) {
            Intent intent = new Intent(activity, AlaEnterEffectDetailActivity.class);
            intent.putExtra("key_effect_data", detailData);
            intent.putExtra("key_selected_effect_id", selectedEffectId);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    // 详情数据实体类
    private AlaEnterEffectData effectData;
    // 用户已选特权装备id
    private String selectedEffectId;
    // 详情视图
    private EffectDetailView detailView;
    // 请求编辑服务端接口
    private EffectEditManager editManager;

    // 动画播放管理类
    private EnterEffectManager effectManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Swipe-back is turned off before the base class's onCreate runs.
        setIsAddSwipeBackLayout(false);
        super.onCreate(savedInstanceState);
        // Created before the intent is checked, so onDestroy can always unregister it.
        editManager = new EffectEditManager(editListener);
        Serializable serializable = getIntent().getSerializableExtra("key_effect_data");
        // A missing or wrong-typed extra fails this check too. The page then shows a toast,
        // returns RESULT_CANCELED and closes without building any views.
        if (!(serializable instanceof AlaEnterEffectData)) {
            showToast(R.string.ala_data_format_err);
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            effectData = (AlaEnterEffectData) serializable;
            // May be null or empty, which means no effect is currently in use.
            selectedEffectId = getIntent().getStringExtra("key_selected_effect_id");
            detailView = new EffectDetailView(getActivity(), effectData);
            detailView.setConfirmListener(new EffectDetailView.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // A dialog is shown only when a different effect is already in use. Example:
                    // selectedEffectId "a" with effectData.id "b" asks first, while "b" with "b",
                    // or an empty id, toggles directly.
                    if (!TextUtils.isEmpty(selectedEffectId) && !selectedEffectId.equals(effectData.id)) {
                        //如果已选中的装备id不为空，且和当前id不一致，则弹框确认
                        TbAlertDialog dialog = new TbAlertDialog(getActivity());
                        dialog.setMessageId(R.string.ala_effect_replace_tip);
                        dialog.setPositiveButton(R.string.ala_choose, new TbAlertDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(TbAlertDialog alertDialog) {
                                alertDialog.dismiss();
                                if (effectData != null) {
                                    // use_status 1 means in use, so this sends false (stop) for an
                                    // effect in use and true (use) otherwise.
                                    editManager.editEffect(effectData.id, effectData.use_status != 1);
                                }
                            }
                        });
                        dialog.setNegativeButton(R.string.ala_exit, new TbAlertDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(TbAlertDialog alertDialog) {
                                alertDialog.dismiss();
                            }
                        });
                        dialog.create(getPageContext());
                        dialog.show();
                    } else {
                        //使用/停用 装备
                        if (effectData != null) {
                            editManager.editEffect(effectData.id, effectData.use_status != 1);
                        }
                    }
                }
            });
            // A full-screen wrapper whose own clicks count as dismissing the page.
            RelativeLayout layout = new RelativeLayout(getActivity());
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            });
            layout.addView(detailView.getRootView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            setContentView(layout);
            // The same layout is the animation container, so the effect views are stacked above
            // the detail view.
            effectManager = new EnterEffectManager(getActivity(), layout);
        }

    }

    /**
     * Fade-in for entering, with no animation for the page underneath.
     */
    public void enterExitAnimation() {
        overridePendingTransition(R.anim.alpha_in, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so that every close path, whether cancel, success or back,
        // fades out.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both are null when onCreate rejected the intent. Otherwise the effect restarts each time
        // the page comes back into view.
        if (effectData != null && effectManager != null) {
            effectManager.play(effectData);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (editManager != null) {
            editManager.onDestroy();
        }
        if (effectManager != null) {
            effectManager.onDestory();
        }
    }

    //请求编辑服务端装备使用状态的结果监听类
    private EffectEditManager.EditResultListener editListener = new EffectEditManager.EditResultListener() {
        @Override
        public void onSelectChanged(boolean isSelected) {
            if (effectData != null) {
                showToast(R.string.ala_effect_edit_success);
                Intent data = new Intent();
                // isSelected is the value the request sent. Example: for an effect with use_status
                // 1 that the user stops, isSelected is false and currentSelected is true, so the
                // id and false are returned. With no change the result is still RESULT_OK, but
                // without extras.
                boolean currentSelected = effectData.use_status == 1;
                if (isSelected != currentSelected) {
                    //使用/停用状态有变更，才去回传
                    data.putExtra("key_selected_effect_id", effectData.id);
                    data.putExtra("key_status_is_selected", isSelected);
                }
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }

        @Override
        public void onEditError(String errorStr) {
            // Only a toast is shown, so the page stays open for a retry.
            showToast(errorStr);
        }
    };
}
