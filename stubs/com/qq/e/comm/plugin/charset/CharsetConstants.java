package com.qq.e.comm.plugin.charset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Stand-in for the com.qq.e plug-in's charset constant. */
public class CharsetConstants {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
