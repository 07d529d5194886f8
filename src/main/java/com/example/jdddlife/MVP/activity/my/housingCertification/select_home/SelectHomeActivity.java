/*
 * Lets the user walk down a project's buildings, units, floors and rooms in one list, then either
 * confirm the chosen room or send it for authentication with proof photos. Each tap hands the
 * option to SelectHomePresenter, which fetches the next level and calls back showOptions and
 * showSelection. The activity itself keeps only the options on screen and the paths of the photos
 * it has copied into its cache. The confirm, photo and authentication controls stay hidden until
 * showSelection reports that the room is chosen.
 */
package com.example.jdddlife.MVP.activity.my.housingCertification.select_home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jdddlife.R;
import com.example.jdddlife.base.BaseActivity;
import com.example.jdddlife.okhttp3.entity.bean.ProjectBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the home in the project handed in as "project", and confirms it, or authenticates it
 * with proof images that the user picks.
 */
public class SelectHomeActivity extends BaseActivity<SelectHomeContract.View, SelectHomePresenter> implements SelectHomeContract.View {
    private static final int PICK_IMAGE = 1;
    /**
     * Backs the ArrayAdapter, so it is changed in place and never replaced; showOptions empties
     * and refills it.
     */
    private final List<SelectHomeContract.Option> options = new ArrayList<>();
    /**
     * Cache paths of the copied proof photos, in pick order; their count also gives the number in
     * the next copy's file name.
     */
    private final ArrayList<String> images = new ArrayList<>();
    private ArrayAdapter<SelectHomeContract.Option> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_select_home);
    }

    @Override
    protected SelectHomePresenter createPresenter() {
        return new SelectHomePresenter(ClassName, (ProjectBean.DataBean) getIntent().getSerializableExtra("project"));
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_back_black);
        setTopTitle("选择房屋");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, options);
        ((ListView) findViewById(R.id.lv_options)).setAdapter(adapter);
        // Hides the three room controls and clears the path text until a room is chosen.
        showSelection("", false);
        // Runs after the adapter is set, because the building list answer arrives through
        // showOptions, which needs the adapter.
        mPresenter.start();
    }

    @Override
    protected void initEvents() {
        ((ListView) findViewById(R.id.lv_options)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read before the list is cleared, or the position would point into an empty list.
                SelectHomeContract.Option option = options.get(position);
                // Emptying the list stops a second tap while the next level loads; after the
                // fourth (room) choice no level follows, so the list stays empty.
                showOptions(new ArrayList<SelectHomeContract.Option>());
                mPresenter.choose(option);
            }
        });
        findViewById(R.id.tv_images).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.confirmRoom();
            }
        });
        findViewById(R.id.btn_authentication).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one photo is needed before anything is uploaded.
                if (images.isEmpty()) {
                    showMsg("请添加证明照片");
                } else {
                    mPresenter.authentication(images);
                }
            }
        });
    }

    @Override
    public void showOptions(List<SelectHomeContract.Option> data) {
        options.clear();
        options.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSelection(String selection, boolean roomChosen) {
        ((TextView) findViewById(R.id.tv_selection)).setText(selection);
        int buttons = roomChosen ? View.VISIBLE : View.GONE;
        findViewById(R.id.tv_images).setVisibility(buttons);
        findViewById(R.id.btn_confirm).setVisibility(buttons);
        findViewById(R.id.btn_authentication).setVisibility(buttons);
    }

    /** A picked image is copied into the cache, since the upload sends files. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick for PICK_IMAGE that carries a content address goes on; a cancelled
        // picker returns here with nothing added.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Names run proof0.jpg, proof1.jpg and so on; a failed copy adds no path, so the next pick
        // reuses that name.
        File file = new File(getCacheDir(), "proof" + images.size() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            // The path is kept only after the whole stream has been written.
            images.add(file.getPath());
            ((TextView) findViewById(R.id.tv_images)).setText("已添加 " + images.size() + " 张证明照片");
        } catch (IOException e) {
            showMsg("照片读取失败");
        }
    }
}
