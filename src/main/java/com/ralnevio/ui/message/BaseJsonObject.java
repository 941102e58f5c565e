package com.ralnevio.ui.message;

/**
 * Base of the objects that travel as JSON: each carries the name of its class in "classType",
 * so that JsonUtils.fromJson can read it back as that class.
 */
public class BaseJsonObject {

    private String classType;

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }
}
