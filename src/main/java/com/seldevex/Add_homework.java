package com.seldevex;

public class Add_homework extends BaseFragment {

    public Add_homework() {
    }
}
