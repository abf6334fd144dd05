/*
 * Binds the question-and-answer list to rows of authen_explain_item. Recycled rows are reused
 * through a ViewHolder stored in the view tag. A null list counts as empty. The skin type set from
 * outside decides only the answer text color when a row is bound.
 */
package com.baidu.tieba.ala.userauthen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tieba.ala.userauthen.AlaAuthenExplainActivity;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

public class ExplainAdapter extends BaseAdapter{
    private Context mContext;
    private ArrayList<AlaAuthenExplainActivity.ExplainItem> datas;
    private int skinType;

    public ExplainAdapter(Context context,ArrayList<AlaAuthenExplainActivity.ExplainItem> data){
        this.mContext = context;
        this.datas = data;
    }

    public void setSkinType(int skinType){
        this.skinType = skinType;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            // Inflating with a null parent ignores the item root's layout parameters. The holder
            // is attached to the row so that recycled rows skip the findViewById calls.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.authen_explain_item,null);
            holder = new ViewHolder();
            holder.requestView = (TextView) convertView.findViewById(R.id.request);
            holder.answerView = (TextView) convertView.findViewById(R.id.answer);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.requestView.setText(datas.get(position).getQuestion());
        holder.answerView.setText(datas.get(position).getAnswer());

        // Any skin other than 1, including the 0 that the activity always passes, uses color 0.
        if(skinType == 1){
            SkinManager.setViewTextColor(holder.answerView, 1);
        }else {
            SkinManager.setViewTextColor(holder.answerView, 0);
        }
        return convertView;
    }

    class ViewHolder{
        TextView requestView;
        TextView answerView;
    }
}
