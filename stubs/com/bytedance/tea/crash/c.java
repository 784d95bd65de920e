// Stand-in for the ByteDance crash SDK's crash type (com.bytedance.tea.crash.c).
package com.bytedance.tea.crash;

public enum c {
    JAVA("java"), ANR("anr"), CUSTOM_JAVA("custom_java");

    private final String name;

    c(String name) {
        this.name = name;
    }

    public String a() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
