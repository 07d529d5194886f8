/*
 * Implements MainScmContract.Model with only a constructor passing TAG to BaseModel.
 */
package com.example.jdddlife.MVP.fragment.mainScm;

import com.example.jdddlife.base.BaseModel;

public class MainScmModel extends BaseModel implements MainScmContract.Model {

    public MainScmModel(String TAG) {
        super(TAG);
    }
}
