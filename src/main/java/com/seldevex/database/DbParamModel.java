/*
 * An immutable name and value pair; both are set once in the constructor and only read afterwards.
 */
package com.seldevex.database;

public class DbParamModel {
    private String param_name;
    private String param_value;

    public DbParamModel(String param_name, String param_value) {
        this.param_name = param_name;
        this.param_value = param_value;
    }

    public String getParam_name() {
        return param_name;
    }

    public String getParam_value() {
        return param_value;
    }
}
