package com.sellarel.base;

public class DialogConfig {

    public DialogConfig() {
    }

    public String title;

    public boolean cancelable;

    public int type;

    public String message;

    public String positiveText;

}
