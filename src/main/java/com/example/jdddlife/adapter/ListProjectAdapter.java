/*
 * Lists projects with their name and address, colouring every non-overlapping occurrence of the
 * search text in the name. setCondition only stores the text and does not refresh, so rows already
 * shown keep their old colouring until they are bound again.
 */
package com.example.jdddlife.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jdddlife.R;
import com.example.jdddlife.okhttp3.entity.bean.ProjectBean;

/**
 * The projects found; each occurrence of the query in a name is shown in the theme colour.
 */
public class ListProjectAdapter extends BaseQuickAdapter<ProjectBean.DataBean, BaseViewHolder> {
    /**
     * Search text to highlight; null or empty leaves every name uncoloured.
     */
    private String condition;

    public ListProjectAdapter() {
        super(R.layout.item_project);
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectBean.DataBean item) {
        SpannableString name = new SpannableString(item.getHouseName());
        if (!TextUtils.isEmpty(condition)) {
            // Each search resumes just past the previous match, so matches never overlap: query
            // "aa" in "aaaa" colours 0–2 and 2–4, not 1–3.
            for (int at = item.getHouseName().indexOf(condition); at >= 0; at = item.getHouseName().indexOf(condition, at + condition.length())) {
                name.setSpan(new ForegroundColorSpan(Color.parseColor("#E4393C")), at, at + condition.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        helper.setText(R.id.tv_project_name, name).setText(R.id.tv_project_address, item.getAddress());
    }
}
