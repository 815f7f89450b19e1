package com.qq.e.comm.plugin.model;

import java.util.Arrays;

/** Stand-in for the com.qq.e plug-in's floating zone of a product ad. */
public class DpaFloatingZone {
    public String title;
    public String content;
    public String subtitle;
    public String detail;
    public String buttonText;
    public String[] labels;

    @Override
    public String toString() {
        return "DpaFloatingZone{title=" + title + ", content=" + content + ", subtitle=" + subtitle + ", detail="
                + detail + ", buttonText=" + buttonText + ", labels=" + Arrays.toString(labels) + "}";
    }
}
