package com.normedor.increase.booster.object;

/**
 * One row of the language list: the name shown and the locale code passed to setLocale.
 */
public class MyLanguage {
    private String strName;
    private String strCode;

    public MyLanguage(String strName, String strCode) {
        this.strName = strName;
        this.strCode = strCode;
    }

    public String getStrName() {
        return strName;
    }

    public String getStrCode() {
        return strCode;
    }
}
