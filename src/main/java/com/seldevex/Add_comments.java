package com.seldevex;

public class Add_comments extends BaseFragment {

    public Add_comments() {
    }
}
