package com.example.jdddlife.MVP.activity.my.housingCertification.select_project;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.jdddlife.MVP.activity.my.housingCertification.select_home.SelectHomeActivity;
import com.example.jdddlife.R;
import com.example.jdddlife.adapter.ListProjectAdapter;
import com.example.jdddlife.base.BaseActivity;
import com.example.jdddlife.okhttp3.entity.bean.ProjectBean;

import java.util.List;

/**
 * Searches projects by name and passes the chosen one to SelectHomeActivity, together with the
 * extras this screen was started with.
 */
public class SelectProjectActivity extends BaseActivity<SelectProjectContract.View, SelectProjectPresenter> implements SelectProjectContract.View {

    @BindView(R.id.searchContent)
    EditText searchContent;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.projectResult)
    RecyclerView projectResult;
    @BindView(R.id.clearEdit)
    ImageView clearEdit;
    private ListProjectAdapter adapter;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras may be absent, so bundle can stay null until the first item click creates one.
        bundle = getIntent().getExtras();
        setView(R.layout.activity_select_project);
    }

    @Override
    protected SelectProjectPresenter createPresenter() {
        return new SelectProjectPresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_back_black);
        setTopTitle("选择项目");
        projectResult.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getDrawable(R.drawable.shape_divider));
        projectResult.addItemDecoration(itemDecoration);
    }

    @Override
    protected void initEvents() {
        adapter = new ListProjectAdapter();
        projectResult.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds ProjectBean.DataBean items, so the cast matches whatever
                // showProject last set.
                ProjectBean.DataBean dataBean = (ProjectBean.DataBean) adapter.getData().get(position);
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // The same Bundle is reused on every click. Incoming extras are forwarded, and
                // project is overwritten by the latest choice.
                bundle.putSerializable("project", dataBean);
                startActivity(SelectHomeActivity.class, bundle);
            }
        });
    }


    @Override
    public void showProject(List<ProjectBean.DataBean> data) {
        adapter.setNewData(data);
    }


    @OnClick({R.id.clearEdit,R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                String content = searchContent.getText().toString();
                // Blank input only shows a toast. No request is sent and the current list stays.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入项目名称");
                    return;
                }
                // The adapter gets the query before the request, so it already holds it when
                // results arrive through showProject.
                adapter.setCondition(content);
                mPresenter.searchProject(content);
                break;
            case R.id.clearEdit:
                searchContent.setText("");
                // Passing null empties the list. Clearing the text alone would leave the old
                // results visible.
                adapter.setNewData(null);
                break;
        }
    }
}
